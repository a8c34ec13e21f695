/*
 * Form screen for requesting a new blog: the user enters a name and description, picks one of two
 * types from a spinner and attaches one image from the camera or gallery. onActivityResult
 * resolves the chosen image to a file path, shows a compressed preview and keeps the path in
 * imagePath. request() validates all fields and hands the image plus form fields to the shared
 * FileUploader singleton as a multipart upload. The upload's progress, start and result events
 * arrive through the UploadCallback methods and are reposted to the UI thread.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.huiyou.GalleryClickListener;
import atom.huiyou.util.image.ImageCompressor;
import atom.huiyou.upload.FileUploader;
import atom.huiyou.upload.UploadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CreateBlogActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener, UploadCallback {
	private ImageView uploadImage;
	File cameraFile;
	
	private String[] blogTypes;
	private Spinner blogTypeSpinner;
	private LayoutInflater layoutInflater;
	EditText blogNameInput;
	private EditText blogContentInput;
	String blogName;
	private String blogContent;
	private String blogType;
	private String imagePath;
	String placeholderText;
	private String requestUrl="http://203.0.113.10/requestblog.php?submit=1";
	String checkNameUrl = "http://203.0.113.10/api.php?action=checkblogname&blogName=";
	/**
	 * Handler object built with this activity; it is not used by the methods here.
	 */
	ResultHandler uploadCallback = new CreateBlogHandler(this);

	public void initViews(){
		blogNameInput = (EditText) findViewById(R.id.blogName);
		blogContentInput = (EditText) findViewById(R.id.blogContent);
		blogNameInput.setOnFocusChangeListener(new TitleFocusListener(this));
	}
	
	/**
	 * Upload callbacks may arrive off the main thread, so each one is wrapped in a Runnable and
	 * posted with runOnUiThread before touching views.
	 */
	@Override
	public void onProgress(final int i) {
		this.runOnUiThread(new ProgressUpdateRunnable(this,i));
	}

	@Override
	public void onResult(final int count, String result) {
		this.runOnUiThread(new UploadResultRunnable(this,result));
	}

	@Override
	public void onStart(final int count) {
		this.runOnUiThread(new ProgressShowRunnable(this, count));
	}

	/**
	 * The dialog is shown before the listeners are attached; each listener gets the dialog so it
	 * can dismiss it after acting.
	 */
	public void chooseImage(View v) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		View view = layoutInflater.inflate(R.layout.shejiao_dialog, null);
		Button camera = (Button) view.findViewById(R.id.camera);
		Button gallery = (Button) view.findViewById(R.id.gallery);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		build.setView(view);
		AlertDialog dialog = build.create();
		dialog.show();
		camera.setOnClickListener(new CameraClickListener2(this, dialog));
		gallery.setOnClickListener(new GalleryClickListener(this, dialog));
		cancle.setOnClickListener(new CancelClickListener(this, dialog));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The preview view is looked up on every result rather than in initViews.
		uploadImage = (ImageView) findViewById(R.id.upLoadImage);
		uploadImage.setClickable(true);
		// Request code 1 is the gallery pick; request code 2 is the camera capture, which writes
		// to cameraFile.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错in", Toast.LENGTH_LONG).show();
				return;
			}
			Uri mImageCaptureUri = data.getData();
			if (mImageCaptureUri != null) {
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the content Uri to a filesystem path by reading the MediaStore DATA
				// column of the first row.
				Cursor cursor = managedQuery(mImageCaptureUri, proj, null, null,
						null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					imagePath = cursor.getString(column_index);
				}
			} else {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
		} else if (requestCode == 1) {
			return;
		} else if (requestCode == 2) {
			if (cameraFile != null && cameraFile.exists()) {
				imagePath = cameraFile.getAbsolutePath();
				// Registers the new camera photo with the media scanner so it shows up in the
				// gallery.
				MediaScannerConnection.scanFile(this,
						new String[] { cameraFile.getAbsolutePath() }, null,
						null);
			} else {
				return;
			}
		}
		// The preview is a 300-limited compressed bitmap, while imagePath is swapped for the path
		// returned by compressImages, which is what request() uploads.
		Bitmap bitmap = ImageCompressor.compressImage(imagePath, 300);// 压缩图片
		uploadImage.setImageBitmap(bitmap);
		imagePath = ImageCompressor.compressImages(new String[] { imagePath }, this)[0];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.explore_blog_create);
		this.initViews();
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		blogTypeSpinner = (Spinner) findViewById(R.id.blogType);
		blogTypes = new String[]{"校园","兴趣"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,  
		           android.R.layout.simple_dropdown_item_1line, blogTypes);  
		blogTypeSpinner.setAdapter(adapter); 
		blogTypeSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner position is sent as the type: selecting the second entry stores "1".
		blogType=Integer.toString(position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	public void request(View v){
		blogName = blogNameInput.getText().toString();
		blogContent = blogContentInput.getText().toString();
		// Every field must be present: an empty name or content, no spinner selection yet, or no
		// chosen image only shows a toast and sends nothing.
		if(blogName==null||blogContent==null||blogName.length()==0||blogContent.length()==0||blogType==null||imagePath==null){
			Toast.makeText(this,"请填写完整申请信息", Toast.LENGTH_SHORT).show();
		}else{
			FileUploader uploader = FileUploader.getInstance();
			// The uploader is a shared singleton, so the callback is reassigned to this activity
			// on every request before starting the upload.
			uploader.setCallback(CreateBlogActivity.this);
			Map<String, String> formData = new HashMap<String, String>();
			formData.put("blogName", blogName);
			formData.put("blogContent", blogContent);
			formData.put("blogType", blogType);
			imagePath = ImageCompressor.compressImages(new String[] { imagePath }, this)[0];
			// The image goes in the "filenames[]" multipart field, with the saved request header
			// attached.
			uploader.uploadPathAsync(imagePath, "filenames[]",
					requestUrl, formData,AndroidUtils.getSavedHeader(this));
		}
	}
	
}
