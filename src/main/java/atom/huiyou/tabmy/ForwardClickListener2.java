/*
 * On tap, opens the activity's input bar in forward mode (replyMode 2) for the row's post and
 * records the position in selectedIndex. The hint names the quoted status's utterer when the post
 * has a status, otherwise the post's getContent() value.
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.model.Post;

import org.json.JSONException;
import org.json.JSONObject;

class ForwardClickListener2 implements View.OnClickListener{
	final CollectListAdapter adapter;
	private final int position;
	
	ForwardClickListener2(CollectListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.userDiscussLayout.setVisibility(View.VISIBLE);
		adapter.activity.expressionLayout.setVisibility(View.GONE);
		adapter.activity.selectedIndex=position;
		adapter.activity.replyMode=2;
		Post item=(Post) adapter.activity.items.get(position);
		adapter.activity.userDiscussEdit.setText("");
		try {
			JSONObject statusObj = null;
			String status=item.getStatus();
			if(status!=null){
				statusObj=new JSONObject(item.getStatus());
			}
			if(statusObj!=null){
				String utterer=statusObj.getString("utterer");
				adapter.activity.userDiscussEdit.setHint("转发 "+utterer+" 会语");
			}else{
				adapter.activity.userDiscussEdit.setHint("转发 "+item.getContent()+" 会语");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.activity.userDiscussEdit.setHint("说点什么吧");
		}
		adapter.showInput(adapter.activity);
	}
	
}
