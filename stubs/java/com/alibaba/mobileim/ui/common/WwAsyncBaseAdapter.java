package com.alibaba.mobileim.ui.common;

import android.widget.BaseAdapter;

/**
 * Stand-in for the vendor IM SDK's WwAsyncBaseAdapter (outside code that can't be had): a list
 * adapter that can also refresh and start the asynchronous loads of its rows
 * (notifyDataSetChangedWithAsyncLoad).
 */
public abstract class WwAsyncBaseAdapter extends BaseAdapter implements IWwAsyncBaseAdapter {
}
