/*
 * Closes the expression panel on click by setting it GONE, and does nothing if the panel is not
 * shown.
 */
package atom.huiyou.tabmy;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final MyCollectHuiYuActivity activity;

    HideViewClickListener(MyCollectHuiYuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.expressionLayout.isShown())
            this.activity.expressionLayout.setVisibility(View.GONE);
    }
}
