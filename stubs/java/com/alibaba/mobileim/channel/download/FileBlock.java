package com.alibaba.mobileim.channel.download;

/**
 * Stand-in for the vendor IM SDK's downloaded file block (outside code): one stored piece of a file.
 */
public class FileBlock {
	public int id;
	public String fileId;
	public String path;
	public Long position;
	public Integer blockOrder;
}
