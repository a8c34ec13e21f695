/*
 * Process-wide setup that runs before any activity. The image loader, a notification sound, the
 * push message handler and the IM manager are each set up once here.
 */
package atom.huiyou.huiyou;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import atom.huiyou.R;
import atom.huiyou.upload.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

	/**
	 * Static, so it lives as long as the process; this class only creates it.
	 */
	public static List<Activity> activities = new ArrayList<>();
	SharedPreferences prefs;
	SoundPool soundPool;
	Map soundIds = new HashMap<Integer, Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageOptions.initLoader(this);
		// Allows up to 4 simultaneous streams on the music stream. The loaded sound's id is kept
		// under key 1 in soundIds.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds.put(1, soundPool.load(this, R.raw.notify, 1));
		
		com.umeng.message.k mPushAgent = com.umeng.message.k.a(this);
    	mPushAgent.a(new PushMessageHandler(this, mPushAgent));
    	
    	IMManager.getInstance().init(this);

	}
}
