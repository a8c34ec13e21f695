/*
 * Performs blocking HTTP GET requests and returns the response body as one string. The public get
 * builds the query URL and logs it through DPLog. getResult then sends the request with a client
 * built fresh for that call, and processEntity reads the body line by line. Failures never reach
 * the caller as exceptions: a failed request gives a null response, which processEntity turns into
 * an empty string.
 */
package com.alibaba.mobileim.ui.omeo.http;

import com.alibaba.mobileim.ui.omeo.util.DPLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequestUtil {

  /**
   * Sets up HTTP/1.1 with a UTF-8 content charset and registers only the "http" scheme on port 80,
   * behind a thread-safe connection manager. If any step of that setup throws, a default client is
   * returned instead.
   */
  private static HttpClient createHttpClient() {
    HttpClient httpClient = null;
    try {
      HttpParams mHttpParams = new BasicHttpParams();
      HttpProtocolParams.setVersion(mHttpParams, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(mHttpParams,
          "UTF-8");

      SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme("http", PlainSocketFactory
          .getSocketFactory(), 80));
      ClientConnectionManager conn = new ThreadSafeClientConnManager(
          mHttpParams, schemeRegistry);
      httpClient = new DefaultHttpClient(conn, mHttpParams);

    } catch (Exception e) {
      httpClient = new DefaultHttpClient();
    }

    return httpClient;
  }

  private static String generalRequestUrl(String url,Map requsetParam) {
    String newUrl = "";
    if(url!=null&&url.length()>0){
      newUrl = url;
      StringBuilder sb = new StringBuilder(newUrl);
      sb.append("?");
      // The entries are copied to an array so the counter i can detect the last entry and leave
      // out the trailing "&".
      Object[] objs = requsetParam.entrySet().toArray();
      int i=0;
      for (Object entry : objs) {
        String key = ((Entry<String, String>) entry).getKey();
        String value = ((Entry<String, String>) entry).getValue();
        sb.append(key).append("=").append(value);
        if (i != objs.length-1) {
          sb.append("&");
        }
        i++;
      }
      newUrl = sb.toString();
    }
    return newUrl;
  }

  public static String get(String url,Map requsetParam){
    String newUrl = generalRequestUrl(url,requsetParam);
    DPLog.debug("url", newUrl);
    return getResult(newUrl);
  }

  /**
   * This private overload is chosen when only a String is passed. Any exception during client
   * creation or execution is swallowed, and the method returns null.
   */
  private static HttpResponse get(String url) {

    HttpResponse response = null;
    HttpClient httpclient = null;
    HttpGet httpget = null;
    try {
      httpclient = createHttpClient();
      if (httpclient != null) {
        httpget = new HttpGet(url);
        // The 6000 ms connection timeout is set on the client's params before execute, because the
        // client is new on every call.
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 6000);
        //发送请求
        response = httpclient.execute(httpget);
      }
    } catch (Exception e) {
    }
    return response;
  }

  /**
   * Expects a non-null response; the private get returns null on failure, and passing that here
   * would throw NullPointerException.
   */
  public static int getResponseStatue(HttpResponse response){
    StatusLine status = response.getStatusLine();
    return status.getStatusCode();
  }

  private static String getResult(String url) {
    HttpResponse response = get(url);
    String res = processEntity(response);
    return res;
  }

  /**
   * Lines are joined without their line breaks, so a body "a\nb" becomes "ab". A null response or
   * a read error is caught, and whatever was read so far is returned, or "" if nothing was read.
   */
  private static String processEntity(HttpResponse response) {
    String res = "";

    try {
      HttpEntity entity = response.getEntity();
      String line = "";
      BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
      while ((line = br.readLine()) != null) {
        res += line;
      }
    } catch (Exception e) {
      DPLog.exception("entity", e);
    }
    return res;
  }


}
