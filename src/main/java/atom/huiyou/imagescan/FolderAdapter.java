/*
 * Feeds the folder grid, where each cell shows a folder's name, image count and cover picture.
 * Cells are reused through a FolderHolder kept in the view's tag. The cover is requested from
 * BitmapLoader with the size last reported by a cell's measure listener. If no bitmap comes back
 * at once, a placeholder is shown and FolderImageLoadCallback later finds the cell by its path
 * tag.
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

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	/**
	 * Shared request size for covers; it stays (0,0) until some cell has been measured.
	 */
	Point size = new Point(0, 0);

	/**
	 * Holds ImageFolder entries; the same list object is held by the activity, whose click
	 * listener indexes it by the same positions.
	 */
	private List folders;

	GridView gridView;

	protected LayoutInflater inflater;

	int measuredWidth;
	int measuredHeight;

	public FolderAdapter(Context context, List folders, GridView gridView) {
		this.folders = folders;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageFolder imageFolder = (ImageFolder) folders.get(position);
		String curPath = imageFolder.getCoverPath();
		FolderHolder holder = null;
		if (convertView == null) {
			holder = new FolderHolder();
			convertView = inflater.inflate(R.layout.imagescan_grid_group_item,
					null);
			holder.image = (MyImageView) convertView.findViewById(R.id.group_image);
			holder.title = (TextView) convertView.findViewById(R.id.group_title);
			holder.count = (TextView) convertView.findViewById(R.id.group_count);
			holder.image.setOnMeasureListener(new FolderMeasureListener(this));
			convertView.setTag(holder);
		} else {
			// A recycled cell may still show another folder's cover, so it is cleared to the
			// placeholder first.
			holder = (FolderHolder) convertView.getTag();
			holder.image
					.setImageResource(R.drawable.imagescan_picture_no);
		}

		holder.title.setText(imageFolder.getFolderName());
		holder.count.setText(Integer.toString(imageFolder.getCount()));
		// Tagging the image with its path lets the async callback find this cell, and retagging a
		// reused cell keeps an older path's load off it.
		holder.image.setTag(curPath);
		Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(curPath, size,
				new FolderImageLoadCallback(this));
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image
					.setImageResource(R.drawable.imagescan_picture_no);
		}
		return convertView;
	}
}
