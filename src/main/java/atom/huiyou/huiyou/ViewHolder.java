/*
 * Plain holder for one conversation row's text and image views, tied to the
 * ConversationListAdapter that owns it.
 */
package atom.huiyou.huiyou;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 视图持有
 * 
 */  
class ViewHolder
{
  final ConversationListAdapter owner;
  TextView nameView, infoView, timeView;
  ImageView avatarView, statusView;
  ViewHolder(ConversationListAdapter owner)
  {
    this.owner=owner;
  }
}
