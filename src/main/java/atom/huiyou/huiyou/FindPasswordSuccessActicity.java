/*
 * Final screen of password recovery: the login button and the back key both open LoginActicity and
 * close this screen.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

/**
 * 找回密码成功：提示密码已修改，返回登录页面
 */
public class FindPasswordSuccessActicity extends BaseActivity {

	// 跳转到登录页面
	private void goToLogin() {
		// finish keeps this screen from staying behind the login page, which enters with top_in
		// and top_out.
		startActivity(new Intent(this, LoginActicity.class));
		finish();
		overridePendingTransition(R.anim.top_in, R.anim.top_out);
	}

	public void clickLogin(View view) {
		goToLogin();
	}

	@Override
	public void onBackPressed() {
		goToLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_success);
	}
}
