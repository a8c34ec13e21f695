/*
 * Emoji picker grid for QuestionCreateActivity: each cell inflates expression_item once and keeps
 * its ImageView in the view tag, and every bind decodes the icon resource at that position using
 * the activity's resources.
 */
package atom.huiyou.explore;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

/**
 * Grid of emoji thumbnails; one cell per entry of ExpressionUtil.expressionIcons, in array order.
 */
final class ExpressionGridAdapter2 extends BaseAdapter {
	final QuestionCreateActivity activity;
	
	ExpressionGridAdapter2( QuestionCreateActivity activity ) {
		this.activity = activity;
	}
	@Override
	public int getCount( ) {
		return ExpressionUtil.expressionIcons.length;
	}

	@Override
	public Object getItem( int position ) {
		return ExpressionUtil.expressionIcons[position];
	}

	@Override
	public long getItemId( int position ) {
		// The icon array is static, so positions are stable and can serve as ids.
		return position;
	}

	@Override
	public View getView( int position , View convertView , ViewGroup parent ) {
		// convertView is null only for a new cell; recycled cells reuse the tagged ImageView
		// without another lookup.
		if( convertView == null  ) {
			convertView = activity.layoutInflater.inflate( R.layout.expression_item  , null );
			ImageView expression = ( ImageView ) convertView.findViewById( R.id.expression );
			convertView.setTag( expression );
		}		
		ImageView expression = ( ImageView ) convertView.getTag( );	
		// decodeResource runs on every bind, so scrolling back to a cell decodes its icon again.
		expression.setImageBitmap( BitmapFactory.decodeResource( activity.getResources( )  , ExpressionUtil.expressionIcons[position] ) );
		return convertView;
	}

}
