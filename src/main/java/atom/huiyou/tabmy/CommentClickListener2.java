/*
 * On tap, opens the activity's input bar for commenting on the row's post. It hides the expression
 * panel, records the position in selectedIndex, sets replyMode 0, clears the text, sets a hint
 * with the post's getContent() value and raises the keyboard. The position indexes activity.items.
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.model.Post;

class CommentClickListener2 implements View.OnClickListener{
	final CollectListAdapter adapter;
	private final int position;
	
	CommentClickListener2(CollectListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.userDiscussLayout.setVisibility(View.VISIBLE);
		adapter.activity.expressionLayout.setVisibility(View.GONE);
		adapter.activity.selectedIndex=position;
		adapter.activity.replyMode=0;
		Post item=(Post) adapter.activity.items.get(position);
		adapter.activity.userDiscussEdit.setText("");
		adapter.activity.userDiscussEdit.setHint("评论 "+item.getContent()+" 会语");
		adapter.showInput(adapter.activity);
	}
	
}
