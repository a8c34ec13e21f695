/*
 * Adapter for the friends screen that takes every count, item and row straight from the activity's
 * list, so callers change that list and then call notifyDataSetChanged. Rows reuse recycled views
 * through FriendItemView, then bind the name, introduction, a remotely loaded avatar, a sex icon
 * and flag badges. Each bind also attaches a FriendFaceClickListener carrying the row's position.
 */
package atom.huiyou.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the activity's friend list; the list is the single source for count and rows.
 */
class FriendsAdapter extends BaseAdapter {
    final FriendsListActivity activity;

    FriendsAdapter(FriendsListActivity fl) {
        this.activity = fl;
    }

    @Override
    public int getCount() {
        return activity.list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw list element; callers cast it to FriendInfo.
        return activity.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        FriendItemView friendItemView;
        // A null view means no recycled row is available, so the layout is inflated and its five
        // child views are looked up once and kept in the tag.
        if (view == null) {
            friendItemView = new FriendItemView(this);
            // Inflated with no parent, so layout params from the root of the row layout are
            // dropped.
            view = LayoutInflater.from(activity).inflate(R.layout.chat_people_item, null);
            friendItemView.nameTextView = ((TextView) view.findViewById(R.id.friendName));
            friendItemView.sexImageView = ((ImageView) view.findViewById(R.id.sexImage));
            friendItemView.faceImageView = ((ImageView) view.findViewById(R.id.friendFace));
            friendItemView.flagLinearLayout = ((LinearLayout) view.findViewById(R.id.friendFlag));
            friendItemView.introduceTextView = ((TextView) view.findViewById(R.id.introduce));
            view.setTag(friendItemView);
        } else {
            // Recycled rows must have been built here, or the cast fails.
            friendItemView = (FriendItemView) view.getTag();
        }
        // Every field is set on every bind, because a recycled row still shows the values of the
        // friend it held before.
        friendItemView.nameTextView.setText(((FriendInfo) activity.list.get(i)).userName);
        friendItemView.introduceTextView.setText(((FriendInfo) activity.list.get(i)).introduce);
        // Avatars load the small image under sml/ plus the face path.
        ImageLoader.getInstance().displayImage(
                (new StringBuilder("http://203.0.113.10/sml/")).append(
                        ((FriendInfo) activity.list.get(i)).face).toString(),
                friendItemView.faceImageView);
        // Any sex value other than this text, including empty, shows the boy icon; null throws.
        if (((FriendInfo) activity.list.get(i)).sex.equals("\u5973"))
            friendItemView.sexImageView.setImageResource(R.drawable.girl_icon);
        else
            friendItemView.sexImageView.setImageResource(R.drawable.boy_icon);
        // The row's flag layout is reused across rows, so what it shows comes from this
        // TimeUtil.showFlags call with the current friend's flag string on each bind.
        TimeUtil.showFlags(activity, friendItemView.flagLinearLayout, ((FriendInfo) activity.list.get(i)).flag);
        // A new listener is set on each bind, so a recycled row always opens the friend it shows
        // now.
        friendItemView.faceImageView.setOnClickListener(new FriendFaceClickListener(this, i));
        return view;
    }
}
