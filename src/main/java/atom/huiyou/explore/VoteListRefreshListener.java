package atom.huiyou.explore;

import atom.huiyou.xlistview.XListViewListener;

/**
 * Drives refresh and paging for the vote list.
 */
class VoteListRefreshListener implements XListViewListener {
    final ActivityVoteListActivity activity;

    VoteListRefreshListener(ActivityVoteListActivity activityVoteListActivity) {
        this.activity = activityVoteListActivity;
    }

    @Override
    public final void onLoadMore() {
        // Load-more asks for the next page and appends it; refresh starts again at page 1.
        this.activity.loadPlayers(false);
    }

    @Override
    public final void onRefresh() {
        this.activity.loadPlayers(true);
    }
}
