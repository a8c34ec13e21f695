/*
 * Feeds expression icons to the publish screen's grid. Position n shows
 * ExpressionUtil.expressionIcons[n], and ExpressionItemClickListener passes that same n to
 * insertExpression.
 */
package atom.huiyou.shejiao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

final class ExpressionAdapter extends BaseAdapter {
	
	private final PublishHuiYuActivity activity;
	
	ExpressionAdapter(PublishHuiYuActivity activity) {
		this.activity = activity;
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
	public View getView(int position, View view, ViewGroup parent) {
		// A view is inflated only when none is recycled, and its ImageView is kept as the tag for
		// reuse.
		if(view == null){
			view = activity.inflater.inflate(R.layout.expression_item, null);
			ImageView imageview = (ImageView)view.findViewById(R.id.expression);
			view.setTag(imageview);
		}
		ImageView imageView = (ImageView)view.getTag();
		// The icon is decoded from resources on each bind.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), ExpressionUtil.expressionIcons[position]);
		imageView.setImageBitmap(bitmap);
		return view;
	}

}
