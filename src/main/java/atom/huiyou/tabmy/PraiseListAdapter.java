/*
 * Binds Post objects into list rows for MyPraiseHuiYuActivity: avatar, gender icon, collect and
 * praise states, text with emoticons, forwarded content, picture grids, footer tags, counters and
 * per-row click listeners. getView inflates or recycles a row and caches its views in an
 * ItemViewHolder2. Three steps then run in order: bindViews points adapter fields at that row,
 * bindItem fills them from the Post, and setClickListeners attaches handlers. Because those fields
 * describe only the row being bound, the helpers depend on that order.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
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
import atom.huiyou.model.Post;
import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;
import atom.huiyou.util.image.ImageCompressor;
import atom.huiyou.tools.TimeUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * XListView的Adapter类
 * 
 */
public class PraiseListAdapter extends BaseAdapter {
	/**
	 * Must be a MyPraiseHuiYuActivity: the constructor casts it, and the listeners reach activity
	 * fields through it.
	 */
	Context context;
	MyPraiseHuiYuActivity activity;
	/**
	 * Raw list of Post objects; getView positions index straight into it, while listeners read the
	 * activity's items list at the same positions.
	 */
	private ArrayList items;

	/**
	 * These view fields point at the row currently being bound; bindViews rewrites them on every
	 * getView, so they hold meaning only during that call.
	 */
	private TextView praiseTextBg, userName, createdTime, praiseCount,
			retweetedCount, discussCount;
	private MyLinearLayout praiseButton, userNameAndTime;
	private MyLinearLayout retweetedButton;
	private MyLinearLayout discussButton;
	private MyImageView collectImage;
	private LinearLayout flagLayout, picLayout, retweetedLayout, retweetedPicLayout,discussContentLayout;
	private MyTextView content;
	private TextView retweetedContent;
	/**
	 * Also read by ImageViewLoadCallback, which skips setting a bitmap while this is null.
	 */
	MyImageView faceImage;
	/**
	 * Side length in pixels of one square grid cell, computed once in the constructor.
	 */
	private int picFrameSize;
	/**
	 * Gap in pixels to the right of each grid cell and above each grid row.
	 */
	private int picMargin = 6;
	private Html.ImageGetter imageGetter;
	private Html.ImageGetter emojiGetter;

	public PraiseListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		// Screen width minus 30dp, split into three cells. Example: 1080 px wide at density 3
		// gives (1080 - 90) / 3 = 330.
		picFrameSize = (int) ((AndroidUtils.getScreenSize(context)[0] - 30 * context
				.getResources().getDisplayMetrics().density) / 3); // 用于展示一张图片的图片框的宽高

		this.imageGetter = new ScaledImageGetter(this ,context);
		this.emojiGetter = new EmojiImageGetter(this ,context);
		// Any other context type throws ClassCastException here, at construction.
		activity = (MyPraiseHuiYuActivity) context;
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

