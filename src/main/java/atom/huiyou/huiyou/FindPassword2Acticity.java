/*
 * Second step of password recovery: the new password is entered twice, then sent to the server's
 * "callback" action on a background thread. The request carries the session value saved under
 * "header" in the "userData" preferences. updateUi posts HideContentRunnable to the UI thread, so
 * it may be called from any thread. Back, and the back button when no loading overlay shows,
 * return to FindPasswordActicity.
 */
package atom.huiyou.huiyou;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;

public class FindPassword2Acticity extends BaseActivity {

    private EditText password1Input;
    private EditText password2Input;
    private SharedPreferences prefs;
    RelativeLayout loadingLayout;
    private String apiUrl = "http://203.0.113.10/api.php";

    final void updateUi() {
        runOnUiThread(new HideContentRunnable(this));
    }

    private void goBack() {
        startActivity(new Intent(this, FindPasswordActicity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    public void clickGoBack(View view) {
        goBack();
    }

    public void clickNext(View view) {
        final String password1 = password1Input.getText().toString();
        final String password2 = password2Input.getText().toString();
        // Only an exactly empty string is rejected; a password of spaces passes.
        if ("".trim().equals(password1)) {
            Toast.makeText(FindPassword2Acticity.this, "请输入新密码",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password1.equals(password2)){
            Toast.makeText(FindPassword2Acticity.this, "两次输入密码不一样",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request starts; onBackPressed hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        getIntent().getStringExtra("telphone");
        String url = apiUrl + "?action=callback" + "&password="
                + Uri.encode(password1);
        // Falls back to an empty string when no header has been saved.
        String sessionId = prefs.getString("header", "");
        new Thread(new CallbackRequestRunnable(this, url, sessionId)).start();

    }

    @Override
    public void onBackPressed() {
        if (loadingLayout.isShown()) {
            loadingLayout.setVisibility(View.INVISIBLE);
        } else {
            goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password2);
        password1Input = (EditText) findViewById(R.id.password1);
        password2Input = (EditText) findViewById(R.id.password2);
        // Must be set before clickNext can run, because clickNext reads the saved header from it.
        prefs = getSharedPreferences("userData", Activity.MODE_PRIVATE);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
    }

}
