/*
 * Receives GIF download progress: bytes so far, expected total, and row position.
 */
package atom.huiyou.gif;

public interface ProgressListener {
    public void onProgress(int position, int progress, int max, GifView2 view);
}
