/*
 * Opens LookImageActivity for a post with a single image, always passing index 0 of a total of 1.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class SingleImageClickListener implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	private final String imagePath;

	SingleImageClickListener(QuestionListItemDetail questionListItemDetail, String imagePath) {
		this.detail = questionListItemDetail;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick( View v ) {
		// This uses the same "pic", "current" and "sum" keys as ImageClickListener, with fixed
		// values.
		Intent intent = new Intent( detail.context , LookImageActivity.class );
		intent.putExtra( "pic" , imagePath );
		// 点击的是第几个
		intent.putExtra( "current" , 0 );
		// 共有多少个
		intent.putExtra( "sum" , 1 );
		detail.context.startActivity( intent );
	}
	
}
