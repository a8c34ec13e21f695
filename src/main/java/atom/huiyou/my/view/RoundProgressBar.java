/*
 * The constructor reads colors, ring width, text size, max, the text flag and the style from
 * styled attributes, falling back to defaults, and onDraw turns progress and max into a whole
 * percent that sets the arc's sweep. setMax only stores the value, which the next draw picks up.
 */
package atom.huiyou.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import atom.huiyou.RoundProgressBarStyleable;

/**
 * 圆形进度条：外圈为底色圆环，按进度画出进度色的圆弧（style为FILL时画扇形），中间可显示百分比
 */
public class RoundProgressBar extends View {

	/** 圆环空心 */
	public static final int STROKE = 0;
	/** 扇形实心 */
	public static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, RoundProgressBarStyleable.RoundProgressBar);
		roundColor = a.getColor(RoundProgressBarStyleable.RoundProgressBar_roundColor, Color.GRAY);
		roundProgressColor = a.getColor(RoundProgressBarStyleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		// The defaults also apply when attrs is null, as with the one-argument constructor.
		roundWidth = a.getDimension(RoundProgressBarStyleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(RoundProgressBarStyleable.RoundProgressBar_textColor, Color.WHITE);
		textSize = a.getDimension(RoundProgressBarStyleable.RoundProgressBar_textSize, 15);
		max = a.getInteger(RoundProgressBarStyleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(RoundProgressBarStyleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(RoundProgressBarStyleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing uses the square at the top left whose side is the shorter view side, and the
		// ring is inset by half its width so the stroke stays inside. Example: a 200x200 view with
		// width 10 gives center 100 and radius 95.
		float center = Math.min(getWidth(), getHeight()) / 2f;
		float radius = center - roundWidth / 2;
		// 底色圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(center, center, radius, paint);
		// 进度圆弧
		int percent = max > 0 ? (int) (100L * progress / max) : 0;
		// percent above uses 100L to keep the product in long range before dividing, and a max of
		// 0 or less yields 0 instead of a division by zero. Example: progress 37 of 50 gives 74, a
		// sweep of 266.4 degrees starting from the top.
		paint.setColor(roundProgressColor);
		oval.set(center - radius, center - radius, center + radius, center + radius);
		// FILL draws a filled wedge through the center; STROKE reuses the ring stroke set above.
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, 360 * percent / 100f, true, paint);
		} else {
			canvas.drawArc(oval, -90, 360 * percent / 100f, false, paint);
		}
		// 百分比
		if (textIsDisplayable && style == STROKE) {
			// Text appears only in STROKE style; stroke width 0 with FILL gives solid glyphs, and
			// a baseline at center plus half the text size roughly centers them vertically.
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			canvas.drawText(text, center - paint.measureText(text) / 2, center + textSize / 2, paint);
		}
	}

	public synchronized void setMax(int max) {
		this.max = max;
	}

	/**
	 * 设置进度并重绘，可在非UI线程调用
	 */
	public synchronized void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}
}
