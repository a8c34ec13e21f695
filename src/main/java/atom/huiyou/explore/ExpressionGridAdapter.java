/*
 * Fills the expression picker: a cell's item and id are its index into
 * ExpressionUtil.expressionIcons, the same index the grid click listener uses to insert that
 * expression.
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
 * Grid of expression icons, one cell per entry in ExpressionUtil.expressionIcons.
 */
final class ExpressionGridAdapter extends BaseAdapter {
	final CardCreateActivity activity;

	ExpressionGridAdapter(CardCreateActivity act){
		activity = act;
	}
	public int getCount() {
		return ExpressionUtil.expressionIcons.length;
	}

	public Object getItem(int it) {
		return ExpressionUtil.expressionIcons[it];
	}

	public long getItemId(int location) {
		return location;
	}

	public View getView(int location, View convertView, ViewGroup parent) {
		// A new cell is inflated only when no recycled view is passed in, and its ImageView is
		// kept as the tag so reuse skips findViewById.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.expression_item, null);
			ImageView im = (ImageView) convertView.findViewById(R.id.expression);
			convertView.setTag(im);
		}
		ImageView im = (ImageView) convertView.getTag();
		// The icon is decoded again on every bind, recycled cells included, so scrolling decodes
		// each resource again.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), ExpressionUtil.expressionIcons[location]);
		im.setImageBitmap(bitmap);
		return convertView;
	}
}
