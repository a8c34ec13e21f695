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
        // Both load-more and refresh request the list the same way with refresh set to true.
        this.activity.loadPlayers(true);
    }

    @Override
    public final void onRefresh() {
        this.activity.loadPlayers(true);
    }
}
