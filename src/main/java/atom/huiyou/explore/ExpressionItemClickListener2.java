/*
 * Inserts the tapped expression into the reply input on QuestionListItemDetail2 by passing the
 * grid position, the edit field and the screen to ExpressionUtil.insertExpression. It keeps no
 * state of its own beyond the owner.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class ExpressionItemClickListener2 implements AdapterView.OnItemClickListener
{
    final QuestionListItemDetail2 owner;

    ExpressionItemClickListener2(QuestionListItemDetail2 questionListItemDetail2)
    {
        owner = questionListItemDetail2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The position indexes ExpressionUtil.expressionIcons, the same array that
        // ExpressionAdapter3 displays.
        ExpressionUtil.insertExpression(owner.userDiscussEdit, owner, position);
    }
}
