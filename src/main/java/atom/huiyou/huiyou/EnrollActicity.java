/*
 * First registration step. The user enters a phone number or an email plus a password, asks for a
 * verification code, then submits the code. registerType picks the mode, and only phone mode
 * checks for an 11-character number. The code request runs on a new thread through
 * SendCodeRunnable. The code check goes through HttpRequester with CheckCodeCallback, which
 * receives the entered contact and password. startCountdown disables the get-code button and runs
 * CountdownRunnable on its own thread; alive is set true there and false in onDestroy.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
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
import atom.huiyou.http.HttpRequester;

public class EnrollActicity extends BaseActivity {

	private Button emailTab;
	private Button phoneTab;
	private EditText contentInput;
	private EditText passwordInput;
	private EditText confirmCodeInput;

	RelativeLayout loadingLayout;
	/**
	 * Set true by startCountdown and false in onDestroy.
	 */
	boolean alive = true;
	private String apiUrl = "http://203.0.113.10/api.php";
	/**
	 * 0 is phone mode (the default) and 1 is email mode, as set by clickTelphone and clickEmail.
	 */
	private int registerType = 0;
	Handler handler = new EnrollHandler(this);
	Button getCodeButton;

	final void startCountdown() {
		// The button is disabled before the thread starts, so it cannot be pressed again
		// meanwhile.
		this.getCodeButton.setEnabled(false);
		alive = true;
		new Thread(new CountdownRunnable(this)).start();
	}

	// 跳转到登录页面
	private void goToLogin() {
		Intent loginIntent = null;
		loginIntent = new Intent(EnrollActicity.this, LoginActicity.class);
		startActivity(loginIntent);
		EnrollActicity.this.finish();
		overridePendingTransition(R.anim.top_in, R.anim.top_out);
	}

	/**
	 * 邮箱注册页面 第一步
	 * 
	 * @param view
	 */
	public void clickEmail(View view) {
		this.registerType = 1;
		contentInput.setHint("请输入邮箱");
		contentInput.setInputType(8192);
		emailTab.setTextColor(Color.parseColor("#ff76C7C0"));
		emailTab.setBackgroundResource(R.drawable.enroll_type_bg_white_telphone);
		phoneTab.setTextColor(Color.parseColor("#ffffffff"));
		phoneTab.setBackgroundResource(R.drawable.enroll_type_bg_style_email);
	}

	// 获取验证码
	public void clickGetCode(View view) {
		String content = contentInput.getText().toString();
		// Spaces are removed only for the length test, and the raw text is sent; "138 0000 0000"
		// counts as 11 characters and is sent with its spaces. Email mode skips this test.
		if (registerType == 0 && (content.replace(" ", "").length() != 11)) {
			Toast.makeText(EnrollActicity.this, "手机号码位数不对",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(passwordInput.getText().toString().trim())) {
			Toast.makeText(EnrollActicity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			this.loadingLayout.setVisibility(View.VISIBLE);
			// The value is URL-encoded and sent under the telphone parameter in both modes.
			String url = this.apiUrl + "?action=getregistercode&telphone="
					+ Uri.encode(content);
			new Thread(new SendCodeRunnable(this, url)).start();
		}
	}

	public void clickGoBack(View view) {
		// 跳转到登录页面
		goToLogin();
	}

	// 进入enroll2
	public void clickNext(View view) {
		String telphone = contentInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (this.registerType == 0
				&& (telphone.replace(" ", "").length() != 11)) {
			Toast.makeText(EnrollActicity.this, "手机号码位数不对",
					Toast.LENGTH_SHORT).show();
		} else {
			String code = confirmCodeInput.getText().toString();
			if (code == null || "".equals(code)) {
				Toast.makeText(EnrollActicity.this, "请输入验证码",
						Toast.LENGTH_SHORT).show();
			} else {
				this.loadingLayout.setVisibility(View.VISIBLE);
				// Only the code goes into the request; telphone and password ride along in the
				// callback.
				String url = this.apiUrl + "?action=checkregistercode&code="
						+ Uri.encode(code);
				HttpRequester httpRequester = new HttpRequester(this);
				httpRequester.postUrl(url, new CheckCodeCallback(this,
						telphone, password));
			}
		}
	}

	/**
	 * 手机注册页面 第一步
	 * 
	 * @param view
	 */
	public void clickTelphone(View view) {
		this.registerType = 0;
		contentInput.setHint("请输入手机号码");
		contentInput.setInputType(3);
		emailTab.setTextColor(Color.parseColor("#ffffffff"));
		emailTab.setBackgroundResource(R.drawable.enroll_type_bg_style_telphone);
		phoneTab.setTextColor(Color.parseColor("#ff76C7C0"));
		phoneTab.setBackgroundResource(R.drawable.enroll_type_bg_white_email);
	}

	@Override
	public void onBackPressed() {
		// Back first hides a visible loading overlay, and only when none is shown does it go to
		// the login page.
		if (this.loadingLayout.isShown()) {
			this.loadingLayout.setVisibility(View.INVISIBLE);
		} else {
			// 跳转到登录页面
			goToLogin();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll);
		this.getCodeButton = (Button) findViewById(R.id.getCodeBut);
		// emailTab是左边的手机号按钮，phoneTab是右边的邮箱按钮（与clickEmail中设置的背景一致）
		emailTab = (Button) findViewById(R.id.telphoneTab);
		phoneTab = (Button) findViewById(R.id.emailTab);
		contentInput = (EditText) findViewById(R.id.content);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmCodeInput = (EditText) findViewById(R.id.confirmCode);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
	}

	@Override
	protected void onDestroy() {
		alive = false;
		// Resets the get-code button label as the activity is destroyed.
		this.getCodeButton.setText("获 取");
		super.onDestroy();
	}
}