	/**
	 * Holder slots pair by setter and getter rather than by meaning (setTitleView holds the praise
	 * background, setBadgeView the avatar). bindViews reads the same slots back, so a change on
	 * one side must be mirrored on the other.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder2 holder;
		// Inflate only for a fresh row; a recycled row already carries its holder as the tag.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.shejiao_xlistview_item, null);
			userName = (TextView) convertView.findViewById(R.id.userName);
			createdTime = (TextView) convertView.findViewById(R.id.createdTime);
			content = (MyTextView) convertView.findViewById(R.id.content);
			picLayout = (LinearLayout) convertView.findViewById(R.id.pic);
			retweetedContent = (TextView) convertView
					.findViewById(R.id.retweetedContent);
			retweetedLayout = (LinearLayout) convertView
					.findViewById(R.id.retweetedLayout);
			retweetedPicLayout = (LinearLayout) convertView
					.findViewById(R.id.retweetedPic);
			
			TextView  flag= (TextView) convertView
					.findViewById(R.id.flag);
			praiseCount = (TextView) convertView
					.findViewById(R.id.praiseCount);
			retweetedCount = (TextView) convertView
					.findViewById(R.id.reweetedCount);
			discussCount = (TextView) convertView
					.findViewById(R.id.discussCount);
			discussContentLayout = (LinearLayout) convertView
					.findViewById(R.id.discussContentLayout);
			collectImage = (MyImageView) convertView
					.findViewById(R.id.collect);
			// faceImage and several other locals here shadow fields of the same name; they only
			// feed the holder, and bindViews sets the fields afterwards.
			MyImageView faceImage = (MyImageView) convertView
					.findViewById(R.id.face);
			
			MyLinearLayout userNameAndTime = (MyLinearLayout) convertView.findViewById(R.id.userNameAndTime);
			MyLinearLayout praiseButton = (MyLinearLayout) convertView
					.findViewById(R.id.praiseBut);
			
			TextView praise = (TextView) convertView
					.findViewById(R.id.praiseTextBg);
			MyLinearLayout transmitButton = (MyLinearLayout) convertView
					.findViewById(R.id.retweetedBut);
			MyLinearLayout discussButton = (MyLinearLayout) convertView
					.findViewById(R.id.discussBut);
			ImageView sexImage=(ImageView)convertView
					.findViewById(R.id.sexImage);
			LinearLayout flagLayout=(LinearLayout)convertView
					.findViewById(R.id.flagLayout);

			holder = new ItemViewHolder2(this);
			holder.setTitleView(praise);
			holder.setTimeView(userName);
			holder.setDateView(createdTime);
			holder.setContentView(content);
			holder.setAnswerLayout(picLayout);
			holder.setPraiseView(retweetedContent);
			holder.setMoreLayout(retweetedPicLayout);
			holder.setFlagView(flag);
			holder.setCommentView(praiseCount);
			holder.setNameView(retweetedCount);
			holder.setCountView(discussCount);
			holder.setReplyLayout(retweetedLayout);
			holder.setDiscussContentLayout(discussContentLayout);
			holder.setAvatarView(collectImage);
			holder.setBadgeView(faceImage);
			holder.setActionLayout(userNameAndTime);
			holder.setShareLayout(praiseButton);
			holder.setDeleteLayout(transmitButton);
			holder.setEditLayout(discussButton);
			holder.iconView = sexImage;
			holder.footerLayout=flagLayout;
			
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder2) convertView.getTag();
		}
		
		// Order matters: bindItem and setClickListeners act on the fields that bindViews has just
		// pointed at this row.
		bindViews(holder);
		bindItem(position, holder);
		setClickListeners(holder, position);
		
		return convertView;
	}

	/**
	 * Points the adapter's view fields at this row's views. The gender icon is not copied, because
	 * bindItem reads it from holder.iconView directly.
	 */
	private void bindViews(ItemViewHolder2 holder) {
	    this.praiseTextBg=holder.getTitleView();
		this.faceImage = holder.getBadgeView();
		this.userName = holder.getTimeView();
		this.createdTime = holder.getDateView();
		this.content = holder.getContentView();
		this.picLayout = holder.getAnswerLayout();
		this.retweetedContent = holder.getPraiseView();
		this.praiseCount = holder.getCommentView();
		this.retweetedCount = holder.getNameView();
		this.discussCount = holder.getCountView();
		this.retweetedLayout = holder.getReplyLayout();
		this.retweetedPicLayout = holder.getMoreLayout();
		this.discussContentLayout = holder.getDiscussContentLayout();
		this.collectImage = holder.getAvatarView();
		this.userNameAndTime = holder.getActionLayout();
		this.praiseButton = holder.getShareLayout();
		this.retweetedButton = holder.getDeleteLayout();
		this.discussButton = holder.getEditLayout();
		this.flagLayout=holder.footerLayout;
	}
	

	/**
	 * New listeners are made on each bind, so a recycled row never keeps the position of the post
	 * it showed before.
	 */
	private void setClickListeners(ItemViewHolder2 holder, int position) {
		collectImage.setOnClickListener(new CollectClickListener(this,position));
		content.setOnClickListener(new DetailClickListener(this,position));
		praiseButton
				.setOnClickListener(new PraiseClickListener(this,position));
		retweetedButton.setOnClickListener(new ForwardClickListener(this,
				position));
		discussButton.setOnClickListener(new CommentClickListener(this,
				position));
	}

