/*
 * Shows one folder's images in a grid and lets the user toggle them, keeping a selection that can
 * also hold images from other folders. onCreate receives the folder's paths and the prior
 * selection as a semicolon-joined string. restoreSelection marks matches in checkedFlags and keeps
 * unmatched paths in extraPaths. On leaving, buildPicturePaths joins extra and checked paths
 * again; confirming returns result code 10, while going back returns 20 so the caller only keeps
 * the selection. checkedFlags is shared with the adapter and click listener, and selectedCount
 * drives the confirm label.
 */
package atom.huiyou.imagescan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends BaseActivity {
	private GridView gridView;
	TextView confirmButton;
	ImagePickAdapter adapter;
	// 已选择文件的状态，1表示已选，其他表示未选
	int[] checkedFlags;
	// 已选择的图片数量
	int selectedCount;
	private List pickPaths = new ArrayList<String>();
	private ArrayList extraPaths;

	/**
	 * 重置选中状态
	 */
	private void restoreSelection() {
		Intent extraIntent = getIntent();
		String picturePaths = extraIntent.getStringExtra("picturePaths");
		// 如果传递过来的图片不为空
		if (picturePaths != null && !picturePaths.equals("")) {
			String paths[];
			// 如果有多张图片被选中
			if (picturePaths.contains(";")) {
				paths = picturePaths.split(";");
				// Counts every stored path, including those from other folders, so the label
				// matches what buildPicturePaths returns. Example: "a;b;x" with this folder
				// holding a and b sets flags for a and b, puts x in extraPaths and shows "确定(3)".
				selectedCount = paths.length;
				for (int i = 0; i < paths.length; i++) {
					boolean notFind = true;
					for (int j = 0; j < pickPaths.size(); j++) {
						if (paths[i].equals(pickPaths.get(j))) {
							checkedFlags[j] = 1;
							notFind = false;
							break;
						}
					}
					// 如果有从别的文件夹里选的图片
					if (notFind) {// 没有找到，从外部添加
						extraPaths.add(paths[i]);
					}
				}
			} else { // 只有一张图片被选中
				selectedCount = 1;
				boolean notFind = true;
				for (int j = 0; j < pickPaths.size(); j++) {
					String path = (String) pickPaths.get(j);
					if (path.equals(picturePaths)) {
						checkedFlags[j] = 1;
						notFind = false;
						break;
					}
				}
				// 如果有从别的文件夹里选的图片
				if (notFind) {// 外部添加
					extraPaths.add(picturePaths);
				}
			}
			confirmButton.setText("确定(" + selectedCount + ")");
			// Redraws so the restored checkmarks appear.
			adapter.notifyDataSetChanged();
		} else {
			selectedCount = 0;
			confirmButton.setText("确定(0)");
		}
	}

	/**
	 * 生成被选择的文件列表
	 * 
	 * @return 返回被选择的文件列表
	 */
	private String buildPicturePaths() {
		StringBuffer pathBuffer = new StringBuffer();
		int count = 0;
		// 遍历被选中的图片
		for (int i = 0; i < pickPaths.size(); i++) {
			// Checked paths come out in grid order, each followed by a semicolon, and the final
			// one is cut off below.
			if (checkedFlags[i] == 1) {
				pathBuffer.append((String) pickPaths.get(i) + ";");
				count++;
			}
		}
		// 如果有从外部添加的
		String extraPaths = "";
		if (this.extraPaths.size() > 0) {
			for (int i = 0; i < this.extraPaths.size(); i++) {
				extraPaths += (String) this.extraPaths.get(i) + ";";
			}
			// 去掉多于的分号
			extraPaths = extraPaths.substring(0, extraPaths.length() - 1);
		}
		String picturePaths = "";
		if (count > 0) {
			picturePaths = pathBuffer.toString();
			picturePaths = picturePaths.substring(0,
					picturePaths.length() - 1);
			if (!extraPaths.equals("")) {
				// Extra paths go first: extras [x] with a and b checked give "x;a;b". With nothing
				// checked the result is the extras alone, and with neither it is "".
				picturePaths = extraPaths + ";" + picturePaths;
			}
		} else {
			picturePaths = extraPaths;
		}
		return picturePaths;
	}

	/**
	 * 保存结果并关闭窗口
	 */
	private void finishWithResult() {
		String picturePaths = buildPicturePaths();
		Intent intent = new Intent();
		intent.putExtra("picturePaths", picturePaths);
		// Result code 20 makes ImageScanActivity keep this selection without closing; clickSure
		// uses 10 instead.
		setResult(20, intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void clickGoBack(View view) {
		finishWithResult();
	}

	public void clickSure(View view) {
		String picturePaths = buildPicturePaths();
		Intent intent = new Intent();
		intent.putExtra("picturePaths", picturePaths);
		// Code 10 makes ImageScanActivity return this selection as its own result and close.
		setResult(10, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagescan_show_image_activity);
		confirmButton = (TextView) findViewById(R.id.clickSure);
		gridView = (GridView) findViewById(R.id.child_grid);
		// 获取父视图传递过来的文件列表
		Intent extraIntent = getIntent();
		List imagePathList = extraIntent
				.getStringArrayListExtra("data");
		// Copies in reverse of the received order; ScanTask lists each folder oldest first, so the
		// newest image appears first here.
		for (int i = imagePathList.size() - 1; i >= 0; i--) {
			pickPaths.add((String) imagePathList.get(i));
		}
		// One flag per grid position, shared with the adapter so toggles show after
		// notifyDataSetChanged.
		checkedFlags = new int[pickPaths.size()];
		adapter = new ImagePickAdapter(this, pickPaths,
				gridView, checkedFlags);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PickItemClickListener(this));

		// 用户手动从其它文件夹里选的图片列表，不在父视图图片列表里
		extraPaths = new ArrayList<String>();
		// Must come last, because it uses checkedFlags, the adapter, confirmButton and extraPaths.
		restoreSelection();
	}

}
