/*
 * Feeds the activity's imageViews list to the ViewPager: page i is the view at index i, added when
 * the pager instantiates it and removed when it is destroyed. The list must be filled before
 * notifyDataSetChanged so getCount matches, and since each page object is the view itself,
 * isViewFromObject compares identity.
 */
package atom.huiyou.look.image;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ImagePagerAdapter extends PagerAdapter {
	final LookImageActivity activity;

    ImagePagerAdapter(LookImageActivity look_imageactivity) {
      activity = look_imageactivity;
    }

    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager)view).removeView(activity.imageViews.get(i));
    }

    public int getCount() {
        return activity.imageViews.size();
    }

    public Object instantiateItem(View view, int i) {
        ((ViewPager)view).addView(activity.imageViews.get(i), 0);
        return activity.imageViews.get(i);
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
