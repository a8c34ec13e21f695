/*
 * Renders auto-reply template messages as rows in a chat list. getView reuses a row or inflates
 * one through createConvertView, whose holder caches the child views. handleAutoReplyView then
 * binds the message at that position. For template id 20013 carrying a CloudAutoReplyTemplateMsg,
 * it builds one TextView per SubItem. It then sets heads, bubble background and send state through
 * changeLayoutLeftOrRight. Clicking an item that has actions collects its non-empty action
 * strings, wraps them as JSON and passes them to ActionProxy asynchronously.
 */
package com.alibaba.mobileim.ui.template;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.CloudAutoReplyTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.SubItem;
import com.alibaba.mobileim.gingko.plugin.action.ActionParam;
import com.alibaba.mobileim.gingko.plugin.action.ActionProxy;
import com.alibaba.mobileim.ui.chat.presenter.ChattingDetailPresenter;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;
import com.alibaba.mobileim.utility.SmilyCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动回复信息
 */
public class AutoReplyViewManager extends SubMsgViewManager {

    /**
     * The three listeners come from the constructor. A null listener is simply not attached to any
     * view.
     */
    private OnLongClickListener mContentLongClickListener;
    private OnClickListener mHeadClickListener;
    private OnClickListener mReSendmsgClickListener;
    Handler mHandler = new Handler();
    ChattingDetailPresenter mPresenter;

    public AutoReplyViewManager(Context context, List msgList,
                                OnLongClickListener contentLongClickListener,
                                OnClickListener headClickListener, OnClickListener reSendmsgClickListener,
                                ChattingDetailPresenter presenter) {
        super(context, msgList);

        mPresenter = presenter;
        mContentLongClickListener = contentLongClickListener;
        mHeadClickListener = headClickListener;
        mReSendmsgClickListener = reSendmsgClickListener;
    }

    /**
     * Does nothing for a null or empty list. Otherwise it sends the actions as a JSON string in
     * the uri field through ActionProxy with async set. The callback is given this manager.
     */
    final void callAction(List actions) {
        if (actions != null && actions.size() > 0) {

            ActionParam param = new ActionParam();
            param.setAsync(true);
            param.setContext(mContext);
            param.setUri(getActionParam(actions));
            AutoReplyTemplateMsgCallback callback = new AutoReplyTemplateMsgCallback(this);
            ActionProxy.getInstance().callAction(param, callback);
        }
    }

