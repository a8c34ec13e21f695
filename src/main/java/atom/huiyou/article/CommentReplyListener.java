/*
 * Prepares the host activity to reply to one comment when that comment is tapped. It writes the
 * row position, comment index and the comment's author into the activity's reply fields, clears
 * the input and sets its hint to name that author. It then calls back into the adapter to focus
 * the input and show the keyboard.
 */
package atom.huiyou.article;

import android.view.View;

import atom.huiyou.huiyou.HomeMainActicity;

class CommentReplyListener
  implements View.OnClickListener
{
  private final FeedAdapter adapter;
  private final int itemPosition;
  private final int commentPosition;
  private final String utterer;

  CommentReplyListener(FeedAdapter adapter, int itemPosition, int commentPosition, String utterer)
  {
    this.adapter = adapter;
    this.itemPosition = itemPosition;
    this.commentPosition = commentPosition;
    this.utterer = utterer;
  }

  public void onClick(View view)
  {
    // The adapter's context must be a HomeMainActicity, or this cast throws.
    HomeMainActicity activity = (HomeMainActicity)this.adapter.context;
    activity.discussLayout.setVisibility(View.VISIBLE);
    activity.selectedPosition = this.itemPosition;
    activity.replyIndex = this.commentPosition;
    activity.discussEdit.setText("");
    activity.discussEdit.setHint("回复 " + this.utterer);
    // Reply mode 1 with replyIndex set targets the tapped comment; the expression panel is hidden
    // so the keyboard can take its place.
    activity.replyMode = 1;
    activity.expressionLayout.setVisibility(View.GONE);
    activity.replyToId = this.utterer;
    // Runs last, so the input only takes focus after all the reply state above is in place.
    this.adapter.focusCommentInput(activity);
  }
}
