/*
 * Runs the last registration step. The user picks 3 to 10 of 20 fixed interest views and builds 1
 * to 5 custom tags in 8 slot views, then clickNext uploads the face file together with every
 * registration field through FileUploader. This activity is the upload callback, and onResult
 * passes the message to RegisterResultRunnable on the UI thread. Views are looked up by
 * consecutive resource ids counted from fixed base numbers, and each click handler subtracts the
 * same base from the clicked view's id to get a list index, so those ids must stay consecutive.
 * The two tab buttons switch which panel is visible.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.upload.FileUploader;
import atom.huiyou.upload.UploadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Enroll4Acticity extends BaseActivity implements UploadCallback {

	Intent intent;
	/**
	 * Index i here matches interestSelected[i], where 1 means chosen and 0 means not.
	 */
	private ArrayList interestViews = new ArrayList();
	private int[] interestSelected = new int[20];
	/**
	 * Suggested tags; they are only read, to copy their text into the input.
	 */
	private ArrayList flagViews = new ArrayList();
	private int[] flagSelected = new int[20];
	/**
	 * Number of filled slots in myFlagViews. Tags are kept packed at the front, so slots 0 to
	 * flagCount-1 are the filled ones.
	 */
	private int flagCount = 0;
	private ArrayList myFlagViews = new ArrayList();
	private Button interestTab;
	private Button flagTab;
	private LinearLayout interestLayout;
	private LinearLayout flagLayout;
	private EditText flagContent;
	RelativeLayout loadingLayout;
	private String apiUrl = "http://203.0.113.10/api.php";

	private void goToEnroll3() {
		// Passes telphone, password, university, college, grade and pro from the intent this
		// activity received.
		Intent enroll3Intent = null;
		String telphone = getIntent().getStringExtra("telphone");
		String password = getIntent().getStringExtra("password");
		enroll3Intent = new Intent(Enroll4Acticity.this, Enroll3Acticity.class);
		enroll3Intent.putExtra("telphone", telphone);
		enroll3Intent.putExtra("password", password);
		enroll3Intent.putExtra("university", getIntent()
				.getExtras().getString("university"));
		enroll3Intent.putExtra("college", getIntent()
				.getExtras().getString("college"));
		enroll3Intent.putExtra("grade", getIntent()
				.getExtras().getString("grade"));
		enroll3Intent.putExtra("pro", getIntent().getStringExtra("pro"));
		startActivity(enroll3Intent);
		this.finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onProgress(int residue) {

	}

	@Override
	public void onResult(int status, String message) {
		// The status argument is not used; only the message is passed on.
		runOnUiThread(new RegisterResultRunnable(this, message));
	}

	@Override
	public void onStart(int total) {

	}

	/**
	 * 显示标签页面
	 * 
	 * @param view
	 */
	public void clickEmail(View view) {
		interestLayout.setVisibility(View.INVISIBLE);
		flagLayout.setVisibility(View.VISIBLE);
		interestTab.setTextColor(Color.parseColor("#ff76C7C0"));
		interestTab.setBackgroundResource(R.drawable.enroll_type_bg_white_telphone);
		flagTab.setTextColor(Color.parseColor("#ffffffff"));
		flagTab.setBackgroundResource(R.drawable.enroll_type_bg_style_email);
	}

	public void clickFlagLayout(View view) {
		int id = view.getId();
		// Turns the view id into an index by subtracting the first suggestion's id; id base+3 maps
		// to flagViews index 3. The text is only copied into the input and flagAdd still has to be
		// pressed.
		int i = id - 2131362074;
		TextView tv = (TextView) flagViews.get(i);
		flagContent.setText(tv.getText().toString());
	}

	public void clickGoBack(View view) {
		goToEnroll3();
	}

	public void clickInterestLayout(View view) {
		int id = view.getId();
		final int i = id - 2131362051;
		TextView tv = (TextView) interestViews.get(i);
		// Toggles the tapped interest between chosen, with the chosen background, and unchosen,
		// with the plain colour.
		if (interestSelected[i] == 0) {
			tv.setBackgroundResource(R.drawable.enroll_interest_flag_chosed);
			interestSelected[i] = 1;
		} else if (interestSelected[i] == 1) {
			tv.setBackgroundColor(Color.parseColor("#ffECECEC"));
			interestSelected[i] = 0;
		}

		int count = 0;
		for (int j = 0; j < interestSelected.length; j++) {
			if (interestSelected[j] == 1)
				count++;
		}
		// With 10 already chosen, the 11th tap turns the interest on, counts 11, then turns it
		// straight back off and shows the limit toast.
		if (count > 10) {
			Toast.makeText(Enroll4Acticity.this, "至多选择十个兴趣",
					Toast.LENGTH_SHORT).show();
			tv.setBackgroundColor(Color.parseColor("#ffECECEC"));
			interestSelected[i] = 0;
		}
	}

	public void clickMyFlagLayout(View view) {
		// The tapped slot is treated as one tag, so the count is reduced before the slots are
		// packed again.
		flagCount--;
		// Every slot is hidden first, and only the slots refilled below are shown again.
		Iterator iterator = myFlagViews.iterator();
		while (iterator.hasNext()) {
			TextView textView = (TextView) iterator.next();
			textView.setVisibility(View.INVISIBLE);
		}
		int id = view.getId();
		int i = id - 2131362083;
		TextView clickedView = (TextView) myFlagViews.get(i);
		clickedView.setText("");
		// Matches the 8 slot views found in onCreate. For example, slots [a, b, c] with b tapped
		// (i = 1) give flags [a, "", c, ...], which are rewritten as slot 0 = a and slot 1 = c,
		// then slot 2 onward is cleared.
		int visibleCount = 8;
		String[] flags = new String[visibleCount];
		for (int j = 0; j < visibleCount; j++) {
			flags[j] = ((TextView) myFlagViews.get(j)).getText().toString();
		}
		flags[i] = "";
		int k = 0;
		for (int j = 0; j < visibleCount; j++) {
			if (!"".equals(flags[j])) {
				((TextView) myFlagViews.get(k)).setText(flags[j]);
				((TextView) myFlagViews.get(k)).setVisibility(View.VISIBLE);
				k++;
			}
		}
		for (int j = k; j < visibleCount; j++) {
			((TextView) myFlagViews.get(j)).setText("");
		}
	}

	public void clickNext(View view) {
		int count = 0;
		for (int i = 0; i < interestSelected.length; i++) {
			if (interestSelected[i] == 1)
				count++;
		}
		// The accepted ranges are 3 to 10 interests and 1 to 5 tags. Each failure shows a toast
		// and returns before the loading overlay appears.
		if (count < 3) {
			Toast.makeText(Enroll4Acticity.this, "至少选择三个兴趣",
					Toast.LENGTH_SHORT).show();
			return;
		} else if (count > 10) {
			Toast.makeText(Enroll4Acticity.this, "至多选择十个兴趣",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (flagCount < 1) {
			Toast.makeText(Enroll4Acticity.this, "至少选择一个标签",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (flagCount > 5) {
			Toast.makeText(Enroll4Acticity.this, "至多选择五个标签",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Shown before the upload starts; onBackPressed hides it.
		loadingLayout.setVisibility(View.VISIBLE);

		String interest = "";
		for (int i = 0; i < interestSelected.length; i++) {
			if (interestSelected[i] == 1) {
				interest += ((TextView) interestViews.get(i)).getText()
						.toString().replace(" ", "")
						+ ";";
			}
		}
		// Removes the trailing separator, so "music;film;" becomes "music;film". At least three
		// interests were counted, so the string is never empty here.
		interest = interest.substring(0, interest.length() - 1);

		String flags = "";
		// Reads only the first flagCount slots, which relies on the packing done in
		// clickMyFlagLayout.
		for (int i = 0; i < flagCount; i++) {
			flags += ((TextView) myFlagViews.get(i)).getText().toString() + ";";
		}
		flags = flags.substring(0, flags.length() - 1);

		String telphone = getIntent().getStringExtra("telphone");
		String password = getIntent().getStringExtra("password");
		String university = getIntent().getStringExtra("university");
		String college = getIntent().getStringExtra("college");
		String grade = getIntent().getStringExtra("grade");
		String userName = getIntent().getStringExtra("userName");
		String sex = getIntent().getStringExtra("sex");
		// The server's loginid comes from the "huiyouid" extra, and the file to upload comes from
		// the "face" extra.
		String loginid = getIntent().getStringExtra("huiyouid");
		String filename = getIntent().getStringExtra("face");
		String introduce = getIntent().getStringExtra("introduce");
		FileUploader fileUploader = FileUploader.getInstance();
		fileUploader.setCallback(this);
		Map params = new HashMap();
		params.put("action", "register");
		params.put("telphone", telphone);
		params.put("university", university);
		params.put("college", college);
		params.put("grade", grade);
		params.put("pro", getIntent().getStringExtra("pro"));
		params.put("userName", userName);
		params.put("password", password);
		params.put("sex", sex);
		params.put("flag", flags);
		params.put("loginid", loginid);
		params.put("introduce", introduce);
		params.put("interest", interest);
		// Sends the file under the field name "filenames[]" with the params map and the header
		// saved by AndroidUtils; the result arrives through the UploadCallback methods.
		fileUploader.uploadPathAsync(filename, "filenames[]",
				"http://203.0.113.10/api.php", params,
				AndroidUtils.getSavedHeader(this));
	}

	/**
	 * 显示兴趣页面
	 * 
	 * @param view
	 */
	public void clickTelphone(View view) {
		interestLayout.setVisibility(View.VISIBLE);
		flagLayout.setVisibility(View.INVISIBLE);
		interestTab.setTextColor(Color.parseColor("#ffffffff"));
		interestTab
				.setBackgroundResource(R.drawable.enroll_type_bg_style_telphone);
		flagTab.setTextColor(Color.parseColor("#ff76C7C0"));
		flagTab.setBackgroundResource(R.drawable.enroll_type_bg_white_email);
	}

	public void flagAdd(View view) {
		String flag = flagContent.getText().toString();
		if ("".equals(flag)) {
			Toast.makeText(Enroll4Acticity.this, "请输入标签", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The length limit is checked on the trimmed text, but the text is stored untrimmed.
		if (flag.trim().length() > 4) {
			Toast.makeText(Enroll4Acticity.this, "标签长度超过四个字",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// flagCount > 4 means five tags already exist, so at most 5 of the 8 slots are ever
		// filled.
		if (flagCount > 4) {
			Toast.makeText(Enroll4Acticity.this, "标签最多选择5个",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Because tags are packed, the next free slot is always at index flagCount.
		TextView flagView = (TextView) myFlagViews.get(flagCount);
		flagCount++;
		flagView.setVisibility(View.VISIBLE);
		flagView.setText(flag);
		flagContent.setText("");
	}

	@Override
	public void onBackPressed() {
		// While the overlay shows, Back only hides it and does not touch the uploader.
		if (loadingLayout.isShown()) {
			loadingLayout.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll4);
		interestTab = (Button) findViewById(R.id.enrollInterest);
		flagTab = (Button) findViewById(R.id.enrollFlag);
		interestLayout = (LinearLayout) findViewById(R.id.interestLayout);
		flagLayout = (LinearLayout) findViewById(R.id.flagLayout);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		loadingLayout.setVisibility(View.INVISIBLE);

		// Base resource ids. The lists are filled from 20 consecutive interest ids, from
		// flagViewBegin to flagViewEnd inclusive (8 views), and from myFlagBegin to myFlagBegin+7
		// (8 views). The click handlers subtract these same bases.
		int interestViewsBegin = 2131362051;
		int flagViewBegin = 2131362074;
		int flagViewEnd = 2131362081;
		int myFlagBegin = 2131362083;
		for (int i = 0; i < 20; i++) {
			TextView tv = (TextView) findViewById(interestViewsBegin + i);
			interestViews.add(tv);
		}
		for (int i = flagViewBegin; i <= flagViewEnd; i++) {
			TextView tv = (TextView) findViewById(i);
			flagViews.add(tv);
		}
		flagContent = (EditText) findViewById(R.id.flagContent);
		for (int i = myFlagBegin; i <= myFlagBegin + 7; i++) {
			TextView tv = (TextView) findViewById(i);
			myFlagViews.add(tv);
		}
	}
}
