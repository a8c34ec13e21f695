/*
 * Shows the protocol layout. Both the back button handler and the system back key finish the
 * screen with the right-slide exit animation.
 */
package atom.huiyou.tabmy;

import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

public class MyProtocolActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_protocol_activity);
	}

	@Override
	public void back(View v) {
		closeActivity();
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void onBackPressed() {
		closeActivity();
	}
}
