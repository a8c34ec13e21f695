/*
 * Handles the praised list reply: it stops both the refresh and load-more indicators, stamps the
 * refresh time, and passes the articles array to showPraiseList when errorcode is 200.
 */
package atom.huiyou.tabmy;

import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class PraiseQuestionCallback extends ResultHandler {
    final MyPraiseQuestionActivity activity;

    PraiseQuestionCallback(MyPraiseQuestionActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String data) {
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        this.activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
        try {
            JSONObject response = new JSONObject(data);
            // getString coerces a numeric 200 to the text "200", so the code matches whether the
            // server sends a number or a string; other codes leave the list unchanged.
            if (!"200".equals(response.getString("errorcode")))
                return;
            this.activity.showPraiseList(response.getJSONArray("articles"));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the indicators stop, but the refresh time is left as it was.
     */
    public void onFailuer(String error) {
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
    }
}
