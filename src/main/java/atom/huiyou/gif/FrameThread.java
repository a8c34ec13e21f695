/*
 * Background loop that animates a GifView2: while the view is running, it stores the next frame as
 * currentFrame, messages redrawHandler to repaint, and then sleeps for that frame's delay. A
 * paused view is polled every 10 ms.
 */
package atom.huiyou.gif;

import android.os.Message;
import android.os.SystemClock;

class FrameThread extends Thread {
    final GifView2 view;

    FrameThread(GifView2 gifView) {
        view = gifView;
    }

    @Override
    public void run() {
        if (view.frameSource == null) {
            return;
        }
        while (view.running) {
            if (view.paused) {
                SystemClock.sleep(10);
                continue;
            }
            FrameData frameData = view.frameSource.nextFrame();
            view.currentFrame = frameData.image;
            long delay = frameData.delay;

            if (view.redrawHandler != null) {
                Message msg = view.redrawHandler.obtainMessage();
                view.redrawHandler.sendMessage(msg);
                SystemClock.sleep(delay);
            } else {
                // Without a handler, nothing can repaint, so playback stops here.
                break;
            }
        }
    }
}
