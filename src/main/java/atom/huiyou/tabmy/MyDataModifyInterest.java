/*
 * Lets the user pick interests from twenty fixed labels. Each label's choice lives in
 * interestStates (1 chosen, 0 not) and is shown by its background. Saved interests from the intent
 * are matched against label text with spaces removed and marked chosen. Taps toggle a label but
 * undo any choice past ten, and clickModify posts the chosen labels, semicolon-joined, only when
 * three to ten are chosen.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的-修改个人资料-修改兴趣
 */
public class MyDataModifyInterest extends BaseActivity {

	private ArrayList interestViews = new ArrayList();// 堆放所有兴趣
	/**
	 * Indexed in step with interestViews; its length of 20 bounds every loop, so interestViews
	 * must hold 20 views.
	 */
	private int[] interestStates = new int[20];

	/**
	 * 显示已保存的兴趣
	 */
	private void showSavedInterests() {
		Intent creator = getIntent();
		String interestStr = creator.getStringExtra("interest");
		if (TextUtils.isEmpty(interestStr)) {
			Toast.makeText(this, "兴趣为空", Toast.LENGTH_SHORT).show();
		} else if (interestStr.contains(";")) {
			String[] interests = interestStr.split(";");
			for (int i = 0; i < interests.length; i++) {
				String interest = interests[i];
				selectInterest(interest);
			}
		} else {
			selectInterest(interestStr);
		}
	}

	/**
	 * 选中兴趣
	 * 
	 * @param interest
	 */
	private void selectInterest(String interest) {
		for (int i = 0; i < interestStates.length; i++) {
			TextView interestTV = (TextView) interestViews.get(i);
			// Spaces are removed before comparing, so a label shown as "a b" matches the saved
			// "ab"; every matching label is marked, and a name with no match is ignored.
			String oldInterest = interestTV.getText().toString().replace(" ", "");
			if (interest.equals(oldInterest)) {
				interestTV.setBackgroundResource(R.drawable.enroll_interest_flag_chosed);
				interestStates[i] = 1;
			}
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
	 * 单击返回
	 * 
	 * @param v
	 */
	public void clickGoBack(View v) {
		closeActivity();
	}

	/**
	 * 单击某个兴趣
	 * 
	 * @param v
	 */
	public void clickInterestLayout(View v) {
		int id = v.getId();
		int selectedPos = id - R.id.interest1;
		TextView interestTV = (TextView) interestViews.get(selectedPos);
		if (interestStates[selectedPos] == 0) {
			interestTV.setBackgroundResource(R.drawable.enroll_interest_flag_chosed);
			interestStates[selectedPos] = 1;
		} else if (interestStates[selectedPos] == 1) {
			interestTV.setBackgroundColor(Color.parseColor("#ffECECEC"));
			interestStates[selectedPos] = 0;
		}

		// 计算选中个数
		int selectedCount = 0;
		for (int i = 0; i < interestStates.length; i++) {
			if (interestStates[i] == 1) {
				selectedCount++;
			}
		}

		// A choice that would make eleven is reverted right after it is applied, so taps never
		// leave more than ten chosen.
		if (selectedCount > 10) {
			Toast.makeText(MyDataModifyInterest.this, "至多选择十个兴趣", Toast.LENGTH_SHORT).show();
			interestTV.setBackgroundColor(Color.parseColor("#ffECECEC"));
			interestStates[selectedPos] = 0;
		}
	}

	// 修改
	public void clickModify(View v) {
		// 计算选中个数
		int selectedCount = 0;
		for (int i = 0; i < interestStates.length; i++) {
			if (interestStates[i] == 1) {
				selectedCount++;
			}
		}

		if (selectedCount < 3) {
			Toast.makeText(MyDataModifyInterest.this, "至少选择三个兴趣", Toast.LENGTH_SHORT).show();
		} else if (selectedCount <= 10) {
			// 获取所有选中的兴趣
			String interest = "";
			for (int i = 0; i < interestStates.length; i++) {
				if (interestStates[i] == 1) {
					// The same space-stripped text used for matching is what gets saved, so a
					// later load matches it again. Example: chosen labels "a b", "c" and "d" give
					// "ab;c;d" after the trailing ';' is cut.
					String newInterest = ((TextView) interestViews.get(i)).getText().toString().replace(" ", "");
					interest += newInterest + ";";
				}
			}
			interest = interest.substring(0, interest.length() - 1);
			// 发起自定义请求到服务器
			HttpRequester requester = new HttpRequester(MyDataModifyInterest.this);
			List paramsList = new ArrayList();
			paramsList.add(new BasicNameValuePair("action", "modify"));
			paramsList.add(new BasicNameValuePair("interest", interest));
			requester.post("http://203.0.113.1/api.php", paramsList, new ModifyInterestCallback(MyDataModifyInterest.this, interest));
		} else {
			Toast.makeText(MyDataModifyInterest.this, "至多选择十个兴趣", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmy_person_data_modify_interest);

		for (int i = 0; i < 20; i++) {
			// Assumes interest1 through interest1+19 are consecutive ids, as clickInterestLayout
			// does when it subtracts interest1.
			interestViews.add((TextView) findViewById(R.id.interest1 + i));
		}

		// Runs after the views are collected, since selectInterest reads their text.
		showSavedInterests();
	}
}
