/*
 * Launcher step with no layout. It opens the welcome pages while the isWelcome preference is true,
 * which is the default on first run, and otherwise the login screen. It then finishes so back does
 * not return to it.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.os.Bundle;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;

public class MainActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		boolean isWelcome = AndroidUtils.getPreferences(this).getBoolean("isWelcome", true);
		if(isWelcome)
			startActivity(new Intent(this, WelcomActivity.class));
		else
			startActivity(new Intent(this, LoginActicity.class));
		finish();
	}

}
