/*
 * Loads a page of stars into StartListActivity. A failure shows a network-error toast. A success
 * reads the stars array, ends the refresh and load-more indicators, turns each entry into a
 * FriendProfile appended to allStars, then calls applyFilter. pageNum decides whether allStars
 * starts over.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class StarListResponseHandler extends ResultHandler
{
	private final StartListActivity activity;

	StarListResponseHandler(StartListActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onFailuer(String result) {
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}
	

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject obj = new JSONObject(result);
		    JSONArray array = obj.getJSONArray("stars");
		    activity.starList.setRefreshTime(TimeUtil.getCurrentTime());
		    activity.starList.stopRefresh();
		    activity.starList.stopLoadMore();
		    // An empty page changes no list.
		    if (array.length() > 0)
		    {
		   		// Page 1 drops earlier stars so a refresh rebuilds the list, while later pages add
		   		// onto it.
		   		if (activity.pageNum == 1)
		   			activity.allStars.clear();
		   		
		   		// filtered is emptied on every non-empty page, before applyFilter runs over the
		   		// grown allStars.
		   		activity.filtered.clear();
		   		
		   		// Ten or more stars in a page keep load-more on; e.g. six turn it off.
		   		if(array.length() >= 10)
		   			activity.starList.setPullLoadEnable(true);
		   		else
		   			activity.starList.setPullLoadEnable(false);
	        	for (int i = 0; i < array.length(); i++) {
	        		FriendProfile person = new FriendProfile();
	        		JSONObject obj1 = (JSONObject)array.get(i);
	        		String userName = (obj1.get("starName")).toString();
	        		String sex = (obj1.get("sex")).toString();
	        		String flag = (obj1.get("flag")).toString();
					String face = (obj1.get("face")).toString();
					String isPraised = (obj1.get("ispraised")).toString();
					String introduce = (obj1.get("introduce")).toString();
					
					// Only the string "1" counts as praised. The flag is kept in isBlocked, which
					// StarListAdapter reads for the heart image.
					if ("1".equals(isPraised))
						person.isBlocked = true;
					else
						person.isBlocked = false;
					
					person.userName = userName;
					person.sex = sex;
					person.introduce = introduce;
					person.flag = flag;
					person.face = face;
					
					// Only "0" means not a friend; any other value is taken as a friend.
					String checkFriend = (obj1.get("isfriend")).toString();
						if (checkFriend.equals("0"))
						{
							person.isFriend = false;
						}
						else
						{
							person.isFriend = true;
						}
					person.id = obj1.getString("starid");
					// The praise count is stored as text in remark, which the adapter parses back
					// to an int.
					person.remark = (obj1.get("praisecount")).toString();
					activity.allStars.add(person);
	        	}
	        	
	        	activity.applyFilter();
		    }
		   	else
		   	{
		   		Toast.makeText(activity, "没有新的数据", Toast.LENGTH_SHORT).show();
		   	}
		}
		catch (Exception e){}
	}
}
