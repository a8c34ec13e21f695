/*
 * On each page change it stops every GIF page, records the new index, hides the progress bar and
 * starts loading the full image for the new page, through the image loader with the activity as
 * listener for a plain image or through GifView2.load for a GIF. It ends by setting the one-based
 * page label.
 */
package atom.huiyou.look.image;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import atom.huiyou.gif.GifView2;
import atom.huiyou.openviewpager.PagerImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import atom.huiyou.upload.ImageOptions;

import java.util.Iterator;

class PageChangeListener implements OnPageChangeListener {
	final LookImageActivity activity;

	PageChangeListener(LookImageActivity look_imageactivity) {
		activity = look_imageactivity;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		for (Iterator iterator = activity.imageViews.iterator(); iterator.hasNext();) {
	          Object obj = iterator.next();
	          if(obj instanceof GifView2){
	        	  ((GifView2)obj).stop();
	          }
	        }
		// Set before any loading starts so progress reports already compare against the new page.
		activity.currentIndex=i;
		activity.progressBar.setVisibility(View.GONE);
		if (activity.imageViews.get(i) instanceof PagerImageView) {
			// currentIndex already equals i, so the view fetched by currentIndex is the same page
			// view.
			ImageLoader.getInstance().displayImage(activity.urls[i],
					((PagerImageView) activity.imageViews
							.get(activity.currentIndex)), ImageOptions.plainOptions(), activity,
					activity);
		}
		
		if(activity.imageViews.get(i) instanceof GifView2){
			((GifView2) activity.imageViews.get(i)).load(activity.urls[i]);
		}
		activity.pageInfo.setText((activity.currentIndex+1)+"/"+activity.count);
	}
}
