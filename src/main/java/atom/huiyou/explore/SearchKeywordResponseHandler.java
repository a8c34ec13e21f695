/*
 * Applies a keyword-search reply to SearchKeywordActivity. It reads the peoples array, replaces
 * activity.results with the people found, refreshes the adapter and hides the loading layout.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.Toast;

import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchKeywordResponseHandler extends ResultHandler {
        private final SearchKeywordActivity activity;

        SearchKeywordResponseHandler(SearchKeywordActivity activity) {
              this.activity = activity;
           }



    	  @Override
    	  public void onSuccess(String result) {
    	  	try {
    			JSONObject obj = new JSONObject(result);
    		    JSONArray array = obj.getJSONArray("peoples");
    		    // A non-empty reply replaces the whole list rather than appending, since this
    		    // handler does no paging.
    		    if (array.length() > 0)
    		    {
    		    	activity.results.clear();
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
    		    	// An empty reply still clears the old results, so earlier matches disappear
    		    	// before the not-found toast shows.
    		    	activity.results.clear();
          		    activity.adapter.notifyDataSetChanged();
    		    	Toast.makeText(activity, "找不到用户", Toast.LENGTH_SHORT).show();
    		    }
    		    activity.loadingLayout.setVisibility(View.GONE);
    		} catch(Exception e)
    		{
    			// The loading layout is hidden on a parse failure too, so a bad reply does not
    			// leave it showing.
    			activity.loadingLayout.setVisibility(View.GONE);
    			e.printStackTrace();
    		}
    	  	    
    	  	
    	  }

   
}
