/*
 * Opens the notification screen for the tapped row's type and clears that row's badge.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.chat.NotifyActivity;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	final HomeMainActicity activity;

	NotifyItemClickListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(activity, NotifyActivity.class);
		intent.putExtra("type", activity.notifications.get(position).notifyType);
		activity.startActivity(intent);
		// The count is zeroed locally after launching, and the adapter is redrawn so the badge is
		// gone on return.
		activity.notifications.get(position).Count = 0;
		activity.systemNotifyAdapter.notifyDataSetChanged();

	}
}
