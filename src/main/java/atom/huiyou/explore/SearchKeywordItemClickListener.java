/*
 * Opens PersonalRoomActivity for the keyword-search result the user taps, passing the person's id,
 * with a left slide animation.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.personalroom.PersonalRoomActivity;

class SearchKeywordItemClickListener implements AdapterView.OnItemClickListener {
        private final SearchKeywordActivity activity;

        SearchKeywordItemClickListener(SearchKeywordActivity activity) {
              this.activity = activity;
           }

            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                Intent intent = new Intent(activity, PersonalRoomActivity.class);
		        // The list position is reduced by one to index activity.results, so position 1
		        // maps to the first result at index 0.
		        intent.putExtra("id", activity.results.get(position - 1).id);
		        activity.startActivity(intent);
		        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
         }


}
