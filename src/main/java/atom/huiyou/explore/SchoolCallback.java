/*
 * Fills the school spinner on SearchFilterActicity from a JSON array of objects with a name field,
 * replacing the schools array and attaching a new adapter.
 */
package atom.huiyou.explore;

import android.widget.ArrayAdapter;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class SchoolCallback extends ResultHandler
{
    final SchoolSpinnerListener owner;

    SchoolCallback(SchoolSpinnerListener schoolSpinnerListener)
    {
        owner = schoolSpinnerListener;
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            JSONArray result = new JSONArray(response);
            // The array is resized on each reply; a reply that fails to parse as an array keeps
            // the previous schools array and adapter.
            owner.owner.schools = new String[result.length()];
            for (int i = 0; i < result.length(); i++)
            {
                JSONObject obj = result.getJSONObject(i);
                owner.owner.schools[i] = obj.getString("name");
            }
            owner.owner.schoolAdapter = new ArrayAdapter<String>(
                    owner.owner, android.R.layout.simple_spinner_dropdown_item,
                    owner.owner.schools);
            owner.owner.schoolSpinner.setAdapter(owner.owner.schoolAdapter);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
