/*
 * Shows a short success toast (成功) on the activity once the collect request succeeds, without
 * reading the response body.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class CollectResponseHandler extends ResultHandler {

	final CollectClickListener owner;

	CollectResponseHandler(CollectClickListener collectClickListener) {
		this.owner = collectClickListener;
		
	}

	@Override
	public void onSuccess(String content) {
		Toast.makeText(owner.adapter.activity, "成功", Toast.LENGTH_SHORT).show();
	}

}
