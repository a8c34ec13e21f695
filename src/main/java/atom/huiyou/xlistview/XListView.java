/*
 * A ListView with a pull-down header and a footer that loads more on tap or on an upward swipe.
 * While the list is at its top, the header grows with the finger. On release it either starts a
 * refresh, if pulled at least 60 dp, or collapses. A release above the down point with the last
 * row visible loads more. refreshing and loading block repeat requests until stopRefresh or
 * stopLoadMore is called.
 */
package atom.huiyou.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部和上拉加载更多底部的ListView；头部占第0行
 */
public class XListView extends ListView {

	private XListViewListener listener;
	private LinearLayout header;
	private TextView headerHint;
	private TextView headerTime;
	private TextView footer;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * -1 means no gesture is being tracked; a move that arrives without a down takes its own
	 * position as the start.
	 */
	private float lastY = -1;
	private float downY;
	/**
	 * 60 dp in pixels: the pull that triggers a refresh, the height held while refreshing, and the
	 * base of the footer's 15 dp top and bottom padding.
	 */
	private final int refreshHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		headerTime.setTextSize(12.0F);
		header.addView(headerHint);
		header.addView(headerTime);
		LinearLayout headerBox = new LinearLayout(context);
		// The header starts at height 0 inside a wrapper, so the wrapper stays in the list as row
		// 0 while the visible part is resized through its own layout params.
		headerBox.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerBox);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footer.setText("查看更多");
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footerBox = new LinearLayout(context);
		footerBox.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerBox);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// GONE removes the footer's space as well as its text.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		// Collapsing to 0 also resets the hint to the pull text, since 0 is below refreshHeight.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
		// Clamped at 0, so pushing up past the top cannot give a negative height.
		params.height = Math.max(height, 0);
		header.setLayoutParams(params);
		headerHint.setText(height >= refreshHeight ? (refreshing ? "正在刷新..." : "松开刷新数据") : "下拉刷新");
	}

	private void startRefresh() {
		refreshing = true;
		// refreshing is set before the resize so the hint picks the refreshing text, and the
		// header is held open at exactly refreshHeight.
		setHeaderHeight(refreshHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Blocks a second request while one runs; loading clears only in stopLoadMore.
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footer.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y; downY keeps the start of the gesture for the swipe-up test on release.
			lastY = ev.getRawY();
			downY = lastY;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			// Movement since the previous event, not since the down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header tracks the finger only at the top of the list, with refresh allowed and
			// none running, and only when pulling down or when the header is already open, so
			// pushing up shrinks an open header.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (header.getLayoutParams().height > 0 || deltaY > 0)) {
				// Divided by 1.8 for resistance: a 90 px finger move opens the header by 50 px.
				setHeaderHeight((int) (header.getLayoutParams().height + deltaY / 1.8F));
				// Returning true skips ListView's own handling, so the list does not scroll while
				// the header is being pulled.
				return true;
			}
			break;
		// The raw action is not masked, so up, cancel and every other value, pointer events
		// included, end the gesture here.
		default:
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > 0) {
				// With refreshHeight 120 px, a header at 130 starts the refresh and settles at
				// 120; at 100 it snaps shut.
				if (header.getLayoutParams().height >= refreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (ev.getRawY() < downY && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
