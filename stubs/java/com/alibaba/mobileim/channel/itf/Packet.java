package com.alibaba.mobileim.channel.itf;

/**
 * Stand-in for the vendor IM SDK's Packet (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface Packet {

	int parse(String packetData);
}
