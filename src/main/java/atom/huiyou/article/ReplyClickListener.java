/*
 * When clicked, switches the host activity into reply mode for one inner comment. It shows the
 * input area, clears the text, hides the expression panel, records which discussion, position and
 * floor the reply targets and whom it answers, then hands focus to the input.
 */
package atom.huiyou.article;

import android.view.View;

import atom.huiyou.huiyou.HomeMainActicity;

class ReplyClickListener implements View.OnClickListener {
    private final int replyParentId, replyPosition, replyFloor;
    private final String replyUser;
    final FeedAdapter adapter;

    ReplyClickListener(FeedAdapter adapter, int discussId, int position, int floor, String name) {
        this.adapter = adapter;
        this.replyParentId = discussId;
        this.replyPosition = position;
        this.replyFloor = floor;
        this.replyUser = name;
    }

    @Override
    public void onClick(View view) {
        HomeMainActicity context = (HomeMainActicity) this.adapter.context;
        context.discussLayout.setVisibility(View.VISIBLE);
        context.selectedPosition = replyParentId;
        context.replyIndex = replyPosition;
        context.discussEdit.setText("");
        context.expressionLayout.setVisibility(View.GONE);
        context.replyMode = 1;
        context.isReplyToInner = true;
        context.replyInnerIndex = replyFloor;
        context.discussEdit.setHint("回复 " + replyUser);
        context.replyToId = replyUser;
        // This runs last so the reply state and hint are already set when the input gains focus.
        this.adapter.focusCommentInput(context);
    }
}
