/*
 * Opens LookImageActivity for one image of a multi-image post, passing its path together with its
 * index and the total image count.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ImageClickListener implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	private final String imagePath;
	/**
	 * Position of this image among the post's images, sent as "current" alongside total as "sum".
	 */
	private final int index;
	private final int total;

	ImageClickListener(QuestionListItemDetail questionListItemDetail, String path, int current, int sum) {
		this.detail = questionListItemDetail;
		this.imagePath = path;
		index = current;
		total = sum;
	}

	@Override
	public void onClick( View v ) {
		Intent intent = new Intent( detail.context , LookImageActivity.class );
		intent.putExtra( "pic" , imagePath );
		// 点击的是第几个
		intent.putExtra( "current" , index );
		// 共有多少个
		intent.putExtra( "sum" , total );
		// The viewer is started from the detail screen's context; the listener itself holds no
		// view state.
		detail.context.startActivity( intent );
	}
}
