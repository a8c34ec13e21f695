package com.alibaba.mobileim.channel.download;

import java.io.File;

/**
 * Stand-in for the vendor IM SDK's store of downloaded file blocks (outside code).
 */
public interface IFileBlockDao {
	FileBlock findByFile(File file);

	boolean insert(FileBlock fileBlock);

	boolean update(FileBlock fileBlock);

	boolean deleteByFileId(String id);
}
