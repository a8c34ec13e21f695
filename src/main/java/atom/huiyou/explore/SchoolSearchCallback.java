/*
 * Feeds school-name suggestions to the search field. After the base handler runs, the names in a
 * non-empty JSON reply replace owner.schools and become the input's dropdown adapter.
 */
package atom.huiyou.explore;

import android.widget.ArrayAdapter;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class SchoolSearchCallback extends ResultHandler
{
    final SchoolSearchWatcher owner;

    SchoolSearchCallback(SchoolSearchWatcher schoolSearchWatcher)
    {
        owner = schoolSearchWatcher;
    }

    @Override
    public void onSuccess(String response)
    {
        super.onSuccess(response);
        try
        {
            JSONArray result = new JSONArray(response);
            // An empty reply keeps the previous schools array; when that array is non-empty,
            // reading index 0 of the empty reply throws, and the empty catch ends the method with
            // the old suggestions still in place.
            if (result.length() != 0)
            {
                owner.owner.schools = new String[result.length()];
            }
            for (int i = 0; i < owner.owner.schools.length; i++)
            {
                JSONObject obj = result.getJSONObject(i);
                owner.owner.schools[i] = obj.getString("name");
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.owner,
                    R.layout.autotext_item, owner.owner.schools);
            owner.owner.searchInput.setAdapter(adapter);
        }
        catch (Exception e)
        {
        }
    }
}
