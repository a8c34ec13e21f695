/*
 * Fills list rows from Post objects: gender icon, collect and praise states, avatar, a picture
 * grid, a quoted status block parsed from JSON, post text with an appended retweet chain, tags and
 * counters. getView inflates or reuses a row, then bindViews copies that row's views from its
 * ItemViewHolder into instance fields. bindRow, addPictures and setClickListeners all write
 * through those fields, so they must run after bindViews for the same row, and the fields only
 * describe the row bound most recently. Images are looked up in the internal directory under the
 * url's hashCode and loaded through BitmapLoader, or handed to ImageCompressor when no such file
 * exists. Listeners created on each bind carry the row position and act on the owning activity's
 * state.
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
import android.widget.LinearLayout.LayoutParams;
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

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectListAdapter extends BaseAdapter{
	Context context;
	MyCollectHuiYuActivity activity;
	/**
	 * Every element must be a Post, because bindRow casts without checking.
	 */
	private ArrayList items;
	private MyImageView collectImage;
	private TextView userName,createdTime,retweetedContent,discussCount;
	private MyLinearLayout userNameAndTime,praiseBut,retweetBut,discussBut;
	private MyTextView content;
	private TextView praiseCount,retweetCount;
	private LinearLayout retweetedLayout,retweetedPic,picLayout,tagLayout,discussContentLayout;
	private TextView praiseTextBg;
	MyImageView faceImage;
	/**
	 * Both resolve <img> sources in Html.fromHtml as drawable resource ids; only the large getter
	 * is passed to fromHtml in this class.
	 */
	private Html.ImageGetter largeEmojiGetter,smallEmojiGetter;
	private int picSize;//图片尺寸
	/**
	 * Gap in pixels (setMargins takes px) above each grid row and to the right of each picture.
	 */
	private int picSpacing=6;
	
	public CollectListAdapter(Context context,ArrayList items) {
		this.context=context;
		this.items=items;
		
		// Three squares fill the first value from getScreenSize minus 30dp converted to px; e.g.
		// 1080 with density 3 gives (1080-90)/3 = 330.
		picSize=(int) ((AndroidUtils.getScreenSize(context)[0]-(30*context.getResources().getDisplayMetrics().density))/3);
		
		largeEmojiGetter=new LargeEmojiGetter(this, context);
		smallEmojiGetter=new SmallEmojiGetter(this, context);
		
		// The context must be a MyCollectHuiYuActivity or this cast throws; the listeners reach
		// the activity's fields through this reference.
		activity=(MyCollectHuiYuActivity)context;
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
		// Ids are just positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view==null){//如果不存在缓存
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=inflater.inflate(R.layout.shejiao_xlistview_item, null);//指定布局文件
			
			TextView userName=(TextView) view.findViewById(R.id.userName);
			TextView createdTime=(TextView) view.findViewById(R.id.createdTime);
			MyTextView content=(MyTextView) view.findViewById(R.id.content);
			LinearLayout picLayout=(LinearLayout) view.findViewById(R.id.pic);
			TextView retweetedContent=(TextView) view.findViewById(R.id.retweetedContent);
			LinearLayout retweetedLayout=(LinearLayout) view.findViewById(R.id.retweetedLayout);
			LinearLayout retweetedPic=(LinearLayout) view.findViewById(R.id.retweetedPic);
			TextView reply=(TextView) view.findViewById(R.id.flag);
			TextView praiseCount=(TextView) view.findViewById(R.id.praiseCount);
			TextView reweetedCount=(TextView) view.findViewById(R.id.reweetedCount);
			TextView discussCount=(TextView) view.findViewById(R.id.discussCount);
			LinearLayout discussContentLayout=(LinearLayout) view.findViewById(R.id.discussContentLayout);
			MyImageView collectImage=(MyImageView) view.findViewById(R.id.collect);
			MyImageView faceImage=(MyImageView) view.findViewById(R.id.face);
			MyLinearLayout userNameAndTime=(MyLinearLayout) view.findViewById(R.id.userNameAndTime);
			MyLinearLayout praiseBut=(MyLinearLayout) view.findViewById(R.id.praiseBut);
			TextView praiseTextBg=(TextView) view.findViewById(R.id.praiseTextBg);
			MyLinearLayout retweetedBut=(MyLinearLayout) view.findViewById(R.id.retweetedBut);
			MyLinearLayout discussBut=(MyLinearLayout) view.findViewById(R.id.discussBut);
			ImageView sexImage=(ImageView) view.findViewById(R.id.sexImage);
			LinearLayout tagLayout=(LinearLayout) view.findViewById(R.id.flagLayout);
			
			ItemViewHolder holder=new ItemViewHolder(this);//创建表项的视图持有者
			// The setter names do not match the views they hold: each view must be read back in
			// bindViews by the getter paired with its setter, e.g. praiseTextBg goes in through
			// setTitleView and out through getTitleView. Changing one side alone binds the wrong
			// view.
			holder.setTitleView(praiseTextBg);
			holder.setSubtitleView(userName);
			holder.setCountView(createdTime);
			holder.setContentView(content);
			holder.setContentLayout(picLayout);
			holder.setTimeView(retweetedContent);
			holder.setImageLayout(retweetedPic);
			holder.setReplyView(reply);
			holder.setViewCountView(praiseCount);
			holder.setPraiseView(reweetedCount);
			holder.setNameView(discussCount);
			holder.setFooterLayout(retweetedLayout);
			holder.setActionLayout(discussContentLayout);
			holder.setAvatarView(collectImage);
			holder.setThumbView(faceImage);
			holder.setLeftLayout(userNameAndTime);
			holder.setRightLayout(praiseBut);
			holder.setBottomLeftLayout(retweetedBut);
			holder.setBottomRightLayout(discussBut);
			// bindRow reads iconView straight from the holder, while rootLayout is copied into the
			// tagLayout field.
			holder.iconView=sexImage;
			holder.rootLayout=tagLayout;
			view.setTag(holder);//将其保存在表项View的Tag属性里，当前后滚动时，就可直接重用这个View，
		}
		
		ItemViewHolder holder=(ItemViewHolder) view.getTag();
		
		// Order matters: bindViews must fill the shared fields before bindRow and
		// setClickListeners write through them.
		bindViews(holder);
		bindRow(position, holder);
		setClickListeners(holder, position);
		
		return view;
	}
	
	private void bindViews(ItemViewHolder holder){//将holder绑定的信息定义为实例变量，免得传参数
		this.praiseTextBg=holder.getTitleView();
		this.faceImage=holder.getThumbView();
		this.userName=holder.getSubtitleView();
		this.createdTime=holder.getCountView();
		this.content=holder.getContentView();
		this.picLayout=holder.getContentLayout();
		this.retweetedContent=holder.getTimeView();
		this.praiseCount=holder.getViewCountView();
		this.retweetCount=holder.getPraiseView();
		this.retweetedPic=holder.getImageLayout();
		this.discussCount=holder.getNameView();
		this.retweetedLayout=holder.getFooterLayout();
		this.discussContentLayout=holder.getActionLayout();
		this.collectImage=holder.getAvatarView();
		this.userNameAndTime=holder.getLeftLayout();
		this.praiseBut=holder.getRightLayout();
		this.retweetBut=holder.getBottomLeftLayout();
		this.discussBut=holder.getBottomRightLayout();
		this.tagLayout=holder.rootLayout;
	}
	
	/**
	 * Every section is set or hidden on each call because a reused row still holds the previous
	 * post's content. Any exception from JSON parsing or a cast is printed, and getView still
	 * returns the row.
	 */
	private void bindRow(final int position,ItemViewHolder holder) {
		try {
			final Post item=(Post) items.get(position);
			// A thumbnail equal to this literal selects the boy icon; anything else, null
			// included, selects the girl icon.
			if("男".equals(item.thumbnail)){
				holder.iconView.setImageResource(R.drawable.boy_icon);
			}else{
				holder.iconView.setImageResource(R.drawable.girl_icon);
			}
			// Flags are the strings "1" or anything else; PraiseClickListener2 toggles the address
			// flag between "1" and "".
			if("1".equals(item.getCategory())){//收藏
				collectImage.setImageResource(R.drawable.collected);
			}else{
				collectImage.setImageResource(R.drawable.collect);
			}
			if("1".equals(item.getAddress())){//点赞
				praiseTextBg.setBackgroundResource(R.drawable.praised);
			}else{
				praiseTextBg.setBackgroundResource(R.drawable.praise);
			}
			if(item.getTitle()!=null){
				// The cache file is named by the decimal url.hashCode(), which can be negative. A
				// null from loadBitmap leaves the view's current image, and the
				// ImageViewLoadCallback2 passed in sets it when it receives a bitmap.
				String url="http://203.0.113.10/"+item.getTitle();
				File imageFile=new File(AndroidUtils.getInternalDir(context),""+url.hashCode());//图片的内部存储路径
				if(imageFile.exists()){
					Bitmap bitmap=BitmapLoader.getInstance().loadBitmap(imageFile.getAbsolutePath(), new Point(100, 100), new ImageViewLoadCallback2(this, faceImage));
					if(bitmap!=null){
						faceImage.setImageBitmap(bitmap);
					}
				}else{
					new ImageCompressor(faceImage, this, context, url).load();
				}
			}else{
				faceImage.setImageResource(R.drawable.huiyou_logo);
			}
			
			// Visibility is restored and old children are removed first, since the previous bind
			// may have hidden this layout or filled it with another post's grid.
			picLayout.setVisibility(View.VISIBLE);
			picLayout.removeAllViews();
			if(item.getCreateTime()!=null){
				addPictures(item.getCreateTime(), 0);
			}else{
				picLayout.setVisibility(View.GONE);
			}
			
			retweetedLayout.setVisibility(View.VISIBLE);
			retweetedPic.setVisibility(View.VISIBLE);
			retweetedPic.removeAllViews();
			
			JSONObject statusObj = null;
			// The status JSON must have utterer, content, ret_articleid and imgs; getString throws
			// on a missing key, which ends binding in the catch.
			if(item.getStatus()!=null){
				statusObj=new JSONObject(item.getStatus());
			}
			JSONArray retweetedsObj=null;
			if(statusObj!=null){
				// htmlEncode stops the name from being read as markup once it is placed inside the
				// colored font tag.
				String utterer=TextUtils.htmlEncode(statusObj.getString("utterer"));
				
				// Content equal to "" or the text "null" (any case) shows only the name prefix and
				// sets no article click listener.
				if(!"".equals(statusObj.getString("content"))&&!"null".equalsIgnoreCase(statusObj.getString("content"))){
					String content=statusObj.getString("content");
					retweetedContent.setText(Html.fromHtml("<font color='#E2534A'>"+utterer+" : </font>"+ExpressionUtil.tagsToHtml(content), largeEmojiGetter, null));
					String articleId=statusObj.getString("ret_articleid");
					// The article id from the status is fetched and opened when the quoted text is
					// tapped.
					retweetedContent.setOnClickListener(new OpenArticleClickListener(this, articleId));
				}else{
					retweetedContent.setText(Html.fromHtml("<font color='#E2534A'>"+utterer+" : </font>"));
				}
				String imgs=statusObj.getString("imgs");
				// The same empty-or-"null" rule applies to the quoted pictures, which go into
				// retweetedPic with flag 1.
				if(!"".equals(imgs)&&!"null".equalsIgnoreCase(imgs)){
					addPictures(imgs, 1);
				}else{
					retweetedPic.setVisibility(View.GONE);
				}

				// optJSONArray returns null if "retweeteds" is missing, so the rest of the row is
				// still bound.
				retweetedsObj=statusObj.optJSONArray("retweeteds");
			}else{
				retweetedLayout.setVisibility(View.GONE);
			}
			
			userName.setText(item.getContent());
			createdTime.setText(item.getPicture());
			
			// The value of getUserId() fills the content view; null hides it.
			final String contentInfo=item.getUserId();
			if(contentInfo!=null){
				content.setVisibility(View.VISIBLE);
				// Every entry of the retweet chain is shown, appended after the post text.
				if(retweetedsObj!=null){
					int number=retweetedsObj.length();
					if(number>0){
						// For entries {A, x} and {B, y} the result is the post text followed by
						// "//A : x//B : y", with each prefix colored. Chain entries are
						// html-encoded and not passed through tagsToHtml; only the leading post
						// text is.
						String chain="";
						for(int i=0;i<number;i++){
						JSONObject retweetedObj=retweetedsObj.getJSONObject(i);
						String utterer=TextUtils.htmlEncode(retweetedObj.getString("utterer"));
						String retweetedContentInfo=TextUtils.htmlEncode(retweetedObj.getString("content"));
						
						chain+="<font color='#E2534A'>//"+utterer+" : </font>"+retweetedContentInfo;
						}
						content.setText(Html.fromHtml(ExpressionUtil.tagsToHtml(contentInfo)+chain, largeEmojiGetter, null));
					}else{
						// An empty array is shown the same way as no chain at all.
						ExpressionUtil.showExpressionText(content, contentInfo, context);
					}

				}else{
					ExpressionUtil.showExpressionText(content, contentInfo, context);
				}
			}else{
				content.setVisibility(View.GONE);
			}
			
			// Tags are rebuilt on every bind, so a recycled row shows this post's tags.
			{
				tagLayout.removeAllViews();
				tagLayout.setVisibility(View.VISIBLE);
				if(item.getAvatarUrl()!=null){
					// split drops trailing empty strings, so "a;b" and "a;b;" both give two tags,
					// while "" gives one empty tag.
					String[] tagString=item.getAvatarUrl().split(";");
					if(tagString==null){
						TextView[] tags=TimeUtil.createFlagViews(context, 1);
						TextView tag=tags[0];
						tag.setText(item.getAvatarUrl());
						tagLayout.addView(tag);
					}else{
						int tagCount=tagString.length;
						// createFlagViews is asked for exactly as many views as there are tags,
						// read by index 0 to tagCount-1.
						TextView[] tags=TimeUtil.createFlagViews(context, tagCount);
						for(int i=0;i<tagString.length;i++){
							TextView tag=tags[i];
							tag.setText(tagString[i]);
							tagLayout.addView(tag);
						}
					}
				}else{
					tagLayout.setVisibility(View.GONE); 
				}
			}
			
			// The getPhone() text must stay a decimal integer, because PraiseClickListener2 parses
			// it to adjust the count.
			praiseCount.setText(item.getPhone());//点赞次数
			retweetCount.setText(item.getNickname());//转发
			discussCount.setText(item.getEmail());//评论次数
			
			// The comment area is always hidden in this list.
			discussContentLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fresh listeners carrying this position replace those a reused row had from its earlier post.
	 * They attach to the views in the shared fields, so bindViews must have run for this row.
	 */
	private void setClickListeners(ItemViewHolder holder,int position){
		collectImage.setOnClickListener(new CollectClickListener(this, position));
		content.setOnClickListener(new ContentClickListener2(this, position));
		praiseBut.setOnClickListener(new PraiseClickListener2(this, position));
		retweetBut.setOnClickListener(new ForwardClickListener2(this, position));
		discussBut.setOnClickListener(new CommentClickListener2(this, position));
	}
	
	/**
	 * Cached pictures are decoded within a picSize square; uncached ones go to ImageCompressor
	 * with the full url.
	 */
	private void loadImage(final ImageView imageView,final String url){
		File imageFile=new File(AndroidUtils.getInternalDir(context),""+url.hashCode());
		if(imageFile.exists()){
			Bitmap bitmap=BitmapLoader.getInstance().loadBitmap(imageFile.getAbsolutePath(), new Point(picSize, picSize),
					new ImageViewLoadCallback2(this,imageView));
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			}
		}else{
			new ImageCompressor(imageView, this, context, url).load();
		}
	}
	
	private void addPictures(String imgs,final int pictureFlag){//pictureFlag:0代表正文图片，1代表转发图
		// A ';' anywhere means a grid; a string without one is treated as a single picture.
		if(imgs.contains(";")){//多张图片
			String[] pictureUrls=imgs.split(";");//分成图片数组
			int picCount=pictureUrls.length;
			boolean isLargePicture;//是否是大图，图片数目超过9张？
			// With more than nine urls the grid shows the first eight, and a ninth cell with a
			// count label is added below. E.g. 12 urls show indexes 0-7, then index 8 with the
			// label. Exactly nine urls show all nine with no label.
			if(picCount>9){//大图
				isLargePicture=true;
				picCount=8;
			}else{
				isLargePicture=false;
			}
			
			final ArrayList imageList=new ArrayList();//存放图片
			imageList.clear();
			
			final ArrayList linearLayoutList=new ArrayList();//存放 LinearLayout，每个LinearLayout可以放3张图片
			int linearLayoutCount;//有多少个?
			// Rows are picCount/3 rounded up: 7 or 8 give 3 rows, 4 gives 2.
			if(picCount%3==0){//如果个数可被三整除
				linearLayoutCount=picCount/3;
			}else{
				linearLayoutCount=picCount/3+1;
			}
			
			for(int i=0;i<linearLayoutCount;i++){
				LinearLayout imgLayout=new LinearLayout(context);
				LayoutParams imgLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, picSize);
				imgLayoutParams.setMargins(0, picSpacing, 0, 0);//留出空白
				imgLayout.setOrientation(LinearLayout.HORIZONTAL);
				imgLayout.setLayoutParams(imgLayoutParams);
				linearLayoutList.add(imgLayout);
			}
			
			for(int i=0;i<picCount;i++){//装载图片
				ImageView containImage=new ImageView(context);
				LayoutParams containImageParams=new LayoutParams(picSize, picSize);
				containImageParams.setMargins(0, 0, picSpacing, 0);
				containImage.setLayoutParams(containImageParams);
				containImage.setImageResource(R.drawable.pic_loading2);
				imageList.add(containImage);
				// Four pictures use i/2, placing 0,0,1,1 into a 2x2 grid; every other count uses
				// i/3, three to a row.
				if(picCount!=4){//四张图片时每行放两张
					((LinearLayout)linearLayoutList.get(i/3)).addView(containImage);//加入LinearLayout
				}else{
					((LinearLayout)linearLayoutList.get(i/2)).addView(containImage);//加入LinearLayout
				}
				// Thumbnails come from the sml/ path, in the same order as the url list, so the
				// grid index matches the url index.
				loadImage((ImageView) imageList.get(i),"http://203.0.113.10/sml/"+pictureUrls[i]);
			}
			
			for(int i=0;i<linearLayoutList.size();i++){
				// Flag 0 fills the post's own picture area; any other value fills the quoted
				// block.
				if(pictureFlag==0){
					picLayout.addView((View) linearLayoutList.get(i));
					
				}else{
					retweetedPic.addView((View) linearLayoutList.get(i));
				}
			}
			
			int expressNumberSize;
			// The extra cell goes into row index 2, which exists because picCount was cut to 8,
			// giving 3 rows. Its image is added last to imageList, so its click index is 8. A 30
			// px label with a translucent background is pinned to the bottom over the image and
			// shows the total url count.
			if(isLargePicture){
				LayoutParams containImageParams=new LayoutParams(picSize, picSize);
				containImageParams.setMargins(0, 0, picSpacing, 0);
				
				ImageView containImage=new ImageView(context);
				containImage.setLayoutParams(containImageParams);
				containImage.setImageResource(R.drawable.pic_loading2);
				imageList.add(containImage);
				loadImage(containImage,"http://203.0.113.10/sml/"+pictureUrls[8]);
				
				RelativeLayout containLayout=new RelativeLayout(context);
				containLayout.setLayoutParams(containImageParams);
				containLayout.addView(containImage);
				
				TextView expressNumber=new TextView(context);
				expressNumber.setGravity(Gravity.CENTER);
				expressNumber.setBackgroundColor(Color.parseColor("#66000000"));
				expressNumber.setText("共"+pictureUrls.length+"张");
				expressNumber.setTextColor(Color.WHITE);
				expressNumber.setTextSize(13);
				expressNumberSize=30;
				LayoutParams relativeLayoutParams=new LayoutParams(picSize, expressNumberSize);
				relativeLayoutParams.gravity=Gravity.BOTTOM;
				
				LinearLayout relativeLayout=new LinearLayout(context);
				LayoutParams containImageParams1=new LayoutParams(picSize, picSize);
				relativeLayout.setLayoutParams(containImageParams1);
				relativeLayout.addView(expressNumber, relativeLayoutParams);
				containLayout.addView(relativeLayout, picSize, picSize);
				((LinearLayout) linearLayoutList.get(2)).addView(containLayout);
			}
			
			// The viewer gets the full url string, the tapped index and the total count, not the
			// number shown; e.g. 12 urls give indexes 0-8 with a sum of 12.
			final int expNum=pictureUrls.length;
			for(int i=0;i<imageList.size();i++){
				ImageView image=(ImageView) imageList.get(i);
				image.setOnClickListener(new PicListClickListener2(this, imgs, i, expNum));
			}
		}else{//只有一张图片
			ImageView picImage=new ImageView(context);
			// A lone picture is 1.5 times picSize on each side, e.g. 330 becomes 495.
			LayoutParams contentpicImageParams=new LayoutParams((int)(picSize*1.5f), (int)(picSize*1.5));
			picImage.setLayoutParams(contentpicImageParams);
			picImage.setImageResource(R.drawable.pic_loading2);
			if(pictureFlag==0){
				picLayout.addView(picImage);
			}else{
				retweetedPic.addView(picImage);
				retweetedPic.setVisibility(View.VISIBLE);
			}
			picImage.setOnClickListener(new SinglePicClickListener2(this, imgs));
			String url="http://203.0.113.10/sml/"+imgs;
			File imageFile=new File(AndroidUtils.getInternalDir(context),""+url.hashCode());
			if(imageFile.exists()){
				// The cached file is decoded at full size here, without the bounded BitmapLoader
				// path.
				picImage.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
			}else{
				new ImageCompressor(picImage, this, context, url).load();
			}
		}
	}

	/**
	 * Called by the comment and forward listeners after they set the hint. toggleSoftInput flips
	 * the keyboard's current state rather than forcing it open.
	 */
	void showInput(MyCollectHuiYuActivity activity){
		activity.userDiscussEdit.setFocusable(true);
		activity.userDiscussEdit.requestFocus();
		InputMethodManager imm=(InputMethodManager) activity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
