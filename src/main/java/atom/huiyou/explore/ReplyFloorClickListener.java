/*
 * Prepares the reply box for answering a whole floor: replyMode 1 for the opening post at position
 * 0, and 2 for any later floor. It clears the input, hides expressions, sets a hint naming the
 * author and shows the keyboard. It then stores the floor position and author name on the
 * activity.
 */
package atom.huiyou.explore;

import android.view.View;

class ReplyFloorClickListener implements View.OnClickListener
{
	final BlogDetailAdapter adapter;
	private final int position;
    private final String userName;
	ReplyFloorClickListener(BlogDetailAdapter adapter, int position, String userName)
	{
		this.adapter = adapter;
		this.position = position;
        this.userName=userName;
	}

	public void onClick(View view)
	{
        if(this.position==0){
            adapter.activity.replyMode=1;
        }else{
            adapter.activity.replyMode=2;
        }

        adapter.activity.userDiscussLayout.setVisibility(View.VISIBLE);
        adapter.activity.userDiscussEdit.setText("");
        //隐藏表情栏
        adapter.activity.expressionLayout.setVisibility(View.GONE);
        adapter.activity.userDiscussEdit.setHint("回复 "+ userName);
        adapter.activity.showKeyboard();
        adapter.activity.replyIndex=this.position;
        adapter.activity.replyTarget=userName;
	}
}
