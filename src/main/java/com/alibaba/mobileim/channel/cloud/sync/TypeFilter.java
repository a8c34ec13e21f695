package com.alibaba.mobileim.channel.cloud.sync;

/**
 * 消息type字段的过滤器
 *
 */
public interface TypeFilter {
	
	/**
	 * true - 丢弃消息,不进行处理
	 * false - 继续处理该消息
	 */
	public boolean accept(int type);
}
