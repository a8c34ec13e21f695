/*
 * Html.ImageGetter that loads each img source as a drawable resource at 60% of its intrinsic size
 * for QuestionListItemDetail text.
 */
package atom.huiyou.explore;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DetailEmojiGetterSmall implements Html.ImageGetter {
	final QuestionListItemDetail detail;
	
	DetailEmojiGetterSmall(QuestionListItemDetail detail) {
		this.detail = detail;
	}

	@Override
	public Drawable getDrawable( String source ) {
		// source has to be a decimal resource id for parseInt to succeed.
		int id = Integer.parseInt( source );
		Drawable d = detail.context.getResources( ).getDrawable( id );
		// For example, 50×50 gives bounds of 30×30.
		d.setBounds( 0 , 0  , ( int ) (d.getIntrinsicWidth( ) * .6f ) , ( int ) (d.getIntrinsicHeight( ) * .6f ) );
		 return d;
	}
}
