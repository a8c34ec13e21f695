/*
 * Adapter for the emoji picker grid in QuestionListItemDetail, with one cell per entry of
 * ExpressionUtil.expressionIcons, each showing that icon decoded as a bitmap.
 */
package atom.huiyou.explore;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

final class DetailExpressionGridAdapter extends BaseAdapter {
	final QuestionListItemDetail detail;
	
	DetailExpressionGridAdapter( QuestionListItemDetail detail ) {
		this.detail = detail;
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
		// The position doubles as the id, so a click position maps straight to the icon index that
		// EmojiItemClickListener passes on.
		return position;
	}

	@Override
	public View getView( int position , View convertView , ViewGroup parent ) {
		// Only a new cell is inflated, and its ImageView is stored as the tag so recycled cells
		// skip findViewById.
		if( convertView == null  ) {
			convertView = detail.inflater.inflate( R.layout.expression_item  , null );
			ImageView expression = ( ImageView ) convertView.findViewById( R.id.expression );
			convertView.setTag( expression );
		}		
		ImageView expression = ( ImageView ) convertView.getTag( );	
		// The bitmap is decoded from resources on every bind, recycled cells included, because the
		// tag holds only the view.
		expression.setImageBitmap( BitmapFactory.decodeResource( detail.getResources( )  , ExpressionUtil.expressionIcons[position] ) );
		return convertView;
	}

}
