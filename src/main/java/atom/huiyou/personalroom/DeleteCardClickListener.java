/*
 * Click handler for a card's delete label: it asks the activity to show its delete dialog and
 * passes a confirm listener that carries the same row position.
 */
package atom.huiyou.personalroom;

import android.view.View;

class DeleteCardClickListener implements View.OnClickListener {

	final ArticleCardAdapter adapter;

	/**
	 * Fixed at bind time; it indexes the activity's itemMaps.
	 */
	private final int position;

	DeleteCardClickListener(ArticleCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.activity
				.showDeleteDialog(new DeleteCardConfirmListener(this, position));
	}

}
