/*
 * Tapping a picture cell asks, through confirmDelete, whether to remove that picture; nothing is
 * removed until the user confirms.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.AdapterView;

class PictureItemClickListener implements AdapterView.OnItemClickListener {
	
	private final PublishHuiYuActivity activity;
	
	PictureItemClickListener(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.confirmDelete(position);
	}

}
