package com.alibaba.mobileim.channel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor IM SDK's worker pool (outside code): runs tasks off the caller's thread.
 */
public class WXThreadPoolMgr {
	private static final WXThreadPoolMgr instance = new WXThreadPoolMgr();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static WXThreadPoolMgr getInstance() {
		return instance;
	}

	public void doAsyncRun(Runnable task) {
		pool.execute(task);
	}
}
