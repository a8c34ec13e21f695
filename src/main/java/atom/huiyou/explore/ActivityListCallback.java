/*
 * Handles the reply for ActivityDetailActivity's notification list. It ends pull-to-refresh and
 * parses a JSON array of content, time and title objects into owner.notifyList. When showDiscuss
 * is set, it also decides whether load-more is allowed and refreshes the adapter. The clearFirst
 * flag chosen at construction makes a reply replace the list instead of extending it.
 */
package atom.huiyou.explore;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityListCallback extends ResultHandler
{
    final ActivityDetailActivity owner;
    private final boolean clearFirst;

    ActivityListCallback(ActivityDetailActivity activityDetailActivity,
            boolean b)
    {
        owner = activityDetailActivity;
        clearFirst = b;
    }

    @Override
    public void onSuccess(String response)
    {
        // Refresh ends before parsing, so a malformed reply still resets the refresh header.
        owner.listView.stopRefresh();
        owner.listView.setRefreshTime(TimeUtil.getCurrentTime());
        try
        {
            if (clearFirst)
            {
                owner.notifyList.clear();
            }
            JSONArray result = new JSONArray(response);
            int size = result.length();
            for (int i = 0; i < size; i++)
            {
                JSONObject obj = (JSONObject) result.get(i);
                NotifyItem model = new NotifyItem(owner);
                model.content = obj.getString("content");
                model.time = obj.getString("time");
                model.title = obj.getString("title");
                owner.notifyList.add(model);
            }
            if (owner.showDiscuss)
            {
                // Fewer than five items disables load-more: a reply of 3 items turns it off, while
                // 5 keeps it on.
                if (size < 5)
                {
                    owner.listView.setPullLoadEnable(false);
                }
                else
                {
                    owner.listView.setPullLoadEnable(true);
                }
                owner.notifyAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            // Items parsed before an exception stay in the list, and the adapter is not notified.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailuer(String error)
    {
        owner.listView.stopRefresh();
    }
}
