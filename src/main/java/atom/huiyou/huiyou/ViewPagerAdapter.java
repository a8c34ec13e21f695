/*
 * Pages the views held in activity.tabViews. Each page's object is the View itself, so
 * isViewFromObject compares by identity.
 */
package atom.huiyou.huiyou;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPagerAdapter extends PagerAdapter {
	final HomeMainActicity activity;

	ViewPagerAdapter(HomeMainActicity activity) {
		this.activity = activity;
	}

	/**
	 * Views are only detached here, never rebuilt; instantiateItem re-adds the same instance.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.tabViews.get(position));
	}

	@Override
	public int getCount() {
		return activity.tabViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.tabViews.get(position));
		return activity.tabViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
