/*
 * Dialog handler bound at construction to one image position; confirming removes that entry from
 * imagePaths and refreshes the image grid.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;

class CardCreateRemoveImageListener implements DialogInterface.OnClickListener{
	final CardCreateActivity activity;
	private final int position;
	CardCreateRemoveImageListener(CardCreateActivity act,int i){
		activity = act;
		position = i;
	}
	public void onClick(DialogInterface dialog, int i) {
		activity.imagePaths.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
	}
}
