package modules.workplace.media.video.compress;

/**
 * Writes a video for upload to outPath in the background. No encoder is used: the file is copied
 * as it is, so the asked size and bit rate are not applied.
 */
public final class VideoCompressor {

    public interface CompressListener {
        /** Called at once, on the calling thread, before compress returns. */
        void onStart();

        void onFinished(boolean isSuccess);

        void onProgress(int percent);
    }

    private VideoCompressor() {
    }

    public static VideoCompressTask compress(String srcPath, String outPath, int width, int height, int bitRate,
                                             CompressListener listener) {
        VideoCompressTask task = new VideoCompressTask(srcPath, outPath, listener);
        // AsyncTask's execute must be called on the main thread. Tasks then run one at a time on
        // its serial executor.
        task.execute();
        return task;
    }
}
