/*
 * Opens the detail screen for a tapped card with request code 1, passing the card's id, its title,
 * the blog name and its index in cards.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;

import java.util.HashMap;

class BlogMainItemClickListener implements AdapterView.OnItemClickListener {
	final BlogMainActivity activity;
	BlogMainItemClickListener(BlogMainActivity act){
		activity = act;
	}
	public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
		// Positions 0 and 1 do nothing, and position p maps to cards index p-2, so tapping
		// position 2 opens card 0.
		if (p != 0) {
			if (p != 1) {
				Intent intent = new Intent(activity, BlogItemDetailActivity.class);
				intent.putExtra("cardId", ((String) ((HashMap) activity.cards.get(p - 2)).get("cardId")).toString());
				intent.putExtra("blogName", activity.blogName);
				intent.putExtra("itemFlag", p - 2);
				intent.putExtra("itemTitle", ((String) ((HashMap) activity.cards.get(p - 2)).get("title")).toString());
				activity.startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
	    }
	}
}
