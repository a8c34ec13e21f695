/*
 * Screen for recovering a password in two steps. Get-code sends the entered number on a
 * GetCodeRequest thread, whose result comes back through messageHandler. Next sends number and
 * code on a ForgetPasswordRequest thread, which moves on to FindPassword2Acticity. A loading
 * overlay is shown before each request and hidden by the handler or by hideLoading. After a code
 * is sent, CountdownTask keeps the get-code button disabled for about a minute, and countingDown
 * is the flag that lets onDestroy stop it.
 */
package atom.huiyou.huiyou;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

public class FindPasswordActicity extends BaseActivity
{
	Button getCodeButton;
	/**
	 * Shared with CountdownTask, which loops while this is true.
	 */
	boolean countingDown = true;
	private Button telphoneTab;
	private Button emailTab;
	private EditText contentEdit;
	private EditText confirmCodeEdit;
	/**
	 * 0 means phone mode and 1 email mode. It is set by the two tab handlers and used only to
	 * decide whether the 11-character check applies.
	 */
	private int inputType = 0;
	private String apiUrl = "http://203.0.113.10/api.php";
	private SharedPreferences prefs;
	RelativeLayout loadingLayout;
	/**
	 * Created during construction on the main thread, so its messages are handled there.
	 * GetCodeRequest's worker thread sends it 200 or 1000.
	 */
	Handler messageHandler = new FindPasswordHandler(this);

	final void hideLoading()
	{
		// Called from ForgetPasswordRequest's worker thread, hence the hop to the UI thread.
		runOnUiThread(new HideLoadingRunnable(this));
	}

	final void startCountdown()
	{
		// Disabled first so it cannot be pressed during the count. ResetCodeButton re-enables it
		// when the count ends.
		getCodeButton.setEnabled(false);
		new Thread(new CountdownTask(this)).start();
	}

	private void goToLogin()
	{
		startActivity(new Intent(this, LoginActicity.class));
		finish();
		overridePendingTransition(R.anim.top_in, R.anim.top_out);
	}

	public void clickEmail(View view)
	{
		inputType = 1;
		contentEdit.setHint("请输入邮箱");
		telphoneTab.setTextColor(Color.parseColor("#ff76C7C0"));
		telphoneTab
				.setBackgroundResource(R.drawable.enroll_type_bg_white_telphone);
		emailTab.setTextColor(Color.parseColor("#ffffffff"));
		emailTab.setBackgroundResource(R.drawable.enroll_type_bg_style_email);
	}

	public void clickGetCode(View view)
	{
		String alias = contentEdit.getText().toString();
		// Spaces are ignored when counting, so "123 4567 8901" passes. Email mode skips the check
		// entirely.
		if (inputType == 0 && alias.replace(" ", "").length() != 11)
		{
			Toast.makeText(this, "手机号码位数不对", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingLayout.setVisibility(View.VISIBLE);
		// The alias goes in the telphone parameter, URL-encoded, in either mode.
		String url = apiUrl + "?action=getcode&telphone=" + Uri.encode(alias);
		new Thread(new GetCodeRequest(this, url)).start();
	}

	public void clickGoBack(View view)
	{
		goToLogin();
	}

	public void clickNext(View view)
	{
		String alias = contentEdit.getText().toString();
		// Same length rule as clickGetCode, applied again because the field may have changed since
		// the code was requested.
		if (inputType == 0 && alias.replace(" ", "").length() != 11)
		{
			Toast.makeText(this, "手机号码位数不对", Toast.LENGTH_SHORT).show();
			return;
		}
		String code = confirmCodeEdit.getText().toString();
		// Only an empty code is rejected here. Its format is left to the server.
		if ("".equals(code))
		{
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingLayout.setVisibility(View.VISIBLE);
		String url = apiUrl + "?action=forgetpwd&code=" + Uri.encode(code)
				+ "&telphone=" + Uri.encode(alias);
		// The alias is passed along so the next screen receives it as the telphone extra.
		new Thread(new ForgetPasswordRequest(this, url, alias)).start();
	}

	public void clickTelphone(View view)
	{
		inputType = 0;
		contentEdit.setHint("请输入手机号码");
		telphoneTab.setTextColor(Color.parseColor("#ffffffff"));
		telphoneTab
				.setBackgroundResource(R.drawable.enroll_type_bg_style_telphone);
		emailTab.setTextColor(Color.parseColor("#ff76C7C0"));
		emailTab.setBackgroundResource(R.drawable.enroll_type_bg_white_email);
	}

	@Override
	public void onBackPressed()
	{
		// Back first only hides the overlay. The request thread keeps running and may still hide
		// it or navigate.
		if (loadingLayout.isShown())
		{
			loadingLayout.setVisibility(View.INVISIBLE);
			return;
		}
		goToLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		getCodeButton = (Button) findViewById(R.id.getCodeBut);
		telphoneTab = (Button) findViewById(R.id.telphoneTab);
		emailTab = (Button) findViewById(R.id.emailTab);
		contentEdit = (EditText) findViewById(R.id.content);
		confirmCodeEdit = (EditText) findViewById(R.id.confirmCode);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		prefs = getSharedPreferences("userData", Context.MODE_PRIVATE);
	}

	@Override
	protected void onDestroy()
	{
		// Lets CountdownTask's loop end at its next check.
		countingDown = false;
		getCodeButton.setText("重新获取");
		super.onDestroy();
	}
}
