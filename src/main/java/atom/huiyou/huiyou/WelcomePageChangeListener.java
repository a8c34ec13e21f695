/*
 * Ends the welcome walkthrough: when the pager selects the page at index welcomeImages.length, it
 * clears isWelcome in the app preferences, opens the login screen and finishes the welcome
 * activity.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.constants.AppConstants;

/** 
 * 欢迎界面
 * 
 */  
class WelcomePageChangeListener implements OnPageChangeListener
{
    final WelcomActivity activity;
    WelcomePageChangeListener(WelcomActivity activity)
    {
      this.activity=activity;
    }
	public void onPageScrollStateChanged(int arg0) {}
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	public void onPageSelected(int position) {
		// With 3 images at indices 0 to 2, this fires at index 3, the page after the last image;
		// other positions do nothing.
		if (position == AppConstants.welcomeImages.length) //通过计算页面数量
	      {
	        //更改配置，以便通过该配置判断是否需要进入欢迎界面
	        SharedPreferences.Editor editor = AndroidUtils.getPreferences(activity).edit();
	        // commit writes synchronously, so the flag is stored before the activity switches.
	        editor.putBoolean("isWelcome", false);
	        editor.commit();
	        //跳转进入登录页面
	        Intent intent = new Intent(activity, LoginActicity.class);
	        activity.startActivity(intent);
	        activity.finish();
	    }
	}
	

}
