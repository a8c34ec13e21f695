/*
 * Lists daily featured users fetched from the server, with an optional sex filter. onCreate sends
 * the first request to listUrl and StarListResponseHandler receives it. applyFilter rebuilds
 * filtered from allStars by filterMode and hides the menu. Picking a sex in ChoiseActivity
 * rewrites listUrl with a sex parameter and sends the request again through the same handler.
 */
package atom.huiyou.explore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;

public class StartListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_star_list);
		context = this;
		starList = (XListView) findViewById(R.id.friendList);
		starList.setPullLoadEnable(false);
		starList.setPullRefreshEnable(true);
		starList.setXListViewListener(new StarListRefreshListener(this));

		starList.setOnItemClickListener(new StarListItemClickListener(this));

		adapter = new StarListAdapter(this);
		starList.setAdapter(adapter);
		new HttpRequester(this).postUrl(listUrl, listCallback);
	}

	/**
	 * Does nothing while allStars is empty, which leaves the menu shown. Otherwise filtered is
	 * cleared first so repeated calls do not pile up; mode 0 copies every entry and mode 2 keeps
	 * those whose sex is 女.
	 */
	final void applyFilter() {
		if (allStars.size() > 0) {
			int size = allStars.size();
			filtered.clear();
			switch (filterMode) {
			case 0:
				filtered.addAll(allStars);
				break;
			case 1:
				size = allStars.size();
				for (int i = 0; i < size; i++) {
					if ("男".equals(allStars.get(i).sex)) {
						filtered.add(allStars.get(i));
					}
				}
				filtered.addAll(allStars);
				break;
			case 2:
				for (int i = 0; i < size; i++) {
					if ("女".equals(allStars.get(i).sex)) {
						filtered.add(allStars.get(i));
					}
				}
				break;
			}

			adapter.notifyDataSetChanged();

			menuBody.setVisibility(View.GONE);
			menuTop.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		exitWithAnimation();
	}

	Context context;


	XListView starList;

	/**
	 * Starting URL; onActivityResult replaces it with a sex-filtered one, and the new value stays
	 * in use for later requests.
	 */
	String listUrl = "http://203.0.113.10/api.php?action=dailystart";

	StarListAdapter adapter;

	@Override
	public void back(View v) {
		exitWithAnimation();
	}

	private void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	ArrayList<FriendProfile> filtered = new ArrayList<FriendProfile>();
	ArrayList<FriendProfile> allStars = new ArrayList<FriendProfile>();
	/**
	 * One handler instance serves both the first load and every later request.
	 */
	ResultHandler listCallback = new StarListResponseHandler(this);
	// 1: 帅哥; 2: 美女
	private int filterMode = 0;

	public void choise(View v) {
		Intent i = new Intent(this, ChoiseActivity.class);
		// Passes the id of the sex options array resource; ChoiseActivity's answer comes back in
		// onActivityResult.
		i.putExtra("id", R.array.sex);
		startActivityForResult(i, 1);
		overridePendingTransition(R.anim.top_in, R.anim.top_out);
	}

	int pageNum = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is acted on, so cancelling keeps the current list, and the request code
		// is not checked; the chosen value is appended to the URL and paging restarts at 1.
		if (resultCode == RESULT_OK) {
			listUrl = "http://203.0.113.10/api.php?action=dailystart&sex="
					+ data.getExtras().getString("selected");
			pageNum = 1;
			new HttpRequester(StartListActivity.this).postUrl(listUrl, listCallback);
		}
	}

}
