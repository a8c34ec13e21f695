/*
 * Posted by DelayedLoginCheck to the UI thread to hide the welcome layout, reaching the activity
 * through that check.
 */
package atom.huiyou.huiyou;

import android.view.View;

/** 
 * 隐藏界面
 * 
 */  
class HideViewRunnable implements Runnable
{
	final DelayedLoginCheck parent;
	HideViewRunnable(DelayedLoginCheck parent)
	{
		this.parent=parent;
	}
	public void run() {
		 parent.activity.welcomeLayout.setVisibility(View.INVISIBLE);
	}
}
