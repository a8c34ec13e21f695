/*
 * Opens ImagePickActivity for the tapped folder, passing its image paths as "data" and the current
 * semicolon-joined selection as "picturePaths". The result comes back to
 * ImageScanActivity.onActivityResult under request code 0.
 */
package atom.huiyou.imagescan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;

import java.util.ArrayList;
import java.util.List;

class FolderClickListener implements AdapterView.OnItemClickListener {
	final ImageScanActivity activity;

	FolderClickListener(ImageScanActivity activity) {
		this.activity = activity;			
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {// parent即GridView，view即选择项的视图，position为选择项的位置
		// 获取选中目录的所有图片地址
		List list = (List) activity.folderMap
				.get(((ImageFolder) activity.folders
						.get(position)).getFolderName());
		// 构建一个Intent对象，参数一是当前界面，参数二是即将跳转到的界面
		Intent intent = new Intent(activity, ImagePickActivity.class);
		// 在启动界面时，将参数通知到被启动界面	
		intent.putStringArrayListExtra("data",
				(ArrayList) list);
		intent.putExtra("picturePaths", activity.selectedPaths);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.left_in,
				R.anim.left_out);
	}
}
