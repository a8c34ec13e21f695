/*
 * Composes a new card for a blog: a title, a content field that can hold inserted expressions, and
 * a grid of attached image paths. Images come from a gallery result, which replaces the list, or a
 * camera result, which adds to it. A draft reopened from the draft box refills all three fields
 * from Intent extras. clickSend checks the input, then posts plain form fields when there are no
 * images, or compresses the images and hands them to FileUploader. Leaving with unsaved text
 * offers to store it in the local draft_box table, with the image paths joined by semicolons.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.util.image.ImageCompressor;
import atom.huiyou.upload.FileUploader;
import atom.huiyou.expression.ExpressionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CardCreateActivity extends BaseActivity {
	private GridView imageGrid;
	RelativeLayout uploadingLayout;
	EditText titleEdit;
	EditText contentEdit;
	LinearLayout expressionLayout;
	private GridView expressionGrid;
	CardImageAdapter imageAdapter;
	private ExpressionGridAdapter expressionAdapter;
	/**
	 * Image file paths in display order, read by saveDraft and clickSend and changed by
	 * onActivityResult and the draft restore in onCreate.
	 */
	ArrayList imagePaths;
	/**
	 * True only when the activity was opened with come set to draft_box; exitWithConfirm then
	 * closes without offering to save again.
	 */
	private boolean isDraft;
	LayoutInflater inflater;
	/**
	 * Result 2 uses this only when it is non-null and the file exists.
	 */
	File cameraFile;
	Context context;
	private int screenWidth;
	/**
	 * Side length of one grid cell, computed in onCreate from the screen width.
	 */
	int imageSize;

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.content);
		contentEdit.setHint("帖子内容");
		((TextView) findViewById(R.id.titleText)).setText("发表帖子");
		titleEdit = (EditText) findViewById(R.id.title);
		imageGrid = (GridView) findViewById(R.id.gridView);
		uploadingLayout = (RelativeLayout) findViewById(R.id.uploadingLayout);
		uploadingLayout.setVisibility(View.GONE);
	}

	/**
	 * The message shows a 1-based number, so position 0 reads as the first image, while the
	 * removal listener gets the 0-based position.
	 */
	final void confirmDeleteImage(int position) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage((new StringBuilder()).append("确定要删除第")
						.append(position + 1).append("张图片吗？").toString())
				.setPositiveButton("确定",
						new CardCreateRemoveImageListener(this, position))
				.setNegativeButton("取消", new CardCreateNoOpDialogListener(this))
				.show();
	}

	final void saveDraft(String drawtitle, String drawcontent, String blogId) {
		// Reopens the shared database and closes it again after the single insert.
		SQLiteDatabase sdb = HuiyouDb.getInstance().reopenDatabase();
		ContentValues values = new ContentValues();
		values.put("content", drawcontent);
		values.put("title", drawtitle);
		values.put("blogid", blogId);
		values.put("type", "2");
		// The user id comes from preferences and is empty when none is saved.
		values.put(
				"userId",
				AndroidUtils.getPreferences(this).getString("uttererid", ""));
		String s = "";
		// Each path is followed by a semicolon and the last one is then cut off: a.jpg and b.jpg
		// give a.jpg;b.jpg, and no images give an empty string. onCreate splits this format apart
		// again.
		int i = imagePaths.size();
		if (i > 0) {
			for (int j = 0; j < i; j++) {
				s = (new StringBuilder()).append(s)
						.append((String) imagePaths.get(j)).append(";")
						.toString();
			}
			s = s.substring(0, s.length() - 1);
		}
		values.put("pic", s);

		sdb.insert("draft_box", "", values);

		sdb.close();
		Toast.makeText(this, "已保存到草稿箱", Toast.LENGTH_SHORT).show();

	}

	final void returnDraftResult() {
		// Only drafts return a result here, code 1 with the draft's id extra; for a new card the
		// call does nothing.
		if (isDraft) {
			Intent intent = new Intent();
			intent.putExtra("id", getIntent().getStringExtra("id"));
			setResult(1, intent);
			finish();
		}
	}

	private void showKeyboard() {
		titleEdit.setFocusable(true);
		titleEdit.requestFocus();
		((InputMethodManager) getApplication().getSystemService("input_method"))
				.toggleSoftInput(0, 2);
	}

	private void hideKeyboard() {
		((InputMethodManager) getApplication().getSystemService("input_method"))
				.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	private void showSaveDraftDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("确定", new CardCreateConfirmListener(
				this));
		builder.setNegativeButton("取消", new CardCreateDismissListener(this));
		builder.setTitle("提示");
		builder.setMessage("要保存到草稿箱吗？");
		builder.create().show();
	}

	private void exitWithConfirm() {
		// New text is checked after ExpressionUtil.toTagString converts it; when both title and
		// content are empty, the screen closes without asking.
		if (!isDraft) {
			String drawcontent = ExpressionUtil.toTagString(contentEdit);
			String drawtitle = ExpressionUtil.toTagString(titleEdit);
			if ((TextUtils.isEmpty(drawcontent))
					&& (TextUtils.isEmpty(drawtitle))) {
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			} else {
				showSaveDraftDialog();
			}
		} else {
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
	}

	public void clickExpression(View view) {
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.INVISIBLE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
		}
	}

	public void clickGoBack(View view) {
		exitWithConfirm();
	}

	public void clickPicture(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = inflater.inflate(R.layout.shejiao_dialog, null);
		Button cameraButton = (Button) dialogView.findViewById(R.id.camera);
		Button galleryButton = (Button) dialogView.findViewById(R.id.gallery);
		Button cancelButton = (Button) dialogView.findViewById(R.id.cancle);
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		dialog.show();
		cameraButton
				.setOnClickListener(new CardCreateCameraClickListener(this,
						dialog));
		galleryButton
				.setOnClickListener(new CardCreateGalleryClickListener(this,
						dialog));
		cancelButton
				.setOnClickListener(new CardCreateDismissDialogListener(this,
						dialog));
	}

	public void clickSend(View view) {
		// The content goes through ExpressionUtil.toTagString, but the title is read as plain
		// text.
		final String content = ExpressionUtil.toTagString(contentEdit);
		final String title = titleEdit.getText().toString();

		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The 100-character limit applies to the converted content string and is checked only
		// after both empty checks pass.
		if (content.length() > 100) {
			Toast.makeText(this, "内容不能超过100个字", Toast.LENGTH_SHORT).show();
			return;
		}
		// When offline, sending falls back to the exit path, which may offer to save a draft.
		if (!AndroidUtils.isNetworkAvailable(this)) {
			exitWithConfirm();
			return;
		}

		// The uploading overlay shows while the request runs; back hides it.
		uploadingLayout.setVisibility(View.VISIBLE);
		hideKeyboard();
		expressionLayout.setVisibility(View.GONE);

		int i = imagePaths.size();
		String[] fileNames = null;
		// fileNames stays null when there are no images, and that selects the plain form post
		// below.
		if (i > 0) {
			fileNames = new String[i];
			for (int j = 0; j < i; j++) {
				fileNames[j] = ((String) imagePaths.get(j));
			}
		}
		if (fileNames == null) {
			final HttpRequester httpRequester = new HttpRequester(this);
			List params = new ArrayList();
			params.add(new BasicNameValuePair("content", content));
			params.add(new BasicNameValuePair("title", title));
			params.add(new BasicNameValuePair("blogid", getIntent()
					.getStringExtra("blogid")));
			// With no images, the three fields are sent as name-value pairs and
			// CardPublishCallback gets the response.
			httpRequester.post(
					"http://203.0.113.10/createBlogCard.php?submit=1",
					params, new CardPublishCallback(this));
		} else {
			// The uploaded paths are the ones ImageCompressor returns, not the paths the user
			// picked.
			final String[] finalStrings = ImageCompressor.compressImages(fileNames,
					this);
			HashMap params = new HashMap();
			params.put("blogid", getIntent().getStringExtra("blogid"));
			params.put("title", title);
			params.put("content", content);
			// The shared uploader gets this activity's listener. It then sends each file under the
			// field name filenames[], together with blogid, title and content and the saved
			// request header.
			FileUploader.getInstance().setCallback(new CardCreateUploadListener(this));
			FileUploader.getInstance().uploadPaths(finalStrings, "filenames[]",
					"http://203.0.113.10/createBlogCard.php?submit=1", params,
					AndroidUtils.getSavedHeader(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 replaces the whole list with the semicolon-separated picturePaths; an empty or
		// missing value clears it, and a null data Intent is ignored.
		if ((requestCode == 1) && (data != null)) {
			String szImage = data.getStringExtra("picturePaths");
			if ((szImage != null) && (!szImage.equals(""))) {
				imagePaths.clear();
				if (szImage.contains(";")) {
					String[] paths = szImage.split(";");
					for (int i = 0; i < paths.length; i++)
						imagePaths.add(paths[i]);
				} else {
					imagePaths.add(szImage);
				}
				imageAdapter.notifyDataSetChanged();
			} else {
				imagePaths.clear();
				imageAdapter.notifyDataSetChanged();
			}
		} else if ((requestCode == 2) && (cameraFile != null)
				&& (cameraFile.exists())) {
			imagePaths.add(cameraFile.getAbsolutePath());
			imageAdapter.notifyDataSetChanged();
			String filePath = cameraFile.getAbsolutePath();
			MediaScannerConnection.scanFile(this, new String[] { filePath },
					null, null);
		}
	}

	@Override
	public void onBackPressed() {
		// While uploading, back only hides the overlay and stays on this screen.
		if (uploadingLayout.isShown()) {
			uploadingLayout.setVisibility(View.GONE);
		} else {
			exitWithConfirm();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_create_question);
		initViews();
		showKeyboard();
		uploadingLayout.setOnClickListener(new CardCreateNoOpClickListener(this));
		screenWidth = AndroidUtils.getScreenSize(this)[0];
		// Three cells per row with 30 units held back, so a width of 720 gives (720 - 30) / 3 =
		// 230.
		imageSize = (screenWidth - 30) / 3;
		inflater = (LayoutInflater) getSystemService("layout_inflater");
		context = this;
		imagePaths = new ArrayList();
		imageAdapter = new CardImageAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new CardCreateItemClickListener(this));
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionGrid = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionGridAdapter(this);
		expressionGrid.setAdapter(expressionAdapter);
		// The expression panel starts hidden; clickExpression shows it and hides the keyboard.
		expressionLayout.setVisibility(View.GONE);
		expressionGrid.setOnItemClickListener(new CardCreateExpressionClickListener(this));
		contentEdit.setOnClickListener(new CardCreateHideClickListener(this));
		String come = getIntent().getStringExtra("come");
		// On a draft-box launch, isDraft is set and the saved content, title and semicolon-joined
		// pic string are restored; insertExpression is called with -1 only after the content is
		// set.
		if ((come != null) && (come.equals("draft_box"))) {
			isDraft = true;
			String content = getIntent().getStringExtra("content");
			if (!TextUtils.isEmpty(content)) {
				contentEdit.setText(content);
				ExpressionUtil.insertExpression(contentEdit, context, -1);
			}
			String title = getIntent().getStringExtra("title");
			if (!TextUtils.isEmpty(title)) {
				titleEdit.setText(title);
			}
			String pic = getIntent().getStringExtra("pic");
			if (!TextUtils.isEmpty(pic)) {
				if (pic.contains(";")) {
					String[] pics = pic.split(";");
					for (int i = 0; i < pics.length; i++) {
						imagePaths.add(pics[i]);
					}
				} else {
					imagePaths.add(pic);
				}
				imageAdapter.notifyDataSetChanged();
			}
		}
	}
}
