/*
 * Result handler for a praise request that shows a success toast for any reply, without checking
 * its errorcode.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class PraiseCallback extends ResultHandler {
	final PraiseClickListener praiseListener;

	PraiseCallback(PraiseClickListener praiseListener) {
		this.praiseListener = praiseListener;
	}

	@Override
	public void onSuccess(String res) {
		Toast.makeText(praiseListener.adapter.activity, "成功",
				Toast.LENGTH_SHORT).show();
	}
}
