/*
 * ImageView that reports its size after each measure pass to an optional DimensionListener; the
 * grid adapters use it to learn the thumbnail size to request.
 */
package atom.huiyou.imagescan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	private DimensionListener measureListener;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * 测量完成后把宽高通知给尺寸监听器
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Must come first, since only super.onMeasure sets the measured width and height read
		// below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(measureListener != null) {
			measureListener.onDimensions(getMeasuredWidth(), getMeasuredHeight());
		}
	}

	
	/**
	 * 设置尺寸事件监听器
	 */
	public void setOnMeasureListener(DimensionListener measureListener) {
		this.measureListener = measureListener;
	}
}
