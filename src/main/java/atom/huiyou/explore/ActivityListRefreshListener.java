/*
 * Turns the pull-down and pull-up gestures of the activity list into page loads: refresh resets
 * activityPage to 1 and replaces the list, and load-more advances the page and appends to it.
 */
package atom.huiyou.explore;

import atom.huiyou.xlistview.XListViewListener;

class ActivityListRefreshListener implements XListViewListener {
    final ActivityListActivity activity;

    ActivityListRefreshListener(ActivityListActivity activityListActivity) {
        this.activity = activityListActivity;
    }

    @Override
    public final void onLoadMore() {
        this.activity.activityPage++;
        this.activity.loadActivities(false);
    }

    @Override
    public final void onRefresh() {
        // Resetting to 1 also lets ActivityListCallback2 store the first item's id, which it does
        // only when activityPage is 1.
        this.activity.activityPage = 1;
        this.activity.loadActivities(true);
    }
}
