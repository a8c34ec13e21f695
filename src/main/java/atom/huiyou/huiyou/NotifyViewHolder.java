/*
 * Holds the child views of one notification row so that recycled rows skip findViewById.
 */
package atom.huiyou.huiyou;

import android.widget.ImageView;
import android.widget.TextView;

class NotifyViewHolder {
	TextView nameView;
	TextView contentView;
	TextView countView;
	ImageView iconView;
	final NotifyListAdapter adapter;
	

	NotifyViewHolder(NotifyListAdapter adapter){
		this.adapter = adapter;
	}
}
