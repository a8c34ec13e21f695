/*
 * Shows a bottom-sheet style picker: onCreate reads a string-array resource id from the "id" extra
 * and adds one clickable TextView per entry, then a separately styled last row labelled "取消". The
 * activity is its own click listener for every row. onClick returns the tapped row's text to the
 * caller as the "selected" extra with RESULT_OK, except for the "取消" row, which just finishes with
 * no result set.
 */
package atom.huiyou.explore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.upload.DensityUtil;

public class ChoiseActivity extends Activity implements View.OnClickListener {



	private LinearLayout container;

	@Override
	public void onClick(View v) {
		// Every row added in onCreate is a TextView, so this cast holds for all views this
		// listener is attached to.
		String temp=((TextView) v).getText().toString();
		// Matches the trailing row built after the loop. A source array entry with the same text
		// would also close without a result.
		if("取消".equals(temp)){
			this.finish();
			return;
		}
		Intent intent=new Intent();
		intent.putExtra("selected", temp);
		// The caller gets the row text itself, not its index, so callers must compare against the
		// same string array they passed in.
		this.setResult(RESULT_OK,intent);
		this.finish();
		overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dailog);
		container=(LinearLayout)findViewById(R.id.dailog);
		Bundle bundle=this.getIntent().getExtras();
		// The extra must be a string-array resource id; getStringArray throws for an id of another
		// type.
		int id=bundle.getInt("id");
		String[] arry=this.getResources().getStringArray(id);
		for (int i = 0; i < arry.length; i++) {
			TextView tv = new TextView(this);

			tv.setGravity(android.view.Gravity.CENTER);// 居中对齐
			tv.setText(arry[i]);
			tv.setTextSize(15f);
			tv.setClickable(true);
			tv.setOnClickListener(this);
			if (i == 0) {
				tv.setBackgroundResource(R.drawable.textview_center);
			} else if (i == arry.length - 1) {
				tv.setBackgroundResource(R.drawable.textview_center);
			} else {
				tv.setBackgroundResource(R.drawable.textview_center);
			}
			tv.setTextColor(Color.argb(255, 0, 0, 0));
			tv.setPadding(0, 20, 20, 0);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 2px bottom margin leaves a thin gap between consecutive option rows.
			lp.setMargins(0, 0, 0, 2);
			tv.setLayoutParams(lp);
			container.addView(tv);// 把控件加入布局就OK

		}
		TextView tv=new TextView(this);
		tv.setGravity(android.view.Gravity.CENTER);// 居中对齐
		tv.setText("取消");
		tv.setTextSize(15f);
		tv.setClickable(true);
		tv.setOnClickListener(this);
		tv .setBackgroundResource(R.drawable.textview_round);
		tv.setTextColor(Color.argb(255, 255, 0, 0));
		tv.setPadding(0, 20, 20, 0);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 15px top margin sets the final row apart from the option list above it.
		lp.setMargins(0, 15, 0, 0);
		tv.setLayoutParams(lp);
		container.addView(tv);// 把控件加入布局就OK
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
