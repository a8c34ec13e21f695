/*
 * Hides the activity's uploading layout and shows a success toast. Because it touches views, it
 * has to run on the UI thread.
 */
package atom.huiyou.tabmy;

import android.view.View;
import android.widget.Toast;

class HideProgressRunnable implements Runnable {

	final MyPersonDataModifyActivity activity;

	HideProgressRunnable(MyPersonDataModifyActivity atvt) {
		activity = atvt;
	}

	@Override
	public void run() {
		activity.uploadingLayout.setVisibility(View.GONE);
		Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();

	}

}
