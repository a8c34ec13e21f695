/*
 * Repaints its GifView2 for every message, letting FrameThread request redraws on this handler's
 * looper thread.
 */
package atom.huiyou.gif;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
    final GifView2 view;

    RedrawHandler(GifView2 gifView) {
        view = gifView;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
