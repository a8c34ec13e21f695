/*
 * Selection listener for provinces whose two callbacks are both empty, so choosing or clearing a
 * province through it sends no request and changes no state on SearchFilterActicity.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

class NoOpProvinceSelectedListener implements AdapterView.OnItemSelectedListener
{
    final SearchFilterActicity owner;

    NoOpProvinceSelectedListener(SearchFilterActicity searchFilterActicity)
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
