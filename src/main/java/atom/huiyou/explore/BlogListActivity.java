/*
 * Shows one scrolling list of blogs made of three sections: followed, recommended and hot. The
 * adapter reads them through getItem by position. The list is fetched once in onCreate and fetched
 * again when a child screen returns result 15; both requests report to the same handler. When a
 * blog screen returns result 3, the follow state and the member and card counts carried back in
 * its Intent are merged into every record with that blog id, and the adapter is told to redraw.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.PushRecord;

import java.util.ArrayList;
import java.util.Iterator;

public class BlogListActivity extends BaseActivity {
	private ListView listView;
	boolean refreshing;
	TextView headView;
	TextView createView;
	boolean loading;
	/**
	 * The sections are shown in this order: followed first, then recommended, then hot. getItem
	 * depends on that order.
	 */
	ArrayList<PushRecord> followedBlogs;
	ArrayList<PushRecord> recommendedBlogs;
	ArrayList<PushRecord> hotBlogs;
	BlogListAdapter adapter;
	/**
	 * One handler instance serves both the first load and the reload on result 15.
	 */
	private ResultHandler responseHandler;

	public BlogListActivity() {
		followedBlogs = new ArrayList();
		recommendedBlogs = new ArrayList();
		hotBlogs = new ArrayList();
		// Created in the constructor so they exist before initViews binds the adapter and onCreate
		// issues the first request.
		adapter = new BlogListAdapter(this);
		responseHandler = new BlogListCallback(this);
	}

	// Maps a list position onto the followed, recommended and hot sections in turn.
	PushRecord getItem(int i) {
		// Example with 2 followed, 3 recommended and 4 hot: positions 0-1 read followed, 2-4 read
		// recommended at i-2, 5-8 read hot at i-5, and 9 or more falls through.
		int j = followedBlogs.size();
		int k = recommendedBlogs.size();
		int l = hotBlogs.size();
		if (i <= j - 1) {
			return followedBlogs.get(i);
		} else if (i <= (j + k) - 1) {
			return recommendedBlogs.get(i - j);
		} else if (i <= ((j + k) + l) - 1) {
			return hotBlogs.get((i - j) - k);
		} else {
			// Any position at or past the combined size of the three lists gives null.
			return null;
		}
	}

	private void initViews() {
		headView = (TextView) findViewById(R.id.exploreBlogTypeHead);
		createView = (TextView) findViewById(R.id.exploreBlogTypeCreate);
		createView.setOnClickListener(new CreateBlogClickListener(this));
		headView.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.exploreBlogListview);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new BlogListScrollListener(this));
		listView.setOnItemClickListener(new BlogItemClickListener(this));
		listView.setOnTouchListener(new BlogListTouchListener(this));
	}

	boolean isFollowed(String s) {
		Iterator iterator = followedBlogs.iterator();
		while (iterator.hasNext()) {
			// Matches on id only and stops at the first hit; a null argument never matches,
			// because equals returns false for it.
			if (((PushRecord) iterator.next()).id.equals(s)) {
				return true;
			}
		}
		return false;
	}

	final String getFollowTitle() {
		// Builds the followed header label with the count in parentheses, so 3 followed blogs give
		// a label ending in (3).
		return (new StringBuilder()).append("我关注的(").append(followedBlogs.size())
				.append(")").toString();
	}

	final void animateCreate() {
		// Slides the create view down by one full height of itself (toY of 1.0 relative to self)
		// over half a second, with no horizontal movement.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		animation.setDuration(500L);
		createView.startAnimation(animation);
		animation.setAnimationListener(new SlideAnimationListener(this));
	}

	/**
	 * Runs AutoHideRunnable on a new background thread, so its work happens off the UI thread.
	 */
	final void loadData() {
		(new Thread(new AutoHideRunnable(this))).start();
	}

	@Override
	public void back(View view) {
		finish();
		// Plays the right-side slide animations in place of the default close transition.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code, not the request code, so any child that returns 15 or
		// 3 reaches these branches.
		switch (resultCode) {

		default:
			break;

		case 15:
			(new HttpRequester(this))
					.postUrl("http://203.0.113.10/api.php?action=bloglist",
							responseHandler);
			break;

		case 3:
			// A blog screen that flagged isDraftBoxAdd is ignored here, and the lists stay as they
			// were.
			if (!data.getBooleanExtra("isDraftBoxAdd", false)) {
				String blogId = data.getExtras().get("id").toString();
				boolean noticed = data.getExtras().getBoolean("IsNoticed");
				data.getIntExtra("position", -1);
				// Taken before any list changes, so the branches below compare the returned
				// IsNoticed flag with the state the list had before.
				boolean followed = isFollowed(blogId);
				String membersNum = data.getStringExtra("membersNum");
				String cardsNum = data.getStringExtra("cardsNum");

				// Every record with this id in any section gets the returned member and card count
				// strings in articleType and face, since one blog can sit in several sections.
				for (Object item : followedBlogs) {
					PushRecord record = (PushRecord) item;
					if (record.id.equals(blogId)) {
						record.articleType = membersNum;
						record.face = cardsNum;
					}
				}
				for (Object item : recommendedBlogs) {
					PushRecord record = (PushRecord) item;
					if (record.id.equals(blogId)) {
						record.articleType = membersNum;
						record.face = cardsNum;
					}
				}
				for (Object item : hotBlogs) {
					PushRecord record = (PushRecord) item;
					if (record.id.equals(blogId)) {
						record.articleType = membersNum;
						record.face = cardsNum;
					}
				}

				// Follow: the blog is added to the front of the followed section, and only its
				// first copy in each other section is marked selected.
				if (noticed && !followed) {
					PushRecord newRecord = new PushRecord();
					newRecord.fromId = data.getStringExtra("blogName");
					newRecord.name = data.getStringExtra("blogIcon");
					newRecord.sex = data.getStringExtra("blogContent");
					newRecord.id = data.getStringExtra("id");
					newRecord.isSelected = true;
					newRecord.articleType = membersNum;
					newRecord.face = cardsNum;
					// Inserting at index 0 shifts every later position by one, which is why the
					// adapter refresh below is required.
					followedBlogs.add(0, newRecord);
					for (int k = 0; k < recommendedBlogs.size(); k++) {
						PushRecord record = recommendedBlogs.get(k);
						if (record.id.equals(blogId)) {
							record.isSelected = true;
							break;
						}
					}
					for (int l = 0; l < hotBlogs.size(); l++) {
						PushRecord record = hotBlogs.get(l);
						if (record.id.equals(blogId)) {
							record.isSelected = true;
							break;
						}
					}
				} else if (!noticed && followed) {
					// Unfollow: followed is true, so the search finds the record. Then the first
					// matching copy in recommended and in hot is unselected. When the flags
					// already agree, neither branch runs and only the counts change.
					int index = 0;
					for (int j = 0; j < followedBlogs.size(); j++) {
						if (blogId.equals(followedBlogs.get(j).id)) {
							index = j;
							break;
						}
					}
					followedBlogs.remove(index);
					for (int k = 0; k < recommendedBlogs.size(); k++) {
						PushRecord record = recommendedBlogs.get(k);
						if (record.id.equals(blogId)) {
							record.isSelected = false;
							record.articleType = membersNum;
							break;
						}
					}
					for (int l = 0; l < hotBlogs.size(); l++) {
						PushRecord record = hotBlogs.get(l);
						if (record.id.equals(blogId)) {
							record.isSelected = false;
							record.articleType = membersNum;
							break;
						}
					}
				}
				// Runs for every non-draft result 3, even when only the counts changed.
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_blog_type_main);
		initViews();
		(new HttpRequester(this)).postUrl(
				"http://203.0.113.10/api.php?action=bloglist", responseHandler);
	}
}
