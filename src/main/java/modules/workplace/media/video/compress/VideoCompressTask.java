/*
 * Copies srcPath to outPath on AsyncTask's background thread in 64 KB chunks and passes the
 * percent done to the listener on the main thread. onStart runs before the copy and onFinished
 * after it; an I/O failure or a cancel deletes the output and yields false.
 */
package modules.workplace.media.video.compress;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One run of VideoCompressor: copies the source to the output file, reporting the percent done;
 * cancel(true) stops it and deletes the partial output.
 */
public class VideoCompressTask extends AsyncTask<Void, Integer, Boolean> {

    private final String srcPath;
    private final String outPath;
    private final VideoCompressor.CompressListener listener;

    VideoCompressTask(String srcPath, String outPath, VideoCompressor.CompressListener listener) {
        this.srcPath = srcPath;
        this.outPath = outPath;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File source = new File(srcPath);
        // At least 1, so an empty or missing source never divides by zero; a 200 KB file gives
        // 65536*100/204800 = 32 after the first chunk.
        long total = Math.max(1, source.length());
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(outPath)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (isCancelled()) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                publishProgress((int) (done * 100 / total));
            }
        } catch (IOException e) {
            new File(outPath).delete();
            return false;
        }
        // Reached both when the loop broke on a cancel and when the cancel came after the last
        // chunk; either way the output is deleted.
        if (isCancelled()) {
            new File(outPath).delete();
            return false;
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    /**
     * AsyncTask skips this for a cancelled task and calls onCancelled instead, so the listener
     * gets no onFinished then.
     */
    @Override
    protected void onPostExecute(Boolean success) {
        listener.onFinished(success);
    }
}
