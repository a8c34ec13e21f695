/*
 * Network callback whose success handler only shows a fixed short toast; no other method is
 * defined here.
 */
package atom.huiyou.shejiao;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class SuccessDashToastCallback extends ResultHandler
{
    final DetailContentActivity activity;

    SuccessDashToastCallback(DetailContentActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onSuccess(String s)
    {
        Toast.makeText(activity, "\u6210\u529F-", Toast.LENGTH_SHORT).show();
    }
}
