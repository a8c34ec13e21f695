/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed.
 */
package atom.huiyou.tabmy;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final MySettings activity;

    DialogDismissListener2(MySettings activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
