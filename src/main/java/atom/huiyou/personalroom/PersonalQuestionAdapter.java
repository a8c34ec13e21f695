/*
 * Feeds a PersonalRoomActivity's question list into a ListView; getCount, getItem and getView all
 * read the activity's articleList directly. getView inflates a row once, caches its views in a
 * QuestionViewHolder stored as the view's tag, and rebinds every field on each call. Recycled rows
 * therefore show only the current item's data. In the user's own room, each row also gets a delete
 * link wired to DeleteClickListener.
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
import atom.huiyou.model.ArticleItem;

final class PersonalQuestionAdapter extends BaseAdapter {

	final PersonalRoomActivity activity;

	PersonalQuestionAdapter(PersonalRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.articleList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.articleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes once an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.explore_question_item_main_item, null);
			holder = new QuestionViewHolder(this);
			holder.answerCount = (TextView) convertView.findViewById(R.id.answerCount);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.sexIcon);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.deleteText = (TextView) convertView.findViewById(R.id.deleteText);
			holder.haveImage = (TextView) convertView.findViewById(R.id.haveImage);
			convertView.setTag(holder);
		}
		else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		
		ArticleItem articleItem = activity.articleList.get(position);
		// isFromMe decides the delete link. Whenever the link is shown, a fresh listener for this
		// position replaces whatever a recycled row carried.
		if (activity.isFromMe) {
			holder.deleteText.setVisibility(View.VISIBLE);
			holder.deleteText.setOnClickListener(new DeleteClickListener(this, position));
		}
		else {
			holder.deleteText.setVisibility(View.GONE);
		}
		holder.userName.setText(articleItem.userName);
		// The font tag colors only the number: a discussCount of 3 renders 已有3个回答 with the 3 in
		// red.
		holder.answerCount.setText(Html.fromHtml("已有<font color='#E2534A'>" + articleItem.discussCount + "</font>个回答"));
		holder.content.setText(Html.fromHtml(ExpressionUtil.tagsToHtml(articleItem.content), activity.imageGetter, null));
		holder.title.setText(articleItem.title);
		// Any value other than 男, including null, gets the girl icon.
		if ("男".equals(articleItem.sex)) {
			holder.sexIcon.setImageResource(R.drawable.boy_icon);
		}
		else {
			holder.sexIcon.setImageResource(R.drawable.girl_icon);
		}
		// Only null hides the image marker; an empty image flag still shows it.
		if (articleItem.imageFlag != null) {
			holder.haveImage.setVisibility(View.VISIBLE);
		}
		else {
			holder.haveImage.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
