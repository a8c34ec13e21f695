/*
 * Lets the user compose an answer to an article from text, expression images picked from a grid,
 * and attached pictures, then send it. onCreate binds the views, adapters and listeners, and opens
 * the keyboard on the text field. The picturePaths list is state shared across calls:
 * onActivityResult replaces it with picker results or appends a camera shot, and clickSend reads
 * it. clickSend checks the text, shows the uploading overlay, and then either posts form fields or
 * compresses the pictures and passes them to the shared FileUploader. Back hides that overlay when
 * it is showing, and leaves otherwise.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.util.image.ImageCompressor;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.upload.FileUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AnswerActivity extends BaseActivity {

    LayoutInflater inflater;
    Context context;
    /**
     * Paths of the attached pictures in display order. Whenever onActivityResult changes this
     * list, it also calls notifyDataSetChanged on the grid adapter.
     */
    ArrayList<String> picturePaths;
    private int screenWidth;
    int imageSize;
    private GridView imageGrid;
    PictureGridAdapter imageAdapter;

    /**
     * Target of a camera capture. onActivityResult adds it for request code 2 only when it is
     * non-null and exists on disk.
     */
    File cameraFile;

    EditText contentEdit;
    LinearLayout expressionLayout;
    private GridView expressionGrid;
    private ExpressionAdapter expressionAdapter;

    RelativeLayout uploadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_answer);

        findViews();
        // Must run after findViews because it reads contentEdit.
        showKeyboard();

        uploadingLayout.setOnClickListener(new AnswerClickListener(this));

        screenWidth = AndroidUtils.getScreenSize(this)[0];
        // Side of one picture cell in pixels: the screen width less 30, divided by 3. For example,
        // a 1080 px wide screen gives (1080 - 30) / 3 = 350.
        imageSize = (screenWidth - 30) / 3;

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = this;

        // Created empty here. onActivityResult clears it or appends to it, and clickSend copies
        // it.
        picturePaths = new ArrayList<String>();
        imageAdapter = new PictureGridAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AnswerItemClickListener(this));

        expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
        expressionGrid = (GridView) findViewById(R.id.expressionGridView);
        expressionAdapter = new ExpressionAdapter(this);
        expressionGrid.setAdapter(expressionAdapter);
        // The expression grid starts hidden. clickExpression toggles it.
        expressionLayout.setVisibility(View.GONE);
        expressionGrid.setOnItemClickListener(new ExpressionItemClickListener(this));

        contentEdit.setOnClickListener(new HideLayoutClickListener(this));
    }

    private void findViews() {
        contentEdit = (EditText) findViewById(R.id.content);
        imageGrid = (GridView) findViewById(R.id.gridView);
        uploadingLayout = (RelativeLayout) findViewById(R.id.uploadingLayout);
        uploadingLayout.setVisibility(View.GONE);
    }

    /**
     * The message shows a 1-based position, while the 0-based index goes to the positive-button
     * listener. For example, index 2 asks about picture 3 (第3张).
     */
    final void showDeleteDialog(int index) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除" + "第" + (index + 1) + "张图片吗？")
                .setPositiveButton("确定", new RemoveItemDialogListener(this, index))
                .setNegativeButton("取消", new EmptyDialogListener(this))
                .show();
    }

    /**
     * toggleSoftInput flips the current keyboard state rather than forcing it open, so this shows
     * the keyboard only when it is hidden. Focus is requested first so typing goes to contentEdit.
     */
    private void showKeyboard() {
        contentEdit.setFocusable(true);
        contentEdit.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    private void exitActivity() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Closing uses INVISIBLE, which keeps the panel's space, while clickSend uses GONE. Opening
     * the panel hides the keyboard so the two do not stack.
     */
    public void clickExpression(View v) {
        if (expressionLayout.isShown()) {
            expressionLayout.setVisibility(View.INVISIBLE);
        } else {
            expressionLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
        }
    }

    public void clickGoBack(View v) {
        exitActivity();
    }

    public void clickPicture(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = inflater.inflate(R.layout.shejiao_dialog, null);
        Button camera = (Button) layout.findViewById(R.id.camera);
        Button gallery = (Button) layout.findViewById(R.id.gallery);
        Button cancle = (Button) layout.findViewById(R.id.cancle);
        builder.setView(layout);
        final AlertDialog add_dialog = builder.create();
        add_dialog.show();
        // The listeners are attached after show(), and each one receives the dialog.
        camera.setOnClickListener(new CameraClickListener(this, add_dialog));
        gallery.setOnClickListener(new PickImageClickListener(this, add_dialog));
        cancle.setOnClickListener(new DismissDialogClickListener(this, add_dialog));
    }

    /**
     * Checks run in order: empty text, length over 100, then network. With no network nothing
     * happens and no message is shown.
     */
    public void clickSend(View v) {
        String content = ExpressionUtil.toTagString(contentEdit);
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The limit counts chars of the text returned by ExpressionUtil.toTagString, not on-screen
            // glyphs.
            if (content.length() > 100) {
                Toast.makeText(this, "内容不能超过100个字", Toast.LENGTH_SHORT).show();
            } else {
                if (AndroidUtils.isNetworkAvailable(this)) {
                    uploadingLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    expressionLayout.setVisibility(View.GONE);

                    // paths stays null when no picture is attached, and that null selects the
                    // text-only branch below.
                    String[] paths = null;
                    int count = picturePaths.size();
                    if (count > 0) {
                        paths = new String[count];
                        for (int i = 0; i < count; i++)
                            paths[i] = picturePaths.get(i);
                    }

                    if (paths == null) {
                        // 没有图片
                        HttpRequester requester = new HttpRequester(this);
                        List<BasicNameValuePair> httpParams = new ArrayList<BasicNameValuePair>();
                        httpParams.add(new BasicNameValuePair("content", content));
                        // articleid comes from the launching intent and is null when the extra is
                        // absent.
                        httpParams.add(new BasicNameValuePair("articleid", getIntent().getStringExtra("articleid")));
                        requester.post(
                                "http://203.0.113.1/answerQuestion.php?submit=1",
                                httpParams, new PublishCallback(this));
                    } else {
                        // The compressed paths returned by ImageCompressor replace the originals
                        // for the upload.
                        paths = ImageCompressor.compressImages(paths, this);
                        HashMap params = new HashMap<String, String>();
                        params.put("content", content);
                        params.put("articleid", getIntent().getStringExtra("articleid"));
                        // The callback is set on the shared FileUploader before the upload starts,
                        // so the result cannot reach the previous screen's callback.
                        FileUploader.getInstance().setCallback(new AnswerResultListener(this));
                        // Each file is sent under the multipart field name "filenames[]", along
                        // with the same text fields and the saved header.
                        FileUploader.getInstance().uploadPaths(paths, "filenames[]",
                                "http://203.0.113.1/answerQuestion.php?submit=1", params, AndroidUtils.getSavedHeader(this));
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 replaces the whole list with the ';'-joined paths in the result. For example,
        // "a.jpg;b.jpg" gives two entries and "a.jpg" gives one. A missing or empty result clears
        // the list. Because split drops trailing empty pieces, "a.jpg;" yields a single entry.
        if (requestCode == 1 && data != null) {
            String result = data.getStringExtra("picturePaths");
            if (result != null && !result.equals("")) {
                picturePaths.clear();
                if (result.contains(";")) {
                    String[] paths = result.split(";");
                    for (int i = 0; i < paths.length; i++)
                        picturePaths.add(paths[i]);
                } else {
                    picturePaths.add(result);
                }
                imageAdapter.notifyDataSetChanged();
            } else {
                picturePaths.clear();
                imageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2 && cameraFile != null && cameraFile.exists()) {
            picturePaths.add(cameraFile.getAbsolutePath());
            imageAdapter.notifyDataSetChanged();
            MediaScannerConnection.scanFile(this, new String[]{cameraFile.getAbsolutePath()}, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (uploadingLayout.isShown()) {
            uploadingLayout.setVisibility(View.GONE);
        } else {
            exitActivity();
        }
    }

}
