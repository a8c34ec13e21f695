/*
 * Gives an ImageView pan, pinch zoom and double-tap zoom by keeping its own Matrix and setting it
 * as the view's image matrix. The constructor registers this helper as the view's touch listener,
 * but touch changes reach the screen only after initScale has set inited, built the starting
 * matrix and switched the view to matrix scaling. During a pinch the scale is clamped between
 * minScaleR and MAX_SCALE, and the image is re-centred after each refresh. On devices without
 * multitouch, ZoomControls buttons stand in for pinching. A tap that stays still can notify a
 * CancelModeTouchListener after a delay.
 */
package com.alibaba.mobileim.ui.imageviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class ScaleImageHelper implements View.OnTouchListener {
    /**
     * Notified through modeInCancel when a still single tap has waited CANCEL_TIME.
     */
    CancelModeTouchListener listener;

    private Context context;
    ImageView imageView;
    private ZoomControls zoomControls;
    /**
     * Counts taps from 0 to 2 to detect a double tap.
     */
    private int clickTime;
    private long firstTime;

    private int width, height;
    /**
     * Scale tracked by the zoom buttons and the double tap. Pinches do not update it, so it can
     * differ from the matrix's actual scale.
     */
    float matrixScale = 1.0f;
    /**
     * Starting scale set by minZoom; a double tap toggles between this and 3.
     */
    private float midScale = 1.0f;
    /**
     * Lower limit on the pinch scale, recomputed by minZoom.
     */
    float minScaleR = 0.3f;
    private static final int MAX_SCALE = 3;
    private boolean inited;

    Matrix matrix = new Matrix();
    /**
     * Snapshot taken at the start of a gesture. Each move rebuilds the matrix from it, so offsets
     * and ratios are measured from the start and do not add up.
     */
    Matrix savedMatrix = new Matrix();

    private int screenWidth, screenHeight;

    /**
     * Delay in milliseconds before the cancel check runs.
     */
    private static final long CANCEL_TIME = 800;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private float oldDist;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * NONE, DRAG or ZOOM. The delayed cancel check also reads it.
     */
    volatile int mode = NONE;
    // 是否正在进行进入取消模式的判断
    volatile boolean canCancel;

    private Handler handler = new Handler();

    // width, height：原始图片宽高 screenWidth, screenHeight：设备屏幕宽高

    public ScaleImageHelper(Context context, ImageView iv,
            ZoomControls zoomControls, int width, int height, int screenWidth, int screenHeight) {
        this.context = context;
        this.imageView = iv;
        this.zoomControls = zoomControls;
        this.width = width;
        this.height = height;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        imageView.setOnTouchListener(this);
    }

    /**
     * Clamping applies only during a pinch. Below minScaleR, the matrix is reset to a plain
     * minScaleR scale and its translation is dropped. Above MAX_SCALE it is scaled back by a
     * ratio; for example, scale 4.5 gives a ratio of 3/4.5 ≈ 0.667, which brings it to 3.
     * Re-centring then always runs.
     */
    private void CheckView() {
        if (mode == ZOOM) { // 图片超过最大缩放或最小缩放，回复到临界显示状态
            float[] values = new float[9];
            matrix.getValues(values);
            if (values[Matrix.MSCALE_X] < minScaleR) {
                matrix.setScale(minScaleR, minScaleR);
            }
            if (values[Matrix.MSCALE_X] > MAX_SCALE) {
                float ratio = MAX_SCALE / values[Matrix.MSCALE_X];
                matrix.postScale(ratio, ratio);
            }
        }
        center();
    }

    final void center() {
        center(true, true);
    }

    // 图片小于屏幕时让其居中，不一定是屏幕的水平或垂直中点，只要居中就行，尽可能多的显示屏幕
    private void center(boolean horizontal, boolean vertical) {
        // Maps the image bounds through a copy of the matrix, then shifts. An axis shorter than
        // the screen is centred: a 600 px tall image with its top at 0 on a 1920 px screen moves
        // down 660. A longer axis is pulled so that no gap shows at either edge.
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rect = new RectF(0, 0, width, height);
        m.mapRect(rect);

        // These locals hide the width and height fields; from here on they mean the scaled size.
        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        if (vertical) {
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = imageView.getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * If the scale equals midScale, it zooms to 3 and shifts by half the tripled image size; a
     * 1000 by 800 image moves by -1500 and -1200. Any other scale returns to midScale with no
     * translation. The caller's refreshView then re-centres.
     */
    private void doubleClickScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        if (Math.abs(values[Matrix.MSCALE_X] - midScale) < 0.0000001) { // 判断当前缩放值
            // 防止使用equal判断带来误差
            final int times = 3;
            matrix.setScale(times, times);
            matrixScale = times;
            // 适当居中处理
            matrix.postTranslate(width * -(times) / 2, height * -(times) / 2);
        } else {
            // 缩放回原始比例
            matrixScale = midScale;
            matrix.setScale(matrixScale, matrixScale);
        }
    }

	/**
	 * The buttons are wired only when the controls are not already shown. Each press multiplies by
	 * 1.25 or 0.8, so one step in and one step out return to the same scale. The change is applied
	 * at once, whether or not inited is set.
	 */
	private void initZoomListener() {
        if (!zoomControls.isShown()) {
            zoomControls.show();
            zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matrixScale <= MAX_SCALE) {
                        matrixScale *= 1.25f;
                        matrix.postScale(1.25f, 1.25f);
                        savedMatrix.set(matrix);
                        center();
                        imageView.setImageMatrix(matrix);
                    }
                }
            });
            zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matrixScale >= minScaleR) {
                        matrixScale *= 0.8f;
                        matrix.postScale(0.8f, 0.8f);
                        savedMatrix.set(matrix);
                        center();
                        imageView.setImageMatrix(matrix);
                    }
                }
            });
        }
    }

    // 建立x轴和y轴的中点
    private void midPoint(PointF point, MotionEvent event) {
        // Only pointers 0 and 1 count, so any further finger is ignored.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * minScaleR is half the fit-to-width scale, capped at 1. midScale is twice that, also capped
     * at 1, and becomes the starting scale. Example: on a 1080 px screen, a 4000 px wide image
     * gives 0.135 and 0.27, while an 800 px wide image gives 0.675 and 1.35, capped to 1.0, so it
     * starts at its natural size.
     */
    private void minZoom() {
        minScaleR = (float) screenWidth / (float) width / 2;
        if (minScaleR > 1.0f) {
            minScaleR = 1.0f;
        }
        midScale = minScaleR * 2;
        if (midScale > 1.0f) {
            midScale = 1.0f;
        }
        matrix.setScale(midScale, midScale);
    }

    /**
     * Before initScale, touch changes to the matrix are kept but not shown.
     */
    private void refreshView() {
        if (inited) {
            CheckView();
            imageView.setImageMatrix(matrix);
        }
    }

    // 计算两个触点的直线距离
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Replaces the matrix, so any transform from earlier touches is dropped. The zoom buttons are
     * set up only when the device reports no multitouch feature.
     */
    public void initScale() {
        inited = true;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
        minZoom();
        center();
        imageView.setImageMatrix(matrix);
        if (!context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch")) {
            initZoomListener();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            // A tap with no move past 50 px schedules a check after CANCEL_TIME. The check calls
            // the listener only if no gesture is active by then and nothing has cleared canCancel,
            // such as a double tap, a pinch or a larger move.
            if (canCancel) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mode == NONE && canCancel && listener != null) {
                            listener.modeInCancel();
                        }
                    }
                }, CANCEL_TIME);
            }
            mode = NONE;
            break;
        // Lifting one finger of a pinch ends the gesture. The finger left down does not drag until
        // a new down starts.
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        case MotionEvent.ACTION_DOWN:
            // Taps are counted in pairs. A second down within 1000 ms and 50 px of the first is
            // treated as a double tap and resets the count. Any other second down starts a new pair.
            clickTime++;
            if (clickTime == 1) { //第一次点击,准备双击用
                firstTime = System.currentTimeMillis();
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                canCancel = true;
            } else if (clickTime == 2) {//第二次，判断是否双击
                if ((System.currentTimeMillis() - firstTime < 1000) &&
                        (Math.abs(event.getX() - start.x) < 50) &&
                        (Math.abs(event.getY() - start.y) < 50)) {
                    //双击
                    doubleClickScale();
                    // Clearing mode and canCancel makes the cancel check scheduled by the first
                    // tap do nothing.
                    mode = NONE;
                    refreshView();
                    canCancel = false;
                    clickTime = 0;
                } else {//不是双击了
                    clickTime = 1;
                    firstTime = System.currentTimeMillis();
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    canCancel = true;
                }
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // A pinch starts only when the fingers are more than 10 px apart, which keeps oldDist
            // from being a tiny divisor later.
            oldDist = spacing(event);
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = ZOOM;
            }
            canCancel = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - start.x,
                        event.getY() - start.y);// 平移
            } else if (mode == ZOOM) {
                float scaleRatio;
                float currentDist = spacing(event);

                // Example: fingers that start 200 px apart and are now 300 apart give a ratio of
                // 1.5 around the midpoint saved at the start.
                if (currentDist > 10f) {
                    matrix.set(savedMatrix);
                    scaleRatio = currentDist / oldDist;
                    matrix.postScale(scaleRatio, scaleRatio, mid.x, mid.y);// 縮放
                }
                // Resetting the count stops a pinch's fingers from counting toward a double tap.
                clickTime = 0;
            }

            // Moving more than 50 px from the first touch on either axis rules out cancel mode.
            if ((Math.abs(event.getX() - start.x) > 50) ||
                    (Math.abs(event.getY() - start.y) > 50)) {
                canCancel = false;
            }
            refreshView();

            break;
        default:
            ;
        }

        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }


    public void setCancelModeTouchListener(CancelModeTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Its callback runs through the Handler created with this helper, after a still single tap has
     * waited CANCEL_TIME.
     */
    public interface CancelModeTouchListener {

        public void modeInCancel();
    }
}
