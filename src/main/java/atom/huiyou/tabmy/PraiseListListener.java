/*
 * Drives paging of the praised list: refresh resets the activity's shared page field to 1,
 * load-more advances it by one, and both set it before calling requestPraiseList.
 */
package atom.huiyou.tabmy;

import atom.huiyou.xlistview.XListViewListener;

class PraiseListListener implements XListViewListener {
    final MyPraiseQuestionActivity activity;

    PraiseListListener(MyPraiseQuestionActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        this.activity.page = 1;
        this.activity.requestPraiseList();
    }

    public void onLoadMore() {
        this.activity.page = (1 + this.activity.page);
        this.activity.requestPraiseList();
    }
}
