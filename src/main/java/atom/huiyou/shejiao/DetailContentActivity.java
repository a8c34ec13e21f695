/*
 * Shows one feed post in full and lets the user comment on it, reply to a comment, retweet it,
 * praise it and collect it. onCreate binds the views, then bindArticle reads the Post passed in
 * the launch intent and fills the header, body, pictures and any retweeted post. loadComments then
 * renders the comments from the post's remark JSON and requests the praise and retweet lists from
 * the server. The Post object is the shared state: praise, collect and comment actions change its
 * fields at once, and finishWithResult hands it back to the caller with the list position and the
 * net collect change. The input bar's behaviour depends on discussMode, which must be set before
 * clickUserDiscussBut sends the text.
 */
package atom.huiyou.shejiao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.ImageOptions;

/**
 * Detail screen for one post. Shows the author, text, pictures and any retweeted post, plus three
 * tabbed lists (comments, praises, retweets) and an input bar that comments, replies or retweets.
 * Post fields are reused by role, as in the feed: content is the author name, title (face) the
 * avatar, thumbnail the sex, category the collect flag, address the praise flag, picture the time,
 * userId the text body, createTime (images) the picture list, status
 * the retweeted post JSON, remark the comments JSON, phone/nickname/email the
 * praise/retweet/comment counts, and token the article id.
 */
public class DetailContentActivity extends BaseActivity implements View.OnClickListener {

	Context activityContext;
	/**
	 * Side length in pixels of one square thumbnail, set in onCreate so that three thumbnails and
	 * their gaps fit across the screen.
	 */
	private int itemWidth;
	/**
	 * Position of this post in the caller's list, read from the "position" extra (-1 when absent)
	 * and returned unchanged in the result intent.
	 */
	private int positionIndex;
	private ArrayList cachedItems = new ArrayList();
	/**
	 * Gap in pixels used as the top margin of each thumbnail row and the right margin of each
	 * thumbnail.
	 */
	private int imageGap = 6;
	/**
	 * Net change in collect state during this visit: +1 per collect and -1 per un-collect, so
	 * collecting and then un-collecting returns 0 to the caller.
	 */
	private int collectCountDelta = 0;
	int retweetPage = 1;
	int discussPage = 1;
	int praisePage = 1;
	/**
	 * JSON array text of the praise list; togglePraise edits and re-renders it only when it is
	 * non-null, that is, once something has stored the list.
	 */
	String praiseListJson;
	String discussListJson;
	Post articleInfo;
	private ImageView avatarImage;
	private ImageView genderImage;
	private ImageView collectImage;
	private TextView userNameText;
	private TextView retweetedContentText;
	private TextView createdTimeText;
	private TextView contentText;
	private TextView praiseButtonBg;
	private TextView praiseCountText;
	private TextView retweetCountText;
	private TextView discussCountText;
	private TextView commentCountText;
	private TextView praiseText;
	private TextView retweetText;
	private LinearLayout praiseButton;
	private LinearLayout retweetButton;
	private LinearLayout discussButton;
	private LinearLayout retweetInfoLayout;
	private LinearLayout userInfoLayout;
	private LinearLayout picLayout;
	private LinearLayout retweetPicLayout;
	private TextView discussTab;
	private TextView praiseTab;
	private TextView retweetTab;
	private TextView discussSlideBar;
	private TextView praiseSlideBar;
	private TextView retweetSlideBar;
	private LinearLayout discussLayout;
	private LinearLayout praiseLayout;
	private LinearLayout retweetLayout;

	private LinearLayout discussListLayout;
	private LinearLayout praiseListLayout;
	private LinearLayout retweetListLayout;
	LinearLayout expressionLayout;
	RelativeLayout discussInputLayout;
	EditText discussEdit;
	String inputHint;
	/**
	 * Selects what clickUserDiscussBut does with the input text: 0 posts a new comment, 1 adds a
	 * reply to the comment at replyPosition, 2 retweets the post.
	 */
	public int discussMode;
	/**
	 * Index into the comments JSON array of the comment being replied to; replyToName is the name
	 * written into the reply's "to" field.
	 */
	int replyPosition;
	String replyToName;

	private GridView expressionGrid;
	private DetailExpressionAdapter expressionAdapter;

	/**
	 * Image getter passed to Html.fromHtml for reply lines and retweeted text, so expression tags
	 * turned into HTML by ExpressionUtil.tagsToHtml can render as images.
	 */
	private Html.ImageGetter imageGetter;
	private Html.ImageGetter retweetImageGetter;

	LayoutInflater inflater;

