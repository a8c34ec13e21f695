/*
 * Feeds the blog page list: row 0 is a header built from the activity's blog fields, and each
 * later row p shows card p-1 from activity.cards, the list of string maps filled by the load,
 * load-more and refresh callbacks. Card content is rendered as Html through the activity's image
 * getter, so numeric image sources become drawables.
 */
package atom.huiyou.explore;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.upload.ImageOptions;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

class BlogMainAdapter extends BaseAdapter{
	final BlogMainActivity activity;
	BlogMainAdapter(BlogMainActivity act){
		activity = act;
	}
	public int getCount() {
		// One extra row for the header, so an empty card list still gives a count of 1.
		return activity.cards.size() + 1;
	}

	/**
	 * Position 0 returns the blog name instead of a card map, so callers must check the position
	 * before casting.
	 */
	public Object getItem(int p) {
		if(p==0){
			return activity.blogName;
		}else{
			return activity.cards.get(p-1);
		}
	}

	public long getItemId(int p) {
		// The header reports -1 and card rows report their index in cards; for example, position 3
		// gives 2.
		return p-1;
	}

	public View getView(int position, View view, ViewGroup parent) {
		View convertView;
		if (position == 0) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.explore_blog_main_list_one, null);
			((TextView)convertView.findViewById(R.id.blogContent)).setText(activity.blogContent);
			ImageView im = (ImageView)convertView.findViewById(R.id.blogIcon);
			TextView not = (TextView)convertView.findViewById(R.id.notice);
			// The label follows activity.noticed: the unfollow label shows while following, and
			// the follow label shows otherwise.
			if (activity.noticed) {
				not.setText(AppConstants.unfollowLabel);
			} else {
				not.setText(AppConstants.followLabel);
			}
			((TextView)convertView.findViewById(R.id.menbersNum)).setText("成员" + activity.memberCount);
			((TextView)convertView.findViewById(R.id.cardsNum)).setText("帖子" + activity.cardCount);
			// The icon path is appended to a fixed server base; toString is called on blogIcon, so
			// it must be non-null here.
			ImageLoader.getInstance().displayImage("http://203.0.113.10/" + activity.blogIcon.toString(), im, ImageOptions.defaultOptions());
		} else {
			BlogCardViewHolder holder = new BlogCardViewHolder(this);
			// The passed-in view is not reused: a new row is inflated on every call, and the
			// holder stored as its tag is only written here.
			convertView = LayoutInflater.from(activity).inflate(R.layout.explore_blog_main_card_item, null);
			holder.cardName = (TextView)convertView.findViewById(R.id.cardNameText);
			holder.userName = (TextView)convertView.findViewById(R.id.userNametext);
			holder.content = (TextView)convertView.findViewById(R.id.contentText);
			holder.time = (TextView)convertView.findViewById(R.id.timetext);
			holder.praise = (TextView)convertView.findViewById(R.id.praiseText);
			holder.discuss = (TextView)convertView.findViewById(R.id.discussText);
			holder.imageFlag = (TextView)convertView.findViewById(R.id.image);
			holder.praiseImage = (ImageView)convertView.findViewById(R.id.praiseImage);
			convertView.setTag(holder);
			
			//加载数据
			holder.cardName.setText(((String) ((HashMap) activity.cards.get(position - 1)).get("title")).toString());
			// Content goes through ExpressionUtil.tagsToHtml and is rendered with the image getter, so
			// numeric img sources become inline drawables.
			holder.content.setText(Html.fromHtml(ExpressionUtil.tagsToHtml(((String) ((HashMap) activity.cards.get(position - 1)).get("content")).toString()), activity.imageGetter, null));
			holder.time.setText(TimeUtil.formatTime(((String) ((HashMap) activity.cards.get(position - 1)).get("time")).toString()));
			holder.praise.setText(((String) ((HashMap) activity.cards.get(position - 1)).get("praise")).toString());
			holder.discuss.setText(((String) ((HashMap) activity.cards.get(position - 1)).get("discussCount")).toString());
			holder.userName.setText(((String) ((HashMap) activity.cards.get(position - 1)).get("userName")).toString());
			
			String imgs = ((String) ((HashMap) activity.cards.get(position - 1)).get("imgs")).toString();
			// An imgs value of the text "null" or an empty string hides the image marker; any
			// other value shows it.
			if("null".equals(imgs) || "".equals(imgs) || imgs == null){
				holder.imageFlag.setVisibility(View.GONE);
			}else{
				holder.imageFlag.setVisibility(View.VISIBLE);
			}
			// The filled praise icon is used only when ispraised is exactly "1".
			if ("1".equals(((String) ((HashMap) activity.cards.get(position - 1)).get("ispraised")).toString())) {
				holder.praiseImage.setImageResource(R.drawable.praised);
			} else {
				holder.praiseImage.setImageResource(R.drawable.praise_normal);
			}
		}
		return convertView;
	}
}
