/*
 * Fills the school spinner from a JSON array reply: each element's name goes into
 * activity.schools, which then backs a new dropdown adapter. It reaches the activity through the
 * SchoolSelectListener that sent the request.
 */
package atom.huiyou.huiyou;

import android.widget.ArrayAdapter;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 *大学回调
 * 
 */  
class SchoolsResponseHandler extends ResultHandler
{	
	final SchoolSelectListener parent;
	SchoolsResponseHandler(SchoolSelectListener parent)
	{
	 this.parent=parent;
	}
	public void onSuccess(String response) {
		 try
		    {
		      JSONArray array = new JSONArray(response);
		      //根据返回的字符串，为学校列表赋值
		      parent.activity.schools=(new String[array.length()]);
		      // Schools is replaced, so its length matches the reply. The search handler also
		      // writes this same array.
		      for (int i = 0; i < array.length(); i++)
		      {
		        JSONObject JSONObject = array.getJSONObject(i);
		        parent.activity.schools[i] = JSONObject.getString("name");
		      }
		      parent.activity.schoolAdapter = 
		        (new ArrayAdapter<String>(parent.activity, android.R.layout.simple_spinner_dropdown_item, parent.activity.schools));
		      //绑定学校列表适配器
		      parent.activity.schoolSpinner.setAdapter(parent.activity.schoolAdapter);
		    }catch (Exception e)
		    {
		      // Any parse failure is printed and keeps the spinner's previous adapter.
		      e.printStackTrace();
		    }
	}
}
