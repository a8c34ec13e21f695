/*
 * Builds each grid cell by inflating expression_item once, caching its ImageView in the view tag,
 * and decoding the icon bitmap for the requested position.
 */
package atom.huiyou.tabmy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

/**
 * Grid adapter for the expression picker; each item is a drawable id from
 * ExpressionUtil.expressionIcons.
 */
final class ExpressionAdapter extends BaseAdapter {
    final MyCollectHuiYuActivity activity;

    ExpressionAdapter(MyCollectHuiYuActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return ExpressionUtil.expressionIcons.length;
    }

    /**
     * Returns the boxed drawable id, not a bitmap; an index outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return ExpressionUtil.expressionIcons[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView expressionView = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the item's root are not taken
            // from the grid.
            convertView = this.activity.layoutInflater.inflate(
                    R.layout.expression_item, null);
            expressionView = (ImageView) convertView
                    .findViewById(R.id.expression);
            // The tag holds the ImageView itself rather than a holder object, so recycled cells
            // cast the tag straight back.
            convertView.setTag(expressionView);
        } else {
            expressionView = (ImageView) convertView.getTag();
        }
        // The bitmap is decoded on every call, recycled cells included, so scrolling repeats the
        // decode for each visible icon.
        Bitmap expressionBmp = BitmapFactory.decodeResource(
                this.activity.getResources(), ExpressionUtil.expressionIcons[position]);
        expressionView.setImageBitmap(expressionBmp);
        return convertView;
    }
}
