/*
 * Both touch handlers return false: the pager never intercepts, so page content still gets its
 * touches, and it never consumes them, so unhandled events go back to the parent.
 */
package atom.huiyou.my.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主界面的ViewPager，只由底部Tab切换页面，不响应滑动
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
