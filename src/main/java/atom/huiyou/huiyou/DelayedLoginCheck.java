/*
 * Waits a fixed delay, counts one more attempt, then asks the activity to enter home and hides the
 * welcome layout if it does not.
 */
package atom.huiyou.huiyou;

/** 
 * 登录检查
 * 
 */  
class DelayedLoginCheck implements Runnable
{
	final LoginActicity activity;
	DelayedLoginCheck(LoginActicity activity)
	{
		this.activity=activity;
	}
	public void run() {
		 try
		    {
		      Thread.sleep(2000L);
		      // LoginRequest bumps the same counter before its own tryEnterHome call, so both
		      // paths share loginAttempts.
		      activity.loginAttempts+=1;
		      if (!activity.tryEnterHome()) {
		        //仍未进入主界面时，隐藏欢迎界面
		        activity.runOnUiThread(new HideViewRunnable(this));
		      }
		    }
		    catch (InterruptedException e)
		    {
		      e.printStackTrace();
		    }
	}
}
