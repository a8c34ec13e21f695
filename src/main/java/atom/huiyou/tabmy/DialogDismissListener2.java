package atom.huiyou.tabmy;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final MySettings outer;

    DialogDismissListener2(MySettings outer) {
        this.outer = outer;
    }

    /**
     * Only closes the dialog; no setting changes.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
