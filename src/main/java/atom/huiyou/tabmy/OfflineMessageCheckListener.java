package atom.huiyou.tabmy;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class OfflineMessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MySettings outer;

    OfflineMessageCheckListener(MySettings outer) {
        this.outer = outer;
    }

    /**
     * Same pattern as the sound switch, stored under UnLineMessage; commit blocks until written.
     */
    public void onCheckedChanged(CompoundButton paramCompoundButton,
                                 boolean paramBoolean) {
        SharedPreferences.Editor localEditor = this.outer.preferences.edit();
        if (paramBoolean) {
            this.outer.unLineMessageSwitch.setChecked(true);
            localEditor.putString("UnLineMessage", "开");
        } else {
            this.outer.unLineMessageSwitch.setChecked(false);
            localEditor.putString("UnLineMessage", "关");
        }
        localEditor.commit();
    }
}
