/*
 * Shows the players of one activity in a pull-to-refresh list and lets the user vote for them or
 * open a player's detail screen. `loadPlayers` requests one page of players, and `voteFor` posts a
 * vote for one player; the server replies go to callback objects that get this activity. The
 * static `players` list is cleared when the screen is created and read by index when voting.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;

public class ActivityVoteListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    XListView listView;
    VoteListAdapter voteAdapter;

    private String votesUrl;

    private ActivityInfo activityInfo;

    /**
     * Static, so one list is shared by every instance and reachable from other classes without a
     * reference to this screen.
     */
    public static ArrayList players = new ArrayList();

    int votePage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.explore_activity_votelist);
        // Emptied before the first load so entries from an earlier visit are not shown.
        players.clear();

        activityInfo = (ActivityInfo)this.getIntent().getSerializableExtra("ActivityInfo");

        listView = (XListView) findViewById(R.id.voteList);
        listView.setPullLoadEnable(false);//设置不能上拉刷新
        listView.setPullRefreshEnable(true);//设置能下拉刷新

        voteAdapter = new VoteListAdapter(this);

        listView.setAdapter(voteAdapter);
        listView.setOnItemClickListener(this);//给item添加监听器

        listView.setXListViewListener(new VoteListRefreshListener(this));

        loadPlayers(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //前往选手详情
        Intent player = new Intent(ActivityVoteListActivity.this, ActivityPlayerDetailActivity.class);
        player.putExtra("ActivityInfo",activityInfo);
        // List row `i` maps to `players` index `i-1`; for example, tapping row 1 sends position 0.
        player.putExtra("position",i-1);
        this.startActivityForResult(player, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the detail request (code 100) redraws the rows from the
        // current data.
        if(requestCode==100&&resultCode==RESULT_OK){
            voteAdapter.notifyDataSetChanged();
        }
    }

    public void voteFor(int position) {
        // `position` indexes `players` directly and is also passed to the result callback.
        ActivityPlayer vp = (ActivityPlayer)players.get(position);
        votesUrl = "http://203.0.113.1/api.php?action=vote&activityid=" + activityInfo.id + "&playerid=" + vp.id;
        HttpRequester hr = new HttpRequester(this);
        hr.postUrl(votesUrl, new VoteResultCallback(this,position));
    }

    public void loadPlayers(boolean refreshOrMore) {
        // A refresh resets to page 1, and otherwise the page advances before the request is sent;
        // for example, from page 2 the next request asks for page 3.
        votePage = refreshOrMore ? 1 : votePage + 1;
        votesUrl = "http://203.0.113.1/api.php?action=getActivityPlayer&activityid=" + activityInfo.id + "&page=" + votePage;
        HttpRequester httpRequester = new HttpRequester(this);
        httpRequester.postUrl(votesUrl, new VoteListCallback(this,refreshOrMore));
    }

    @Override
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
