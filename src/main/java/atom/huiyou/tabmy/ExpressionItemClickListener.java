/*
 * Inserts the tapped expression into the activity's discussion edit text.
 */
package atom.huiyou.tabmy;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectHuiYuActivity activity;

    ExpressionItemClickListener(MyCollectHuiYuActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2, the clicked grid position, is passed straight through as the expression index.
        ExpressionUtil.insertExpression(this.activity.userDiscussEdit, this.activity, arg2);
    }
}
