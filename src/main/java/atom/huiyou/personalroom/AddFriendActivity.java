/*
 * Shows a user's profile from the launching intent's extras and sends a friend request with an
 * optional message. onCreate binds the views before loadFriendInfo fills them. clickRequest posts
 * the request and leaves the response to AddFriendCallback. Both the back button and the system
 * back key close the screen with a slide animation.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AddFriendActivity extends BaseActivity {

	private EditText contentInput;
	TextView nameText;
	TextView introduceText;
	LinearLayout flagLayout;
	ImageView faceImage;
	ImageView sexImage;
	
	private void loadFriendInfo(){
		Intent fromIntent = getIntent();
		nameText.setText(fromIntent.getStringExtra("name"));
		introduceText.setText(fromIntent.getStringExtra("introduce"));
		String sex = fromIntent.getStringExtra("sex");
		// Any other value, including a missing extra, shows the girl icon.
		if("\u7537".equals(sex))
			sexImage.setImageResource(R.drawable.boy_icon);
		else
			sexImage.setImageResource(R.drawable.girl_icon);
		String faceUrl = fromIntent.getStringExtra("face");
		// The face extra is a path appended to a fixed server base.
		ImageLoader.getInstance().displayImage("http://203.0.113.1/"+faceUrl, faceImage);
		String flags = fromIntent.getStringExtra("flag");
		// TimeUtil.showFlags fills flagLayout from the raw flags string.
		TimeUtil.showFlags(this, flagLayout, flags);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_activity);
		ImageView addFriendText = (ImageView)findViewById(R.id.addFriendText);
		addFriendText.setVisibility(View.GONE);
		nameText = (TextView)findViewById(R.id.userName);
		introduceText = (TextView)findViewById(R.id.introduce);
		flagLayout = (LinearLayout)findViewById(R.id.flag);
		faceImage = (ImageView)findViewById(R.id.faceImage);
		sexImage = (ImageView)findViewById(R.id.sexImage);
		// This must come after the view lookups above, or the setters would hit null fields.
		loadFriendInfo();
		contentInput = (EditText) findViewById(R.id.content);
	}
	
	final void exitWithAnimation(){
		finish();
		// Called right after finish so the slide-out animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	public void back(View v) {
		exitWithAnimation();
	}
	
	public void clickRequest(View v) {
		// When offline, the tap does nothing and shows nothing.
		if(AndroidUtils.isNetworkAvailable(this)) {
			String content = contentInput.getText().toString();
			Intent fromIntent = getIntent();
			// The target user's id comes from the same intent that supplied the profile fields.
			String friendId = fromIntent.getStringExtra("id");
			String url;
			// An empty message drops the content parameter; the id is URL-encoded so spaces or &
			// cannot split the query, and the message goes as the form's content.
			url = "http://203.0.113.1/api.php?action=addfriend&friendid="+Uri.encode(friendId);
			HttpRequester hr = new HttpRequester(this);
			if(TextUtils.isEmpty(content))
				hr.postUrl(url, new AddFriendCallback(this));
			else
				hr.postUrl(url, content, new AddFriendCallback(this));
		} 
	}
	
	@Override
	public void onBackPressed() {
		exitWithAnimation();
	}
}
