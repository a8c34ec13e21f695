/*
 * Toggles praise on a post. It flips the local state and count first, so the list redraws before
 * the server answers, and then sends the praise request by article token.
 */
package atom.huiyou.personalroom;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;

class PraiseClickListener implements View.OnClickListener {
	private final int position;
	final StatusAdapter adapter;

	PraiseClickListener(StatusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// When offline the click does nothing, not even a toast.
		if(AndroidUtils.isNetworkAvailable(adapter.activity)){
			Post postInfo = adapter.activity.huiYuList.get(position);
			// Here address holds the praised flag and phone holds the count as a string. When the
			// flag is "1", the flag is cleared and a count of 5 becomes 4; otherwise the flag is
			// set to "1" and 5 becomes 6.
			if("1".equals(postInfo.getAddress())){
				postInfo.setAddress("");
				// Integer.valueOf throws NumberFormatException if the stored count is not numeric.
				postInfo.setPhone(Integer.valueOf(postInfo.getPhone())-1+"");
			}else{
				postInfo.setAddress("1");
				postInfo.setPhone(Integer.valueOf(postInfo.getPhone())+1+"");
			}
			adapter.activity.huiYuAdapter.notifyDataSetChanged();
			String url = "http://203.0.113.1/api.php?action=praise&articleid="
					+ adapter.activity.huiYuList.get(position)
							.getToken();
			HttpRequester requester = new HttpRequester(adapter.activity);
			requester.postUrl(url, new PraiseCallback(this));

		}
	}
}
