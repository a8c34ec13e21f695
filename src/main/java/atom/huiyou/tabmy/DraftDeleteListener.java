/*
 * Carries out a confirmed draft deletion. It deletes the draft_box row matching the draft's id,
 * then removes the same entry from the in-memory list and refreshes the adapter, so the database
 * and the list stay matched.
 */
package atom.huiyou.tabmy;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import atom.huiyou.db.HuiyouDb;

class DraftDeleteListener implements DialogInterface.OnClickListener {
	final MyDraftBoxActivity activity;
	private final int position;
	
	DraftDeleteListener(MyDraftBoxActivity atvt, int idx){
		activity = atvt;
		position = idx;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SQLiteDatabase db = HuiyouDb.getInstance().reopenDatabase();
		db.delete("draft_box", "id=?", new String[] { activity.drafts
				.get(position).get("id").toString() });
		db.close();
		// The entry is removed only after the delete, because the id was read from it.
		activity.drafts.remove(position);
		activity.draftAdapter.notifyDataSetChanged();
		Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

}
