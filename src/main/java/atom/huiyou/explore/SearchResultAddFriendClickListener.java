/*
 * Reacts to a tap on the add-friend icon of one filter-search row. A person who is not a friend
 * yet is opened in AddFriendActivity with their profile, and a friend only gets an already-friends
 * toast.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.personalroom.AddFriendActivity;

class SearchResultAddFriendClickListener implements View.OnClickListener {
        private final SearchResultAdapter adapter;
        private final FriendProfile person;

        SearchResultAddFriendClickListener(SearchResultAdapter adapter, FriendProfile person) {
              this.adapter = adapter;
              this.person = person;
           }

            public void onClick(View v) {
            	if (!person.isFriend)
            	{
        		   	// The profile is passed as extras keyed name, sex, face, introduce, flag and
        		   	// id.
        		   	Intent intent = new Intent(adapter.activity, AddFriendActivity.class);
        	  		intent.putExtra("name", person.userName);
        	  		intent.putExtra("sex", person.sex);
        	  		intent.putExtra("face", person.face);
        	  		intent.putExtra("introduce", person.introduce);
        	  		intent.putExtra("flag", person.flag);
        	  		intent.putExtra("id", person.id);
        	  		adapter.activity.startActivity(intent);
             		// The slide animation is set straight after startActivity so it applies to
             		// this switch.
             		adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            	}
        	  	else
        	  	{
        	  		Toast.makeText(adapter.activity, "已经是好友", Toast.LENGTH_SHORT).show();
        	  	}
                
         }


}
