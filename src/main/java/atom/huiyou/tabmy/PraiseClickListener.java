/*
 * Click handler for a row's praise button. It toggles the praise state locally, refreshes the
 * list, then posts the praise request for the row's article; PraiseCallback only reports success.
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.model.Post;
import atom.huiyou.http.HttpRequester;

/**
 * 点赞事件监听
 */
class PraiseClickListener implements View.OnClickListener {

	final PraiseListAdapter adapter;

	private final int position;

	PraiseClickListener(final PraiseListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	
	}

	@Override
	public void onClick(View v) {

		if (!AndroidUtils.isNetworkAvailable(adapter.activity)) {
			return;
	
		}

		Post item = ((Post) adapter.activity.items.get(position));
		// getAddress holds the praised flag ("1" means praised) and getPhone the praise count, as
		// bindItem draws them. Example: an unpraised row with count "4" becomes "1" and "5"; a
		// second tap gives back "" and "4". A non-numeric count throws before the request is sent.
		if ("1".equals(item.getAddress())) {

			item.setAddress("");
			item.setPhone((Integer.valueOf(item.getPhone()) - 1) + "");

		} else {

			item.setAddress("1");
			item.setPhone((Integer.valueOf(item.getPhone()) + 1) + "");

		}
		adapter.activity.adapter.notifyDataSetChanged();

		String url = "http://203.0.113.10/"
				+ "api.php?action=praise&articleid="
				+ ((Post) adapter.activity.items.get(position)).getToken();

		new HttpRequester(adapter.activity).postUrl(url, new PraiseCallback(this));
	}
}
