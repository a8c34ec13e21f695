/*
 * Gives presenters access to their ConversationManager, their WxAccount channel and whether that
 * channel is connected.
 */
package com.alibaba.mobileim.gingko.presenter.config;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.gingko.presenter.conversation.ConversationManager;

public interface PresenterHost {
    /**
     * 返回对应的ConversationManager
     */
    ConversationManager getState();

    /**
     * 返回对应的Channel
     */
    WxAccount getChannel();


    /**
     * 判断信道是否connected
     */
    boolean isConnected();
}
