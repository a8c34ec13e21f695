/*
 * Grid adapter that shows one image per entry in ExpressionUtil.expressionIcons. Cells are
 * inflated through the owning MyPraiseHuiYuActivity's inflater, and each icon is decoded from that
 * activity's resources. Cells are recycled: the ImageView is cached in the cell's tag, so a reused
 * cell skips findViewById.
 */
package atom.huiyou.tabmy;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

/**
 * 我的点赞会语表情GridView Adapter
 */
final class ExpressionGridAdapter extends BaseAdapter{
	
	final MyPraiseHuiYuActivity activity;
	
	ExpressionGridAdapter(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// One cell per entry in ExpressionUtil.expressionIcons; cell order is the index used for
		// insertion.
		return ExpressionUtil.expressionIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the icon's drawable resource id, boxed, rather than a bitmap.
		return ExpressionUtil.expressionIcons[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id because the icon array has a fixed order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = null;
		if(convertView==null){
			convertView = activity.inflater.inflate(R.layout.expression_item, null);
			image = (ImageView) convertView.findViewById(R.id.expression);
			convertView.setTag(image);
		}else{
			image = (ImageView) convertView.getTag();
		}
		// The bitmap is decoded again on every bind, whether the cell is new or recycled.
		image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),ExpressionUtil.expressionIcons[position]));
		return convertView;
	}

}
