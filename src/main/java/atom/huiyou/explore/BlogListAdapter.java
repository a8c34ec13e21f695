/*
 * Presents the three lists held by BlogListActivity (followed, recommended and hot) as one
 * continuous list, with the activity's getItem resolving a flat position into the right list. The
 * first row of each non-empty section shows a group header, and the other rows hide it. Each row
 * shows the follow or unfollow label from isSelected. It also attaches a NoticeClickListener
 * carrying the blog id and position.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.model.PushRecord;

import com.nostra13.universalimageloader.core.ImageLoader;

final class BlogListAdapter extends BaseAdapter
{
    final BlogListActivity activity;
    BlogListAdapter(BlogListActivity activity){
        this.activity = activity;
    }

    public int getCount()
    {
        // Total rows are the three section sizes summed. For example, 2 followed, 3 recommended
        // and 4 hot give 9 rows.
        return (this.activity.followedBlogs.size() + this.activity.recommendedBlogs.size() + this.activity.hotBlogs.size());
    }

    public Object getItem(int position)
    {
        return this.activity.getItem(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        BlogCardHolder holder;
        if (convertView == null )
        {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.explore_blog_type_main_item, null);
            ImageView iconView = (ImageView)convertView.findViewById(R.id.blogIcon);
            TextView groupHeadView = (TextView)convertView.findViewById(R.id.groupHeadViewText);
            TextView nameView = (TextView)convertView.findViewById(R.id.blogName);
            TextView membersView = (TextView)convertView.findViewById(R.id.menbersNum);
            TextView cardsView = (TextView)convertView.findViewById(R.id.cardsNum);
            TextView contentView = (TextView)convertView.findViewById(R.id.blogContent);
            TextView noticeView = (TextView)convertView.findViewById(R.id.noticeText);
            holder = new BlogCardHolder(this);
            holder.icon = iconView;
            holder.groupHeadText = groupHeadView;
            holder.contentText = contentView;
            holder.blogName = nameView;
            holder.membersText = membersView;
            holder.cardsText = cardsView;
            holder.noticeText = noticeView;
            convertView.setTag(holder);

        }
        else
        {
            holder = (BlogCardHolder)convertView.getTag();
        }
        Object record = this.activity.getItem(position);

        // Section starts follow the sizes: with 2 followed and 3 recommended, the recommended
        // header sits at position 2 and the hot header at 5. The size checks stop an empty section
        // from claiming its neighbour's first row. For example, with 0 followed, position 0 falls
        // through to the recommended test.
        if (position == 0 && this.activity.followedBlogs.size()>=1)
        {
            holder.groupHeadText.setVisibility(View.VISIBLE);
            holder.groupHeadText.setText(this.activity.getFollowTitle());
        }
        else if (position == this.activity.followedBlogs.size() && this.activity.recommendedBlogs.size()>=1)
        {
            holder.groupHeadText.setVisibility(View.VISIBLE);
            holder.groupHeadText.setText("校  园");
        }
        else if (position == this.activity.followedBlogs.size()+this.activity.recommendedBlogs.size() && this.activity.hotBlogs.size()>=1)
        {
            holder.groupHeadText.setVisibility(View.VISIBLE);
            holder.groupHeadText.setText("兴  趣");
        }
        else
        {
            // Hiding is required because a recycled row may carry a header from an earlier
            // position.
            holder.groupHeadText.setVisibility(View.GONE);
        }

        // The record's id is what NoticeClickListener later compares against the followed,
        // recommended and hot lists.
        String type = ((PushRecord) record).id;
        if (((PushRecord) record).isSelected)
        {
            holder.noticeText.setText(AppConstants.unfollowLabel);
        }
        else
        {
            holder.noticeText.setText(AppConstants.followLabel);
        }

        // In this parse the name field holds the icon path, which is appended to a fixed image
        // base.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + ((PushRecord) record).name, holder.icon);

        holder.blogName.setText( ((PushRecord) record).fromId);
        holder.contentText.setText(((PushRecord) record).sex);
        // articleType holds the member count and face holds the post count, as BlogListCallback
        // fills them.
        holder.membersText.setText("成员" + ((PushRecord) record).articleType );
        holder.cardsText.setText("帖子" + ((PushRecord) record).face);
        holder.noticeText.setOnClickListener(new NoticeClickListener(this, type, position));

        return convertView;
    }

}
