package atom.huiyou.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import atom.huiyou.ServerTest;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.ChannelConnector;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.chat.ChattingTemplateHelper;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the chat list hands to the SDK's own pieces: template messages and item links. */
public class ImTemplateTest extends ServerTest {
	private final String stamp = String.valueOf(System.nanoTime());

	@Test
	public void templateMessagesFromThePeerAreDrawnByTheirManagers() throws Exception {
		YWIMKit kit = YWAPI.getIMKitInstance();
		kit.getLoginService().login(YWLoginParam.createLoginParam("me" + stamp, "x"), null);
		waitFor(() -> WXAPI.getInstance().getLoginState() == YWLoginState.success);
		WxAccount shop = new WxAccount("cnhhupanshop" + stamp, "y");
		ChannelConnector.getInstance().connect(shop, new MessageDispatcher(shop, RuntimeEnvironment.getApplication()), null);
		String[] templates = {
				"{tmpid:20013,layout:'side',tmp:{from:'客服',items:[{label:'查看订单',action:['http://shop.test/o?1']},{label:'您好'}]}}",
				"{tmpid:20014,tmp:{view:{type:'fix',xSpan:'12',ySpan:'3',xLocation:'0',yLocation:'0',childrenItem:["
						+ "{type:'lbl',content:'已发货',xSpan:'8',ySpan:'1',xLocation:'0',yLocation:'0'},"
						+ "{type:'btn',content:'物流',xLocation:'8',action:['http://shop.test/w']}]}}}" };
		for (String t : templates) {
			Message m = (Message) YWMessageChannel.createTextMessage(t);
			m.setSubType(65);
			ChannelConnector.getInstance().send(shop, "cnhhupanme" + stamp, m, null);
		}
		waitFor(() -> kit.getConversationService().getConversationList().size() == 1);
		List msgs = ((com.alibaba.mobileim.conversation.YWConversation) kit.getConversationService().getConversationList().get(0)).getMessageLoader().loadMessage(20, null);
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ChattingTemplateHelper helper = new ChattingTemplateHelper(screen, msgs, new ContactHeadLoadHelper(screen, null), null, null, null, null);
		FrameLayout parent = new FrameLayout(screen);

		ViewGroup reply = (ViewGroup) helper.getView(0, null, parent).findViewById(atom.huiyou.R.id.content_layout);
		assertEquals("客服", ((TextView) ((View) reply.getParent()).findViewById(atom.huiyou.R.id.left_from)).getText().toString());
		assertEquals("查看订单", ((TextView) reply.getChildAt(0)).getText().toString());
		assertEquals("您好", ((TextView) reply.getChildAt(1)).getText().toString());
		reply.getChildAt(0).performClick();
		assertEquals("http://shop.test/o?1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		ViewGroup grid = (ViewGroup) ((ViewGroup) helper.getView(1, null, parent).findViewById(atom.huiyou.R.id.content_layout)).getChildAt(0);
		assertEquals("已发货", ((TextView) grid.getChildAt(0)).getText().toString());
		Button button = (Button) grid.getChildAt(1);
		assertEquals("物流", button.getText().toString());
		button.performClick();
		assertEquals("http://shop.test/w", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void itemLinksInATextOpenThroughTheTradeWebView() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		TextView text = new TextView(RuntimeEnvironment.getApplication());
		text.setText("看看 http://shop.test/item.htm?spm=1&id=42 和 http://shop.test/about.htm");
		assertEquals("http://shop.test/item.htm?spm=1&id=42", ChattingTemplateHelper.linkItemUrls(text));
		Spannable s = (Spannable) text.getText();
		ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		View v = new View(screen);
		for (ClickableSpan l : links)
			l.onClick(v);
		Intent first = shadowOf(screen).getNextStartedActivity();
		assertEquals("COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION", first.getAction());
		assertEquals("http://shop.test/item.htm?spm=1&id=42", first.getStringExtra("url"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
	}
}
