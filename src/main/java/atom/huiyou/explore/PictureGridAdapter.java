/*
 * Adapter for the grid of pictures chosen in an AnswerActivity, backed directly by its
 * picturePaths list, so that list must change before notifyDataSetChanged. Each cell is a square
 * ImageView, activity.imageSize pixels on a side, added inside an inflated item layout. Thumbnails
 * come from BitmapLoader.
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

class PictureGridAdapter extends BaseAdapter {

	final AnswerActivity activity;
	
	PictureGridAdapter(AnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.picturePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.picturePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.shejiao_publish_gridview_item, null);
			LinearLayout gridViewItem = (LinearLayout) convertView.findViewById(R.id.gridViewItem); 
			// The ImageView is built in code so its size follows imageSize, and it is kept in the
			// tag for reuse.
			ImageView imageView = new ImageView(activity.context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(activity.imageSize, activity.imageSize);
			imageView.setLayoutParams(layoutParams);
			gridViewItem.addView(imageView);
			convertView.setTag(imageView);
		}
		ImageView imageView = (ImageView) convertView.getTag();
		String path = activity.picturePaths.get(position);
		// A bitmap that is returned at once is shown directly. A null return shows the
		// placeholder, and the ThumbnailLoadCallback given here sets the bitmap once it arrives.
		Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(path, new Point(activity.imageSize, activity.imageSize),
				new ThumbnailLoadCallback(this, imageView));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.imagescan_picture_no);
		}
		
		return convertView;
	}

}
