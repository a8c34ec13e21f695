/*
 * On tap, when the network is available, shows the activity's loading overlay and posts an article
 * request using the stored id as the articleid parameter; OpenArticleCallback handles the reply.
 * Offline taps do nothing.
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;

class OpenArticleClickListener implements View.OnClickListener{
	final CollectListAdapter adapter;
	private final String url;
	
	OpenArticleClickListener(CollectListAdapter adapter,String url){
		this.adapter=adapter;
		this.url=url;
	}
	
	@Override
	public void onClick(View v) {
		boolean result= AndroidUtils.isNetworkAvailable(adapter.context);
		if(result){
			MyCollectHuiYuActivity activity=(MyCollectHuiYuActivity) adapter.context;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			HttpRequester conn=new HttpRequester(adapter.context);
			String url1="http://203.0.113.10/api.php/api.php?action=anarticle&articleid="+url;
			conn.postUrl(url1, new OpenArticleCallback(this,activity));
		}
	}
	
}
