/*
 * Selection listener for schools that does nothing in either callback, so a selection through it
 * triggers no request or state change on the search screen.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

class NoOpSchoolSelectedListener implements AdapterView.OnItemSelectedListener
{
    final SearchFilterActicity owner;

    NoOpSchoolSelectedListener(SearchFilterActicity searchFilterActicity)
    {
        owner = searchFilterActicity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
            long arg3)
    {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }
}
