/*
 * Binds a fixed index from a VoteListAdapter and, on click, passes that index to voteFor on the
 * adapter's activity.
 */
package atom.huiyou.explore;

import android.view.View;

class IndexClickListener implements View.OnClickListener {

	final VoteListAdapter owner;
	private final int index;

	IndexClickListener(VoteListAdapter owner, int index) {
		super();
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.activity.voteFor(index);
	}

}
