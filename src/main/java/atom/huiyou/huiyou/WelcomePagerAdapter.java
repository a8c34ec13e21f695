/*
 * Serves the welcome pages from activity.pages to a ViewPager, adding a page's view to the pager
 * when it is created and removing it when it is destroyed.
 */
package atom.huiyou.huiyou;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/** 
 * 欢迎界面
 * 
 */  
//欢迎页的页面适配器
 final class WelcomePagerAdapter extends PagerAdapter
{
	  
    final WelcomActivity activity;
	WelcomePagerAdapter(WelcomActivity activity)
	  {
	    this.activity=activity;
	  }
	 public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager)arg0).removeView(activity.pages.get(arg1));
	}

	public int getCount() {
		return activity.pages.size();
	}

	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager)arg0).addView(activity.pages.get(arg1));
		return activity.pages.get(arg1);
	}

	/**
	 * instantiateItem returns the page view itself as its key, so an identity comparison is
	 * enough.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
