/*
 * Caches a draft row's title and content views so that recycled rows skip findViewById.
 */
package atom.huiyou.tabmy;

import android.widget.TextView;

final class DraftViewHolder {
	final DraftAdapter adapter;
	
	DraftViewHolder(DraftAdapter adt){
		adapter = adt;
	}

	TextView titleView;
	TextView contentView;
}
