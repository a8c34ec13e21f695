/*
 * Animates a view through a quarter turn about its vertical axis, using a Camera to build the
 * rotation into the transformation matrix. The incoming flag picks the path: true turns the view
 * from flat (0°) to edge-on (90°) while shifting it right, and false turns it from edge-on (−90°)
 * back to flat. halfWidth is filled in initialize, which the framework runs before the first
 * applyTransformation.
 */
package atom.huiyou.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    int halfWidth, halfHeight;
    Camera camera = new Camera();
    private boolean incoming;

    public FlipAnimation(boolean incoming) {
        this.incoming = incoming;
    }

    private void rotateOut(float interpolatedTime, Transformation t) {

        final Matrix matrix = t.getMatrix();
        camera.save();
        // The angle runs from −90° at t=0 to 0° at t=1. The preTranslate by −width puts the right
        // edge at the camera origin, and halfWidth·(1+t) moves it back. For width 101 (halfWidth
        // 50) at t=1 the net shift is −100+100=0, so the view ends unmoved.
        camera.rotateY(90 * interpolatedTime - 90);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-halfWidth * 2, 0);
        matrix.postTranslate(halfWidth + halfWidth * interpolatedTime, 0);
    }

    private void rotateIn(float interpolatedTime, Transformation t) {

        final Matrix matrix = t.getMatrix();
        camera.save();
        // The camera rotates about the view's top-left origin, so the view turns about its left
        // edge while sliding right by up to halfWidth.
        camera.rotateY(90 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(0, 0);
        matrix.postTranslate(halfWidth * interpolatedTime, 0);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        if (incoming) {
            rotateIn(interpolatedTime, t);
        } else {
            rotateOut(interpolatedTime, t);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        halfWidth = width / 2;
        halfHeight = height / 2;
        // Setting the duration here overrides any duration set before the animation started.
        this.setDuration(200);
    }
}
