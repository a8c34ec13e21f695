/*
 * Runs one form POST off the main thread: the path is resolved through AppConstants.server, the
 * saved cookie is added when the requester has a Context, and the params go out as a UTF-8 form
 * body. Exactly one message goes to the ResultHandler per run: status 200 gives ON_SUCCESS with
 * the body text, and any other status or any exception, including one thrown while encoding or
 * reading, gives ON_FAILUER with a fixed failure text.
 */
package atom.huiyou.http;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.constants.AppConstants;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class PostTask implements Runnable {
	final HttpRequester requester;
	private final ResultHandler handler;
	private final String url;
	private final List params;

    PostTask(HttpRequester httprequester, String s, List list, ResultHandler resulthandler) {
      requester = httprequester;
      url = s;
      params = list;
      handler = resulthandler;
    }

    public void run() {
      HttpClient httpclient;
      httpclient = new DefaultHttpClient();
      HttpPost httppost = new HttpPost(AppConstants.server(url));
      if (requester.context != null)
          httppost.addHeader("Cookie", AndroidUtils.getSavedHeader(requester.context));
      try {
          httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
          HttpResponse httpresponse = httpclient.execute(httppost);
          if (httpresponse.getStatusLine().getStatusCode() == 200) {
              String s = StreamUtils.readStream(httpresponse.getEntity().getContent());
              // A leading U+FEFF byte-order mark is dropped so the success text starts with the
              // content itself.
              if (s != null && s.startsWith("\uFEFF"))
                  s = s.substring(1);
              // sendMessage hands the text to the handler's looper, so onSuccess and onFailuer run
              // there rather than on this worker thread.
              android.os.Message message1 = handler.obtainMessage();
              message1.obj = s;
              message1.what = ResultHandler.ON_SUCCESS;
              handler.sendMessage(message1);
          } else {
              android.os.Message message = handler.obtainMessage();
              message.what = ResultHandler.ON_FAILUER;
              message.obj = "联网获取失败";
              handler.sendMessage(message);
          }
      }
      catch (Exception exception) {
          exception.printStackTrace();
          android.os.Message message2 = handler.obtainMessage();
          message2.what = ResultHandler.ON_FAILUER;
          message2.obj = "联网获取失败";
          handler.sendMessage(message2);
      }
    }
}
