/*
 * Downloads the GIF at the view's server URL into a local file and reports progress after each 1
 * KB chunk. Once the download finishes, it hands the file to the view and clears the view's
 * downloadThread reference. Any failure, including a connect timeout after 6 seconds, is caught
 * and printed, and downloadThread then stays set.
 */
package atom.huiyou.gif;

import atom.huiyou.R;
import atom.huiyou.constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class GifDownloadThread extends Thread {
    final GifView2 view;
    private final File file;

    GifDownloadThread(GifView2 gifView, File gif) {
        view = gifView;
        file = gif;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(AppConstants.server(this.view.url));
            HttpURLConnection con = (HttpURLConnection) url
                    .openConnection();
            con.setConnectTimeout(6000);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.connect();
            InputStream bufferedInputStream = new BufferedInputStream(con.getInputStream(), 16384);
            bufferedInputStream.mark(0x4000);

            // Returns -1 when the server sends no length, so listeners may receive -1 as max.
            int contentLength = con.getContentLength();

            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);


            int count = 0;
            byte[] buffer = new byte[1024];
            int size;
            while ((size = bufferedInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, size);
                count += size;
                if (view.progressListener != null) {
                    // The view must carry an Integer tag under R.id.face; a missing tag fails on
                    // unboxing and ends the download through the outer catch.
                    int position = (Integer) view.getTag(R.id.face);
                    view.progressListener.onProgress(position, count, contentLength, view);
                }
            }
            // The file is read back only after the loop has consumed the whole response.
            FileInputStream fileInputStream = new FileInputStream(file);
            view.setGifImage(fileInputStream);
            bufferedInputStream.close();
            outputStream.close();
            view.downloadThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
