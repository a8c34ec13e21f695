/*
 * Shows and edits the signed-in user's profile. On create it requests the profile JSON for the
 * stored "uttererid", and fillUserInfo writes each field both to a view and to userInfo. Tapping
 * the face or the background sets pickingFace and opens a picker dialog. The chosen or captured
 * image returns through onActivityResult, where it is compressed, uploaded under a field chosen by
 * pickingFace, and previewed. Flag, interest and introduce are edited in child activities started
 * with request code 1, which return the new text with result codes 13, 14 and 12.
 */
package atom.huiyou.tabmy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.FileUploader;
import atom.huiyou.upload.ImageOptions;
import atom.huiyou.upload.UploadCallback;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.huiyou.GalleryClickListener;
import atom.huiyou.util.image.ImageCompressor;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonDataModifyActivity extends BaseActivity implements
		UploadCallback {
	/**
	 * Read only after the picked image comes back, so clickFace and clickBG set it before the
	 * dialog opens.
	 */
	private boolean pickingFace;// true-选择头像，false-选择背景
	/**
	 * Upload endpoint used by uploadImage for both face and background images.
	 */
	private String uploadUrl = "http://203.0.113.10/api.php?action=modify";
	/**
	 * Holds the current field values; the editor activities get them as extras and their results
	 * write them back here.
	 */
	private FriendProfile userInfo;
	private ImageView backgroundImage, faceImage;
	private LayoutInflater inflater;
	RelativeLayout uploadingLayout;
	private TextView introduceText;
	private LinearLayout flagLayout;
	private TextView interestText;
	/**
	 * Set from the gallery or camera result, then replaced by the compressed copy's path before
	 * uploadImage reads it.
	 */
	private String imagePath;
	/**
	 * Read when request code 2 returns; if it is null or the file does not exist, the result is
	 * ignored.
	 */
	File cameraFile;

	// 供回调类调用的入口
	static void applyUserInfo(MyPersonDataModifyActivity activity,
			JSONObject json) throws JSONException {
		activity.fillUserInfo(json);
	}

	/**
	 * Any missing key throws JSONException partway through, leaving the fields before it already
	 * applied.
	 */
	private void fillUserInfo(JSONObject json) throws JSONException {
		// 填小Tab标签
		String flagText = TimeUtil.normalize(json.getString("flag"));
		TimeUtil.showFlags(this, flagLayout, flagText);
		userInfo.flag = flagText;

		// 填简介
		String introduce = json.getString("introduce");
		introduceText.setText(introduce);
		userInfo.introduce = introduce;

		// 兴趣爱好
		String nickname = TimeUtil.normalize(json.getString("interest"));
		// The "interest" value is kept in userInfo.nickname, which clickInetrest sends as the
		// "interest" extra and result code 14 updates.
		userInfo.nickname = nickname;
		TimeUtil.fillTextView(interestText, nickname);

		// 头像
		String avatarUrl = TimeUtil.normalize(json.getString("face"));
		userInfo.face = avatarUrl;
		// The avatar is loaded under the "sml/" path, while the background below is loaded from
		// the server root.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + avatarUrl, faceImage);

		// 背景
		String background = TimeUtil
				.normalize(json.getString("background"));
		// The background path is stored in userInfo.avatarUrl.
		userInfo.avatarUrl = background;
		// 加载背景图，如果有的话
		if (background != null && !"null".equals(background)) {
			ImageLoader.getInstance().displayImage("http://203.0.113.10/" + background, backgroundImage,
					ImageOptions.defaultOptions());
		}
	}

	private void requestUserInfo() {
		// With no network or no stored id, no request is sent and the views stay empty.
		if (AndroidUtils.isNetworkAvailable(this)) {
			String name = AndroidUtils.getPreferences(this).getString(
					"uttererid", "");
			if (!"".equals(name)) {
				HttpRequester requester = new HttpRequester(this);
				requester.postUrl(
						"http://203.0.113.10/api.php?action=getinfo&userid="
								+ name, new PersonInfoCallback(this));
			}
		}
	}

	private void showSelectedImage() {
		uploadingLayout.setVisibility(View.VISIBLE);
		// The upload sends the compressed file, and the preview decodes it again at 200.
		imagePath = ImageCompressor
				.compressImages(new String[] { imagePath }, this)[0];
		if (pickingFace) {
			// Both branches upload first; they differ only in which view shows the preview.
			uploadImage();
			faceImage.setImageBitmap(ImageCompressor.compressImage(imagePath,
					200));
		} else {
			uploadImage();
			backgroundImage.setImageBitmap(ImageCompressor.compressImage(
					imagePath, 200));
		}
	}

	public void clickBG(View ev) {
		pickingFace = false;
		chooseImage();
	}

	public void clickFace(View ev) {
		pickingFace = true;
		chooseImage();
	}

	public void clickFlag(View ev) {
		Intent it = new Intent(this, MyDataModifyFlag.class);
		it.putExtra("flag", userInfo.flag);
		// Request code 1 is shared with the gallery picker, so onActivityResult tells the cases
		// apart by result code: RESULT_OK means an image pick, and 12 to 14 mean editor results.
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	private void finishWithResult() {
		// Every exit path returns result code 11, whether from the back button or clickGoBack.
		setResult(11);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void clickGoBack(View ev) {
		// While the overlay is shown, the first back press only hides it; the upload itself is not
		// touched here.
		if (uploadingLayout.isShown()) {// 上传中
			uploadingLayout.setVisibility(View.GONE);
		} else {
			finishWithResult();
		}
	}

	public void clickInetrest(View ev) {
		Intent it = new Intent(this, MyDataModifyInterest.class);
		it.putExtra("interest", userInfo.nickname);
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

	}

	public void clickIntroduce(View ev) {
		Intent it = new Intent(this, MyDataModifyIntroduce.class);
		it.putExtra("introduce", userInfo.introduce);
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery pick: the returned content URI is resolved to a file path through the
		// MediaStore DATA column.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					if (cursor != null) {
						int index = cursor.getColumnIndexOrThrow(proj[0]);
						cursor.moveToFirst();
						imagePath = cursor.getString(index);
						showSelectedImage();
					}
				} else {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == 2) {
			if (cameraFile == null || !cameraFile.exists()) {
				return;
			}
			imagePath = cameraFile.getAbsolutePath();
			// Registers the new photo with the media scanner so it appears in the device gallery.
			MediaScannerConnection.scanFile(this,
					new String[] { cameraFile.getAbsolutePath() }, null,
					null);
			showSelectedImage();
		}
		// Checked apart from the request code, because the editors return through request code 1
		// with codes 12 to 14, not RESULT_OK.
		if (resultCode == 12) {
			String msg = data.getStringExtra("introduce");
			introduceText.setText(msg);
			userInfo.introduce = msg;
		} else if (resultCode == 13) {
			String msg = data.getStringExtra("flag");
			TimeUtil.showFlags(this, flagLayout, msg);
			userInfo.flag = msg;
		} else if (resultCode == 14) {
			String msg = data.getStringExtra("interest");
			TimeUtil.fillTextView(interestText, msg);
			userInfo.nickname = msg;
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmy_person_data_modify);

		userInfo = new FriendProfile();
		backgroundImage = (ImageView) findViewById(R.id.faceImageLayout);
		faceImage = (ImageView) findViewById(R.id.faceImage);
		introduceText = (TextView) findViewById(R.id.introduce);
		flagLayout = (LinearLayout) findViewById(R.id.flagLayout);
		interestText = (TextView) findViewById(R.id.inetrest);
		uploadingLayout = (RelativeLayout) findViewById(R.id.uploadingLayout);
		uploadingLayout.setVisibility(View.GONE);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		uploadingLayout.setOnClickListener(new PersonDataEmptyClickListener(
				this));
		requestUserInfo();
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onResult(int code, String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Only errorcode 200 hides the overlay; any other code or unparsable JSON leaves it
			// visible. The view change is posted with runOnUiThread because it must run on the UI
			// thread.
			if (json.getInt("errorcode") == 200) {
				runOnUiThread(new HideProgressRunnable(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(int length) {
	}

	public void uploadImage() {
		FileUploader uploader = FileUploader.getInstance();
		// Set on the shared uploader before every upload so that progress and results reach this
		// activity.
		uploader.setCallback(this);
		// The server field depends on the target, e.g. "filenames[]" for the face and
		// "background[]" for the background.
		String field = pickingFace ? "filenames[]" : "background[]";
		uploader.uploadPathAsync(imagePath, field, uploadUrl, null,
				AndroidUtils.getSavedHeader(this));
	}

	public void chooseImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Uses the inflater from onCreate; each button listener gets alertDialog so it can dismiss
		// it.
		View layout = inflater.inflate(R.layout.shejiao_dialog, null);
		Button cameraButton = (Button) layout.findViewById(R.id.camera);
		Button galleryButton = (Button) layout.findViewById(R.id.gallery);
		Button cancleButton = (Button) layout.findViewById(R.id.cancle);
		builder.setView(layout);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		cameraButton.setOnClickListener(new AvatarCameraClickListener(this,
				alertDialog));
		galleryButton.setOnClickListener(new GalleryClickListener(this,
				alertDialog));
		cancleButton.setOnClickListener(new DialogDismissListener(this,
				alertDialog));
	}
}
