/*
 * Opens the activity's delete confirmation dialog when a question's delete link is tapped, passing
 * it a DeleteConfirmListener bound to the same position.
 */
package atom.huiyou.personalroom;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	private final int position;
	final PersonalQuestionAdapter adapter;
	
	DeleteClickListener(PersonalQuestionAdapter questionAdapter, int position) {
		this.adapter = questionAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 显示对话框
		adapter.activity.showDeleteDialog(new DeleteConfirmListener(this, position));
	}

}
