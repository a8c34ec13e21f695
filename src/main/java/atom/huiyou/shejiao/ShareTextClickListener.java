/*
 * Click handler that, when tapped, passes the string captured at construction, together with the
 * owning activity, to TimeUtil.copyText.
 */
package atom.huiyou.shejiao;

import android.view.View;

import atom.huiyou.tools.TimeUtil;

class ShareTextClickListener implements View.OnClickListener
{
    private final String text;
    final DetailContentActivity activity;

    ShareTextClickListener(DetailContentActivity activity, String content)
    {
        this.activity = activity;
        this.text = content;
    }

    public void onClick(View view)
    {
        TimeUtil.copyText(activity, text);
    }
}
