/*
 * Shows the user's pictures in a three-column grid. onCreate works out the column width, binds
 * PictureGridAdapter and posts to the getpic endpoint, handing the activity to
 * PictureListCallback.
 */
package atom.huiyou.tabmy;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;

import java.util.ArrayList;

public class MyPictureActivity extends BaseActivity {
	ArrayList pictures;
	PictureGridAdapter pictureAdapter;
	private GridView pictureGrid;
	private float density;
	int columnWidth;

	private void loadPictures() {
		// 查询图片列表
		HttpRequester requester = new HttpRequester(this);
		requester.postUrl("http://203.0.113.10/api.php?action=getpic",
				new PictureListCallback(this));
	}

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void clickGoBack(View ev) {
		goBack();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmy_mypicture);

		density = getResources().getDisplayMetrics().density;
		int[] dimen = AndroidUtils.getScreenSize(this);
		// Three columns share the width left after 12dp of spacing, e.g. 1080px at density 3 gives
		// (1080 - 36) / 3 = 348px.
		columnWidth = (int) ((dimen[0] - 12 * density) / 3);

		pictureGrid = (GridView) findViewById(R.id.gridView);
		// Created before the adapter and the request so that both find an empty list.
		pictures = new ArrayList();
		pictureAdapter = new PictureGridAdapter(this);
		pictureGrid.setAdapter(pictureAdapter);
		loadPictures();

		pictureGrid.setOnItemClickListener(new PictureItemClickListener(this));
	}
}
