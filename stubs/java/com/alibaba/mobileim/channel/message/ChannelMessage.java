package com.alibaba.mobileim.channel.message;

/**
 * Stand-in for the vendor IM SDK's message as the channel sees it (outside code).
 */
public interface ChannelMessage extends ChannelMessage2 {
}
