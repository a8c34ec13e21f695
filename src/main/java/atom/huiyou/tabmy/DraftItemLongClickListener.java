package atom.huiyou.tabmy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press asks to delete the draft.
 */
class DraftItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyDraftBoxActivity activity;

	DraftItemLongClickListener(MyDraftBoxActivity atvt) {
		activity = atvt;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Subtracts the header row, as in the click listener.
		int resetPosition = position-1;
		activity.confirmDelete(resetPosition);
		// Returning true consumes the long press, so the normal click does not also fire.
		return true;
	}
}
