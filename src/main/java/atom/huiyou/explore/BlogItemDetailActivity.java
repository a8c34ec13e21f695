/*
 * Shows one blog card and its discussions in a pull-to-refresh list, and lets the user reply to
 * the card or inside a discussion. onCreate builds the views and starts the page-1 request through
 * showLoading. parseBlogDetail rebuilds items from a response object, placing the card at index 0
 * followed by the discussions. replyMode, replyIndex, replyTarget and replyUserId are set before a
 * send, and clickUserDiscussBut picks the request from replyMode. Leaving through back or the back
 * key hands the card's praise and discussion counts back to the caller when the card has loaded.
 */
package atom.huiyou.explore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.model.BlogDetailItem;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.xlistview.XListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogItemDetailActivity extends BaseActivity {

    /**
     * Index 0 holds the card once page 1 has been parsed, and later entries are discussions. Each
     * discussion keeps its inner replies as a JSON array string, or null when it has none.
     */
    ArrayList<BlogDetailItem> items = new ArrayList<>();
    XListView listView;
    BlogDetailAdapter adapter;

    public RelativeLayout userDiscussLayout;
    public EditText userDiscussEdit;
    public LinearLayout expressionLayout;
    /**
     * 0 means no reply target, and the switch in clickUserDiscussBut sends nothing for it. 1
     * replies to the card. 2 and 3 reply inside the discussion at replyIndex.
     */
    int replyMode = 0;

    /**
     * Position in items whose replies addLocalReply appends to, and whose discussId modes 2 and 3
     * send.
     */
    int replyIndex;
    String replyTarget;
    /**
     * Sent as uttererid only in reply mode 3.
     */
    String replyUserId = "";
    /**
     * parseBlogDetail clears items and adds the card only when this is 1. loadBlogDetail always
     * puts page=1 in its query, whatever this holds.
     */
    int page = 1;

    private Html.ImageGetter imageGetter;
    Html.ImageGetter htmlImageGetter;
    private int imageSize;
    private int imageSpacing = 6;
    private GridView expressionGrid;
    private ExpressionAdapter2 expressionAdapter;
    Context context;
    RelativeLayout loadingLayout;
    private TextView titleView;
    LayoutInflater inflater;
    String itemTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_blog_detail);

        itemTitle = getIntent().getStringExtra("itemTitle");
        imageGetter = new BlogImageGetter(this);
        htmlImageGetter = new BlogSmileyImageGetter(this);
        context = this;
        inflater = LayoutInflater.from(context);
        // Thumbnail side in pixels: the screen width less 80 dp converted to pixels, divided by 3.
        // For example, 1080 px at density 3 gives (1080 - 240) / 3 = 280.
        imageSize = (int) ((AndroidUtils.getScreenSize(context)[0] -
                80 * context.getResources().getDisplayMetrics().density) / 3);

        titleView = (TextView) findViewById(R.id.returnName);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("blogName"))) {
            titleView.setText(getIntent().getStringExtra("blogName"));
        } else {
            // Blank spaces are used when the blogName extra is missing or empty.
            titleView.setText("   ");
        }
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        loadingLayout.setVisibility(View.GONE);

        listView = (XListView) findViewById(R.id.explore_blog_detail);
        adapter = new BlogDetailAdapter(this);
        listView.setAdapter(adapter);
        // Load-more stays off until parseBlogDetail receives a page of at least 10 discussions.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new LoadMoreListener(this));
        // Shows the loading overlay and sends the first request.
        showLoading();

        userDiscussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
        userDiscussLayout.setOnClickListener(new HideInputClickListener(this));
        userDiscussEdit = (EditText) findViewById(R.id.userDiscussEdit);
        userDiscussEdit.setOnClickListener(new HideViewClickListener(this));

        expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
        expressionLayout.setVisibility(View.GONE);
        expressionGrid = (GridView) findViewById(R.id.expressionGridView);
        expressionAdapter = new ExpressionAdapter2(this);
        expressionGrid.setAdapter(expressionAdapter);
        expressionGrid.setOnItemClickListener(new CommentEmojiItemClickListener(this));
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it open, so this shows the
     * keyboard only when it is hidden. Focus moves to the reply field first.
     */
    final void showKeyboard() {
        userDiscussEdit.setFocusable(true);
        userDiscussEdit.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * imgs is one file name, or several joined by ';', and each is loaded as a thumbnail from the
     * server's sml path. A single name becomes one tile 1.5 times imageSize, for example 420 px
     * when imageSize is 280. Several names go into rows of three, except exactly four, which fill
     * a 2x2 block.
     */
    void addImages(String imgs, LinearLayout layout) {
        if (imgs.contains(";")) {
            // 多图
            String[] paths = imgs.split(";");
            int length = paths.length;
            boolean tooMuch = false;
            int count = length;
            // Ten or more pictures show only 8 so that the ninth cell can hold the total-count
            // tile. Exactly nine are all shown.
            if (length > 9) {
                tooMuch = true;
                count = 8;
            }

            ArrayList<ImageView> views = new ArrayList<>();
            views.clear();

            // 每行一个横向布局
            ArrayList<LinearLayout> rows = new ArrayList<>();
            // The row count is count divided by 3, rounded up: 5 pictures need 2 rows and 8 need
            // 3. With 4 pictures there are 2 rows, and index / 2 puts two in each.
            int row = count % 3 == 0 ? count / 3 : count / 3 + 1;
            for (int index = 0; index < row; index++) {
                LinearLayout container = new LinearLayout(context);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, imageSize);
                containerParams.setMargins(0, imageSpacing, 0, 0);
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setLayoutParams(containerParams);
                rows.add(container);
            }

            for (int index = 0; index < count; index++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        imageSize, imageSize);
                params.setMargins(0, 0, imageSpacing, 0);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.pic_loading2);
                views.add(imageView);

                if (count != 4) {
                    rows.get(index / 3).addView(imageView);
                } else {
                    rows.get(index / 2).addView(imageView);
                }
                String url = "http://203.0.113.1/sml/" + paths[index];
                ImageLoader.getInstance().displayImage(url, views.get(index));
            }

            for (int index = 0; index < rows.size(); index++) {
                layout.addView(rows.get(index));
            }

            // 超过9张时，第三行末尾加一格并显示总张数
            if (tooMuch) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        imageSize, imageSize);
                params.setMargins(0, 0, imageSpacing, 0);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.pic_loading2);
                views.add(imageView);
                String url = "http://203.0.113.1/sml/" + paths[2];
                ImageLoader.getInstance().displayImage(url, imageView);

                RelativeLayout toMore = new RelativeLayout(context);
                toMore.setLayoutParams(params);
                toMore.addView(imageView);

                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setBackgroundColor(Color.parseColor("#66000000"));
                // The dark translucent strip at the tile's bottom reads 共N张, where N is the full
                // number of names, e.g. 共12张.
                text.setText("共" + paths.length + "张");
                text.setTextColor(Color.WHITE);
                text.setTextSize(13);
                LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
                        imageSize, 30);
                paramsText.gravity = Gravity.BOTTOM;
                LinearLayout shadow = new LinearLayout(context);
                LinearLayout.LayoutParams paramsAll = new LinearLayout.LayoutParams(imageSize, imageSize);
                shadow.setLayoutParams(paramsAll);
                shadow.addView(text, paramsText);
                toMore.addView(shadow, imageSize, imageSize);

                rows.get(2).addView(toMore);
            }

            // Every view, including the count tile at position 8, opens the full imgs list at its
            // own position and receives the full total.
            final int totalCounts = paths.length;
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setOnClickListener(new OpenImageClickListener(this,
                        imgs, i, totalCounts));
            }
        } else {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (imageSize * 1.5f), (int) (imageSize * 1.5));
            image.setLayoutParams(params);
            image.setImageResource(R.drawable.pic_loading2);
            layout.addView(image);
            image.setOnClickListener(new OpenSingleImageClickListener(this, imgs));
            String url = "http://203.0.113.1/sml/" + imgs;
            ImageLoader.getInstance().displayImage(url, image);
        }
    }

    /**
     * Appends a reply object to items[replyIndex].replies, so it appears without a reload. The
     * object holds the current user's saved utterer and uttererid (empty strings when unset), the
     * target name and the content. A null replies starts a new array. If the stored string is not
     * valid JSON, the exception is printed and the item is left unchanged.
     */
    void addLocalReply(String reply, String content) {
        try {
            String discuss = items.get(replyIndex).replies;
            JSONObject obj = new JSONObject();
            obj.put("utterer", AndroidUtils.getPreferences(this).getString("utterer", ""));
            obj.put("uttererid", AndroidUtils.getPreferences(this).getString("uttererid", ""));
            obj.put("to", reply);
            obj.put("content", content);
            JSONArray array = null;
            if (discuss == null) {
                array = new JSONArray();
                array.put(obj);
            } else {
                array = new JSONArray(discuss);
                array.put(obj);
            }
            items.get(replyIndex).replies = array.toString();
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void parseBlogDetail(JSONObject result)
            throws JSONException {
        BlogDetailItem item = new BlogDetailItem();
        // Only page 1 resets the list and rebuilds the card from the top-level fields. Each string
        // except sex passes through TimeUtil.normalize.
        if (page == 1) {
            items.clear();
            item.articleId = TimeUtil.normalize(result.getString("articleid"));
            item.face = TimeUtil.normalize(result.getString("face"));
            item.utterer = TimeUtil.normalize(result.getString("utterer"));
            item.time = TimeUtil.normalize(result.getString("time"));
            item.content = TimeUtil.normalize(result.getString("content"));
            item.imgs = TimeUtil.normalize(result.getString("imgs"));
            item.uttererId = TimeUtil.normalize(result.getString("uttererid"));
            item.praise = TimeUtil.normalize(result.getString("praise"));
            item.discussCount = TimeUtil.normalize(result.getString("discussCount"));
            item.isPraised = TimeUtil.normalize(result.getString("ispraised"));
            item.sex = result.getString("sex");
            items.add(item);
        }
        // A missing key makes getString or getJSONArray throw to the caller before
        // notifyDataSetChanged, and on page 1 items may already be cleared by then. An empty
        // discuss array leaves the load-more setting as it was.
        JSONArray array = result.getJSONArray("discuss");
        if (array.length() != 0) {
            int len = array.length();
            // A batch of 10 or more discussions turns pull-to-load-more on, and fewer turns it
            // off.
            if (len >= 10) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            for (int index = 0; index < len; index++) {
                item = new BlogDetailItem();
                JSONObject obj = array.getJSONObject(index);
                item.discussId = TimeUtil.normalize(obj.getString("discussid"));
                item.uttererId = TimeUtil.normalize(obj.getString("uttererid"));
                item.face = TimeUtil.normalize(obj.getString("face"));
                item.utterer = TimeUtil.normalize(obj.getString("utterer"));
                item.time = TimeUtil.normalize(obj.getString("time"));
                item.content = TimeUtil.normalize(obj.getString("content"));
                item.sex = obj.getString("sex");
                JSONArray reply = obj.getJSONArray("discussin");
                // An empty inner array is stored as null, which matches addLocalReply's check for
                // starting a new array.
                if (reply.length() == 0) {
                    item.replies = null;
                } else {
                    item.replies = reply.toString();
                }
                items.add(item);
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadBlogDetail();
    }

    /**
     * cardId from the launching intent is appended to the query as is.
     */
    final void loadBlogDetail() {
        String id = getIntent().getStringExtra("cardId");
        String url = "http://203.0.113.1/api.php?"
                + "action=anblogcard"
                + "&blogcardid=" + id
                + "&page=1";
        HttpRequester requester = new HttpRequester(this);
        requester.postUrl(url, new BlogCardCallback(this));
    }

    final void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userDiscussEdit.getWindowToken(), 0);
    }

    /**
     * Builds a full-width text view with 6 px side margins, 6 px of extra line spacing and 14 sp
     * text. The caller adds it to a layout.
     */
    final TextView createContentView() {
        int margin = 6;
        TextView text = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(margin, 0, margin, 0);
        text.setLineSpacing(6, 1);
        text.setTextSize(14);
        text.setLayoutParams(textParams);
        return text;
    }

    @Override
    public void back(View v) {
        finishWithResult();
    }

    /**
     * Without a loaded card, no result is set and the activity simply finishes. Otherwise it
     * returns result code 5 carrying the card's values and the starting intent's itemFlag, or 0
     * when that is absent.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        // Counts are returned only once the first load has been parsed and items holds the card.
        if (!items.isEmpty()) {
            intent.putExtra("isPraised", items.get(0).isPraised);
            intent.putExtra("praiseCount", items.get(0).praise);
            intent.putExtra("discussCount", items.get(0).discussCount);
            intent.putExtra("itemFlag", getIntent().getIntExtra("itemFlag", 0));
            setResult(5, intent);
        }
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Targets the card itself: mode 1, replyIndex 0, and the card author shown in the hint.
     * items.get(0) throws until the first load has filled items.
     */
    public void clickResponseMain(View v) {
        replyMode = 1;
        userDiscussLayout.setVisibility(View.VISIBLE);
        userDiscussEdit.setText("");
        expressionLayout.setVisibility(View.GONE);
        replyTarget = items.get(0).utterer;
        userDiscussEdit.setHint("回复 " + replyTarget);
        showKeyboard();
        replyIndex = 0;
    }

    /**
     * Does nothing without network, and the typed text then stays. Otherwise the field is cleared
     * before the empty check, so empty input also loses nothing. Mode 1 posts a discuss for the
     * card. Modes 2 and 3 post a discussin for the discussion at replyIndex: mode 2 uses that
     * discussion's author as uttererid, mode 3 uses replyUserId, and both pass the sent content to
     * their callbacks.
     */
    public void clickUserDiscussBut(View v) {
        if (AndroidUtils.isNetworkAvailable(this)) {
            String content = ExpressionUtil.toTagString(userDiscussEdit);
            userDiscussEdit.setText("");
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // INVISIBLE hides the input bar but keeps its space, unlike the GONE used for the
                // expression panel.
                userDiscussLayout.setVisibility(View.INVISIBLE);
                hideKeyboard();
                HttpRequester requester = new HttpRequester(this);
                List<BasicNameValuePair> httpParams = new ArrayList<BasicNameValuePair>();
                switch (replyMode) {
                    case 1:
                        // 回复主帖
                        httpParams.add(new BasicNameValuePair("action", "discuss"));
                        httpParams.add(new BasicNameValuePair("blogcardid", items.get(0).articleId));
                        httpParams.add(new BasicNameValuePair("content", content));
                        requester.post(
                                "http://203.0.113.1/api.php",
                                httpParams,
                                new AddDiscussCallback(this)
                        );
                        break;
                    case 2:
                        // 楼中楼主处回复
                        httpParams.add(new BasicNameValuePair("action", "discussin"));
                        httpParams.add(new BasicNameValuePair("blogdiscussid", items.get(replyIndex).discussId));
                        httpParams.add(new BasicNameValuePair("uttererid", items.get(replyIndex).uttererId));
                        httpParams.add(new BasicNameValuePair("content", content));
                        requester.post(
                                "http://203.0.113.1/api.php",
                                httpParams,
                                new ReplyCallback(this, content)
                        );
                        break;
                    case 3:
                        // 楼中楼层主回复（可能是回复其他人）
                        httpParams.add(new BasicNameValuePair("action", "discussin"));
                        httpParams.add(new BasicNameValuePair("blogdiscussid", items.get(replyIndex).discussId));
                        httpParams.add(new BasicNameValuePair("uttererid", replyUserId));
                        httpParams.add(new BasicNameValuePair("content", content));
                        requester.post(
                                "http://203.0.113.1/api.php",
                                httpParams,
                                new TopicReplyCallback(this, content)
                        );
                        break;
                }
            }
        }
    }

    /**
     * Opening the expression panel hides the keyboard so the two do not stack. Closing it uses
     * GONE.
     */
    public void clickUserDiscussExpressionBut(View v) {
        if (expressionLayout.isShown()) {
            expressionLayout.setVisibility(View.GONE);
        } else {
            expressionLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
        }
    }

    /**
     * The back key leaves the same way as the on-screen back button, returning the card's counts
     * when they are loaded.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
