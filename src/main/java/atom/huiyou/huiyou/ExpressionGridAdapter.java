/*
 * Backs the expression grid. The cell count and each cell's image come from the resource ids in
 * expressionIcons, and a cell's resource is decoded into a bitmap when it is bound.
 */
package atom.huiyou.huiyou;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

/**
 * Grid of the expression images taken from ExpressionUtil.expressionIcons.
 */
final class ExpressionGridAdapter extends BaseAdapter {
	final HomeMainActicity activity;

	ExpressionGridAdapter(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return ExpressionUtil.expressionIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id, not a decoded image.
		return ExpressionUtil.expressionIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			// The cell's ImageView itself is stored as the tag, so recycled cells skip
			// findViewById.
			convertView = activity.layoutInflater.inflate(
					R.layout.expression_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.expression);

			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}

		// The resource is decoded again on every bind; no bitmap is kept between calls.
		imageView.setImageBitmap(BitmapFactory.decodeResource(
				activity.getResources(), ExpressionUtil.expressionIcons[position]));

		return convertView;
	}
}
