package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

import java.util.List;

/**
 * Stand-in for the IM SDK's chat screen (outside code): the peer, the messages, a text box and
 * send, on the SDK's own conversation (its message list and sender). Opened by
 * YWIMKit.getChattingActivityIntent with the peer's IM user id. The SDK's ChattingDetailPresenter
 * and ChattingReplayBar need its full chat layout and are not used here.
 */
public class WxChattingActivity extends Activity implements IYWMessageListener {
	public TextView peerView;
	public ListView messageList;
	public EditText input;
	public Button send;
	private YWConversation conversation;
	private ArrayAdapter<String> adapter;
	private List messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		peerView = new TextView(this);
		messageList = new ListView(this);
		input = new EditText(this);
		send = new Button(this);
		send.setText("发送");
		root.addView(peerView);
		root.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1));
		root.addView(input);
		root.addView(send);
		setContentView(root);

		IYWConversationService service = YWAPI.getIMKitInstance().getConversationService();
		conversation = service.getConversationCreater().createConversationIfNotExist(getIntent().getStringExtra("extraUserId"));
		IYWContact peer = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
		peerView.setText(peer.getShowName());
		final String peerId = peer.getUserId();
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
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		messageList.setAdapter(adapter);
		conversation.getMessageLoader().addMessageListener(this);
		messages = conversation.getMessageLoader().loadMessage(20, null);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = input.getText().toString();
				if (text.length() == 0) {
					return;
				}
				YWMessage message = YWMessageChannel.createTextMessage(text);
				conversation.getMessageSender().sendMessage(message, 120L, null);
				input.setText("");
			}
		});
		onItemComing();
	}

	@Override
	public void onItemComing() {
		runOnUiThread(new Runnable() {
			public void run() {
				adapter.clear();
				for (Object o : messages) {
					YWMessage m = (YWMessage) o;
					adapter.add(m.getAuthorUserName() + ": " + m.getContent());
				}
				YWAPI.getIMKitInstance().getConversationService().markReaded(conversation);
			}
		});
	}

	@Override
	public void onItemUpdated() {
		onItemComing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WXAPI.getInstance().setTopConversationId(conversation.getConversationId());
	}

	@Override
	protected void onPause() {
		super.onPause();
		WXAPI.getInstance().setTopConversationId("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		conversation.getMessageLoader().removeMessageListener(this);
	}
}
