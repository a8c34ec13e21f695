/*
 * Performs a login as a background task: a GET to the server address built from url, then a JSON
 * reply whose errorcode picks the outcome. On errorcode 200 it saves the session cookie, optional
 * credentials and the profile to the activity's preferences. It then stores the user as a
 * FriendInfo through FriendDao and asks the activity to enter home. Failures reach the UI as codes
 * sent to messageHandler and through showLoginFailure. It blocks on network I/O, so it must not
 * run on the UI thread.
 */
package atom.huiyou.huiyou;

import android.content.SharedPreferences;

import atom.huiyou.chat.FriendInfo;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.db.FriendDao;
import atom.huiyou.http.StreamUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/** 
 * 登录请求
 * 
 */  
class LoginRequest implements Runnable
{
	final LoginActicity activity;
	private final String url,number,password;
	LoginRequest(LoginActicity activity,String url,String number,String password)
	{
		this.activity=activity;
		this.url=url;
		this.number=number;
		this.password=password;
	}
	@SuppressWarnings("deprecation")
	public void run()
	{
		  HttpClient httpClient = new DefaultHttpClient();//创建客户对象
	      // AppConstants.server turns url into the full request address; any failure while
	      // executing or parsing is handled by the outer catch.
	      HttpGet httpGet= new HttpGet(AppConstants.server(url));//创建get方式请求对象
	        try
	        {
	        	//客户对象发送一个get请求
	            HttpResponse httpResponse = httpClient.execute(httpGet);
	            if (httpResponse.getStatusLine().getStatusCode() == 200)//如果服务器成功返回响应
	            {	//获取服务器响应字符串
	                String result = StreamUtils.readStream(httpResponse.getEntity().getContent());
	                //去掉开头的BOM
	                if (result != null && result.startsWith("\ufeff"))
	                  result = result.substring(1);
	              JSONObject json = new JSONObject(result);
	              // Codes other than 200, 300 and 301 fall through the switch with no toast.
	              switch (json.getInt("errorcode")) {
	                case 200:
	                  //保存会话Cookie
	                Header head=httpResponse.getFirstHeader("Set-Cookie");
	                // Header.toString gives "Set-Cookie: value"; cutting 12 characters drops the
	                // name and the colon-space, and the split keeps only the first pair. For
	                // example, "Set-Cookie: sid=ab12; path=/" becomes "sid=ab12".
	                String headString=head.toString();
	           		headString=headString.substring(12, headString.length());
	           	    headString=headString.split(";")[0];
	           	    SharedPreferences.Editor edit = activity.prefs.edit();
	           	    edit.putString("header", headString);
	                  // 勾选了记住密码时才保存账号和密码
	                  if (activity.rememberBox.isChecked()) {
	                     // Reached only when the checkbox is checked at this moment; the stored
	                     // isRemember preference is not read here.
	                     edit.putString("number", number);
	                     edit.putString("password", password);
	                  }
	                  
	                  
	                  
	                  //保存用户信息
	                edit.putString("uttererid",json.getString("id"));
	                // Every getString throws if its key is missing, and commit comes only after
	                // all the puts, so a missing profile key writes nothing to preferences and
	                // ends in the catch.
	                edit.putString("sex", json.getString("sex"));
	                edit.putString("university",json.getString("university"));
	                edit.putString("college", json.getString("college"));
	                edit.putString("grade", json.getString("grade"));
	                edit.putString("pro", json.getString("pro"));
	                edit.putString("flag", json.getString("flag"));
	                edit.putString("interest", json.getString("interest"));
	                edit.putString("face", json.getString("face"));
	                edit.putString("userName", json.getString("userName"));
	                edit.putString("utterer",json.getString("userName"));
	                edit.putString("mypraisenum", json.getString("mypraisenum"));
	                edit.putString("mycollectednum", json.getString("mycollectednum"));
	                edit.putString("IMuser", json.getString("IMuser"));
	                edit.putString("IMpwd", json.getString("IMpwd"));
	                edit.commit();
	                // This runs after commit, so a missing introduce key still leaves the
	                // preferences saved but skips the friend record and the home entry.
	                FriendInfo newFriend = new FriendInfo();
	                newFriend.id = json.getString("id");
	                newFriend.sex = json.getString("sex");
	                newFriend.face = json.getString("face");
	                newFriend.userName = json.getString("userName");
	                newFriend.IMuser = json.getString("IMuser");
	                newFriend.introduce = json.getString("introduce");
	                newFriend.flag = json.getString("flag");
	                FriendDao.getInstance(activity).saveFriend(newFriend);
	                // The counter is incremented just before tryEnterHome, in the same order
	                // DelayedLoginCheck uses.
	                activity.loginAttempts+=1;
	                activity.tryEnterHome();
	                  break;
	                case 300:
	                  activity.messageHandler.sendEmptyMessage(300);
	                  break;
	                case 301:
	                  activity.messageHandler.sendEmptyMessage(301);
	                  break;
	              }
	              activity.showLoginFailure();
	            }else
	              {
	                // A non-200 HTTP status never parses the body; code 1000 shows the network
	                // error toast.
	                activity.showLoginFailure();
	                activity.messageHandler.sendEmptyMessage(1000);
	              }
	            
	        } catch (Exception e)
	        {
	        	 // Reached on network errors, a malformed body or a missing key, including an
	        	 // absent Set-Cookie header.
	        	 activity.showLoginFailure();
	            e.printStackTrace();
	        }
	
	}
}
