/*
 * Saves the offline message switch to the activity's preferences under "UnLineMessage" as the text
 * "开" or "关" rather than a boolean, so readers must compare those exact strings.
 */
package atom.huiyou.tabmy;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class OfflineMessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MySettings activity;

    OfflineMessageCheckListener(MySettings activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton,
                                 boolean paramBoolean) {
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        if (paramBoolean) {
            // The switch already holds this state, so setChecked changes nothing and does not call
            // this listener again.
            this.activity.unLineMessageSwitch.setChecked(true);
            editor.putString("UnLineMessage", "开");
        } else {
            this.activity.unLineMessageSwitch.setChecked(false);
            editor.putString("UnLineMessage", "关");
        }
        // commit writes synchronously, and its result is not checked.
        editor.commit();
    }
}
