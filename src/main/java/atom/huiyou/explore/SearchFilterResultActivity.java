/*
 * Searches for profiles by school, college, grade and sex passed in the launching intent and shows
 * them in a pull-to-refresh list. onCreate sets up the list and sends the first request;
 * SearchResultResponseHandler receives the reply and refreshing goes through
 * SearchResultRefreshListener, both built with this activity.
 */
package atom.huiyou.explore;

import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchFilterResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_search_filter_result);
		results = new ArrayList<FriendProfile>();
		resultList = (XListView) findViewById(R.id.listView);
		adapter = new SearchResultAdapter(this);
		resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
		resultList.setAdapter(adapter);
		resultList.setPullLoadEnable(false);
		resultList.setPullRefreshEnable(true);
		resultList.setXListViewListener(new SearchResultRefreshListener(this));

		requestSearch();
	}

	/**
	 * Page number sent with every request; starts at 1.
	 */
	int page = 1;

	/**
	 * A criterion is added only when it differs from its prompt text, so a field still showing its
	 * prompt is left out of the request; action and page are always sent.
	 */
	public void requestSearch() {
		String univerity = getIntent().getStringExtra("university");
		String college = getIntent().getStringExtra("college");
		String grade = getIntent().getStringExtra("grade");
		String sex = getIntent().getStringExtra("sex");
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "conditionsearch"));
		values.add(new BasicNameValuePair("page", "" + page));
		if (!"请选择学校".equals(univerity)) {
			values.add(new BasicNameValuePair("university", univerity));
		}
		if (!"请选择学院".equals(college)) {
			values.add(new BasicNameValuePair("college", college));
		}
		if (!"请选择年级".equals(grade)) {
			values.add(new BasicNameValuePair("grade", grade));
		}
		if (!"请选择性别".equals(sex)) {
			values.add(new BasicNameValuePair("sex", sex));
		}
		new HttpRequester(this).post("http://203.0.113.10/api.php", values, new SearchResultResponseHandler(this));
	}

	@Override
	public void onBackPressed() {
		exitWithAnimation();
	}

	private void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void clickGoBack(View v) {
		exitWithAnimation();
	}

	/**
	 * Package-private, so the handler, listeners and adapter built with this activity can reach
	 * them.
	 */
	ArrayList<FriendProfile> results;
	XListView resultList;
	SearchResultAdapter adapter;

}
