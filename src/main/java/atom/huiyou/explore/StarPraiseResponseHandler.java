/*
 * Updates one star row after the praise request succeeds, toggling it between praised and not
 * praised.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.ResultHandler;

class StarPraiseResponseHandler extends ResultHandler
{
	private final StarPraiseClickListener listener;
	private final FriendProfile person;
	private final TextView countView;
	private final int count;
	private final ImageView loveView;
	
	StarPraiseResponseHandler(StarPraiseClickListener listener,FriendProfile person, TextView countView, int count,
			ImageView loveView){
		this.listener = listener;
		this.person = person;
		this.countView = countView;
		this.count = count;
		this.loveView = loveView;
	}

	@Override
	public void onSuccess(String result) {
		{
			// isBlocked is the praised flag. If it is set, the tap withdraws the praise, so the
			// count drops by one and the heart empties. Otherwise the count rises, e.g. 5 becomes
			// 6.
			if (person.isBlocked) {
	
				countView.setText(new StringBuilder().append(count - 1)
						.toString());
				loveView.setImageResource(R.drawable.love_normal);
				person.isBlocked = false;
				person.remark = new StringBuilder().append(count - 1)
						.toString();
			} else {
	
				loveView.setImageResource(R.drawable.love_pressed);
				person.isBlocked = true;
				countView.setText(new StringBuilder().append(count + 1)
						.toString());
				person.remark = new StringBuilder().append(count + 1)
						.toString();
			}
			// remark is updated before the adapter refresh, so the rebound row and its new
			// listener start from the new count.
			listener.adapter.activity.adapter.notifyDataSetChanged();
		
		}

	}
}
