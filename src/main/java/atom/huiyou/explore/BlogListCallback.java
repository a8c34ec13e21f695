/*
 * Parses the server's blog list into the activity's three lists and refreshes the list view. The
 * response is an array of arrays: index 0 fills followedBlogs, 1 fills recommendedBlogs and 2
 * fills hotBlogs, while any further arrays are parsed but dropped. Records in recommended and hot
 * that isFollowed reports are marked selected, so their buttons show the unfollow label.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.PushRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlogListCallback extends ResultHandler {
    final BlogListActivity activity;

    BlogListCallback(BlogListActivity activity){
        this.activity = activity;
    }
    /**
     * A failed request only shows a toast, and the lists keep what they held.
     */
    public void onFailuer(String result) {
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String result) {
        try {
            // Clearing comes first, so a new response replaces the lists rather than appending to
            // them. On a JSON error the lists hold whatever was added before it.
            this.activity.followedBlogs.clear();
            this.activity.recommendedBlogs.clear();
            this.activity.hotBlogs.clear();
            JSONArray categories = new JSONArray(result);
            //一级数组遍历,分类
            for(int categoryIndex=0;categoryIndex<categories.length();categoryIndex++){
                JSONArray blogs=categories.getJSONArray(categoryIndex);
                //二级数组遍历
                for(int j=0;j<blogs.length();j++){
                    JSONObject blogJson = blogs.getJSONObject(j);
                    PushRecord pr = new PushRecord();
                    // JSON keys land in PushRecord fields with unrelated names: card count in
                    // face, content in sex, icon in name, blog name in fromId and notice number in
                    // articleType. The adapters read them back the same way.
                    pr.face= blogJson.getString("blogcardnum");
                    pr.sex= blogJson.getString("blogContent");
                    pr.name= blogJson.getString("blogIcon");
                    pr.fromId= blogJson.getString("blogName");
                    pr.id= blogJson.getString("id");
                    pr.articleType= blogJson.getString("noticeNum");

                    switch (categoryIndex){
                        case 0:
                            // Every followed blog starts selected, so its label reads unfollow.
                            pr.isSelected=true;
                            this.activity.followedBlogs.add(pr);
                            break;
                        case 1:
                            this.activity.recommendedBlogs.add(pr);
                            break;
                        case 2:
                            this.activity.hotBlogs.add(pr);
                            break;
                        default:
                            break;
                    }
                }
            }
            //根据数据显示头部tips
            if(!this.activity.headView.isShown()){
                this.activity.headView.setVisibility(View.VISIBLE);
            }

            //推荐和热门是否已经关注处理
            for(PushRecord pr:this.activity.recommendedBlogs){
                if(this.activity.isFollowed(pr.id)){
                    pr.isSelected=true;
                }
            }
            for(PushRecord pr:this.activity.hotBlogs){
                if(this.activity.isFollowed(pr.id)){
                    pr.isSelected=true;
                }
            }

            // The list is redrawn only when the whole response parsed without a JSONException.
            this.activity.adapter.notifyDataSetChanged();
        }catch (JSONException e) {
            Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
        }
    }
}
