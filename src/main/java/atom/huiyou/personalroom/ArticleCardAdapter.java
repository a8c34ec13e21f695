/*
 * Binds the activity's itemMaps list, one string map per article, to a list view as cards, and
 * reads every field by key on each bind. Row views are reused through a CardViewHolder kept as the
 * view tag, so inflation and view lookups happen once per recycled row. When the activity's
 * isFromMe flag is set, each card shows a delete label wired to a listener that carries that row's
 * position.
 */
package atom.huiyou.personalroom;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.tools.TimeUtil;

class ArticleCardAdapter extends BaseAdapter {

	/**
	 * The adapter holds no data of its own: count, items and bound text all come from this
	 * activity's itemMaps, so the activity must call notifyDataSetChanged after changing that
	 * list.
	 */
	final PersonalRoomActivity activity;

	ArticleCardAdapter(PersonalRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.itemMaps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.itemMaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder cardViewHolder;
		// A recycled view already carries the holder that was set as its tag below, so the child
		// lookups are skipped.
		if (convertView != null) {
			cardViewHolder = (CardViewHolder) convertView.getTag();
		} else {
			cardViewHolder = new CardViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.explore_blog_main_card_item, null);
			cardViewHolder.title = (TextView) convertView
					.findViewById(R.id.cardNameText);
			cardViewHolder.userName = (TextView) convertView
					.findViewById(R.id.userNametext);
			cardViewHolder.content = (TextView) convertView
					.findViewById(R.id.contentText);
			cardViewHolder.time = (TextView) convertView
					.findViewById(R.id.timetext);
			cardViewHolder.praise = (TextView) convertView
					.findViewById(R.id.praiseText);
			cardViewHolder.discussCount = (TextView) convertView
					.findViewById(R.id.discussText);
			cardViewHolder.image = (TextView) convertView
					.findViewById(R.id.image);
			cardViewHolder.deleteText = (TextView) convertView
					.findViewById(R.id.deleteText);
			cardViewHolder.praiseImage = (ImageView) convertView
					.findViewById(R.id.praiseImage);
			convertView.setTag(cardViewHolder);
		}
		if (activity.isFromMe) {
			cardViewHolder.deleteText.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind so that the position it captures matches
			// the item now shown in a recycled row.
			cardViewHolder.deleteText
					.setOnClickListener(new DeleteCardClickListener(this,
							position));
		} else {
			cardViewHolder.deleteText.setVisibility(View.GONE);
		}
		cardViewHolder.title.setText((activity.itemMaps.get(position)
				.get("title")).toString());
		// ExpressionUtil first turns the content's tags into HTML, which is then rendered with the
		// activity's image getter so inline images resolve.
		cardViewHolder.content.setText(Html.fromHtml(
				ExpressionUtil
						.tagsToHtml((activity.itemMaps.get(position).get("content"))
								.toString()), activity.imageGetter, null));
		cardViewHolder.time.setText(TimeUtil
				.formatTime((activity.itemMaps.get(position).get("time"))
						.toString()));
		cardViewHolder.praise.setText((activity.itemMaps.get(position).get(
				"praise")).toString());
		cardViewHolder.discussCount.setText((activity.itemMaps.get(position)
				.get("discussCount")).toString());
		cardViewHolder.userName.setText((activity.itemMaps.get(position).get(
				"userName")).toString());
		String imgs = (activity.itemMaps.get(position).get("imgs")).toString();
		// Maps store the server value as a string, so a missing image list can arrive as the
		// literal text "null" as well as empty; both cases hide the image marker.
		if ("null".equals(imgs) || "".equals(imgs) || imgs == null) {
			cardViewHolder.image.setVisibility(View.GONE);
		} else {
			cardViewHolder.image.setVisibility(View.VISIBLE);
		}
		String isPraised = (activity.itemMaps.get(position).get("ispraised")).toString();
		// Only the exact string "1" counts as praised; any other value shows the normal icon.
		if ("1".equals(isPraised)) {
			cardViewHolder.praiseImage
					.setImageResource(R.drawable.praised);
		} else {
			cardViewHolder.praiseImage
					.setImageResource(R.drawable.praise_normal);
		}
		return convertView;
	}

}
