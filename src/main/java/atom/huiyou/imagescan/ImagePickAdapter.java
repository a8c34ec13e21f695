/*
 * Feeds the image grid of ImagePickActivity, one cell per path in items. Cells reuse a
 * PickItemHolder stored in the view tag. Each BitmapLoader request uses viewportSize, which
 * AdapterMeasureListener updates from measured cells. When no bitmap comes back at once, a
 * placeholder stays until PickImageLoadCallback finds the cell by its path tag. The checkmark
 * follows checkedFlags, the same array the activity and click listener change.
 */
package atom.huiyou.imagescan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import atom.huiyou.R;

import java.util.HashMap;
import java.util.List;

public class ImagePickAdapter extends BaseAdapter {
	Point viewportSize = new Point(0, 0);

	private HashMap sizeCache = new HashMap();

	private List items;

	protected LayoutInflater inflater;

	GridView gridView;

	/**
	 * Same array object as ImagePickActivity.checkedFlags, so it must have one entry per item; 1
	 * means selected.
	 */
	private int[] checkedFlags;

	public ImagePickAdapter(Context context, List items, GridView gridView,
			int[] checkedFlags) {
		this.items = items;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		this.checkedFlags = checkedFlags;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String curPath = (String) items.get(position);
		PickItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.imagescan_grid_child_item, null);
			holder = new PickItemHolder();
			holder.image = (MyImageView) convertView
					.findViewById(R.id.child_image);
			holder.checkState = (TextView) convertView
					.findViewById(R.id.child_check_state);
			holder.image.setOnMeasureListener(new AdapterMeasureListener(this));
			convertView.setTag(holder);
		} else {
			holder = (PickItemHolder) convertView.getTag();
			// Reset because the recycled cell may still show another image's bitmap.
			holder.image
					.setImageResource(R.drawable.imagescan_picture_no);
		}
		// Lets the async load locate this cell, and retagging a recycled cell keeps an earlier
		// path's load off it.
		holder.image.setTag(curPath);
		Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(curPath,
				viewportSize, new PickImageLoadCallback(this));
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image
					.setImageResource(R.drawable.imagescan_picture_no);
		}
		// Read on every bind, so notifyDataSetChanged after a toggle is enough to update the
		// checkmark.
		if (checkedFlags[position] == 1) {
			holder.checkState.setVisibility(View.VISIBLE);
		} else {
			holder.checkState.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
