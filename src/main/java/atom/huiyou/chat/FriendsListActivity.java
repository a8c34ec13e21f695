/*
 * Shows the user's friend list. onCreate reads the saved "uttererid" preference (default "0") and
 * starts the friends request with FriendsListCallback. It then attaches FriendsAdapter and
 * FriendItemClickListener to the list view.
 */
package atom.huiyou.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;

import java.util.ArrayList;

public class FriendsListActivity extends BaseActivity {
	
	FriendsAdapter friendsAdapter;
	ArrayList list;
    private String clientId;

    @Override
    public void back(View v){
        this.finish();
        // This is called straight after finish so that the right-slide animations replace the
        // default exit transition.
        this.overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_friendlist);
        clientId = AndroidUtils.getPreferences(FriendsListActivity.this).getString("uttererid", "0");
        HttpRequester requester = new HttpRequester(this);
		// The list is created before the request is posted, so it already exists when the request
		// goes out.
		list = new ArrayList<>();
		requester.postUrl("http://203.0.113.10/api.php?action=getMyfriends", new FriendsListCallback(this));

        ListView listView = (ListView) this.findViewById(R.id.FriendList);
		friendsAdapter = new FriendsAdapter(this);
		listView.setAdapter(friendsAdapter);

        listView.setOnItemClickListener(new FriendItemClickListener(this));
	}
}
