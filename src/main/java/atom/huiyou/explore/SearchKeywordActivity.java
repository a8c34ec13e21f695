/*
 * Keyword search for user profiles: clickSearch shows a loading overlay and posts the typed text,
 * and SearchKeywordResponseHandler handles the reply. Both pull gestures are off, so the result
 * list changes only through new searches.
 */
package atom.huiyou.explore;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchKeywordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_search_keyword);
		loadingLayout = (RelativeLayout) findViewById(R.id.uploadingLayout);
		// The overlay starts hidden; clickSearch makes it visible.
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setOnClickListener(new EmptyClickListener2(this));
		keywordInput = (EditText) findViewById(R.id.content);
		results = new ArrayList<FriendProfile>();
		resultList = (XListView) findViewById(R.id.listView);
		adapter = new SearchKeywordAdapter(this);
		resultList.setOnItemClickListener(new SearchKeywordItemClickListener(this));
		resultList.setAdapter(adapter);
		resultList.setPullLoadEnable(false);
		resultList.setPullRefreshEnable(false);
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

	private EditText keywordInput;

	ArrayList<FriendProfile> results;

	private XListView resultList;
	SearchKeywordAdapter adapter;
	
	/**
	 * The keyword is sent as typed, with no trimming or empty check, and the overlay is shown
	 * before the request goes out; nothing in this method hides it again.
	 */
	public void clickSearch(View v) {
		loadingLayout.setVisibility(View.VISIBLE);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "keysearch"));
		values.add(new BasicNameValuePair("key", keywordInput.getText().toString()));
		new HttpRequester(this).post("http://203.0.113.10/api.php", values, new SearchKeywordResponseHandler(this));
	}
	
	RelativeLayout loadingLayout;
}
