/*
 * Adapter that shows each icon in ExpressionUtil.expressionIcons, one cell per entry in array
 * order, for an AnswerActivity. The item for a position is that icon's resource id, and the item
 * id is the position itself.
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

final class ExpressionAdapter extends BaseAdapter {
	
	final AnswerActivity activity;
	
	ExpressionAdapter(AnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return ExpressionUtil.expressionIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return  ExpressionUtil.expressionIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated once and keeps its ImageView in the tag, so recycled cells skip
		// findViewById.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.expression_item, null);
			ImageView image = (ImageView) convertView.findViewById(R.id.expression);
			convertView.setTag(image);
		}
		ImageView image = (ImageView) convertView.getTag();
		// The icon bitmap is decoded from resources on every getView call, including for recycled
		// cells.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), ExpressionUtil.expressionIcons[position]);
		image.setImageBitmap(bitmap);
		return convertView;
	}		
}
