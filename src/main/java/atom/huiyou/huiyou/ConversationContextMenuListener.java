/*
 * Builds the long-press menu for a conversation row.
 */
package atom.huiyou.huiyou;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class ConversationContextMenuListener implements View.OnCreateContextMenuListener {
	final HomeMainActicity activity;

	ConversationContextMenuListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		// The row position is stored as the group id of both items, so the menu handler can tell
		// which conversation was pressed; item ids 0 and 1 separate the two choices.
		menu.add(position, 0, 0, "删除");
		menu.add(position, 1, 0, "返回");
	}
}