	/**
	 * Builds the JSON text of a new top-level comment from the user's preferences (name, sex, id),
	 * with a fixed face path, a zero comment id and an empty "[]" reply list. Returns null if
	 * JSONException is thrown.
	 */
	private String buildDiscussJson(String content) {
		JSONObject discuss = new JSONObject();
		try {
			discuss.put("content", content);
			discuss.put("face", "face/test.png");
			discuss.put("utterer", AndroidUtils.getPreferences(this).getString("userName", ""));
			discuss.put("sex", AndroidUtils.getPreferences(this).getString("sex", ""));
			discuss.put("uttererid", AndroidUtils.getPreferences(this).getString("uttererid", ""));
			discuss.put("discussid", "0");
			discuss.put("time", "2014-10-11 18:28:56");
			discuss.put("discussin", "[]");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return discuss.toString();
	}

	/**
	 * Builds the JSON text of one reply in the same way as buildDiscussJson, but without a comment
	 * id or nested list and with "to" set to the name being replied to.
	 */
	private String buildDiscussInJson(String content, String targetName) {
		JSONObject discussIn = new JSONObject();
		try {
			discussIn.put("content", content);
			discussIn.put("face", "face/test.png");
			discussIn.put("utterer", AndroidUtils.getPreferences(this).getString("userName", ""));
			discussIn.put("uttererid", AndroidUtils.getPreferences(this).getString("uttererid", ""));
			discussIn.put("sex", AndroidUtils.getPreferences(this).getString("sex", ""));
			discussIn.put("time", "2014-10-11 18:28:56");
			discussIn.put("to", targetName);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return discussIn.toString();
	}

	/**
	 * Gives the comment field focus and toggles the soft keyboard so it opens as soon as the input
	 * bar appears.
	 */
	final void focusInput() {
		discussEdit.setFocusable(true);
		discussEdit.requestFocus();
		InputMethodManager im = (InputMethodManager) getApplication().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Rebuilds the retweet tab from a JSON array of retweets, one inflated row per item. Tapping
	 * the avatar or the name opens that user's page using the item's "id". The tab title and the
	 * count beside the retweet button both show the array length.
	 */
	void showRetweets(String retweetJson) {
		// A length of more than 2 excludes null, "" and "[]", which all fall through to the empty
		// placeholder.
		if (retweetJson != null && retweetJson.length() > 2) {
			try {
				retweetListLayout.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				JSONArray retweets = new JSONArray(retweetJson);

				int length = retweets.length();
				// retweetTab is the same view as retweetText (both R.id.retweeted), so this
				// overwrites the count bindArticle wrote there.
				retweetTab.setText("转发 " + length);
				retweetCountText.setText(length + "");
				for (int i = 0; i < length; i++) {
					RelativeLayout retweetLayout = (RelativeLayout) inflater.inflate(
							R.layout.shejiao_detail_retweeted_item, null);
					final ImageView imageView = (ImageView) retweetLayout.findViewById(R.id.sexImage);
					final ImageView face = (ImageView) retweetLayout.findViewById(R.id.face);
					TextView userName = (TextView) retweetLayout.findViewById(R.id.userName);
					TextView content = (TextView) retweetLayout.findViewById(R.id.content);

					JSONObject item = retweets.getJSONObject(i);
					final String uttererId = item.getString("id");
					face.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							TimeUtil.openUserPage(DetailContentActivity.this, uttererId);
						}
					});
					userName.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							TimeUtil.openUserPage(DetailContentActivity.this, uttererId);
						}
					});
					final String utterer = item.getString("utterer");
					String contentStr = item.getString("content");
					String icon = item.getString("face");

					content.setOnClickListener(new RetweetItemClickListener(this, uttererId));
					
					// An exact match with this sex value selects boy_icon; any other value selects
					// girl_icon.
					if ("男".equals(item.getString("sex"))) {
						imageView.setImageResource(R.drawable.boy_icon);
					} else {
						imageView.setImageResource(R.drawable.girl_icon);
					}
					content.setText(contentStr);
					userName.setText(utterer);
					String faceUrl = "http://203.0.113.10/sml/" + icon;
					File faceFile = new File(AndroidUtils.getInternalDir(this), "" + faceUrl.hashCode());
					ImageLoader.getInstance().displayImage(faceUrl, face);
					retweetListLayout.addView(retweetLayout);
				}

				// When ten or more rows are shown, a "load more" row is appended; its listener
				// receives this activity and the row itself.
				if (length >= 10) {
					TextView loadMoreText = new TextView(activityContext);
					loadMoreText.setText("加载更多");
					loadMoreText.setGravity(Gravity.CENTER);
					loadMoreText.setPadding(0, 20, 0, 20);
					loadMoreText.setOnClickListener(new LoadRetweetsClickListener(this, loadMoreText));
					retweetListLayout.addView(loadMoreText, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Empty case: clear the list, show a centered placeholder text and set both retweet
			// counts to 0.
			retweetListLayout.removeAllViews();
			LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			emptyLayoutParams.setMargins(0, 15, 0, 15);
			TextView emptyText = new TextView(this);
			emptyText.setGravity(Gravity.CENTER);
			emptyText.setPadding(0, 20, 0, 20);
			emptyText.setTextSize(18);
			emptyText.setText("暂时还没有人转发");
			emptyText.setTextColor(Color.parseColor("#76C6C3"));
			emptyText.setLayoutParams(emptyLayoutParams);
			retweetListLayout.addView(emptyText);
			retweetTab.setText("转发 0");
			retweetCountText.setText("0");
		}
	}

