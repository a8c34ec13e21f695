/*
 * Opens LookImageActivity for a tapped grid picture. It passes the whole semicolon-separated url
 * string, the tapped index as "current" and the total url count as "sum".
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class PicListClickListener2 implements View.OnClickListener{
	final CollectListAdapter adapter;
	private final int position,count;
	private final String pic;
	
	PicListClickListener2(CollectListAdapter adapter,String pic,int position,int count){
		this.adapter=adapter;
		this.pic=pic;
		this.position=position;
		this.count=count;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context, LookImageActivity.class);
		intent.putExtra("pic", pic);
		intent.putExtra("current", position);
		intent.putExtra("sum", count);
		adapter.context.startActivity(intent);
	}
	
}
