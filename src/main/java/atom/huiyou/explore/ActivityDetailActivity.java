/*
 * Shows one activity, passed in as a serialized ActivityInfo extra, with a list underneath that
 * switches between discussion and notices. onCreate fills the header from activityInfo, builds
 * both adapters and starts loadDiscuss and loadNotify; their callbacks get this activity and
 * deliver the results later. Toggling attention changes activityInfo locally, writes it back into
 * the launching intent as a RESULT_OK result so the list screen can sync, and posts the toggle to
 * the server. Tab and arrow clicks swap the list's adapter or slide the main content with
 * PageTransition; bottomY keeps the content's position so the up arrow can return it.
 */
package atom.huiyou.explore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.animation.PageTransition;
import atom.huiyou.expression.CommentBaseActivity;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.ImageOptions;
import atom.huiyou.xlistview.XListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 活动页面
 */
@SuppressLint("NewApi") public class ActivityDetailActivity extends CommentBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by both tabs; tabclick decides whether it shows discussAdapter or notifyAdapter.
     */
    XListView listView ;
    private String notifyUrl ;

    //顶部文字内容view
    private TextView themeText;
    private TextView timeText;
    private TextView addressText;
    private TextView hostText;
    private TextView introText;
    TextView commentCountView ;
    private Button attentionButton ;
    private ImageView activityImage;
    private TextView voteButton ;
    ImageView arrowUp ;
    private LinearLayout tabDiscuss , tabNotify ;
    /**
     * Used by tabclick: colorSelected for the chosen tab's background and text, colorDivider for
     * unselected backgrounds, colorTextNormal for unselected text.
     */
    public static int colorSelected = Color.rgb(118, 199, 192);
    public static int colorDivider = Color.rgb(203, 203, 203);
    public static int colorTextNormal = Color.rgb(127, 140, 140);

    //获得的活动信息
    public ActivityInfo activityInfo;

    DiscussAdapter discussAdapter ;

    NotifyAdapter notifyAdapter ;

    private ScrollView introScroll ;

    PageTransition slideAnimator;

    LinearLayout mainContent, bottomBar;

    LinkedList discussList = new LinkedList() ;
    List notifyList = new ArrayList() ;

    /**
     * False while the discussion tab is active and true after the notice tab is chosen; only
     * tabclick sets it here.
     */
    boolean showDiscuss = false;
    /**
     * Page parameter for both load URLs; tabclick resets it to 1 when the discussion tab is chosen
     * again.
     */
    int discussPage = 1 ;
    /**
     * Written into the comment label in onCreate before any response arrives, so the label first
     * reads "评论   0".
     */
    String commentCount = "0" ;

    /**
     * Y of mainContent recorded the first time the content slides out; arrowclick animates back to
     * it.
     */
    float bottomY ;

    private String discussUrl = "" ;

    /**
     * Stays true until the first slide-out has recorded bottomY, so later slide-outs do not
     * overwrite it.
     */
    public boolean firstOpen = true ;

    private ImageView voteImage ;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_activity_detail);
        // Every later use of activityInfo dereferences it, so the screen must be started with this
        // extra.
        activityInfo = (ActivityInfo)getIntent().getSerializableExtra("ActivityInfo");

        tabDiscuss = (LinearLayout) findViewById(R.id.tab1);
        tabNotify = (LinearLayout) findViewById(R.id.tab2);
        arrowUp = (ImageView) findViewById(R.id.arrowup);
        mainContent = (LinearLayout) findViewById(R.id.mainContentView);
        bottomBar = (LinearLayout) findViewById(R.id.bottom);
        themeText = (TextView) findViewById(R.id.activityTheme);
        timeText = (TextView) findViewById(R.id.activityTime);
        addressText = (TextView) findViewById(R.id.activityAddress);
        hostText = (TextView) findViewById(R.id.activityHost);
        introText = (TextView) findViewById(R.id.ActivityIntroduce);
        attentionButton = (Button) findViewById(R.id.attentionBtn);
        commentCountView = (TextView) findViewById(R.id.comment);
        activityImage = (ImageView) findViewById(R.id.activityimg);
        voteButton = (TextView) findViewById(R.id.voteBtn);
        introScroll = (ScrollView) findViewById(R.id.ActivityIntroduceScroll);
        voteImage = (ImageView) findViewById(R.id.voteImage);
        introScroll.setOnTouchListener(new ActivityDetailTouchListener(this));

        initViews(false);
        commentCountView.setText("评论   " + commentCount);
        themeText.setText(activityInfo.theme);
        timeText.setText(TimeUtil.formatTime(activityInfo.time));
        addressText.setText(activityInfo.address);
        hostText.setText(activityInfo.host);
        introText.setText(activityInfo.introduction);

        // playerCount arrives as a string and is parsed here, so a non-numeric value throws. With
        // "0" the vote entry is hidden and the vote list cannot be opened; with "3" it stays
        // visible.
        if (Integer.parseInt(activityInfo.playerCount) < 1) {
            voteButton.setVisibility(View.GONE);
            voteImage.setVisibility(View.GONE);
        }

        activityImage.setOnClickListener(new ActivityImageClickListener(this));

        // The image path from activityInfo is appended to a fixed host; the options use a 0.8
        // ratio and show the loading drawable until the image arrives.
        ImageLoader.getInstance().displayImage("http://203.0.113.2/" + activityInfo.img, activityImage, ImageOptions.ratioOptionsWithResource(0.8f, R.drawable.activity_detail_loading));

        // "1".equals keeps a null isAttention safe: null or any other value shows "关注". The label
        // set here later serves as the follow state in bottomclick.
        if("1".equals(activityInfo.isAttention)) {  //已关注
            attentionButton.setText("已关注");
        } else {    //未关注
            attentionButton.setText("关注");
        }

        listView = (XListView)findViewById(R.id.content);
        listView.setPullLoadEnable(false);//设置不能上拉刷新
        listView.setPullRefreshEnable(true);//设置能下拉刷新

        discussAdapter = new DiscussAdapter(this);

        notifyAdapter = new NotifyAdapter(this);

        // The discussion adapter is shown first, matching tab1 as the default tab.
        listView.setAdapter(discussAdapter);
        listView.setOnItemClickListener(this);//给item添加监听器
        listView.setXListViewListener(new ActivityDetailPullListener(this));

        //设置动画
        slideAnimator = new PageTransition();

        //加载评论
        loadDiscuss(true);
        //加载公告
        loadNotify(true);
    }

    /**
     * Builds the URL from the activity id and discussPage, keeps it in discussUrl and posts it;
     * refreshOrMore goes to DiscussCallback unchanged, and every call in this class passes true.
     */
    public void loadDiscuss(boolean refreshOrMore) {
        HttpRequester hr = new HttpRequester(this);
        discussUrl = "http://203.0.113.1/api.php?action=getActivityDiscuss&activityid=" + activityInfo.id + "&page=" + discussPage;
        hr.postUrl(discussUrl, new DiscussCallback(this,refreshOrMore));
    }

    /**
     * Same pattern as loadDiscuss, but the response goes to ActivityListCallback and the URL is
     * kept in notifyUrl.
     */
    public void loadNotify(boolean refreshOrMore) {
        HttpRequester hr = new HttpRequester(this);
        notifyUrl = "http://203.0.113.1/api.php?action=getActivityNotify&activityid=" + activityInfo.id + "&page=" + discussPage;
        hr.postUrl(notifyUrl, new ActivityListCallback(this,refreshOrMore));
    }

    /**
     * Tapping a row does not open it; it calls the base class's setDiscussVisible with both flags
     * false, the comment button passes true.
     */
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        setDiscussVisible(false, false);
    }

    /**
     * Closes the screen with the right-slide animation, the reverse of the left-slide used to open
     * screens.
     */
    @Override public void back(View view) {
        this.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void clickUserDiscussBut(View view) {
        // The base handler runs first, then the input panel is hidden. The post happens only when
        // the text is not exactly empty, so whitespace-only text is still sent, converted by
        // ExpressionUtil.toTagString.
        super.clickUserDiscussBut(view);

        discussLayout.setVisibility(View.GONE);
        if (!discussEdit.getText().toString().equals("")) {
            HttpRequester ht = new HttpRequester(this);
            ht.postUrl("http://203.0.113.1/api.php?action=discuss&activityid=" + activityInfo.id, ExpressionUtil.toTagString(discussEdit),  //提交数据
                new CommentPostResponseHandler(this));
        }
    }

    public void bottomclick(View view) {
        switch(view.getId()) {
            case R.id.discussBtn :  //点击底部评论按钮
                setDiscussVisible(true, false);
                break;
            case R.id.attentionBtn :    //点击底部关注按钮
                // The button label is the follow state. Example: label "关注" with attentionCount
                // "12" becomes "已关注" with "13" and isAttention "1"; pressing again gives back "12"
                // and "0".
                if(attentionButton.getText().equals("已关注")) { //取消关注
                    attentionButton.setText("关注");
                    activityInfo.isAttention = "0";
                    activityInfo.attentionCount = Integer.toString(Integer.parseInt(activityInfo.attentionCount) - 1); //关注数量减一
                } else {  //点击关注按钮
                    attentionButton.setText("已关注");
                    activityInfo.isAttention = "1";
                    activityInfo.attentionCount = Integer.toString(Integer.parseInt(activityInfo.attentionCount) + 1);    //关注数量加一
                }
                // Putting the changed info on the launching intent and calling setResult means
                // finish() hands it to ActivityListActivity.onActivityResult; this is the only
                // place here that sets RESULT_OK.
                getIntent().putExtra("ActivityInfo",activityInfo);
                this.setResult(RESULT_OK, getIntent());

                HttpRequester httpRequester = new HttpRequester(this);
                // The same attention request is sent for follow and unfollow, carrying only the
                // activity id; the local change is made before it and does not wait for its
                // result.
                httpRequester.postUrl("http://203.0.113.1/api.php?action=attention&activityid=" + activityInfo.id, new ResultHandler());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel and the keyboard and keeps the screen; only when
        // the panel is not shown does it leave the screen.
        if (discussLayout.isShown()) {
            discussLayout.setVisibility(View.INVISIBLE);
            hideKeyboard();
        } else {
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

    /**
     * Expects the clicked view to be a ViewGroup whose first child is a TextView, like the two
     * tabs. Both tabs are reset to normal colors before the clicked one is highlighted.
     */
    public void tabclick(View view) {
        tabDiscuss.setBackgroundColor(colorDivider);
        tabNotify.setBackgroundColor(colorDivider);
        ((TextView) tabDiscuss.getChildAt(0)).setTextColor(colorTextNormal);
        ((TextView) tabNotify.getChildAt(0)).setTextColor(colorTextNormal);
        view.setBackgroundColor(colorSelected);
        ((TextView) ((ViewGroup) view).getChildAt(0)).setTextColor(colorSelected);
        switch(view.getId()) {
            case R.id.tab1 :
                // Choosing discussion resets to page 1, installs a new pull listener and reloads;
                // upward pull-loading stays off.
                listView.setAdapter(discussAdapter);
                discussPage = 1;
                showDiscuss = false;
                slideAnimator.startFlip(tabDiscuss, tabDiscuss);
                discussAdapter.notifyDataSetChanged();
                listView.setXListViewListener(new ActivityDetailPagingListener(this));
                loadDiscuss(true);
                listView.setPullLoadEnable(false);
                break;
            case R.id.tab2:
                slideAnimator.startFlip(tabNotify, tabNotify);
                // Choosing notices swaps the adapter and listener and reloads, keeping discussPage
                // as it is.
                listView.setAdapter(notifyAdapter);
                notifyAdapter.notifyDataSetChanged();
                listView.setXListViewListener(new ActivityDetailListener(this));
                loadNotify(true);
                showDiscuss = true;
                listView.setPullLoadEnable(false);
                break;
        }
    }

    /**
     * Handles three ids. bottomY is set only in the lay branch, so the arrowup branch relies on
     * lay having run before, which the arrow visibility checks enforce once lay has shown the
     * arrow.
     */
    public void arrowclick(View view) {
        switch(view.getId()) {
            case R.id.arrowup:
                if(arrowUp.getVisibility() == View.VISIBLE) {
                    slideAnimator.animateToY(mainContent, bottomBar, bottomY);
                    arrowUp.setVisibility(View.GONE);
                }
                break;
            case R.id.lay:
                if(arrowUp.getVisibility() == View.GONE) {
                    arrowUp.setVisibility(View.VISIBLE);
                    slideAnimator.slideOut(mainContent, bottomBar);
                    if (firstOpen) {
                        // Read just after slideOut is started, and only on the first slide-out.
                        bottomY = mainContent.getY();
                        firstOpen = false;
                    }
                }
                break;
            case R.id.voteBtn:
                // Opens the vote list with the same activityInfo and the left-slide animation.
                Intent votePlayer = new Intent(ActivityDetailActivity.this, ActivityVoteListActivity.class);
                votePlayer.putExtra("ActivityInfo", activityInfo);
                startActivity(votePlayer);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
        }
    }
}
