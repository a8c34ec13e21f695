/*
 * Builds search criteria from five spinners and a school search box, and clickSearch passes them
 * as extras to SearchFilterResultActivity. onCreate wires each spinner to its listener and
 * requests the province list, swapping in a new province adapter when the reply arrives. Choosing
 * a school, by spinner or by search, goes through search, which remembers the name and asks the
 * server for that school's colleges.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;

/**
 * 条件搜索：选择省份、学校（可输入搜索）、学院、年级和性别，结果由SearchFilterResultActivity显示
 */
public class SearchFilterActicity extends BaseActivity {

	/**
	 * These arrays and adapters are package-private, so the listener classes in this package can
	 * reach them; each starts with a single placeholder entry at index 0.
	 */
	String[] provinces = { "请选择省份" };
	String[] schools = { "请选择学校" };
	String[] colleges = { "请选择学院" };
	String[] collegeNames;
	private String[] grades = { "请选择年级", "2010", "2011", "2012", "2013", "2014" };
	private String[] sexes = { "请选择性别", "男", "女" };
	ArrayAdapter<String> schoolAdapter;
	ArrayAdapter<String> collegeAdapter;
	private Spinner provinceSpinner;
	Spinner schoolSpinner;
	Spinner collegeSpinner;
	private Spinner gradeSpinner;
	private Spinner sexSpinner;
	AutoCompleteTextView searchInput;
	/**
	 * The last name passed to search; it stands in for the school spinner while that spinner is
	 * still on its placeholder.
	 */
	private String school;

	// 选中学校（输入或搜索结果），并请求该校的学院列表
	void search(String name) {
		school = name;
		new HttpRequester(this).postUrl(
				"http://203.0.113.10/api.php/api.php?action=getcolleges&school=" + name,
				new SchoolListResponseHandler(this));
	}

	// 按所选条件搜索，未选的条件保留"请选择…"
	public void clickSearch(View v) {
		// Priority order is a real school spinner choice, then the searched name, then the
		// placeholder. Example: with the spinner at 0 and an earlier search("X"), university
		// becomes "X".
		String university = schools[0];
		if (schoolSpinner.getSelectedItemPosition() > 0)
			university = (String) schoolSpinner.getSelectedItem();
		else if (school != null && !"".equals(school))
			university = school;
		Intent intent = new Intent(this, SearchFilterResultActivity.class);
		intent.putExtra("university", university);
		intent.putExtra("college", (String) collegeSpinner.getSelectedItem());
		intent.putExtra("grade", (String) gradeSpinner.getSelectedItem());
		intent.putExtra("sex", (String) sexSpinner.getSelectedItem());
		startActivity(intent);
		// left_in and left_out slide forward; exitWithAnimation uses right_in and right_out for
		// the reverse.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	public void clickGoBack(View v) {
		exitWithAnimation();
	}

	@Override
	public void onBackPressed() {
		exitWithAnimation();
	}

	private void exitWithAnimation() {
		// finish comes first and the transition is set right after it, so closing plays the
		// right-slide animations.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_search_filter);
		provinceSpinner = (Spinner) findViewById(R.id.provinceSpinner);
		schoolSpinner = (Spinner) findViewById(R.id.schoolSpinner);
		collegeSpinner = (Spinner) findViewById(R.id.collegeSpinner);
		gradeSpinner = (Spinner) findViewById(R.id.gradeSpinner);
		sexSpinner = (Spinner) findViewById(R.id.sexSpinner);
		searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);
		provinceSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, provinces));
		schoolSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, schools));
		collegeSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, colleges));
		gradeSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, grades));
		sexSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, sexes));
		provinceSpinner.setOnItemSelectedListener(new SchoolSpinnerListener(this));
		schoolSpinner.setOnItemSelectedListener(new CollegeSpinnerListener(this));
		collegeSpinner.setOnItemSelectedListener(new NoOpSchoolSelectedListener(this));
		gradeSpinner.setOnItemSelectedListener(new NoOpProvinceSelectedListener(this));
		// The search box drives two paths: typing goes to SchoolSearchWatcher, and picking a
		// suggestion goes to SearchResultClickListener.
		searchInput.addTextChangedListener(new SchoolSearchWatcher(this));
		searchInput.setOnItemClickListener(new SearchResultClickListener(this));
		// 请求省份列表
		new HttpRequester(this).postUrl("http://203.0.113.10/api.php/api.php?action=getprovinces",
				new ResultHandler() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONArray array = new JSONArray(response);
							// The reply replaces the whole array with names only, so the
							// placeholder disappears and the first province becomes the spinner's
							// default selection once the new adapter is set.
							provinces = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								provinces[i] = array.getJSONObject(i).getString("name");
							}
							provinceSpinner.setAdapter(new ArrayAdapter<String>(SearchFilterActicity.this,
									android.R.layout.simple_spinner_dropdown_item, provinces));
						} catch (Exception e) {
							// Any failure, including a reply that is not a JSON array, is printed
							// and leaves the placeholder-only adapter in place.
							e.printStackTrace();
						}
					}
				});
	}
}
