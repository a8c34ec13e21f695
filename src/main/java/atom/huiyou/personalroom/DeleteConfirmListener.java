/*
 * Runs when the dialog's delete button is pressed. After a network check it posts a deletequestion
 * action with the article id at the stored position, and DeleteResponseHandler handles the reply.
 */
package atom.huiyou.personalroom;

import android.content.DialogInterface;
import android.widget.Toast;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener owner;
	private final int position;

	DeleteConfirmListener(DeleteClickListener deleteClickListener, int position) {
		this.owner = deleteClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a network it only shows a toast asking the user to check it, and sends nothing.
		if (!AndroidUtils.isNetworkAvailable(owner.adapter.activity)) {
    		Toast.makeText(owner.adapter.activity, "请检查网络", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("action", "deletequestion"));
    	// The id is read at press time, so the position must still index the intended item in
    	// articleList then.
    	String articleId = owner.adapter.activity.articleList.get(position).id;
    	params.add(new BasicNameValuePair("articleid", articleId));
    	HttpRequester requester = new HttpRequester(owner.adapter.activity);
    	requester.post("http://203.0.113.10/api.php", params, new DeleteResponseHandler(this, position));
	}

}
