package atom.huiyou.tabmy;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NotifySoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MySettings outer;

    NotifySoundCheckListener(MySettings outer) {
        this.outer = outer;
    }

    /**
     * Writes "开" or "关" to notifySound and mirrors the state on the switch; commit writes
     * synchronously.
     */
    public void onCheckedChanged(CompoundButton paramCompoundButton,
                                 boolean paramBoolean) {
        SharedPreferences.Editor localEditor = this.outer.preferences.edit();
        if (paramBoolean) {
            this.outer.notifySoundSwitch.setChecked(true);
            localEditor.putString("notifySound", "开");
        } else {
            this.outer.notifySoundSwitch.setChecked(false);
            localEditor.putString("notifySound", "关");
        }
        localEditor.commit();
    }
}
