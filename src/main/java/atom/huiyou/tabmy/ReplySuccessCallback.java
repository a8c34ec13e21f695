/*
 * Shows a success toast once a comment reply request completes; the response body is not examined.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class ReplySuccessCallback extends ResultHandler {
    final MyCollectHuiYuActivity activity;

    ReplySuccessCallback(MyCollectHuiYuActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String result) {
        Toast.makeText(this.activity, "回复评论成功", Toast.LENGTH_SHORT).show();
    }
}
