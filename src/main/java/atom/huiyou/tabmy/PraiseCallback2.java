/*
 * Shows a short toast after the praise request returns; the response body is ignored.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class PraiseCallback2 extends ResultHandler{
	final PraiseClickListener2 clickListener;
	
	PraiseCallback2(PraiseClickListener2 clickListener){
		this.clickListener=clickListener;
	}

	@Override
	public void onSuccess(String result) {
		Toast.makeText(clickListener.adapter.activity, "成功", Toast.LENGTH_SHORT).show();
	}
	
}
