/*
 * Supplies the expression picker grid on QuestionListItemDetail2. Each cell inflates
 * expression_item and shows the bitmap decoded from the resource id at its position. Positions
 * match ExpressionUtil.expressionIcons indices, the same indices that ExpressionItemClickListener2
 * passes to insertExpression.
 */
package atom.huiyou.explore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

/**
 * Grid adapter over all expression images, one cell per entry of ExpressionUtil.expressionIcons.
 */
final class ExpressionAdapter3 extends BaseAdapter
{
    final QuestionListItemDetail2 owner;

    ExpressionAdapter3(QuestionListItemDetail2 questionListItemDetail2)
    {
        owner = questionListItemDetail2;
    }

    @Override
    public int getCount()
    {
        return ExpressionUtil.expressionIcons.length;
    }

    @Override
    public Object getItem(int position)
    {
        return ExpressionUtil.expressionIcons[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = owner.inflater
                    .inflate(R.layout.expression_item, null);
            // The tag holds the ImageView itself rather than a holder, so recycled cells skip the
            // findViewById lookup.
            convertView.setTag((ImageView) convertView
                    .findViewById(R.id.expression));

        }
        final ImageView image = (ImageView) convertView.getTag();
        final int resId = ExpressionUtil.expressionIcons[position];
        // Each call decodes a new bitmap from resources, recycled cells included, so scrolling
        // decodes the icons again.
        final Bitmap bmp = BitmapFactory.decodeResource(
                owner.getResources(), resId);
        image.setImageBitmap(bmp);

        return convertView;
    }
}
