/*
 * Network callback that only shows a toast on success; it does not touch the stored remark or
 * redraw the discussion list.
 */
package atom.huiyou.shejiao;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class ReplySuccessCallback extends ResultHandler
{
    final DetailContentActivity activity;

    ReplySuccessCallback(DetailContentActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onSuccess(String s)
    {
        Toast.makeText(activity, "\u56DE\u590D\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
    }
}
