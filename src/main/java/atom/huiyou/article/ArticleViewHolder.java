/*
 * Caches the child views of one feed row so they can be filled without searching the layout again,
 * and keeps the FeedAdapter that created it. It holds no logic. Every field is public and most
 * also have a plain getter and setter that read or replace the reference with no null check, so a
 * getter returns null until its field is assigned. floorView has a setter but is read only by
 * direct field access, and arrowImage and actionLayout have no accessors at all.
 */
package atom.huiyou.article;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;

/**
 * The class is final and package-private with a package-private constructor, so only classes in
 * this package can create a holder and none can subclass it.
 */
final class ArticleViewHolder {
    /**
     * Fixed at construction; the holder never reassigns it.
     */
    final FeedAdapter adapter;

    /**
     * Plain TextView slots. The holder never sets their text or visibility, so whichever code
     * binds the row owns their content.
     */
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    /**
     * These are declared with the MyTextView, MyLinearLayout and MyImageView types rather than the
     * framework bases. Their setters therefore accept only those types or subclasses, and callers
     * keep access to whatever methods those types add.
     */
    public MyTextView replyView;
    public MyLinearLayout bodyLayout;
    public TextView likeView;
    public LinearLayout flagLayout;
    public TextView floorView;
    public TextView countView;
    public TextView moreView;
    public TextView deleteView;
    public MyLinearLayout authorLayout;
    public LinearLayout replyLayout;
    public MyImageView avatarImage;
    public MyImageView pictureImage;
    public MyLinearLayout imageLayout;
    public MyLinearLayout quoteLayout;
    public LinearLayout likeLayout;
    public LinearLayout footerLayout;
    public LinearLayout moreLayout;
    public ImageView arrowImage;
    public LinearLayout actionLayout;

    /**
     * Every view field starts out null; the caller must assign them before the holder is used for
     * binding.
     */
    ArticleViewHolder(FeedAdapter f) {
        adapter = f;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public void setTimeView(TextView timeView) {
        this.timeView = timeView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }

    public MyTextView getReplyView() {
        return replyView;
    }

    public void setReplyView(MyTextView replyView) {
        this.replyView = replyView;
    }

    public MyLinearLayout getBodyLayout() {
        return bodyLayout;
    }

    public void setBodyLayout(MyLinearLayout bodyLayout) {
        this.bodyLayout = bodyLayout;
    }

    public TextView getLikeView() {
        return likeView;
    }

    public void setLikeView(TextView likeView) {
        this.likeView = likeView;
    }

    public LinearLayout getFlagLayout() {
        return flagLayout;
    }

    public void setFlagLayout(LinearLayout flagLayout) {
        this.flagLayout = flagLayout;
    }

    public void setFloorView(TextView floorView) {
        this.floorView = floorView;
    }

    public TextView getCountView() {
        return countView;
    }

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    public TextView getMoreView() {
        return moreView;
    }

    public void setMoreView(TextView moreView) {
        this.moreView = moreView;
    }

    public TextView getDeleteView() {
        return deleteView;
    }

    public void setDeleteView(TextView deleteView) {
        this.deleteView = deleteView;
    }

    public MyLinearLayout getAuthorLayout() {
        return authorLayout;
    }

    public void setAuthorLayout(MyLinearLayout authorLayout) {
        this.authorLayout = authorLayout;
    }

    public LinearLayout getReplyLayout() {
        return replyLayout;
    }

    public void setReplyLayout(LinearLayout replyLayout) {
        this.replyLayout = replyLayout;
    }

    public MyImageView getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(MyImageView avatarImage) {
        this.avatarImage = avatarImage;
    }

    public MyImageView getPictureImage() {
        return pictureImage;
    }

    public void setPictureImage(MyImageView pictureImage) {
        this.pictureImage = pictureImage;
    }

    public MyLinearLayout getQuoteLayout() {
        return quoteLayout;
    }

    public void setQuoteLayout(MyLinearLayout quoteLayout) {
        this.quoteLayout = quoteLayout;
    }

    public LinearLayout getLikeLayout() {
        return likeLayout;
    }

    public void setLikeLayout(LinearLayout likeLayout) {
        this.likeLayout = likeLayout;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public void setFooterLayout(LinearLayout footerLayout) {
        this.footerLayout = footerLayout;
    }

    public LinearLayout getMoreLayout() {
        return moreLayout;
    }

    public void setMoreLayout(LinearLayout moreLayout) {
        this.moreLayout = moreLayout;
    }

    public MyLinearLayout getImageLayout() {
        return imageLayout;
    }

    public void setImageLayout(MyLinearLayout imageLayout) {
        this.imageLayout = imageLayout;
    }
}
