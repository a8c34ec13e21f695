/*
 * Holds the views of one CollectListAdapter row so a recycled row can be refilled without looking
 * its views up again. The fields are public and most also have plain getters and setters, so
 * callers may use either form; no accessor checks or copies anything. Every view field starts null
 * until the adapter assigns it. replyView has only a setter, while iconView and rootLayout have no
 * accessors and are reached through the public fields alone.
 */
package atom.huiyou.tabmy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;

final class ItemViewHolder {
	/**
	 * The adapter that created this holder; it is set once at construction and cannot be
	 * reassigned.
	 */
	final CollectListAdapter owner;
	
	ItemViewHolder(CollectListAdapter adapter){
		owner = adapter;
	}
	
	/**
	 * The layouts, avatar, thumbnail and content text use the custom view types from
	 * atom.huiyou.my.view; the other fields are standard Android widgets.
	 */
	public MyLinearLayout bottomLeftLayout;
	public MyLinearLayout bottomRightLayout;
	public TextView nameView;
	public TextView timeView;
	public TextView replyView;
	public MyImageView avatarView;
	public TextView titleView;
	public TextView subtitleView;
	public LinearLayout contentLayout;
	public MyLinearLayout leftLayout;
	public MyTextView contentView;
	public MyLinearLayout rightLayout;
	public ImageView iconView;
	public LinearLayout imageLayout;
	public TextView countView;
	public LinearLayout footerLayout;
	public LinearLayout actionLayout;
	public LinearLayout rootLayout;
	public TextView viewCountView;
	public TextView praiseView;
	public MyImageView thumbView;

	/**
	 * Each accessor below reads or replaces exactly one field, so a setter call has the same
	 * effect as writing the public field directly.
	 */
	public TextView getTitleView() {
		return titleView;
	}

	public void setContentLayout(LinearLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public void setAvatarView(MyImageView avatarView) {
		this.avatarView = avatarView;
	}

	public void setLeftLayout(MyLinearLayout leftLayout) {
		this.leftLayout = leftLayout;
	}

	public void setContentView(MyTextView contentView) {
		this.contentView = contentView;
	}

	public TextView getSubtitleView() {
		return subtitleView;
	}

	public void setImageLayout(LinearLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	public void setThumbView(MyImageView thumbView) {
		this.thumbView = thumbView;
	}

	public void setRightLayout(MyLinearLayout rightLayout) {
		this.rightLayout = rightLayout;
	}

	public void setSubtitleView(TextView subtitleView) {
		this.subtitleView = subtitleView;
	}

	public TextView getCountView() {
		return countView;
	}

	public void setFooterLayout(LinearLayout footerLayout) {
		this.footerLayout = footerLayout;
	}

	public void setBottomLeftLayout(MyLinearLayout bottomLeftLayout) {
		this.bottomLeftLayout = bottomLeftLayout;
	}

	public void setCountView(TextView countView) {
		this.countView = countView;
	}

	public void setActionLayout(LinearLayout actionLayout) {
		this.actionLayout = actionLayout;
	}

	public void setBottomRightLayout(MyLinearLayout bottomRightLayout) {
		this.bottomRightLayout = bottomRightLayout;
	}

	public void setTimeView(TextView timeView) {
		this.timeView = timeView;
	}

	public MyTextView getContentView() {
		return contentView;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public TextView getTimeView() {
		return timeView;
	}

	public LinearLayout getImageLayout() {
		return imageLayout;
	}

	/**
	 * replyView can be written here, but it can only be read through the public field.
	 */
	public void setReplyView(TextView replyView) {
		this.replyView = replyView;
	}

	public void setViewCountView(TextView viewCountView) {
		this.viewCountView = viewCountView;
	}

	public void setPraiseView(TextView praiseView) {
		this.praiseView = praiseView;
	}

	public void setNameView(TextView nameView) {
		this.nameView = nameView;
	}

	public TextView getViewCountView() {
		return viewCountView;
	}

	public TextView getPraiseView() {
		return praiseView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public LinearLayout getFooterLayout() {
		return footerLayout;
	}

	public LinearLayout getActionLayout() {
		return actionLayout;
	}

	public MyImageView getAvatarView() {
		return avatarView;
	}

	public MyImageView getThumbView() {
		return thumbView;
	}

	public MyLinearLayout getLeftLayout() {
		return leftLayout;
	}

	public MyLinearLayout getRightLayout() {
		return rightLayout;
	}

	public MyLinearLayout getBottomLeftLayout() {
		return bottomLeftLayout;
	}

	public MyLinearLayout getBottomRightLayout() {
		return bottomRightLayout;
	}

}
