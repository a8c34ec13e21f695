/*
 * Handles the server's reply to deleting a card. It reaches PersonalRoomActivity through
 * owner.parent.adapter.activity. On errorcode 200 it removes the entry at position from itemMaps
 * and refreshes the card list. Any other code or unparsable JSON shows a failure toast and leaves
 * the list as it is.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

	class DeleteCallback extends ResultHandler {
		/**
		 * Index into itemMaps, captured when the callback was made.
		 */
		private final int position;
		final DeleteCardConfirmListener owner;

		DeleteCallback(DeleteCardConfirmListener owner, int position) {
			super();
			this.owner = owner;
			this.position = position;
		}

		@Override
		public void onSuccess(String result) {

			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("errorcode") == 200) {
					Toast.makeText(owner.parent.adapter.activity, "删除成功", Toast.LENGTH_SHORT).show();
					// Later entries shift down by one. A position recorded before an earlier
					// removal would now point at a different card.
					owner.parent.adapter.activity.itemMaps.remove(position);
					owner.parent.adapter.activity.cardAdapter
							.notifyDataSetChanged();
				} else {
					Toast.makeText(owner.parent.adapter.activity, "删除失败",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				Toast.makeText(owner.parent.adapter.activity, "删除失败", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
		}

	}
