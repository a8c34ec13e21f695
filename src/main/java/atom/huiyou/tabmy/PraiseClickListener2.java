/*
 * Toggles praise on the row's post before the server replies. A "1" address becomes "" and the
 * getPhone() count drops by one; otherwise the address becomes "1" and the count rises, e.g. "5"
 * becomes "6".
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;

class PraiseClickListener2 implements View.OnClickListener{
	final CollectListAdapter adapter;
	private final int position;
	
	PraiseClickListener2(CollectListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		boolean result= AndroidUtils.isNetworkAvailable(adapter.activity);
		if(result){
			Post item=(Post) adapter.activity.items.get(position);
			if("1".equals(item.getAddress())){
				item.setAddress("");
				// The count must be a decimal integer; any other text makes Integer.valueOf throw.
				int count=Integer.valueOf(item.getPhone()).intValue()-1;
				item.setPhone(""+count);
			}else{
				item.setAddress("1");
				int count=Integer.valueOf(item.getPhone()).intValue()+1;
				item.setPhone(""+count);
			}
			// Redrawing makes bindRow show the new praise background and count before the request
			// is sent.
			adapter.activity.collectAdapter.notifyDataSetChanged();
			String urlPath="http://203.0.113.10/api.php?action=praise&articleid="+((Post) adapter.activity.items.get(position)).getToken();
			HttpRequester conn=new HttpRequester(adapter.activity);
			conn.postUrl(urlPath, new PraiseCallback2(this));
		}
	}
	
}
