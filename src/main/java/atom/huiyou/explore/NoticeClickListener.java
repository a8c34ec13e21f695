/*
 * Toggles follow state for one blog card. It posts the follow request, then edits the activity's
 * lists locally without waiting for the reply and redraws the list. The current label decides the
 * direction, so the view passed in must be the TextView holding that label.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.TextView;

import atom.huiyou.constants.AppConstants;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.PushRecord;

class NoticeClickListener implements View.OnClickListener
{
    final BlogListAdapter adapter;
	private final String blogId;
    private final int position;
	NoticeClickListener(BlogListAdapter adapter, String blogId, int position)
	{
        this.adapter = adapter;
		this.blogId = blogId;
        this.position=position;
	}
	public void onClick(View view)
	{
        this.adapter.activity.isFollowed(blogId);
        // isNotice is true when the label reads follow, meaning the tap follows. The unfollow
        // label leads to the removal branch.
        boolean isNotice= AppConstants.followLabel.equals(((TextView) view).getText());
        int i;
        // The record is looked up again by position at click time, using the position fixed when
        // the row was bound.
        final PushRecord pr=adapter.activity.getItem(this.position);

        //关注或取关
        String url= "http://203.0.113.10/api.php?action=noticeblog&blogid="+pr.id;
        HttpRequester requester=new HttpRequester(this.adapter.activity);
        // A bare ResultHandler is passed, so the server reply does not change what happens below.
        requester.postUrl(url,new ResultHandler());

		// articleType must parse as an integer here, or Integer.valueOf throws
		// NumberFormatException. Following turns 12 into 13 on the tapped record, while
		// unfollowing writes 11 into the recommended and hot copies.
		i = Integer.valueOf(pr.articleType);
        if(isNotice){
            pr.isSelected=true;
            pr.articleType=(++i)+"";
            // The followed copy goes to the front, so it becomes position 0 and every later
            // section start shifts by one.
            this.adapter.activity.followedBlogs.add(0, pr);
        }else{//取关
            // index stays -1 if the id is not found, and then nothing is removed.
            int index=-1;
            for(int j=0;j<this.adapter.activity.followedBlogs.size();j++){
                if(this.adapter.activity.followedBlogs.get(j).id.equals(blogId)){
                    index=j;
                    break;
                }
            }
            if(index>=0) this.adapter.activity.followedBlogs.remove(index);//从关注列表移除
            i--;
            //同步更新推荐和热门列表中的关注状态
            for(int j=0;j<this.adapter.activity.recommendedBlogs.size();j++){
                PushRecord record=this.adapter.activity.recommendedBlogs.get(j);
                if(record.id.equals(blogId)){
                    record.isSelected=false;
                    // i is decremented once above, so a blog found in both recommended and hot
                    // gets the same count in each.
                    record.articleType=i+"";
                    break;
                }
            }

            for(int j=0;j<this.adapter.activity.hotBlogs.size();j++){
                PushRecord record=this.adapter.activity.hotBlogs.get(j);
                if(record.id.equals(blogId)){
                    record.isSelected=false;
                    record.articleType=i+"";
                    break;
                }
            }
        }
        this.adapter.activity.adapter.notifyDataSetChanged();
	}

}
