/*
 * Shows the chosen picture paths as a grid of square thumbnails whose side is activity.itemSize.
 * It reads picturePaths live, so any change to the list followed by notifyDataSetChanged redraws
 * the grid.
 */
package atom.huiyou.shejiao;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import atom.huiyou.R;
import atom.huiyou.imagescan.BitmapLoader;

class PictureAdapter extends BaseAdapter {
	
	private final PublishHuiYuActivity activity;
	
	PictureAdapter(PublishHuiYuActivity activity) {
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
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			// On first use, a square ImageView is built in code and added to the item's container.
			// It is kept as the tag so recycled views reuse it.
			view = activity.inflater.inflate(R.layout.shejiao_publish_gridview_item, null);
			LinearLayout container = (LinearLayout) view.findViewById(R.id.gridViewItem);
			ImageView imageView = new ImageView(activity.context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.itemSize, activity.itemSize);
			imageView.setLayoutParams(params);
			container.addView(imageView);
			view.setTag(imageView);
		}
		ImageView imageView = (ImageView) view.getTag();
		String path = activity.picturePaths.get(position);
		// The loader gets the cell size as its target and a listener for this ImageView. A null
		// return means no bitmap is ready yet, so the placeholder stays until PictureLoadListener
		// sets the image.
		Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(path, new Point(activity.itemSize, activity.itemSize), new PictureLoadListener(PictureAdapter.this, imageView));
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}else{
			//need to set default bitmap
			imageView.setImageResource(R.drawable.imagescan_picture_no);
		}
		return view;
	}

}
