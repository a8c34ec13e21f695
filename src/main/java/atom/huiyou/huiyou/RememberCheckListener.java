/*
 * Saves the remember-password checkbox state as isRemember each time it toggles, using commit so
 * the write finishes before the callback returns.
 */
package atom.huiyou.huiyou;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/** 
 * 记住密码
 * 
 */  
class RememberCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final LoginActicity activity;
	  RememberCheckListener(LoginActicity activity)
	  {
	    this.activity=activity;
	  }
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 SharedPreferences.Editor editor=activity.prefs.edit();
		    editor.putBoolean("isRemember", isChecked);
		    editor.commit();
	}

}
