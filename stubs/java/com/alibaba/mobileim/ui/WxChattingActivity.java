package com.alibaba.mobileim.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.aop.AspectConversationFragment;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.ui.chat.ChattingDetailAdapter;
import com.alibaba.mobileim.ui.chat.ImageDetailFragment;
import com.alibaba.mobileim.ui.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.ui.chat.view.IChattingDetailView;
import com.alibaba.mobileim.ui.chat.view.IListView;
import com.alibaba.mobileim.ui.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.ui.chat.widget.IChattingReply;
import com.alibaba.mobileim.ui.common.BaseActivity;
import com.alibaba.mobileim.ui.common.FragmentListener;
import com.alibaba.mobileim.ui.common.StateTitleHelper;
import com.alibaba.mobileim.ui.imageviewer.ImageViewerListener;
import com.alibaba.mobileim.ui.imageviewer.MultiImageFragment;
import com.alibaba.mobileim.ui.imageviewer.ScaleImageHelper;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.ResourceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Stand-in for the IM SDK's chat screen (outside code): the host of the SDK's own chat pieces.
 * Opened by YWIMKit.getChattingActivityIntent with the peer's IM user id, it lays out the title, the
 * message list and the reply bar (layout aliwx_chatting_detail), and joins them: the conversation
 * and its messages through NormalChattingDetailPresenter, the reply bar (text, smileys, voice,
 * album and camera) through ChattingReplayBar, the network warning of the title through
 * StateTitleHelper. A picture chosen in the album or taken with the camera is shown (zoomable with
 * ScaleImageHelper) before it is sent; a picture message opens full screen in MultiImageFragment.
 */
