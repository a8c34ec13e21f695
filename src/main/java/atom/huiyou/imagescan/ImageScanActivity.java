/*
 * Entry screen of the image picker. A background ScanTask reads the media store and groups image
 * paths by folder in folderMap; when ScanHandler receives message 1, the grid shows one cell per
 * folder. Tapping a folder opens ImagePickActivity with the current selection. Its result either
 * ends this screen with result code 1 and the chosen paths, or only updates selectedPaths so the
 * next folder opened restores them. folderMap, folders, adapter and progressDialog are shared with
 * the helper classes in the package.
 */
package atom.huiyou.imagescan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageScanActivity extends BaseActivity {
	GridView gridView;
	
	ProgressDialog progressDialog;
	
	/**
	 * Maps folder name to its list of image paths; ScanTask fills it on its own thread, and
	 * ScanHandler reads it after the finish message.
	 */
	HashMap folderMap = new HashMap();
	
	List folders = new ArrayList();
	
	FolderAdapter adapter;

	// 已有被选择的图片，格式为/sdcard/DCIM/Cameral4554.jpg;/sdcard/DCIM/Cameral4554.jpg
	String selectedPaths = "";

	/**
	 * Bound to the looper of the thread that constructs the activity, so ScanTask's finish message
	 * is handled there.
	 */
	Handler handler = new ScanHandler(this);

	/**
	 * 将文件夹信息封装进ImageFolder并添加进集合
	 * 
	 * @param imageFolderMap 文件夹和文件路径的映射关系 
	 * @return 文件夹集合
	 */
	final List buildFolderList(HashMap imageFolderMap) {
		// An empty map yields a new empty list, giving the grid no cells.
		if (imageFolderMap.size() != 0) {
			ImageFolder mi = null;
			List folders = new ArrayList();
			Iterator iter = imageFolderMap.entrySet().iterator();
			// 逐个遍历每一个文件夹
			while (iter.hasNext()) {
				mi = new ImageFolder();
				Map.Entry entry = (Map.Entry) iter.next();
				String folderName = (String) entry.getKey();
				// Each list has at least one path, since ScanTask creates it with one. Its last
				// entry, the newest by modification time, becomes the cover.
				List imagePaths = (List) entry.getValue();
				mi.setFolderName(folderName);
				mi.setCount(imagePaths.size());
				// List.get方法取出的为Object对象，需要强制转换
				mi.setCoverPath((String) imagePaths.get(imagePaths
						.size() - 1));
				folders.add(mi);
			}
			return folders;
		} else {
			return new ArrayList();
		}
	}

	/**
	 * 启动新的线程遍历文件夹
	 */
	private void startScan() {
		String sdcard = Environment.getExternalStorageState();
		// Without mounted storage no scan runs and the progress dialog is never shown.
		if (!sdcard.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储",
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = ProgressDialog.show(this, null,
					"正在加载...");
			new Thread(new ScanTask(this)).start();
		}
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void clickGoBack(View view) {
		finishWithAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10) { // 点击确定
			// Result code 10 from ImagePickActivity forwards the chosen paths to this activity's
			// caller with code 1 and closes.
			setResult(1, data);// 返回主界面
			finish();
		} else if (resultCode == 20) { // 点击返回
			// Code 20 keeps this screen open and remembers the selection for the next folder
			// opened.
			selectedPaths = data
					.getStringExtra("picturePaths");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagescan);
		// 获取已有的被选中的图片
		Intent intent = getIntent();
		// May be null when the caller sends no extra; ImagePickActivity treats null like an empty
		// selection.
		selectedPaths = intent.getStringExtra("picturePaths");
		gridView = (GridView) findViewById(R.id.main_grid);
		startScan();// 启动新线程遍历文件夹
		gridView.setOnItemClickListener(new FolderClickListener(this));
	}
}
