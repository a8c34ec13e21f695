/*
 * Lists activities page by page from the server, either all of them or the user's own when the
 * intent carries an "action" extra. loadActivities builds the URL from listAction and activityPage
 * and hands the response to ActivityListCallback2 together with this activity, whose public fields
 * the callback can reach. Tapping a row opens ActivityDetailActivity with request code 1; on
 * RESULT_OK the matching entries take over the changed attention fields and the list redraws.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public ActivityListAdapter activityAdapter;
    public XListView listView;
    public String activitiesUrl;
    public int activityPage = 1;


    /**
     * Becomes "getMyActivity" whenever any "action" extra is present; its value is not checked.
     */
    public String listAction = "getActivities";

    /**
     * Row data for the adapter; onItemClick and onActivityResult cast each entry to ActivityInfo.
     */
    public List activities = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_activity_list);

        if (this.getIntent().getStringExtra("action") != null) {
            ((TextView) findViewById(R.id.titleText)).setText("我的活动");
            listAction = "getMyActivity";
        }

        listView = (XListView) findViewById(R.id.activityList);
        listView.setPullLoadEnable(false);//设置不能上拉刷新
        listView.setPullRefreshEnable(true);//设置能下拉刷新

        activityAdapter = new ActivityListAdapter(this);
        listView.setAdapter(activityAdapter);
        listView.setOnItemClickListener(this);//给item添加监听器

        listView.setXListViewListener(new ActivityListRefreshListener(this));

        loadActivities(true);

    }

    /**
     * The page number comes from activityPage and refreshOrMore goes unchanged to the callback;
     * onCreate passes true.
     */
    public void loadActivities(boolean refreshOrMore) {
        HttpRequester hr = new HttpRequester(this);
        activitiesUrl = "http://203.0.113.1/api.php?action=" + listAction + "&page=" + Integer.toString(activityPage);
        hr.postUrl(activitiesUrl, new ActivityListCallback2(this, refreshOrMore));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //前往活动详情
        Intent activity = new Intent(ActivityListActivity.this, ActivityDetailActivity.class);
        // The position is reduced by one, so list position 1 maps to activities[0]; position 0
        // does not map to a data row.
        activity.putExtra("ActivityInfo", (Serializable)activities.get(i-1));
        startActivityForResult(activity,1);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    public void clickPublishBut(View view) {
        Toast.makeText(this,"请使用电脑登录官网http://www.activity-portal.example/点击右上角活动进行活动创建",Toast.LENGTH_LONG).show();
    }

    @Override
    public void back(View view) {
        this.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_OK only after an attention toggle, so a plain back press
        // changes nothing here. Every entry with the same id is updated, not just the first.
        if(resultCode==RESULT_OK){//当返回正确值时才去刷新
            ActivityInfo result = (ActivityInfo)data.getSerializableExtra("ActivityInfo");
            for (Object activity: activities) {
                if(((ActivityInfo) activity).id.equals(result.id)) {
                    ((ActivityInfo)activity).isAttention = result.isAttention;
                    ((ActivityInfo)activity).attentionCount = result.attentionCount;
                }
            }

            activityAdapter.notifyDataSetChanged();
        }
    }
}
