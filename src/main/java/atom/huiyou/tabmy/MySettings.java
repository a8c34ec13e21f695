/*
 * Settings screen with two switches, for notification sound and offline messages, whose values are
 * read from a preference file named after the stored uttererid, so each account keeps its own
 * values. Row clicks go through clickSettingsItem, which opens the feedback or protocol screen,
 * starts an update check, or clears cached files and confirms this in a dialog.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.tools.CheckSwitchButton;
import atom.huiyou.upload.UpdateChecker;

import java.io.File;

public class MySettings extends BaseActivity {

	private final int clearCacheCode = 1;
	private final int latestVersionCode = 2;

	CheckSwitchButton notifySoundSwitch;
	CheckSwitchButton unLineMessageSwitch;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmy_settings);
		notifySoundSwitch = ((CheckSwitchButton) findViewById(R.id.item6));
		unLineMessageSwitch = ((CheckSwitchButton) findViewById(R.id.item7));

		SharedPreferences p = AndroidUtils.getPreferences(this);
		String uttererid = p.getString("uttererid", "0");
		// When no uttererid is stored, the file name falls back to 0.
		preferences = getSharedPreferences(uttererid, Context.MODE_PRIVATE);
		// A missing value defaults to on (开), so both switches start checked until a value is
		// saved.
		notifySoundSwitch.setChecked(preferences
				.getString("notifySound", "开").equals("开"));
		notifySoundSwitch
				.setOnCheckedChangeListener(new NotifySoundCheckListener(this));

		unLineMessageSwitch.setChecked(preferences.getString("UnLineMessage",
				"开").equals("开"));
		unLineMessageSwitch
				.setOnCheckedChangeListener(new OfflineMessageCheckListener(
						this));
	}

	public void clickGoBack(View v) {
		closeActivity();
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void clickSettingsItem(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.item1:
			intent = new Intent(this, MyAdviceActivity.class);
			break;
		case R.id.item3:
			new UpdateChecker(this, true);
			break;
		case R.id.item2:
			// Every file directly inside the internal dir is deleted; File.delete does not
			// recurse, so a subdirectory is removed only if it is already empty.
			File[] files = AndroidUtils.getInternalDir(this).listFiles();
			for (File f : files) {
				f.delete();
			}
			showResultDialog(1);
			break;
		case R.id.item5:
			intent = new Intent(this, MyProtocolActivity.class);
			break;
		}
		if (intent != null) {
			this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			startActivity(intent);
		}
	}

	/**
	 * Types 1 and 2 each pick a message; any other type leaves the message empty, and no dialog is
	 * shown.
	 */
	private void showResultDialog(int type) {
		String msg = "";
		if (type == 1) {
			msg = "\n清理缓存成功\n";
		} else if (type == 2) {
			msg = "\n当前已是最新版本\n";
		}
		if (!msg.equals("")) {
			AlertDialog.Builder db = new AlertDialog.Builder(this);
			db.setTitle("提示");
			db.setMessage(msg);
			db.setPositiveButton("确定", new DialogDismissListener2(this));
			db.create().show();
		}
	}

	public void onBackPressed() {
		closeActivity();
	}
}
