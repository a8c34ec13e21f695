/*
 * Renders a list of Post objects as social feed rows. Each row shows an avatar, flags, text, a
 * picture grid, an optional retweet block with its own pictures and chain of earlier retweets,
 * counters, and comments with nested replies. getView inflates or reuses a row and keeps its views
 * in an ArticleViewHolder; bindHolder then copies those views into adapter fields, bindItem fills
 * them from the Post, and bindClickTargets wires the taps. The view fields are shared state that
 * each row overwrites, so showImages and showComments act only on the row bound most recently, and
 * those three calls must keep their order. The context must be a HomeMainActicity, because the
 * listeners and openArticle cast it.
 */
package atom.huiyou.article;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.model.Post;
import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedAdapter extends BaseAdapter {
    /**
     * Package-private so the listener classes can start activities on it and cast it to the host
     * activity.
     */
    Context context;
    /**
     * Raw list read as Post objects by index; getCount and getItem use it directly.
     */
    private ArrayList items;
    /**
     * Pixel edge of one grid tile, computed once in the constructor and reused for every row.
     */
    private int imageSize;
    private Html.ImageGetter largeEmojiGetter;
    /**
     * Used when rendering comment and reply HTML so that expression image tags become scaled
     * drawables.
     */
    private Html.ImageGetter smallEmojiGetter;

    public FeedAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Example: on a 1080 px wide screen with density 3, (1080 - 30 * 3) / 3 gives 330 px per
        // tile.
        int[] screenSize = AndroidUtils.getScreenSize(context);
        // three image tiles per row across the screen width
        this.imageSize = ((int) ((screenSize[0] - 30.0F * context.getResources().getDisplayMetrics().density) / 3.0F));
        this.largeEmojiGetter = new LargeEmojiGetter(this, context);
        this.smallEmojiGetter = new SmallEmojiGetter(this, context);
    }

    /**
     * Like createCommentTextView, but with a left margin of 16 instead of 6, so replies sit
     * indented under their comment.
     */
    private TextView createReplyView() {
        TextView textView = new TextView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1, -2);
        layoutParams.setMargins(16, 0, 6, 0);
        textView.setLineSpacing(6.0F, 1.0F);
        textView.setTextSize(14.0F);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Field names and holder getters do not match, because getView stores each view under a
     * different setter. For example, setNameView receives praiseTextBg, and here getNameView fills
     * praiseTextBgView. Renaming or moving a setter call in getView requires changing the matching
     * line here.
     */
    private void bindHolder(ArticleViewHolder holder) {
        this.praiseTextBgView = holder.getNameView();
        this.faceView = holder.getPictureImage();
        this.userNameView = holder.getTimeView();
        this.timeView = holder.getContentView();
        this.contentView = holder.getReplyView();
        this.picLayout = holder.getReplyLayout();
        this.retweetedContentView = holder.getLikeView();
        this.praiseCountView = holder.getCountView();
        this.reweetedCountView = holder.getMoreView();
        this.discussContentLayout = holder.getLikeLayout();
        this.discussCountView = holder.getDeleteView();
        this.retweetedLayout = holder.getFooterLayout();
        this.discussLayout = holder.getMoreLayout();
        this.collectView = holder.getAvatarImage();
        this.discussButton = holder.getImageLayout();
        this.userNameAndTimeLayout = holder.getQuoteLayout();
        this.praiseButton = holder.getAuthorLayout();
        this.retweetedButton = holder.getBodyLayout();
        this.flagLayout = holder.actionLayout;
    }

    /**
     * Every target gets the row position and its own type code from 1 to 7. All of them share one
     * listener instance from article2, so the position and code stored on the view are the only
     * per-row data.
     */
    private void bindClickTargets(ArticleViewHolder holder, int position) {
        this.faceView.setPosition(position);
        this.faceView.setType(2);
        this.faceView.setOnClickListener(atom.huiyou.article2.ItemClickListener.getInstance());

        this.discussButton.setPosition(position);
        this.discussButton.setType(3);
        this.discussButton.setOnClickListener(atom.huiyou.article2.ItemClickListener.getInstance());

        this.collectView.setPosition(position);
        this.collectView.setType(1);
        this.collectView.setOnClickListener(atom.huiyou.article2.ItemClickListener.getInstance());

        this.contentView.setPosition(position);
        this.contentView.setType(4);
        this.contentView
                .setOnClickListener(atom.huiyou.article2.ItemClickListener.getInstance());

        this.userNameAndTimeLayout.setPosition(position);
        this.userNameAndTimeLayout.setType(5);
        this.userNameAndTimeLayout
                .setOnClickListener(atom.huiyou.article2.ItemClickListener.getInstance());

        this.praiseButton.setPosition(position);
        this.praiseButton.setType(6);
        this.praiseButton
                .setOnClickListener(atom.huiyou.article2.ItemClickListener.getInstance());

        this.retweetedButton.setPosition(position);
        this.retweetedButton.setType(7);
        this.retweetedButton
                .setOnClickListener(atom.huiyou.article2.ItemClickListener.getInstance());
    }

    /**
     * Makes the comment input focusable and focused, then toggles the soft keyboard through the
     * input method service.
     */
    void focusCommentInput(HomeMainActicity activity) {
        activity.discussEdit.setFocusable(true);
        activity.discussEdit.requestFocus();
        ((InputMethodManager) activity.getApplication()
                .getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    /**
     * Does nothing, with no message, when the network is unavailable. Otherwise it shows the
     * loading layout, which ArticleLoadCallback hides once the reply arrives. The article id is
     * appended to the query string as given.
     */
    void openArticle(String articleId) {
        if (AndroidUtils.isNetworkAvailable(this.context)) {
            HomeMainActicity activity = (HomeMainActicity) this.context;
            activity.loadingLayout.setVisibility(View.VISIBLE);
            new HttpRequester(this.context).postUrl("http://203.0.113.10/api.php?action=anarticle&articleid="
                            + articleId,
                    new ArticleLoadCallback(this, (activity)));
        }
    }

    /**
     * singleimage is a semicolon-separated list of image names. A target of 0 puts the tiles into
     * picLayout; any other value puts them into discussContentLayout. A name list without ";" gets
     * one enlarged tile instead of a grid.
     */
    private void showImages(String singleimage, int target) {
        if (singleimage.contains(";")) {
            String[] imageNames = singleimage.split(";");
            int count = imageNames.length;
            boolean hasMore = false;
            // more than nine images: eight tiles plus a ninth one showing the total
            if (count > 9) {
                hasMore = true;
                count = 8;
            }

            ArrayList imageViews = new ArrayList();
            imageViews.clear();

            ArrayList rows = new ArrayList();
            // Row count is the ceiling of count / 3: 7 images need 3 rows, and 4 images need 2,
            // which also suits the two-per-row layout used for 4.
            int remainder = count % 3;
            int rowCount = 0;
            if (0 == remainder)
                rowCount = count / 3 + 0;
            else {
                rowCount = count / 3 + 1;
            }
            for (int i = 0; i < rowCount; i++) {
                LinearLayout rowLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        -1, this.imageSize);
                // The top margin spaces the rows, and the right margin on each tile spaces the
                // columns, both by imageMargin.
                layoutParams.setMargins(0, this.imageMargin, 0, 0);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(layoutParams);
                rows.add(rowLayout);
            }
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        this.imageSize, this.imageSize);
                layoutParams.setMargins(0, 0, this.imageMargin, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews.add(imageView);
                // four images are laid out two per row, all others three per row
                if (count != 4)
                    ((LinearLayout) rows.get(i / 3)).addView(imageView);
                else {
                    ((LinearLayout) rows.get(i / 2)).addView(imageView);
                }
                // GIF names load with ImageOptions.watermarkOptions(true); all other names use the
                // loader's default options.
                if (imageNames[i].endsWith("gif"))
                    ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + imageNames[i], (ImageView) imageViews.get(i), ImageOptions.watermarkOptions(true));
                else {
                    ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + imageNames[i], (ImageView) imageViews.get(i));
                }
            }

            // Rows are attached only after they are filled, all to the same target layout.
            for (int i = 0; i < rows.size(); i++) {
                if (0 == target)
                    this.picLayout.addView((View) rows.get(i));
                else {
                    this.discussContentLayout.addView((View) rows.get(i));
                }
            }
            // With more than nine names, count was capped at 8, so there are 3 rows holding 3, 3
            // and 2 tiles. The ninth tile, showing imageNames[8] with a translucent "total" label,
            // goes into the third row. Example: 12 names give eight plain tiles plus a ninth
            // labelled with 12.
            if (hasMore) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                layoutParams.setMargins(0, 0, this.imageMargin, 0);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.pic_loading2);
                imageViews.add(imageView);

                String url = "http://203.0.113.10/sml/" + imageNames[8];
                ImageLoader.getInstance().displayImage(url, imageView);

                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.addView(imageView);

                TextView totalView = new TextView(context);
                totalView.setGravity(Gravity.CENTER);
                totalView.setBackgroundColor(Color.parseColor("#66000000"));
                totalView.setText("共" + imageNames.length + "张");
                totalView.setTextColor(Color.WHITE);
                totalView.setTextSize(13.0F);

                LinearLayout.LayoutParams totalLayoutParams = new LinearLayout.LayoutParams(imageSize, 30);
                totalLayoutParams.gravity = 80;

                LinearLayout overlayLayout = new LinearLayout(context);
                overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                overlayLayout.addView(totalView, totalLayoutParams);

                relativeLayout.addView(overlayLayout, imageSize, imageSize);
                ((LinearLayout) rows.get(2)).addView(relativeLayout);
            }
            // The total is the full name count, not the capped count. Each tile's index matches
            // its position in the name list, so the overlay tile passes index 8.
            int total = imageNames.length;
            for (int i = 0; i < imageViews.size(); i++)
                ((ImageView) imageViews.get(i)).setOnClickListener(new ImageClickListener(this, singleimage, i, total));

        } else {
            // A single image is shown at 1.5 times the tile edge. For a retweet target, the
            // container is also made visible here.
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (this.imageSize * 1.5F), (int) (this.imageSize * 1.5));
            imageView.setLayoutParams(layoutParams);
            if (0 == target) {
                picLayout.addView(imageView);
            } else {
                discussContentLayout.addView(imageView);
                discussContentLayout.setVisibility(View.VISIBLE);
            }
            // The listener receives the bare image name, not the prefixed URL that the loader uses
            // below.
            imageView.setOnClickListener(new ImagePreviewListener(this, singleimage));

            String url = "http://203.0.113.10/sml/" + singleimage;
            if (url.endsWith("gif"))
                ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.watermarkOptions(true));
            else
                ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    /**
     * Clears discussLayout, then appends one view per comment followed by its replies. Any parse
     * error stops the loop, leaving the views already added in place.
     */
    private void showComments(JSONArray comments, int position) {
        try {
            this.discussLayout.removeAllViews();
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                String utterer = comment.getString("utterer");
                String commentContent = comment.getString("content");
                TextView commentView = createCommentTextView();
                commentView.setText(Html.fromHtml(
                        "<font color='#E2534A'>" + TextUtils.htmlEncode(utterer) + " : </font>"
                                + ExpressionUtil.tagsToHtml(commentContent)
                        , this.smallEmojiGetter, null));

                // The listener gets the row position and comment index, so a tap can address this
                // comment in the host activity.
                commentView.setOnClickListener(new CommentReplyListener(this, position, i, utterer));
                this.discussLayout.addView(commentView);

                // Replies arrive as JSON array text inside a string field; text of length 2 or
                // less, such as "[]" or "", means there are no replies and is skipped before
                // parsing.
                String repliesJson = comment.getString("discussin");
                if (repliesJson == null) continue;
                if (repliesJson.length() <= 2) continue;
                JSONArray replies = new JSONArray(repliesJson);
                for (int j = 0; j < replies.length(); j++) {
                    JSONObject reply = replies.getJSONObject(j);
                    String replyUtterer = reply.getString("utterer");
                    String replyTo = reply.getString("to");
                    String replyContent = reply.getString("content");
                    TextView replyView = createReplyView();
                    replyView.setText(Html.fromHtml(
                            "<font color='#E2534A'>" + TextUtils.htmlEncode(replyUtterer) + "</font>    回复 <font color='#E2534A'>" + TextUtils.htmlEncode(replyTo) + " : </font>"
                                    + ExpressionUtil.tagsToHtml(replyContent), this.smallEmojiGetter, null));
                    // Receives both the comment index i and the reply index j, plus the reply's
                    // author.
                    replyView.setOnClickListener(new ReplyClickListener(this, position, i, j, replyUtterer));
                    this.discussLayout.addView(replyView);
                }
            }
            // a full page of ten comments may have more to load
            if (comments.length() > 0 && comments.length() % 10 == 0) {
                TextView loadMoreView = new TextView(context);
                loadMoreView.setText("加载更多评论");
                loadMoreView.setTextColor(Color.parseColor("#76C6C3"));
                loadMoreView.setGravity(Gravity.CENTER);
                loadMoreView.setPadding(0, 20, 0, 0);
                loadMoreView.setOnClickListener(new LoadMoreClickListener(this, position, loadMoreView));
                this.discussLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private TextView createCommentTextView() {
        TextView textView = new TextView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(6, 0, 6, 0);
        textView.setLineSpacing(6.0F, 1.0F);
        textView.setTextSize(14.0F);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * The whole bind runs in one try block, so an exception part way through leaves the rest of
     * the row showing what the recycled view held before.
     */
    private void bindItem(int position, ArticleViewHolder holder) {
        try {
            Post item = (Post) this.items.get(position);
            // Exactly "男" picks the boy icon; anything else, including null, picks the girl icon.
            if ("男".equals(item.thumbnail))
                holder.arrowImage.setImageResource(R.drawable.boy_icon);
            else
                holder.arrowImage.setImageResource(R.drawable.girl_icon);


            // A value of exactly "1" selects the filled icon for both the collect image and the
            // praise background; any other value, including null, selects the empty one.
            if ("1".equals(item.getCategory()))
                this.collectView.setImageResource(R.drawable.collected);
            else {
                this.collectView.setImageResource(R.drawable.collect);
            }

            if ("1".equals(item.getAddress()))
                this.praiseTextBgView.setBackgroundResource(R.drawable.praised);
            else {
                this.praiseTextBgView.setBackgroundResource(R.drawable.praise);
            }
            String imageUrl = item.getTitle();
            ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + imageUrl, this.faceView);

            // The tag caches the picture string the grid was built from. A recycled row that
            // already shows the same string keeps its tiles and skips reloading. A null tag always
            // forces a rebuild.
            if ((this.picLayout.getTag() == null) || (!this.picLayout.getTag().equals(item.getCreateTime()))) {
                this.picLayout.setVisibility(View.VISIBLE);
                this.picLayout.removeAllViews();
                // Taps on the picture area itself, outside any tile, open the row's detail screen.
                this.picLayout.setOnClickListener(new ItemClickListener(this, position));
                String pictures = item.getCreateTime();
                if (pictures != null)
                    showImages(pictures, 0);
                else {
                    this.picLayout.setVisibility(View.GONE);
                }
            }
            this.picLayout.setTag(item.getCreateTime());

            JSONObject retweet = null;
            JSONArray retweeteds = null;

            // Both retweet containers are reset to visible because a recycled row may have hidden
            // them; the branches below hide them again when needed.
            this.retweetedLayout.setVisibility(View.VISIBLE);
            this.discussContentLayout.setVisibility(View.VISIBLE);
            // getStatus holds the retweet as JSON text; null means the post has no retweet.
            if (item.getStatus() != null)
                retweet = new JSONObject(item.getStatus());


            if (null != retweet) {

                String utterer = retweet.getString("utterer");
                String retweetContent = retweet.getString("content");
                // Empty or "null" content is treated as a deleted retweet. The block shows a fixed
                // notice, drops its pictures and tag, and stops taking taps. A later call to
                // setOnClickListener makes it clickable again.
                if (("".equals(retweetContent)) || ("null".equalsIgnoreCase(retweetContent))) {
                    this.retweetedContentView.setText(Html.fromHtml("该转发内容已被作者删除"));
                    this.discussContentLayout.removeAllViews();
                    this.discussContentLayout.setTag(null);
                    this.retweetedLayout.setClickable(false);
                } else {
                    String shownContent = retweet.getString("content");

                    ExpressionUtil.showExpressionText(this.retweetedContentView, "<font color='#E2534A'>" + TextUtils.htmlEncode(utterer) + " : </font>" + shownContent, context);
                    String retweetedArticleId = retweet.getString("ret_articleid");
                    // Tapping the retweet block fetches and opens the original article through
                    // openArticle.
                    this.retweetedLayout.setOnClickListener(new ArticleLinkListener(this, retweetedArticleId));

                    String retweetImages = retweet.getString("imgs");
                    // Uses the same tag cache as the main grid, keyed on the retweet's imgs
                    // string; empty or "null" hides the picture area.
                    if ((this.discussContentLayout.getTag() == null) || (!this.discussContentLayout.getTag().equals(retweetImages))) {
                        this.discussContentLayout.removeAllViews();
                        if ((!"".equals(retweetImages)) && (!"null".equalsIgnoreCase(retweetImages)))
                            showImages(retweetImages, 1);
                        else
                            this.discussContentLayout.setVisibility(View.GONE);
                    }
                    this.discussContentLayout.setTag(retweetImages);
                }
                // Read in both the deleted and the live branch, so a missing "retweeteds" key
                // throws and ends binding for this row.
                retweeteds = retweet.getJSONArray("retweeteds");
            } else {
                this.retweetedLayout.setVisibility(View.GONE);
                this.discussContentLayout.setVisibility(View.GONE);
            }
            this.userNameView.setText(item.getContent());
            this.timeView.setText(TimeUtil.formatTime(item.getPicture()));

            String content = item.getUserId();
            if (content != null) {
                this.contentView.setVisibility(View.VISIBLE);
                // With earlier retweets, each entry is appended as "//name : content" after the
                // main text; two entries give "text//A : x//B : y". Only in that case is the main
                // text passed through tagsToHtml first.
                if (retweeteds != null) {
                    int retweetCount = retweeteds.length();
                    if (retweetCount > 0) {
                        String chain = "";
                        for (int i = 0; i < retweetCount; i++) {
                            JSONObject retweeted = retweeteds.getJSONObject(i);
                            String retweetedUtterer = retweeted.getString("utterer");
                            String retweetedContent = retweeted.getString("content");
                            chain += "<font color='#E2534A'>//" + TextUtils.htmlEncode(retweetedUtterer) + " : </font>" + retweetedContent;
                        }
                        ExpressionUtil.showExpressionText(this.contentView, ExpressionUtil.tagsToHtml(content) + chain, context);
                    } else
                        ExpressionUtil.showExpressionText(this.contentView, content, context);
                } else {
                    ExpressionUtil.showExpressionText(this.contentView, content, context);
                }
            } else {
                this.contentView.setVisibility(View.GONE);
            }
            TimeUtil.showFlags(this.context, this.flagLayout, item.getAvatarUrl());

            this.praiseCountView.setText(item.getPhone());
            this.reweetedCountView.setText(item.getNickname());

            this.discussCountView.setText(item.getEmail());
            // Hidden first and shown only if getRemark holds a comment array; a null remark leaves
            // the area hidden.
            this.discussLayout.setVisibility(View.GONE);

            JSONArray comments = null;
            if (item.getRemark() != null) {
                comments = new JSONArray(item.getRemark());
            }

            if (null == comments) {
                this.discussLayout.setVisibility(View.GONE);
            } else {
                this.discussLayout.setVisibility(View.VISIBLE);
                showComments(comments, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Uses the position as the id, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and builds the holder only when there is no view to reuse. After that, every call
     * rebinds the whole row from the item at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.shejiao_xlistview_item, null);

            TextView userName = (TextView) convertView.findViewById(R.id.userName);
            TextView createdTime = (TextView) convertView.findViewById(R.id.createdTime);
            MyTextView content = (MyTextView) convertView.findViewById(R.id.content);
            LinearLayout pic = (LinearLayout) convertView.findViewById(R.id.pic);
            TextView retweetedContent = (TextView) convertView.findViewById(R.id.retweetedContent);
            LinearLayout retweeted = (LinearLayout) convertView.findViewById(R.id.retweetedLayout);
            LinearLayout retweetedPic = (LinearLayout) convertView.findViewById(R.id.retweetedPic);
            TextView flag = (TextView) convertView.findViewById(R.id.flag);
            TextView praiseCount = (TextView) convertView.findViewById(R.id.praiseCount);
            TextView reweetedCount = (TextView) convertView.findViewById(R.id.reweetedCount);
            TextView discussCount = (TextView) convertView.findViewById(R.id.discussCount);
            LinearLayout discussContent = (LinearLayout) convertView.findViewById(R.id.discussContentLayout);
            MyImageView collect = (MyImageView) convertView.findViewById(R.id.collect);
            MyImageView face = (MyImageView) convertView.findViewById(R.id.face);

            MyLinearLayout userNameAndTime = (MyLinearLayout) convertView.findViewById(R.id.userNameAndTime);
            MyLinearLayout praiseBut = (MyLinearLayout) convertView.findViewById(R.id.praiseBut);
            TextView praiseTextBg = (TextView) convertView.findViewById(R.id.praiseTextBg);
            MyLinearLayout retweetedBut = (MyLinearLayout) convertView.findViewById(R.id.retweetedBut);
            MyLinearLayout discussBut = (MyLinearLayout) convertView.findViewById(R.id.discussBut);

            ImageView sexImage = (ImageView) convertView.findViewById(R.id.sexImage);
            LinearLayout flags = (LinearLayout) convertView.findViewById(R.id.flagLayout);
            ArticleViewHolder holder = new ArticleViewHolder(this);
            holder.setNameView(praiseTextBg);
            holder.setTimeView(userName);

            // Setter names do not describe the views they receive. bindHolder reads each view back
            // through the getter of the same name, so the two lists must stay paired.
            holder.setContentView(createdTime);

            holder.setReplyView(content);
            holder.setReplyLayout(pic);
            holder.setLikeView(retweetedContent);
            holder.setLikeLayout(retweetedPic);
            holder.setFloorView(flag);
            holder.setCountView(praiseCount);
            holder.setMoreView(reweetedCount);
            holder.setDeleteView(discussCount);
            holder.setFooterLayout(retweeted);
            holder.setMoreLayout(discussContent);
            holder.setAvatarImage(collect);
            holder.setPictureImage(face);
            holder.setImageLayout(userNameAndTime);
            holder.setQuoteLayout(praiseBut);
            holder.setAuthorLayout(retweetedBut);

            holder.setBodyLayout(discussBut);
            holder.arrowImage = sexImage;
            holder.actionLayout = flags;
            convertView.setTag(holder);
        }
        ArticleViewHolder holder = (ArticleViewHolder) convertView.getTag();
        bindHolder(holder);
        bindItem(position, holder);
        bindClickTargets(holder, position);

        return convertView;
    }

    /**
     * The fields from here down point at the views of whichever row getView bound last; they are
     * overwritten on every call.
     */
    private LinearLayout picLayout = null;
    /**
     * Pixel gap used both between grid tiles and between grid rows.
     */
    private int imageMargin = 6;
    private TextView timeView;
    private MyImageView faceView;
    private TextView userNameView;
    private MyTextView contentView;
    private MyLinearLayout userNameAndTimeLayout;
    private MyLinearLayout praiseButton;
    private TextView praiseCountView;
    private TextView reweetedCountView;
    private TextView discussCountView;
    private TextView praiseTextBgView;
    private MyLinearLayout retweetedButton;
    private TextView retweetedContentView;
    private LinearLayout retweetedLayout;
    private LinearLayout discussContentLayout;
    private MyImageView collectView;
    private MyLinearLayout discussButton;
    private LinearLayout discussLayout;
    private LinearLayout flagLayout;
}
