/*
 * Splits a URL that carries a query string into a base url and a list of form name-value pairs,
 * then sends them as a POST on a new background thread through PostTask, which reports back
 * through the given ResultHandler. The Context is only read by PostTask to attach a saved Cookie
 * header; with the no-argument constructor it stays null and no cookie is sent.
 */
package atom.huiyou.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings({"rawtypes","unchecked"})
public class HttpRequester {

	Context context;

	public HttpRequester(Context context) {
		super();
		this.context = context;
	}

	public HttpRequester() {
	
	}

	// Everything after the first '?' is rejoined with the later '?' put back, each '&' piece is
	// split on '=', and the first part becomes the key while the rest is rejoined with '='; for
	// example "list.do?id=5&t=a=b" gives url "list.do" with (id,"5") and (t,"a=b"), and a piece
	// with no '=' gets value "". Null input or a URL with nothing after '?' (split drops the
	// trailing empty piece, so "a?" gives one piece) returns null.
	public ParsedRequest parseUrl(String httpUrl) {
		if (httpUrl != null) {
			String[] strings = httpUrl.split("[?]");
			if (strings != null && strings.length >= 2) {
				
				String paramStr = "";
				for (int i = 1; i < strings.length; i++) {
					paramStr += strings[i]+"?";
				}
				//  去除最后一个?号
				paramStr=paramStr.substring(0, paramStr.length()-1);
				ParsedRequest request = new ParsedRequest();
				request.url = strings[0];
				String[] params = paramStr.split("&");
				if (params != null) {
					List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
					for (int i = 0; i < params.length; i++) {
						String[] keyValue = params[i].split("=");
						if (keyValue != null) {
							String key = keyValue[0];
							String value = "";
							for (int j = 1; j < keyValue.length; j++) {
								value += keyValue[j]+"=";
							}
							// 去除最后一个=号
							if (value.length() > 0) {
								value = value.substring(0, value.length()-1);
							}
							valuePairs.add(new BasicNameValuePair(key, value));
						} else {
							break;
						}
					}
					request.params = valuePairs;
					return request;
				}
			}
		}
		return null;
	}

	// The URL must contain '?' followed by at least one character, because the parsed request is
	// used directly.
	public void postUrl(String httpUrl, ResultHandler handler) {
		ParsedRequest request = parseUrl(httpUrl);
		post(request.url, request.params, handler);
	}

	// Like postUrl, with the typed text as the form's content: the form encodes it, once.
	public void postUrl(String httpUrl, String content, ResultHandler handler) {
		ParsedRequest request = parseUrl(httpUrl);
		// Appended after the query pairs, so a query key also named content is sent as well, as a
		// second pair.
		request.params.add(new BasicNameValuePair("content", content));
		post(request.url, request.params, handler);
	}

	public void post(final String httpUrl, final List params,
			ResultHandler handler) {
		// Each call starts its own thread, and the result reaches the handler's thread as a
		// Message, not this caller's thread.
		new Thread(new PostTask(this,httpUrl,params,handler)).start();
	}
}
