/*
 * An IOException subtype with no added state, so any IOException handler also catches it.
 */
package app.net;

import java.io.IOException;

public class NetworkException extends IOException
{

}