	/**
	 * Adds the pictures of a ';'-separated list to picLayout (type 0, the post itself) or
	 * retweetPicLayout (any other type, the retweeted post). Several pictures form a grid of
	 * itemWidth squares. A single picture is shown at 1.5 times itemWidth. Every picture URL is
	 * the image server's /sml/ path plus the stored name, and each view gets a preview listener.
	 */
	private void showPictures(String pictureString, final int type) {
		// A single name with no ';' takes the large single-image branch; "a.jpg;" takes the grid
		// branch, because split drops the trailing empty string and leaves one name.
		if (pictureString.contains(";")) {
			String[] pics = pictureString.split(";");
			int length = pics.length;
			boolean hasMore = false;
			// More than nine pictures are cut to eight grid cells; the ninth cell becomes the
			// count tile built below. Exactly nine pictures show all nine with no tile.
			if (length > 9) {
				hasMore = true;
				length = 8;
			}
			ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
			imageViews.clear();
			ArrayList<LinearLayout> layouts = new ArrayList<LinearLayout>();
			int rawCount = 1;
			// Rows needed for three per row, rounded up: 7 pictures give 7/3 + 1 = 3 rows, 6 give
			// 2 rows, 8 (the cut case) give 3 rows.
			if (length % 3 == 0) {
				rawCount = length / 3;
			} else {
				rawCount = length / 3 + 1;
			}
			for (int i = 0; i < rawCount; i++) {
				LinearLayout linearLayout = new LinearLayout(this);
				LinearLayout.LayoutParams ld = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
				ld.setMargins(0, imageGap, 0, 0);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(ld);
				layouts.add(linearLayout);
			}

			for (int i = 0; i < length; i++) {
				ImageView view = new ImageView(this);
				LinearLayout.LayoutParams ld = new LinearLayout.LayoutParams(itemWidth, itemWidth);
				ld.setMargins(0, 0, imageGap, 0);
				view.setLayoutParams(ld);
				imageViews.add(view);

				// Four pictures are laid out two per row (i/2 gives rows 0,0,1,1) in the 2 rows
				// computed above. Every other count fills rows of three.
				if (length != 4) {
					layouts.get(i / 3).addView(view);
				} else {
					layouts.get(i / 2).addView(view);
				}
				String url;
				// GIF names load with the watermark options from ImageOptions; other names use
				// ImageLoader's default options. The URL is the same in both cases.
				if (pics[i].endsWith("gif")) {
					url = "http://203.0.113.10/sml/" + pics[i];
					ImageLoader.getInstance().displayImage(url, imageViews.get(i), ImageOptions.watermarkOptions(true));
					continue;
				}
				url = "http://203.0.113.10/sml/" + pics[i];
				ImageLoader.getInstance().displayImage(url, imageViews.get(i));
			}

			// Rows are attached to the target layout only after all thumbnails are placed, in row
			// order.
			for (int j = 0; j < layouts.size(); j++) {
				if (type == 0) {
					picLayout.addView(layouts.get(j));
				} else {
					retweetPicLayout.addView(layouts.get(j));
				}
			}

			// more than nine pictures: eight thumbnails plus a tile showing the total count
			if (hasMore) {
				LinearLayout.LayoutParams ld = new LinearLayout.LayoutParams(itemWidth, itemWidth);
				ld.setMargins(0, 0, imageGap, 0);
				ImageView view = new ImageView(this);
				view.setLayoutParams(ld);
				view.setImageResource(R.drawable.pic_loading2);
				imageViews.add(view);
				// The tile behind the overlay loads the third picture, pics[2], as its background
				// image.
				String url = "http://203.0.113.10/sml/" + pics[2];
				ImageLoader.getInstance().displayImage(url, view);

				RelativeLayout relativeLayout = new RelativeLayout(this);
				relativeLayout.setLayoutParams(ld);
				relativeLayout.addView(view);

				TextView moreCountText = new TextView(this);
				moreCountText.setGravity(Gravity.CENTER);
				moreCountText.setBackgroundColor(Color.parseColor("#66000000"));
				moreCountText.setText("共" + pics.length + "张");
				moreCountText.setTextColor(Color.WHITE);
				moreCountText.setTextSize(13);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(itemWidth, 30);
				llp.gravity = Gravity.BOTTOM;
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
				linearLayout.addView(moreCountText, llp);
				relativeLayout.addView(linearLayout, itemWidth, itemWidth);

				// Row 2 holds grid items 6 and 7 of the eight, so the tile becomes the ninth cell.
				// Example: 12 pictures show eight thumbnails, then a tile labelled with 12.
				layouts.get(2).addView(relativeLayout);
			}

			// Each listener gets the full picture string, its own index and the total count, so
			// the tile (index 8) opens the preview at that position among all pictures.
			final int allLength = pics.length;
			for (int k = 0; k < imageViews.size(); k++) {
				final int finalK = k;
				imageViews.get(k).setOnClickListener(new ImageSetPreviewClickListener(this, pictureString, finalK, allLength));
			}
		} else {
			// Single picture: one larger square, 1.5 times itemWidth per side (330 px thumbnails
			// give 495 px), with a loading drawable until ImageLoader replaces it.
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (itemWidth * 1.5f),
					(int) (itemWidth * 1.5)));
			imageView.setImageResource(R.drawable.pic_loading2);
			if (type == 0) {
				picLayout.addView(imageView);
			} else {
				retweetPicLayout.addView(imageView);
				retweetPicLayout.setVisibility(View.VISIBLE);
			}
			imageView.setOnClickListener(new SingleImagePreviewClickListener(this, pictureString));
			String url;
			if (pictureString.endsWith("gif")) {
				url = "http://203.0.113.10/sml/" + pictureString;
				ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.watermarkOptions(true));
				return;
			}
			url = "http://203.0.113.10/sml/" + pictureString;
			ImageLoader.getInstance().displayImage(url, imageView);
		}

	}

	/**
	 * Rebuilds the comment list from a JSON array. Each comment becomes an inflated row with
	 * avatar, sex icon, name, formatted time and expression-rendered text. The comment's
	 * "discussin" replies are nested inside the row as one-line HTML entries. Tapping the avatar,
	 * name or time opens the commenter's page.
	 */
	void showDiscussions(JSONArray discussArray) {
		try {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The list is cleared here, so callers can pass the whole updated array after adding a
			// comment or reply.
			discussListLayout.removeAllViews();

			for (int i = 0; i < discussArray.length(); i++) {
				RelativeLayout discussItem = (RelativeLayout) inflater.inflate(
						R.layout.shejiao_detail_discuss_item, null);

				LinearLayout discussinLayout = (LinearLayout) discussItem
						.findViewById(R.id.itemDiscussContentLayout);
				ImageView face = (ImageView) discussItem.findViewById(R.id.face);
				ImageView genderImage = (ImageView) discussItem.findViewById(R.id.sexImage);
				TextView userName = (TextView) discussItem.findViewById(R.id.userName);
				TextView createdTime = (TextView) discussItem.findViewById(R.id.createdTime);
				TextView content = (TextView) discussItem.findViewById(R.id.content);

				JSONObject item = discussArray.getJSONObject(i);
				final String uttererId = item.getString("uttererid");
				face.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TimeUtil.openUserPage(DetailContentActivity.this, uttererId);
					}
				});
				userName.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TimeUtil.openUserPage(DetailContentActivity.this, uttererId);
					}
				});
				createdTime.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TimeUtil.openUserPage(DetailContentActivity.this, uttererId);
					}
				});
				final String utterer = item.getString("utterer");
				String contentAll = item.getString("content");
				String time = item.getString("time");
				String faceString = item.getString("face");
				
				if ("男".equals(item.getString("sex"))) {
					genderImage.setImageResource(R.drawable.boy_icon);
				} else {
					genderImage.setImageResource(R.drawable.girl_icon);
				}
				final int pos = i;
				// The listener gets the commenter's name and the comment index i; that index
				// matches replyPosition as used by clickUserDiscussBut in reply mode.
				content.setOnClickListener(new ReplyToCommentClickListener(this, utterer, pos));
				ExpressionUtil.showExpressionText(content, contentAll, activityContext);
				createdTime.setText(TimeUtil.formatTime(time));
				userName.setText(utterer);
				String faceUrl = "http://203.0.113.10/sml/" + faceString;
				File faceFile = new File(AndroidUtils.getInternalDir(this), "" + faceUrl.hashCode());
				ImageLoader.getInstance().displayImage(faceUrl, face);
				discussListLayout.addView(discussItem);

				// "discussin" is stored as JSON array text inside the comment object, so it is
				// parsed again; a length of 2 or less ("[]") means no replies.
				String discussin = item.getString("discussin");
				if (discussin != null && discussin.length() > 2) {
					JSONArray discussinArray = new JSONArray(discussin);
					for (int j = 0; j < discussinArray.length(); j++) {
						LinearLayout discussinItem = (LinearLayout) inflater.inflate(
								R.layout.shejiao_detail_discussin_item, null);
						final TextView discussinContent = (TextView) discussinItem
								.findViewById(R.id.content);
						JSONObject discussinObject = discussinArray.getJSONObject(j);
						String discussinUttererId = discussinObject.getString("uttererid");
						final String discussinUtterer = discussinObject.getString("utterer");
						String discussinTo = discussinObject.getString("to");
						String discussinContent2 = discussinObject.getString("content");
						String discussinFace = item.getString("face");
						
						discussinContent.setOnClickListener(new ReplyToReplyClickListener(this, discussinUtterer, pos));
						String discussinFaceUrl = "http://203.0.113.10/" + discussinFace;
						File discussinFaceFile = new File(AndroidUtils.getInternalDir(this), ""
								+ discussinFaceUrl.hashCode());
						// Names are HTML-escaped before being wrapped in font tags, so a name
						// containing '<' or '&' shows literally. The reply body goes through
						// tagsToHtml so its expression tags render via imageGetter.
						discussinContent.setText(Html.fromHtml("<font color='#E2534A'>" + TextUtils.htmlEncode(discussinUtterer)
								+ "</font>  回复 <font color='#E2534A'>" + TextUtils.htmlEncode(discussinTo) + " : </font>"
								+ ExpressionUtil.tagsToHtml(discussinContent2), imageGetter, null));
						discussinItem.setPadding(0, 3, 0, 0);
						discussinLayout.addView(discussinItem);
					}
				}
			}

			// With ten or more comments a load-more row is appended, in the same way as for the
			// other two lists.
			if (discussArray.length() >= 10) {
				TextView loadMoreText = new TextView(activityContext);
				loadMoreText.setText("加载更多");
				loadMoreText.setGravity(Gravity.CENTER);
				loadMoreText.setPadding(0, 20, 0, 20);
				loadMoreText.setOnClickListener(new LoadDiscussClickListener(this, loadMoreText));
				discussListLayout.addView(loadMoreText, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}

		} catch (Exception e) {
			// Any exception, including a missing key in one comment, ends the rendering; rows
			// already added stay on screen.
			e.printStackTrace();
		}
	}

	/**
	 * Hides the soft keyboard using the comment field's window token.
	 */
	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(discussEdit.getWindowToken(), 0);
	}

	/**
	 * Rebuilds the praise tab from a JSON array of praisers, one row per item. Tapping a row opens
	 * that user's page through PraiseUserClickListener. Unlike showRetweets, it does not update
	 * any count text; togglePraise and bindArticle set those.
	 */
	final void showPraises(String praiseJson) {
		// Null, "" and "[]" all show the empty placeholder instead of rows.
		if (praiseJson != null && praiseJson.length() > 2) {
			try {
				praiseListLayout.removeAllViews();
				JSONArray praiseObject = new JSONArray(praiseJson);
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for (int i = 0; i < praiseObject.length(); i++) {
					JSONObject item = praiseObject.getJSONObject(i);
					String uttererName = item.getString("utterer");
					String uttererId = item.getString("uttererid");
					String uttererIcon = item.getString("face");

					LinearLayout praiseLayout = (LinearLayout) inflater.inflate(
							R.layout.shejiao_detail_praise_item, null);
					ImageView face = (ImageView) praiseLayout.findViewById(R.id.face);
					ImageView sexImage = (ImageView) praiseLayout.findViewById(R.id.sexImage);
					String faceUrl = "http://203.0.113.10/sml/" + uttererIcon;
					File faceFile = new File(AndroidUtils.getInternalDir(this), "" + faceUrl.hashCode());
					ImageLoader.getInstance().displayImage(faceUrl, face);
					TextView userName = (TextView) praiseLayout.findViewById(R.id.userName);
					praiseLayout.setOnClickListener(new PraiseUserClickListener(this, uttererId));
					if ("男".equals(item.getString("sex"))) {
						sexImage.setImageResource(R.drawable.boy_icon);
					} else {
						sexImage.setImageResource(R.drawable.girl_icon);
					}
					userName.setText(uttererName);
					praiseListLayout.addView(praiseLayout);
				}

				if (praiseObject.length() >= 10) {
					TextView loadMoreText = new TextView(activityContext);
					loadMoreText.setText("加载更多");
					loadMoreText.setGravity(Gravity.CENTER);
					loadMoreText.setPadding(0, 20, 0, 20);
					loadMoreText.setOnClickListener(new LoadPraisesClickListener(this, loadMoreText));
					praiseListLayout.addView(loadMoreText, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			praiseListLayout.removeAllViews();
			LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			emptyLayoutParams.setMargins(0, 15, 0, 15);
			TextView emptyText = new TextView(this);
			emptyText.setGravity(Gravity.CENTER);
			emptyText.setPadding(0, 20, 0, 20);
			emptyText.setTextSize(18);
			emptyText.setText("暂时还没有人给赞");
			emptyText.setTextColor(Color.parseColor("#76C6C3"));
			emptyText.setLayoutParams(emptyLayoutParams);
			praiseListLayout.addView(emptyText);
		}
	}

	/**
	 * Toggles the current user's praise locally and then sends the praise action for this article.
	 * The flag lives in articleInfo.address ("1" means praised) and the count in articleInfo.phone
	 * as a decimal string. Without a network connection nothing changes and no request is sent.
	 */
	private void togglePraise() {
		if (AndroidUtils.isNetworkAvailable(this)) {
			// Un-praise: clear the flag, decrement the count and take the user's entry out of the
			// cached praise list.
			if ("1".equals(articleInfo.getAddress())) {
				articleInfo.setAddress("");
				// The count is parsed with Integer.valueOf, so a non-numeric phone value throws
				// NumberFormatException here; this method does not catch it.
				articleInfo.setPhone("" + (Integer.valueOf(articleInfo.getPhone()) - 1));
				praiseCountText.setText(articleInfo.getPhone());
				praiseText.setText("赞 " + articleInfo.getPhone());
				praiseButtonBg.setBackgroundResource(R.drawable.praise);
				if (praiseListJson != null) {
					try {
						JSONArray array = new JSONArray(praiseListJson);
						JSONArray temp = new JSONArray();
						// rebuild the list without the current user's entry
						boolean flag = false;
						// Copies every entry whose uttererid differs from the current user's.
						// After the first skipped entry, j is i - 1, so later entries move down
						// one index and the new array has no gap. Example: removing index 1 of [A,
						// U, B] puts B at index 1.
						for (int i = 0; i < array.length(); i++) {
							int j;
							if (flag) {
								j = i - 1;
							} else
								j = i;
							JSONObject item = array.getJSONObject(i);
							if (!AndroidUtils.getPreferences(this).getString("uttererid", "").equals(
									item.getString("uttererid"))) {
								temp.put(j, item);
							} else {
								flag = true;
							}
						}
						praiseListJson = temp.toString();
						showPraises(praiseListJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				// Praise: set the flag, increment the count and append an entry built from the
				// user's preferences to the cached list.
				articleInfo.setAddress("1");
				articleInfo.setPhone("" + (Integer.valueOf(articleInfo.getPhone()) + 1));
				praiseCountText.setText(articleInfo.getPhone());
				praiseText.setText("赞 " + articleInfo.getPhone());
				praiseButtonBg.setBackgroundResource(R.drawable.praised);
				if (praiseListJson != null) {
					try {
						JSONArray array = new JSONArray(praiseListJson);
						JSONObject temp = new JSONObject();
						temp.put("uttererid", AndroidUtils.getPreferences(this).getString("uttererid", ""));
						temp.put("utterer", AndroidUtils.getPreferences(this).getString("utterer", ""));
						temp.put("face", AndroidUtils.getPreferences(this).getString("face", ""));
						temp.put("sex", AndroidUtils.getPreferences(this).getString("sex", "男"));
						array.put(temp);
						praiseListJson = array.toString();
						showPraises(praiseListJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The same request is sent for both praise and un-praise; the server is given only the
			// article id (token).
			String url = "http://203.0.113.10/api.php?action=praise&articleid="
					+ articleInfo.getToken();
			new HttpRequester(this).postUrl(url, new SuccessToastCallback(this));
		}
	}

	/**
	 * Toggles the collect flag in articleInfo.category ("1" means collected), updates the icon and
	 * collectCountDelta, then sends the collect action for the article. Without a network
	 * connection nothing changes.
	 */
	private void toggleCollect() {
		if (AndroidUtils.isNetworkAvailable(this)) {
			if ("1".equals(articleInfo.getCategory())) {
				collectCountDelta--;
				articleInfo.setCategory("");
				collectImage.setImageResource(R.drawable.collect);
			} else {
				collectCountDelta++;
				articleInfo.setCategory("1");
				collectImage.setImageResource(R.drawable.collected);
			}
			String url = "http://203.0.113.10/api.php?action=collect&articleid="
					+ articleInfo.getToken();
			new HttpRequester(this).postUrl(url, new SuccessDashToastCallback(this));
		}
	}

	/**
	 * Fills the header, body, pictures, retweeted block and counters from the Post in the
	 * "itemInfo" extra, then loads comments. The fields are read by the roles listed in the class
	 * comment.
	 */
	private void bindArticle() {
		// Every later step dereferences articleInfo, so a launch intent without "itemInfo" fails
		// here.
		articleInfo = (Post) getIntent().getSerializableExtra("itemInfo");
		loadAvatar();
		userNameText.setText(articleInfo.getContent());
		createdTimeText.setText(TimeUtil.formatTime(articleInfo.getPicture()));
		if ("男".equals(articleInfo.thumbnail)) {
			genderImage.setImageResource(R.drawable.boy_icon);
		} else {
			genderImage.setImageResource(R.drawable.girl_icon);
		}
		if ("1".equals(articleInfo.getCategory())) {
			collectImage.setImageResource(R.drawable.collected);
		} else {
			collectImage.setImageResource(R.drawable.collect);
		}
		if ("1".equals(articleInfo.getAddress())) {
			praiseButtonBg.setBackgroundResource(R.drawable.praised);
		} else {
			praiseButtonBg.setBackgroundResource(R.drawable.praise);
		}
		// An empty body leaves contentText as the layout defines it.
		if (!TextUtils.isEmpty(articleInfo.getUserId())) {
			ExpressionUtil.showExpressionText(contentText, articleInfo.getUserId(), activityContext);
		}
		if (articleInfo.getImages() != null) {
			showPictures(articleInfo.getImages(), 0);
		} else {
			picLayout.setVisibility(View.GONE);
		}

		try {
			JSONObject retweetJSONObject = null;
			// No retweet JSON in status means this post is original, and the retweeted block is
			// hidden below.
			if (articleInfo.getStatus() != null) {
				retweetJSONObject = new JSONObject(articleInfo.getStatus());
			}

			if (retweetJSONObject != null) {
				String retweetedName = retweetJSONObject.getString("utterer");
				// A retweeted author given as the text "null" is treated as a deleted original,
				// and a fixed notice is shown instead of its content.
				if ("null".equals(retweetedName)) {
					retweetedContentText.setText("该转发内容已被作者删除");
				} else if ("".equals(retweetJSONObject.getString("content"))
						|| "null".equalsIgnoreCase(retweetJSONObject.getString("content"))) {
					retweetedContentText.setText(Html.fromHtml("<font color='#E2534A'>" + TextUtils.htmlEncode(retweetedName) + " : </font>"));
				} else {
					String retweetedContent = retweetJSONObject.getString("content");
					retweetedContentText.setText(Html.fromHtml("<font color='#E2534A'>" + TextUtils.htmlEncode(retweetedName)
							+ " : </font>" + ExpressionUtil.tagsToHtml(retweetedContent), imageGetter, null));
					retweetedContentText.setOnClickListener(new DetailEmptyClickListener(this));
				}
				// The retweeted post's pictures use the grid rules of showPictures with type 1; an
				// empty or "null" value hides the retweet picture area.
				String retweetPictures = retweetJSONObject.getString("imgs");
				if ("".equals(retweetPictures) || "null".equalsIgnoreCase(retweetPictures)) {
					retweetPicLayout.setVisibility(View.GONE);
				} else {
					showPictures(retweetPictures, 1);
				}
			} else {
				retweetInfoLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The praise, retweet and comment counts are the phone, nickname and email fields, shown
		// both beside the action buttons and in the tab titles.
		praiseCountText.setText(articleInfo.getPhone());
		retweetCountText.setText(articleInfo.getNickname());
		discussCountText.setText(articleInfo.getEmail());
		praiseText.setText("赞 " + articleInfo.getPhone());
		retweetText.setText("转发 " + articleInfo.getNickname());
		commentCountText.setText("评论 " + articleInfo.getEmail());

		// Runs last, after the counters, so the comment list and the praise and retweet requests
		// start from a fully bound screen.
		loadComments();
	}

	/**
	 * Shows the comments tab, renders the post's comments from articleInfo.remark, then requests
	 * the praise list (DetailLoadCallback) and the retweet list (DetailRefreshCallback) for the
	 * article. Both requests are started in this call.
	 */
	private void loadComments() {
		discussListLayout.setVisibility(View.VISIBLE);
		praiseListLayout.setVisibility(View.GONE);
		retweetListLayout.setVisibility(View.GONE);
		try {
			JSONArray discussArray = null;
			if (articleInfo.getRemark() != null) {
				discussArray = new JSONArray(articleInfo.getRemark());
			}
			// The placeholder appears only when remark is null; a "[]" remark goes to
			// showDiscussions and leaves the list empty with no placeholder.
			if (discussArray == null) {
				LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				emptyLayoutParams.setMargins(0, 15, 0, 15);
				TextView emptyText = new TextView(this);
				emptyText.setGravity(Gravity.CENTER);
				emptyText.setPadding(0, 20, 0, 20);
				emptyText.setText("暂时还没有评论");
				emptyText.setTextSize(18);
				emptyText.setTextColor(Color.parseColor("#76C6C3"));
				emptyText.setLayoutParams(emptyLayoutParams);
				discussListLayout.addView(emptyText);
			} else {
				showDiscussions(discussArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "http://203.0.113.10/api.php?action=getpraise&articleid="
				+ articleInfo.getToken();
		new HttpRequester(this).postUrl(url, new DetailLoadCallback(this));
		String url2 = "http://203.0.113.10/api.php?action=getretweeted&articleid="
				+ articleInfo.getToken();
		new HttpRequester(this).postUrl(url2, new DetailRefreshCallback(this));
	}

	/**
	 * Routes the header, tab, action-button and input-bar clicks to onClick. The input-bar click
	 * closes the bar (case R.id.userDiscussLayout).
	 */
	private void bindClickListeners() {
		avatarImage.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		collectImage.setOnClickListener(this);
		discussLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		retweetLayout.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		retweetButton.setOnClickListener(this);
		discussButton.setOnClickListener(this);
		// This call runs after bindArticle, so it replaces any listener bindArticle put on
		// retweetedContentText.
		retweetedContentText.setOnClickListener(this);
		discussInputLayout.setOnClickListener(this);
	}

	/**
	 * Loads the author's avatar (the face field) from the image server's /sml/ path into the
	 * header image.
	 */
	private void loadAvatar() {
		String url = "http://203.0.113.10/sml/" + articleInfo.getFace();
		File file = new File(AndroidUtils.getInternalDir(this), "" + url.hashCode());
		ImageLoader.getInstance().displayImage(url, avatarImage);
	}

	/**
	 * Looks up the views of shejiao_detail_content. Must run before bindArticle and
	 * bindClickListeners, which use these fields.
	 */
	private void bindViews() {
		avatarImage = (ImageView) findViewById(R.id.face);
		genderImage = (ImageView) findViewById(R.id.sexImage);
		userInfoLayout = (LinearLayout) findViewById(R.id.userNameAndTime);
		collectImage = (ImageView) findViewById(R.id.collect);
		userNameText = (TextView) findViewById(R.id.userName);
		createdTimeText = (TextView) findViewById(R.id.createdTime);
		contentText = (TextView) findViewById(R.id.content);
		praiseButton = (LinearLayout) findViewById(R.id.praiseBut);
		praiseButtonBg = (TextView) findViewById(R.id.praiseTextBg);
		retweetButton = (LinearLayout) findViewById(R.id.retweetedBut);
		discussButton = (LinearLayout) findViewById(R.id.discussBut);
		praiseCountText = (TextView) findViewById(R.id.praiseCount);
		retweetCountText = (TextView) findViewById(R.id.reweetedCount);
		discussCountText = (TextView) findViewById(R.id.discussCount);
		praiseText = (TextView) findViewById(R.id.praise);
		retweetText = (TextView) findViewById(R.id.retweeted);
		// commentCountText and discussTab below both look up R.id.discuss, as praiseText/praiseTab
		// and retweetText/retweetTab share their ids, so each pair refers to one view.
		commentCountText = (TextView) findViewById(R.id.discuss);
		retweetInfoLayout = (LinearLayout) findViewById(R.id.retweetedInfoLayout);
		retweetedContentText = (TextView) findViewById(R.id.retweetedContent);
		picLayout = (LinearLayout) findViewById(R.id.pic);
		retweetPicLayout = (LinearLayout) findViewById(R.id.retweetedPic);
		discussLayout = (LinearLayout) findViewById(R.id.discussLayout);
		discussTab = (TextView) findViewById(R.id.discuss);
		discussSlideBar = (TextView) findViewById(R.id.discuss_slide);
		praiseLayout = (LinearLayout) findViewById(R.id.praiseLayout);
		praiseTab = (TextView) findViewById(R.id.praise);
		praiseSlideBar = (TextView) findViewById(R.id.praise_slide);
		retweetLayout = (LinearLayout) findViewById(R.id.retweetedLayoutSlide);
		retweetTab = (TextView) findViewById(R.id.retweeted);
		retweetSlideBar = (TextView) findViewById(R.id.retweeted_slide);
		discussListLayout = (LinearLayout) findViewById(R.id.discussContentLayout);
		retweetListLayout = (LinearLayout) findViewById(R.id.retweetedContentLayout);
		praiseListLayout = (LinearLayout) findViewById(R.id.praiseContentLayout);
		discussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		discussInputLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
	}

	/**
	 * Greys all three tab titles, clears their underline bars and hides all three lists; onClick
	 * then highlights and shows only the chosen tab.
	 */
	private void resetTabColors() {
		discussTab.setTextColor(Color.parseColor("#7F8C8C"));
		discussSlideBar.setBackgroundColor(Color.parseColor("#00000000"));
		praiseTab.setTextColor(Color.parseColor("#7F8C8C"));
		praiseSlideBar.setBackgroundColor(Color.parseColor("#00000000"));
		retweetTab.setTextColor(Color.parseColor("#7F8C8C"));
		retweetSlideBar.setBackgroundColor(Color.parseColor("#00000000"));
		discussListLayout.setVisibility(View.GONE);
		praiseListLayout.setVisibility(View.GONE);
		retweetListLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns the possibly changed Post, its list position and the net collect change with result
	 * code 1, then closes with a slide-out animation.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("position", positionIndex);
		intent.putExtra("itemInfo", articleInfo);
		intent.putExtra("collectCountDx", collectCountDelta);
		// Both the back button and clickGoBack end here, so the caller receives the result in
		// either case.
		setResult(1, intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void clickGoBack(View v) {
		finishWithResult();
	}

	public void clickShare(View v) {
		Toast.makeText(this, "点击分享", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sends the input text according to discussMode. With no network it returns silently and
	 * leaves the bar open. Empty text (after ExpressionUtil.toTagString) shows a toast and sends
	 * nothing. Otherwise the bar is hidden and the keyboard closed, and in modes 0 and 1 the list
	 * is updated locally before the request.
	 */
	public void clickUserDiscussBut(View v) {
		if (!AndroidUtils.isNetworkAvailable(this)) {
			return;
		}
		String content = ExpressionUtil.toTagString(discussEdit);
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// New comment: append to the remark JSON text, bump the comment count, re-render
				// and post the discuss action with the article id and text.
				if (discussMode == 0) {
					String articleId = articleInfo.getToken();
					discussEdit.setText("");
					String newDiscuss = buildDiscussJson(content);
					int length = newDiscuss.length();
					String discussAll;
					// Remark text longer than "[]" has its closing ']' cut off and ",new]" added.
					// Example: "[{a}]" becomes "[{a},{new}]". Shorter text starts a fresh one-item
					// array, which avoids "[,{new}]".
					if (articleInfo.getRemark() != null && articleInfo.getRemark().length() > 2) {
						String discussStr = articleInfo.getRemark();
						int remarkLength = discussStr.length();
						discussAll = discussStr.substring(0, remarkLength - 1) + "," + newDiscuss + "]";
					} else {
						discussAll = "[" + newDiscuss + "]";
					}
					articleInfo.setRemark(discussAll);

					// Comment count in the email field goes up by one and is shown both beside the
					// button and in the tab title.
					articleInfo.setEmail(""
							+ (Integer.valueOf(articleInfo.getEmail()) + 1));
					discussCountText.setText(articleInfo.getEmail());
					commentCountText.setText("评论 " + articleInfo.getEmail());
					discussListLayout.removeAllViews();
					showDiscussions(new JSONArray(articleInfo.getRemark()));

					List<NameValuePair> postParams = new ArrayList<NameValuePair>();
					postParams.add(new BasicNameValuePair("action", "discuss"));
					postParams.add(new BasicNameValuePair("articleid", articleId));
					postParams.add(new BasicNameValuePair("content", content));
					new HttpRequester(this).post("http://203.0.113.10/api.php", postParams,
							new CommentAppendCallback(this, length));
				} else if (discussMode == 1) {
					// Reply: the target comment is re-read from the stored remark at
					// replyPosition, so reply mode requires that comment to exist there.
					JSONArray discussArray = new JSONArray(articleInfo.getRemark());
					JSONObject discuss = discussArray.getJSONObject(replyPosition);
					String newDiscuss = buildDiscussInJson(content, replyToName);
					int length = newDiscuss.length();
					String discussAll;
					String discuss2 = discuss.getString("discussin");
					// The nested reply list is stored as text, so the same
					// strip-the-']'-and-append rule as above extends it. Then the comment object
					// is put back at the same index and the whole array is saved into remark.
					if (discuss2 != null && discuss2.length() > 2) {
						length = discuss2.length();
						discussAll = discuss2.substring(0, length - 1) + "," + newDiscuss + "]";
					} else {
						discussAll = "[" + newDiscuss + "]";
					}
					discuss.put("discussin", discussAll);
					discussArray.put(replyPosition, discuss);
					articleInfo.setRemark(discussArray.toString());
					discussListLayout.removeAllViews();
					showDiscussions(new JSONArray(articleInfo.getRemark()));

					// The request names the parent comment id and the parent commenter's id, not
					// the replyToName target.
					String discussId = discuss.getString("discussid");
					String toUttererId = discuss.getString("uttererid");
					List<NameValuePair> postParams = new ArrayList<NameValuePair>();
					postParams.add(new BasicNameValuePair("action", "discussin"));
					postParams.add(new BasicNameValuePair("discussid", discussId));
					postParams.add(new BasicNameValuePair("content", content));
					postParams.add(new BasicNameValuePair("uttererid", toUttererId));
					new HttpRequester(this).post("http://203.0.113.10/api.php", postParams,
							new ReplySuccessCallback(this));
					discussEdit.setText("");
				} else if (discussMode == 2) {
					// Retweet: only the request is sent; no local count or list is updated here,
					// and ForwardResultCallback handles the response.
					String articleId = articleInfo.getToken();
					HttpRequester requester = new HttpRequester(this);
					List<NameValuePair> postParams = new ArrayList<NameValuePair>();
					postParams.add(new BasicNameValuePair("action", "retweetaticle"));
					postParams.add(new BasicNameValuePair("retid", articleId));
					postParams.add(new BasicNameValuePair("content", content));
					String retweetUrl = "http://203.0.113.10/api.php?action=retweetaticle"
							+ "&retid=" + articleId + "&content=" + content;
					requester.post("http://203.0.113.10/api.php", postParams, new ForwardResultCallback(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after every mode, including after a JSONException, so the bar closes whether or
			// not the local update succeeded.
			discussInputLayout.setVisibility(View.INVISIBLE);
			hideInput();
		}
	}

	/**
	 * Toggles the expression grid; opening it hides the soft keyboard so the grid is not covered.
	 */
	public void clickUserDiscussExpressionBut(View v) {
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideInput();
		}
	}

	@Override
	public void onBackPressed() {
		// An open input bar is closed and cleared first; only a second back press leaves the
		// screen and returns the result.
		if (discussInputLayout.isShown()) {
			discussInputLayout.setVisibility(View.INVISIBLE);
			discussEdit.setText("");
			hideInput();
		} else {
			finishWithResult();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tab clicks reset all tabs first, so exactly one list is visible after the switch.
		if (id == R.id.discussLayout || id == R.id.praiseLayout || id == R.id.retweetedLayoutSlide) {
			resetTabColors();
		}
		switch (id) {
		case R.id.face:
		case R.id.userNameAndTime:
			// The avatar and the name/time block both open the author's page using the post's
			// uttererId field.
			TimeUtil.openUserPage(this, articleInfo.uttererId);
			break;
		case R.id.discussLayout:
			discussTab.setTextColor(Color.parseColor("#76C6C3"));
			discussSlideBar.setBackgroundColor(Color.parseColor("#76C6C3"));
			discussListLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.praiseLayout:
			praiseTab.setTextColor(Color.parseColor("#76C6C3"));
			praiseSlideBar.setBackgroundColor(Color.parseColor("#76C6C3"));
			praiseListLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.userDiscussLayout:
			discussInputLayout.setVisibility(View.INVISIBLE);
			discussEdit.setText("");
			hideInput();
			break;
		case R.id.collect:
			toggleCollect();
			break;
		case R.id.retweetedLayoutSlide:
			retweetTab.setTextColor(Color.parseColor("#76C6C3"));
			retweetSlideBar.setBackgroundColor(Color.parseColor("#76C6C3"));
			retweetListLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.praiseBut:
			togglePraise();
			break;
		case R.id.retweetedBut:
			// Retweet and comment buttons open the same input bar and differ only in discussMode
			// and hint; the expression grid is closed each time.
			discussInputLayout.setVisibility(View.VISIBLE);
			discussMode = 2;
			inputHint = "转发 " + articleInfo.getContent() + " 会语";
			expressionLayout.setVisibility(View.GONE);
			discussEdit.setHint(inputHint);
			focusInput();
			break;
		case R.id.discussBut:
			discussInputLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			discussMode = 0;
			inputHint = "评论 " + articleInfo.getContent() + " 会语";
			discussEdit.setHint(inputHint);
			focusInput();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shejiao_detail_content);
		activityContext = this;
		// Thumbnail size: (screen width - 30dp in pixels) / 3. Example: 1080 px wide at density 3
		// gives (1080 - 90) / 3 = 330 px.
		float screenWidth = AndroidUtils.getScreenSize(activityContext)[0];
		float density = activityContext.getResources().getDisplayMetrics().density;
		itemWidth = (int) ((screenWidth - 10 * 3 * density) / 3);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageGetter = new DetailImageGetter(this);
		retweetImageGetter = new EmojiImageGetter(this);

		Intent intent = getIntent();
		positionIndex = intent.getIntExtra("position", -1);

		// Order matters: views are bound before bindArticle fills them, and listeners are set
		// afterwards.
		bindViews();
		bindArticle();
		bindClickListeners();

		// The expression panel is bound after bindArticle, which does not use it, and starts
		// hidden.
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionGrid = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new DetailExpressionAdapter(this);
		expressionGrid.setAdapter(expressionAdapter);
		expressionLayout.setVisibility(View.GONE);

		// Picking an expression in the grid goes to CommentItemClickListener; a tap on the comment
		// field goes to HideReplyPanelClickListener.
		expressionGrid.setOnItemClickListener(new CommentItemClickListener(this));

		discussEdit.setOnClickListener(new HideReplyPanelClickListener(this));
	}
}
