/*
 * Screen that lists system recommendations from one server endpoint in an XListView, with
 * pull-to-refresh and pull-to-load turned off. The first page is requested in onCreate.
 * clickChange spins the tapped view and requests the next page, and both replies go to the same
 * StarListCallback. Back, from the button or the system key, closes the screen with a slide-right
 * transition.
 */
package atom.huiyou.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;

public class SystemListActivity extends BaseActivity{
	private XListView listView;
	StarListAdapter2 adapter;
	private String url = "http://203.0.113.10/api.php?action=systemrecommend";
	Context context;
	ArrayList items = new ArrayList();
	private int page = 1;
	private ResultHandler callback = new StarListCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_system_list);
		listView = (XListView) findViewById(R.id.explore_system_list);
		adapter = new StarListAdapter2(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StarItemClickListener(this));
		new HttpRequester(this).postUrl(url, callback);
		context = this;
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}
	
	@Override
	public void back(View v) {
		closeWithAnimation();
	}
	
	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}
	
	/**
	 * finish comes before overridePendingTransition so that right_in and right_out replace the
	 * default closing animation.
	 */
	private void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.right_in,
				R.anim.right_out);
	}
	
	public void clickChange(View v) {
		Animation roate = AnimationUtils
				.loadAnimation(this, R.anim.rotate);
		v.startAnimation(roate);
		HttpRequester request = new HttpRequester(this);
		// page starts at 1 for the first request, which carries no page parameter, so the first
		// tap asks for page 2 and the next for page 3, with no upper bound.
		page++;
		request.postUrl(url+"&page=" + page, callback);
	}
	
	
}
