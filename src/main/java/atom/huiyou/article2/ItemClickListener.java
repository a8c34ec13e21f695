/*
 * Handles taps on the parts of each article in the home feed list through one shared listener
 * instance. onClick reads the tapped view's type and dispatches to a private handler. Each handler
 * casts the view to the custom view class it expects, takes the owning HomeMainActicity and the
 * item position from it, and reads the Post at that position in activity.articles. Reply and
 * forward open the activity's discussion panel and raise the soft keyboard. Praise and collect
 * flip a flag on the Post, refresh the adapter and then post the change to the server, and do
 * nothing at all when no network is available. Face and avatar taps open the user page, and text
 * taps open the detail screen.
 */
package atom.huiyou.article2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.model.Post;
import atom.huiyou.my.view.ActionView;
import atom.huiyou.my.view.MyImageView;
import atom.huiyou.my.view.MyLinearLayout;
import atom.huiyou.my.view.MyTextView;
import atom.huiyou.shejiao.DetailContentActivity;
import atom.huiyou.tools.TimeUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemClickListener implements View.OnClickListener {

    private static ItemClickListener instance;

    /**
     * Creates the listener on the first call and returns that same object on every later call, so
     * all list rows share one handler and one set of callbacks.
     */
    public static ItemClickListener getInstance() {
        if (instance == null) {
            instance = new ItemClickListener();
        }
        return instance;
    }

    /**
     * The view must be a MyLinearLayout whose activity is a HomeMainActicity, or the casts throw
     * ClassCastException. The activity keeps selectedPosition and replyMode, so whatever later
     * sends the text can tell which item and which kind of reply it is; this path sets mode 0 and
     * forwardClick sets 2.
     */
    private void startReply(View view) {
        MyLinearLayout container = (MyLinearLayout) view;
        HomeMainActicity activity = (HomeMainActicity) container.activity;
        activity.discussLayout.setVisibility(View.VISIBLE);
        // Hides the expression panel so only the text panel shows when the keyboard comes up.
        activity.expressionLayout.setVisibility(View.GONE);
        int p = container.getPosition();
        activity.selectedPosition = p;
        activity.replyMode = 0;
        Post vo = activity.articles.get(p);
        // Clears any leftover text so the new hint is visible instead of an earlier draft.
        activity.discussEdit.setText("");
        activity.discussEdit.setHint("评论 " + vo.getContent() + " 会语");
        showInputBox(activity);
    }

    /**
     * Focus is taken before the keyboard is toggled so typed text goes into discussEdit;
     * toggleSoftInput flips the keyboard, so it hides the keyboard if it is already showing.
     */
    private void showInputBox(HomeMainActicity activity) {
        activity.discussEdit.setFocusable(true);
        activity.discussEdit.requestFocus();
        InputMethodManager inputService = (InputMethodManager) activity
                .getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Same panel setup as startReply, but the hint names whom the post is being forwarded from.
     * For example, a status string whose "utterer" is "Li" gives the hint "转发 Li 会语"; a null
     * status falls back to the post content, and a status that is not valid JSON or has no
     * "utterer" key throws JSONException and gets the generic hint.
     */
    private void forwardClick(View view) {
        MyLinearLayout container = (MyLinearLayout) view;
        int position = container.getPosition();
        HomeMainActicity activity = (HomeMainActicity) container.activity;
        activity.discussLayout.setVisibility(View.VISIBLE);
        activity.expressionLayout.setVisibility(View.GONE);
        activity.selectedPosition = position;
        activity.replyMode = 2;
        Post vo = activity.articles.get(position);
        activity.discussEdit.setText("");
        String status = vo.getStatus();
        JSONObject jsonObject;
        try {
            // Starts as null so that a post with no status takes the content-based hint branch.
            jsonObject = null;
            if (status != null)
                jsonObject = new JSONObject(vo.getStatus());
            if (jsonObject != null) {
                String utterer = jsonObject.getString("utterer");
                activity.discussEdit.setHint("转发 " + utterer + " 会语");
            } else {
                activity.discussEdit.setHint("转发 " + vo.getContent() + " 会语");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.discussEdit.setHint("说点什么吧");
        }
        showInputBox(activity);
    }

    /**
     * Works as an optimistic toggle: the address field holding "1" marks the item as praised, and
     * the phone field holds the praise count as a decimal string. For a praised item with "5", the
     * address becomes "" and the count "4"; otherwise it becomes "1" and "6". A non-numeric count
     * makes Integer.valueOf throw NumberFormatException, which is not caught here.
     */
    private void praiseClick(View view) {
        MyLinearLayout container = (MyLinearLayout) view;
        HomeMainActicity activity = (HomeMainActicity) container.activity;
        if (AndroidUtils.isNetworkAvailable(activity)) {
            int position = container.getPosition();
            Post vo = activity.articles.get(position);
            if ("1".equals(vo.getAddress())) {
                vo.setAddress("");
                int count = Integer.valueOf(vo.getPhone());
                count--;
                vo.setPhone(count + "");
            } else {
                vo.setAddress("1");
                int count = Integer.valueOf(vo.getPhone());
                count++;
                vo.setPhone(count + "");
            }
            // Refreshes the list before the request is sent, so the new count shows without
            // waiting for the server.
            activity.articleAdapter.notifyDataSetChanged();
            String tag = activity.articles.get(position).getToken();
            String url = "http://203.0.113.10/api.php?action=praise&articleid=" + tag;
            HttpRequester hr = new HttpRequester(activity);
            hr.postUrl(url, new PraiseCallback(this));
        }
    }

    /**
     * Opens the poster's page from the face image, a MyImageView; openAvatar does the same from a
     * MyLinearLayout.
     */
    private void clickFace(View view) {
        MyImageView imageView = (MyImageView) view;
        int position = imageView.getPosition();
        HomeMainActicity activity = (HomeMainActicity) imageView.activity;
        Post vo = activity.articles.get(position);
        TimeUtil.openUserPage(activity, vo.uttererId);
    }

    /**
     * Hands the whole Post to the detail screen as a Serializable extra, which requires Post to be
     * Serializable, together with its list position. Request code 0 lets the activity's result
     * handling match the returned data to that list row.
     */
    private void openDetail(View view) {
        MyTextView textView = (MyTextView) view;
        int position = textView.getPosition();
        HomeMainActicity activity = (HomeMainActicity) textView.activity;
        Intent intent = new Intent(activity, DetailContentActivity.class);
        intent.putExtra("itemInfo", (Serializable) activity.articles.get(position));
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    private void openAvatar(View view) {
        MyLinearLayout container = (MyLinearLayout) view;
        int position = container.getPosition();
        HomeMainActicity activity = (HomeMainActicity) container.activity;
        Post vo = activity.articles.get(position);
        TimeUtil.openUserPage(activity, vo.uttererId);
    }

    /**
     * Works like praiseClick, but the flag is category "1", and the activity's collect total
     * changes by one in the matching direction instead of a per-post count.
     */
    private void collectClick(View view) {
        MyImageView imageView = (MyImageView) view;
        HomeMainActicity activity = (HomeMainActicity) imageView.activity;
        if (AndroidUtils.isNetworkAvailable(activity)) {
            int position = imageView.getPosition();
            Post vo = activity.articles.get(position);
            if ("1".equals(vo.getCategory())) {
                vo.setCategory("");
                activity.addCollectCount(-1);
            } else {
                vo.setCategory("1");
                activity.addCollectCount(1);
            }
            activity.articleAdapter.notifyDataSetChanged();
            String tag = activity.articles.get(position).getToken();
            String url = "http://203.0.113.10/api.php?action=collect&articleid=" + tag;
            HttpRequester hr = new HttpRequester(activity);
            hr.postUrl(url, new CollectCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        // Every view wired to this listener must be an ActionView. The types map as follows: 1
        // collect, 2 face, 3 avatar, 4 detail, 5 praise, 6 forward and 7 reply; any other value
        // does nothing.
        ActionView view2 = (ActionView) view;
        int type = view2.getType();
        // the view's type selects the action for the tapped item part
        switch (type) {
            case 2:
                clickFace(view);
                break;
            case 3:
                openAvatar(view);
                break;
            case 4:
                openDetail(view);
                break;
            case 1:
                collectClick(view);
                break;
            case 7:
                startReply(view);
                break;
            case 6:
                forwardClick(view);
                break;
            case 5:
                praiseClick(view);
                break;
        }
    }
}
