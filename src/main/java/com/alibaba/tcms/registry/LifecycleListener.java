/*
 * Start and stop callbacks that ComponentRegistry stores, one per implementing class.
 */
package com.alibaba.tcms.registry;

/**
 * 生命周期回调接口
 */
public interface LifecycleListener {

	public void onStart();
	
	public void onStop();

}
