/*
 * An ImageView for one page that always scales its image to fit inside the view, centred, keeping
 * its proportions.
 */
package atom.huiyou.openviewpager;

import android.content.Context;
import android.widget.ImageView;

/**
 * One page of the image viewer: an image scaled to fit the page, filled by the image loader.
 */
public class PagerImageView extends ImageView {

	public PagerImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
