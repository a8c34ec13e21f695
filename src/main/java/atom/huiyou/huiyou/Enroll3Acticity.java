/*
 * Collects the profile part of registration: a user name, a sex chosen from a two-item spinner, an
 * ID, a short introduction and a face image. clickNext checks them in a fixed order and, once all
 * pass, posts a checkloginid request whose response goes to RegisterResponseHandler along with the
 * checked values. Tapping the face image leads to a camera or gallery dialog. onActivityResult
 * turns the returned image into a file path in facePath, shows a small preview, then replaces
 * facePath with a compressed copy. onCreate must set inflater and run bindViews before the spinner
 * setup and before any image is chosen.
 */
package atom.huiyou.huiyou;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.util.image.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Enroll3Acticity extends BaseActivity {

    @SuppressWarnings("rawtypes")
    private ArrayAdapter sexAdapter;
    /**
     * The array order fixes the spinner positions, and clickNext reads the chosen text back from
     * this array by sexIndex.
     */
    private String[] sexOptions = { "男", "女" };
    /**
     * As an int field this starts at 0, so the first option is used unless something assigns
     * another index.
     */
    int sexIndex;
    private Spinner sexSpinner;
    private EditText usernameInput;
    private EditText huiyouIdInput;
    private EditText introduceInput;
    private ImageView faceImage;
    /**
     * Stays null until an image result yields a path, and clickNext refuses to go on while it is
     * null.
     */
    String facePath;
    /**
     * Read only for request code 2; if it is null or the file does not exist, that result is
     * ignored.
     */
    File photoFile;
    private LayoutInflater inflater;

    @SuppressWarnings("unchecked")
    private void setupSexListener() {
        sexSpinner.setOnItemSelectedListener(new SpinnerPositionListener(
                this));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void setupSexAdapter() {
        sexAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                sexOptions);
        sexSpinner.setAdapter(sexAdapter);
    }

    private void bindViews() {
        sexSpinner = (Spinner) findViewById(R.id.sexSpinner);
        usernameInput = (EditText) findViewById(R.id.username);
        huiyouIdInput = (EditText) findViewById(R.id.huiyouid);
        introduceInput = (EditText) findViewById(R.id.introduce);
        faceImage = (ImageView) findViewById(R.id.faceImage);
        faceImage.setOnClickListener(new ChooseImageClickListener(this));
    }

    public void chooseImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Relies on inflater having been set in onCreate; the dialog layout is inflated with no
        // parent.
        View view = inflater.inflate(R.layout.shejiao_dialog, null);
        Button camera = (Button) view.findViewById(R.id.camera);
        Button gallery = (Button) view.findViewById(R.id.gallery);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The dialog is shown first and the three buttons get their listeners afterwards, each
        // listener receiving this dialog instance.
        dialog.show();
        camera.setOnClickListener(new CameraClickListener(this,
                dialog));
        gallery.setOnClickListener(new GalleryClickListener(this,
               dialog));
        cancle.setOnClickListener(new DismissDialogListener(this,
                dialog));
    }

    // 返回上一步
    public void clickGoBack(View view) {
        // Only telphone and password are passed back; other extras this activity received are not
        // forwarded.
        Intent enroll3Intent = new Intent(Enroll3Acticity.this,
                Enroll2Acticity.class);
        enroll3Intent.putExtra("telphone",
                getIntent().getStringExtra("telphone"));
        enroll3Intent
                .putExtra("password", getIntent().getStringExtra("password"));
        startActivity(enroll3Intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    // 进入enroll4
    public void clickNext(View view) {
        // Checks run in this order and the first failure shows a toast and stops: user name, ID
        // present, ID single-byte, ID length, introduction, face image.
        final String username = usernameInput.getText().toString();
        final String sex = sexOptions[sexIndex];
        if ("".equals(username)) {
            Toast.makeText(Enroll3Acticity.this, "请输入用户名",
                    Toast.LENGTH_SHORT).show();
        } else {
            final String huiyouId = huiyouIdInput.getText().toString();
            if ("".equals(huiyouId)) {
                Toast.makeText(Enroll3Acticity.this, "请输入知有ID",
                        Toast.LENGTH_SHORT).show();
            } else if (huiyouId.getBytes().length != huiyouId.length()) {
                Toast.makeText(Enroll3Acticity.this, "知有ID不能有中文",
                        Toast.LENGTH_SHORT).show();
            } else if (huiyouId.getBytes().length < 6) {
                Toast.makeText(Enroll3Acticity.this, "知有ID长度至少为6",
                        Toast.LENGTH_SHORT).show();
            } else if (huiyouId.getBytes().length >= 10) {
                Toast.makeText(Enroll3Acticity.this, "知有ID长度不能超过10",
                        Toast.LENGTH_SHORT).show();
            } else {
                final String introduce = introduceInput.getText().toString();
                if ("".equals(introduce)) {
                    Toast.makeText(Enroll3Acticity.this, "个人简介长度不能为空",
                            Toast.LENGTH_SHORT).show();
                } else if (introduce.length() >= 100) {
                    Toast.makeText(Enroll3Acticity.this, "个人简介长度不能超过100",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (facePath == null) {
                        Toast.makeText(Enroll3Acticity.this, "请上传头像",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Spaces are removed only after the length checks, so they count toward
                        // the length; "abc def" passes as 7 bytes and is sent as "abcdef".
                        final String loginid = huiyouId.replace(" ", "");
                        HttpRequester request = new HttpRequester(
                                Enroll3Acticity.this);
                        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                        NameValuePair action = new BasicNameValuePair(
                                "action", "checkloginid");
                        NameValuePair name = new BasicNameValuePair("loginid",
                                loginid);
                        pairs.add(action);
                        pairs.add(name);
                        request.post("http://203.0.113.10/api.php", pairs,
                                new RegisterResponseHandler(
                                        Enroll3Acticity.this,username,introduce,loginid,sex));
                    }
                }
            }
        }
    }// end clickNext

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request code or outcome.
        faceImage.setClickable(true);
        // requestCode标示请求的标示 resultCode表示有数据 1表示从gallery终止后回传的
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(Enroll3Acticity.this, "选择图片文件出错in",
                        Toast.LENGTH_LONG).show();
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                Toast.makeText(Enroll3Acticity.this, "选择图片文件出错",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // 通过媒体库查询图片的文件路径
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Asks the media store for the image's DATA column; if the query returns null,
            // facePath keeps whatever value it had.
            Cursor cursor = getContentResolver().query(uri, filePathColumn,
                    null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                facePath = cursor.getString(column_index);
                cursor.close();
            }

        } else if (requestCode == 2) {
            if (photoFile == null || !photoFile.exists()) {
                return;
            }
            facePath = photoFile.getAbsolutePath();
            // Registers the new photo with the media scanner so the media store can find it.
            MediaScannerConnection.scanFile(this, new String[] { photoFile
                    .getAbsolutePath() }, null, null);
        }

        // Runs for every request code and outcome, so a cancelled pick with no earlier image shows
        // the failure toast, while an earlier path is processed again.
        if (TextUtils.isEmpty(facePath)) {
            Toast.makeText(Enroll3Acticity.this, "图片选择失败", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The preview uses compressImage with 200, and facePath is then replaced by the first
            // path that compressImages returns for the single input.
            faceImage.setImageBitmap(ImageCompressor.compressImage(facePath,
                    200));
            facePath = ImageCompressor.compressImages(new String[] { facePath },
                    this)[0];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll3);
        // Needed by chooseImage to inflate the dialog layout.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run first, because setupSexAdapter and setupSexListener use the sexSpinner it
        // assigns.
        bindViews();
        setupSexAdapter();
        setupSexListener();
    }


}
