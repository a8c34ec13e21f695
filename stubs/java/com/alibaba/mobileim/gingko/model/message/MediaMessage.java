package com.alibaba.mobileim.gingko.model.message;

/**
 * Stand-in for the vendor IM SDK's media message kinds (outside code): an image or a voice message.
 */
public interface MediaMessage extends com.alibaba.mobileim.channel.message.ImageChannelMessage, com.alibaba.mobileim.channel.message.AudioChannelMessage {
}
