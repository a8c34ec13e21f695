/*
 * Login screen that fills in saved credentials and logs in automatically when remembering is on.
 * Each login runs on a LoginRequest thread whose outcome comes back through messageHandler. The
 * loading overlay doubles as a busy flag: clickLogin ignores taps while it is shown, and back
 * hides it first. Enroll and forgot-password links replace this screen with their own activities.
 * tryEnterHome moves on only once loginAttempts reaches 2, and a DelayedLoginCheck thread starts
 * at the end of onCreate.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.my.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LoginActicity extends BaseActivity implements View.OnClickListener
{
	private TextView enrollView, forgetPasswordView;
	private RoundImageView iconView;
	private EditText userNameEdit, passwordEdit;
	CheckBox rememberBox;
	RelativeLayout loadingLayout;
	SharedPreferences prefs;
	RelativeLayout welcomeLayout;
	private String apiUrl = "http://203.0.113.10/api.php";
	/**
	 * Built on the main thread during construction, so LoginRequest's messages are handled there.
	 */
	Handler messageHandler = new LoginHandler(this);
	/**
	 * Read by tryEnterHome; nothing in this class changes it.
	 */
	int loginAttempts = 0;

	private void login(String number, String password)
	{
		// Shown first so clickLogin rejects further taps until the overlay is hidden again.
		loadingLayout.setVisibility(View.VISIBLE);
		Log.i("mytest", com.umeng.message.x.getRegistrationId(this));
		// Number and password are URL-encoded, and the token is the getRegistrationId result,
		// fetched again after being logged.
		String url = apiUrl + "?action=login&" + "telphone=" + Uri.encode(number)
				+ "&password=" + Uri.encode(password) + "&token="
				+ com.umeng.message.x.getRegistrationId(this);
		new Thread(new LoginRequest(this, url, number, password)).start();
	}

	final boolean tryEnterHome()
	{
		boolean finished = false;
		// With loginAttempts at 1 this returns false and stays on this screen. At 2 it opens
		// HomeMainActicity, finishes and returns true.
		if (loginAttempts >= 2)
		{
			startActivity(new Intent(this, HomeMainActicity.class));
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
			finished = true;
		}
		return finished;
	}

	final void showLoginFailure()
	{
		// runOnUiThread lets this be called from any thread.
		runOnUiThread(new HideProgressRunnable(this));
	}

	public void clickLogin(View view)
	{
		if (loadingLayout.isShown())
			return;
		String name = userNameEdit.getText().toString();
		String word = passwordEdit.getText().toString();
		// The trim applies to the literal, so only an empty field is rejected; a name of spaces is
		// sent as is.
		if ("".trim().equals(name))
		{
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".trim().equals(word))
		{
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		login(name, word);
	}

	@Override
	public void onBackPressed()
	{
		// Back while loading only hides the overlay, which also re-enables clickLogin. The login
		// thread is not stopped.
		if (loadingLayout.isShown())
			loadingLayout.setVisibility(View.INVISIBLE);
		else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.enroll:
			startActivity(new Intent(this, EnrollActicity.class));
			// finish() takes the login screen off the back stack, so back from there does not
			// return here. FindPasswordActicity's goToLogin starts it again.
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
			break;
		case R.id.forget_password:
			startActivity(new Intent(this, FindPasswordActicity.class));
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

        com.umeng.message.k mPushAgent = com.umeng.message.k.a(this);
        mPushAgent.a(true);

        com.umeng.message.k.a(this).h();
    	mPushAgent.a();
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		// Hidden at start so clickLogin's isShown guard lets the first tap through.
		loadingLayout.setVisibility(View.INVISIBLE);
		rememberBox = (CheckBox) findViewById(R.id.remember);
		enrollView = (TextView) findViewById(R.id.enroll);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		iconView = (RoundImageView) findViewById(R.id.login_icon);
		enrollView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.userName);
		passwordEdit = (EditText) findViewById(R.id.password);
		prefs = AndroidUtils.getPreferences(this);
		welcomeLayout = (RelativeLayout) findViewById(R.id.login_welcome);
		welcomeLayout.setVisibility(View.GONE);
		// The stored face path is appended to the image server base. Nothing loads when none is
		// saved.
		String faceUrl = prefs.getString("face", "");
		if (!TextUtils.isEmpty(faceUrl))
		{
			ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + faceUrl,
					iconView);
		}
		boolean isRemember = prefs.getBoolean("isRemember", false);
		String number = prefs.getString("number", "");
		userNameEdit.setText(number);
		userNameEdit.setSelection(userNameEdit.getText().toString().length());
		if (isRemember)
		{
			welcomeLayout.setVisibility(View.VISIBLE);
			rememberBox.setChecked(true);
			String password = prefs.getString("password", "");
			userNameEdit.setText(number);
			passwordEdit.setText(password);
			userNameEdit
					.setSelection(userNameEdit.getText().toString().length());
			passwordEdit.setSelection(passwordEdit.getText().toString()
					.length());
			// Spaces are stripped only from the auto-login values; the fields keep the text as
			// saved.
			number = number.replace(" ", "");
			password = password.replace(" ", "");
			if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(password))
				login(number, password);
		} else
		{
			passwordEdit.setText("");
			rememberBox.setChecked(false);
		}
		// Runs after any auto-login above, so clearing the password field here does not stop a
		// request already sent. When remembering is on, number is the space-stripped value.
		boolean fromHome = getIntent().getBooleanExtra("fromHome", false);
		if (fromHome)
		{
			userNameEdit.setText(number);
			passwordEdit.setText("");
			userNameEdit
					.setSelection(userNameEdit.getText().toString().length());
		}
		// Attached after the setChecked calls above, so restoring the saved state does not fire
		// the listener.
		rememberBox.setOnCheckedChangeListener(new RememberCheckListener(this));
		// Started on every create, whether or not an auto-login began.
		new Thread(new DelayedLoginCheck(this)).start();
	}
}
