/*
 * Feeds a grid of square thumbnails for the image paths held on CardCreateActivity. Each cell's
 * ImageView is built once, sized to activity.imageSize on both sides, and kept in the row view's
 * tag. getView then asks BitmapLoader for the bitmap, showing it at once when one is returned and
 * otherwise showing a placeholder drawable until BitmapLoadCallback sets the image.
 */
package atom.huiyou.explore;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import atom.huiyou.R;
import atom.huiyou.imagescan.BitmapLoader;

/**
 * 图片缩略图适配器
 */
class CardImageAdapter extends BaseAdapter {

	final CardCreateActivity activity;

	CardImageAdapter(CardCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count follows imagePaths directly, so the activity must call notifyDataSetChanged
		// after changing that list.
		return activity.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.shejiao_publish_gridview_item, null);
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.gridViewItem);
			ImageView image = new ImageView(activity.context);
			image.setLayoutParams(new LinearLayout.LayoutParams(activity.imageSize, activity.imageSize));
			layout.addView(image);
			// The tag holds the ImageView, so a recycled row skips both inflation and view
			// creation and only has its image rebound.
			convertView.setTag(image);
		}

		ImageView image = (ImageView) convertView.getTag();
		String url = (String) activity.imagePaths.get(position);
		Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(url, new Point(activity.imageSize, activity.imageSize),
				new BitmapLoadCallback(this, image));
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.imagescan_picture_no);
		}
		return convertView;
	}
}
