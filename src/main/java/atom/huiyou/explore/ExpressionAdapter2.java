/*
 * Backs the expression picker grid. Each cell decodes the icon resource at its position and shows
 * it in an ImageView cached as the cell's tag.
 */
package atom.huiyou.explore;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

/**
 * Grid of expression images; positions map one to one onto ExpressionUtil.expressionIcons.
 */
final class ExpressionAdapter2 extends BaseAdapter
{
	final BlogItemDetailActivity activity;
	ExpressionAdapter2(BlogItemDetailActivity activity)
	{
		this.activity = activity;
	}

	public int getCount()
	{
		return ExpressionUtil.expressionIcons.length;
	}

	public Object getItem(int position)
	{
		return ExpressionUtil.expressionIcons[position];
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// The inflated view's tag is the ImageView itself rather than a holder, so getView
			// reads it straight back.
			convertView = this.activity.inflater.inflate(R.layout.expression_item, null);
			ImageView iv = (ImageView) convertView.findViewById(R.id.expression);
			convertView.setTag(iv);
		}
		ImageView iv = (ImageView) convertView.getTag();
		// The bitmap is decoded again on every bind, including for recycled cells, since nothing
		// caches it.
		iv.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), ExpressionUtil.expressionIcons[position]));
		return convertView;
	}

}
