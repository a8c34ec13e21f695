/*
 * Holds references to the views of one praised list row, plus a back-reference to the owning
 * PraiseListAdapter. Nothing here inflates or binds views: callers fill the fields and read them
 * back later. The view fields are public, and most also have setters and getters.
 */
package atom.huiyou.tabmy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;

final class ItemViewHolder2 {
    /**
     * The owning adapter, fixed at construction; the holder itself never reads it.
     */
    final PraiseListAdapter adapter;

    public TextView titleView;

    public TextView timeView;

    public TextView dateView;

    /**
     * Typed as MyTextView, so setContentView rejects a plain TextView at compile time.
     */
    public MyTextView contentView;

    /**
     * avatarView and badgeView are MyImageView rather than ImageView; iconView is the field that
     * takes a plain ImageView.
     */
    public MyImageView avatarView;

    /**
     * footerLayout has no accessors, so it is reached only as a field.
     */
    public LinearLayout footerLayout;

    public LinearLayout praiseLayout;

    public LinearLayout moreLayout;

    public LinearLayout replyLayout;

    public LinearLayout answerLayout;

    public TextView praiseView;

    public TextView commentView;

    public TextView nameView;

    public TextView countView;

    /**
     * replyView has a setter but no getter, so readers use the field directly.
     */
    public TextView replyView;

    public MyImageView badgeView;

    /**
     * The action, share, delete and edit layouts are MyLinearLayout, not LinearLayout, so their
     * setters do not accept the plain layouts held by the other fields.
     */
    public MyLinearLayout actionLayout;

    public MyLinearLayout shareLayout;

    public MyLinearLayout deleteLayout;

    public MyLinearLayout editLayout;

    /**
     * iconView has no accessor at all; it is set and read only through the public field.
     */
    public ImageView iconView;

    /**
     * Getters return the stored reference as is, and give null until the matching setter or a
     * direct field assignment has run.
     */
    public LinearLayout getAnswerLayout() {
        return this.answerLayout;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /**
     * Only the adapter link is set here; every view field starts null.
     */
    ItemViewHolder2(PraiseListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAnswerLayout(LinearLayout paramLinearLayout) {
        this.answerLayout = paramLinearLayout;
    }

    public void setTitleView(TextView paramTextView) {
        this.titleView = paramTextView;
    }

    public TextView getTimeView() {
        return this.timeView;
    }

    public MyImageView getAvatarView() {
        return this.avatarView;
    }

    public void setAvatarView(MyImageView paramMyImageView) {
        this.avatarView = paramMyImageView;
    }

    public void setActionLayout(MyLinearLayout paramMyLinearLayout) {
        this.actionLayout = paramMyLinearLayout;
    }

    public void setContentView(MyTextView paramMyTextView) {
        this.contentView = paramMyTextView;
    }

    public void setEditLayout(MyLinearLayout paramMyLinearLayout) {
        this.editLayout = paramMyLinearLayout;
    }

    public void setTimeView(TextView paramTextView) {
        this.timeView = paramTextView;
    }

    public MyImageView getBadgeView() {
        return this.badgeView;
    }

    public void setBadgeView(MyImageView paramMyImageView) {
        this.badgeView = paramMyImageView;
    }

    public void setShareLayout(MyLinearLayout paramMyLinearLayout) {
        this.shareLayout = paramMyLinearLayout;
    }

    public TextView getDateView() {
        return this.dateView;
    }

    public void setReplyLayout(LinearLayout paramLinearLayout) {
        this.replyLayout = paramLinearLayout;
    }

    public void setDateView(TextView paramTextView) {
        this.dateView = paramTextView;
    }

    public void setDeleteLayout(MyLinearLayout paramMyLinearLayout) {
        this.deleteLayout = paramMyLinearLayout;
    }

    public MyTextView getContentView() {
        return this.contentView;
    }

    public MyLinearLayout getActionLayout() {
        return this.actionLayout;
    }

    public LinearLayout getMoreLayout() {
        return this.moreLayout;
    }

    public void setPraiseView(TextView paramTextView) {
        this.praiseView = paramTextView;
    }

    public MyLinearLayout getEditLayout() {
        return this.editLayout;
    }

    public void setCommentView(TextView paramTextView) {
        this.commentView = paramTextView;
    }

    public TextView getPraiseView() {
        return this.praiseView;
    }

    public void setNameView(TextView paramTextView) {
        this.nameView = paramTextView;
    }

    public LinearLayout getPraiseLayout() {
        return this.praiseLayout;
    }

    public void setCountView(TextView paramTextView) {
        this.countView = paramTextView;
    }

    public TextView getCommentView() {
        return this.commentView;
    }

    public void setReplyView(TextView paramTextView) {
        this.replyView = paramTextView;
    }

    public TextView getNameView() {
        return this.nameView;
    }

    public TextView getCountView() {
        return this.countView;
    }

    public LinearLayout getReplyLayout() {
        return this.replyLayout;
    }

    public void setMoreLayout(LinearLayout paramLinearLayout) {
        this.moreLayout = paramLinearLayout;
    }

    public MyLinearLayout getShareLayout() {
        return this.shareLayout;
    }

    public void setPraiseLayout(LinearLayout paramLinearLayout) {
        this.praiseLayout = paramLinearLayout;
    }

    public MyLinearLayout getDeleteLayout() {
        return this.deleteLayout;
    }

    /**
     * flagView has only a setter, like replyView.
     */
    public TextView flagView;

    public LinearLayout discussContentLayout;

    public void setFlagView(TextView paramTextView) {
        this.flagView = paramTextView;
    }

    public void setDiscussContentLayout(LinearLayout paramLinearLayout) {
        this.discussContentLayout = paramLinearLayout;
    }

    public LinearLayout getDiscussContentLayout() {
        return this.discussContentLayout;
    }
}
