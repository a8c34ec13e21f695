package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the vendor IM SDK's progress wheel (outside code): shows its text; the look settings
 * are kept.
 */
public class ProgressWheel extends TextView {
	int barColor, barLength, barWidth, circleColor, rimColor, rimWidth, spinSpeed;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBarColor(int barColor) { this.barColor = barColor; }
	public void setBarLength(int barLength) { this.barLength = barLength; }
	public void setBarWidth(int barWidth) { this.barWidth = barWidth; }
	public void setCircleColor(int circleColor) { this.circleColor = circleColor; }
	public void setRimColor(int rimColor) { this.rimColor = rimColor; }
	public void setRimWidth(int rimWidth) { this.rimWidth = rimWidth; }
	public void setSpinSpeed(int spinSpeed) { this.spinSpeed = spinSpeed; }
}
