/*
 * Grid of picked images for QuestionCreateActivity, with one cell per entry of
 * activity.imagePaths. Each new cell gets a square ImageView of size gridItemWidth added to the
 * item layout and kept as the tag. Binding asks BitmapLoader for the image at that size, shows a
 * placeholder when nothing comes back at once, and passes an ImageGridLoadCallback that can set
 * the bitmap later.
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

class ImageGridAdapter extends BaseAdapter {
	final QuestionCreateActivity activity;
	
	ImageGridAdapter( QuestionCreateActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// The count reads imagePaths directly, so the adapter must be notified after that list
		// changes.
		return activity.imagePaths.size( );
	}

	@Override
	public Object getItem( int position ) {
		return activity.imagePaths.get( position );
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public View getView( int position , View convertView , ViewGroup parent ) {
		if( convertView == null ) {
			convertView = activity.layoutInflater.inflate( R.layout.shejiao_publish_gridview_item , null );
			LinearLayout layout = ( LinearLayout ) convertView.findViewById( R.id.gridViewItem);
			// The view is built in code so that both its width and height come from gridItemWidth;
			// for example, 120 gives a 120×120 cell.
			ImageView image = new ImageView( activity.context );
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( activity.gridItemWidth , activity.gridItemWidth );
			image.setLayoutParams( params );
			layout.addView( image );
			convertView.setTag( image );
		}
		ImageView image = ( ImageView ) convertView.getTag( );
		String path = activity.imagePaths.get( position );
		BitmapLoader loader = BitmapLoader.getInstance( );
		 
		// A null return shows the placeholder, and the callback may replace it once it receives a
		// non-null bitmap.
		Bitmap bitmap = loader.loadBitmap(path , new Point( activity.gridItemWidth , activity.gridItemWidth  ) , new ImageGridLoadCallback( this , image) );
		if( bitmap != null )
			image.setImageBitmap( bitmap );
		else
			image.setImageResource( R.drawable.imagescan_picture_no );
		return convertView;
	}
}
