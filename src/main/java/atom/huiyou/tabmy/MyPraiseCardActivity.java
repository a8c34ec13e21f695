/*
 * Lists praised cards from the URL in the "path" extra, adding the current page number to it.
 * PraiseCardResponseCallback handles the response, and separate listeners handle refresh and item
 * clicks. A detail screen that returns result code 5 updates the praise count, comment count and
 * praised flag of one row.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPraiseCardActivity extends BaseActivity {
	/**
	 * Read by loadData on every call; this class never changes it.
	 */
	int page = 1;
	Context context;
	XListView listView;
	PraiseCardAdapter adapter;
	List<HashMap> items = new ArrayList<HashMap>();
	Html.ImageGetter imageGetter;

	final void loadData() {
		String path = getIntent().getStringExtra("path");
		HttpRequester requester = new HttpRequester(this);
		// For example, a path ending in "type=blogcard" with page 1 becomes
		// "...type=blogcard&page=1".
		requester.postUrl(path + "&page=" + page,
				new PraiseCardResponseCallback(this));
	}

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);

	}

	public void clickGoBack(View ev) {
		goBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// itemFlag is the row index and defaults to 0 if missing. isPraised is stored as "1" only
		// when it equals "1", and as "0" otherwise.
		if (resultCode == 5) {
			String isPraised = data.getStringExtra("isPraised");
			String praiseCount = data.getStringExtra("praiseCount");
			String commentCount = data.getStringExtra("discussCount");
			int itemFlag = data.getIntExtra("itemFlag", 0);
			items.get(itemFlag).put("praise", praiseCount);
			items.get(itemFlag).put("discussCount", commentCount);
			if ("1".equals(isPraised)) {
				items.get(itemFlag).put("ispraised", "1");
			} else {
				items.get(itemFlag).put("ispraised", "0");
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmy_praise_card);
		listView = (XListView) findViewById(R.id.listview);
		adapter = new PraiseCardAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PraiseCardItemClickListener(this));
		// Only pull-to-refresh is enabled; loading more by pulling up is off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new PraiseCardRefreshListener(this));
		context = this;
		imageGetter = new PraiseCardImageGetter(this);
		loadData();
	}
}
