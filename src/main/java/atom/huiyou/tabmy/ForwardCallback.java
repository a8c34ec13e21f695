/*
 * Reports the result of a forward request with a toast. errorcode 200 and all other codes get
 * different messages, and an unparsable reply or a missing errorcode gets a third.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONObject;

class ForwardCallback extends ResultHandler {
    final MyCollectHuiYuActivity activity;

    ForwardCallback(MyCollectHuiYuActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String data) {
        try {
            JSONObject response = new JSONObject(data);
            switch (response.getInt("errorcode")) {
                case 200:
                    Toast.makeText(this.activity, "转发成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(this.activity, "转发失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            return;
        } catch (Exception e) {
            Toast.makeText(this.activity, "数据解析异常", Toast.LENGTH_SHORT).show();
            // The stack trace is printed after the toast, so the parse error still reaches the
            // log.
            e.printStackTrace();
        }
    }
}
