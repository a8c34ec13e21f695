/*
 * Grid adapter that shows the picture names in MyPictureActivity.pictures as remote images loaded
 * with Universal Image Loader. Each bind clears the cell's LinearLayout and adds a fresh ImageView
 * holding a loading placeholder. That view's height is the activity's columnWidth, and ImageLoader
 * is then asked to fetch the picture into it.
 */
package atom.huiyou.tabmy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import atom.huiyou.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的图片GridView Adapter
 */
final class PictureGridAdapter extends BaseAdapter{

	final MyPictureActivity activity;
	
	PictureGridAdapter(MyPictureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// The count follows the shared pictures list, which PictureListCallback fills, so
		// notifyDataSetChanged must follow any change to that list.
		return activity.pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.tabmy_mypicture_item, null);
			layout = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(layout);
		}else{
			layout = (LinearLayout) convertView.getTag();
		}
		// Clearing first stops a recycled cell from keeping its previous ImageView next to the new
		// one.
		layout.removeAllViews();
		ImageView image = new ImageView(activity);
		image.setImageResource(R.drawable.pic_loading2);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.columnWidth));
		// The request URL is a fixed prefix plus the stored picture name, with no escaping.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/"+activity.pictures.get(position), image);
		return convertView;
	}

}