public class WxChattingActivity extends BaseActivity implements IChattingReply, IChattingDetailView, IListView,
		ImageViewerListener, FragmentListener, ImageDetailFragment.OnImageFragmentListener {
	public TextView peerView;
	public ListView messageList;
	public EditText input;
	public Button send;
	public TextView loadEarlier;
	public NormalChattingDetailPresenter presenter;
	public ChattingReplayBar replyBar;
	public ChattingDetailAdapter adapter;
	public MultiImageFragment imageViewer;
	public View preview;
	private StateTitleHelper titleHelper;
	private View imageViewerLayout;
	private boolean loading;

	private int id(String type, String name) {
		return ResourceLoader.getIdByName(this, type, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(id("layout", "aliwx_chatting_detail"));
		View root = findViewById(android.R.id.content);
		presenter = new NormalChattingDetailPresenter(this, getIntent().getExtras(), root, this);
		if (!presenter.initView()) {
			return;
		}
		YWConversation conversation = presenter.getConversation();
		final String peerId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();

		titleHelper = new StateTitleHelper(new AspectConversationFragment(), root, this, true);
		titleHelper.setName(((YWP2PConversationBody) conversation.getConversationBody()).getContact().getShowName());
		titleHelper.setLeftButtonListener(getString(id("string", "aliwx_back")), new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		peerView = titleHelper.getTitleView();
		peerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The peer's profile is the screen the app gives for it.
				IYWContactProfileCallback profile = WXAPI.getInstance().getContactProfileCallback();
				Intent intent = profile == null ? null : profile.onShowProfileActivity(peerId);
				if (intent != null) {
					startActivity(intent);
				}
			}
		});

		messageList = (ListView) findViewById(id("id", "chat_list"));
		loadEarlier = new TextView(this);
		loadEarlier.setText(id("string", "aliwx_load_earlier"));
		loadEarlier.setPadding(0, 16, 0, 16);
		loadEarlier.setTextColor(getResources().getColor(id("color", "aliwx_chat_name")));
		loadEarlier.setGravity(android.view.Gravity.CENTER);
		loadEarlier.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!loading) {
					presenter.loadMoreMsg();
				}
			}
		});
		messageList.addHeaderView(loadEarlier, null, false);
		List messages = presenter.loadInfo(this);
		adapter = new ChattingDetailAdapter(this, messages);
		presenter.setAdapter(adapter);
		messageList.setAdapter(adapter);
		messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - messageList.getHeaderViewsCount();
				YWMessage msg = (YWMessage) adapter.getItem(index);
				if (msg.getSubType() == 2) {
					adapter.play(msg);
				} else {
					presenter.onItemClick(index, view);
				}
			}
		});
		messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				presenter.onItemLongClick(position - messageList.getHeaderViewsCount(), view);
				return true;
			}
		});
		presenter.setLastVisible(true);

		replyBar = new ChattingReplayBar(this, null, root, this, conversation.getConversationId(), presenter);
		replyBar.initReplyBar();
		input = (EditText) findViewById(id("id", "chat_inputtext"));
		send = (Button) findViewById(id("id", "chat_send"));
		imageViewerLayout = findViewById(id("id", "chat_image_viewer"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (titleHelper != null) {
			presenter.onResume();
			titleHelper.helperOnrefresh();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (titleHelper != null) {
			presenter.onPause();
			replyBar.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (titleHelper != null) {
			presenter.onDestroy();
			replyBar.recycle();
			titleHelper.recycle();
			adapter.recycle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			replyBar.onActivityResult(requestCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (imageViewer != null) {
			imageViewer.onBackPressed();
		} else if (preview != null) {
			closePreview();
		} else if (replyBar == null || !replyBar.hideReplyBar()) {
			super.onBackPressed();
		}
	}

	/******************************* IChattingReply *******************************/

	public void sendMessage(YWMessage message) {
		presenter.sendMsg(message);
		messageList.setSelection(adapter.getCount() + messageList.getHeaderViewsCount());
	}

	/** Typing, choosing a picture (1) or recording (2): the peer is not told here. */
	public void onPrepareMsg(int type) {
	}

	public void stopPrepareMsg(int type) {
	}

	public void onReplyBarClick() {
		presenter.scollListToPosition();
	}

	/******************************* IChattingDetailView *******************************/

	public void hidKeyBoard() {
		replyBar.hideKeyBoard();
	}

	/******************************* IListView *******************************/

	public void onloadMoreMsg() {
		loading = true;
	}

	public void finishLoadMsg() {
		loading = false;
	}

	public void onNoMoreMsg() {
		messageList.removeHeaderView(loadEarlier);
	}

	/** Nothing is shown while the message cloud is asked. */
	public void showCloudView() {
	}

	public void hideCloudView() {
	}

	public void scollListToPosition(int position) {
		messageList.setSelection(position + messageList.getHeaderViewsCount());
	}

	public void setListToPosition(int position) {
		messageList.setSelection(position);
	}

	public void setListAutoScroll(boolean autoScroll) {
		messageList.setTranscriptMode(autoScroll ? ListView.TRANSCRIPT_MODE_NORMAL : ListView.TRANSCRIPT_MODE_DISABLED);
	}

	/******************************* ImageViewerListener *******************************/

	/** The camera's picture, to look at before sending. */
	public void showImageViewerFragment(int requestCode, String action, String path) {
		showPreview(requestCode, Uri.fromFile(new File(path)));
	}

	/** The album's picture, to look at before sending. */
	public void showImageViewerFragment(int requestCode, String action, Uri uri) {
		showPreview(requestCode, uri);
	}

	public void showMultiImageViewerFragment(int requestCode, String conversationId, YWMessage message) {
		imageViewer = MultiImageFragment.newInstance();
		Bundle args = new Bundle();
		args.putString(MultiImageFragment.CONVERSATION_ID, conversationId);
		args.putSerializable(MultiImageFragment.CURRENT_MESSAGE, message);
		imageViewer.setArguments(args);
		imageViewerLayout.setVisibility(View.VISIBLE);
		fullScreen(true);
		getSupportFragmentManager().beginTransaction().add(id("id", "chat_image_viewer"), imageViewer).commit();
	}

	/** The viewer sizes its pager to the whole display: while it shows, the window has no title or status bar. */
	private void fullScreen(boolean on) {
		getWindow().setFlags(on ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (on) {
			getActionBar().hide();
		} else {
			getActionBar().show();
		}
	}

	/******************************* FragmentListener, OnImageFragmentListener *******************************/

	public void removeMultiImageFragment() {
		if (imageViewer != null) {
			getSupportFragmentManager().beginTransaction().remove(imageViewer).commit();
			imageViewer = null;
			imageViewerLayout.setVisibility(View.GONE);
			fullScreen(false);
		}
	}

	public void onSingleTouch() {
		if (imageViewer != null) {
			imageViewer.onSingleTouch();
		}
	}

	public void onDialogClick() {
	}

	/**
	 * The picture full screen with cancel and send; send keeps the original and a smaller copy
	 * under Constants.rootPath and hands them to the reply bar as the picker's answer
	 * (requestCode 4 album, 3 camera).
	 */
	private void showPreview(final int requestCode, final Uri uri) {
		final Bitmap bitmap;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			WxLog.w("WxChattingActivity", e);
			return;
		}
		if (bitmap == null) {
			return;
		}
		closePreview();
		preview = View.inflate(this, id("layout", "aliwx_image_preview"), null);
		((ViewGroup) findViewById(android.R.id.content)).addView(preview);
		ImageView image = (ImageView) preview.findViewById(id("id", "preview_image"));
		image.setImageBitmap(bitmap);
		DisplayMetrics screen = getDisplayMetrics();
		new ScaleImageHelper(this, image, (ZoomControls) preview.findViewById(id("id", "preview_zoom")),
				bitmap.getWidth(), bitmap.getHeight(), screen.widthPixels, screen.heightPixels).initScale();
		preview.findViewById(id("id", "preview_cancel")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closePreview();
			}
		});
		preview.findViewById(id("id", "preview_send")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closePreview();
				Intent data = savePicture(uri, bitmap);
				if (data != null) {
					replyBar.onActivityResult(requestCode, data);
				}
			}
		});
	}

	private void closePreview() {
		if (preview != null) {
			((ViewGroup) preview.getParent()).removeView(preview);
			preview = null;
		}
	}

	private Intent savePicture(Uri uri, Bitmap bitmap) {
		File dir = new File(Constants.rootPath);
		dir.mkdirs();
		long now = System.currentTimeMillis();
		File ori = new File(dir, "ori_" + now + ".jpg");
		File comp = new File(dir, "comp_" + now + ".jpg");
		float scale = Math.min(1f, 640f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(ori);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			out = new FileOutputStream(comp);
			small.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.close();
		} catch (Exception e) {
			WxLog.w("WxChattingActivity", e);
			return null;
		}
		return new Intent().putExtra("image_ori", ori.getAbsolutePath()).putExtra("image_comp", comp.getAbsolutePath())
				.putExtra("image_ori_rect", new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()))
				.putExtra("image_comp_rec", new Rect(0, 0, small.getWidth(), small.getHeight()))
				.putExtra("image_type", "jpg").putExtra("image_size", (int) ori.length());
	}
}
