/*
 * Binds SystemListActivity's items, a list of FriendProfile, to rows of explore_system_list_item
 * showing the name, introduction, a sex icon, flag badges and a face image. Each bind attaches a
 * new AddFriendClickListener for that row's profile and shows the add-friend icon only for
 * non-friends. Data is read from the activity on every call, and rows are reused through a
 * StarViewHolder in the view tag. StarListCallback refills the list and calls
 * notifyDataSetChanged.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

class StarListAdapter2 extends BaseAdapter {
    final SystemListActivity activity;

    StarListAdapter2(SystemListActivity systemListActivity) {
        this.activity = systemListActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StarViewHolder starViewHolder;
        // A new row is inflated and its six child views are cached when nothing can be recycled;
        // otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.explore_system_list_item, null);
            starViewHolder = new StarViewHolder(this);
            starViewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
            starViewHolder.addFriendIcon = (ImageView) convertView.findViewById(R.id.addFriendText);
            starViewHolder.introduce = (TextView) convertView.findViewById(R.id.introduce);
            starViewHolder.flagLayout = (LinearLayout) convertView.findViewById(R.id.flag);
            starViewHolder.faceImage = (ImageView) convertView.findViewById(R.id.faceImage);
            starViewHolder.sexImage = (ImageView) convertView.findViewById(R.id.sexImage);
            convertView.setTag(starViewHolder);
        } else {
            starViewHolder = (StarViewHolder) convertView.getTag();
        }
        FriendProfile friendProfile = (FriendProfile) this.activity.items.get(position);
        // Visibility is set in both branches because a recycled row may still carry the state of a
        // different profile.
        if (!friendProfile.isFriend) {
            starViewHolder.addFriendIcon.setVisibility(View.VISIBLE);
        } else {
            starViewHolder.addFriendIcon.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, so a recycled icon always refers to the profile
        // now shown and not the one it was first bound to.
        starViewHolder.addFriendIcon.setOnClickListener(new AddFriendClickListener(this, friendProfile));
        starViewHolder.userName.setText(friendProfile.userName);
        starViewHolder.introduce.setText(friendProfile.introduce);
        // Only an exact match of the male string picks boy_icon; any other value picks girl_icon.
        if ("男".equals(friendProfile.sex)) {
            starViewHolder.sexImage.setImageResource(R.drawable.boy_icon);
        } else {
            starViewHolder.sexImage.setImageResource(R.drawable.girl_icon);
        }
        // TimeUtil.showFlags fills flagLayout from the profile's flag string, using the activity's
        // context.
        TimeUtil.showFlags(this.activity.context, starViewHolder.flagLayout, friendProfile.flag);
        // The face URL is a fixed server path plus the profile's face value.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + friendProfile.face, starViewHolder.faceImage);
        return convertView;
    }
}
