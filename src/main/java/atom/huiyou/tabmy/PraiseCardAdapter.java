/*
 * List adapter for the cards the user has praised. It reads the activity's items, a list of string
 * maps filled by PraiseCardResponseCallback. Each row is inflated from explore_blog_main_card_item
 * once, with a PraiseCardViewHolder cached in its tag, and every bind then fills it. Title, time,
 * counts and author go in as text, and the content is rendered as HTML built from expression tags.
 * The image marker shows only when imgs holds a real value, and the praise icon is chosen from
 * ispraised.
 */
package atom.huiyou.tabmy;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

/**
 * 点赞过的卡片ListView Adapter
 */
class PraiseCardAdapter extends BaseAdapter{
	
	final MyPraiseCardActivity activity;
	
	PraiseCardAdapter(MyPraiseCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// The count leaves out the list header, which is why the click listener subtracts one from
		// the positions it receives.
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PraiseCardViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so the findViewById lookups run
		// once per row view.
		if(convertView!=null){
			holder = (PraiseCardViewHolder) convertView.getTag();
		}else{
			holder = new PraiseCardViewHolder(activity);
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.explore_blog_main_card_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.cardNameText);
			holder.userNameText = (TextView) convertView.findViewById(R.id.userNametext);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
			holder.timeText = (TextView) convertView.findViewById(R.id.timetext);
			holder.praiseText = (TextView) convertView.findViewById(R.id.praiseText);
			holder.discussText = (TextView) convertView.findViewById(R.id.discussText);
			holder.imageText = (TextView) convertView.findViewById(R.id.image);
			holder.praiseImage = (ImageView) convertView.findViewById(R.id.praiseImage);
			convertView.setTag(holder);
		}
		// Each key read here must exist in the map, or toString on the null value throws; the
		// response callback puts all nine keys for every item.
		holder.titleText.setText(activity.items.get(position).get("title").toString());
		// Html.fromHtml asks the activity's imageGetter for a drawable for every img source that
		// tagsToHtml produces.
		holder.contentText.setText(Html.fromHtml(ExpressionUtil.tagsToHtml(
				activity.items.get(position).get("content").toString()), activity.imageGetter, null));
		holder.timeText.setText(activity.items.get(position).get("time").toString());
		holder.praiseText.setText(activity.items.get(position).get("praise").toString());
		holder.discussText.setText(activity.items.get(position).get("discussCount").toString());
		holder.userNameText.setText(activity.items.get(position).get("userName").toString());
		String imgs = activity.items.get(position).get("imgs").toString();
		// The literal text "null" and the empty string both count as no images and hide the
		// marker; any other value shows it.
		if("null".equals(imgs)||"".equals(imgs)||imgs==null){
			holder.imageText.setVisibility(View.GONE);
		}else{
			holder.imageText.setVisibility(View.VISIBLE);
		}
		// Only the string "1" marks the card as praised; any other value shows the normal icon.
		if("1".equals(activity.items.get(position).get("ispraised").toString())){
			holder.praiseImage.setImageResource(R.drawable.praised);
		}else{
			holder.praiseImage.setImageResource(R.drawable.praise_normal);
		}
		return convertView;
	}

}
