/*
 * Renders each FriendProfile in PeopleAroundActivity.items as a row with name, distance text, sex
 * icon, introduction, flags and face image. A row view is inflated once and its child views are
 * kept in a PeopleViewHolder tag, so a recycled view only has its contents rebound. The face is
 * loaded by Universal Image Loader from a server path built by appending f.face.
 */
package atom.huiyou.explore;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.util.LogUtil;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

class PeopleAdapter extends BaseAdapter {

	final PeopleAroundActivity activity;

	PeopleAdapter(PeopleAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		PeopleViewHolder holder = null;
		if (view == null) {
			holder = new PeopleViewHolder(this);
			view = LayoutInflater.from(activity).inflate(R.layout.explore_people_list_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.userName);
			holder.flagLayout = (LinearLayout) view.findViewById(R.id.flag);
			holder.addFriendView = (TextView) view.findViewById(R.id.addFriendText);
			// These colours are set only when the row is created; they are the same for every row,
			// so rebinding does not repeat them.
			holder.addFriendView.setTextColor(Color.BLACK);
			holder.addFriendView.setBackgroundColor(Color.WHITE);
			holder.faceView = (ImageView) view.findViewById(R.id.faceImage);
			holder.sexView = (ImageView) view.findViewById(R.id.sexImage);
			holder.introView = (TextView) view.findViewById(R.id.introduce);
			view.setTag(holder);
		} else {
			holder = (PeopleViewHolder) view.getTag();
		}
		FriendProfile f = (FriendProfile) activity.items.get(pos);
		holder.nameView.setText(f.userName);
		// addFriendView shows the signature field, which the people handlers fill with the
		// distance text, such as "1.23 km".
		holder.addFriendView.setText(f.signature);
		LogUtil.logInfo(pos + "   " + f.sex);
		// Only the exact value "男" selects the boy icon; every other value gets the girl icon.
		if (f.sex.equals("男")) {
			holder.sexView.setImageResource(R.drawable.boy_icon);
		} else {
			holder.sexView.setImageResource(R.drawable.girl_icon);
		}
		holder.introView.setText(f.introduce);
		TimeUtil.showFlags(activity, holder.flagLayout, f.flag);
		ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + f.face, holder.faceView);
		return view;
	}
}
