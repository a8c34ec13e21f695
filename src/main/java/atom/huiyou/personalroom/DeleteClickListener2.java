/*
 * Delete button handler that asks the adapter to show its confirmation dialog. It wires in a
 * DeleteConfirmListener2 for the same article and position, so nothing is sent until the user
 * confirms.
 */
package atom.huiyou.personalroom;

import android.view.View;

import atom.huiyou.model.Post;

class DeleteClickListener2 implements View.OnClickListener {
	private final Post article;
	private final int position;
	final StatusAdapter adapter;

	DeleteClickListener2(StatusAdapter adapter, Post article, int position) {
		this.adapter = adapter;
		this.article = article;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.showDeleteDialog(new DeleteConfirmListener2(this, article,
				position));
	}
}
