/*
 * Lets the user compose a post with expressions and pictures, then send it or keep it as a draft.
 * Pictures come from the gallery under request code 1, which replaces the list, or from the camera
 * under request code 2, which appends cameraFile. The helper listeners and adapters share the
 * package-visible fields, chiefly picturePaths, which they change before calling
 * notifyDataSetChanged. Sending posts a form when there are no pictures and uploads compressed
 * copies otherwise; the callbacks then call finishWithId and finishWithArticle. Pressing back on a
 * new post with text asks whether to save it to the draft_box table, while an editor opened from
 * the draft box never asks.
 */
package atom.huiyou.shejiao;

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
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;
import atom.huiyou.util.image.ImageCompressor;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.FileUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PublishHuiYuActivity extends BaseActivity {
	
	/**
	 * Counts the visible text against 150: 140 characters shows 10 left, and 160 shows -10.
	 */
	final void updateRemainCount() {
    	String content = contentEdit.getText().toString();
    	int surplus = 150 - content.length();
		remainCountView.setText("还可以输入"+surplus+"个字");
	}
	
	private TextView remainCountView;
	EditText contentEdit;
	private GridView pictureGrid;
	/**
	 * Paths of the chosen pictures in display order. They are joined with ";" for drafts and the
	 * picker, and split on ";" when read back.
	 */
	ArrayList<String> picturePaths;
	PictureAdapter pictureAdapter;
	LayoutInflater inflater;
	/**
	 * Side of each picture cell in pixels, computed in onCreate and used by PictureAdapter.
	 */
	int itemSize;
	private GridView expressionGrid;
	private ExpressionAdapter expressionAdapter;
	LinearLayout expressionLayout;
	RelativeLayout uploadingLayout;
	Context context;
	/**
	 * True when the editor was opened from the draft box. In that case back never offers to save,
	 * and results carry the draft id.
	 */
	private boolean fromDraft = false;
	
	private void showSoftInput() {
		contentEdit.setFocusable(true);
		contentEdit.requestFocus();
		// This toggles rather than shows the keyboard, so the outcome depends on the keyboard's
		// state when it is called.
		InputMethodManager manager = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);;
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	private void hideSoftInput() {
		InputMethodManager manager = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);;
		manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}
	/**
	 * Inserts a new draft_box row on every call. The row holds the tagged content, type "1", the
	 * user id and the joined picture paths.
	 */
	void saveDraft(String content) {
		SQLiteDatabase db = HuiyouDb.getInstance().reopenDatabase();
		ContentValues values =  new ContentValues();
		values.put("content", content);
		values.put("type", "1");
		// The user id comes from the preference key "uttererid" and is empty when unset.
		values.put("userId", AndroidUtils.getPreferences(context).getString("uttererid", ""));
		int size = picturePaths.size();
		String pictures = "";
		if(size > 0)
		{
			for(int i = 0; i < size; i++) {
				pictures += picturePaths.get(i)+";";
			}
			// Strips the last ";": two paths "a;b;" become "a;b". With no pictures, "" is stored.
			pictures = pictures.substring(0, pictures.length()-1);
		}
		values.put("pic", pictures);
		db.insert("draft_box", "", values);
		// The database from reopenDatabase is closed right after the single insert.
		db.close();
		Toast.makeText(PublishHuiYuActivity.this, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
	}
	
	private void confirmSaveDraft() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("确定", new ConfirmSaveDraftListener(PublishHuiYuActivity.this));
		builder.setNegativeButton("取消", new CancelSaveDraftListener(PublishHuiYuActivity.this));
		builder.setTitle("提示");
		builder.setMessage("要保存到草稿箱吗？");
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void handleBack() {
		// Only a new post with non-empty tagged text prompts. An empty editor or a draft just
		// closes with the slide animation.
		if(!fromDraft) {
			String content = ExpressionUtil.toTagString(contentEdit);
			if(!TextUtils.isEmpty(content)) {
				confirmSaveDraft();
			}else {
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		}else {
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
	}
	
	public void clickGoBack(View v) {
		handleBack();
	}
	
	void confirmDelete(final int position) {
		// The message numbers pictures from 1, so position 0 reads as the first picture.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除第" + (position+1) + "张图片吗？").setPositiveButton("确定", new DeletePictureListener(PublishHuiYuActivity.this, position)).setNegativeButton("取消", new CancelDeleteListener(PublishHuiYuActivity.this)).show();
	}
	
	private void initViews() {
		remainCountView = (TextView) findViewById(R.id.remainContentLength);
		contentEdit = (EditText) findViewById(R.id.content);
		pictureGrid = (GridView) findViewById(R.id.gridView);
		uploadingLayout = (RelativeLayout) findViewById(R.id.uploadingLayout);
		// The overlay starts hidden and is shown only while sending.
		uploadingLayout.setVisibility(View.GONE);
	}
	
	public void clickPicture(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = inflater.inflate(R.layout.shejiao_dialog, null);
		Button camera = (Button)view.findViewById(R.id.camera);
		Button gallery = (Button)view.findViewById(R.id.gallery);
		Button cancle = (Button)view.findViewById(R.id.cancle);
		builder.setView(view);
		AlertDialog dialog = builder.create();
		dialog.show();
		camera.setOnClickListener(new CameraClickListener(PublishHuiYuActivity.this, dialog));
		gallery.setOnClickListener(new GalleryClickListener(PublishHuiYuActivity.this, dialog));
		cancle.setOnClickListener(new DismissDialogListener(PublishHuiYuActivity.this, dialog));
	}
	
	public void clickExpression(View v) {
		if(expressionLayout.isShown()) {
			// Toggles the panel between INVISIBLE and VISIBLE. Opening it hides the keyboard so
			// the two do not show together.
			expressionLayout.setVisibility(View.INVISIBLE);
		}else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideSoftInput();
		}
	}
	
	private int screenWidth;
	File cameraFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the picker returns no data, the list keeps its current pictures.
		if(requestCode == 1 && data != null) {
			String temp = data.getStringExtra("picturePaths");
			if(temp != null && !temp.equals("")) {
				// A non-empty result replaces the whole selection, so "a;b" yields exactly two
				// entries.
				picturePaths.clear();
				if(temp.contains(";")) {
					String[] paths = temp.split(";");
					for(int i = 0; i < paths.length; i++) {
						picturePaths.add(paths[i]);
					}
				}else {
					picturePaths.add(temp);
				}
				pictureAdapter.notifyDataSetChanged();
			}else {
				// An empty or missing string means nothing was selected, so every picture is
				// removed.
				picturePaths.clear();
				pictureAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == 2) {
			//get photograph
			if(cameraFile != null && cameraFile.exists()) {
				// The result code is not checked; the photo is added only if the camera wrote the
				// file. The scan then registers the file with the media store.
				picturePaths.add(cameraFile.getAbsolutePath());
				pictureAdapter.notifyDataSetChanged();
				MediaScannerConnection.scanFile(this, new String[]{cameraFile.getAbsolutePath()}, null, null);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// While sending, back only hides the overlay instead of leaving.
		if(uploadingLayout.isShown()) {
			uploadingLayout.setVisibility(View.GONE);
		}else {
			handleBack();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shejiao_publish_hui_yu);
		// initViews must run first, because showSoftInput and the listeners below use contentEdit
		// and uploadingLayout.
		initViews();
		showSoftInput();
		uploadingLayout.setOnClickListener(new PublishEmptyClickListener(PublishHuiYuActivity.this));
		screenWidth = AndroidUtils.getScreenSize(this)[0];
		// Three cells per row with 30 pixels of spacing in total: a width of 1080 gives
		// (1080-30)/3 = 350.
		itemSize = (screenWidth - 30) / 3;
		// The inflater and itemSize are set before the adapters are attached, because getView
		// needs both.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = this;
		picturePaths = new ArrayList<String>();
		pictureAdapter = new PictureAdapter(PublishHuiYuActivity.this);
		pictureGrid.setAdapter(pictureAdapter);
		pictureGrid.setOnItemClickListener(new PictureItemClickListener(PublishHuiYuActivity.this));
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionGrid = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionAdapter(PublishHuiYuActivity.this);
		expressionGrid.setAdapter(expressionAdapter);
		expressionLayout.setVisibility(View.GONE);
		expressionGrid.setOnItemClickListener(new ExpressionItemClickListener(PublishHuiYuActivity.this));
		contentEdit.setOnClickListener(new HideExpressionClickListener(PublishHuiYuActivity.this));
		contentEdit.addTextChangedListener(new PublishTextWatcher(PublishHuiYuActivity.this));
		String come = getIntent().getStringExtra("come");
		// On a draft launch, the content and pic extras preload the editor, and pic is split on
		// ";" in the same way saved drafts are joined.
		if(come != null && come.equals("draft_box")) {
			fromDraft = true;
			//from draft box
			String content = getIntent().getStringExtra("content");
			if(!TextUtils.isEmpty(content)){
				contentEdit.setText(content);
				ExpressionUtil.insertExpression(contentEdit, context, -1);
			}
			String picture = getIntent().getStringExtra("pic");
			if(!TextUtils.isEmpty(picture)) {
				if(picture.contains(";")) {
					String[] paths = picture.split(";");
					for(int i = 0, length = paths.length; i < length; i++) {
						picturePaths.add(paths[i]);
					}
				}else {
					picturePaths.add(picture);
				}
				pictureAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public void clickSend(View v) {
		TextView send = (TextView)v;
		String content = ExpressionUtil.toTagString(this.contentEdit);
		// Both checks use the tagged string, not the visible text that updateRemainCount counts.
		if(TextUtils.isEmpty(content)) {
			Toast.makeText(PublishHuiYuActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(content.length() > 150) {
			Toast.makeText(PublishHuiYuActivity.this, "内容不能超过150个字", Toast.LENGTH_SHORT).show();
			return;
		}
		// Without a network, sending falls back to handleBack, which may offer to save a draft.
		if(AndroidUtils.isNetworkAvailable(context)) {
			uploadingLayout.setVisibility(View.VISIBLE);
			// Send stays disabled until a failure callback re-enables it; on success the activity
			// finishes.
			send.setEnabled(false);
			hideSoftInput();
			expressionLayout.setVisibility(View.GONE);
			String[] paths = null;
			int length = picturePaths.size();
			if(length > 0) {
				paths = new String[length];
				for(int i = 0; i < length; i++) {
					paths[i] = picturePaths.get(i);
				}
			}
			// With no pictures, the text is posted as a single form field.
			if(paths == null) {
				//post way
				HttpRequester requester = new HttpRequester(context);
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("content", content));
				requester.post("http://203.0.113.10/createArticle.php?submit=1", params, new PublishHttpCallback(PublishHuiYuActivity.this, send));
			}else {
				//file upload way
				String[] compressPaths = ImageCompressor.compressImages(paths, context);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("content", content);
				// The callback is set before the upload starts.
				FileUploader.getInstance().setCallback(new PublishUploadListener(PublishHuiYuActivity.this, send));
				// The compressed copies are uploaded under the field "filenames[]" along with the
				// content and the saved header. PublishUploadResultRunnable clears the temporary
				// files on success.
				FileUploader.getInstance().uploadPaths(compressPaths, "filenames[]", "http://203.0.113.10/createArticle.php?submit=1", params, AndroidUtils.getSavedHeader(context));
			}
		}else {
			handleBack();
		}
	}

	/**
	 * Returns code 10 with the parsed article under "itemInfo". If parsing fails, code 10 is still
	 * returned, but without that extra. A draft has already finished with code 1 in finishWithId.
	 */
	final void finishWithArticle(String result) {
		// A draft has already finished with code 1 in finishWithId, so nothing more is set here.
		if(fromDraft) {
			return;
		}
		Intent data = new Intent();
		try {
			// Expects the reply to hold the post under "article", which TimeUtil.parsePost turns
			// into a Post.
			JSONObject json = new JSONObject(result);
			JSONObject object = json.getJSONObject("article");
			Post map = TimeUtil.parsePost(object);
			data.putExtra("itemInfo", map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setResult(10, data);
		finish();
	}
	
	/**
	 * Only for drafts: sets code 1 with the draft id so the caller can remove the entry.
	 */
	final void finishWithId() {
		if(this.fromDraft) {
			//should remove item from draft box
			Intent data = new Intent();
			// The draft id is passed straight from the launching intent's "id" extra.
			data.putExtra("id", getIntent().getStringExtra("id"));
			setResult(1, data);
			finish();
		}
	}

}
