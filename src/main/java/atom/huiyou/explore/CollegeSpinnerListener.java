/*
 * Reacts to a spinner selection by requesting the colleges of the selected school. The item's
 * string form is sent as the school parameter, and CollegeCallback fills the college spinner.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.http.HttpRequester;

class CollegeSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final SearchFilterActicity owner;

    CollegeSpinnerListener(SearchFilterActicity searchFilterActicity)
    {
        owner = searchFilterActicity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
            long arg3)
    {
        // Position 0 is skipped, so the spinner's first item is treated as a placeholder with no
        // request sent.
        if (position != 0)
        {
            // A new HttpRequester and callback are made for each selection, so each change sends
            // its own request.
            HttpRequester hr = new HttpRequester(owner);
            hr.postUrl("http://203.0.113.10/"
                    + "api.php/api.php?action=getcolleges&school="
                    + arg0.getItemAtPosition(position), new CollegeCallback(this));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }
}
