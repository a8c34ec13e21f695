/*
 * Entry screen for search that offers a keyword search and a filter search, each opened with a
 * left slide; the back key and clickGoBack both close it with a right slide.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;

public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_search_activity);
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
	 * item1 opens the keyword search and item2 the filter search; other ids open nothing.
	 */
	public void clickTypeItem(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.item1:
			i = new Intent(SearchActivity.this, SearchKeywordActivity.class);
			break;
		case R.id.item2:
			i = new Intent(SearchActivity.this, SearchFilterActicity.class);
			break;
		}
		if (i != null) {
			startActivityForResult(i, 1);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}
}
