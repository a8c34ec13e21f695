package atom.huiyou.tabmy;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final MyCollectHuiYuActivity outer;

    HideViewClickListener(MyCollectHuiYuActivity outer) {
        this.outer = outer;
    }

    /**
     * Collapses the expression panel only when it is visible; otherwise a click does nothing.
     */
    public void onClick(View v) {
        if (this.outer.expressionLayout.isShown())
            this.outer.expressionLayout.setVisibility(View.GONE);
    }
}
