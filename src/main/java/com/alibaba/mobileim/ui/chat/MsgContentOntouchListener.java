/*
 * Forwards touches to a TextView's own handling, but swallows the ACTION_UP that ends a touch
 * after setIsLongClick(true), so releasing a long press is not also a click.
 */
package com.alibaba.mobileim.ui.chat;

import android.content.ActivityNotFoundException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MsgContentOntouchListener implements View.OnTouchListener {

	private boolean isLongClick; // set after a long click, cleared by the next touch

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isLongClick) {// 如果是长击之后的点击操作。不继续后续的点击事件。
			isLongClick = false;
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			 isLongClick = false;
		}
		if (v instanceof TextView) {
			try {
				return ((TextView) v).onTouchEvent(event);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			// An exception from the TextView's handling is printed and the touch still counts as
			// consumed.
			return true;
		}
		return false;
	}

	public void setIsLongClick(boolean isLongClick){
		this.isLongClick = isLongClick;
	}

}
