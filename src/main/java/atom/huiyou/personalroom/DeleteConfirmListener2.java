/*
 * Confirm button of the delete dialog: it checks connectivity, then posts a deletearticle action
 * and lets DeleteCallback2 update the list. DeleteClickListener2, this listener and
 * DeleteCallback2 form a chain in which each holds the one before it, so the callback can reach
 * the activity.
 */
package atom.huiyou.personalroom;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	private final Post article;
	private final int position;
	final DeleteClickListener2 deleteClick;

	DeleteConfirmListener2(DeleteClickListener2 deleteClick,
			Post article, int position) {
		this.deleteClick = deleteClick;
		this.article = article;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// When offline it shows a check-network toast and returns without sending anything.
		if (!AndroidUtils.isNetworkAvailable(deleteClick.adapter.activity)) {
			Toast.makeText(deleteClick.adapter.activity, "请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "deletearticle"));
		// The value sent as articleid comes from the post's getToken.
		params.add(new BasicNameValuePair("articleid", article.getToken()));
		HttpRequester requester = new HttpRequester(deleteClick.adapter.activity);
		String url = "http://203.0.113.1/api.php";
		// Passing this lets the callback reach the activity through deleteClick.adapter; the
		// position is passed separately and is used for the list removal.
		requester.post(url, params, new DeleteCallback2(this, position));

	}
}
