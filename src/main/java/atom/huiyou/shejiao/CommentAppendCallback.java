/*
 * Network callback that splices a server response into the article's stored remark JSON text. It
 * then redraws the discussion list from the result and shows a toast.
 */
package atom.huiyou.shejiao;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONException;

class CommentAppendCallback extends ResultHandler
{
    final DetailContentActivity activity;
    private final int trimLength;

    CommentAppendCallback(DetailContentActivity activity, int i)
    {
        super();
        this.activity = activity;
        this.trimLength = i;
    }

    public void onSuccess(String jsonStr)
    {
         // Replace the last trimLength + 1 characters of the stored remark JSON with the response and a closing bracket
         String curremark=activity.articleInfo.getRemark();
         int length=curremark.length();
         // Keeps all but the last trimLength + 1 characters: a 20-character remark with trimLength
         // 4 keeps characters 0 to 14. If trimLength + 1 exceeds the length, substring throws
         // before anything is stored.
         StringBuilder build=new StringBuilder(curremark.substring(0,length-trimLength-1));
         build.append(jsonStr).append("]");
         String newremark = build.toString();
         activity.articleInfo.setRemark(newremark);
        try {
            // The remark has already been replaced before this parse, so a JSONException here
            // leaves the new text stored and is only logged, and the toast below still appears.
            activity.showDiscussions(new JSONArray(activity.articleInfo.getRemark()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, "\u4F1A\u8BED\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
    }
}
