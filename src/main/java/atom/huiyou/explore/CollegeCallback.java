/*
 * Fills the college spinner on SearchFilterActicity from a JSON array of objects with a name
 * field, replacing the colleges array and attaching a new adapter.
 */
package atom.huiyou.explore;

import android.widget.ArrayAdapter;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class CollegeCallback extends ResultHandler
{
    final CollegeSpinnerListener owner;

    CollegeCallback(CollegeSpinnerListener spinnerListener)
    {
        owner = spinnerListener;
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            JSONArray result = new JSONArray(response);
            // The array is sized to the reply, so an empty array gives an empty spinner; a reply
            // that is not an array throws first and leaves the old array and adapter in place.
            owner.owner.colleges = new String[result.length()];
            for (int i = 0; i < result.length(); i++)
            {
                JSONObject obj = result.getJSONObject(i);
                owner.owner.colleges[i] = obj.getString("name");
            }
            owner.owner.collegeAdapter = new ArrayAdapter<String>(
                    owner.owner,
                    android.R.layout.simple_spinner_dropdown_item,
                    owner.owner.colleges);
            owner.owner.collegeSpinner.setAdapter(owner.owner.collegeAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
