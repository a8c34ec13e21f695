/*
 * Shows one blog's cards in a pull-to-refresh list and lets the user follow or unfollow the blog,
 * open cards and post new ones. The blog fields and the starting member and card counts arrive as
 * Intent extras, and the first page of cards is requested in onCreate. Follow changes and count
 * changes are written back onto the launching Intent itself. That Intent is returned with result 3
 * when the user leaves through back or onBackPressed, so the blog list can merge the changes.
 * Child screens report updated praise and comment counts (result 5), a newly posted card (result
 * 4) or a saved draft (result 9).
 */
package atom.huiyou.explore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlogMainActivity extends BaseActivity {
	XListView listView;
	String blogName;
	String blogIcon;
	String blogContent;
	boolean noticed;
	BlogMainAdapter adapter;
	String blogId;
	Context context;
	Html.ImageGetter imageGetter;
	/**
	 * Each element is a HashMap of card fields with keys such as praise, discussCount and
	 * ispraised; results 5 and 4 edit and insert these maps.
	 */
	List cards;
	/**
	 * Starts at 1 and is fixed into cardsUrl when readExtras runs.
	 */
	int page;
	int memberCount;
	int cardCount;
	private TextView titleView;
	private String cardsUrl;
	/**
	 * Set by result 9; it makes the returned Intent carry isDraftBoxAdd true, so the blog list
	 * skips its update.
	 */
	private boolean hasNewPost = false;
	private ResultHandler cardsCallback;

	public BlogMainActivity() {
		cards = new ArrayList();
		page = 1;
		cardsCallback = new BlogMainLoadCallback(this);
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.listview);
		adapter = new BlogMainAdapter(this);
		listView.setAdapter(adapter);
		// Only pull-to-refresh is enabled; loading more at the bottom is off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new BlogMainItemClickListener(this));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(blogName);
		listView.setXListViewListener(new BlogMainPullListener(this));
	}

	private void readExtras() {
		setContentView(R.layout.explore_blog_main);
		if (!getIntent().getExtras().isEmpty()) {
			Bundle extras = getIntent().getExtras();
			blogName = extras.get("blogName").toString();
			blogIcon = extras.get("blogIcon").toString();
			blogContent = extras.getString("blogContent");
			blogId = extras.getString("id");
			noticed = extras.getBoolean("IsNoticed");
			// The URL carries the blog id and the page number at this moment, which is 1 as set in
			// the constructor.
			cardsUrl = (new StringBuilder()).append(
					"http://203.0.113.10/api.php?action=blogcard&blogid=")
					.append(blogId).append("&page=").append(page).toString();
		} else {
			Toast.makeText(this, "页面出错", Toast.LENGTH_SHORT).show();
		}
	}

	private void finishWithResult() {
		// Both paths return result 3 with this activity's own launch Intent, which holds the
		// original blog extras plus whatever notice and onActivityResult wrote onto it.
		if (hasNewPost) {
			getIntent().putExtra("isDraftBoxAdd", true);
			setResult(3, getIntent());
		}
		setResult(3, getIntent());
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void back(View view) {
		finishWithResult();
	}

	public void notice(View v) {
		Intent i = getIntent();
		TextView btn = (TextView) v;
		// The toggle changes the label, the flag and the returned Intent before the server call;
		// nothing here undoes it if the request fails.
		if (noticed) {
			btn.setText(AppConstants.followLabel);
			noticed = false;
			i.putExtra("IsNoticed", false);
			// memberCount moves by one in each direction, so 10 becomes 11 on follow and goes back
			// to 10 on unfollow.
			memberCount--;
			adapter.notifyDataSetChanged();
		} else {
			btn.setText(AppConstants.unfollowLabel);
			noticed = true;
			i.putExtra("IsNoticed", true);
			memberCount++;
			adapter.notifyDataSetChanged();
		}
		// Reset to false here, though finishWithResult sets it to true again if result 9 arrived
		// earlier.
		i.putExtra("isDraftBoxAdd", false);
		i.putExtra("membersNum", new StringBuilder(String.valueOf(memberCount)).toString());
		i.putExtra("cardsNum", new StringBuilder(String.valueOf(cardCount)).toString());
		String url = "http://203.0.113.10/api.php?action=noticeblog&blogid="
				+ blogId;
		new HttpRequester(this).postUrl(url, new ResultHandler());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// itemFlag indexes cards directly; when it is missing, the default of 0 points at the
		// first card.
		if (resultCode == 5) {
			String isPraised = data.getStringExtra("isPraised");
			String praiseCount = data.getStringExtra("praiseCount");
			String discussCount = data.getStringExtra("discussCount");
			int itemFlag = data.getIntExtra("itemFlag", 0);
			((HashMap) cards.get(itemFlag)).put("praise", praiseCount);
			((HashMap) cards.get(itemFlag)).put("discussCount", discussCount);
			// Any value other than the string 1, including null, stores 0.
			if ("1".equals(isPraised)) {
				((HashMap) cards.get(itemFlag)).put("ispraised", "1");
			} else {
				((HashMap) cards.get(itemFlag)).put("ispraised", "0");
			}
			adapter.notifyDataSetChanged();
		} else if (resultCode == 4) {
			// Result 4 builds a card map from the returned extras, puts it at the top, increases
			// cardCount and the cardsNum extra together, and scrolls to the new card.
			HashMap htmp = new HashMap();
			htmp.put("cardId", data.getStringExtra("cardId"));
			htmp.put("userName", data.getStringExtra("userName"));
			htmp.put("title", data.getStringExtra("title"));
			htmp.put("content", data.getStringExtra("content"));
			htmp.put("time", data.getStringExtra("time"));
			htmp.put("praise", data.getStringExtra("praise"));
			htmp.put("discussCount", data.getStringExtra("discussCount"));
			htmp.put("imgs", data.getStringExtra("imgs"));
			htmp.put("ispraised", data.getStringExtra("ispraised"));
			cardCount++;
			getIntent().putExtra("cardsNum", new StringBuilder(
					String.valueOf(cardCount)).toString());
			cards.add(0, htmp);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
		}
		// Checked apart from the chain above, so result 9 only sets the flag.
		if (resultCode == 9) {
			hasNewPost = true;
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_blog_main);
		context = this;
		imageGetter = new BlogMainImageGetter(this);
		// Both counts are parsed from String extras; a missing or non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		memberCount = Integer.valueOf(getIntent().getStringExtra("membersNum"));
		cardCount = Integer.valueOf(getIntent().getStringExtra("cardsNum"));
		// readExtras must run before initViews, which puts blogName in the title, and before the
		// request that uses cardsUrl.
		readExtras();
		initViews();
		new HttpRequester(this).postUrl(cardsUrl, cardsCallback);
	}

	public void publishCard(View view) {
		Intent intent = new Intent(this,
				CardCreateActivity.class);
		// Passes this screen's id extra on as blogid, which CardCreateActivity sends with the new
		// card.
		intent.putExtra("blogid", getIntent().getStringExtra("id"));
		startActivityForResult(intent, 2);
	}
}
