/*
 * Handles an incoming push message: after the base handling it records the message through
 * PushDao, then checks whether any tracked activity is alive. If one is, it refreshes every
 * running home screen on the main thread, may play a sound and passes false to pushAgent.b.
 * Otherwise it passes true.
 */
package atom.huiyou.huiyou;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.PushDao;

import com.umeng.message.k;
import com.umeng.message.u;

/** 
 * 推送消息处理
 * 
 */  
class PushMessageHandler extends u
{
	final MyApplication application;
	private final k pushAgent;
	PushMessageHandler(MyApplication application,k pushAgent)
	{
		this.application=application;
		this.pushAgent=pushAgent;
	}
	  @Override
	  public void a (Context context, com.umeng.message.a.a_2 msg)
	  {
	    super.a(context, msg);

	    // The message is stored before the activity check, so this happens whether or not any
	    // activity is running.
	    PushDao.getInstance(application).insertIfAbsent(msg.s);

	    MyApplication.activities.size();

	    //应用仍有Activity在运行
	    if (MyApplication.activities.size() > 0)
	    {
	      pushAgent.b(false);
	      for (Activity activity : MyApplication.activities) {
	        //主界面在运行时刷新主界面
	        if (activity instanceof HomeMainActicity) {
	          // The refresh is posted to the main looper so the home screen's views are touched
	          // only on the main thread.
	          new Handler(application.getMainLooper()).post(new RefreshHomeRunnable(this, activity));
	        }
	      }
	    //通知声音开启时播放提示音
	    application.prefs = application.getSharedPreferences(AndroidUtils.getPreferences(application).getString("uttererid", "0"), 0);
	    // Preferences are reopened per user, with the file named by uttererid from the default
	    // preferences and "0" used when none is saved. The sound plays unless notifySound holds
	    // something other than the default "开".
	    if (application.prefs.getString("notifySound",
	      "开").equals("开")) {
	        // Plays the sound id stored at index 1 at full volume on both channels, with priority
	        // 0, no loop and normal rate.
	        application.soundPool.play(((Integer)application.soundIds.get(1)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
	      }
	    }else{          
	    	pushAgent.b(true);
	    }
	  }
}
