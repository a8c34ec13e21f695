/*
 * Holds the child views of one row of the status list, so StatusAdapter can reuse a row without
 * looking its views up again. The fields are public and also have plain getters and setters, so
 * callers may use either. Nothing here checks that a field was set, so any view never assigned
 * reads as null. Some slots are typed as MyImageView, MyLinearLayout or MyTextView and the rest as
 * stock Android widgets, and each setter accepts only its matching type.
 */
package atom.huiyou.personalroom;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;

final class ArticleViewHolder {
	/**
	 * The praise, comment, reply and action layouts are all MyLinearLayout, so their setters do
	 * not accept a plain LinearLayout.
	 */
	public MyLinearLayout praiseLayout;

	public MyLinearLayout commentLayout;

	public MyLinearLayout replyLayout;

	public MyLinearLayout actionLayout;

	public LinearLayout contentLayout;

	/**
	 * The avatar and picture slots are both MyImageView; faceImage and sexIcon below are plain
	 * ImageView.
	 */
	public MyImageView avatarView;

	public TextView praiseText;

	public TextView commentText;

	public TextView titleView;

	public MyImageView pictureView;

	public TextView subtitleView;

	/**
	 * contentText is the only MyTextView slot; every other text field accepts any TextView.
	 */
	public MyTextView contentText;

	public TextView timeView;

	/**
	 * picLayout has no getter or setter, and neither do faceImage, sexIcon, flagLayout and
	 * deleteText below, so code reaches them only as public fields.
	 */
	public LinearLayout picLayout;

	public LinearLayout userLayout;

	public TextView praiseCount;

	public TextView commentCount;

	public TextView retweetCount;

	public LinearLayout retweetLayout;

	public LinearLayout retweetPicLayout;

	/**
	 * descText has a setter but no getter.
	 */
	public TextView descText;

	public ImageView faceImage;

	public ImageView sexIcon;

	public LinearLayout flagLayout;

	public TextView deleteText;

	public LinearLayout discussContentLayout;
	/**
	 * Owning adapter, fixed at construction; none of the holder's methods call into it.
	 */
	final StatusAdapter adapter;

	ArticleViewHolder(StatusAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Each accessor only reads or replaces a field and never touches the view itself, so swapping
	 * a view here does not change what the row displays.
	 */
	public TextView getTitleView() {
		return titleView;
	}

	public void setContentLayout(LinearLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	public void setDescText(TextView descText) {
		this.descText = descText;
	}

	public void setAvatarView(MyImageView avatarView) {
		this.avatarView = avatarView;
	}

	public void setPraiseLayout(MyLinearLayout linearLayout) {
		this.praiseLayout = linearLayout;
	}

	public void setContentText(MyTextView contentText) {
		this.contentText = contentText;
	}

	public TextView getSubtitleView() {
		return subtitleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public void setUserLayout(LinearLayout userLayout) {
		this.userLayout = userLayout;
	}

	public void setCommentLayout(MyLinearLayout commentLayout) {
		this.commentLayout = commentLayout;
	}

	public void setPictureView(MyImageView pictureView) {
		this.pictureView = pictureView;
	}

	public TextView getTimeView() {
		return timeView;
	}

	public void setSubtitleView(TextView subtitleView) {
		this.subtitleView = subtitleView;
	}

	public void setRetweetLayout(LinearLayout retweetLayout) {
		this.retweetLayout = retweetLayout;
	}

	public void setReplyLayout(MyLinearLayout linearLayout) {
		this.replyLayout = linearLayout;
	}

	public void setRetweetPicLayout(LinearLayout retweetPicLayout) {
		this.retweetPicLayout = retweetPicLayout;
	}

	public void setTimeView(TextView timeView) {
		this.timeView = timeView;
	}

	public void setActionLayout(MyLinearLayout linearLayout) {
		this.actionLayout = linearLayout;
	}

	public void setPraiseText(TextView praiseText) {
		this.praiseText = praiseText;
	}

	public void setCommentText(TextView commentText) {
		this.commentText = commentText;
	}

	public void setPraiseCount(TextView praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setCommentCount(TextView commentCount) {
		this.commentCount = commentCount;
	}

	public void setRetweetCount(TextView retweetCount) {
		this.retweetCount = retweetCount;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public MyTextView getContentText() {
		return contentText;
	}

	public TextView getPraiseText() {
		return praiseText;
	}

	public LinearLayout getUserLayout() {
		return userLayout;
	}

	public TextView getPraiseCount() {
		return praiseCount;
	}

	public TextView getCommentCount() {
		return commentCount;
	}

	public TextView getRetweetCount() {
		return retweetCount;
	}

	public LinearLayout getRetweetLayout() {
		return retweetLayout;
	}

	public LinearLayout getRetweetPicLayout() {
		return retweetPicLayout;
	}

	public MyImageView getAvatarView() {
		return avatarView;
	}

	public MyImageView getPictureView() {
		return pictureView;
	}

	public MyLinearLayout getPraiseLayout() {
		return praiseLayout;
	}

	public MyLinearLayout getCommentLayout() {
		return commentLayout;
	}

	public MyLinearLayout getReplyLayout() {
		return replyLayout;
	}

	public MyLinearLayout getActionLayout() {
		return actionLayout;
	}

	public void setDiscussContentLayout(LinearLayout discussContentLayout) {
		this.discussContentLayout = discussContentLayout;
	}

	public LinearLayout getDiscussContentLayout() {
		return discussContentLayout;
	}
}
