/*
 * Collects free-text feedback from one input box and posts it to the server as the form fields
 * action=feedback and content, handing the response to AdviceCallback. Every exit (the back
 * button, the back key, and the package-visible showMessageAndExit, which toasts first) goes
 * through finishWithTransition, so the same slide animation always plays.
 */
package atom.huiyou.tabmy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的-意见反馈
 */
public class MyAdviceActivity extends Activity {

	private EditText contentInput;

	/**
	 * 关闭页面
	 */
	private void finishWithTransition() {
		// overridePendingTransition is called right after finish so the right_in/right_out pair
		// replaces the default exit animation.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 显示提示，并结束页面
	 * 
	 * @param message
	 */
	final void showMessageAndExit(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		finishWithTransition();
	}

	/**
	 * 单击返回
	 * 
	 * @param v
	 */
	public void clickGoBack(View v) {
		finishWithTransition();
	}

	// 单击-提交
	public void clickSubmit(View v) {
		// Only zero-length text is rejected with a toast and nothing is sent; whitespace-only text
		// is not empty under TextUtils.isEmpty, so it is sent as is.
		String content = contentInput.getText().toString();
		// 检查信息是否填写完整
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// 提交信息
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// 添加参数
			params.add(new BasicNameValuePair("action", "feedback"));
			params.add(new BasicNameValuePair("content", content));

			// 发送请求
			new HttpRequester(MyAdviceActivity.this).post("http://203.0.113.1/api.php", params, new AdviceCallback(MyAdviceActivity.this));
			
		}
	}

	@Override
	public void onBackPressed() {
		finishWithTransition();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// contentInput is only set after this layout is inflated, and clickSubmit reads it, so the
		// layout and the field lookup must stay in this order.
		setContentView(R.layout.tabmy_advice);

		// 获取组件引用
		contentInput = (EditText) findViewById(R.id.content);// 内容输入框
	}
}
