/*
 * Html.ImageGetter that resolves each img source to a drawable resource and scales its bounds to
 * 80% of its intrinsic size, for QuestionListItemDetail text.
 */
package atom.huiyou.explore;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DetailEmojiGetter implements Html.ImageGetter {
	final QuestionListItemDetail detail;
	
	DetailEmojiGetter(QuestionListItemDetail questionListItemDetail) {
		this.detail = questionListItemDetail;
	}

	@Override
	public Drawable getDrawable( String source ) {
		// source must be a decimal resource id, and non-numeric text throws NumberFormatException.
		int id = Integer.parseInt( source );
		Drawable d = detail.context.getResources( ).getDrawable( id );
		// For example, 40×40 becomes 32×32 and 33×33 becomes 26×26 after truncation.
		d.setBounds( 0 , 0  , ( int ) (d.getIntrinsicWidth( ) * .8f ) , ( int ) (d.getIntrinsicHeight( ) * .8f ) );
		 return d;
	}
}
