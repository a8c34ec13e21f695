/*
 * Sends a star-praise request when a star's heart is tapped. It passes the row's person, count
 * view, bound count and heart image to a StarPraiseResponseHandler, which updates them when the
 * server replies.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.HttpRequester;

class StarPraiseClickListener implements View.OnClickListener
{
	final StarListAdapter adapter;
	private final FriendProfile person;
	private final TextView countView;
	private final int count;
	private final ImageView loveView;
	
	StarPraiseClickListener(StarListAdapter adapter,FriendProfile person, TextView countView, int count,
			ImageView loveView){
		this.adapter = adapter;
		this.person = person;
		this.countView = countView;
		this.count = count;
		this.loveView = loveView;
	}

	@Override
	public void onClick(View v) {
		// The star's id is appended to the starpraise API URL as the starid query value.
		String url=new StringBuilder(String.valueOf("http://203.0.113.10/api.php?action=starpraise&starid=")).append(person.id).toString();
		new HttpRequester(adapter.activity).postUrl(url, new StarPraiseResponseHandler(this,person, countView, count, loveView));
				
		
	}

}
