/*
 * Binds each ArticleItem in QuestionList.questions to a question row. A row shows the user name,
 * the answer count with the number in red, the content with emoji rendered, the title, a sex icon
 * and an image hint. Rows are inflated once and their views cached in a QuestionViewHolder stored
 * as the tag, so recycled rows only rebind text and icons.
 */
package atom.huiyou.explore;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.model.ArticleItem;

final class QuestionListAdapter extends BaseAdapter {
	final QuestionList list;
	QuestionListAdapter( QuestionList list ) {
		super();
		this.list = list;
	}

	@Override
	public int getCount( ) {
		// The adapter reads questions directly, so changes to that list need a notify before the
		// grid reflects them.
		return list.questions.size( );
	}

	@Override
	public Object getItem( int position ) {
		return list.questions.get( position );
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public View getView( int position , View convertView, ViewGroup parent ) {
		if ( convertView == null ) {
			convertView = LayoutInflater.from( list ).inflate(
					R.layout.explore_question_item_main_item , null );
			QuestionViewHolder holder = new QuestionViewHolder( this );
			holder.answerCount = ( TextView ) convertView.findViewById( R.id.answerCount );
			holder.content = ( TextView ) convertView.findViewById( R.id.content );
			holder.icon = ( ImageView ) convertView.findViewById( R.id.sexIcon );
			holder.userName = ( TextView ) convertView.findViewById( R.id.userName );
			holder.title = ( TextView ) convertView.findViewById( R.id.title );
			holder.haveImage = ( TextView ) convertView.findViewById( R.id.haveImage );
			convertView.setTag( holder );
		}
		QuestionViewHolder holder = ( QuestionViewHolder ) convertView.getTag( );
		ArticleItem article = list.questions.get( position );
		holder.userName.setText( article.userName );
		// For example, a discussCount of "3" renders as 已有3个回答 with the 3 in red.
		String content = "已有<font color='#E2534A'>" + article.discussCount + "</font>个回答";
		holder.answerCount.setText( Html.fromHtml( content ) );
		// tagsToHtml turns emoji tags into img tags, and list.imageGetter maps each src to a
		// drawable; no tag handler is passed.
		holder.content.setText( Html.fromHtml( ExpressionUtil.tagsToHtml( article.content ) , list.imageGetter , null ) );
		holder.title.setText( article.title );
		// Only the exact value 男 selects boy_icon, and any other value, null included, gets
		// girl_icon.
		if( "男".equals( article.sex ) ) {
			holder.icon.setImageResource( R.drawable.boy_icon );
		} else {
			holder.icon.setImageResource( R.drawable.girl_icon );
		}
		// The image hint depends only on imageFlag being non-null, so an empty value still shows it.
		if( article.imageFlag != null ) {
			holder.haveImage.setVisibility( View.VISIBLE );
		} else {
			holder.haveImage.setVisibility( View.GONE );
		}
		return convertView;
	}

}
