/*
 * Prepares the reply box for answering one person inside a floor's replies: replyMode 3, an empty
 * input with a hint naming them, expressions hidden and the keyboard shown. The target's id, name
 * and floor position are stored in replyUserId, replyTarget and replyIndex on the activity.
 */
package atom.huiyou.explore;

import android.view.View;

class ReplyClickListener implements View.OnClickListener
{
	final BlogDetailAdapter adapter;
	private final String userName;
    private final String userId;
    private final int position;
	ReplyClickListener(BlogDetailAdapter adapter, String name, String userId, int position)
	{
		this.adapter = adapter;
		this.userName = name;
        this.userId=userId;
        this.position=position;
	}
	public void onClick(View view)
	{
        adapter.activity.replyMode=3;
        adapter.activity.userDiscussLayout.setVisibility(View.VISIBLE);
        adapter.activity.userDiscussEdit.setText("");
        //隐藏表情栏
        adapter.activity.expressionLayout.setVisibility(View.GONE);
        adapter.activity.userDiscussEdit.setHint("回复 "+ userName);
        adapter.activity.showKeyboard();
        adapter.activity.replyUserId=userId;
        adapter.activity.replyIndex=position;
        adapter.activity.replyTarget=userName;


	}

}
