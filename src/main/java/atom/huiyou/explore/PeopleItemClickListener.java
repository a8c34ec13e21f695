/*
 * Opens PersonalRoomActivity for a tapped nearby person, passing the profile's user id as the "id"
 * extra and sliding in from the left.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.personalroom.PersonalRoomActivity;

class PeopleItemClickListener implements OnItemClickListener {

	final PeopleAroundActivity activity;

	PeopleItemClickListener(PeopleAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1, the first row under the header, maps to items index 0.
		Intent intent = new Intent(activity, PersonalRoomActivity.class);
		// 列表头部占一个位置
		FriendProfile profile = (FriendProfile) activity.items.get(position - 1);
		// The id is the string read from the reply's userid field.
		intent.putExtra("id", profile.id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.left_in,R.anim.left_out);
	}
}
