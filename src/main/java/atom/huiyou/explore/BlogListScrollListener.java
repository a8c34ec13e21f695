/*
 * Keeps the floating header text in step with the section of the first visible row.
 */
package atom.huiyou.explore;

import android.widget.AbsListView;

class BlogListScrollListener implements AbsListView.OnScrollListener
{
    final BlogListActivity activity;
    BlogListScrollListener(BlogListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Thresholds are cumulative section ends. With 2 followed and 3 recommended, rows 0–1 give
        // the follow title, rows 2–4 the second label and rows 5 onward the third. A first row
        // past all sections leaves the text unchanged.
        if(firstVisibleItem<=this.activity.followedBlogs.size()-1){
            this.activity.headView.setText(this.activity.getFollowTitle());
        }else if(firstVisibleItem<=this.activity.followedBlogs.size()+this.activity.recommendedBlogs.size()-1){
            this.activity.headView.setText("校  园");
        }else if(firstVisibleItem<=this.activity.followedBlogs.size()+this.activity.recommendedBlogs.size()+this.activity.hotBlogs.size()-1){
            this.activity.headView.setText("兴  趣");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
