/*
 * Calls refreshUnreadBadges on a home activity; the cast holds because PushMessageHandler posts
 * this only for HomeMainActicity instances.
 */
package atom.huiyou.huiyou;

import android.app.Activity;

/** 
 * 刷新主界面
 * 
 */  
class RefreshHomeRunnable implements Runnable
{
	final PushMessageHandler parent;
	private final Activity activity;
	RefreshHomeRunnable(PushMessageHandler parent,Activity activity)
	{
		this.parent=parent;
		this.activity=activity;
	}
	public void run() {
		((HomeMainActicity)activity).refreshUnreadBadges();
	}
}
