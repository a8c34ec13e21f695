/*
 * Opens LookImageActivity for a post's single picture, passing its url string with "current" 0 and
 * "sum" 1.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class SinglePicClickListener2 implements View.OnClickListener{
	final CollectListAdapter adapter;
	private final String pic;
	
	SinglePicClickListener2(CollectListAdapter adapter,String pic){
		this.adapter=adapter;
		this.pic=pic;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context, LookImageActivity.class);
		intent.putExtra("pic", pic);
		intent.putExtra("current", 0);
		intent.putExtra("sum", 1);
		adapter.context.startActivity(intent);
	}
	
}
