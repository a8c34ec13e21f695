/*
 * Hides the login loading layout; it touches a view, so it has to run on the UI thread.
 */
package atom.huiyou.huiyou;

import android.view.View;

/** 
 * 隐藏进度条
 * 
 */  
class HideProgressRunnable implements Runnable
{
	final LoginActicity activity;
	HideProgressRunnable(LoginActicity activity)
	{
		this.activity=activity;
	}
	@Override
	public void run() {
		 activity.loadingLayout.setVisibility(View.INVISIBLE);	
	}
}
