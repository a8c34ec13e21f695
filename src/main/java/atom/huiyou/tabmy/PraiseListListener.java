package atom.huiyou.tabmy;

import atom.huiyou.xlistview.XListViewListener;

class PraiseListListener implements XListViewListener {
    final MyPraiseQuestionActivity outer;

    PraiseListListener(MyPraiseQuestionActivity outer) {
        this.outer = outer;
    }

    /**
     * Pull-to-refresh restarts from page 1.
     */
    public void onRefresh() {
        this.outer.page = 1;
        this.outer.requestPraiseList();
    }

    public void onLoadMore() {
        // Load-more moves to the next page before requesting it.
        this.outer.page = (1 + this.outer.page);
        this.outer.requestPraiseList();
    }
}
