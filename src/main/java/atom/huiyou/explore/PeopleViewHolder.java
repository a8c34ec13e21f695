/*
 * Holds the child views of one nearby-people row so PeopleAdapter can rebind a recycled row
 * without repeated findViewById calls.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PeopleViewHolder {

	final PeopleAdapter adapter;

	PeopleViewHolder(PeopleAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView faceView;
	ImageView sexView;
	TextView nameView;
	TextView addFriendView;
	TextView introView;
	LinearLayout flagLayout;
}
