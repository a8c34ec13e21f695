/*
 * Toggles the tapped image's flag between 0 and 1 and keeps selectedCount and the confirm label in
 * step. It then redraws the grid so the checkmark follows the flag.
 */
package atom.huiyou.imagescan;

import android.view.View;
import android.widget.AdapterView;

class PickItemClickListener implements AdapterView.OnItemClickListener {
	final ImagePickActivity activity;

	PickItemClickListener(ImagePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long index) {
		// Only 0 counts as unselected; any other value is treated as selected and reset to 0.
		if (activity.checkedFlags[position] == 0) {// 未被选中
			activity.checkedFlags[position] = 1;
			activity.selectedCount += 1;
			activity.confirmButton.setText("确定(" + activity.selectedCount
					+ ")");
		} else {
			activity.checkedFlags[position] = 0;
			activity.selectedCount -= 1;
			activity.confirmButton.setText("确定(" + activity.selectedCount
					+ ")");
		}
		activity.adapter.notifyDataSetChanged();
	}
}
