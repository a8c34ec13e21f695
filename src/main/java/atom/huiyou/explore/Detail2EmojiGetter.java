/*
 * Html.ImageGetter that turns each img source into a drawable resource shown at 80% of its
 * intrinsic size, for text rendered in QuestionListItemDetail2.
 */
package atom.huiyou.explore;

import android.graphics.drawable.Drawable;
import android.text.Html;

class Detail2EmojiGetter implements Html.ImageGetter {
	final QuestionListItemDetail2 detail;
	
	Detail2EmojiGetter(QuestionListItemDetail2 detail2) {
		this.detail = detail2;
	}

	@Override
	public Drawable getDrawable( String source ) {
		// source must be a decimal resource id, and any other text makes parseInt throw
		// NumberFormatException.
		int id = Integer.parseInt( source );
		Drawable d = detail.context.getResources( ).getDrawable( id );
		// For example, a 50×33 drawable gets bounds 40×26, because the int cast truncates 26.4.
		d.setBounds( 0 , 0  , ( int ) (d.getIntrinsicWidth( ) * .8f ) , ( int ) (d.getIntrinsicHeight( ) * .8f ) );
		 return d;
	}
}
