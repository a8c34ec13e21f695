/*
 * Base for chat-list renderers of template messages. A subclass inflates a row, fills a
 * BaseViewHolder, and calls these helpers to style it. changeLayoutLeftOrRight picks the side for
 * the author's head, the bubble background and the "from" label, and calls setLeftName for
 * side-layout messages from others. showMsgTime reads the message at a position from the shared
 * mMsgList. The tag helpers turn template colors and attrs into spans or paint flags, and the
 * static converters turn dp and sp into pixels.
 */
package com.alibaba.mobileim.ui.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.gingko.model.message.template.ButtonTag;
import com.alibaba.mobileim.gingko.model.message.template.SubItem;
import com.alibaba.mobileim.gingko.model.message.template.TextTag;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.gingko.presenter.contact.YWContactManagerImpl;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;
import com.alibaba.mobileim.utility.BitmapCache;

import java.util.List;

/**
 * 动态模板消息，每个模版的基类
 * 定义了列表数据
 */
public abstract class SubMsgViewManager {
	protected Context mContext;
	protected String title;
	protected Bitmap defaultPluginIcon;
	protected BitmapCache headCache;
	/**
	 * List backing the chat adapter; showMsgTime and subclasses index it by adapter position and
	 * cast its items to message types, so positions must match this list.
	 */
	protected List mMsgList;

