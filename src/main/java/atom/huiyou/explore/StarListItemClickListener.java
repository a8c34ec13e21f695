/*
 * Opens PersonalRoomActivity for the star the user taps, passing its id with a left slide
 * animation.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.personalroom.PersonalRoomActivity;

class StarListItemClickListener implements AdapterView.OnItemClickListener {
        private final StartListActivity activity;

        StarListItemClickListener( StartListActivity activity) {
              this.activity = activity;
           }
      
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                Intent intent = new Intent(activity,PersonalRoomActivity.class);
          		// Position minus one indexes filtered, the list StarListAdapter shows, so position
          		// 1 is filtered index 0.
          		intent.putExtra("id", activity.filtered.get(position - 1).id);
          		activity.startActivity(intent);
          		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        
             }
    

}
