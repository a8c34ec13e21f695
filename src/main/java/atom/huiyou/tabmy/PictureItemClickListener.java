/*
 * When a picture is tapped, opens LookImageActivity with the total count, the tapped index and
 * every picture name joined by semicolons.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.look.image.LookImageActivity;

/**
 * 我的图片Item点击事件
 */
class PictureItemClickListener implements AdapterView.OnItemClickListener{

	final MyPictureActivity activity;
	
	PictureItemClickListener(MyPictureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, LookImageActivity.class);
		int len = activity.pictures.size();
		intent.putExtra("sum", len);
		intent.putExtra("current", position);
		String pic = "";
		for(int i=0; i<len; i++){
			pic += (activity.pictures.get(i)+";");
		}
		// Drops the trailing separator: for the names a and b, the loop builds "a;b;" and this
		// step leaves "a;b".
		pic = pic.substring(0, pic.length()-1);
		intent.putExtra("pic", pic);
		activity.startActivity(intent);
	}

}
