/*
 * Html.ImageGetter for QuestionList rows that loads each img source as a drawable resource at 60%
 * of its intrinsic size.
 */
package atom.huiyou.explore;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ListEmojiGetter implements Html.ImageGetter {
	final QuestionList list;
	
	ListEmojiGetter(QuestionList questionList) {
		this.list = questionList;
	}

	@Override
	public Drawable getDrawable( String source ) {
		// source must be a decimal resource id, otherwise parseInt throws NumberFormatException.
		int id = Integer.parseInt( source );
		Drawable d = list.context.getResources( ).getDrawable( id );
		// For example, 50×50 gives bounds of 30×30.
		d.setBounds( 0 , 0  , ( int ) (d.getIntrinsicWidth( ) * .6f ) , ( int ) (d.getIntrinsicHeight( ) * .6f ) );
		 return d;
	}
}
