/*
 * A menu of three kinds of praised content. Each item opens a list activity with a "path" extra
 * holding the getallpraise URL for type article, blogcard or question. The back button and
 * clickGoBack both finish with the slide-right animation.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

public class MyPraise extends BaseActivity{

	private void goBack(){
		finish();
		this.overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}
	public void clickGoBack(View v) {
		goBack();
	}

	public void clickSettingsItem(View v) {
		Intent intent = null;
		// An unmatched view id leaves intent null, so nothing is started.
		switch (v.getId()) {
		case R.id.item1:// 我赞过的汇友
			intent = new Intent(this, MyPraiseHuiYuActivity.class);
			intent.putExtra("path",
					"http://203.0.113.10/api.php?action=getallpraise&type=article");
			break;
		case R.id.item2:// 我赞过的名片
			intent = new Intent(this, MyPraiseCardActivity.class);
			intent.putExtra("path",
					"http://203.0.113.10/api.php?action=getallpraise&type=blogcard");
			break;
		case R.id.item3:// 我赞过的话题
			intent = new Intent(this, MyPraiseQuestionActivity.class);
			intent.putExtra("path",
					"http://203.0.113.10/api.php?action=getallpraise&type=question");
			break;
		}
		if(intent!=null){
			startActivity(intent);
			this.overridePendingTransition(R.anim.left_in,R.anim.left_out);
		}
	}
	
	@Override
	public void onBackPressed() {
		goBack();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmy_praise);
	}
}
