/*
 * Opens the full-screen image viewer for a post with a single picture. It passes that picture with
 * index 0 and a total of 1, in the same extras layout as PicListClickListener.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

/**
 * 查看帖子唯一配图事件监听
 */
class SinglePicClickListener implements View.OnClickListener {
	final PraiseListAdapter adapter;

	private final String pic;

	SinglePicClickListener(final PraiseListAdapter adapter, String pic) {
		this.adapter = adapter;
		this.pic=pic;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(adapter.context, LookImageActivity.class);
		in.putExtra("pic", pic);
		in.putExtra("current", 0);
		in.putExtra("sum", 1);
		adapter.context.startActivity(in);
	}

}
