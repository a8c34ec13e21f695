/*
 * Opens BlogItemDetailActivity for a tapped praised card, passing its cardId, its index and its
 * title, and waits for a result under request code 1.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.explore.BlogItemDetailActivity;

/**
 * 我的赞过卡片ListView Item点击事件
 */
class PraiseCardItemClickListener implements AdapterView.OnItemClickListener{

	final MyPraiseCardActivity activity;
	
	PraiseCardItemClickListener(MyPraiseCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the list header
		if(position==0) return;
		Intent intent = new Intent(activity, BlogItemDetailActivity.class);
		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Items sit one place behind the list positions because of the header, so position 3 reads
		// items.get(2).
		intent.putExtra("cardId", activity.items.get(position-1).get("cardId").toString());
		// itemFlag is the zero-based index into items, not the list position.
		intent.putExtra("itemFlag", (position-1));
		intent.putExtra("itemTitle", activity.items.get(position-1).get("title").toString());
		activity.startActivityForResult(intent, 1);
	}

}
