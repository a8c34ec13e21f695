package com.alibaba.mobileim.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.ui.chat.task.AsyncLoadMessageTask;
import com.alibaba.mobileim.ui.common.WwAsyncBaseAdapter;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;
import com.alibaba.mobileim.utility.ResourceLoader;
import com.alibaba.mobileim.utility.SmilyCache;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's message list adapter of the chat screen (outside code; written
 * from ChattingDetailPresenter, AsyncLoadMessageTask and ContactHeadLoadHelper, its callers): one
 * row a message of the presenter's list, the peer's on the left and one's own on the right, each
 * with the sender's avatar and name from the app's contact profile; text with smileys, pictures,
 * GIFs and voice (a tap plays it); template messages and item links through ChattingTemplateHelper.
 * A tap on an avatar opens the sender's profile as the app gives it.
 */
public class ChattingDetailAdapter extends WwAsyncBaseAdapter {
	private final Activity context;
	private final List messages;
	private final ContactHeadLoadHelper headHelper;
	private final Set<YWMessage> fileLoads = new HashSet<YWMessage>();
	private final ChattingTemplateHelper templates;
	public MediaPlayer player;
	/** An avatar's tap: the screen the app gives for the profile of the sender its "head" tag names. */
	private final View.OnClickListener headClick = new View.OnClickListener() {
		public void onClick(View v) {
			IYWContactProfileCallback profile = WXAPI.getInstance().getContactProfileCallback();
			Intent intent = profile == null ? null
					: profile.onShowProfileActivity(AccountUtils.getShortUserID((String) v.getTag(id("id", "head"))));
			if (intent != null) {
				context.startActivity(intent);
			}
		}
	};

	public ChattingDetailAdapter(Activity context, List messages) {
		this.context = context;
		this.messages = messages;
		headHelper = new ContactHeadLoadHelper(context, this);
		headHelper.setMaxVisible(20);
		templates = new ChattingTemplateHelper(context, messages, headHelper, null, null, headClick, null);
	}

	private int id(String type, String name) {
		return ResourceLoader.getIdByName(context, type, name);
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return ((YWMessage) messages.get(position)).getMsgId();
	}

	/** A refresh that also asks the profiles of the senders without an avatar. */
	public void notifyDataSetChangedWithAsyncLoad() {
		notifyDataSetChanged();
		headHelper.loadAyncHead();
	}

	boolean isMine(YWMessage msg) {
		return TextUtils.equals(WXAPI.getInstance().getLoginUserId(), msg.getAuthorUserId());
	}

	/** The name the app's contact profile gives; one's own messages, unknown to it, are "我". */
	String showName(YWMessage msg, boolean mine) {
		IYWContact contact = WXAPI.getInstance().getWXIMContact(msg.getAuthorUserId());
		if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
			return contact.getShowName();
		}
		return mine ? context.getString(id("string", "aliwx_self_name")) : msg.getAuthorUserId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View template = templates.getView(position, convertView, parent);
		if (template != null) {
			return template;
		}
		View v = convertView != null && convertView.findViewById(id("id", "chat_content")) != null ? convertView
				: View.inflate(context, id("layout", "aliwx_chatting_detail_item"), null);
		YWMessage msg = (YWMessage) messages.get(position);
		boolean mine = isMine(msg);
		ImageView head = (ImageView) v.findViewById(id("id", mine ? "right_head" : "left_head"));
		head.setVisibility(View.VISIBLE);
		v.findViewById(id("id", mine ? "left_head" : "right_head")).setVisibility(View.INVISIBLE);
		headHelper.setHeadView(head, msg.getAuthorUserId(), true);
		head.setTag(id("id", "head"), msg.getAuthorUserId());
		head.setOnClickListener(headClick);
		((LinearLayout) v.findViewById(id("id", "chat_content"))).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		((TextView) v.findViewById(id("id", "chat_name"))).setText(showName(msg, mine));
		for (String content : new String[] { "chat_text", "right_image", "left_gif", "right_gif", "chat_voice" }) {
			v.findViewById(id("id", content)).setVisibility(View.GONE);
		}
		bindContent(v, msg, mine);
		return v;
	}

	/**
	 * The view of one message by its kind (sub type): the one place that chooses it. Kinds without a
	 * view of their own show their text.
	 */
	void bindContent(View v, YWMessage msg, boolean mine) {
		switch (msg.getSubType()) {
		case 1: {
			ImageView image = (ImageView) v.findViewById(id("id", "right_image"));
			image.setVisibility(View.VISIBLE);
			image.setImageBitmap(thumbnail(msg.getContent()));
			break;
		}
		case 4: {
			ImageView gif = (ImageView) v.findViewById(id("id", mine ? "right_gif" : "left_gif"));
			gif.setVisibility(View.VISIBLE);
			gif.setImageBitmap(thumbnail(msg.getContent()));
			loadFile(msg);
			break;
		}
		case 2: {
			TextView voice = (TextView) v.findViewById(id("id", "chat_voice"));
			voice.setVisibility(View.VISIBLE);
			voice.setText(context.getString(id("string", "aliwx_voice_message"),
					((YWAudioMessageBody) msg.getMessageBody()).getPlayTime()));
			loadFile(msg);
			break;
		}
		default: {
			TextView text = (TextView) v.findViewById(id("id", "chat_text"));
			text.setVisibility(View.VISIBLE);
			text.setText(SmilyCache.getInstance().getSmilySpan(context, msg.getContent(),
					(int) context.getResources().getDimension(id("dimen", "aliwx_smily_column_width"))));
			ChattingTemplateHelper.linkItemUrls(text);
			break;
		}
		}
	}

	private static Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		return path == null ? null : BitmapFactory.decodeFile(path, options);
	}

	/** A voice or GIF file not yet at hand is looked for once (AsyncLoadMessageTask). */
	private void loadFile(YWMessage msg) {
		YWMessageType.DownloadState state = msg.getSubType() == 2
				? ((YWAudioMessageBody) msg.getMessageBody()).getDownloadState() : null;
		if (state != YWMessageType.DownloadState.success && fileLoads.add(msg)
				&& !AsyncLoadMessageTask.isMessageInLoading(msg)) {
			new AsyncLoadMessageTask(this).execute(msg);
		}
	}

	/** Plays a voice message. */
	public void play(YWMessage msg) {
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(msg.getContent());
			player.prepare();
			player.start();
		} catch (IOException | RuntimeException e) {
			WxLog.w("ChattingDetailAdapter", e);
		}
	}

	public void recycle() {
		if (player != null) {
			player.release();
			player = null;
		}
		headHelper.recycle();
	}
}
