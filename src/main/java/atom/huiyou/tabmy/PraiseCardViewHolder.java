/*
 * Groups the eight views of one praised-card row with the owning activity; the adapter fills these
 * fields and the holder does nothing itself.
 */
package atom.huiyou.tabmy;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the views of one praised-card row; stored as the row's tag.
 */
final class PraiseCardViewHolder {
	final MyPraiseCardActivity activity;

	TextView titleText;
	TextView userNameText;
	TextView contentText;
	TextView timeText;
	TextView praiseText;
	TextView discussText;
	TextView imageText;
	ImageView praiseImage;

	PraiseCardViewHolder(MyPraiseCardActivity activity) {
		this.activity = activity;
	}
}
