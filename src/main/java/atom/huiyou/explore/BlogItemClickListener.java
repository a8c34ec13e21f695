/*
 * Opens BlogMainActivity for the tapped blog, passing its PushRecord fields as extras along with
 * whether the blog is in followedBlogs. The result comes back to BlogListActivity under request
 * code 1.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.model.PushRecord;

class BlogItemClickListener implements AdapterView.OnItemClickListener
{
    final BlogListActivity activity;
    BlogItemClickListener(BlogListActivity activity){
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id){
        PushRecord pushRecord=this.activity.getItem(position);
        Intent intent=new Intent(this.activity, BlogMainActivity.class);
        // Extras are filled from PushRecord fields whose names differ from the keys.
        // BlogListCallback stores the blog name in fromId and the content in sex, and so on, so
        // these keys match that parse.
        intent.putExtra("blogName", pushRecord.fromId);
        intent.putExtra("blogContent", pushRecord.sex);
        intent.putExtra("blogIcon", pushRecord.name);
        intent.putExtra("id", pushRecord.id);
        intent.putExtra("cardsNum", pushRecord.face);
        intent.putExtra("membersNum", pushRecord.articleType);
        intent.putExtra("position",position);
        intent.putExtra("IsNoticed",false);
        //判断是否是自己关注的
        for(PushRecord followedRecord:this.activity.followedBlogs){
            if(followedRecord.id.equals(pushRecord.id)){
                intent.putExtra("IsNoticed",true);
                break;
            }
        }
        this.activity.startActivityForResult(intent, 1);
        this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
