/*
 * When a province is picked, requests that province's schools; SchoolsResponseHandler fills the
 * school spinner from the reply.
 */
package atom.huiyou.huiyou;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.http.HttpRequester;

/** 
 * 省份选择
 * 
 */  
class SchoolSelectListener implements AdapterView.OnItemSelectedListener
{
	final Enroll2Acticity activity;
	SchoolSelectListener(Enroll2Acticity activity)
	{
	 this.activity=activity;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 sends nothing. The name comes from activity.provinces, which
		// ProvincesResponseHandler fills in the spinner's order, so the index matches.
		if (position != 0)    //选择了具体省份时，请求该省的学校列表
		      new HttpRequester(activity).postUrl("http://203.0.113.10/api.php/api.php?action=getschools&province=" + activity.provinces[position], new SchoolsResponseHandler(this));
		  
	}
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