	public SubMsgViewManager(Context context, List msgList) {
		this.mContext = context;
		this.mMsgList = msgList;
		headCache = BitmapCache.getInstance(2);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
		// 1.5, 3dp gives 4.5 + 0.5 = 5.0, so 5px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5px at density 1.5 is 3.33 + 0.5, truncated to 3dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity also follows the user's font size setting, not only screen density.
		final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scaledDensity + 0.5f);
	}

	protected void SetTemplateBtn(final ButtonTag btag, TextView btn) {
		// Only the gray and deep types change the background and text color; any other type keeps
		// whatever styling the view already has.
		btn.setVisibility(View.VISIBLE);
		btn.setText(btag.getLabel());
		if (ButtonTag.GrayStyle.equals(btag.getType())) {
			btn.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_common_grey_btn_bg"));
			btn.setTextColor(Color.WHITE);
		} else if (ButtonTag.DeepStyle.equals(btag.getType())) {
			btn.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_common_blue_btn_bg"));
			btn.setTextColor(Color.WHITE);
		}	}

	protected void SetTextTag(final TextTag ttag, TextView btn) {
		int color = 0;
		// Color and strikethrough spans both cover the whole label, from 0 to its length.
		SpannableStringBuilder style = new SpannableStringBuilder(ttag.getLabel());
		if (!TextUtils.isEmpty(ttag.getColor())&&ttag.getColor().startsWith("#")) {
			String colorstr = ttag.getColor().substring("#".length());
			// Only #RRGGBB or #AARRGGBB are read: "#FF0000" splits into FF, 00, 00 and becomes
			// opaque red through Color.rgb, while "#80FF0000" takes 80 as alpha for Color.argb.
			// Any other length leaves color at 0.
			if (colorstr.length() == 6) {
				int r = Integer.valueOf(colorstr.substring(0, 2), 16);
				int g = Integer.valueOf(colorstr.substring(2, 4), 16);
				int b = Integer.valueOf(colorstr.substring(4, 6), 16);
				color = Color.rgb(r, g, b);
			} else if (colorstr.length() == 8) {
				int a = Integer.valueOf(colorstr.substring(0, 2), 16);
				int r = Integer.valueOf(colorstr.substring(2, 4), 16);
				int g = Integer.valueOf(colorstr.substring(4, 6), 16);
				int b = Integer.valueOf(colorstr.substring(6, 8), 16);
				color = Color.argb(a, r, g, b);
			}
			// Zero means no color, so "#00000000" also adds no span and the view's default text
			// color shows.
			if (color != 0) {
				ForegroundColorSpan textspan = new ForegroundColorSpan(color);
				style.setSpan(textspan, 0, ttag.getLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Any attr containing "S" adds strikethrough, whether or not a color was applied.
		if (!TextUtils.isEmpty(ttag.getAttr()) && ttag.getAttr().contains("S")) {
			StrikethroughSpan tspan = new StrikethroughSpan();
			style.setSpan(tspan, 0, ttag.getLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		btn.setText(style);
		btn.setVisibility(View.VISIBLE);
	}

	/**
	 * Own messages (author equals self) go on the right, and others go on the left. Heads are
	 * shown only for the "side" layout, matched ignoring case; other layouts hide both heads and
	 * use the plain bubble. The from label is on the right for own messages and for others'
	 * non-side messages, and on the left only for others' side messages. A null from hides both
	 * labels.
	 */
	public void changeLayoutLeftOrRight(ContactHeadLoadHelper contactHeadLoadHelper, BaseViewHolder holder,
			TemplateMessage msg, String self, String from) {
		String layout = msg.getLayout();
		boolean isSideLayout = false;
		// 来源显示在右侧：自己发的消息，或非side布局的消息
		boolean fromOnRight = false;
		if (!TextUtils.isEmpty(layout) && layout.equalsIgnoreCase("side")) {
			isSideLayout = true;
		}
		// Both send indicators are reset first because holders are reused across rows; only an own
		// message in init or sending state turns one back on.
		holder.sendStatus.setVisibility(View.GONE);
		holder.sendStateProgress.setVisibility(View.GONE);
		if (TextUtils.equals(self, msg.getAuthorId())) {
			fromOnRight = true;
			if (isSideLayout) {
				contactHeadLoadHelper.setHeadView(holder.rightHead, msg.getAuthorId(), false);
				holder.rightHead.setVisibility(View.VISIBLE);
				holder.rightHead.setTag(com.alibaba.mobileim.YWChannel.getIdByName("id", "head"), msg.getAuthorId());
				// INVISIBLE keeps the empty head's space, so the LEFT_OF and RIGHT_OF rules keep
				// the content between the two head slots.
				holder.leftHead.setVisibility(View.INVISIBLE);
				holder.contentLayout.setBackgroundResource(com.alibaba.mobileim.YWChannel.getIdByName("drawable",
						"aliwx_comment_r_nested"));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.LEFT_OF,
						com.alibaba.mobileim.YWChannel.getIdByName("id", "right_head"));
				layoutParams.addRule(RelativeLayout.RIGHT_OF,
						com.alibaba.mobileim.YWChannel.getIdByName("id", "left_head"));
			} else {
				holder.rightHead.setVisibility(View.GONE);
				holder.leftHead.setVisibility(View.GONE);
				holder.contentLayout.setBackgroundResource(com.alibaba.mobileim.YWChannel.getIdByName("drawable",
						"aliwx_weitao_msg_bg"));
			}

			// init shows the send-state view, sending shows the progress view, and any other state
			// leaves both hidden.
			if (msg.getHasSend() == YWMessageType.SendState.init) {
				holder.sendStatus.setVisibility(View.VISIBLE);
			} else if (msg.getHasSend() == YWMessageType.SendState.sending) {
				holder.sendStateProgress.setVisibility(View.VISIBLE);
			}
		} else {
			if (isSideLayout) {
				holder.leftHead.setTag(com.alibaba.mobileim.YWChannel.getIdByName("id", "head"), msg.getAuthorId());
				contactHeadLoadHelper.setHeadView(holder.leftHead, msg.getAuthorId(), false);
				holder.leftHead.setVisibility(View.VISIBLE);
				holder.rightHead.setVisibility(View.INVISIBLE);
				holder.contentLayout.setBackgroundResource(com.alibaba.mobileim.YWChannel.getIdByName("drawable",
						"aliwx_comment_l_nested"));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.RIGHT_OF,
						com.alibaba.mobileim.YWChannel.getIdByName("id", "left_head"));
				layoutParams.addRule(RelativeLayout.LEFT_OF,
						com.alibaba.mobileim.YWChannel.getIdByName("id", "right_head"));
				setLeftName(holder.leftName, msg);
			} else {
				holder.contentLayout.setBackgroundResource(com.alibaba.mobileim.YWChannel.getIdByName("drawable",
						"aliwx_weitao_msg_bg"));
				holder.leftHead.setVisibility(View.GONE);
				holder.rightHead.setVisibility(View.GONE);
				holder.leftName.setVisibility(View.GONE);
				// Others' non-side messages still put the from label on the right, like own
				// messages.
				fromOnRight = true;
			}
		}
		if (from != null) {
			if (fromOnRight) {
				holder.rightFrom.setText(from);
				holder.rightFrom.setVisibility(View.VISIBLE);
				holder.leftFrom.setVisibility(View.GONE);
			} else {
				holder.leftFrom.setText(from);
				holder.leftFrom.setVisibility(View.VISIBLE);
				holder.rightFrom.setVisibility(View.GONE);
			}
		} else {
			holder.rightFrom.setVisibility(View.GONE);
			holder.leftFrom.setVisibility(View.GONE);
		}
	}

	/**
	 * The nickname is shown only for sub-accounts, detected when getMainAccouintId differs from
	 * the user id, or for contacts whose isSeller is true. The text is getChildAccountId of the
	 * author user name, or of the short user id when that name is empty.
	 */
	protected void setLeftName(TextView name, YWMessage msg) {
		// 子账号发送的消息显示发送者昵称
		String userId = msg.getAuthorUserId();
		boolean isCustomer = false;
		String mainUserId = AccountUtils.getMainAccouintId(userId);
		if (!TextUtils.equals(mainUserId, userId)) {
			isCustomer = true;
		}
		// 再判断下是否是接待小二发的消息,如果发送者是接待小二，那么应该显示发送者昵称
		if (!isCustomer) {
			YWContactManagerImpl contactManager = new YWContactManagerImpl();
			if (contactManager != null) {
				IWxContact iWxContact = (IWxContact) contactManager.getWXIMContact(userId);
				if (iWxContact != null && iWxContact.isSeller()) {
					isCustomer = true;
				}
			}
		}
		if (isCustomer) {
			name.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(msg.getAuthorUserName())) {
				name.setText(AccountUtils.getChildAccountId(msg.getAuthorUserName()));
			} else {
				name.setText(AccountUtils.getChildAccountId(AccountUtils.getShortUserID(userId)));
			}
		} else {
			name.setVisibility(View.GONE);
		}
	}
	/**
	 * A null item changes nothing; a color that Color.parseColor rejects is logged and the text
	 * keeps its current color.
	 */
	protected void setTemplateTextColorAndAttr(SubItem item, TextView text) {
		if (item != null) {
			if (!TextUtils.isEmpty(item.getColor())) {
				try {
					int subColor = Color.parseColor(item.getColor());
					text.setTextColor(subColor);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			// The strikethrough flag is both set and cleared, because the TextView may be reused
			// for an item without the "S" attr.
			if (!TextUtils.isEmpty(item.getAttr()) && item.getAttr().contains("S")) {
				Paint tPaint = text.getPaint();
				tPaint.setFlags(tPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				Paint tPaint = text.getPaint();
				tPaint.setFlags(tPaint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
	}

	/**
	 * An empty visible-time string hides the time; the line view is hidden in both cases.
	 */
	protected void showMsgTime(int position, TextView time, View timeLine) {
		String timeVisable = ((Message) mMsgList.get(position)).getMessageTimeVisable();
		if (TextUtils.isEmpty(timeVisable)) {
			time.setVisibility(View.GONE);
			timeLine.setVisibility(View.GONE);
		} else {
			timeLine.setVisibility(View.GONE);
			time.setVisibility(View.VISIBLE);
			time.setText(timeVisable);
			// The first row gets top and bottom margins, and later rows get top 0. New params copy
			// only width and height, so old rules are dropped and CENTER_HORIZONTAL is added
			// again.
			if (position == 0) {

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(time.getLayoutParams());
				layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(
						com.alibaba.mobileim.YWChannel.getIdByName("dimen", "aliwx_detail_profile_padding_top"));
				layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(
						com.alibaba.mobileim.YWChannel.getIdByName("dimen", "aliwx_detail_profile_padding_bottom"));
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				time.setLayoutParams(layoutParams);
			} else {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(time.getLayoutParams());
				layoutParams.topMargin = 0;
				layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(
						com.alibaba.mobileim.YWChannel.getIdByName("dimen", "aliwx_detail_profile_padding_bottom"));
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				time.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Views shared by every template row; changeLayoutLeftOrRight and showMsgTime dereference all
	 * of them, so each subclass must fill them when inflating.
	 */
	public static class BaseViewHolder {
		public TextView time;
		public View contentLayout;
		public ImageView timeLine;
		public WXNetworkImageView leftHead;
		public WXNetworkImageView rightHead;
		public TextView leftFrom;
		public TextView rightFrom;
		public TextView leftName;
		public View sendStatus;
		public View sendStateProgress;

	}
}
