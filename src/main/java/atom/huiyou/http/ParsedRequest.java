/*
 * Holds the base url and the name-value pairs that parseUrl splits out.
 */
package atom.huiyou.http;

import java.util.List;

@SuppressWarnings("rawtypes")
public class ParsedRequest {
	public String url;
	public List params;
}
