/*
 * Drives view transitions: a two-stage flip that swaps one view for another, and property
 * animations that move a view vertically over 500 ms. startFlip runs a FlipAnimation(true) on the
 * current view and registers this object only on that animation. onAnimationEnd therefore fires
 * once the current view has turned edge-on; it then starts FlipAnimation(false) on the next view
 * and swaps their visibility. The views and both animations are held in fields between these two
 * calls, and a new startFlip replaces them.
 */
package atom.huiyou.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

@SuppressLint("NewApi")
public class PageTransition implements Animation.AnimationListener {

    private View currentView;
    private View nextView;
    private FlipAnimation flipInAnimation;
    private FlipAnimation flipOutAnimation;

    /**
     * 翻页动画
     *
     * @param currentView
     *            已经显示的 view 对象
     * @param nextView
     *            将要显示的 view 对象
     */
    public void startFlip(View currentView, View nextView) {

        this.flipInAnimation = new FlipAnimation(true);
        this.flipOutAnimation = new FlipAnimation(false);
        this.currentView = currentView;
        this.nextView = nextView;

        flipInAnimation.setAnimationListener(this);

        currentView.startAnimation(flipInAnimation);
    }

    /**
     * 移动动画，将 view 的 Y 坐标移动到指定位置
     *
     * @param v1
     *            加载动画的 view 对象
     * @param v2
     *            未使用
     * @param pY
     *            目标 Y 坐标
     */
    public void animateToY(View v1, View v2, float pY) {
        // The "Y" property makes the animator call setY on v1, starting from its current Y, so the
        // move continues from wherever the view already is.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v1, "Y", v1.getY(),
                pY);
        anim.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(anim);
        set.start();
    }

    /**
     * 下移动画，将 view 向下移动 1400 像素
     *
     * @param v1
     *            加载动画的 view 对象
     * @param v2
     *            未使用
     */
    public void slideOut(View v1, View v2) {
        // The offset is relative to the current position, so calling this twice leaves the view
        // 2800 pixels below where it started.
        float pY = (float) 1400;
        ObjectAnimator anim = ObjectAnimator.ofFloat(v1, "Y", v1.getY(),
                v1.getY() + pY);
        anim.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(anim);
        set.start();

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation instanceof FlipAnimation) {
            nextView.startAnimation(flipOutAnimation);
            currentView.setVisibility(View.GONE);
            nextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }
}
