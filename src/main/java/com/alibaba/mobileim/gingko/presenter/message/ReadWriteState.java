package com.alibaba.mobileim.gingko.presenter.message;

/**
 * 当前是否处于读写状态 <br>
 */
public interface ReadWriteState {

	/**
	 * 是否可写
	 * @return  boolean
	 */
	boolean isWritable();
	
	/**
	 * 是否可读
	 * @return boolean
	 */
	boolean isReadable();

}
