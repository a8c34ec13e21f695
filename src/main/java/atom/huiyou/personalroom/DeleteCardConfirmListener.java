/*
 * Runs when the delete dialog is confirmed. Without a network it only shows a toast; otherwise it
 * posts a deletecard action with the card's article id and hands the reply to a DeleteCallback
 * built with this listener and the position.
 */
package atom.huiyou.personalroom;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;

class DeleteCardConfirmListener implements DialogInterface.OnClickListener {

	final DeleteCardClickListener parent;

	private final int position;

	DeleteCardConfirmListener(DeleteCardClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!AndroidUtils.isNetworkAvailable(parent.adapter.activity)) {
			Toast.makeText(parent.adapter.activity, "请检查网络",
					Toast.LENGTH_SHORT).show();
		} else {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("action", "deletecard"));
			// The id is read from itemMaps at confirm time, so the position must still point at
			// the same card; a list change between showing the dialog and confirming would pick
			// another entry or go out of range.
			params.add(new BasicNameValuePair("articleid",
					(parent.adapter.activity.itemMaps.get(position).get("cardId"))
							.toString()));
			new HttpRequester(parent.adapter.activity).post(
					"http://203.0.113.1/api.php", params, new DeleteCallback(this,
							position));
		}

	}
}
