/*
 * Receives detected gestures: a scale factor with its focus point, drag deltas, and swipe values
 * with a position.
 */
package atom.huiyou.openviewpager;

public interface TouchCallback {

	public void onScale(float scaleFactor, float fX, float fY);

	public void onDrag(float dX, float dY);

	public void onSwipe(float v1, float v2, float x, float y);
}
