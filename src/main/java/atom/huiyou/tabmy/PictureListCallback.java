/*
 * Handles the picture-list reply. It normalizes the text with TimeUtil.normalize, appends the
 * semicolon-separated names to activity.pictures and refreshes the grid adapter.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class PictureListCallback extends ResultHandler{
	
	final MyPictureActivity activity;
	
	PictureListCallback(MyPictureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		String r = TimeUtil.normalize(result);
		// A null result shows the "my pictures not found" toast and leaves the list untouched.
		if(r==null){
			Toast.makeText(activity, "没有找到我的图片", Toast.LENGTH_SHORT).show();
		}else{
			// For "a;b" two names are appended; a string without ';' is appended as a single name.
			if(r.contains(";")){
				String[] d = r.split(";");
				for(String dd:d){
					activity.pictures.add(dd);
				}
			}else{
				activity.pictures.add(r);
			}
			activity.pictureAdapter.notifyDataSetChanged();
		}
	}

}
