/*
 * Lets the user compose a question with a title, content, emoticons and attached images, then post
 * it or keep it as a draft. onCreate wires the views and adapters, and when launched from the
 * draft box it refills the fields and image list from intent extras. imagePaths is the list shared
 * by the grid adapter, onActivityResult, saveDraft and clickSend, so each change to it is followed
 * by notifyDataSetChanged. clickSend validates, then posts text only through HttpRequester, or
 * shrinks images with compressImages and saveBitmap and hands them to FileUploader. Leaving goes
 * through exitWithConfirm, which may offer to save a draft.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.upload.FileUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QuestionCreateActivity extends BaseActivity {
	/**
	 * Directory on external storage where recompressed JPEGs are written; compressImages creates
	 * it before saveBitmap writes into it.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory()
			+ "/huiyou/cach";
	EditText contentEdit;
	EditText titleEdit;
	
	/**
	 * 添加图片部分
	 */
	LayoutInflater layoutInflater;
	private GridView imageGrid;
	ImageGridAdapter imageAdapter;
	ArrayList<String> imagePaths;
	/**
	 * Target file of a camera capture; onActivityResult for request code 2 adds it to imagePaths
	 * only if the file exists.
	 */
	File cameraFile;
	
	Context context;
	private int screenWidth;
	/**
	 * Width of one image grid cell, set in onCreate as (screenWidth - 30) / 3; a 720 px wide
	 * screen gives 230.
	 */
	int gridItemWidth;
	//表情框
	private GridView expressionGrid;
	private ExpressionGridAdapter2 expressionAdapter;
	LinearLayout expressionLayout;
	RelativeLayout uploadingLayout;
	/**
	 * True when opened from the draft box; leaving then skips the save-draft prompt.
	 */
	private boolean isDraft=false;

	
	
	
	/**
	 * Encodes the bitmap as JPEG at quality 100 in memory, then writes it into cacheDir under a
	 * name taken from the current time in milliseconds. Returns the absolute path, or null if
	 * encoding or writing fails, so callers keep the old path in that case.
	 */
	public static String saveBitmap(Bitmap bm) {
		String savePath = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if(bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)){
			File cacheFile = new File(cacheDir, "" + System.currentTimeMillis());
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(cacheFile);
				fos.write(baos.toByteArray());
				fos.close();
				// The path is set only after the write and close succeed; an IOException leaves
				// savePath null.
				savePath = cacheFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return savePath;
	}
	
	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.content);
		titleEdit = (EditText) findViewById(R.id.title);
		imageGrid = (GridView) findViewById(R.id.gridView);
		uploadingLayout = (RelativeLayout) findViewById(R.id.uploadingLayout);
		uploadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Position is 0-based but shown to the user as position + 1, so the first image reads as image
	 * 1.
	 */
	void confirmDeleteImage(final int position) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要删除第" + (position + 1) + "张图片吗？")
				.setPositiveButton("确定",
						new QuestionDeleteListener(this, position))
				.setNegativeButton("取消", new QuestionCancelListener(this))
				.show();

	}
	/**
	 * Inserts one draft_box row with type fixed to "3", the given qType and the stored user id, or
	 * an empty string if none is stored. Image paths are joined with ';', so ["/a.jpg", "/b.jpg"]
	 * is stored as "/a.jpg;/b.jpg" and an empty list as "". The database is reopened and closed on
	 * each call.
	 */
	final void saveDraft(String title,String content,String qType){
		SQLiteDatabase db =  HuiyouDb.getInstance().reopenDatabase();
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("title", title);
		values.put("type", "3");
		values.put("qType", qType);
		values.put("userId", AndroidUtils.getPreferences(this).getString("uttererid", ""));
		int size = imagePaths.size();
		String value = "";
		if(size>0){
		for(int i=0;i<size;i++){
			value += imagePaths.get(i) + ";";
		}
		// Drops the ';' added after the last path; the size > 0 guard keeps an empty string from
		// being cut.
		value = value.substring(0, value.length()-1);
		}
		values.put("pic", value);
		db.insert("draft_box", "", values);
		db.close();
		Toast.makeText(this, "已保存到草稿箱", Toast.LENGTH_SHORT).show();	
	}

	/**
	 * Replaces images wider than 600 px with a smaller copy. The first decode with
	 * inJustDecodeBounds reads only the dimensions; ratio is outWidth / 600 by integer division
	 * and inSampleSize becomes ratio + 1, so a 1300 px wide image gives ratio 2 and sample size 3.
	 * The array is changed in place and also returned.
	 */
	public static String[] compressImages(String[] paths) {
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		int len = paths.length;
		for (int i = 0; i < len; i++) {
			Bitmap bitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(paths[i], options);
			// Below 600 px width the ratio is 0 and the original path is kept.
			int ratio=options.outWidth/600;
			if(ratio>=1){
				options.inSampleSize = ratio+1;
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(paths[i], options);
				String savePath = saveBitmap(bitmap);
				if (savePath != null) {
					paths[i] = savePath;
				}
			}
		}
		return paths;
	}
	/**
	 * Acts only in draft mode: returns the draft's id from the launch intent with result code 1
	 * and finishes; otherwise it does nothing.
	 */
	final void finishWithDraftId(){
		if(isDraft){
		Intent intent = new Intent();
		intent.putExtra("id", getIntent().getStringExtra("id"));
		setResult(1,intent);
		finish();
	}
	}
	/**
	 * Focuses the title and toggles the soft keyboard; onCreate calls it so typing can start at
	 * once.
	 */
	private void showKeyboard(){
		// 显示键盘
		titleEdit.setFocusable(true);
		titleEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
	}
	private void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}
	private void showSaveDraftDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setPositiveButton("确定", new QuestionSaveConfirmListener(this));
		b.setNegativeButton("取消", new QuestionExitListener(this));
		b.setTitle("提示");
		b.setMessage("要保存到草稿箱吗？");
		final AlertDialog d = b.create();
		d.show();
	}
	/**
	 * A new question finishes at once when both title and content are empty after tag conversion,
	 * and otherwise asks whether to save a draft. A question opened from a draft finishes without
	 * asking. Both finishing paths play the right_in/right_out transition.
	 */
	private void exitWithConfirm() {
		if(!isDraft){
			String content = ExpressionUtil.toTagString(contentEdit);
			String title = ExpressionUtil
					.toTagString(titleEdit);
			if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title)) {
				finish();
				overridePendingTransition(R.anim.right_in,
						R.anim.right_out);
			} else {
				this.showSaveDraftDialog();
			}
		}else{
			finish();
			overridePendingTransition(R.anim.right_in,
					R.anim.right_out);
		}
		
	}

	/**
	 * Opening the emoticon panel hides the keyboard so the two do not cover each other; closing
	 * uses INVISIBLE, which keeps the panel's space, unlike the GONE set in onCreate.
	 */
	public void clickExpression(View v) {
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.INVISIBLE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			this.hideKeyboard();
		}
	}

	public void clickGoBack(View v) {
		this.exitWithConfirm();
	}

	/**
	 * Listeners are attached after show and each one gets the dialog so it can dismiss it.
	 */
	public void clickPicture(View v) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		View view = layoutInflater.inflate(R.layout.shejiao_dialog, null);
		Button camera = (Button) view.findViewById(R.id.camera);
		Button gallery = (Button) view.findViewById(R.id.gallery);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		build.setView(view);
		AlertDialog dialog = build.create();
		dialog.show();
		camera.setOnClickListener(new QuestionCameraListener(this, dialog));
		gallery.setOnClickListener(new QuestionPickImageListener(this, dialog));
		cancle.setOnClickListener(new DialogDismissListener(this,dialog));
	}

	/**
	 * Checks run in this order: empty content, empty title, content over 100 characters, no
	 * network. The length is counted on the tag string, so emoticon tags count toward the limit.
	 * Without a network it takes the exit path, which may offer a draft. Otherwise it shows the
	 * uploading overlay and submits.
	 */
	public void clickSend(View v) {
		String content = ExpressionUtil.toTagString(contentEdit);
		String title = titleEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
		} else if (content.length() > 100) {
			Toast.makeText(this, "内容不能超过100个字", Toast.LENGTH_SHORT).show();
		} else if (!AndroidUtils.isNetworkAvailable(this)) {
			this.exitWithConfirm();
		} else {
			uploadingLayout.setVisibility(View.VISIBLE);
			this.hideKeyboard();
			expressionLayout.setVisibility(View.GONE);
			int size = imagePaths.size();
			String[] paths = null;
			if (size > 0) {
				paths = new String[size];
				for (int i = 0; i < size; i++) {
					paths[i] = imagePaths.get(i);
				}
			}
			// Without images the form is posted with content, title and the launch intent's type,
			// and QuestionPublishHandler gets the response.
			if (paths == null) {
				HttpRequester re = new HttpRequester(this);
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("content", content));
				pairs.add(new BasicNameValuePair("title", title));
				pairs.add(new BasicNameValuePair("type", this.getIntent()
						.getStringExtra("type")));
				re.post("http://203.0.113.10/createQuestion.php?submit=1", pairs,
						new QuestionPublishHandler(this));

			} else {
				// Images are shrunk first; the same fields go to the uploader as a map, with files
				// under the field name filenames[] and the saved header. The callback is set
				// before the upload starts so that results reach QuestionUploadListener.
				paths = compressImages(paths);
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", getIntent().getStringExtra("type"));
				map.put("title", title);
				map.put("content", content);
				FileUploader.getInstance().setCallback(
						new QuestionUploadListener(this));
				FileUploader.getInstance().uploadPaths(paths, "filenames[]",
						"http://203.0.113.10/createQuestion.php?submit=1", map,
						AndroidUtils.getSavedHeader(this));
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns the whole selection as one ';'-joined string, which replaces
		// imagePaths, while null or empty clears the list. Request 2 is a camera capture that is
		// appended and passed to the media scanner so it shows up in the gallery. Request 1 with
		// null data and any other code are ignored.
		if (requestCode == 1 && data != null) {
			String paths = data.getStringExtra("picturePaths");
			if (paths == null || paths.equals("")) {
				imagePaths.clear();
				imageAdapter.notifyDataSetChanged();
				return;
			}
			imagePaths.clear();
			if (paths.contains(";")) {
				String[] pathArray = paths.split(";");
				for (int i = 0; i < pathArray.length; i++) {
					imagePaths.add(pathArray[i]);
				}
			} else {
				imagePaths.add(paths);
			}
			imageAdapter.notifyDataSetChanged();
		} else if (requestCode == 2) {
			if (cameraFile != null && cameraFile.exists()) {
				imagePaths.add(cameraFile.getAbsolutePath());
				imageAdapter.notifyDataSetChanged();
				MediaScannerConnection.scanFile(this,
						new String[] { cameraFile.getAbsolutePath() }, null,
						null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the uploading overlay without leaving; the next press goes through
		// exitWithConfirm.
		if (uploadingLayout.isShown()) {
			uploadingLayout.setVisibility(View.GONE);
			return;
		}
		this.exitWithConfirm();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.explore_create_question);
		initViews();
		this.showKeyboard();
		uploadingLayout.setOnClickListener(new EmptyClickListener(this));
		screenWidth = AndroidUtils.getScreenSize(this)[0];
		gridItemWidth = (screenWidth - 30) / 3;
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		context = this;
		imagePaths = new ArrayList<String>();
		imageAdapter = new ImageGridAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		imageGrid
				.setOnItemClickListener(new QuestionImageItemClickListener(this));
		
		// 表情框
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionGrid = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionGridAdapter2(this);
		expressionGrid.setAdapter(expressionAdapter);
		expressionLayout.setVisibility(View.GONE);
		expressionGrid
				.setOnItemClickListener(new QuestionPhotoItemClickListener(this));
		contentEdit.setOnClickListener(new QuestionHideTipListener(this));
		// A "come" extra of "draft_box" turns on draft mode and restores content, title and
		// images; the pic extra is split on ';' in the same format saveDraft writes.
		String come = this.getIntent().getStringExtra("come");
		if(come!=null&&come.equals("draft_box")){
			isDraft=true;
			String content = this.getIntent().getStringExtra("content");
			if(!TextUtils.isEmpty(content)){
				contentEdit.setText(content);
				ExpressionUtil.insertExpression(contentEdit, context,-1);
			}
			String title = this.getIntent().getStringExtra("title");
			if(!TextUtils.isEmpty(title)){
				titleEdit.setText(title);
				// Puts the cursor at the end of the restored title.
				titleEdit.setSelection(title.length());
			}
			String pic = this.getIntent().getStringExtra("pic");
			if(!TextUtils.isEmpty(pic)){
				if(pic.contains(";")){
					String[] pics=pic.split(";");
					int c=pics.length;
					for(int i=0;i<c;i++){
						imagePaths.add(pics[i]);
					}
				}
				else{
					imagePaths.add(pic);
				}
				imageAdapter.notifyDataSetChanged();
			}
		}
	}
}
