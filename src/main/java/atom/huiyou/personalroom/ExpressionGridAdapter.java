/*
 * Supplies the expression picker grid with one ImageView per entry of
 * ExpressionUtil.expressionIcons; the array's length sets the count, and its index is the position
 * passed on click. Each cell is inflated once through the activity's inflater, and its ImageView
 * is kept as the view tag.
 */
package atom.huiyou.personalroom;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

final class ExpressionGridAdapter extends BaseAdapter {
	
	final PersonalRoomActivity activity;
	
	ExpressionGridAdapter(PersonalRoomActivity activity){
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return ExpressionUtil.expressionIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return ExpressionUtil.expressionIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.expression_item, null);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.expression);
			convertView.setTag(image);
		}
		ImageView image = (ImageView) convertView.getTag();
		// The bitmap is decoded from the resource id on every bind, recycled views included, with
		// no caching here.
		image.setImageBitmap(BitmapFactory
				.decodeResource(
						activity.getResources(),
						ExpressionUtil.expressionIcons[position]));

		return convertView;
	}

}
