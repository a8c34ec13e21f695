/*
 * Edits the user's tags. The flag extra (semicolon-separated) fills the first of eight myflag
 * slots, tapping a suggested tag copies its text into the input, flagAdd puts the input into the
 * next free slot, and tapping a filled slot removes it and shifts later tags left. selectedCount
 * marks how many leading slots are in use, and every method relies on it as the boundary.
 * clickModify joins those slots with semicolons and posts them.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的-修改个人资料-修改标签
 */
public class MyDataModifyFlag extends BaseActivity {

	private EditText flagInput;// 标签输入框
	private ArrayList flagViews = new ArrayList();// 常用标签
	private int[] flagStates = new int[20];
	private ArrayList myFlagViews = new ArrayList();// 我的标签
	/**
	 * Number of leading myFlagViews slots in use; slots at this index and beyond are treated as
	 * empty.
	 */
	private int selectedCount = 0;

	/**
	 * 显示已保存的标签
	 */
	private void showExistingFlags() {
		Intent creator = getIntent();
		String existingFlagStr = creator.getStringExtra("flag");
		if (TextUtils.isEmpty(existingFlagStr)) {
			Toast.makeText(this, "标签为空", Toast.LENGTH_SHORT).show();
		} else if (existingFlagStr.contains(";")) {
			// Example: "a;b;c" shows a, b and c in the first three slots and sets selectedCount to
			// 3. String.split drops trailing empty pieces, so "a;b;" counts as two tags.
			String[] flags = existingFlagStr.split(";");
			int len = flags.length;
			for (int i = 0; i < len; i++) {
				String flag = flags[i];
				TextView textView = (TextView) myFlagViews.get(i);
				textView.setVisibility(View.VISIBLE);
				textView.setText(flag);
			}
			selectedCount = len;
		} else {
			// A value without ';' is a single tag, so the count goes from 0 to 1.
			selectedCount++;
			TextView textView = (TextView) myFlagViews.get(0);
			textView.setText(existingFlagStr);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭当前Activity
	 */
	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 单击某个标签时
	 * 
	 * @param v
	 */
	public void clickFlagLayout(View v) {
		int id = v.getId();
		// The slot is found by id arithmetic, which needs flag1 through the eighth flag id to be
		// consecutive ids in order; onCreate relies on the same layout.
		int selectedPos = id - R.id.flag1;
		TextView textView = (TextView) flagViews.get(selectedPos);
		String flag = textView.getText().toString();
		flagInput.setText(flag);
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
		if (selectedCount < 1) {
			Toast.makeText(MyDataModifyFlag.this, "至少选择一个标签", Toast.LENGTH_SHORT).show();
		} else if (selectedCount <= 5) {
			// 组装标签
			String newFlag = "";
			TextView myFlag = null;
			// Example: slots x and y with selectedCount 2 build "x;y;", and the substring cuts the
			// last ';' to give "x;y".
			for (int i = 0; i < selectedCount; i++) {
				myFlag = (TextView) myFlagViews.get(i);
				newFlag += myFlag.getText().toString() + ";";
			}
			newFlag = newFlag.substring(0, newFlag.length() - 1);

			// 发起自定义请求到服务器
			HttpRequester requester = new HttpRequester(MyDataModifyFlag.this);
			List paramsList = new ArrayList();
			paramsList.add(new BasicNameValuePair("action", "modify"));
			paramsList.add(new BasicNameValuePair("flag", newFlag));
			requester.post("http://203.0.113.1/api.php", paramsList, new ModifyFlagCallback(MyDataModifyFlag.this, newFlag));
		} else {
			Toast.makeText(MyDataModifyFlag.this, "至多选择五个标签", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 当单击某个我的标签时
	 * 
	 * @param v
	 */
	public void clickMyFlagLayout(View v) {
		// Removes a tag. Every slot is hidden, the tapped slot is blanked, then all non-empty
		// texts are copied back into slots 0, 1, … in order and shown again, and the remaining
		// slots are blanked. Example: a, b, c with b tapped leaves a and c visible and slot 2
		// empty.
		selectedCount--;
		for (TextView textView : (ArrayList<TextView>) myFlagViews) {
			textView.setVisibility(View.INVISIBLE);
		}

		int id = v.getId();
		int selectedPos = id - R.id.myflag1;
		TextView textView = (TextView) myFlagViews.get(selectedPos);
		textView.setText("");
		// 重新维护标签
		String[] oldFlags = new String[8];
		for (int i = 0; i < 8; i++) {
			TextView textView2 = (TextView) myFlagViews.get(i);
			oldFlags[i] = textView2.getText().toString();
		}
		oldFlags[selectedPos] = "";
		int realFlagPos = 0;
		for (int i = 0; i < 8; i++) {
			String flag = oldFlags[i];
			if (!"".equals(flag)) {
				TextView textView2 = (TextView) myFlagViews.get(realFlagPos);
				textView2.setText(flag);
				textView2.setVisibility(View.VISIBLE);
				realFlagPos++;
			}
		}

		for (; realFlagPos < 8; realFlagPos++) {
			TextView textView2 = (TextView) myFlagViews.get(realFlagPos);
			textView2.setText("");
		}

	}

	/**
	 * 添加标签
	 * 
	 * @param v
	 */
	public void flagAdd(View v) {
		String flag = flagInput.getText().toString();
		if ("".equals(flag)) {
			Toast.makeText(MyDataModifyFlag.this, "请输入标签", Toast.LENGTH_SHORT).show();
		} else if (flag.trim().length() > 4) {
			// Length is checked on the trimmed text, but the untrimmed text is what gets stored.
			Toast.makeText(MyDataModifyFlag.this, "标签长度超过四个字", Toast.LENGTH_SHORT).show();
		} else if (selectedCount > 4) {
			// This caps additions at five tags; a count above five can only come from the flag
			// extra read in showExistingFlags.
			Toast.makeText(MyDataModifyFlag.this, "标签最多选择5个", Toast.LENGTH_SHORT).show();
		} else {
			// selectedCount is the index of the next empty slot, so it is read before being
			// incremented.
			TextView textView = (TextView) myFlagViews.get(selectedCount);
			selectedCount++;
			textView.setVisibility(View.VISIBLE);
			textView.setText(flag);
			flagInput.setText("");
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmy_person_data_modify_flag);

		// 常用标签
		for (int i = 0; i < 8; i++) {
			// Relies on flag1 through flag1+7 being consecutive ids.
			flagViews.add((TextView) findViewById(R.id.flag1 + i));
		}

		flagInput = (EditText) findViewById(R.id.flagContent);

		// 我的标签
		for (int i = 0; i < 8; i++) {
			myFlagViews.add((TextView) findViewById(R.id.myflag1 + i));
		}

		// Must run after both view lists are filled, since it indexes myFlagViews.
		showExistingFlags();
	}
}
