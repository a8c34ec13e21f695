/*
 * Fills the province spinner from a JSON array reply: each element's name goes into
 * activity.provinces, which then backs a new dropdown adapter. SchoolSelectListener later indexes
 * that same array by spinner position.
 */
package atom.huiyou.huiyou;

import android.widget.ArrayAdapter;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 列表请求处理
 * 
 */  
class ProvincesResponseHandler extends ResultHandler
{
	final Enroll2Acticity activity;
	ProvincesResponseHandler(Enroll2Acticity activity)
	{
		this.activity=activity;
	}
	public void onSuccess(String response) {
		 try
		    {
		      JSONArray array = new JSONArray(response);
		      //根据返回的字符串，为列表赋值
		      activity.provinces = (new String[array.length()]);
		      // Provinces is replaced on each reply, so the array and the adapter always hold the
		      // same entries in the same order.
		      for (int i = 0; i < array.length(); i++)
		      {
		        JSONObject JSONObject = array.getJSONObject(i);
		        activity.provinces[i] = JSONObject.getString("name");
		      }
		      activity.provinceAdapter = 
		        (new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, activity.provinces));
		      //绑定列表适配器
		      activity.provinceSpinner.setAdapter(activity.provinceAdapter);
		    }catch (Exception e)
		    {
		      // A parse error prints the trace and leaves the previous adapter in place.
		      e.printStackTrace();
		    }
	}
}
