/*
 * Shows a short success toast when the praise request returns, without reading the response; the
 * row's praise state was already changed locally.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class PraiseCallback extends ResultHandler{

	final PraiseClickListener parent;

	PraiseCallback(PraiseClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(String response) {
		Toast.makeText(parent.adapter.activity, "成功", Toast.LENGTH_SHORT).show();
	}

}
