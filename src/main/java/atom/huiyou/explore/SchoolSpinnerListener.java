/*
 * Requests the schools of the selected province and lets SchoolCallback fill the school spinner.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.http.HttpRequester;

class SchoolSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final SearchFilterActicity owner;

    SchoolSpinnerListener(SearchFilterActicity searchFilterActicity)
    {
        owner = searchFilterActicity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
            long arg3)
    {
        // The province name is read from owner.provinces by position, so that array must list
        // provinces in the spinner's order; position 0 sends nothing.
        if (position != 0)
        {
            HttpRequester hr = new HttpRequester(owner);
            hr.postUrl("http://203.0.113.10/"
                    + "api.php/api.php?action=getschools&province="
                    + owner.provinces[position], new SchoolCallback(
                    this));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }
}
