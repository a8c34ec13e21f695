/*
 * Pages through the player detail activity's pageImages array in a ViewPager, with one prebuilt
 * view per page. instantiateItem adds that view to the pager and returns the view itself as the
 * page key, so isViewFromObject only needs an identity check.
 */
package atom.huiyou.explore;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class PlayerImagePagerAdapter extends PagerAdapter {
    final ActivityPlayerDetailActivity activity;

    public PlayerImagePagerAdapter(ActivityPlayerDetailActivity activityPlayerDetailActivity) {
        this.activity = activityPlayerDetailActivity;
    }

    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
        // Positions at or past the current array length are ignored instead of indexing out of
        // bounds.
        if (arg1 < this.activity.pageImages.length) {
            ((ViewPager) arg0).removeView(this.activity.pageImages[arg1]);
        }
    }

    @Override
    public final int getCount() {
        return this.activity.pageImages.length;
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(this.activity.pageImages[arg1], 0);
        return this.activity.pageImages[arg1];
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
