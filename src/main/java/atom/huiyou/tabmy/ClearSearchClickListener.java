/*
 * Closes the comment input on click: hides its layout as INVISIBLE, so it keeps its space, then
 * hides the keyboard and empties the edit text.
 */
package atom.huiyou.tabmy;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final MyCollectHuiYuActivity activity;

    ClearSearchClickListener(MyCollectHuiYuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.userDiscussLayout.setVisibility(View.INVISIBLE);
        this.activity.hideKeyboard();
        this.activity.userDiscussEdit.setText("");
    }
}
