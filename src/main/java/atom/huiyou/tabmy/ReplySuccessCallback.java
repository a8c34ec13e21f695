package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class ReplySuccessCallback extends ResultHandler {
    final MyCollectHuiYuActivity outer;

    ReplySuccessCallback(MyCollectHuiYuActivity outer) {
        this.outer = outer;
    }

    /**
     * Shows a toast only; local data is not updated.
     */
    public void onSuccess(String result) {
        Toast.makeText(this.outer, "回复评论成功", Toast.LENGTH_SHORT).show();
    }
}
