/*
 * Renders template messages as chat-list rows by turning a tree of Box items into nested Android
 * views laid out on a 12-column grid. getView reuses or inflates a row, and handleView rebuilds
 * its content area from the message's root box through getContentLayoutFromMsg, which recurses
 * through getContentLayoutFromItems: "fix" boxes become RelativeLayouts with margin-positioned
 * children, and "flex" boxes become LinearLayouts whose justify and align codes map to gravity or
 * to weighted spacer views. Every span, location and em padding is a count of grid units
 * multiplied by GRID_DP, which the constructor derives from the screen width, so no layout work
 * may happen before construction. Views that carry actions store the merged action list as a keyed
 * tag; a click sends that list as JSON through ActionProxy, and TemplateMsgCallback starts any
 * intent that comes back. All instances share one lazily created Volley queue for image downloads.
 */
package com.alibaba.mobileim.ui.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.volley.RequestQueue;
import com.alibaba.android.volley.toolbox.ImageLoader;
import com.alibaba.android.volley.toolbox.Volley;
import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.fundamental.widget.EllipsizingTextView;
import com.alibaba.mobileim.fundamental.widget.StyledLine;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.Box;
import com.alibaba.mobileim.gingko.model.message.template.BoxItem;
import com.alibaba.mobileim.gingko.model.message.template.FlexGridTemplateMsg;
import com.alibaba.mobileim.gingko.plugin.action.ActionParam;
import com.alibaba.mobileim.gingko.plugin.action.ActionProxy;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.WxImageCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlexGridViewManager extends SubMsgViewManager {
	/**
	 * Per-instance loader built on the shared queue and WxImageCache; setImageView hands it to
	 * every image item, so downloads and cache hits go through one place.
	 */
	private ImageLoader mImageLoader;
	private static RequestQueue sRequestQueue;

	/**
	 * Created on the first call, from the application object rather than any caller's context, and
	 * reused by every instance after that; synchronized so that two managers built on different
	 * threads still share a single queue.
	 */
	private static synchronized RequestQueue getSharedRequestQueue() {
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(YWChannel.getApplication());
		}
		return sRequestQueue;
	}
	/**
	 * Sentinels for justify and align values. They are negative so they can't be mistaken for the
	 * non-negative Gravity flags that getGravityFromJustifyContent and getGravityFromAlignItems
	 * otherwise return.
	 */
	public static final int SPACE_BETWEEN = -1;
	public static final int SPACE_AROUND = -2;
	/**
	 * Passed for all three flex parameters when recursing into a fix box; -4 matches neither
	 * sentinel nor either LinearLayout orientation, so every flex-only branch is skipped.
	 */
	public static final int NO_VALUE = -4;
	public static final int STRETCH = -3;
	/**
	 * All three listeners are optional and are attached only when non-null. A non-null long-click
	 * listener also makes every built view keep its list position in its plain tag.
	 */
	private View.OnLongClickListener mContentLongClickListener;
	private View.OnClickListener mHeadClickListener;
	private View.OnClickListener mReSendmsgClickListener;

	/**
	 * Builds a manager with no head-click or resend handling.
	 */
	public FlexGridViewManager(Context context, List msgList, View.OnLongClickListener contentLongListener) {
		this(context, msgList, contentLongListener, null, null);
	}

	public FlexGridViewManager(Context context, List msgList, View.OnLongClickListener contentLongListener, View.OnClickListener headClickListener, View.OnClickListener resendmsgListener) {
		super(context, msgList);
		mContentLongClickListener = contentLongListener;
		mHeadClickListener = headClickListener;
		mReSendmsgClickListener = resendmsgListener;

		// All manager instances share one Volley request queue. Image requests go through it
		// with WxImageCache as the memory cache.
		RequestQueue requestQueue = getSharedRequestQueue();
		// The cache comes from Constants.rootPath; findOrCreateCache lets several managers share
		// it instead of each making its own.
		WxImageCache wxCache = WxImageCache.findOrCreateCache(context, Constants.rootPath);
		mImageLoader = new ImageLoader(requestQueue, wxCache);
		mImageLoader.setBatchedResponseDelay(0); //将图片加载完后立即显示
		// Grid setup. Example: if W_DP is 360, GRID_DP = (360 - 24) / 12 = 28, so an item with
		// xSpan "4" and no padding gets dip2px(112) as its width.
		W_SCREEN = this.mContext.getResources().getDisplayMetrics().widthPixels;
		W_DP = px2dip(mContext, W_SCREEN);
		GRID_DP = ((float) (W_DP - 24)) / 12;
	}

	/**
	 * Reads the list that setTag stored under the template_item_action id and passes a copy to
	 * callAction, so the list kept on the view is not the one handed to the action layer. Views
	 * without that tag do nothing on click.
	 */
	protected View.OnClickListener mTemplateOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<String> ss = (List<String>) v.getTag(YWChannel.getIdByName("id", "template_item_action"));
			if (ss != null) {
				List<String> actions = new ArrayList<String>();
				actions.addAll(ss);
				callAction(actions);
			}
		}
	};

	/**
	 * Returns without acting on a null or empty list. Otherwise it sends all actions as one JSON
	 * string in an asynchronous ActionParam, with a fresh TemplateMsgCallback per click so that
	 * any returned intent is started from this manager's context.
	 */
	final void callAction(List<String> actions) {

		if (actions != null && actions.size() > 0) {
			ActionParam actionParam = new ActionParam();
			actionParam.setAsync(true);
			actionParam.setContext(mContext);
			actionParam.setUri(getActionParam(actions));
			TemplateMsgCallback callback = new TemplateMsgCallback(this);
			ActionProxy.getInstance().callAction(actionParam, callback);
		}

	}

	/**
	 * Sets the row's frame according to who wrote the message. Both send-state views are hidden
	 * first because rows are recycled. They reappear only for messages whose author is myId: the
	 * status view while the state is init, and the progress view while it is sending. Both
	 * branches give the content the same bubble background and anchor it below a head view.
	 */
	private void changeLayoutLeftOrRight(ContactHeadLoadHelper helper,
										 FlexGridViewHolder holder, TemplateMessage ywMessage, String myId) {
		boolean toEnd = false;
		String layout = ywMessage.getLayout();
		if (!TextUtils.isEmpty(layout) && layout.equalsIgnoreCase("side")) {
			toEnd = true;
		}
		holder.sendStatus.setVisibility(View.GONE);
		holder.sendStateProgress.setVisibility(View.GONE);

		if (TextUtils.equals(myId, ywMessage.getAuthorId())) {
			holder.rightHead.setVisibility(View.GONE);
			holder.contentLayout.setBackgroundResource(YWChannel.getIdByName(
					"drawable", "aliwx_weitao_msg_bg"));
			RelativeLayout.LayoutParams contentlayoutparms = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			contentlayoutparms.addRule(RelativeLayout.BELOW, YWChannel
					.getIdByName("id", "left_head"));
			contentlayoutparms.addRule(RelativeLayout.BELOW, YWChannel
					.getIdByName("id", "right_head"));

			if (ywMessage.getHasSend() == YWMessageType.SendState.init) {
				holder.sendStatus.setVisibility(View.VISIBLE);
			} else if (ywMessage.getHasSend() == YWMessageType.SendState.sending) {
				holder.sendStateProgress.setVisibility(View.VISIBLE);
			}
		} else {
			holder.leftHead.setVisibility(View.GONE);
			holder.contentLayout.setBackgroundResource(YWChannel.getIdByName(
					"drawable", "aliwx_weitao_msg_bg"));
			holder.rightHead.setVisibility(View.GONE);
			RelativeLayout.LayoutParams contentlayoutparms = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			contentlayoutparms.addRule(RelativeLayout.BELOW, YWChannel
					.getIdByName("id", "left_head"));
			contentlayoutparms.addRule(RelativeLayout.BELOW, YWChannel
					.getIdByName("id", "right_head"));
		}
	}

	/**
	 * 将action列表组装为 {"action":[...]} 格式的JSON字符串
	 */

	private String getActionParam(List<String> actions) {
		// Example: ["open", "close"] becomes {"action":["open","close"]}. A JSONException is
		// printed, and the object built so far is still returned, at worst {}.
		JSONObject actionObj = new JSONObject();
		JSONArray artray = new JSONArray();
		try {
			for (int i = 0; i < actions.size(); i++) {
				artray.put(i, actions.get(i));
			}
			actionObj.put("action", artray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actionObj.toString();
	}

	/**
	 * Flattens any number of action arrays into one list in argument order, skipping null arrays
	 * and empty strings and keeping duplicates. Callers pass the item's own actions first and the
	 * enclosing box's second, so a child view fires both. The result is never null; it is empty
	 * when nothing is left.
	 */
	private List getAllActions(final String[]... action_s) {
		List list = new ArrayList<>();
		if (action_s != null) {
			for (String[] actions : action_s) {
				if (actions != null && actions.length > 0) {
					for (String action : actions) {
						if (!TextUtils.isEmpty(action)) {
							list.add(action);
						}
					}
				}
			}
		}
		return list;

	}

	/**
	 * Adds one child view per item to contentLayout and recurses into nested boxes. layoutType
	 * names the kind of contentLayout: "flex" children get LinearLayout params with per-item
	 * gravity and stretch, and "fix" children get RelativeLayout params placed only by margins.
	 * Under any other value views are created but none are added. justifyContent, alignItems and
	 * flexDirection are the parent's mapped values and matter only under "flex". action_s holds
	 * the direct parent box's actions, which are merged into each child's own.
	 */
	private void getContentLayoutFromItems(final ViewGroup contentLayout, ArrayList<Box> items, int justifyContent, int alignItems,
										   int flexDirection, String layoutType, final String[] action_s, final int position) {

		for (int index = 0; index < items.size(); index++) {
			// Spacer placed before each item for space-around. With the spacer added after each
			// item at the end of the loop, neighbours get two equal-weight spacers between them
			// and each edge gets one, so the edge gaps are half the inner gaps.
			if (justifyContent == SPACE_AROUND && layoutType.equalsIgnoreCase("flex")) {
				View emptyView = new View(mContext);
				if (flexDirection == LinearLayout.HORIZONTAL) {
					LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
					viewParams.weight = 1;
					contentLayout.addView(emptyView, viewParams);
				} else if (flexDirection == LinearLayout.VERTICAL) {
					LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
					viewParams.weight = 1;
					contentLayout.addView(emptyView, viewParams);
				}
			}
			//文本处理
			if (items.get(index).getType().equalsIgnoreCase("lbl")) {
				BoxItem item = (BoxItem) items.get(index);
				float pt = getPaddingFromString(item.getPaddingTop());
				float pl = getPaddingFromString(item.getPaddingLeft());
				float pb = getPaddingFromString(item.getPaddingDown());
				float pr = getPaddingFromString(item.getPaddingRight());

				int w = 0;
				int h = 0;
				if (item.getxSpan().equalsIgnoreCase("FIT")) {
					h = dip2px(mContext, (GRID_DP * Float.parseFloat(item.getySpan()) - pb - pt));
					w = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else if (item.getySpan().equalsIgnoreCase("FIT")) {
					w = dip2px(mContext, (GRID_DP * Float.parseFloat(item
							.getxSpan()) - pr - pl));
					h = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					w = dip2px(mContext, (GRID_DP * Float.parseFloat(item.getxSpan())) - pr - pl);
					h = dip2px(mContext, (GRID_DP * Float.parseFloat(item.getySpan()) - pb - pt));
				}
				EllipsizingTextView tv = new EllipsizingTextView(mContext);
				//文字颜色属性
				if (!TextUtils.isEmpty(item.getColor())) {
					tv.setTextColor(Color.parseColor(item.getColor()));
				}
				if (!TextUtils.isEmpty(item.getTextSize())) {
					tv.setTextSize(getTextRealSize(item.getTextSize()));
				}
				if (w > 0 && h > 0) {
					tv.setMaxLines(((int) Math.round((double) w / getFontHeight(tv.getTextSize()))));
				}
				String content = item.getContent();
				// Decorations match by substring, so one value such as "ul bold" can turn on
				// several of them; flags are ORed into the paint's existing flags rather than
				// replacing them.
				if (!TextUtils.isEmpty(item.getTextDecoration()) && item.getTextDecoration().contains("ul")) {
					TextPaint paint = tv.getPaint();
					paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
				if (!TextUtils.isEmpty(item.getTextDecoration()) && item.getTextDecoration().contains("lt")) {
					TextPaint paint = tv.getPaint();
					paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				if (!TextUtils.isEmpty(item.getTextDecoration()) && item.getTextDecoration().contains("bold")) {
					TextPaint paint = tv.getPaint();
					paint.setFakeBoldText(true);
				}
				tv.setText(content);
				if (w > 0 && h > 0) {
					// Final line limit for labels with a fixed size: the height divided by the
					// font height, rounded down, but at least 1, with an end ellipsis. Example: h
					// = 70 and a font height of 24 give 2 lines, and h = 20 still gives 1. A
					// wrap-content side is negative, so this step is skipped for it. It runs after
					// the text size is set because getTextSize must already hold that size.
					tv.setMaxLines(Math.max(1, (int) Math.floor((double) h / getFontHeight(tv.getTextSize()))));
					tv.setEllipsize(TextUtils.TruncateAt.END);
				}
				// The label's own actions come first, then the parent box's.
				List list = getAllActions(item.getAction(), action_s);
				if (list != null && list.size() > 0) {
					setTag(tv, list);
					tv.setOnClickListener(mTemplateOnClickListener);
				}
				// The position goes in the plain tag, which is separate from the keyed action tag,
				// so setting one does not erase the other.
				if (mContentLongClickListener != null) {
					tv.setOnLongClickListener(mContentLongClickListener);
					tv.setTag(position);
				}

				// Flex child: the margins place it at its grid location plus padding. The item's
				// own align overrides the parent's alignItems: "fs", "fe" and "ct" give start, end
				// or center on the cross axis, and "st" (or a STRETCH parent when the item has no
				// align) makes a FIT cross-axis size fill the parent. Example: in a row, an item
				// with ySpan "FIT" and align "st" gets height MATCH_PARENT.
				if (layoutType.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(w, h);
					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					if (!TextUtils.isEmpty(item.getAlign())) {
						if (item.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.LEFT;
							}
						} else if (item.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.RIGHT;
							}
						} else if (item.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (item.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (item.getySpan().equalsIgnoreCase("FIT")) {
									item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (item.getxSpan().equalsIgnoreCase("FIT")) {
									item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignItems == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (item.getySpan().equalsIgnoreCase("FIT")) {
								item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (item.getxSpan().equalsIgnoreCase("FIT")) {
								item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					contentLayout.addView(tv, item_params);
				} else if (layoutType.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams item_params = new RelativeLayout.LayoutParams(w, h);
					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item
							.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					contentLayout.addView(tv, item_params);
				}

			} else if (items.get(index).getType().equalsIgnoreCase("btn")) {
				//btn按钮处理
				BoxItem item = (BoxItem) items.get(index);
				float pt = getPaddingFromString(item.getPaddingTop());
				float pl = getPaddingFromString(item.getPaddingLeft());
				float pb = getPaddingFromString(item.getPaddingDown());
				float pr = getPaddingFromString(item.getPaddingRight());
				int w = 0;
				int h = 0;
				// Missing geometry falls back to location 0,0, and a missing or "0" span falls
				// back to a 2 by 1 grid cell. The defaults are written back into the item, so a
				// later render of the same message sees them as set values.
				if (TextUtils.isEmpty(item.getxLocation())) {
					item.setxLocation("0");
				}
				if (TextUtils.isEmpty(item.getyLocation())) {
					item.setyLocation("0");
				}
				if (TextUtils.isEmpty(item.getxSpan()) || item.getxSpan().equalsIgnoreCase("0")) {
					item.setxSpan("2");
				}
				if (TextUtils.isEmpty(item.getySpan()) || item.getySpan().equalsIgnoreCase("0")) {
					item.setySpan("1");
				}
				if (item.getxSpan().equalsIgnoreCase("FIT")) {
					h = dip2px(mContext, (GRID_DP
							* Float.parseFloat(item.getySpan()) - pb - pt));
					w = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else if (item.getySpan().equalsIgnoreCase("FIT")) {
					w = dip2px(mContext, (GRID_DP * Float.parseFloat(item
							.getxSpan())) - pr - pl);
					h = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					w = dip2px(mContext, (GRID_DP
							* Float.parseFloat(item.getxSpan())) - pr - pl);
					h = dip2px(mContext, (GRID_DP
							* Float.parseFloat(item.getySpan()) - pb - pt));
				}
				Button btn = new Button(mContext);
				btn.setPadding(0, 0, 0, 0); // the grid gives the size; the theme's button padding would leave no room for the word
				// Only "bb", "bg" and "bn" change the background, each with white text; any other
				// style keeps the platform's default button look.
				if (!TextUtils.isEmpty(item.getButtonStyle())) {
					if (item.getButtonStyle().equalsIgnoreCase("bb")) {
						btn.setBackgroundResource(YWChannel.getIdByName(
								"drawable", "aliwx_common_blue_btn_bg"));
						btn.setTextColor(Color.WHITE);
					} else if (item.getButtonStyle().equalsIgnoreCase("bg")) {
						btn.setBackgroundResource(YWChannel.getIdByName(
								"drawable", "aliwx_common_grey_btn_bg"));
						btn.setTextColor(Color.WHITE);
					} else if (item.getButtonStyle().equalsIgnoreCase("bn")) {
						btn.setBackgroundResource(YWChannel.getIdByName(
								"drawable", "aliwx_transparent_button_bg_n"));
						btn.setTextColor(Color.WHITE);
					}
				}
				if (item.getContent() != null) {
					btn.setText(item.getContent());
				}
				// With no size given the button uses 14, the same value getTextRealSize returns
				// for an unknown code.
				if (!TextUtils.isEmpty(item.getTextSize())) {
					btn.setTextSize(getTextRealSize(item.getTextSize()));
				} else {
					btn.setTextSize(14);
				}
				List list = getAllActions(item.getAction(), action_s);
				if (list != null && list.size() > 0) {
					setTag(btn, list);
					btn.setOnClickListener(mTemplateOnClickListener);
				}
				if (mContentLongClickListener != null) {
					btn.setOnLongClickListener(mContentLongClickListener);
					btn.setTag(position);
				}
				// Same flex placement and align handling as labels.
				if (layoutType.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(w, h);

					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					if (!TextUtils.isEmpty(item.getAlign())) {
						if (item.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.LEFT;
							}
						} else if (item.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.RIGHT;
							}
						} else if (item.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (item.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (item.getySpan().equalsIgnoreCase("FIT")) {
									item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (item.getxSpan().equalsIgnoreCase("FIT")) {
									item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignItems == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (item.getySpan().equalsIgnoreCase("FIT")) {
								item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (item.getxSpan().equalsIgnoreCase("FIT")) {
								item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					contentLayout.addView(btn, item_params);
				} else if (layoutType.equalsIgnoreCase("fix")) {
					// Same margin-only placement as labels in a fix parent.
					RelativeLayout.LayoutParams item_params = new RelativeLayout.LayoutParams(w, h);
					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item
							.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					contentLayout.addView(btn, item_params);
				}

			} else if (items.get(index).getType().equalsIgnoreCase("line")) {
				//line线处理
				BoxItem item = (BoxItem) items.get(index);
				int w = 0;
				int h = 0;
				float pt = getPaddingFromString(item.getPaddingTop());
				float pl = getPaddingFromString(item.getPaddingLeft());
				float pb = getPaddingFromString(item.getPaddingDown());
				float pr = getPaddingFromString(item.getPaddingRight());
				StyledLine line = new StyledLine(mContext);
				// A line runs between two grid points. Equal x coordinates make a vertical line of
				// width 2 whose height is the y distance in grid units minus padding, clamped at
				// 0; equal y coordinates make a horizontal line in the same way. Example: y from 1
				// to 3 with GRID_DP 28 and no padding gives dip2px(56). If both coordinates
				// differ, w and h stay 0.
				if ((Float.parseFloat(item.getxLocationEnd())
						- Float.parseFloat(item.getxLocation())) == 0) {
					w = 2;
					h = Math.max(
							0,
							dip2px(
									mContext,
									((((Float.parseFloat(item
											.getyLocationEnd())) - Float
											.parseFloat(item.getyLocation()))
											* GRID_DP - pt - pb))));
					//1代表竖线
					line.setOrientation(1);
				} else if ((((Float.parseFloat(item.getyLocationEnd()))
						- Float.parseFloat(item.getyLocation()))) == 0) {
					h = 2;
					w = Math.max(
							0,
							dip2px(
									mContext,
									((((Float.parseFloat(item
											.getxLocationEnd())) - Float
											.parseFloat(item.getxLocation()))
											* GRID_DP - pl - pr))));
					//2代表横线
					line.setOrientation(2);
				}
				if (!TextUtils.isEmpty(item.getColor())) {
					line.setColor(Color.parseColor(item.getColor()));
				}
				// The dot style also replaces any item color with a fixed grey, because that color
				// is set after the item color above.
				if (!TextUtils.isEmpty(item.getLineSyle())) {
					if (item.getLineSyle().equalsIgnoreCase("stock")) {
						line.setStyle(4);
					} else if (item.getLineSyle().equalsIgnoreCase("dot")) {
						line.setStyle(3);
						line.setColor(Color.parseColor("#999999"));
					}
				}
				// Lines take only margin placement; align and stretch are not applied to them.
				if (layoutType.equalsIgnoreCase("flex")) {

					LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(w, h);
					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					contentLayout.addView(line, item_params);
				} else if (layoutType.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams item_params = new RelativeLayout.LayoutParams(w, h);
					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					contentLayout.addView(line, item_params);
				}

			} else if (items.get(index).getType().equalsIgnoreCase("img")) {
				//图片处理
				BoxItem item = (BoxItem) items.get(index);
				// Image padding uses the two-argument form with grid false, so em values are
				// scaled by GRID_DP; labels, buttons and lines use the one-argument form instead.
				float pt = getPaddingFromString(item.getPaddingTop(), false);
				float pl = getPaddingFromString(item.getPaddingLeft(), false);
				float pb = getPaddingFromString(item.getPaddingDown(), false);
				float pr = getPaddingFromString(item.getPaddingRight(), false);
				int w = 0;
				int h = 0;
				if (item.getxSpan().equalsIgnoreCase("FIT")) {
					h = dip2px(mContext, (GRID_DP * Float.parseFloat(item.getySpan()) - pb - pt));
					w = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else if (item.getySpan().equalsIgnoreCase("FIT")) {
					w = dip2px(mContext, (GRID_DP * Float.parseFloat(item
							.getxSpan()) - pr - pl));
					h = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					w = dip2px(mContext, (GRID_DP * Float.parseFloat(item.getxSpan())) - pr - pl);
					h = dip2px(mContext, (GRID_DP * Float.parseFloat(item.getySpan())) - pb - pt);
				}
				WXNetworkImageView img = new WXNetworkImageView(mContext);
				if (!TextUtils.isEmpty(item.getBgColor())) {
					img.setBackgroundColor(Color.parseColor(item.getBgColor()));
				}
				// "fill" stretches to the view (FIT_XY), "al" crops to fill, "at" fits inside, and
				// "ct" centers without scaling; any other value keeps the view's default scale
				// type.
				if (!TextUtils.isEmpty(item.getImageRender())) {
					if (item.getImageRender().equalsIgnoreCase("fill")) {
						img.setScaleType(ImageView.ScaleType.FIT_XY);
					} else if (item.getImageRender().equalsIgnoreCase("al")) {
						img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					} else if (item.getImageRender().equalsIgnoreCase("at")) {
						img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					} else if (item.getImageRender().equalsIgnoreCase("ct")) {
						img.setScaleType(ImageView.ScaleType.CENTER);
					}
				}
				List list = getAllActions(item.getAction(), action_s);
				if (list != null && list.size() > 0) {
					setTag(img, list);
					img.setOnClickListener(mTemplateOnClickListener);
				}
				if (mContentLongClickListener != null) {
					img.setOnLongClickListener(mContentLongClickListener);
					img.setTag(position);
				}
				if (layoutType.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(w, h);
					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item
							.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					if (!TextUtils.isEmpty(item.getAlign())) {
						if (item.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.LEFT;
							}
						} else if (item.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.RIGHT;
							}
						} else if (item.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (item.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (item.getySpan().equalsIgnoreCase("FIT")) {
									item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (item.getxSpan().equalsIgnoreCase("FIT")) {
									item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignItems == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (item.getySpan().equalsIgnoreCase("FIT")) {
								item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (item.getxSpan().equalsIgnoreCase("FIT")) {
								item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					contentLayout.addView(img, item_params);
					// The URL is set only after the view is added. An empty content leaves the
					// image blank except for its background color.
					if (!TextUtils.isEmpty(item.getContent())) {
						setImageView(img, item.getContent());
					}
				} else if (layoutType.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams item_params = new RelativeLayout.LayoutParams(w, h);
					item_params.topMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item.getyLocation()) + pt);
					item_params.leftMargin = dip2px(mContext, GRID_DP * Float.parseFloat(item
							.getxLocation()) + pl);
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					contentLayout.addView(img, item_params);
					if (!TextUtils.isEmpty(item.getContent())) {
						setImageView(img, item.getContent());
					}
				}

			} else if (items.get(index).getType().equalsIgnoreCase("fix")) {
				//fix盒子处理
				Box box = items.get(index);
				float pt = getPaddingFromString(box.getPaddingTop(), false);
				float pl = getPaddingFromString(box.getPaddingLeft(), false);
				float pb = getPaddingFromString(box.getPaddingDown(), false);
				float pr = getPaddingFromString(box.getPaddingRight(), false);
				int w = 0;
				int h = 0;
				if (box.getxSpan().equalsIgnoreCase("FIT")) {
					h = dip2px(mContext, (GRID_DP
							* Float.parseFloat(box.getySpan()) - pb - pt));
					w = (ViewGroup.LayoutParams.WRAP_CONTENT);
				} else if (box.getySpan().equalsIgnoreCase("FIT")) {
					w = (dip2px(mContext, (GRID_DP * Float.parseFloat(box
							.getxSpan())) - pr - pl));
					h = (ViewGroup.LayoutParams.WRAP_CONTENT);
				} else {
					w = (dip2px(mContext, (GRID_DP
							* Float.parseFloat(box.getxSpan())) - pr - pl));
					h = (dip2px(mContext, (GRID_DP
							* Float.parseFloat(box.getySpan())) - pb - pt));
				}
				RelativeLayout fixContentLayout = new RelativeLayout(mContext);
				if (!TextUtils.isEmpty(box.getBgColor())) {
					fixContentLayout.setBackgroundColor(Color.parseColor(box.getBgColor()));
				}

				// The box itself is clickable with its own actions merged with its parent's,
				// independently of the clickable children inside it.
				List list = getAllActions(box.getAction(), action_s);
				if (list != null && list.size() > 0) {
					setTag(fixContentLayout, list);
					fixContentLayout.setOnClickListener(mTemplateOnClickListener);
				}
				if (mContentLongClickListener != null) {
					fixContentLayout.setOnLongClickListener(mContentLongClickListener);
					fixContentLayout.setTag(position);
				}
				// The children are added to the box before the box is attached to its parent.
				if (layoutType.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(w, h);
					item_params.topMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box.getyLocation()) + pt));
					item_params.leftMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box
							.getxLocation()) + pl));
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					if (!TextUtils.isEmpty(box.getAlign())) {
						if (box.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.LEFT;
							}
						} else if (box.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.RIGHT;
							}
						} else if (box.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								item_params.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								item_params.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (box.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (box.getySpan().equalsIgnoreCase("FIT")) {
									item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (box.getxSpan().equalsIgnoreCase("FIT")) {
									item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignItems == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (box.getySpan().equalsIgnoreCase("FIT")) {
								item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (box.getxSpan().equalsIgnoreCase("FIT")) {
								item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
						//recursive in children item have to the limit of children view outline, and not box out line
						getContentLayoutFromItems(fixContentLayout, box.getChildrenItem(), NO_VALUE, NO_VALUE, NO_VALUE, "fix", box.getAction(), position);
					}
					contentLayout.addView(fixContentLayout, item_params);
				} else if (layoutType.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams item_params = new RelativeLayout.LayoutParams(w, h);
					item_params.topMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box.getyLocation()) + pt));
					item_params.leftMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box
							.getxLocation()) + pl));
					item_params.bottomMargin = dip2px(mContext, pb);
					item_params.rightMargin = dip2px(mContext, pr);
					fixContentLayout.setLayoutParams(item_params);
					if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
						//recursive in children item have to the limit of children view outline, and not box out line
						getContentLayoutFromItems(fixContentLayout, box.getChildrenItem(), NO_VALUE, NO_VALUE, NO_VALUE, "fix", box.getAction(), position);
					}
					contentLayout.addView(fixContentLayout, item_params);
				}

			} else if (items.get(index).getType().equalsIgnoreCase("flex")) {
				//flex盒子处理
				Box box = items.get(index);
				float pt = getPaddingFromString(box.getPaddingTop(), false);
				float pl = getPaddingFromString(box.getPaddingLeft(), false);
				float pb = getPaddingFromString(box.getPaddingDown(), false);
				float pr = getPaddingFromString(box.getPaddingRight(), false);
				int w = 0;
				int h = 0;
				if (box.getxSpan().equalsIgnoreCase("FIT")) {
					h = dip2px(mContext, (GRID_DP
							* Float.parseFloat(box.getySpan()) - pb - pt));
					w = (ViewGroup.LayoutParams.WRAP_CONTENT);
				} else if (box.getySpan().equalsIgnoreCase("FIT")) {
					w = (dip2px(mContext, (GRID_DP * Float.parseFloat(box
							.getxSpan())) - pr - pl));
					h = (ViewGroup.LayoutParams.WRAP_CONTENT);
				} else {
					w = (dip2px(mContext, (GRID_DP
							* Float.parseFloat(box.getxSpan())) - pr - pl));
					h = (dip2px(mContext, (GRID_DP
							* Float.parseFloat(box.getySpan())) - pb - pt));
				}
				// Orientation comes from "row" or "column"; any other value keeps LinearLayout's
				// default horizontal orientation, and the gravity mapping below follows whichever
				// orientation results.
				LinearLayout flexContentLayout = new LinearLayout(mContext);
				if (box.getFlexDirection().equalsIgnoreCase("row")) {
					flexContentLayout.setOrientation(LinearLayout.HORIZONTAL);

				} else if (box.getFlexDirection().equalsIgnoreCase("column")) {
					flexContentLayout.setOrientation(LinearLayout.VERTICAL);
				}
				int justifyContentGravity = getGravityFromJustifyContent(box.getJustifyContent(), flexContentLayout.getOrientation());
				int alignItemsGravity = getGravityFromAlignItems(box.getAlignItems(), flexContentLayout.getOrientation());
				// With "sa" or "sb", the spacing on the main axis comes from spacer views, so only
				// the cross-axis gravity goes on the layout; otherwise the two gravities are ORed.
				// STRETCH is never passed to setGravity because it is a sentinel, not a flag, and
				// the children handle it. Example: a row with justify "ct" and align "fe" gets
				// CENTER_HORIZONTAL | BOTTOM.
				if (justifyContentGravity == SPACE_AROUND
						|| justifyContentGravity == SPACE_BETWEEN) {
					//space-around和space-between到子view处理
					if (alignItemsGravity != STRETCH) {
						flexContentLayout.setGravity(alignItemsGravity);
					}
				} else {
					if (alignItemsGravity != STRETCH) {
						flexContentLayout.setGravity(justifyContentGravity
								| alignItemsGravity);
					} else {
						flexContentLayout.setGravity(justifyContentGravity);
					}
				}
				if (!TextUtils.isEmpty(box.getBgColor())) {
					flexContentLayout.setBackgroundColor(Color.parseColor(box.getBgColor()));
				}

				// As with the other items, the box's own actions come first, then the parent's.
				List list = getAllActions(box.getAction(), action_s);
				if (list != null && list.size() > 0) {
					setTag(flexContentLayout, list);
					flexContentLayout.setOnClickListener(mTemplateOnClickListener);
				}
				if (mContentLongClickListener != null) {
					flexContentLayout.setOnLongClickListener(mContentLongClickListener);
					flexContentLayout.setTag(position);
				}

				if (layoutType.equalsIgnoreCase("flex")) {
						LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(w, h);
						item_params.topMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box.getyLocation()) + pt));
						item_params.leftMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box
								.getxLocation()) + pl));
						item_params.bottomMargin = dip2px(mContext, pb);
						item_params.rightMargin = dip2px(mContext, pr);
						if (!TextUtils.isEmpty(box.getAlign())) {
							if (box.getAlign().equalsIgnoreCase("fs")) {
								if (flexDirection == LinearLayout.HORIZONTAL) {
									item_params.gravity = Gravity.TOP;
								} else if (flexDirection == LinearLayout.VERTICAL) {
									item_params.gravity = Gravity.LEFT;
								}
							} else if (box.getAlign().equalsIgnoreCase("fe")) {
								if (flexDirection == LinearLayout.HORIZONTAL) {
									item_params.gravity = Gravity.BOTTOM;
								} else if (flexDirection == LinearLayout.VERTICAL) {
									item_params.gravity = Gravity.RIGHT;
								}
							} else if (box.getAlign().equalsIgnoreCase("ct")) {
								if (flexDirection == LinearLayout.HORIZONTAL) {
									item_params.gravity = Gravity.CENTER_VERTICAL;
								} else if (flexDirection == LinearLayout.VERTICAL) {
									item_params.gravity = Gravity.CENTER_HORIZONTAL;
								}
							} else if (box.getAlign().equalsIgnoreCase("st")) {
								if (flexDirection == LinearLayout.HORIZONTAL) {
									if (box.getySpan().equalsIgnoreCase("FIT")) {
										item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
									}
								} else if (flexDirection == LinearLayout.VERTICAL) {

									if (box.getxSpan().equalsIgnoreCase("FIT")) {
										item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
									}
								}
							}
						} else if (alignItems == STRETCH) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (box.getySpan().equalsIgnoreCase("FIT")) {
									item_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (box.getxSpan().equalsIgnoreCase("FIT")) {
									item_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
						// The recursion passes this box's mapped gravities and orientation, so its
						// children get the spacer and stretch handling.
						if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
							getContentLayoutFromItems(flexContentLayout, box.getChildrenItem(),
									justifyContentGravity, alignItemsGravity, flexContentLayout.getOrientation(), "flex", box.getAction(), position);
						}
						contentLayout.addView(flexContentLayout, item_params);

				} else if (layoutType.equalsIgnoreCase("fix")) {
						// In a fix parent this flex box is placed by margins only and its own
						// align is not read, but its children are still laid out as flex.
						RelativeLayout.LayoutParams item_params = new RelativeLayout.LayoutParams(w, h);
						item_params.topMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box.getyLocation()) + pt));
						item_params.leftMargin = (dip2px(mContext, GRID_DP * Float.parseFloat(box
								.getxLocation()) + pl));
						item_params.bottomMargin = dip2px(mContext, pb);
						item_params.rightMargin = dip2px(mContext, pr);
						if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
							getContentLayoutFromItems(flexContentLayout, box.getChildrenItem(),
									justifyContentGravity, alignItemsGravity, flexContentLayout.getOrientation(), "flex", box.getAction(), position);
						}
						contentLayout.addView(flexContentLayout, item_params);

					}
				}
			// Spacer placed after each item: for space-between every item but the last, for
			// space-around every item. Example with three items under "sb": A, spacer, B, spacer,
			// C, so the equal weights split the free space into two equal gaps.
			if (justifyContent == SPACE_BETWEEN || justifyContent == SPACE_AROUND) {
				if (layoutType.equalsIgnoreCase("flex")) {
					//space-between设置最后没有空白view
					if (index == items.size() - 1 && justifyContent == SPACE_BETWEEN) {

					} else {
						View emptyView = new View(mContext);
						if (flexDirection == LinearLayout.HORIZONTAL) {
							LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
							viewParams.weight = 1;
							contentLayout.addView(emptyView, viewParams);
						} else if (flexDirection == LinearLayout.VERTICAL) {
							LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
							viewParams.weight = 1;
							contentLayout.addView(emptyView, viewParams);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a message's root box into content_layout, which must accept RelativeLayout params
	 * because both branches add with them; a root of any other type adds nothing. The root's click
	 * actions are only its own, and its children inherit exactly those. A non-empty bgColor
	 * becomes a rounded rectangle with corner radius dip2px(mContext, 4).
	 */
	private void getContentLayoutFromMsg(ViewGroup content_layout, Box item, final int position) {
		if (item.getType().equalsIgnoreCase("fix")) {

			RelativeLayout fixlayout = new RelativeLayout(
					mContext);
			// The root box uses the one-argument padding form.
			float pt = getPaddingFromString(item.getPaddingTop());
			float pl = getPaddingFromString(item.getPaddingLeft());
			float pb = getPaddingFromString(item.getPaddingDown());
			float pr = getPaddingFromString(item.getPaddingRight());
			// A fix root always sizes from numeric spans on both axes, so a "FIT" span here makes
			// Float.parseFloat throw and ends the build.
			RelativeLayout.LayoutParams fix_params = new RelativeLayout.LayoutParams(
					dip2px(
							mContext,
							(GRID_DP
									* Float.parseFloat(item
									.getxSpan()) - pr - pl)),
					dip2px(
							mContext,
							(GRID_DP
									* Float.parseFloat(item
									.getySpan()) - pb - pt)));
			fix_params.topMargin = dip2px(
					mContext,
					pt
							+ GRID_DP
							* Float.parseFloat(item
							.getyLocation()));
			fix_params.leftMargin = dip2px(
					mContext,
					pl
							+ GRID_DP
							* Float.parseFloat(item
							.getxLocation()));
			if (!TextUtils.isEmpty(item.getBgColor())) {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius(dip2px(mContext,4));
				drawable.setGradientType(GradientDrawable.RECTANGLE);
				drawable.setColor(Color.parseColor(item.getBgColor()));
				fixlayout.setBackgroundDrawable(drawable);
			}
			// getAllActions is called with only the root's own array, since the root has no parent
			// box.
			List flex_actions = getAllActions(item.getAction());
			if (flex_actions != null
					&& flex_actions.size() > 0) {
				setTag(fixlayout, flex_actions);
				fixlayout.setOnClickListener(mTemplateOnClickListener);
			}
			if (mContentLongClickListener != null) {
				fixlayout.setOnLongClickListener(mContentLongClickListener);
				fixlayout.setTag(position);
			}
			if (item.getChildrenItem() != null && item.getChildrenItem().size() > 0) {
				getContentLayoutFromItems(fixlayout, item.getChildrenItem(), NO_VALUE, NO_VALUE, NO_VALUE, "fix", item.getAction(), position);
			}
			content_layout.addView(fixlayout, fix_params);

		} else if (item.getType()
				.equalsIgnoreCase("flex")) {
			LinearLayout flexlayout = new LinearLayout(
					mContext);
			float pt = getPaddingFromString(item.getPaddingTop());
			float pl = getPaddingFromString(item.getPaddingLeft());
			float pb = getPaddingFromString(item.getPaddingDown());
			float pr = getPaddingFromString(item.getPaddingRight());
			// An empty or unknown direction keeps LinearLayout's default horizontal orientation.
			if (!TextUtils.isEmpty(item
					.getFlexDirection())
					&& item.getFlexDirection()
					.equalsIgnoreCase("row")) {
				flexlayout.setOrientation(LinearLayout.HORIZONTAL);

			} else if (!TextUtils.isEmpty(item
					.getFlexDirection())
					&& item.getFlexDirection()
					.equalsIgnoreCase("column")) {
				flexlayout.setOrientation(LinearLayout.VERTICAL);

			}
			int w = 0;
			int h = 0;
			// Unlike a fix root, a flex root supports FIT on either axis, with the same rules as
			// nested items.
			if (item.getxSpan().equalsIgnoreCase(
					"FIT")) {
				h = dip2px(
						mContext,
						(GRID_DP
								* Float.parseFloat(item
								.getySpan()) - pb - pt));
				w = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else if (item.getySpan()
					.equalsIgnoreCase("FIT")) {
				w = dip2px(
						mContext,
						(GRID_DP
								* Float.parseFloat(item.getxSpan()) - pr - pl));
				h = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				w = dip2px(
						mContext,
						(GRID_DP
								* Float.parseFloat(item
								.getxSpan()) - pr - pl));
				h = dip2px(
						mContext,
						(GRID_DP
								* Float.parseFloat(item
								.getySpan()) - pb - pt));
			}
			// The root flex layout is placed in content_layout by its top and left margins only.
			RelativeLayout.LayoutParams flex_params = new RelativeLayout.LayoutParams(
					w, h);
			flex_params.topMargin = dip2px(mContext, GRID_DP
					* Float.parseFloat(item
					.getyLocation()) + pt);
			flex_params.leftMargin = dip2px(mContext,
					GRID_DP
							* Float.parseFloat(item
							.getxLocation()) + pl);
			List flex_actions = getAllActions(item.getAction());
			if (flex_actions != null
					&& flex_actions.size() > 0) {
				setTag(flexlayout, flex_actions);
				flexlayout.setOnClickListener(mTemplateOnClickListener);
			}
			flexlayout.setOnClickListener(mTemplateOnClickListener);
			if (mContentLongClickListener != null) {
				flexlayout.setOnLongClickListener(mContentLongClickListener);
				flexlayout.setTag(position);
			}
			// Same gravity mapping as for nested flex boxes, based on the orientation just set.
			int justifyContentGravity = getGravityFromJustifyContent(item.getJustifyContent(), flexlayout.getOrientation());
			int alignItemsGravity = getGravityFromAlignItems(item.getAlignItems(), flexlayout.getOrientation());
			if (justifyContentGravity == SPACE_AROUND
					|| justifyContentGravity == SPACE_BETWEEN) {
				//space-around和space-between到子view处理
				if (alignItemsGravity != STRETCH) {
					flexlayout.setGravity(alignItemsGravity);
				}
			} else {
				if (alignItemsGravity != STRETCH) {
					flexlayout.setGravity(justifyContentGravity
							| alignItemsGravity);
				} else {
					flexlayout.setGravity(justifyContentGravity);
				}
			}
			if (!TextUtils.isEmpty(item.getBgColor())) {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius(dip2px(mContext,4));
				drawable.setGradientType(GradientDrawable.RECTANGLE);
				drawable.setColor(Color.parseColor(item.getBgColor()));
				flexlayout.setBackgroundDrawable(drawable);
			}

			// Children get this root's gravities, orientation and actions, so spacers and stretch
			// apply to them.
			if (item.getChildrenItem() != null && item.getChildrenItem().size() > 0) {
				getContentLayoutFromItems(flexlayout, item.getChildrenItem(), justifyContentGravity, alignItemsGravity, flexlayout.getOrientation(), "flex", item.getAction(), position);
			}
			content_layout.addView(flexlayout, flex_params);

		}
	}

	/**
	 * Maps cross-axis codes to Gravity: in a row "fs", "fe" and "ct" give TOP, BOTTOM and
	 * CENTER_VERTICAL, and in a column LEFT, RIGHT and CENTER_HORIZONTAL. "st" returns the STRETCH
	 * sentinel whatever the orientation. An empty or unknown code, or an unknown orientation,
	 * returns 0.
	 */
	private int getGravityFromAlignItems(String alignItem, int orientation) {
		int ret = 0;
		if (!TextUtils.isEmpty(alignItem)) {
			if (alignItem.equalsIgnoreCase("fs")) {
				if (orientation == LinearLayout.HORIZONTAL) {
					ret = Gravity.TOP;
				} else if (orientation == LinearLayout.VERTICAL) {
					ret = Gravity.LEFT;
				}
			} else if (alignItem.equalsIgnoreCase("fe")) {
				if (orientation == LinearLayout.HORIZONTAL) {
					ret = Gravity.BOTTOM;
				} else if (orientation == LinearLayout.VERTICAL) {
					ret = Gravity.RIGHT;
				}
			} else if (alignItem.equalsIgnoreCase("ct")) {
				if (orientation == LinearLayout.HORIZONTAL) {
					ret = Gravity.CENTER_VERTICAL;
				} else if (orientation == LinearLayout.VERTICAL) {
					ret = Gravity.CENTER_HORIZONTAL;
				}
			} else if (alignItem.equalsIgnoreCase("st")) {
				ret = STRETCH;
			}
		}
		return ret;
	}

	/**
	 * Maps main-axis codes: in a row "fs", "fe" and "ct" give LEFT, RIGHT and CENTER_HORIZONTAL,
	 * and in a column TOP, BOTTOM and CENTER_VERTICAL. "sa" and "sb" return the SPACE_AROUND and
	 * SPACE_BETWEEN sentinels, which callers handle with spacer views; an empty or unknown code
	 * returns 0.
	 */
	private int getGravityFromJustifyContent(String justifyContent, int orientation) {
		int ret = 0;
		if (!TextUtils.isEmpty(justifyContent)) {

			if (justifyContent.equalsIgnoreCase("fs")) {
				if (orientation == LinearLayout.HORIZONTAL) {
					ret = Gravity.LEFT;
				} else if (orientation == LinearLayout.VERTICAL) {
					ret = Gravity.TOP;
				}
			} else if (justifyContent.equalsIgnoreCase("fe")) {
				if (orientation == LinearLayout.HORIZONTAL) {
					ret = Gravity.RIGHT;
				} else if (orientation == LinearLayout.VERTICAL) {
					ret = Gravity.BOTTOM;
				}

			} else if (justifyContent.equalsIgnoreCase("ct")) {
				if (orientation == LinearLayout.HORIZONTAL) {
					ret = Gravity.CENTER_HORIZONTAL;
				} else if (orientation == LinearLayout.VERTICAL) {
					ret = Gravity.CENTER_VERTICAL;
				}
			} else if (justifyContent.equalsIgnoreCase("sa")) {
				ret = SPACE_AROUND;
			} else if (justifyContent.equalsIgnoreCase("sb")) {
				ret = SPACE_BETWEEN;
			}
		}
		return ret;
	}

	/**
	 * One-argument form used by labels, buttons, lines and both root box types; it passes grid
	 * true.
	 */
	private float getPaddingFromString(String padding) {
		return getPaddingFromString(padding, true);
	}

	/**
	 * Accepts a number with an optional "em" suffix, parsing the text before the last "em", so
	 * "1.5em" gives 1.5. With grid false the result is that value times GRID_DP, so with GRID_DP
	 * 28, "1.5em" returns 42. An empty or null string gives 0, and non-numeric text throws
	 * NumberFormatException.
	 */
	private float getPaddingFromString(String padding, boolean grid) {
		float ret_val = 0;
		float val = 0;
		if (!TextUtils.isEmpty(padding)) {
			int index = padding.lastIndexOf("em");
			if (index != -1) {
				val = Float.parseFloat(padding.substring(0, index));
			} else {
				//no unit，not process
				val = Float.parseFloat(padding);
			}
		}
		if (!grid) {
			ret_val = GRID_DP * val;
		}
		return ret_val;
	}

	/**
	 * Loads url through the shared loader. The default and error drawables are looked up by name
	 * at each call.
	 */
	private void setImageView(WXNetworkImageView header, String url) {

		header.setEnable(true);
		header.setImageUrl(url, mImageLoader);
		header.setDefaultImageResId(YWChannel
				.getIdByName("drawable", "aliwx_wq_common_grey_btn_bg"));
		header.setErrorImageResId(YWChannel.getIdByName("drawable",
				"aliwxwq_common_grey_btn_bg"));
	}

	/**
	 * Stores the list under the template_item_action id, the key that mTemplateOnClickListener
	 * reads, so it does not clash with the plain tag that holds the list position.
	 */
	private void setTag(View view, List<String> tag) {
		view.setTag(YWChannel.getIdByName("id", "template_item_action"), tag);
	}

	/**
	 * Inflates one row and caches its child views in a FlexGridViewHolder kept as the row's tag;
	 * getView checks that tag to decide whether a recycled view can be reused. Head and resend
	 * listeners are attached once here, not on each bind.
	 */
	public View createConvertView() {

		View convertView = View.inflate(mContext,
				YWChannel.getIdByName("layout", "aliwx_template_flex_grid_item"),
				null);
		FlexGridViewHolder holder = new FlexGridViewHolder(this);
		holder.time = (TextView) convertView.findViewById(YWChannel
				.getIdByName("id", "show_time"));
		holder.timeLine = (ImageView) convertView.findViewById(YWChannel
				.getIdByName("id", "line"));

		holder.leftHead = (WXNetworkImageView) convertView
				.findViewById(YWChannel.getIdByName("id", "left_head"));
		holder.rightHead = (WXNetworkImageView) convertView
				.findViewById(YWChannel.getIdByName("id", "right_head"));

		if (mHeadClickListener != null) {
			holder.leftHead.setOnClickListener(mHeadClickListener);
			holder.rightHead.setOnClickListener(mHeadClickListener);
		}

		holder.contentLayout = (RelativeLayout) convertView
				.findViewById(YWChannel.getIdByName("id", "content_layout"));
		holder.sendStatus = convertView
				.findViewById(YWChannel.getIdByName("id", "send_state"));
		holder.sendStateProgress = convertView
				.findViewById(YWChannel.getIdByName("id", "send_state_progress"));
		if (mReSendmsgClickListener != null) {
			holder.sendStatus.setOnClickListener(mReSendmsgClickListener);
		}
		holder.leftFrom = (TextView) convertView.findViewById(YWChannel.getIdByName("id", "left_from"));
		holder.leftName = (TextView) convertView.findViewById(YWChannel.getIdByName("id", "left_name"));
		convertView.setTag(holder);
		return convertView;

	}

	/**
	 * Line height used to cap label lines: descent minus top (top is negative, so this spans the
	 * full glyph extent), rounded up, plus 2. Example: top -17.6 and descent 4.2 give ceil(21.8) +
	 * 2 = 24. A new Paint is made on each call.
	 */
	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	/**
	 * Maps size codes: "xl" 26, "l" 22, "m" 18, "s" 14 and "xs" 10; an empty or unknown code stays
	 * 14. Callers pass the result to the one-argument setTextSize, which reads it in sp.
	 */
	public float getTextRealSize(String textSize) {
		float size = 14;
		if (!TextUtils.isEmpty(textSize)) {
			if (textSize.equalsIgnoreCase("xl")) {
				size = 13 * 2;
			} else if (textSize.equalsIgnoreCase("l")) {
				size = 11 * 2;
			} else if (textSize.equalsIgnoreCase("m")) {
				size = 9 * 2;
			} else if (textSize.equalsIgnoreCase("s")) {
				size = 7 * 2;
			} else if (textSize.equalsIgnoreCase("xs")) {
				size = 5 * 2;
			}
		}
		return size;
	}

	/**
	 * Declared after the constructor, but field initializers run before the constructor body, so
	 * the values the constructor computes are not reset to 0.
	 */
	private int W_SCREEN = 0; //屏幕宽度
	private int W_DP = 0; //多少dp的屏幕
	private float GRID_DP = 0f; //每个grid有多少dp
	/**
	 * Reuses convertView only when its tag is a FlexGridViewHolder, so rows inflated for other
	 * message kinds are replaced. Returns null for a missing list or a position outside it, and
	 * callers must handle that.
	 */
	public View getView(final int position, View convertView, ViewGroup parent, ContactHeadLoadHelper mContactHeadLoadHelper) {
		if (convertView == null || !(convertView.getTag() instanceof FlexGridViewHolder)) {
			convertView = createConvertView();
		}

		FlexGridViewHolder holder = (FlexGridViewHolder) convertView.getTag();
		if (holder == null) {
			return null;
		}
		if (mMsgList != null && position >= 0 && position < mMsgList.size()) {
			handleView(convertView, position, mContactHeadLoadHelper);
		} else {
			return null;
		}
		return convertView;
	}

	/**
	 * Binds one message into a prepared row. The time views start hidden on every bind;
	 * showMsgTime, head placement and the from label run only for TemplateMessage rows when a head
	 * helper is given.
	 */
	public boolean handleView(View convertView, int position, ContactHeadLoadHelper mContactHeadLoadHelper) {
		FlexGridViewHolder holder = (FlexGridViewHolder) convertView.getTag();
		holder.time.setVisibility(View.GONE);
		holder.timeLine.setVisibility(View.GONE);

		if (mMsgList != null && position < mMsgList.size()) {
			YWMessage ywMessage = (YWMessage) mMsgList.get(position);
			int flowId = 0;
			BaseTemplateMsg templateMsg = null;
			if (ywMessage instanceof TemplateMessage) {
				TemplateMessage message = (TemplateMessage) ywMessage;
				templateMsg = message.getTemplateMsg();
				flowId = message.getTmpid();
			}
			holder.contentLayout.setVisibility(View.VISIBLE);

			// The position is stored under the pubplat_list_position key and, when a long-click
			// listener exists, also in the plain tag.
			holder.contentLayout.setTag(YWChannel.getIdByName("id", "pubplat_list_position"), position);
			// Only a message with template id 20014 and a FlexGridTemplateMsg body has its content
			// built here.
			if (flowId == 20014 && templateMsg instanceof FlexGridTemplateMsg) {
				FlexGridTemplateMsg flex_item = (FlexGridTemplateMsg) templateMsg;
				holder.contentLayout
						.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_weitao_msg_bg"));
				holder.contentLayout.setPadding(0, 0, 0, dip2px(mContext, 1));
				holder.contentLayout.setVisibility(View.VISIBLE);
				if (mContentLongClickListener != null) {
					holder.contentLayout.setOnLongClickListener(mContentLongClickListener);
					holder.contentLayout.setTag(position);
				}
				// Children left from the recycled row are removed before the new tree is built.
				holder.contentLayout.removeAllViews();
				// An exception anywhere in the build, such as a bad color or a non-numeric span,
				// stops it and leaves the views added so far in place.
				try {
					getContentLayoutFromMsg(holder.contentLayout, flex_item.getView(), position);
				} catch (Exception e) {
				}
			}
			if (ywMessage instanceof TemplateMessage && mContactHeadLoadHelper != null) {
				String myId = WXAPI.getInstance().getLoginUserId();
				changeLayoutLeftOrRight(mContactHeadLoadHelper, holder, (TemplateMessage) ywMessage, myId);
				showMsgTime(position, holder.time, holder.timeLine);
				// from is empty when the message has no template body, and leftFrom is then
				// hidden.
				String from = templateMsg != null ? templateMsg.getFrom() : "";
				if (!TextUtils.isEmpty(from)) {
					holder.leftFrom.setText(from);
					holder.leftFrom.setVisibility(View.VISIBLE);
				} else {
					holder.leftFrom.setVisibility(View.GONE);
				}
			}
		}
		return true;
	}

}
