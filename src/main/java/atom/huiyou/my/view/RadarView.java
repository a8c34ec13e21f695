/*
 * Draws one sweep line from the center of the width and height passed to the constructor, not from
 * the view's measured size; while scanning, each draw advances the angle and schedules the next
 * draw.
 */
package atom.huiyou.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 查找周边的人时的雷达扫描动画
 */
public class RadarView extends View {

	private final int width;
	private final int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean scanning = false;
	private int degree = 0;

	public RadarView(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		paint.setColor(Color.parseColor("#8876C7C0"));
		paint.setStrokeWidth(4);
	}

	public void startScan() {
		scanning = true;
		invalidate();
	}

	public void stopScan() {
		scanning = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = width / 2f;
		float cy = height / 2f;
		// The line's length is a third of the shorter side: 900x1200 gives 300.
		float r = Math.min(width, height) / 3f;
		canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(Math.toRadians(degree))),
				cy + (float) (r * Math.sin(Math.toRadians(degree))), paint);
		if (scanning) {
			// 6 degrees every 30 ms is 60 steps per turn, about 1.8 seconds; stopScan only clears
			// the flag, so the line freezes after the next draw.
			degree = (degree + 6) % 360;
			postInvalidateDelayed(30);
		}
	}
}
