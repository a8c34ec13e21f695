/*
 * Common base for the app's activities. On creation it records the display width and height,
 * creates a ProgressDialog and registers itself in MyApplication.activities; on destroy it removes
 * itself again. back(View) closes the screen with a slide-right transition.
 */
package atom.huiyou.explore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import atom.huiyou.R;
import atom.huiyou.huiyou.MyApplication;

public class BaseActivity extends Activity {
	public int ScreenW = 0, ScreenH = 0;
	public View menuTop,menuBody;
	
	public ProgressDialog progressDialog;
	
	/**
	 * overridePendingTransition runs right after finish so that right_in and right_out replace the
	 * default closing transition.
	 */
	public void back(View view){
		finish();
		overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The size is read once here, so ScreenW and ScreenH keep the display size from creation
		// time.
		ScreenW = wm.getDefaultDisplay().getWidth();
		ScreenH = wm.getDefaultDisplay().getHeight();
		
		progressDialog=new ProgressDialog(this);
		
		// 将activity添加到栈
		MyApplication app = (MyApplication) getApplicationContext();
		MyApplication.activities.add(this);
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	
		// 将activity从栈清除
		MyApplication app = (MyApplication) getApplicationContext();
		MyApplication.activities.remove(this);
	}
}
