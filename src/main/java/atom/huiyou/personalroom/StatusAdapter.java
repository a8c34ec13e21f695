/*
 * Renders each Post as a feed row with a name, avatar, sex icon, text with expression tags, an
 * image grid, an optional retweet block, three counts and an inline comment thread. getView
 * creates or recycles the row and its ArticleViewHolder. It then calls bindViews, bindContent and
 * setItemListeners in that order, because the last two act through adapter fields that bindViews
 * points at the current row's views. Grid thumbnails come from a local compressed-file cache or
 * ImageCompressor, while avatars and single pictures come from ImageLoader. Every click listener
 * is rebuilt on each bind and carries that row's position.
 */
package atom.huiyou.personalroom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.view.Gravity;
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
import atom.huiyou.imagescan.BitmapLoader;
import atom.huiyou.util.image.ImageCompressor;
import atom.huiyou.model.Post;
import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusAdapter extends BaseAdapter {

	Context context;
	/**
	 * Elements are cast to Post in bindContent. A non-Post element ends that row's binding at the
	 * cast, where the exception is caught and logged.
	 */
	private ArrayList items;
	private int imageSize;
	/**
	 * imageGetter renders expression images in post and retweet text, and discussImageGetter
	 * renders them in comment lines.
	 */
	private Html.ImageGetter imageGetter;
	private Html.ImageGetter discussImageGetter;
	// 图片间距（像素）
	private int imageMargin = 6;

	public StatusAdapter(Context context, ArrayList items) {

		this.context = context;
		this.items = items;

		int windowWidth = AndroidUtils.getScreenSize(context)[0];
		// Three thumbnails fill the width less 15 dp on each side. A width of 1080 at density 3
		// gives (1080 - 90) / 3 = 330 px per thumbnail.
		float dTheScreenDenisty = context.getResources().getDisplayMetrics().density;

		// 每行显示三张图片
		imageSize = (int) ((windowWidth - 2 * 15 * dTheScreenDenisty) / 3);

		imageGetter = new ResourceImageGetter(this, context);
		discussImageGetter = new ResourceImageGetter2(this, context);

		// Precondition: the context must be a PersonalRoomActivity, or this cast throws
		// ClassCastException. bindContent reads isFromMe from it.
		activity = (PersonalRoomActivity) context;

	}

	PersonalRoomActivity activity;

	/**
	 * These fields point at the views of whichever row getView is binding. bindViews reassigns
	 * them on every call, so they are valid only until the next getView.
	 */
	private TextView userName;
	private TextView createdTime;
	private MyTextView content;
	private LinearLayout picLayout;
	MyImageView faceImage;
	private MyImageView collectButton;
	private MyLinearLayout userNameAndTime;
	private MyLinearLayout praiseButton;
	private MyLinearLayout retweetedButton;
	private MyLinearLayout discussButton;
	private TextView praiseTextBg;
	private LinearLayout flagLayout;
	private LinearLayout retweetedLayout;
	private LinearLayout retweetedPicLayout;
	private TextView praiseCount;
	private TextView discussContent;
	private TextView retweetedCount;
	private TextView discussCount;
	private LinearLayout discussContentLayout;

	private TextView deleteText;

	/**
	 * Top-level comment lines get a 6 px left margin. Replies from createCommentView use 16 px, so
	 * they sit indented under their comment.
	 */
	private TextView createDiscussView(){
		TextView textView = new TextView(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(6, 0, 6, 0);

		// 给TextView设置属性（行间距、字体大小）
        textView.setLineSpacing(6, 1);
        textView.setTextSize(14);
		textView.setLayoutParams(params);
		
		return textView;
	}
	
	private TextView createCommentView(){
		TextView textView = new TextView(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(16, 0, 6, 0);

		// 给TextView设置属性（行间距、字体大小）
		textView.setLineSpacing(6, 1);
		textView.setTextSize(14);
		textView.setLayoutParams(params);
		
		return textView;
	}
	
	// 把一条动态的数据填到当前绑定的控件上
	private void bindContent(int position, ArticleViewHolder viewHolder){
		// Everything runs in one try block. Any exception, such as a missing JSON key or malformed
		// JSON, is logged and stops binding at that step. Views not yet reached keep what the
		// recycled row held.
		try {
			
			int i = 0;
			// Post fields are used as follows: thumbnail holds the sex, category the collected
			// flag, address the praised flag and title the avatar file. createTime holds the image
			// list, status the retweet JSON, content the user name and picture the time. userId
			// holds the text, phone, nickname and email the three counts, and remark the comments
			// JSON.
			Post post = (Post) items.get(position);
			// 设置性别
			if ("男".equals(post.thumbnail)) {
				viewHolder.sexIcon.setImageResource(R.drawable.boy_icon);
			} else {
				viewHolder.sexIcon.setImageResource(R.drawable.girl_icon);
			}
			
			// In the user's own room, the collect button is hidden and a delete link bound to this
			// post and position is shown. Otherwise the link is hidden, and the collect icon shows
			// collected only for category "1".
			if (activity.isFromMe) {
				collectButton.setVisibility(View.GONE);
				deleteText.setVisibility(View.VISIBLE);
				deleteText.setOnClickListener(new DeleteClickListener2(this, post, position));
			}
			else {
				deleteText.setVisibility(View.GONE);
				if ("1".equals(post.getCategory())) {
					collectButton.setImageResource(R.drawable.collected);
				}
				else {
					collectButton.setImageResource(R.drawable.collect);
				}	
			}
			
			// 设置是否点赞
			if ("1".equals(post.getAddress())) {
				praiseTextBg.setBackgroundResource(R.drawable.praised);
			} else {
				praiseTextBg.setBackgroundResource(R.drawable.praise);
			}

			String profileImageUrl = "http://203.0.113.10/sml/" + post.getTitle();
			// 显示头像
			ImageLoader.getInstance().displayImage(profileImageUrl, faceImage);

			// The picture area is made visible and emptied first because a recycled row still
			// holds the previous post's images. It is hidden again when createTime is null.
			picLayout.setVisibility(View.VISIBLE);
			picLayout.removeAllViews();
			if (post.getCreateTime() != null) {
				addImages(post.getCreateTime(), 0);
			} else {
				picLayout.setVisibility(View.GONE);
			}
			
			retweetedLayout.setVisibility(View.VISIBLE);
			retweetedPicLayout.setVisibility(View.VISIBLE);
			retweetedPicLayout.removeAllViews();
			JSONObject discussIn = null;
			// status is a JSON object string with utterer, content, ret_articleid, imgs and
			// retweeteds. A null status hides the whole retweet block.
			if (post.getStatus() != null) {
				discussIn = new JSONObject(post.getStatus());
			}
			JSONArray retweeteds = null;
			if (discussIn != null) {
				String utterer = discussIn.getString("utterer");
				// Content that is empty, or the text null in any case, shows only the red "utterer
				// : " prefix and sets no listener. Otherwise the content is rendered with
				// expressions, and tapping it opens ret_articleid.
				if ("".equals(discussIn.getString("content")) || "null".equalsIgnoreCase(discussIn.getString("content"))) {
					discussContent.setText(Html.fromHtml("<font color='#E2534A'>" + utterer + " : </font>"));
				} else {
					String content = discussIn.getString("content");
					discussContent.setText(Html.fromHtml("<font color='#E2534A'>" + utterer + " : </font>" +
							ExpressionUtil.tagsToHtml(content), imageGetter, null));
					
					String articleId = discussIn.getString("ret_articleid");
					discussContent.setOnClickListener(new ArticleOpenClickListener(this, articleId));
				}
				String imgs = discussIn.getString("imgs");
				// imgs follows the same empty-or-null rule, and its images go to the retweet area
				// (type 1).
				if (!"".equals(imgs) && !"null".equalsIgnoreCase(imgs)) {
					addImages(imgs, 1);
				}
				else {
					retweetedPicLayout.setVisibility(View.GONE);
				}
				retweeteds = discussIn.getJSONArray("retweeteds");
			}
			else {
				retweetedLayout.setVisibility(View.GONE);
			}
			userName.setText(post.getContent());
			createdTime.setText(TimeUtil.formatTime(post.getPicture()));
			String contentText = post.getUserId();
			if (contentText != null) {
				content.setVisibility(View.VISIBLE);
				// A non-empty retweeteds array appends "//utterer : content" segments to the post
				// text. For example, entries A "hi" and B "ok" give text//A : hi//B : ok. With no
				// array, or an empty one, showExpressionText renders the plain text.
				if (retweeteds != null) {
					int arrayLength = retweeteds.length();
					if (arrayLength > 0) {
						// 显示转发内容
						String chain = "";
						for (; i < arrayLength; i++) {
							JSONObject jsonObject = retweeteds.getJSONObject(i);
							String utterer = jsonObject.getString("utterer");
							String retweetedContent2 = jsonObject.getString("content");
							chain += "<font color='#E2534A'>//" + utterer + " : </font>" + retweetedContent2;
						}
						content.setText(Html.fromHtml(ExpressionUtil.tagsToHtml(contentText) + chain, imageGetter, null));
					}
					else {
						// 显示评论内容
						ExpressionUtil.showExpressionText(content, contentText, context);
					}
				}
				else {
					// 显示评论内容
					ExpressionUtil.showExpressionText(content, contentText, context);
				}
			}
			else {
				content.setVisibility(View.GONE);
			}
			
			praiseCount.setText(post.getPhone());
			retweetedCount.setText(post.getNickname());
			discussCount.setText(post.getEmail());
			
			// The comment block stays hidden unless remark holds a JSON array, which addComments
			// then renders.
			discussContentLayout.setVisibility(View.GONE);
			JSONArray discussin = null;
			if (post.getRemark() != null) {
				discussin = new JSONArray(post.getRemark());
			}
			if (discussin == null) {
				discussContentLayout.setVisibility(View.GONE);
			}
			else {
				discussContentLayout.setVisibility(View.VISIBLE);
				addComments(discussin, position);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The positive button, labelled 取消 (cancel), only dismisses the dialog through
	 * DismissDialogListener. The negative button, labelled 删除 (delete), runs the caller's
	 * listener.
	 */
	void showDeleteDialog(DialogInterface.OnClickListener listener){
		String content = "\n确认删除？\n";
		if (!content.equals("")){        
	    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("删除提示");
			builder.setMessage(content);
			builder.setPositiveButton("取消", new DismissDialogListener(this));
			builder.setNegativeButton("删除", listener);
			builder.create().show();	
		}
	}

	/**
	 * Looks in the internal dir for a cached compressed copy named by the URL's hashCode. If the
	 * file exists, BitmapLoader decodes it toward an imageSize square with an ImageLoadCallback
	 * for this view, and a non-null immediate result is set at once. If not, ImageCompressor is
	 * started with the view and URL.
	 */
	private void loadImage(ImageView imageView, String imageUrl) {
		File compressedFile = new File(AndroidUtils.getInternalDir(context), "" + imageUrl.hashCode());
		if (compressedFile.exists()) {

			BitmapLoader bitmapLoader = BitmapLoader.getInstance();
			Bitmap bm = bitmapLoader.loadBitmap(compressedFile.getAbsolutePath(), new Point(imageSize, imageSize), new ImageLoadCallback(this, imageView));
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}

		} else {

			ImageCompressor imageCompressor = new ImageCompressor(imageView, this, context, imageUrl);
			imageCompressor.load();

		}
	}

	/**
	 * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
	 * call made while the keyboard is open closes it.
	 */
	void focusInput(PersonalRoomActivity activity) {
		activity.discussEdit.setFocusable(true);
		activity.discussEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The holder's getters hold the views set in getView, whatever their names suggest.
	 * getTitleView returns the praise background, getAvatarView the collect button and
	 * getPictureView the avatar. getCommentLayout returns the praise button, getReplyLayout the
	 * retweet button and getActionLayout the discuss button.
	 */
	private void bindViews(ArticleViewHolder viewHolder) {
		praiseTextBg = viewHolder.getTitleView();
		faceImage = viewHolder.getPictureView();
		userName = viewHolder.getSubtitleView();
		createdTime = viewHolder.getTimeView();
		content = viewHolder.getContentText();
		picLayout = viewHolder.getContentLayout();
		discussContent = viewHolder.descText;
		praiseCount = viewHolder.getPraiseCount();
		retweetedCount = viewHolder.getRetweetCount();
		retweetedPicLayout = viewHolder.getRetweetPicLayout();
		discussCount = viewHolder.getCommentCount();
		retweetedLayout = viewHolder.getRetweetLayout();
		discussContentLayout = viewHolder.getDiscussContentLayout();
		
		collectButton = viewHolder.getAvatarView();
		userNameAndTime = viewHolder.getPraiseLayout();
		praiseButton = viewHolder.getCommentLayout();
		retweetedButton = viewHolder.getReplyLayout();
		discussButton = viewHolder.getActionLayout();
		
		flagLayout = viewHolder.flagLayout;
		
		deleteText = viewHolder.deleteText;
	}
	
	/**
	 * Listeners are attached to the adapter fields, so this must run after bindViews. Each bind
	 * replaces the listeners left from the row's previous item.
	 */
	private void setItemListeners(ArticleViewHolder viewHolder, int position){
		collectButton.setOnClickListener(new CollectClickListener(this, position));
		content.setOnClickListener(new OpenDetailListener(this, position));
		praiseButton.setOnClickListener(new PraiseClickListener(this, position));
		retweetedButton.setOnClickListener(new ReplyToUtterListener(this, position));
		discussButton.setOnClickListener(new CommentClickListener(this, position));
	}

	/**
	 * A ';'-separated list becomes a grid of up to three thumbnails per row, added to picLayout
	 * for type 0 and to retweetedPicLayout otherwise. A list with no ';' is shown as one picture.
	 */
	private void addImages(String imgUrls, final int type) {
		if (imgUrls.contains(";")) {
			final String[] imgUrlArray = imgUrls.split(";");
			int length = imgUrlArray.length;
			boolean moreThanNine = false;
			// More than nine URLs show the first eight plus a ninth tile with a 共N张 total overlay.
			// Exactly nine URLs show all nine.
			if (length > 9) {
				length = 8;
				moreThanNine = true;
			}
			final ArrayList<ImageView> allImageViewList = new ArrayList<ImageView>();
			allImageViewList.clear();
			ArrayList<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();
			int lineCount = 0;
			// Rows round up: 7 images give 7 / 3 + 1 = 3 rows, and 6 images give 2.
			if (length % 3 == 0) {
				lineCount = length / 3;
			} else {
				lineCount = length / 3 + 1;
			}
			// 创建每行的LinearLayout
			for (int i = 0; i < lineCount; i++) {
				LinearLayout linearLayout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, imageSize);
				params.setMargins(0, imageMargin, 0, 0);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(params);
				linearLayoutList.add(linearLayout);
			}

			// 添加ImageView
			for (int j = 0; j < length; j++) {
				final ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
				params.setMargins(0, 0, imageMargin, 0);
				imageView.setLayoutParams(params);
				imageView.setImageResource(R.drawable.pic_loading2);
				allImageViewList.add(imageView);
				// Four images form a 2×2 grid, with j / 2 choosing the row. Other counts fill rows
				// of three, so j = 5 goes to row 1.
				if (length != 4) {
					linearLayoutList.get(j / 3).addView(imageView);
				}
				else {
					linearLayoutList.get(j / 2).addView(imageView);
				}
				loadImage(allImageViewList.get(j), "http://203.0.113.10/sml/" + imgUrlArray[j]);
			}

			for (int k = 0; k < linearLayoutList.size(); k++) {
				if (type == 0) {
					picLayout.addView(linearLayoutList.get(k));
				} else {
					retweetedPicLayout.addView(linearLayoutList.get(k));
				}
			}
			
			// The overlay tile stacks a thumbnail and a translucent bar with white total text in a
			// RelativeLayout. It goes into the third row after images 6 and 7, so the grid ends 3
			// + 3 + 3.
			if (moreThanNine) {
				// 显示图片总数
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
				params.setMargins(0, 0, imageMargin, 0);
				ImageView imageView  = new ImageView(context);
				imageView.setLayoutParams(params);
				imageView.setImageResource(R.drawable.pic_loading2);
				allImageViewList.add(imageView);
				loadImage(imageView, "http://203.0.113.10/sml/" + imgUrlArray[2]);
				RelativeLayout relativeLayout = new RelativeLayout(context);
				relativeLayout.setLayoutParams(params);
				relativeLayout.addView(imageView);
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundColor(Color.parseColor("#66000000"));
				textView.setText("共" + imgUrlArray.length + "张");
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(13);
				LinearLayout.LayoutParams blackParams = new LinearLayout.LayoutParams(imageSize, 30);
				blackParams.gravity = Gravity.BOTTOM;
				LinearLayout linearLayout = new LinearLayout(context);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageSize, imageSize);
				linearLayout.setLayoutParams(params2);
				linearLayout.addView(textView, blackParams);
				relativeLayout.addView(linearLayout, imageSize, imageSize);
				linearLayoutList.get(2).addView(relativeLayout);
			}
			
			// 查看大图
			final int totalSize = imgUrlArray.length;
			for (int n = 0; n < allImageViewList.size(); n++) {
				allImageViewList.get(n).setOnClickListener(new ViewImageClickListener(this, imgUrls, n, totalSize));
			}
		} else {

			// A single picture is a square 1.5 × imageSize on a side, so 495 px when imageSize is
			// 330. It loads through ImageLoader, not the compressed cache.
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (imageSize * 1.5f), (int) (imageSize * 1.5));
			imageView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.pic_loading2);
			if (type == 0) {
				picLayout.addView(imageView);
			} else {
				retweetedPicLayout.addView(imageView);
				retweetedPicLayout.setVisibility(View.VISIBLE);
			}
			imageView.setOnClickListener(new ViewSingleImageListener(this, imgUrls));
			String profileImageUrl = "http://203.0.113.10/sml/" + imgUrls;
			ImageLoader.getInstance().displayImage(profileImageUrl, imageView);
		}

	}

	// 逐条添加评论及其回复
	private void addComments(JSONArray array, int position) {
		// Each comment in remark has utterer, content and discussin, a JSON array string of
		// replies with utterer, to and content. The layout is cleared first because the row may be
		// recycled. A failure on any entry stops the loop there, and lines already added stay.
		try {
			discussContentLayout.removeAllViews();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String utterer = jsonObject.getString("utterer");
				String discussContent = jsonObject.getString("content");
				TextView textView = createDiscussView();
				textView.setText(Html.fromHtml("<font color='#E2534A'>" + utterer + " : </font>" + ExpressionUtil.tagsToHtml(discussContent),
						discussImageGetter, null));
				textView.setOnClickListener(new ReplyClickListener(this, position, i, utterer));
				discussContentLayout.addView(textView);
				String discussin = jsonObject.getString("discussin");
				// Requiring a length above 2 skips both an empty string and an empty "[]" without
				// parsing.
				if (discussin != null && discussin.length() > 2) {
					JSONArray jsonArray = new JSONArray(discussin);
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(j);
						String utterer2 = jsonObject2.getString("utterer");
						String to = jsonObject2.getString("to");
						String discuss = jsonObject2.getString("content");
						TextView textView2 = createCommentView();
						textView2.setText(Html.fromHtml("<font color='#E2534A'>" + utterer2 + "</font>    回复 <font color='#E2534A'>" + to + " : </font>"
								+ ExpressionUtil.tagsToHtml(discuss), discussImageGetter, null));
						// A reply passes its parent comment's index i, not j, along with the
						// reply's own author.
						textView2.setOnClickListener(new ReplyHintListener(this, position, i, utterer2));
						discussContentLayout.addView(textView2);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Views are looked up only on first inflation; recycled rows reuse the holder stored in
		// the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.shejiao_xlistview_item, null);

			TextView nickName = (TextView) convertView.findViewById(R.id.userName);
			TextView createdTime = (TextView) convertView.findViewById(R.id.createdTime);
			MyTextView content = (MyTextView) convertView.findViewById(R.id.content);
			LinearLayout picLayout = (LinearLayout) convertView.findViewById(R.id.pic);
			TextView retweetedContent = (TextView) convertView.findViewById(R.id.retweetedContent);
			LinearLayout retweetedLayout = (LinearLayout) convertView.findViewById(R.id.retweetedLayout);
			LinearLayout retweetedPic = (LinearLayout) convertView.findViewById(R.id.retweetedPic);
			TextView flag = (TextView) convertView.findViewById(R.id.flag);
			TextView deleteText = (TextView) convertView.findViewById(R.id.deleteText);
			TextView praiseCount = (TextView) convertView.findViewById(R.id.praiseCount);
			TextView reweetedCount = (TextView) convertView.findViewById(R.id.reweetedCount);
			TextView discussCount = (TextView) convertView.findViewById(R.id.discussCount);
			LinearLayout discussContentLayout = (LinearLayout) convertView.findViewById(R.id.discussContentLayout);
			MyImageView avatarImage = (MyImageView) convertView.findViewById(R.id.collect);
			MyImageView pictureImage = (MyImageView) convertView.findViewById(R.id.face);
			MyLinearLayout titleLayout = (MyLinearLayout) convertView.findViewById(R.id.userNameAndTime);
			MyLinearLayout praiseButton = (MyLinearLayout) convertView.findViewById(R.id.praiseBut);
			TextView praiseTextBg = (TextView) convertView.findViewById(R.id.praiseTextBg);
			MyLinearLayout retweetedButton = (MyLinearLayout) convertView.findViewById(R.id.retweetedBut);
			MyLinearLayout discussButton = (MyLinearLayout) convertView.findViewById(R.id.discussBut);
			ImageView sexIcon = (ImageView) convertView.findViewById(R.id.sexImage);

			LinearLayout flagLayout = (LinearLayout) convertView.findViewById(R.id.flagLayout);

			ArticleViewHolder viewHolder = new ArticleViewHolder(this);
			viewHolder.setTitleView(praiseTextBg);
			viewHolder.setSubtitleView(nickName);
			viewHolder.deleteText = deleteText;
			viewHolder.setTimeView(createdTime);
			viewHolder.setContentText(content);
			viewHolder.setContentLayout(picLayout);
			viewHolder.setDescText(retweetedContent);
			viewHolder.setRetweetPicLayout(retweetedPic);
			viewHolder.setPraiseCount(praiseCount);
			viewHolder.setRetweetCount(reweetedCount);
			viewHolder.setCommentCount(discussCount);
			viewHolder.setRetweetLayout(retweetedLayout);
			viewHolder.setDiscussContentLayout(discussContentLayout);
			viewHolder.setAvatarView(avatarImage);
			viewHolder.setPictureView(pictureImage);
			viewHolder.setPraiseLayout(titleLayout);
			viewHolder.setCommentLayout(praiseButton);
			viewHolder.setReplyLayout(retweetedButton);
			viewHolder.setActionLayout(discussButton);
			viewHolder.sexIcon = sexIcon;
			viewHolder.flagLayout = flagLayout;

			// The flag layout is hidden only here and no bind step touches it, so it stays hidden
			// on recycled rows too.
			viewHolder.flagLayout.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		}
		ArticleViewHolder viewHolder = (ArticleViewHolder) convertView.getTag();
		
		bindViews(viewHolder);
		bindContent(position, viewHolder);
		setItemListeners(viewHolder, position);

		return convertView;
	}

}
