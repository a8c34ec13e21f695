/*
 * Grid tap handler that passes the tapped position to the activity's confirmDeleteImage.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

class CardCreateItemClickListener implements AdapterView.OnItemClickListener{
	final CardCreateActivity activity;
	CardCreateItemClickListener(CardCreateActivity act){
		activity = act;
	}
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long dbid) {
		activity.confirmDeleteImage(position);
	}
	

}
