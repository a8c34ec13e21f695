/*
 * Handles a load-more page of posts for the screen reached through owner.owner. The load-more
 * indicator stops on every reply, each parsed post joins the articles list, and the current
 * category's cache and page number are updated before the adapter redraws. Code 300, other codes
 * and parse errors each end with a toast.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

import atom.huiyou.model.Post;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleListCallback extends ResultHandler{
final HomeListListener owner;	
	

ArticleListCallback(HomeListListener owner){
	this.owner=owner;
}

@Override
public void onFailuer(String data) {
	// On failure only the indicator stops; the lists and page numbers stay as they were.
	owner.owner.articleListView.stopLoadMore();
}

@Override
public void onSuccess(String data) {
	owner.owner.articleListView.stopLoadMore();
	try {
		JSONObject ret = new JSONObject(data);
		int errorcode = ret.getInt("errorcode");
		switch (errorcode) {
		case 200:
			JSONArray array=ret.getJSONArray("articles");
			// Ten or more posts means the server may hold more, so pulling stays enabled; a short
			// page, e.g. 7 posts, turns further loading off.
			if(array.length()>=10){
				//应该可以加载
				owner.owner.articleListView.setPullLoadEnable(true);
			}else{
				//已经没有更多数据了
				owner.owner.articleListView.setPullLoadEnable(false);
			}
			
			// New posts are appended to the shared articles list first, which then replaces the
			// list cached for the current category.
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Post article=TimeUtil.parsePost(object);
				// 因为是加载更多，故而需要取成员变量articles
				owner.owner.articles.add(article);
			}
			//加载结束，更新数据
			switch (owner.owner.currentCategory) {
			// Categories 0, 1 and 2 each keep their own list and page; any other value leaves the
			// new posts in articles but updates no cache.
			case 0:
				owner.owner.friendArticles.clear();
				owner.owner.friendArticles.addAll(owner.owner.articles);
				owner.owner.friendPage=owner.owner.currentPage;
				break;
			case 1:
				owner.owner.schoolArticles.clear();
				owner.owner.schoolArticles.addAll(owner.owner.articles);
				owner.owner.schoolPage=owner.owner.currentPage;
				break;
			case 2:
				owner.owner.recommendArticles.clear();
				owner.owner.recommendArticles.addAll(owner.owner.articles);
				owner.owner.recommendPage=owner.owner.currentPage;
				break;
			}
			
			
			owner.owner.articleAdapter.notifyDataSetChanged();
			break;
		case 300:
			Toast.makeText(owner.owner, "获取失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(owner.owner, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		}
	} catch (Exception e) {
		Toast.makeText(owner.owner, "数据解析异常", Toast.LENGTH_SHORT).show();
		e.printStackTrace();
	}

}
}
