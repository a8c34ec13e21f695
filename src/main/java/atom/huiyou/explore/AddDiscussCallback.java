/*
 * Handles the server reply after a comment is posted on a blog card. It parses the returned
 * comment JSON into a new BlogDetailItem, appends it to the activity's items, raises the comment
 * count kept on the first item and refreshes the adapter.
 */
package atom.huiyou.explore;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.BlogDetailItem;

import org.json.JSONException;
import org.json.JSONObject;

class AddDiscussCallback extends ResultHandler {

	final BlogItemDetailActivity activity;
	
	AddDiscussCallback(BlogItemDetailActivity activity) {
		this.activity = activity;		
	}

	@Override
	public void onSuccess(String message) {
		try {
			JSONObject json = new JSONObject(message);
			BlogDetailItem tmp = new BlogDetailItem();
			tmp.discussId = json.getString("discussid");
			tmp.utterer = json.getString("utterer");
			// The new floor is the signed-in user's own.
			tmp.uttererId = AndroidUtils.getPreferences(activity).getString("uttererid", "");
			tmp.face = json.getString("face");
			tmp.sex = json.getString("sex");
			tmp.content = json.getString("content");
			tmp.time = json.getString("time");
			// A freshly posted comment starts with no replies attached.
			tmp.replies = null;
			activity.items.add(tmp);
			// The count is stored as a string on item 0 and round-tripped through an int, so "4"
			// becomes "5". A non-numeric value throws NumberFormatException, which the
			// JSONException catch does not cover.
			activity.items.get(0).discussCount = "" + (Integer.valueOf(activity.items.get(0).discussCount) + 1);
			activity.adapter.notifyDataSetChanged();							
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
