/*
 * Handles the server reply for a registration step. On errorcode 200 it moves to Enroll4Acticity,
 * carrying all the data gathered so far; otherwise it shows a duplicate-ID toast. Fields from
 * earlier steps are copied from the current activity's intent extras, while this step's fields
 * come from the constructor.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 注册信息处理
 * 
 */  
class RegisterResponseHandler extends ResultHandler
{
	final Enroll3Acticity activity;
	/**
	 * Values entered on this screen, kept so they are passed on only once the server accepts them.
	 */
	private final String userName,introduce,huiyouId,sex;
	RegisterResponseHandler(Enroll3Acticity activity,String userName,String introduce,
			String huiyouId,String sex)
	{
		this.activity=activity;
		this.userName=userName;
		this.introduce=introduce;
		this.huiyouId=huiyouId;
		this.sex=sex;
	}
	public void onSuccess(String response) {
		try {
		      //服务器返回字符串
		    JSONObject JSONObject = new JSONObject(response);
		    // Read as a string and compared with "200"; getString converts a numeric 200 in the
		    // JSON to "200", so that form matches too.
		    String errorCode = JSONObject.getString("errorcode");
		      //返回码为200时进入下一步
		    if ("200".equals(errorCode))
		    {
		        Intent intent = new Intent(activity, Enroll4Acticity.class);
		        //打包上一个界面的核心数据
		        intent.putExtra("telphone", activity.getIntent().getStringExtra("telphone"));
		        intent.putExtra("password", activity.getIntent().getStringExtra("password"));
		        intent.putExtra("university", activity.getIntent().getStringExtra("university"));
		        intent.putExtra("college", activity.getIntent().getStringExtra("college"));
		        intent.putExtra("grade", activity.getIntent().getStringExtra("grade"));
		        intent.putExtra("pro", activity.getIntent().getStringExtra("pro"));
		        intent.putExtra("userName", userName);
		        intent.putExtra("introduce", introduce);
		        // The key changes case here: huiyouId is sent as huiyouid.
		        intent.putExtra("huiyouid", huiyouId);
		        // facePath is read when the reply arrives, so the picture chosen by then is the
		        // one passed on.
		        intent.putExtra("face", activity.facePath);
		        intent.putExtra("sex", sex);
		         //启动第四个注册界面并结束当前界面
		        activity.startActivity(intent);
		        // finish comes before overridePendingTransition; the animation still applies to
		        // the transition that startActivity requested.
		        activity.finish();
		        //添加动画
		        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		      }else
		      {  //否则提示知有ID重复
		        Toast.makeText(activity, "知有ID重复", Toast.LENGTH_SHORT).show();
		      }
		}catch (JSONException e)
		{
		      // A malformed reply prints the trace and leaves the user on this screen with no
		      // toast.
		      e.printStackTrace();
		      }
	}
}