    /**
     * Chooses the row arrangement from two facts: whether the logged-in user wrote the message,
     * and whether the template layout equals "side" ignoring case. Any other layout value,
     * including null or empty, is treated as centered.
     */
    private void changeLayoutLeftOrRight(ContactHeadLoadHelper contactHeadLoadHelper,
                                         AutoReplyViewHolder holder, TemplateMessage templateMsg, String mUserId) {

        // side/center
        String layout = templateMsg.getLayout();
        boolean isSideLayout = !TextUtils.isEmpty(layout) && layout.equalsIgnoreCase("side");
        // Both send-state views are hidden first because the holder is recycled and may still show
        // the previous message's state.
        holder.sendStatus.setVisibility(View.GONE);
        holder.sendStateProgress.setVisibility(View.GONE);


        if (TextUtils.equals(mUserId, templateMsg.getAuthorId())) { //发送方是自己

            if (isSideLayout) { // 居左居右布局
                contactHeadLoadHelper.setHeadView(
                        holder.rightHead, templateMsg.getAuthorId(), false);
                holder.rightHead.setVisibility(View.VISIBLE);
                holder.rightHead.setTag(YWChannel.getIdByName("id", "head"), templateMsg
                        .getAuthorId());
                // INVISIBLE rather than GONE keeps the left head's space, so the bubble still sits
                // between both head slots.
                holder.leftHead.setVisibility(View.INVISIBLE);
                holder.contentLayout.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_comment_r_nested"));

                // In the init state the resend view is shown and tagged with the message, so its
                // click listener can tell which message it belongs to. In the sending state only
                // the progress view is shown.
                if (templateMsg.getHasSend() == YWMessageType.SendState.init) {
                    holder.sendStatus.setVisibility(View.VISIBLE);
                    holder.sendStatus.setTag(templateMsg);
                } else if (templateMsg.getHasSend() == YWMessageType.SendState.sending) {
                    holder.sendStateProgress.setVisibility(View.VISIBLE);
                }

            } else { //居中布局
                holder.rightHead.setVisibility(View.GONE);
                holder.contentLayout.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_weitao_msg_bg"));
                holder.contentLayout.setPadding(0, dip2px(mContext, 10), 0, 0);
            }
            //刷新下布局
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF,
                    YWChannel.getIdByName("id", "left_head"));
            params.addRule(RelativeLayout.LEFT_OF,
                    YWChannel.getIdByName("id", "right_head"));
            // For centered own messages, this second check is what shows the send-state views.
            // Only the side branch above also tags sendStatus with the message.
            if (templateMsg.getHasSend() == YWMessageType.SendState.init) {
                holder.sendStatus.setVisibility(View.VISIBLE);
            } else if (templateMsg.getHasSend() == YWMessageType.SendState.sending) {
                holder.sendStateProgress.setVisibility(View.VISIBLE);
            }

        } else { //发送方不是自己

            // Messages from others in side layout show the sender's name and head on the left,
            // with the right head kept INVISIBLE.
            if (isSideLayout) { //居左居右布局
                holder.leftName.setVisibility(View.VISIBLE);
                holder.leftHead.setTag(YWChannel.getIdByName("id", "head"), templateMsg
                        .getAuthorId());
                contactHeadLoadHelper.setHeadView(holder.leftHead,
                        templateMsg.getAuthorId(), false);
                holder.leftHead.setVisibility(View.VISIBLE);
                holder.rightHead.setVisibility(View.INVISIBLE);
                holder.contentLayout.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_comment_l_nested"));
                setLeftName(holder.leftName, templateMsg);
                //刷新下布局
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                params.addRule(RelativeLayout.RIGHT_OF,
                        YWChannel.getIdByName("id", "left_head"));
                params.addRule(RelativeLayout.LEFT_OF,
                        YWChannel.getIdByName("id", "right_head"));
            } else { //居中布局
                // Centered messages from others hide both heads and the name, and no position
                // rules are added in this branch.
                holder.leftName.setVisibility(View.GONE);
                holder.leftHead.setVisibility(View.GONE);
                holder.contentLayout.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_weitao_msg_bg"));
                holder.contentLayout.setPadding(0, dip2px(mContext, 10), 0, 0);
                holder.rightHead.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 将action列表转为json字符串
     *
     * @param actionList
     * @return
     */
    private String getActionParam(List actionList) {
        // Produces {"action":[...]} with the list order kept, so ["a","b"] gives
        // {"action":["a","b"]}. On a JSONException the trace is printed, and whatever was built so
        // far is returned.
        JSONObject jsonObject = new JSONObject();
        JSONArray actionArray = new JSONArray();
        try {
            for (int i = 0; i < actionList.size(); i++) {
                actionArray.put(i, actionList.get(i));
            }
            jsonObject.put("action", actionArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Flattens any number of string arrays into one list, skipping null or empty arrays and null
     * or empty strings. For example, {"x",""} together with null gives ["x"].
     */
    private List getAllActions(String[]... actionValues) {
        List actions = new ArrayList();
        if (actionValues != null) {
            for (String[] value : actionValues) {
                if (value == null || value.length <= 0) {
                    continue;
                }
                for (String action : value) {
                    if (TextUtils.isEmpty(action)) {
                        continue;
                    }
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    /**
     * 返回uri中的所有参数名称
     *
     * @param uri 要解析的uri
     * @return 参数名称的集合
     */
    final Set getQueryParameterNames(Uri uri) {
        // An opaque URI such as mailto:x has no query to split, so the method throws instead.
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }

        // The encoded query is split first so that an escaped & or = inside a name or value does
        // not break a segment. Each name is decoded afterwards.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set names = new LinkedHashSet();
        int start = 0;
        do {
            // Each pass takes one segment up to the next '&' or the end of the string. An '='
            // found past that end belongs to a later segment, so the whole segment becomes the
            // name. For example, "a=1&b" gives "a" and then "b".
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // Move start to the next parameter.
            start = end + 1;
        } while (start < query.length());

        // The LinkedHashSet keeps first-seen order and drops repeated names, and the returned set
        // cannot be modified.
        return Collections.unmodifiableSet(names);
    }

    /**
     * Uses a keyed tag so the action list sits alongside any other tags on the view.
     */
    private void setTag(View view, List actions) {
        view.setTag(YWChannel
                .getIdByName("id", "template_item_action"), actions);
    }

    /**
     * Inflates the row, looks up each child view by resource name through YWChannel, and stores
     * them in a holder set as the row's tag. getView uses that tag to recognize a reusable row.
     */
    public View createConvertView() {
        View convertView = View.inflate(mContext, YWChannel.getIdByName(
                "layout", "aliwx_template_cloud_auto_reply_item"), null);
        AutoReplyViewHolder holder = new AutoReplyViewHolder(this);
        holder.time = (TextView) convertView.findViewById(YWChannel
                .getIdByName("id", "show_time"));
        holder.timeLine = (ImageView) convertView.findViewById(YWChannel
                .getIdByName("id", "line"));
        holder.leftHead = (WXNetworkImageView) convertView
                .findViewById(YWChannel.getIdByName("id", "left_head"));

        holder.rightHead = (WXNetworkImageView) convertView
                .findViewById(YWChannel.getIdByName("id", "right_head"));
        // Listeners are attached once here, at inflation, not on every bind, so a recycled row
        // keeps the same listeners.
        if (mHeadClickListener != null) {
            holder.leftHead.setOnClickListener(mHeadClickListener);
            holder.rightHead.setOnClickListener(mHeadClickListener);
        }
        holder.sendStatus = convertView.findViewById(YWChannel
                .getIdByName("id", "send_state"));
        holder.sendStateProgress = convertView.findViewById(YWChannel
                .getIdByName("id", "send_state_progress"));
        holder.contentLayout = (LinearLayout) convertView
                .findViewById(YWChannel.getIdByName("id", "content_layout"));
        if (mReSendmsgClickListener != null) {
            holder.sendStatus.setOnClickListener(mReSendmsgClickListener);
        }
        holder.leftFrom = (TextView) convertView.findViewById(YWChannel
                .getIdByName("id", "left_from"));
        holder.leftName = (TextView) convertView.findViewById(YWChannel
                .getIdByName("id", "left_name"));
        convertView.setTag(holder);
        return convertView;
    }

    public View getView(int position, View convertView, final ViewGroup parent,
                        ContactHeadLoadHelper contactHeadLoadHelper) {

        AutoReplyViewHolder holder = null;
        // A recycled view from another row type carries a different tag. Such a view is replaced
        // by a new inflation rather than cast.
        if (convertView == null
                || !(convertView.getTag() instanceof AutoReplyViewHolder)) {
            convertView = createConvertView();
        }
        holder = (AutoReplyViewHolder) convertView.getTag();
        if (holder == null) {
            return null;
        }
        if (mMsgList == null || position < 0 || position >= mMsgList.size()) {
            return null;
        }

        handleAutoReplyView(convertView, position, contactHeadLoadHelper);

        return convertView;
    }

    public boolean handleAutoReplyView(View convertView, int position, ContactHeadLoadHelper contactHeadLoadHelper) {
        AutoReplyViewHolder holder = (AutoReplyViewHolder) convertView.getTag();
        // The time views are hidden first. showMsgTime can show them again, but only for template
        // messages when a head helper is given.
        holder.time.setVisibility(View.GONE);
        holder.timeLine.setVisibility(View.GONE);

        // If the list is null or the position is past its end, binding stops and the time views
        // stay hidden.
        if (mMsgList == null || position >= mMsgList.size() || holder == null) {
            return true;
        }

        YWMessage imMsg=(YWMessage) mMsgList.get(position);
        BaseTemplateMsg msg=null;
        // For a message that is not a TemplateMessage, tmpId stays 0 and msg stays null, so the
        // item-building branch below is skipped.
        int tmpId=0;
        if (imMsg instanceof TemplateMessage) {
            TemplateMessage templateMessage=(TemplateMessage)imMsg;
            msg = templateMessage.getTemplateMsg();
            tmpId = templateMessage.getTmpid();
        }

        holder.contentLayout.setVisibility(View.VISIBLE);
        // The position is stored under a keyed tag on every bind. The unkeyed tag also gets the
        // position, but only when a long-click listener is attached.
        holder.contentLayout.setTag(YWChannel.getIdByName("id", "pubplat_list_position"), position);
        if (tmpId == 20013) { //客服自动回复
            if (msg instanceof CloudAutoReplyTemplateMsg) {
                if (mContentLongClickListener != null) {
                    holder.contentLayout.setOnLongClickListener(mContentLongClickListener);
                    holder.contentLayout.setTag(position);
                }
                holder.contentLayout.setBackgroundResource(YWChannel.getIdByName("drawable", "aliwx_weitao_msg_bg"));
                ArrayList itemList = ((CloudAutoReplyTemplateMsg) msg).getItems();
                // Old item views are removed because the layout is recycled; without this, labels
                // from earlier messages would pile up.
                holder.contentLayout.removeAllViews();
                holder.contentLayout.setPadding(0, 0, 0, 0);
                for (int i = 0; i < itemList.size(); i++) {
                    TextView label = new TextView(mContext);
                    // Each item spans the full width, with 10 dp margins on each side and 15 dp
                    // below.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = dip2px(mContext, 10f);
                    params.rightMargin = dip2px(mContext, 10f);
                    params.bottomMargin = dip2px(mContext, 15f);
                    setTag(label,
                            getAllActions(((SubItem) itemList.get(i))
                                    .getAction()));
                    setItemDetail(((SubItem) itemList.get(i)), label);
                    holder.contentLayout.addView(label, params);

                }
            }
        }

        // Layout, time and sender label are bound only for a TemplateMessage when a head helper is
        // given.
        if (imMsg instanceof TemplateMessage && contactHeadLoadHelper != null) {
            String mUserId = WXAPI.getInstance().getLoginUserId();
            changeLayoutLeftOrRight(contactHeadLoadHelper, holder, (TemplateMessage) imMsg, mUserId);
            showMsgTime(position, holder.time, holder.timeLine);

            String from = null;
            if (msg != null) {
                from = msg.getFrom();
            }
            // The from label is shown only when it is non-empty, and it is hidden otherwise so a
            // recycled row does not keep old text.
            if (!TextUtils.isEmpty(from)) {
                holder.leftFrom.setText(from);
                holder.leftFrom.setVisibility(View.VISIBLE);
            } else {
                holder.leftFrom.setVisibility(View.GONE);
            }
        }

        return true;
    }

    /**
     * 设置详细信息
     *
     * @param item
     * @param msgTv
     */
    public void setItemDetail(final SubItem item, TextView msgTv) {
        // The item label is turned into a span by SmilyCache, sized by the
        // aliwx_smily_column_width dimension, and shown at text size 15.
        if (item != null && msgTv != null) {

            int columnwidth = (int) mContext.getResources().getDimension(YWChannel.getIdByName("dimen", "aliwx_smily_column_width"));
            CharSequence span = SmilyCache.getInstance().getSmilySpan(mContext, item.getLabel(), columnwidth, true);
            SpannableStringBuilder msgBuilder = new SpannableStringBuilder(span);
            msgTv.setTextSize(15);
            // An item with at least one action is colored blue and made clickable; otherwise it is
            // black with no listener. Labels are created new on each bind, so no listener carries
            // over between items.
            if (item.getAction() != null && item.getAction().length > 0) {
                msgTv.setTextColor(Color
                        .parseColor("#0F93FF"));
                msgTv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The actions are filtered again at click time. An array holding only
                        // empty strings gives an empty list, so no action is called.
                        List actionList = getAllActions(item.getAction());
                        if (actionList != null && actionList.size() > 0) {
                            callAction(actionList);
                        }
                    }

                });
            } else {
                msgTv.setTextColor(Color.BLACK);
            }
            msgTv.setText(msgBuilder);
            msgTv.setVisibility(View.VISIBLE);
        }
    }
}
