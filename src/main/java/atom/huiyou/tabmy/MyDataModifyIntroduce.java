/*
 * Edits the profile introduction. The current text arrives in the introduce extra and fills the
 * box, and clickModify posts whatever is in the box as action=modify with introduce, with
 * ModifyIntroduceCallback handling the response.
 */
package atom.huiyou.tabmy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的-修改个人资料-修改简介
 */
public class MyDataModifyIntroduce extends BaseActivity {

	EditText introduceInput;

	/**
	 * 关闭当前Activity
	 */
	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 单击返回
	 * 
	 * @param v
	 */
	public void clickGoBack(View v) {
		closeActivity();
	}

	// 单击-修改
	public void clickModify(View v) {
		// The text is not checked, so an empty box is sent as an empty introduce value.
		String introdance = introduceInput.getText().toString();
		// 发起自定义请求到服务器
		HttpRequester requester = new HttpRequester(MyDataModifyIntroduce.this);
		List paramsList = new ArrayList();
		paramsList.add(new BasicNameValuePair("action", "modify"));
		paramsList.add(new BasicNameValuePair("introduce", introdance));
		requester.post("http://203.0.113.1/api.php", paramsList, new ModifyIntroduceCallback(MyDataModifyIntroduce.this));
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmy_person_data_modify_introduce);
		introduceInput = (EditText) findViewById(R.id.content);
		String introduce = getIntent().getStringExtra("introduce");
		// A missing extra becomes an empty string so setSelection gets a valid length; the cursor
		// is then placed at the end of the text.
		if (introduce == null) {
			introduce = "";
		}
		introduceInput.setText(introduce);
		introduceInput.setSelection(introduce.length());
	}
}
