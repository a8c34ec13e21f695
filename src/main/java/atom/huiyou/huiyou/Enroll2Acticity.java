/*
 * Second sign-up step. selectSchool records the chosen school and requests its colleges, and the
 * reply goes to CollegesResponseHandler with a CollegeSelectListener. clickNext checks the choices
 * in order, then forwards them to Enroll3Acticity together with the phone and password handed over
 * from the first step, and finishes this screen.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;

/**
 * 注册第二步：选择省份、学校（可输入搜索）、学院和年级
 */
public class Enroll2Acticity extends BaseActivity {

	/**
	 * Each spinner array starts with one placeholder entry at index 0, which the checks in
	 * clickNext treat as nothing chosen.
	 */
	String[] provinces = { "请选择省份" };
	String[] schools = { "请选择学校" };
	String[] colleges = { "请选择学院" };
	private String[] grades = { "请选择年级", "2010", "2011", "2012", "2013", "2014" };
	ArrayAdapter<String> provinceAdapter;
	ArrayAdapter<String> schoolAdapter;
	ArrayAdapter<String> collegeAdapter;
	Spinner provinceSpinner;
	Spinner schoolSpinner;
	Spinner collegeSpinner;
	private Spinner gradeSpinner;
	AutoCompleteTextView schoolSearch;
	/**
	 * The name passed to selectSchool; it is used while the school spinner is still on its
	 * placeholder.
	 */
	private String school;

	// 选中学校（输入或搜索结果），并请求该校的学院列表
	void selectSchool(String name) {
		school = name;
		new HttpRequester(this).postUrl(
				"http://203.0.113.10/api.php/api.php?action=getcolleges&school=" + name,
				new CollegesResponseHandler(new CollegeSelectListener(this)));
	}

	// 返回注册第一步
	public void clickGoBack(View view) {
		// Going back starts a fresh EnrollActicity with no extras, so anything entered in step one
		// is not handed back from here.
		startActivity(new Intent(this, EnrollActicity.class));
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	// 进入enroll3
	public void clickNext(View view) {
		// Example: with the spinner at 0 and an earlier selectSchool("X"), university is "X"; a
		// real spinner choice always wins. With neither, university stays null and the first toast
		// shows.
		String university = school;
		if (schoolSpinner.getSelectedItemPosition() > 0)
			university = (String) schoolSpinner.getSelectedItem();
		// Checks run in the order school, college, grade, and only the first missing choice is
		// reported.
		if (university == null || "".equals(university)) {
			Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT).show();
		} else if (collegeSpinner.getSelectedItemPosition() <= 0) {
			Toast.makeText(this, "请选择学院", Toast.LENGTH_SHORT).show();
		} else if (gradeSpinner.getSelectedItemPosition() <= 0) {
			Toast.makeText(this, "请选择年级", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, Enroll3Acticity.class);
			// telphone and password come unchanged from this screen's own intent; if they are
			// absent, null extras are passed on.
			intent.putExtra("telphone", getIntent().getStringExtra("telphone"));
			intent.putExtra("password", getIntent().getStringExtra("password"));
			intent.putExtra("university", university);
			intent.putExtra("college", (String) collegeSpinner.getSelectedItem());
			intent.putExtra("grade", (String) gradeSpinner.getSelectedItem());
			// 输入学校时未必选了省份：不发送占位项
			intent.putExtra("pro", provinceSpinner.getSelectedItemPosition() > 0 ? (String) provinceSpinner.getSelectedItem() : "");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the back button; clickGoBack never reads the null
		// view.
		clickGoBack(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll2);
		provinceSpinner = (Spinner) findViewById(R.id.provinceSpinner);
		schoolSpinner = (Spinner) findViewById(R.id.schoolSpinner);
		collegeSpinner = (Spinner) findViewById(R.id.collegeSpinner);
		gradeSpinner = (Spinner) findViewById(R.id.gradeSpinner);
		schoolSearch = (AutoCompleteTextView) findViewById(R.id.schoolSearch);
		schoolSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, schools));
		collegeSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, colleges));
		gradeSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, grades));
		provinceSpinner.setOnItemSelectedListener(new SchoolSelectListener(this));
		schoolSpinner.setOnItemSelectedListener(new CollegeSelectListener(this));
		collegeSpinner.setOnItemSelectedListener(new NoopItemSelectedListener(this));
		gradeSpinner.setOnItemSelectedListener(new EnrollSpinnerListener(this));
		schoolSearch.addTextChangedListener(new SchoolSearchWatcher(this));
		schoolSearch.setOnItemClickListener(new SchoolItemClickListener(this));
		// 请求省份列表
		new HttpRequester(this).postUrl("http://203.0.113.10/api.php/api.php?action=getprovinces",
				new ProvincesResponseHandler(this));
	}
}
