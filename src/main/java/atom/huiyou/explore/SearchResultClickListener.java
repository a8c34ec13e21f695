/*
 * Runs the screen's search for the tapped suggestion, looking up the name in owner.schools by the
 * clicked position; SchoolSearchCallback fills that array for the dropdown.
 */
package atom.huiyou.explore;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener
{
    final SearchFilterActicity owner;

    SearchResultClickListener(SearchFilterActicity searchFilterActicity)
    {
        owner = searchFilterActicity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        Log.i("mytest", "12");
        owner.search(owner.schools[position]);
    }
}
