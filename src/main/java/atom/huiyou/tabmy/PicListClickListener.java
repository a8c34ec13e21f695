/*
 * Opens the full-screen image viewer for one picture of a multi-picture post. It passes the whole
 * semicolon-separated picture string, the tapped index and the total picture count.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

/**
 * 查看帖子配图事件监听
 */
class PicListClickListener implements View.OnClickListener {
	final PraiseListAdapter adapter;

	private final String pic;

	/**
	 * Index within the displayed grid, 0 to 8, while sum is the full picture count, which can
	 * exceed 9.
	 */
	private final int current;
	
	private final int sum;
	PicListClickListener(final PraiseListAdapter adapter, String pic,int current,int sum) {
		this.adapter = adapter;
		this.pic = pic;
		this.current=current;
		this.sum=sum;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(adapter.context, LookImageActivity.class);
		in.putExtra("pic", pic);
		in.putExtra("current", current);
		in.putExtra("sum", sum);
		adapter.context.startActivity(in);
	}

}
