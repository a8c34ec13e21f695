/*
 * Runs a school search on every text change: it selects the typed text as the school and posts a
 * keyword query. SearchResponseHandler turns the reply into suggestions for the same field.
 */
package atom.huiyou.huiyou;

import android.text.Editable;
import android.text.TextWatcher;

import atom.huiyou.http.HttpRequester;

/** 
 *学校搜索
 * 
 */  
class SchoolSearchWatcher implements TextWatcher
{
	final Enroll2Acticity activity;
	SchoolSearchWatcher(Enroll2Acticity activity){
		this.activity=activity;
	}
	public void afterTextChanged(Editable s) {}
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	    // Empty or null text sends nothing; every non-empty change selects the text and sends its
	    // own request.
	    if (activity.schoolSearch.getText() != null 
	    && !activity.schoolSearch.getText().toString().equals(""))
	    {
	      //选中学校
	      activity.selectSchool(activity.schoolSearch.getText().toString());
	      //搜索学校
	      new HttpRequester(activity).postUrl("http://203.0.113.10/api.php?action=keyschools&name=" + activity.schoolSearch.getText().toString(), 
	        new SearchResponseHandler(this));
	    }
	}
}
