/*
 * Turns a keyword-search reply into autocomplete suggestions: names from the JSON array replace
 * activity.schools, and a new adapter on that array is set on the search field. Sharing schools
 * keeps SchoolItemClickListener's index lookup in step with the list.
 */
package atom.huiyou.huiyou;

import android.widget.ArrayAdapter;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 学校搜素
 * 
 */  
class SearchResponseHandler extends ResultHandler
{
	final SchoolSearchWatcher parent;
	SearchResponseHandler(SchoolSearchWatcher parent)
	{
		this.parent=parent;
	}
	public void onSuccess(String response) {
		super.onSuccess(response);
		 try
		    {
		      JSONArray array = new JSONArray(response);
		      //根据返回字符串组装学校列表
		      if (array.length() != 0) {
		    	 // The array is reallocated only when the reply is non-empty.
		    	 parent.activity.schools=(new String[array.length()]);
		     }
		      for (int i = 0; i < parent.activity.schools.length; i++)
		      {
		        JSONObject JSONObject = array.getJSONObject(i);
		        parent.activity.schools[i] = JSONObject.getString("name");
		      }

		      // Reached only if every entry parsed; any exception is swallowed silently and leaves
		      // the field's previous adapter.
		      ArrayAdapter<String> adapter = new ArrayAdapter<String>(parent.activity, R.layout.autotext_item, parent.activity.schools);
		      
		      parent.activity.schoolSearch.setAdapter(adapter);
		    }
		    catch (Exception e) {}
	}
}
