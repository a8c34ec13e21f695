/*
 * Applies one page of filter-search results to SearchFilterResultActivity. It ends the list's
 * refresh and load-more indicators and stamps the refresh time. It then appends the people in the
 * peoples array to activity.results and refreshes the adapter, showing a toast when a page is
 * empty.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResultResponseHandler extends ResultHandler {
        private final SearchFilterResultActivity activity;

        SearchResultResponseHandler(SearchFilterResultActivity activity) {
              this.activity = activity;
           }



	      @Override
	      public void onSuccess(String result) {
	      	try {
	      		activity.resultList.stopRefresh();
		   		activity.resultList.stopLoadMore();
		   		activity.resultList.setRefreshTime(TimeUtil.getCurrentTime());
		   		
	    		JSONObject obj = new JSONObject(result);
	    	    JSONArray array = obj.getJSONArray("peoples");
	    	    
	    	    // Load-more stays enabled only after a full page: ten or more people enable it,
	    	    // while e.g. seven disable it, treating a short page as the last one.
	    	    if(array.length() >= 10)
	    	    	activity.resultList.setPullLoadEnable(true);
	    	    else
	    	    	activity.resultList.setPullLoadEnable(false);
	    	    
	    	    if (array.length() > 0)
	    	    {  
	    	    	// the first page replaces the results
	    	    	if (activity.page==1)
	    	    	{
	    	    		activity.results.clear();
	    	    	}
	    	    	for (int i = 0; i < array.length(); i++) {
	            		FriendProfile person = new FriendProfile();
	            		JSONObject obj1 = array.getJSONObject(i);
	            		person.fillFromJson(obj1);	            		
	            		activity.results.add(person);
	            		activity.adapter.notifyDataSetChanged();
	            	}
	    	    }
	    	    else
	    	    {
	    	    	// An empty page leaves the current results in place and only shows the
	    	    	// no-more-users toast.
	    	    	Toast.makeText(activity, "没有找到更多的用户", Toast.LENGTH_SHORT).show();
	    	    }
	    		
	    		} catch(Exception e)
	    		{
	    			activity.resultList.stopRefresh();
		   			activity.resultList.stopLoadMore();
	    			e.printStackTrace();
	    		}
	      }

   
}
