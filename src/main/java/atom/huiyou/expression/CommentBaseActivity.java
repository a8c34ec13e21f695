/*
 * Base activity for screens with a comment input bar and an emoji panel. A subclass sets a layout
 * holding the expected ids and then calls initViews, which binds the fields and wires the
 * listeners that read them. The button handlers switch between the soft keyboard and the panel, so
 * only one of them covers the input at a time.
 */
package atom.huiyou.expression;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

public class CommentBaseActivity extends BaseActivity {

	public EditText discussEdit;
	public LinearLayout expressionLayout;
	public RelativeLayout discussLayout;

	private ImageView sendImageButton;
	private GridView expressionGrid;
	private ExpressionAdapter expressionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		// Uses discussEdit's window token, so initViews must already have run.
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(discussEdit.getWindowToken(), 0);
	}

	/**
	 * vi shows or hides the comment bar, and ev clears its text in either case. Hiding dismisses
	 * the keyboard first.
	 */
	public void setDiscussVisible(boolean vi, boolean ev) {
		if (vi == true) {

			discussLayout.setVisibility(View.VISIBLE);
			if (ev == true)
				discussEdit.setText("");
		} else {

			hideKeyboard();
			discussLayout.setVisibility(View.GONE);
			if (ev == true)
				discussEdit.setText("");
		}
	}

	public void clickUserDiscussBut(View v) {
		
		expressionLayout.setVisibility(View.GONE);
	}

	/**
	 * isShown is also false when an ancestor is hidden, so in that case this call makes the panel
	 * visible.
	 */
	public void clickUserDiscussExpressionBut(View v) {
		// 表情是否正显示.
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			// 隐藏键盘.
			hideKeyboard();
		}
	}

	public void clickSendImgBut(View v) {
		
	}

	/**
	 * Call this after the content view is set, because every lookup reads that layout. The panel
	 * starts hidden. sendImageButton is looked up only when requested and otherwise stays null.
	 */
	public void initViews(boolean showSendImageBut) {

		discussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		discussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);

		discussEdit = (EditText) findViewById(R.id.userDiscussEdit);

		discussEdit.setOnClickListener(new HideExpressionClickListener(this));
		if (showSendImageBut) {
			sendImageButton = (ImageView) findViewById(R.id.sendImgBtn);
			sendImageButton.setVisibility(View.VISIBLE);
		}

		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionLayout.setVisibility(View.GONE);

		expressionGrid = (GridView) findViewById(R.id.expressionGridView);

		expressionAdapter = new ExpressionAdapter(this);
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid.setOnItemClickListener(new ExpressionItemClickListener(
				this));

	}

}
