/*
 * Handles the reply to a collect toggle request; any successful reply shows a short toast on the
 * listener's activity, and the data is never read.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class CollectCallback extends ResultHandler {
    final CollectClickListener listener;

    CollectCallback(CollectClickListener listener) {
        this.listener = listener;
    }

    public void onSuccess(String data) {
        Toast.makeText(this.listener.activity, "成功-",
                Toast.LENGTH_SHORT).show();
    }
}