	@SuppressWarnings("deprecation")
	private void bindItem(int position, ItemViewHolder2 holder) {
		try {
			Post item = (Post) items.get(position);
			
			// Any value other than "男", null included, shows the girl icon.
			if ("男".equals(item.thumbnail)) {
				holder.iconView.setImageResource(R.drawable.boy_icon);
			} else {
				holder.iconView.setImageResource(R.drawable.girl_icon);
			}
			
			if ("1".equals(item.getCategory())) {
				collectImage.setImageResource(R.drawable.collected);
			} else {
				collectImage.setImageResource(R.drawable.collect);
			}
			
			if ("1".equals(item.getAddress())) {
				praiseTextBg.setBackgroundResource(R.drawable.praised);
			} else {
				praiseTextBg.setBackgroundResource(R.drawable.praise);
			}
			
			// A null avatar path shows the app logo; otherwise the full URL's hashCode names the
			// cached file in internal storage.
			if (item.getTitle() != null) {
				String pic = "http://203.0.113.10/" + item.getTitle();
				File picFile = new File(AndroidUtils.getInternalDir(context),
						pic.hashCode() + "");
				if (picFile.exists()) {
					Point frameSize = new Point(100, 100);
					// Whether the bitmap is returned now or arrives later through
					// ImageViewLoadCallback, it goes into the avatar view of the row bound
					// here.
					Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(
							picFile.getAbsolutePath(), frameSize,
							new ImageViewLoadCallback(this, faceImage));
					if (bitmap != null) {
						faceImage.setImageBitmap(bitmap);
					}
				} else {
					// With no cached file yet, ImageCompressor is given the avatar view and URL to
					// load.
					ImageCompressor imageCompressor = new ImageCompressor(
							faceImage, this, context, pic);
					imageCompressor.load();

				}
			} else {
				faceImage.setImageResource(R.drawable.huiyou_logo);
			}
			
			// Shown and emptied first, since a recycled row may still hold the previous post's
			// pictures.
			picLayout.setVisibility(View.VISIBLE);
			picLayout.removeAllViews();
			if (item.getCreateTime() != null) {
				bindPictures(item.getCreateTime(), 0);
			} else {
				picLayout.setVisibility(View.GONE);
			}
			
			// Both forward views are reset to visible and the picture container emptied, then
			// hidden again below when there is no forward data or no forwarded pictures.
			retweetedLayout.setVisibility(View.VISIBLE);
			retweetedPicLayout.setVisibility(View.VISIBLE);
			retweetedPicLayout.removeAllViews();

			JSONArray retweeteds = null;
			JSONObject status = null;
			String status_content = item.getStatus();
			// Status is JSON for the forwarded original. getString and getJSONArray throw on any
			// missing key (utterer, content, imgs, ret_articleid, retweeteds), which ends the bind
			// in the catch.
			if (status_content != null) {
				status = new JSONObject(item.getStatus());
			}

			if (status != null) {
				// 获取转发者
				String utterer = status.getString("utterer");
				// An empty string or the literal "null" counts as no content, so only the coloured
				// name is shown and no click listener is set.
				if (!"".equals(status.getString("content"))&&!"null".equalsIgnoreCase(status.getString("content"))) {
					// 获取转发内容
					String retweetMsg = status.getString("content");
					// The utterer is HTML-escaped, while the message goes through tagsToHtml so
					// its emoticon tags render via imageGetter.
					retweetedContent.setText(Html.fromHtml(
							"<font color='#E2534A'>" + TextUtils.htmlEncode(utterer) + " : " + "</font>"
									+ ExpressionUtil.tagsToHtml(retweetMsg), imageGetter, null));
				
					// Tapping the forwarded text loads the original article by this id through
					// ArticleClickListener.
					final String ret_articleId=status.getString("ret_articleid");
					retweetedContent.setOnClickListener(new ArticleClickListener(this,ret_articleId));
				} else {
					retweetedContent
							.setText(Html.fromHtml("<font color='#E2534A'>" + TextUtils.htmlEncode(utterer)
									+ " : " + "</font>"));
				}

				// 获取转发的配图
				String retweetedPicStr = status.getString("imgs");
				// Forwarded pictures go into retweetedPicLayout (pic_Type 1); none hides that
				// container.
				if (!"".equals(retweetedPicStr)&&!"null".equalsIgnoreCase(retweetedPicStr)) {
					bindPictures(retweetedPicStr, 1);

				} else {
					retweetedPicLayout.setVisibility(View.GONE);
				}

				// 获取转发列表
				retweeteds = status.getJSONArray("retweeteds");
			} else {// 如果不是转发消息
				retweetedLayout.setVisibility(View.GONE);
			}
			userName.setText(item.getContent());
			createdTime.setText(item.getPicture());
			String contentInfo = item.getUserId();
			content.setVisibility(View.VISIBLE);
			// A non-empty retweeteds chain appends each earlier forward after the body as a
			// coloured "//name : " prefix plus escaped text, all in one Html.fromHtml call.
			// Example: two entries give body + "//A : x" + "//B : y". Otherwise ExpressionUtil
			// renders the body alone.
			if (contentInfo != null) {
				if (retweeteds != null) {
					int retweetedCount = retweeteds.length();
					if (retweetedCount > 0) {
						String chain = "";
						for (int i = 0; i < retweetedCount; i++) {
							JSONObject obj = retweeteds.getJSONObject(i);
							String repostUserName = obj.getString("utterer");
							String repostContent = obj.getString("content");
							chain += "<font color='#E2534A'>"
									+ "//"
									+ TextUtils.htmlEncode(repostUserName) + " : " + "</font>" + TextUtils.htmlEncode(repostContent);
						}
						content.setText(Html.fromHtml(
								ExpressionUtil.tagsToHtml(contentInfo) + chain,
								imageGetter, null));
					} else {
						ExpressionUtil.showExpressionText(content, contentInfo, context);
					}
				} else {
					ExpressionUtil.showExpressionText(content, contentInfo, context);
				}

			} else {
				content.setVisibility(View.GONE);
			}
			// The footer is rebuilt on every bind, so recycled rows never keep an old footer.
			{
				// footer 展示
				flagLayout.removeAllViews();
				flagLayout.setVisibility(View.VISIBLE);
				int commentCount = 0;

				// Tags split on ";", one view each from TimeUtil.createFlagViews sized to the
				// count. Example: "a;b;c" gives three tags, and "a;;b" gives three with an empty
				// middle one.
				if (item.getAvatarUrl() != null) {
					String[] commentContent = item.getAvatarUrl().split(";");

					if (commentContent == null) {
						commentCount = 1;
						TextView[] comments = TimeUtil.createFlagViews(context,
								commentCount);
						TextView textView = comments[0];
						textView.setText(item.getAvatarUrl());
						flagLayout.addView(textView);

					} else {
						commentCount = commentContent.length;
						TextView[] comments = TimeUtil.createFlagViews(context,
								commentCount);

						for (int i = 0; i < commentContent.length; i++) {
							TextView textView = comments[i];
							String avatarCommentContent = commentContent[i];
							textView.setText(avatarCommentContent);
							flagLayout.addView(textView);

						}

					}

				} else {
					flagLayout.setVisibility(View.GONE);
				}

			}
		    
			// The counters are written last; getPhone is the value PraiseClickListener changes
			// locally on tap.
			praiseCount.setText(item.getPhone());
			retweetedCount.setText(item.getNickname());
			discussCount.setText(item.getEmail());

		    // The inline comment area is hidden for every row of this list.
		    discussContentLayout.setVisibility(View.GONE);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A cached file (named by the URL's hashCode in internal storage) is decoded at picFrameSize
	 * square through BitmapLoader. It is set now if a bitmap returns and otherwise by
	 * ImageViewLoadCallback. With no cached file, ImageCompressor loads the URL into the view.
	 */
	private void loadImageInto(ImageView view, String url) {
		File picFile = new File(AndroidUtils.getInternalDir(context), url.hashCode() + "");
		if (picFile.exists()) {
			Point frameSize = new Point(picFrameSize, picFrameSize);
			Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(picFile.getAbsolutePath(),
					frameSize, new ImageViewLoadCallback(this,view));
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		} else {
			ImageCompressor imageCompressor = new ImageCompressor(view, this, context, url);
			imageCompressor.load();
		}
	}

	/**
	 * Focuses the activity's discussion input, then calls toggleSoftInput, which flips the
	 * keyboard's current state rather than forcing it open.
	 */
	void showCommentInput(MyPraiseHuiYuActivity activity) {
		activity.discussEdit.setFocusable(true);
		activity.discussEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * pic_Type 0 fills picLayout and any other value fills retweetedPicLayout. A string containing
	 * ";" becomes a grid of square cells; any other string is one picture at 1.5 times cell size.
	 * Example: "a.jpg;" contains ";" but splits to one name, so it takes the grid path with one
	 * cell.
	 */
	private void bindPictures(String pics, int pic_Type) {
		if (pics.contains(";")) {
			String[] frame;
			boolean overLarge = false;
			
			frame = pics.split(";");
			int picCount = frame.length;

			// More than 9 pictures: only 8 grid cells are filled, and a ninth cell carrying a
			// count overlay is added further down. Example: 12 names give 8 cells plus an overlay
			// showing 12.
			if (frame.length > 9) {
				overLarge = true;
				picCount = 8; // 只展示9张图片
			}

			ArrayList<ImageView> imageList = new ArrayList<ImageView>();// 该数组用于存储配图图片的ImageView
			imageList.clear();

			ArrayList<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>(); // 该数组用于存储装配图的线性布局
			// Rows of three, rounded up: 7 pictures need 3 rows, 8 (the cap) need 3, and 3 need 1.
			int linearLayoutCount = picCount % 3 == 0 ? picCount / 3 : picCount / 3 + 1;

			// 创建帖子配图项的布局，由于是动态创建，先创建放图片的框
			for (int i = 0; i < linearLayoutCount; i++) {
				LinearLayout linearLayout = new LinearLayout(context);
				LinearLayout.LayoutParams pictureLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, picFrameSize);
				
				pictureLP.setMargins(0, picMargin, 0, 0);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(pictureLP);
				linearLayoutList.add(linearLayout);
			}

			// 创建帖子的配图
			for (int i = 0; i < picCount; i++) {
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(picFrameSize, picFrameSize);

				imageLP.setMargins(0, 0, picMargin, 0);
				imageView.setLayoutParams(imageLP);
				imageView.setImageResource(R.drawable.pic_loading2);
				imageList.add(imageView);

				// Exactly four pictures go two per row (2×2); the row count above already comes
				// out as 2 for four. Every other count fills three per row.
				if (picCount != 4) { // 三图展示样式
					linearLayoutList.get(i / 3).addView(imageView);
				} else { // 四图展示样式
					linearLayoutList.get(i / 2).addView(imageView);
				}

				// Grid cells load from the sml path, with the same hashCode cache naming as the
				// avatar.
				String _url = "http://203.0.113.10/sml/" + frame[i];
				loadImageInto(imageList.get(i), _url);
			}

			for (int i = 0; i < linearLayoutList.size(); i++) {
				if (pic_Type == 0) {
					picLayout.addView(linearLayoutList.get(i));
				} else {
					retweetedPicLayout.addView(linearLayoutList.get(i));
				}
			}
			// The overflow cell stacks a picture and a translucent 30-pixel label in a
			// RelativeLayout, then joins row 2, which held only 2 of the 8 cells.
			if (overLarge) {
				LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(picFrameSize, picFrameSize);
				imageLP.setMargins(0, 0, picMargin, 0);
				ImageView iv = new ImageView(context);
				iv.setLayoutParams(imageLP);
				iv.setImageResource(R.drawable.pic_loading2);
				imageList.add(iv);
				String _url = "http://203.0.113.10/sml/" + frame[2];
				loadImageInto(iv, _url);
				RelativeLayout r = new RelativeLayout(context);

				r.setLayoutParams(imageLP);
				r.addView(iv);

				TextView tx = new TextView(context);
				tx.setGravity(Gravity.CENTER);
				tx.setBackgroundColor(Color.parseColor("#66000000"));
				tx.setText("共" + frame.length + "张");
				tx.setTextColor(Color.WHITE);
				tx.setTextSize(13);
				LinearLayout.LayoutParams tpl = new LinearLayout.LayoutParams(
						picFrameSize, 30);
				tpl.gravity = Gravity.BOTTOM;
				LinearLayout pl = new LinearLayout(context);
				pl.setLayoutParams(new LinearLayout.LayoutParams(picFrameSize,
						picFrameSize));
				pl.addView(tx, tpl);
				r.addView(pl, picFrameSize, picFrameSize);

				linearLayoutList.get(2).addView(r);

			}
			// sum is the full picture count, so with 12 pictures each of the 9 clickable cells
			// (indices 0 to 8) reports a total of 12.
			int sum=frame.length;
			for (int i = 0; i < imageList.size(); i++) {
				imageList.get(i).setOnClickListener(new PicListClickListener(this,pics,i,sum));
			}
		} else {
			// Example: with a 330-pixel cell, the single picture is 495×495.
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (picFrameSize * 1.5F), (int) (picFrameSize * 1.5)));
			imageView.setImageResource(R.drawable.pic_loading2);
			if (pic_Type == 0) {
				picLayout.addView(imageView);
			} else {
				retweetedPicLayout.addView(imageView);
				// Only the forward container is re-shown here; bindItem has already set
				// picLayout's visibility.
				retweetedPicLayout.setVisibility(View.VISIBLE);
			}
			imageView.setOnClickListener(new SinglePicClickListener(this,pics));

			String pic = "http://203.0.113.10/sml/" + pics;
			File picFile = new File(AndroidUtils.getInternalDir(context), pic.hashCode() + "");
			// Unlike grid cells, a cached single picture is decoded at full size with
			// BitmapFactory on the calling thread.
			if (picFile.exists()) {
				Bitmap draw = BitmapFactory.decodeFile(picFile.getAbsolutePath());
				imageView.setImageBitmap(draw);
			} else {
				ImageCompressor imageCompressor = new ImageCompressor(imageView, this, context, pic);
				imageCompressor.load();

			}
		}
	}
	
}
