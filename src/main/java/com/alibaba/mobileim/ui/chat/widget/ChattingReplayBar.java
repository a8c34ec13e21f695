/*
 * Builds and drives a chat input bar with four parts: text entry with inline emoticons, a
 * hold-to-record voice button, a grid of attachment actions (camera, album and items supplied by
 * an AspectChattingFragment), and emoticon or GIF pickers. initReplyBar must run before anything
 * else, because it binds every view from contentView, fetches the system services, restores the
 * saved picker pages and brings back a draft cached by onPause. Panels are inflated from ViewStubs
 * on first use, and delayed EXPAND_SHOW and FACE_SHOW messages open them; touches or showKeyboard
 * cancel those messages. Voice input flows through the RecordButton callbacks and the
 * ChattingRecorder callback, whose posted runnables redraw the record dialog, and finished
 * messages go to IChattingReply.sendMessage.
 */
package com.alibaba.mobileim.ui.chat.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.fundamental.widget.PageControlView;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.fundamental.widget.ViewScroller;
import com.alibaba.mobileim.ui.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.ui.common.ChattingRecorder;
import com.alibaba.mobileim.ui.common.clipboard.AbstractPasteListener;
import com.alibaba.mobileim.ui.common.clipboard.ClipboardEditText;
import com.alibaba.mobileim.ui.imageviewer.ImageViewerListener;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.FileTools;
import com.alibaba.mobileim.utility.LRUMap;
import com.alibaba.mobileim.utility.MediaTools;
import com.alibaba.mobileim.utility.NotificationUtils;
import com.alibaba.mobileim.utility.PrefsTools;
import com.alibaba.mobileim.utility.ResourceLoader;
import com.alibaba.mobileim.utility.SmilyCache;
import com.alibaba.mobileim.utility.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChattingReplayBar implements View.OnTouchListener, RecordButton.Callback{

	/**
	 * Paste filter compiled case-insensitively in checkImages: it matches either an absolute path
	 * with no whitespace ending in .gif, .jpg, .png or .bmp (so "/sdcard/a.PNG" passes), or any
	 * whitespace-free path that starts with Constants.rootPath followed by the file separator.
	 */
	private static final String IMAGE_COPY_PATH_PATTEN = "(^/(\\S)+[.]{1}(gif|jpg|png|bmp)$)"
											+ "|(^"+Constants.rootPath+File.separator+"(\\S)+)";
	/**
	 * Subtracted from an extra grid item's id before it is reported through onReplyBarItemClick,
	 * so an item stored with id 7 is reported as 2.
	 */
	public static final int REPLY_BAR_ID_INDEX = 5;
	private LayoutInflater inflator;
	/**
	 * Ids of the two built-in grid items; GridViewAdapter.getItemId returns them and the grid
	 * click listener switches on them.
	 */
	private static final int ID_CAMERA = 3;
	private static final int ID_ALBUM = 4;
	/**
	 * Request codes for the album and camera activities started from the grid; onActivityResult
	 * matches them to open the image viewer.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 2;
	/**
	 * Keys of each grid item map; initGridList writes the same literals, and the adapter and click
	 * listener read them back through these constants.
	 */
	public static final String ItemImage = "ItemImage";
    public static final String ItemText = "ItemText";
    /**
     * Request codes whose result intent carries prepared image paths, routed through dealWithImage
     * in onActivityResult.
     */
    public static final int IMAGE_CAMERA_WITH_DATA = 3;
	private static final int IMAGE_PHOTO_PICKED_WITH_DATA = 4;
	private static final int CAMERA_WITH_DATA = 1;
	static final String TAG = ChattingReplayBar.class.getSimpleName();

	public static final String ItemId = "id";
	/**
	 * Handler message codes; each opens its panel through MyHandler after a 100 ms delay and is
	 * removed whenever the input is touched or the keyboard is requested.
	 */
	private static final int EXPAND_SHOW = 2;

	/**
	 * Draft text shared by every bar, keyed by cacheKey plus the login user id; onPause stores the
	 * input text and recoverCacheMsg removes it on restore, so a draft comes back only once.
	 */
	private static Map mCacheMsg = new LRUMap(20);

	Activity context;
	private AudioManager audioManager;
	CheckBox mRecordView;

	Button mSendButton;
	CheckBox mExpandView;
	CheckBox mFaceView;
	private ViewScroller smilyScroller;

	/**
	 * Last shown page of each picker, loaded from preferences in initReplyBar, updated by the page
	 * control callback and saved again in onPause.
	 */
	int selectedSmilyPage;
	int selectedGifSmilyPage;
	SmilyCache smilyManager;
	/**
	 * Area of the record layout, measured by recordRefresh and hit-tested in onTouchMove; it stays
	 * null until the first refresh finds the layout's left edge above 0.
	 */
	Rect recordButtonRect;
	private RadioButton mEmotion;
	private View radioGroup;
	RadioButton smilyButton, gifButton;
	/**
	 * Which picker tab was last chosen, PAGE_SMILY_NORMAL or PAGE_SMILY_GIF; showSmilyImage uses
	 * it to pick the starting tab.
	 */
	int selectedSmily;
	
	private GridView mGridView;
	private InputMethodManager imm;
	ClipboardEditText mInputText;
	
	private ViewScroller gifScroller;
	/**
	 * Latest input text as seen by MyTextWatcher; setContentText writes it back when the bar
	 * leaves voice mode.
	 */
	String mCurrentText;
	/**
	 * Line limit for text mode, read from an integer resource in initReplyBar; voice mode
	 * temporarily drops it to 1.
	 */
	int edittextMaxLines;
	private final static int PAGE_SMILY_NORMAL = 0;
	private final static int PAGE_SMILY_GIF = 1;
	/**
	 * Grid items as HashMaps; created in showGridView just before initGridList fills it.
	 */
	ArrayList mGridList;
	private GridViewAdapter mGridAdapter;

	/**
	 * Level used to choose the microphone image; recordImageRefresh sets it from the recorder and
	 * recordImageFakeRefresh decays it between readings.
	 */
	int amplitude = 0;
	private static final int FACE_SHOW = 5;
	/**
	 * Last progress value from the recorder; from 50 upward recordRefresh shows a countdown of 60
	 * minus this, so at 55 the label shows 5.
	 */
	int recordTime = 0;

	// Recorder callback: shows the "too short" hint on failure, sends the audio on success
	private IWxCallback mRecordCallback = new IWxCallback() {

		@Override
		public void onError(int code, String info) {
			WxLog.d(TAG, "onError");
			handler.post(new Runnable() {

				@Override
				public void run() {
					// While true, onTouchDown starts no new recording and onTouchUp only calls
					// stopPrepareMsg; the delayed hide below clears it.
					recordshortable = true;
					toastImage.setVisibility(View.GONE);
					holdToSpeakImage.setVisibility(View.GONE);
					recordDialog.setBackgroundResource(ResourceLoader.getIdByName(context, "drawable","aliwx_record_dialog_bg1"));
					toastText.setVisibility(View.GONE);
					toastTime.setVisibility(View.GONE);
					toastRelease.setVisibility(View.GONE);
					tooShortToastText.setVisibility(View.VISIBLE);
					// When the dialog is already up, the hint stays for 1000 ms; when it is
					// hidden, it appears after 300 ms and hides at 1300 ms, so the hint still
					// shows for 1000 ms.
					int hideDelay = 1000;
					if (recordDialog.getVisibility() != View.VISIBLE) {
						recordDialog.postDelayed(new Runnable() {

							@Override
							public void run() {
								recordDialog.setVisibility(View.VISIBLE);
							}
						}, 300);
						hideDelay = 1300;
					}
					recordDialog.postDelayed(new Runnable() {

						@Override
						public void run() {
							recordDialog.setVisibility(View.GONE);
							recordshortable = false;
						}
					}, hideDelay);
					// Stops the refresh runnables so they cannot redraw the dialog after it
					// switched to the too-short hint.
					handler.removeCallbacks(recordRefresh);
					handler.removeCallbacks(recordImageRefresh);
					handler.removeCallbacks(recordImageFakeRefresh);
					reply.stopPrepareMsg(2);
					recordTime = 0;
				}
			});
		}

		@Override
		public void onProgress(int progress) {
			WxLog.d(TAG, "onProgress");
			// Each progress tick redraws the countdown and resets the microphone level from a
			// fresh amplitude reading.
			recordTime = progress;
			handler.post(recordRefresh);
			handler.post(recordImageRefresh);
		}

		@Override
		public void onSuccess(final Object... result) {
			WxLog.d(TAG, "onSuccess");
			// Success must carry exactly a file path String and a duration Integer; any other
			// shape is handled as an error with code 0.
			if (result != null && result.length == 2) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						recordDialog.setVisibility(View.GONE);
						handler.removeCallbacks(recordRefresh);
						handler.removeCallbacks(recordImageRefresh);
						handler.removeCallbacks(recordImageFakeRefresh);
						createAudioMessage((String) result[0], (Integer) result[1]);
						reply.stopPrepareMsg(2);
						recordTime = 0;
					}
				});
			} else {
				onError(0, "");
			}
		}
	};

	/**
	 * Created on the first accepted touch down with arguments 60000, 1000 and 500, then reused;
	 * recycle releases it and sets it back to null.
	 */
	ChattingRecorder mRecorder;
	private PageControlView smilyControl;
	private ViewGroup mSmileLayout;
	RecordButton recordButton;
	/**
	 * Delay in ms between steps of the simulated amplitude decay.
	 */
	private final static int recordImageFakeRefreshInterval = 150;
	/**
	 * Static, so text or voice mode is shared by every instance; initReplyBar opens a new bar in
	 * the mode the last one was left in.
	 */
	static boolean currentTextInput = true;
	/**
	 * recordCancelable is true only while the finger is over the record dialog; onTouchUp then
	 * cancels instead of sending.
	 */
	boolean recordshortable, recordCancelable;
	RelativeLayout recordDialog;
	ImageView toastImage;
	ImageView holdToSpeakImage;
	TextView toastText, toastTime, toastRelease, tooShortToastText;
	ViewGroup mRecordLayout;
	ArrayList extraItemMapList;

	IChattingReply reply;
	
	View mReplyBarLayout;
	private String mCacheKey;
	Fragment mFragment;
	private View mContentView;
	/**
	 * Bounds of the record dialog, filled by recordRefresh once the dialog has been laid out away
	 * from the left edge.
	 */
	Rect recordDialogRect;
	NormalChattingDetailPresenter mPresenter;
	

	/**
	 * Only stores references; no view is bound until initReplyBar runs, so the other methods must
	 * not be called before it.
	 */
	public ChattingReplayBar(Activity activity,Fragment fragment,View contentView,IChattingReply reply, String cacheKey,NormalChattingDetailPresenter presenter) {

		this.mCacheKey = cacheKey;
		this.reply = reply;
		this.mFragment = fragment;
		smilyManager = SmilyCache.getInstance();
		context = activity;
		mContentView = contentView;
		mPresenter = presenter;
		pageName = "Chat";
		
	}



	/**
	 * Replaces the current selection with jomstring and re-renders the whole text with emoticon
	 * spans; for "hi" with the cursor at 2, inserting ":)" gives "hi:)" with the cursor at 4. If
	 * the existing length plus the insert would exceed 1024, nothing is inserted, even when the
	 * selection being replaced would free room.
	 */
	final void appendTextToInputText(String jomstring, EditText mInputText) {
		if (mInputText == null || smilyManager == null
				|| TextUtils.isEmpty(jomstring))
			return;

		Editable editable = mInputText.getText();
		String inputText = editable.toString();

		if (inputText.length() + jomstring.length() <= 1024) {
			int start = mInputText.getSelectionStart();
			int end = mInputText.getSelectionEnd();
			String text = inputText.substring(0, start) + jomstring
					+ inputText.substring(end);
			// getSmilySpan turns shortcut text into image spans sized by the column width
			// dimension; a null result falls back to plain text.
			CharSequence spanable = smilyManager.getSmilySpan(context, text,
					(int) context
							.getResources()
							.getDimension(
									ResourceLoader.getIdByName(context,"dimen","aliwx_smily_column_width")));
			if (spanable != null)
				mInputText.setText(spanable);
			else
				mInputText.setText(text);
			mInputText.setSelection(start + jomstring.length());
		}
	}

	/**
	 * Size is read from the file on disk, which java.io.File reports as 0 when the path does not
	 * exist; the format is always passed as "amr".
	 */
	final void createAudioMessage(String localUrl, int time) {
		File file = new File(localUrl);
		
		String	 fileType = "amr";
		YWMessage message = YWMessageChannel.createAudioMessage(localUrl, time, (int) file.length(), fileType);
		reply.sendMessage(message);
	}


	/**
	 * Clears the text typing state through stopPrepareMsg(0) before the message is handed to
	 * reply.
	 */
	private void createTextMessage(String text){
		
		YWMessage message = YWMessageChannel.createTextMessage(text);
		reply.stopPrepareMsg(0);
		reply.sendMessage(message);
	}
	
	/**
	 * Expects the intent to carry both image paths, their rects, a type string and the original
	 * size; if either file is missing it shows a read-error toast and sends nothing.
	 */
	private void dealWithImage(Intent intent) {
		if (intent != null) {
			String oriImageUrl = intent.getStringExtra("image_ori");
			if(!new File(oriImageUrl).exists()){
				NotificationUtils.showToast(ResourceLoader.getIdByName(context, "string","aliwx_file_read_err"),YWChannel.getApplication() );
				return;
			}
			String compressImageUrl = intent.getStringExtra("image_comp");
			if(!new File(compressImageUrl).exists()){
				NotificationUtils.showToast(ResourceLoader.getIdByName(context, "string","aliwx_file_read_err"),YWChannel.getApplication() );
				return;
			}
			if (TextUtils.isEmpty(oriImageUrl) || TextUtils.isEmpty(compressImageUrl)) {
				return;
			}
			
			Rect oriInfo = (Rect) intent.getParcelableExtra("image_ori_rect");
			Rect compInfo = (Rect) intent.getParcelableExtra("image_comp_rec");
			String mType = intent.getStringExtra("image_type");
			
			int oriBitmapSize = intent.getIntExtra("image_size", 0);
			// The type string fills createImageMsg's third parameter, and only the original rect
			// supplies the width and height sent.
			createImageMsg(oriImageUrl, compressImageUrl, mType,
					oriBitmapSize, oriInfo, compInfo);
		}
	}

	/**
	 * Deletes by sending a synthetic DEL key-down to the input, so the EditText's own key handling
	 * removes what sits before the cursor, as a hardware backspace would.
	 */
	final void deleteSmily() {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL);
		EditText editText = getCurrentEditText();
			editText.dispatchKeyEvent(event);
	}






	final EditText getCurrentEditText() {
		return mInputText;
	}

	final void hideExpandWindow() {
		mExpandView.setChecked(false);
	}

    final void hideFaceWindow() {
        mFaceView.setChecked(false);
    }

	/**
	 * Also drops a pending EXPAND_SHOW so a delayed open cannot bring the grid back after it was
	 * hidden.
	 */
	final void hideGridView() {

		if (mGridView != null) {
			
			handler.removeMessages(EXPAND_SHOW);
			mGridView.setVisibility(View.GONE);
		}
	}


	/**
	 * Restores text mode; the send button and the record toggle share one slot, and the send
	 * button wins only when the input already holds text.
	 */
	final void hideRecordWindow() {
		mRecordView.setChecked(false);
		mInputText.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.GONE);
		mInputText.setMaxLines(edittextMaxLines);
		
		if(mInputText.getText().length() > 0){
			mSendButton.setVisibility(View.VISIBLE);
			mRecordView.setVisibility(View.GONE);
		}else{
			mRecordView.setVisibility(View.VISIBLE);
			mSendButton.setVisibility(View.GONE);
			
		}
	}

	/**
	 * MyHandler reaches the bar through a WeakReference, so queued messages do not keep it alive;
	 * once it is collected, EXPAND_SHOW and FACE_SHOW are ignored.
	 */
	Handler handler = new MyHandler(this);
	
	static class MyHandler extends Handler {
		private final WeakReference mReference;
		public MyHandler(ChattingReplayBar replayBar){
			mReference = new WeakReference(replayBar);
		}
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {

			case EXPAND_SHOW: {

				ChattingReplayBar replayBar = (ChattingReplayBar)mReference.get();
				if(replayBar != null){
					replayBar.showGridView();
				}
				break;
			}

			case FACE_SHOW: {

				ChattingReplayBar replayBar = (ChattingReplayBar)mReference.get();
				if(replayBar != null){
					replayBar.showSmilyImage();
				}
				break;

			}
			}
		}
	}

	/**
	 * Each view is checked for null because the pickers, page control and radio group are inflated
	 * only on first display.
	 */
	final void hideSmily() {
		if (smilyControl != null && smilyScroller != null && radioGroup != null) {
			smilyControl.setVisibility(View.GONE);
			smilyScroller.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);

		}
			
		if (gifScroller != null && smilyControl != null && radioGroup != null) {
			gifScroller.setVisibility(View.GONE);
			smilyControl.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}

		if (mSmileLayout != null) {
			mSmileLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Order fixes grid positions: camera first, album second, then any items from the fragment.
	 * Each extra map must hold Integer "id" and "ItemImage" and String "ItemText", which the
	 * adapter and click listener cast without checks.
	 */
	private void initGridList() {

		HashMap mMapCamera = new HashMap();
		mMapCamera.put("ItemImage", ResourceLoader.getIdByName(context, "drawable","aliwx_reply_bar_camera"));
		mMapCamera.put("ItemText", context.getString(ResourceLoader.getIdByName(context, "string","aliwx_reply_bar_camera")));
		mMapCamera.put("id", ID_CAMERA);
		mGridList.add(mMapCamera);

		HashMap mMapImage = new HashMap();
		mMapImage.put("ItemImage", ResourceLoader.getIdByName(context, "drawable","aliwx_reply_bar_album"));
		mMapImage.put("ItemText", context.getString(ResourceLoader.getIdByName(context, "string","aliwx_reply_bar_album")));
		mMapImage.put("id", ID_ALBUM);
		mGridList.add(mMapImage);
		
		if(mFragment instanceof AspectChattingFragment){
			extraItemMapList = ((AspectChattingFragment)mFragment).getReplyBarItems(mPresenter.getConversation());
			if(extraItemMapList!=null && !extraItemMapList.isEmpty())
				mGridList.addAll(extraItemMapList);
		}
		
	}

	/**
	 * Refuses text that is empty once spaces, newlines, carriage returns and tabs are removed, so
	 * " \n" only shows the empty-message toast; accepted text is sent unchanged, surrounding
	 * whitespace included.
	 */
	final void onSendMsg() {

		EditText editText = getCurrentEditText();
		String text = editText.getText().toString();
		
		if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", ""))){
			// Clearing first fires MyTextWatcher, which calls onPrepareMsg(0); createTextMessage
			// then calls stopPrepareMsg(0), so the sequence ends in the stopped state.
			editText.setText("");
			createTextMessage(text);
		}else{
			NotificationUtils.showToast(ResourceLoader.getIdByName(context, "string","aliwx_msg_empty"),context);
		}
	}



	/**
	 * Removing the entry rather than reading it means the draft is restored once; the cursor is
	 * placed at its end.
	 */
	private void recoverCacheMsg(){

		String preMsg = (String) mCacheMsg.remove(mCacheKey+WXAPI.getInstance().getLoginUserId());
		if (smilyManager != null && preMsg != null) {
			CharSequence spanable = smilyManager.getSmilySpan(context, preMsg,
					(int) context
							.getResources()
							.getDimension(
									ResourceLoader.getIdByName(context,"dimen","aliwx_smily_column_width")));

			if (spanable != null)
				getCurrentEditText().setText(spanable);
			else
				getCurrentEditText().setText(preMsg);

			getCurrentEditText().setSelection(preMsg.length());
		}
	}
	
	
	


	final void sendGif(String gifName) {
		if (!TextUtils.isEmpty(gifName)) {
			YWMessage message = YWMessageChannel.createTBGifMessage(gifName);
			reply.sendMessage(message);
		}
	}

	/**
	 * Used when leaving voice mode; it restores the line limit and then the last text seen by the
	 * watcher, and leaves the input alone when that text is empty.
	 */
	final void setContentText() {
		EditText edit = getCurrentEditText();
		mInputText.setMaxLines(edittextMaxLines);
		if (smilyManager != null && !TextUtils.isEmpty(mCurrentText)) {
			CharSequence spanable = smilyManager.getSmilySpan(context, mCurrentText,
					(int) context
							.getResources()
							.getDimension(
									ResourceLoader.getIdByName(context,"dimen","aliwx_smily_column_width")));

			if (spanable != null)
				edit.setText(spanable);
			else
				edit.setText(mCurrentText);
			edit.setSelection(mCurrentText.length());
		}
	}

	@SuppressLint("ResourceAsColor")
	final void setGifSmilyVisible(int visible) {
		if (gifScroller == null && smilyManager != null && (visible==View.VISIBLE) ) {
			gifScroller = (ViewScroller) mSmileLayout.findViewById(ResourceLoader.getIdByName(context, "id","gif_smily_scroller"));


			int[] smileResArray = smilyManager.gifResArray;
			if (smileResArray != null) {
				int length = smileResArray.length;
				LayoutParams paramRow = new LayoutParams(0,
						LayoutParams.MATCH_PARENT, 1.0f);
				LayoutParams paramScreen = new LayoutParams(
						LayoutParams.MATCH_PARENT, 0, 1.0f);
				LayoutParams paramColum = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				LinearLayout screenLayout = null;
				LinearLayout rowLayout = null;

				for (int i = 0; i < length; i++) {
					if (i % (4 * 2) == 0) {
						screenLayout = new LinearLayout(context);
						screenLayout.setOrientation(LinearLayout.VERTICAL);
						screenLayout.setWeightSum(2);
					}

					// A screen or row is attached when its last cell is reached, while cells keep
					// going into it, so the final partial screen or row is still attached.
					if ((i + 1) == length || (i + 1) % (4 * 2) == 0) {
						gifScroller.addView(screenLayout, paramColum);
					}

					if (i % 4 == 0) {
						rowLayout = new LinearLayout(context);
						rowLayout.setOrientation(LinearLayout.HORIZONTAL);
						rowLayout.setWeightSum(4);
					}

					if ((i + 1) % 4 == 0 || (i + 1) == length) {
						screenLayout.addView(rowLayout, paramScreen);
					}

					LinearLayout smilyButton = (LinearLayout) inflator.inflate(
							ResourceLoader.getIdByName(context, "layout","aliwx_gif_smily_item"),
							null);
					// The cell's view id is its index, which the touch listener uses to look up
					// the GIF to send.
					smilyButton.setId(i);

					ImageView image = (ImageView) smilyButton
							.findViewById(ResourceLoader.getIdByName(context, "id","gif"));
					image.setImageResource(smileResArray[i]);
					smilyButton
							.setOnTouchListener(new View.OnTouchListener() {
								private boolean isDownPressed;

								@Override
								public boolean onTouch(View v,
													   MotionEvent event) {
									boolean result = false;
									switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
										isDownPressed = true;
										break;

									// A GIF is sent on release only if a press was seen on this
									// cell; ACTION_UP is always consumed.
									case MotionEvent.ACTION_UP:
										if (isDownPressed) {
											sendGif(smilyManager
													.getGifSmilyUrl(v.getId()));
										}
										result = true;
										break;
									}
									return result;
								}
							});

					rowLayout.addView(smilyButton, paramRow);
				}

				gifScroller.scrollToScreen(selectedGifSmilyPage);
			}

		}

		if (visible == View.VISIBLE) {
			// Binds the page indicator to the GIF scroller so it tracks that picker's pages.
			smilyControl.bindScrollViewGroup(gifScroller);
		}

		if (gifScroller != null) {
			gifScroller.setVisibility(visible);
		}
	}







	/**
	 * Clamps to 32767 and picks one of four images: below 500, below 5000, below 16000, or 16000
	 * and above; 6000 selects the third. A negative value leaves the image unchanged.
	 */
	final void setHoldToSpeakImage() {
		if (amplitude > 32767) {
			amplitude = 32767;
		}
		if ((amplitude >= 0) && (amplitude < 500)) {
			holdToSpeakImage.setImageResource(ResourceLoader.getIdByName(context, "drawable","aliwx_hold_to_speak_icon_voice"));
		} else if ((amplitude >= 500) && (amplitude < 5000)) {
			holdToSpeakImage.setImageResource(ResourceLoader.getIdByName(context, "drawable","aliwx_hold_to_speak_icon_voice2"));
		} else if ((amplitude >= 5000) && (amplitude < 16000)) {
			holdToSpeakImage.setImageResource(ResourceLoader.getIdByName(context, "drawable","aliwx_hold_to_speak_icon_voice3"));
		} else if (amplitude >= 16000) {
			holdToSpeakImage.setImageResource(ResourceLoader.getIdByName(context, "drawable","aliwx_hold_to_speak_icon_voice4"));
		}
	}

	@SuppressLint("ResourceAsColor")
	final void setSmilyVisible(int visible) {
		if (smilyScroller == null) {
			smilyScroller = (ViewScroller) mSmileLayout.findViewById(ResourceLoader.getIdByName(context, "id","smily_scroller"));


			String meanings[] = smilyManager.getMeanings();
			final String shortcuts[] = smilyManager.getShortCuts();
			if (meanings != null && shortcuts != null) {
				int length = shortcuts.length;
				LinearLayout screenLayout = null;
				LinearLayout rowLayout = null;
				LayoutParams paramButton = new LayoutParams(0,
						LayoutParams.MATCH_PARENT, 1.0f);
				LayoutParams paramDeleteButton = new LayoutParams(0,
						LayoutParams.MATCH_PARENT, 1.0f);
				LayoutParams paramScreen = new LayoutParams(
						LayoutParams.MATCH_PARENT, 0, 1.0f);
				LayoutParams paramColum = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				int screencount = 0;

				// 20 smilies per screen, the last cell of each screen holds the delete button
				for (int i = 0; i < length; i++) {

					if (i % 20 == 0) {
						screenLayout = new LinearLayout(context);
						screenLayout.setOrientation(LinearLayout.VERTICAL);
						screenLayout.setWeightSum(3);
					}

					if ((i + 1) == length || (i + 1) % 20 == 0) {
						smilyScroller.addView(screenLayout, paramColum);
						screencount++;
					}

					// Row breaks count i+screencount, and screencount rises at each screen's last
					// emoticon; at i 19 the count becomes 1, so row 3 holds i 14 to 19 plus the
					// delete button (7 cells) and the next screen's rows start at i 20 and 27.
					if ((i + screencount) % 7 == 0) {
						rowLayout = new LinearLayout(context);
						rowLayout.setOrientation(LinearLayout.HORIZONTAL);
						// A weight sum of 7 keeps cells the same width in a short last row.
						rowLayout.setWeightSum(7);
					}

					if ((i + screencount + 1) % 7 == 0 || (i + 1) == length) {
						screenLayout.addView(rowLayout, paramScreen);
					}

					LinearLayout smilyButton = (LinearLayout) inflator
							.inflate(ResourceLoader.getIdByName(context, "layout","aliwx_smily_item"),
									null);
					smilyButton.setId(i);

					ImageView image = (ImageView) smilyButton
							.findViewById(ResourceLoader.getIdByName(context, "id","image"));
					// smileResArray is indexed with shortcut positions, so it needs at least as
					// many entries as the shortcuts array.
					image.setImageResource(smilyManager.smileResArray[i]);
					smilyButton
							.setOnTouchListener(new View.OnTouchListener() {
								private boolean down_pressed;

								@Override
								public boolean onTouch(View v,
													   MotionEvent event) {
									boolean result = false;
									switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
										down_pressed = true;
										break;

									case MotionEvent.ACTION_UP:
										if (down_pressed) {
											// The cell id indexes shortcuts, so a tap inserts that
											// emoticon's shortcut text at the cursor.
											appendTextToInputText(
													shortcuts[v.getId()],
													getCurrentEditText());
											result = true;
										}
										break;
									}
									return result;
								}
							});
					
					rowLayout.addView(smilyButton, paramButton);

					if ((i + 1) == length || (i + 1) % 20 == 0) {
						View deleteButtonLayout = inflator
								.inflate(ResourceLoader.getIdByName(context,
										"layout", "aliwx_smily_delete_button"),
										null);
						Button deleteButton = (Button) deleteButtonLayout
								.findViewById(ResourceLoader.getIdByName(
										context, "id", "deleteButton"));

						deleteButton
								.setOnTouchListener(new View.OnTouchListener() {

									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										if (event != null) {
											// Press deletes once. A long press starts a repeat
											// every 50 ms, and release or a cancelled gesture stops it.
											if (event.getAction() == MotionEvent.ACTION_DOWN) {
												deleteSmily();
											} else if (event.getAction() == MotionEvent.ACTION_UP
													|| event.getAction() == MotionEvent.ACTION_CANCEL) {
												handler.removeCallbacks(deleteSmilyRunnable);
											}
											// Returning false leaves the button's own handling in
											// place, which is what lets the long-click listener
											// fire.
											return false;
										}
										return false;
									}
								});
						deleteButton.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								handler.post(deleteSmilyRunnable);
								return false;
							}
						});
						rowLayout.addView(deleteButtonLayout,
								paramDeleteButton);
					}
				}

				// Opens on the page saved in preferences or chosen through the page control.
				smilyScroller.scrollToScreen(selectedSmilyPage);
			}
		}
		
		if (visible == View.VISIBLE) {
			smilyControl.bindScrollViewGroup(smilyScroller);
		}
		smilyScroller.setVisibility(visible);
	}


	Runnable deleteSmilyRunnable = new Runnable() {

		@Override
		public void run() {
			deleteSmily();
			// Keeps reposting itself until the delete button's ACTION_UP or ACTION_CANCEL removes it.
			handler.postDelayed(deleteSmilyRunnable, 50);
		}
	};

	/**
	 * Inflates the grid from its ViewStub and wires it on the first call; later calls only make it
	 * visible.
	 */
	final void showGridView() {

		if (mGridView == null) {
			ViewStub viewStub = (ViewStub) mContentView .findViewById(ResourceLoader.getIdByName(context,"id","reply_gridview_stub"));
			mGridView = (GridView) viewStub.inflate();
			mGridList = new ArrayList();
			initGridList();
			mGridAdapter = new GridViewAdapter(this);
			mGridView.setAdapter(mGridAdapter);

			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view,
						int position, long id) {
					HashMap<String, Object> mapId = new HashMap<String, Object>();
					
					// The id is the map "id" returned by GridViewAdapter.getItemId, not the
					// position.
					int itemId = (int) id;
					switch (itemId) {

					case ID_CAMERA:
						mapId.put( "Button", "SelectPicture");
						UTWrapper.commitCustomUTEvent( 24227,  "OpenIM",  0L, mapId, "Chat");
						
						long size = Util.getSDFreeSize();
						// The early return leaves onItemClick entirely, so onPrepareMsg and
						// extra-item matching are skipped; a negative free size skips the check.
						if(size >= 0 && size < 2){
							NotificationUtils.showToast(ResourceLoader.getIdByName(context, "string","aliwx_no_enough_sdcard_size"),context);
							return;
						}
						// The image file is created on a pool thread, and the camera is started
						// back on handler; without a file the insert-storage toast is shown.
						WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable(){

							@Override
							public void run() {
								imageTempFile = FileTools.createImageFile(Constants.rootPath);
								handler.post(new Runnable()
								{

									@Override
									public void run() {
										if (imageTempFile != null) {
											MediaTools.startCameraActivity(context, mFragment, imageTempFile, CAMERA_WITH_DATA);
										} else {
											Toast.makeText(
													context,
													ResourceLoader
															.getIdByName(
																	context,
																	"string",
																	"aliwx_insert_sdcard"),
													Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
						});

						// onPrepareMsg(1) runs right after the file task is queued, before the
						// camera has started.
						reply.onPrepareMsg(1);
						break;

					case ID_ALBUM:
						mapId.put( "Button", "Photo");
						UTWrapper.commitCustomUTEvent( 24227,  "OpenIM",  0L, mapId, "Chat");
						
						long size2 = Util.getSDFreeSize();
						if(size2 >= 0 && size2 < 2){
							NotificationUtils.showToast(ResourceLoader.getIdByName(context, "string","aliwx_no_enough_sdcard_size"),context);
							return;
						}
						MediaTools.startAlbumActivity(context, mFragment, PHOTO_PICKED_WITH_DATA);
						reply.onPrepareMsg(1);
						break;

					default:
						break;
					}
					
					// Every click, the built-in ones included, is matched against the extra items'
					// ids, and each match is reported with the id minus REPLY_BAR_ID_INDEX.
					if(mFragment instanceof AspectChattingFragment){
								
	
						AspectChattingFragment aspectChattingFragment = (AspectChattingFragment)mFragment;
						if(extraItemMapList != null && !extraItemMapList.isEmpty()){
							for (Object object : extraItemMapList) {
								
								HashMap<String, Object> map = (HashMap<String, Object>)object;
								int id2 = (Integer)map.get("id");
								if(itemId == id2){
									
									ReplyBarItem item = new ReplyBarItem();
									item.setItemId(id2-REPLY_BAR_ID_INDEX);
									item.setItemImageRes((Integer) map.get(ItemImage));
									item.setItemLabel((String) map.get(ItemText));									
									aspectChattingFragment.onReplyBarItemClick(item,mPresenter.getConversation());
									
								}
							}
						}
					}
					
				}
			});
		}
		mGridView.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Cancels pending panel openings first; the keyboard is requested only in text mode.
	 */
	final void showKeyboard() {
		handler.removeMessages(EXPAND_SHOW);
		handler.removeMessages(FACE_SHOW);
		if (currentTextInput) {
			mInputText.requestFocus();
			imm.showSoftInput(mInputText, InputMethodManager.SHOW_FORCED);
		}
	}



	/**
	 * Hides the grid first, then on the first call inflates the picker layout and the tab radio
	 * group. The two tab listeners uncheck each other, so one tab is checked at a time.
	 */
	final void showSmilyImage() {
		hideGridView();
		hideExpandWindow();
		if (mSmileLayout == null) {
			ViewStub viewStub = (ViewStub) mContentView .findViewById( ResourceLoader.getIdByName(context, "id","smile_layout_stub"));
			mSmileLayout = (ViewGroup)viewStub.inflate();

			smilyControl = (PageControlView) mSmileLayout
					.findViewById(ResourceLoader.getIdByName(context, "id","scrollerControl"));
			smilyControl.setScrollToScreenCallback(new PageControlView.scrollSreenCallback() {

				@Override
				public void callback(int index) {
					// Stores the page in the field of the active tab so each picker reopens where
					// it was left.
					if (selectedSmily == PAGE_SMILY_GIF) {
						selectedGifSmilyPage = index;
					} else {
						selectedSmilyPage = index;
					}
				}
			});

			viewStub = (ViewStub) mContentView
					.findViewById(ResourceLoader.getIdByName(context, "id",
							"radioGroupStub"));
			radioGroup = viewStub.inflate();
			smilyButton = (RadioButton) radioGroup
					.findViewById(ResourceLoader.getIdByName(context, "id",
							"smily_radio"));
			smilyButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						setSmilyVisible(View.VISIBLE);
						setGifSmilyVisible(View.GONE);
						gifButton.setChecked(false);
						selectedSmily = PAGE_SMILY_NORMAL;
					}
				}
			});
			gifButton = (RadioButton) radioGroup.findViewById(ResourceLoader
					.getIdByName(context, "id", "gif_radio"));
			gifButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								setGifSmilyVisible(View.VISIBLE);
								setSmilyVisible(View.GONE);
								smilyButton.setChecked(false);
								selectedSmily = PAGE_SMILY_GIF;
							}
						}
					});
		}

		// Non-WX accounts get only standard emoticons, with no tabs or page indicator.
		if (!WXAPI.getInstance().isWXAccount()) {
			radioGroup.setVisibility(View.GONE);
			smilyControl.setVisibility(View.GONE);
			smilyButton.setVisibility(View.GONE);
			gifButton.setVisibility(View.GONE);
			setSmilyVisible(View.VISIBLE);
			setGifSmilyVisible(View.GONE);
		} else {
			radioGroup.setVisibility(View.VISIBLE);
			smilyControl.setVisibility(View.VISIBLE);
			// With neither tab checked, checking one fires its listener, which builds and shows
			// that picker.
			if (!smilyButton.isChecked() && !gifButton.isChecked()) {
				if (selectedSmily == PAGE_SMILY_NORMAL) {
					smilyButton.setChecked(true);
				} else {
					gifButton.setChecked(true);
				}
			} else if (gifButton.isChecked()) {
				setSmilyVisible(View.GONE);
				setGifSmilyVisible(View.VISIBLE);
			} else if (smilyButton.isChecked()) {
				setSmilyVisible(View.VISIBLE);
				setGifSmilyVisible(View.GONE);
			}
		}

		if (mEmotion != null) {
			mEmotion.setChecked(true);
		}

		mSmileLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * Width and height come from oriImgWH, and the third parameter is passed through as the
	 * message's last argument.
	 */
	public void createImageMsg(String mOriImgPath, String mCompImagePath,
			String compressImgPath, int oriImgSize, Rect oriImgWH,
			Rect compImgWH) {

		YWMessage message = YWMessageChannel.createImageMessag(mOriImgPath, mCompImagePath,
				oriImgWH.width(),
				oriImgWH.height(),
				 oriImgSize,
				compressImgPath);
		reply.sendMessage(message);
	}

	/**
	 * Hides the keyboard through the focused view's window token and does nothing when no view has
	 * focus.
	 */
	public void hideKeyBoard() {
		final View v = context.getCurrentFocus();
		if (v == null) {
			return;
		}
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Closes the first open layer in order: emoticon pickers, then grid, then (page indicator
	 * only) the keyboard. Returns whether anything was closed.
	 */
	public boolean hideReplyBar() {

		boolean showing = false;

		if (smilyScroller != null && smilyScroller.getVisibility() == View.VISIBLE
				|| (gifScroller != null && gifScroller.getVisibility() == View.VISIBLE)) {
			hideFaceWindow();
			hideSmily();
			showing = true;
		} else if (mGridView != null && mGridView.getVisibility() == View.VISIBLE) {
			hideExpandWindow();
			hideGridView();
			hideKeyBoard();
			showing = true;
		} else if (smilyControl != null && smilyControl.getVisibility() == View.VISIBLE) {
			hideKeyBoard();
			showing = true;
		}
		return showing;
	}

	public void hideWindow() {
		hideExpandWindow();
		hideGridView();
		hideSmily();
        hideFaceWindow();
	}

	/**
	 * Restores the picker pages and tab from preferences keyed by the login user id, then binds
	 * every view and listener; every other method depends on this having run.
	 */
	public void initReplyBar() {
		selectedGifSmilyPage = PrefsTools.getIntPrefs(context,
				"replybar_selected_gif_page"
						+ WXAPI.getInstance().getLoginUserId());
		selectedSmily = PrefsTools.getIntPrefs(context, "replybar_selected_smily"
				+ WXAPI.getInstance().getLoginUserId());
		selectedSmilyPage = PrefsTools.getIntPrefs(context,
				"replybar_selected_smily_page"
						+ WXAPI.getInstance().getLoginUserId());

		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		edittextMaxLines = context.getResources().getInteger(ResourceLoader.getIdByName(context, "integer","aliwx_max_chat_inputtext_lines"));
		mReplyBarLayout = mContentView.findViewById(ResourceLoader.getIdByName(context, "id","reply_bar_layout"));
		mExpandView = (CheckBox)mContentView.findViewById(ResourceLoader.getIdByName(context,"id", "reply_bar_expand"));
		mExpandView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                mPresenter.handleClickExpandButton();
				if (mExpandView.isChecked()) {
					// The grid opens 100 ms later; touching the input or calling showKeyboard in
					// that window cancels it.
					handler.sendEmptyMessageDelayed( EXPAND_SHOW,100);
					hideKeyBoard();
                    hideFaceWindow();
					hideSmily();
				} else {
					hideGridView();
					showKeyboard();
				}
			}
		});
		mRecordView = (CheckBox)mContentView.findViewById( ResourceLoader.getIdByName(context, "id","reply_bar_record"));
		mRecordView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Voice mode hides the input and send button, shows the record button, and closes
				// panels and the keyboard.
				if (mRecordView.isChecked()) {
					mInputText.setVisibility(View.GONE);
					mSendButton.setVisibility(View.GONE);
					mRecordView.setVisibility(View.VISIBLE);
					// The line limit is set to 1 while the input is hidden, and restored from
					// edittextMaxLines on return.
					mInputText.setMaxLines(1);
					recordButton.setVisibility(View.VISIBLE);
					hideWindow();
					hideKeyBoard();
					currentTextInput = false;
				} else {
					mInputText.setVisibility(View.VISIBLE);
					if(mInputText.getText().length()>0){
						mSendButton.setVisibility(View.VISIBLE);
						mRecordView.setVisibility(View.GONE);
					}else{
						mRecordView.setVisibility(View.VISIBLE);
						mSendButton.setVisibility(View.GONE);
					}
					mInputText.setMaxLines(edittextMaxLines);
					recordButton.setVisibility(View.GONE);
					showKeyboard();
					currentTextInput = true;
					setContentText();
				}

				reply.onReplyBarClick();
			}
		});
		mFaceView = (CheckBox)mContentView.findViewById(ResourceLoader.getIdByName(context,"id", "face_button"));
		mFaceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mFaceView.isChecked()) {
					// Same delayed opening as the grid, but through FACE_SHOW, which runs
					// showSmilyImage.
					handler.sendEmptyMessageDelayed( FACE_SHOW,100);
					hideKeyBoard();
					hideGridView();
					hideExpandWindow();
				} else {
					hideSmily();
					showKeyboard();
				}
			}
		});
		mInputText = (ClipboardEditText)mContentView .findViewById( ResourceLoader.getIdByName(context, "id","chat_inputtext"));

		// The activity must implement ImageViewerListener, because the cast is made here during
		// setup.
		final ImageViewerPasteListener imagePasteListener = new ImageViewerPasteListener((ImageViewerListener)context);

		mInputText.requestFocus();
		// This bar's onTouch closes all panels whenever the input is touched.
		mInputText.setOnTouchListener(this);
		mInputText.addTextChangedListener(new MyTextWatcher(this));


		mInputText.setOnPasteListener(imagePasteListener);
		mInputText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
                mPresenter.handleInputViewClick();
				handler.removeMessages(EXPAND_SHOW);
				handler.removeMessages(FACE_SHOW);
			}
		});
		recordButton = (RecordButton) mContentView.findViewById(ResourceLoader
				.getIdByName(context, "id", "chat_record"));
		recordButton.setCallback(this);
		mSendButton = (Button)mContentView .findViewById( ResourceLoader.getIdByName(context, "id","chat_send"));
		mSendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onSendMsg();
                mPresenter.handleClickSendButton();

			}
		});
		mRecordLayout = (ViewGroup) mContentView.findViewById(ResourceLoader
				.getIdByName(context, "id", "reply_bar_record_layout"));
			
    	// Runs after the watcher is attached, so a restored draft also switches the send and
    	// record buttons.
    	recoverCacheMsg();
    	
        
    	
    	// Chooses the starting mode from the shared static flag.
    	if(currentTextInput){
			hideRecordWindow();
		}else{
			mInputText.setVisibility(View.GONE);
			mInputText.setMaxLines(1);
			recordButton.setVisibility(View.VISIBLE);
			mSendButton.setVisibility(View.GONE);
			mRecordView.setChecked(true);
		}


	}

	/**
	 * True when the grid or the emoticon layout is visible; both stay null until first shown.
	 */
	public boolean isPopupWindowShow(){
		return (mGridView != null && mGridView.getVisibility() == View.VISIBLE) || (mSmileLayout != null && mSmileLayout.getVisibility() == View.VISIBLE);
	}

	File imageTempFile;
	private String pageName;

	/**
	 * Album and camera results open the image viewer with the uri or temp file path; the temp file
	 * is cleared whatever the camera result was. Prepared-image results are sent through
	 * dealWithImage, with hideWindow before or after it.
	 */
	public void onActivityResult(int requestCode, Intent data) {

		if (requestCode == PHOTO_PICKED_WITH_DATA && data != null) {
			Uri uri = data.getData();
			if (context instanceof ImageViewerListener) {
				((ImageViewerListener) context).showImageViewerFragment(4, "action_show_album", uri);
			}
		} else if (requestCode == CAMERA_WITH_DATA) {
			if (imageTempFile != null && context instanceof ImageViewerListener) {
                ((ImageViewerListener) context).showImageViewerFragment(3, "action_show_photo", imageTempFile.getAbsolutePath());
			}
			imageTempFile = null;
		} else if (requestCode == IMAGE_PHOTO_PICKED_WITH_DATA) {
			hideWindow();
			dealWithImage(data);
		} else if (requestCode == IMAGE_CAMERA_WITH_DATA) {
			dealWithImage(data);
			hideWindow();
		}
	}



	/**
	 * Recycles the emoticon cache, saves the picker tab and pages per user, caches the current
	 * input as a draft, and hides the keyboard.
	 */
	public void onPause() {
		if (smilyManager != null) {
			smilyManager.recycle();
		}

		PrefsTools.setIntPrefs(context, "replybar_selected_gif_page"+WXAPI.getInstance().getLoginUserId(), selectedGifSmilyPage);
		PrefsTools.setIntPrefs(context, "replybar_selected_smily"+WXAPI.getInstance().getLoginUserId(), selectedSmily);
		PrefsTools.setIntPrefs(context, "replybar_selected_smily_page"+WXAPI.getInstance().getLoginUserId(), selectedSmilyPage);

		mCacheMsg.put(mCacheKey+WXAPI.getInstance().getLoginUserId(), getCurrentEditText().getText().toString());

		hideKeyBoard();
	}


	/**
	 * Returns false so the input still handles the touch itself after panels are closed.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		handler.removeMessages(EXPAND_SHOW);
		handler.removeMessages(FACE_SHOW);

		hideWindow();
		hideSmily();
		reply.onReplyBarClick();
		return false;
	}
	
	


	/**
	 * Ignored while the too-short hint is showing; it also needs 16 of free space (a negative
	 * reading passes) and mounted external storage before it starts the recorder and marks voice
	 * typing with onPrepareMsg(2).
	 */
	@Override
	public void onTouchDown() {
		

		if (!recordshortable) {
			
			long size = Util.getSDFreeSize();
			if(size >= 0 && size < 16){
				NotificationUtils.showToast(ResourceLoader.getIdByName(context, "string","aliwx_no_enough_sdcard_size"),context);
		        return;
			}
			
			try {
				// Forces the normal audio mode; a SecurityException is only logged.
				if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
					audioManager.setMode(AudioManager.MODE_NORMAL);
				}
			} catch (java.lang.SecurityException e) {
				WxLog.w(TAG, e);
			}
			
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
					.getExternalStorageState())) {

				// The dialog and its child views are inflated once and reused on later touches.
				if (recordDialog == null) {
					ViewStub viewStub = (ViewStub) mContentView
							.findViewById(ResourceLoader.getIdByName(context,"id","record_dialog_stub"));
					recordDialog = (RelativeLayout) viewStub.inflate();

					toastImage = (ImageView) recordDialog.findViewById( ResourceLoader.getIdByName(context, "id","toast_image"));
					toastTime = (TextView) recordDialog.findViewById( ResourceLoader.getIdByName(context, "id","toast_time"));
					toastText = (TextView) recordDialog.findViewById( ResourceLoader.getIdByName(context, "id","toast_text"));
					toastRelease = (TextView) recordDialog.findViewById( ResourceLoader.getIdByName(context, "id","record_release"));
					holdToSpeakImage = (ImageView) recordDialog.findViewById( ResourceLoader.getIdByName(context, "id","hold_to_speak_image"));
					tooShortToastText = (TextView) recordDialog.findViewById( ResourceLoader.getIdByName(context, "id","too_short_toast_text"));
				}
				
				recordDialog.setVisibility(View.VISIBLE);

				toastTime.setVisibility(View.GONE);

				toastText.setText(ResourceLoader.getIdByName(context, "string","aliwx_move_cancel_toast"));
				toastText.setVisibility(View.VISIBLE);

				toastRelease.setVisibility(View.GONE);

				holdToSpeakImage.setVisibility(View.VISIBLE);                
				if(tooShortToastText != null){
				    tooShortToastText.setVisibility(View.GONE);
				}

				if(recordButton.getVisibility() == View.VISIBLE)
					recordButton.setText(ResourceLoader.getIdByName(context, "string","aliwx_releast_send"));

				if (mRecorder == null) {
					mRecorder = new ChattingRecorder(mRecordCallback, 60000,
							1000, 500);
				}
				mRecorder.startRecorder();

				// INVISIBLE keeps the image's layout space while hiding it.
				toastImage.setVisibility(View.INVISIBLE);
				toastImage.setImageResource(ResourceLoader.getIdByName(context, "drawable","aliwx_record_delete"));

				recordDialog.setBackgroundResource(ResourceLoader.getIdByName(context, "drawable","aliwx_record_dialog_bg1"));

				reply.onPrepareMsg(2);

			} else {
				Toast.makeText(
						context,
						ResourceLoader.getIdByName(context, "string",
								"aliwx_insert_sdcard"), Toast.LENGTH_SHORT)
						.show();
			}

		}

		
	}

	/**
	 * The raw values are added to the record area's left and top before hit testing. Over the
	 * dialog, release cancels; inside the record area, the normal hint shows; anywhere else the
	 * move-to-cancel hint shows, but release still sends. Does nothing until recordRefresh has
	 * measured both rects.
	 */
	@Override
	public void onTouchMove(float rawX, float rawY) {
		
		if (recordDialogRect == null || recordButtonRect == null) {
			return;
		}

		int toastLeftX = (int) (recordButtonRect.left + rawX);
		int toastLeftY = (int) (recordButtonRect.top + rawY);
		if (recordDialogRect.contains(toastLeftX, toastLeftY)) {

			recordCancelable = true;

			toastImage.setVisibility(View.VISIBLE);
			toastImage.setImageResource(ResourceLoader.getIdByName(context, "drawable","aliwx_record_not_send"));

			toastTime.setVisibility(View.GONE);
			toastText.setVisibility(View.GONE);

			toastRelease.setVisibility(View.VISIBLE);
			toastRelease.setText(ResourceLoader.getIdByName(context, "string",
					"aliwx_release_stop_record"));

			holdToSpeakImage.setVisibility(View.GONE);

		} else if (recordButtonRect.contains(toastLeftX, toastLeftY)) {

			recordCancelable = false;

			toastImage.setVisibility(View.INVISIBLE);

			// From 50 upward the countdown label replaces the hint text.
			if (recordTime >= 50) {
				toastTime.setVisibility(View.VISIBLE);
				toastText.setVisibility(View.GONE);
			} else {
				toastTime.setVisibility(View.GONE);
				toastText.setVisibility(View.VISIBLE);
			}

			toastRelease.setVisibility(View.GONE);

			holdToSpeakImage.setVisibility(View.VISIBLE);
		} else {

			recordCancelable = false;

			toastImage.setVisibility(View.VISIBLE);
			toastImage.setImageResource(ResourceLoader.getIdByName(context, "drawable","aliwx_record_delete"));

			toastTime.setVisibility(View.GONE);
			toastText.setVisibility(View.GONE);

			toastRelease.setVisibility(View.VISIBLE);
			toastRelease.setText(ResourceLoader.getIdByName(context, "string",
					"aliwx_move_cancel_toast"));

			holdToSpeakImage.setVisibility(View.GONE);
		}

	
	}


	/**
	 * A too-short hint only clears the voice state; otherwise a cancel-armed touch cancels and
	 * cleans up, and any other touch stops the recorder, whose callback then sends or reports too
	 * short.
	 */
	@Override
	public void onTouchUp(boolean notIn) {
		
		
		if (recordshortable) {
            reply.stopPrepareMsg(2);
		
		} else {

			if(recordButton.getVisibility() == View.VISIBLE)
				recordButton.setText(ResourceLoader.getIdByName(context, "string","aliwx_speak_toast"));

			try {
				if ((audioManager != null)
						&& (audioManager.getMode() == AudioManager.MODE_IN_CALL)) {
					audioManager.setMode(AudioManager.MODE_NORMAL);
				}
			} catch (java.lang.SecurityException e) {
				WxLog.w(TAG, e);
			}

			// Cancel or stop happens only with mounted storage and an inflated dialog.
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
					.getExternalStorageState()) && recordDialog != null) {

				if (recordCancelable) {

					reply.stopPrepareMsg(2);

					if (mRecorder != null) {
						mRecorder.cancel();
					}
					
					if(recordDialog != null){
						recordDialog.setVisibility(View.GONE);
					}
					
					handler.removeCallbacks(recordRefresh);
					handler.removeCallbacks(recordImageRefresh);
					handler.removeCallbacks(recordImageFakeRefresh);

					recordCancelable = false;

				} else if (mRecorder != null) {
					
					mRecorder.stop();
					
				}

			}

		}
	}

	public void recycle() {
		if (mRecorder != null) {
			mRecorder.recycle();
			mRecorder = null;
		}
	}


	/**
	 * Refreshes both hit-test rects on every progress tick; they update only once each view's left
	 * edge is above 0. The record area takes its left and top from the record layout plus the
	 * bar's top, and its right and bottom from the bar.
	 */
	Runnable recordRefresh = new Runnable() {

		@Override
		public void run() {
			WxLog.d(TAG, "recordRefresh");
			int mRecordDialogLeftX = recordDialog.getLeft();
			if (mRecordDialogLeftX > 0) {
					if(recordDialogRect == null){
						recordDialogRect = new Rect();
					}
					recordDialogRect.left = mRecordDialogLeftX;
					recordDialogRect.top = recordDialog.getTop();
					recordDialogRect.right = recordDialog.getRight();
					recordDialogRect.bottom = recordDialog.getBottom();
			}

			int recordButtonLeft = mRecordLayout.getLeft();
			WxLog.d(TAG, "recordButtonLeft :"+recordButtonLeft);
			if(recordButtonLeft>0){
				if(recordButtonRect == null){
					recordButtonRect = new Rect();
				}
				recordButtonRect.left = recordButtonLeft;
				recordButtonRect.top = mRecordLayout.getTop()+mReplyBarLayout.getTop();
				recordButtonRect.right = mReplyBarLayout.getRight();
				recordButtonRect.bottom = mReplyBarLayout.getBottom();
			}

			if (recordTime >= 50 && !recordCancelable) {
				if(toastRelease.getVisibility() == View.GONE){
					toastTime.setVisibility(View.VISIBLE);
				}
			}

			// At 53 the label shows 7; a negative remainder is shown as 0, and the dialog switches
			// to the second background.
			int reduceSecond = 60 - recordTime;
			if (recordTime >= 50) {
				String free = context.getResources().getString(ResourceLoader.getIdByName(context, "string","aliwx_record_time"));
				toastTime.setText(String.format(free, reduceSecond < 0 ? 0 : reduceSecond));
				toastText.setVisibility(View.GONE);

				recordDialog.setBackgroundResource(ResourceLoader.getIdByName(context, "drawable","aliwx_record_dialog_bg2"));
			}
		}

	};

	/**
	 * Reads the real amplitude, shows it, and restarts the decay chain from that value.
	 */
	Runnable recordImageRefresh = new Runnable() {

		@Override
		public void run() {

			WxLog.d(TAG, "recordImageRefresh");
			handler.removeCallbacks(recordImageFakeRefresh);

			amplitude = 0;
			if(mRecorder != null)
				amplitude = mRecorder.getAmplitude();
			setHoldToSpeakImage();
			
			handler.postDelayed(recordImageFakeRefresh, recordImageFakeRefreshInterval);
		}
	};

	/**
	 * Every 150 ms the level is multiplied by 0.8 and truncated until it reaches 0. 20000 becomes
	 * 16000 (still the top image), then 12800 (third image); 4 falls through 3, 2 and 1 to 0 and
	 * stops.
	 */
	Runnable recordImageFakeRefresh = new Runnable() {

		@Override
		public void run() {
			WxLog.d(TAG, "recordImageFakeRefresh");
			amplitude = (int) (amplitude * 0.8);
			setHoldToSpeakImage();
			if (amplitude > 0)
				handler.postDelayed(recordImageFakeRefresh, recordImageFakeRefreshInterval);
		}
	};
	

	/**
	 * Serves mGridList to the GridView; getItemId exposes each map's "id" so the click listener
	 * can switch on it.
	 */
	private class GridViewAdapter extends BaseAdapter {
		final ChattingReplayBar replyBar;

		public GridViewAdapter(ChattingReplayBar replayBar) {
			super();
			this.replyBar = replayBar;
		}

		public int getCount() {
			return replyBar.mGridList.size();
		}

		public Object getItem(int pos) {
			return replyBar.mGridList.get(pos);
		}

		public long getItemId(int pos) {
			return (Integer) ((HashMap) replyBar.mGridList.get(pos)).get("id");
		}

		/**
		 * Reuses recycled cells through a ViewHolder stored as the view tag, then binds icon and
		 * label from the item map.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder(replyBar);
				convertView = View.inflate(replyBar.context,
						ResourceLoader.getIdByName(replyBar.context, "layout",
								"aliwx_reply_bar_select"), null);
				viewHolder.icon = (ImageView) convertView.findViewById(ResourceLoader
						.getIdByName(replyBar.context, "id", "bar_select_icon"));
				viewHolder.text = (TextView) convertView.findViewById(ResourceLoader
						.getIdByName(replyBar.context, "id", "bar_select_text"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			HashMap hashMap = (HashMap) replyBar.mGridList.get(position);

			viewHolder.icon.setImageResource((Integer) hashMap.get(ItemImage));
			viewHolder.text.setText((String) hashMap.get(ItemText));

			return convertView;
		}
	}

	class ViewHolder {
		final ChattingReplayBar replyBar;

		ViewHolder(ChattingReplayBar replayBar) {
			this.replyBar = replayBar;
		}
		ImageView icon;
		TextView text;
	}
	
	
	/**
	 * Saves each edit into mCurrentText, calls onPrepareMsg(0), and shows the send button only
	 * when text is present in text mode; otherwise the record toggle shows.
	 */
	class MyTextWatcher implements TextWatcher{

		final ChattingReplayBar replyBar;

		MyTextWatcher(ChattingReplayBar replyBar) {
			this.replyBar = replyBar;
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			WxLog.d(TAG,"TextWatcher afterTextChanged jdoe.dev");
			WxLog.d(TAG,"TextWatcher "+arg0.toString()+" jdoe.dev");
			replyBar.mCurrentText = arg0.toString();
			replyBar.reply.onPrepareMsg(0);
			if (arg0.length() > 0 && currentTextInput) {
				replyBar.mRecordView.setVisibility(View.GONE);
				replyBar.mSendButton.setVisibility(View.VISIBLE);
			} else {
				replyBar.mRecordView.setVisibility(View.VISIBLE);
				replyBar.mSendButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			WxLog.d(TAG,"TextWatcher beforeTextChanged jdoe.dev");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

	}
	
	
	/**
	 * Accepts pasted paths that match the pattern and opens them in the image viewer with album
	 * action 4 and a file uri.
	 */
	static class ImageViewerPasteListener extends AbstractPasteListener{
		
		private ImageViewerListener mListener;
		ImageViewerPasteListener(ImageViewerListener listener){
			mListener = listener;
		}

		@Override
		protected boolean checkImages(String filepath) {
			// The pattern is compiled on every check, and find() accepts a match anywhere in the
			// path.
			Pattern pattern = Pattern.compile(IMAGE_COPY_PATH_PATTEN, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(filepath);
			
			return matcher.find();
		}

		@Override
		protected void processImages(Context context, File file) {
			Uri uri = Uri.fromFile(file);
			if (mListener != null) {
				mListener.showImageViewerFragment(4, "action_show_album", uri);
			}
		}
	}
	
	
}
