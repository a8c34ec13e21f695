/*
 * Result handler that runs the base onSuccess and then shows a deleted toast for any reply,
 * without reading what the reply contains.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class DeleteSuccessCallback extends ResultHandler {
	final PersonalRoomActivity activity;

	DeleteSuccessCallback(PersonalRoomActivity activity2) {
		activity=activity2;
	}

	@Override
	public void onSuccess(String msg) {
		super.onSuccess(msg);
		Toast.makeText(activity, "删除成功",
				Toast.LENGTH_SHORT).show();
	}
}
