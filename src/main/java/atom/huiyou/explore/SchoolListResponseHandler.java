/*
 * Fills the college spinner of SearchFilterActicity from a JSON array of objects, each holding a
 * name, with a prompt entry placed first.
 */
package atom.huiyou.explore;

import android.widget.ArrayAdapter;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class SchoolListResponseHandler extends ResultHandler {
	final SearchFilterActicity activity;

	SchoolListResponseHandler(SearchFilterActicity acticity) {
		activity = acticity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONArray array = new JSONArray(result);
			// One extra slot keeps index 0 for the prompt; e.g. three colleges give an array of
			// four with names at indexes 1 to 3.
			activity.collegeNames = new String[array.length() + 1];
			activity.collegeNames[0] = "请选择学院";
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				activity.collegeNames[i + 1]= obj.getString("name");
			}
			activity.collegeAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_dropdown_item, activity.collegeNames);
			activity.collegeSpinner.setAdapter(activity.collegeAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
