/*
 * Turns a JSON array reply into the college spinner's contents. Each element's name becomes one
 * entry of activity.colleges, and that array then backs a new dropdown adapter. The handler
 * reaches the activity through the CollegeSelectListener that issued the request.
 */
package atom.huiyou.huiyou;

import android.widget.ArrayAdapter;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 学院列表请求处理
 * 
 */  
class CollegesResponseHandler extends ResultHandler
{
	final CollegeSelectListener parent;
	CollegesResponseHandler(CollegeSelectListener parent)
	{
		this.parent=parent;
	}
	public void onSuccess(String response) {
		 try
		    {
		      JSONArray array = new JSONArray(response);
		      //根据返回的字符串，为学院列表赋值
		      parent.activity.colleges = (new String[array.length()]);
		      // The array is replaced rather than reused, so its length always equals the reply's
		      // element count; an empty reply gives an empty list.
		      for (int i = 0; i < array.length(); i++)
		      {
		        JSONObject JSONObject = array.getJSONObject(i);
		        parent.activity.colleges[i] = JSONObject.getString("name");
		      }
		      parent.activity.collegeAdapter = 
		        (new ArrayAdapter<String>(parent.activity, android.R.layout.simple_spinner_dropdown_item, 
		        parent.activity.colleges));
		      //绑定学院列表适配器
		      parent.activity.collegeSpinner.setAdapter(parent.activity.collegeAdapter);
		    }catch (Exception e)
		    {
		      // Any parse failure, including a missing name key, is printed and leaves the
		      // previous adapter on the spinner.
		      e.printStackTrace();
		    }
	}
}
