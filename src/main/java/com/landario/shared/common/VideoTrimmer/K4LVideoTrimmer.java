/*
 * View built in code from a VideoView, an info line, a RangeBar for picking the part, and Cancel
 * and OK buttons. When the video is prepared, its duration sets the range to 0 through
 * min(duration, max). Dragging the bar changes startMs or endMs, seeks the video, and refreshes
 * the text and bar through updateInfo. OK runs trim, which takes the range in microseconds, copies
 * it with copyPart on a background thread, and reports the result to the trim listener on the UI
 * thread through post.
 */
package com.landario.shared.common.VideoTrimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.landario.shared.common.VideoTrimmer.listener.OnK4LVideoListener;
import com.landario.shared.common.VideoTrimmer.listener.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Plays a video and lets the user pick a part of it, at most the max duration long, with two
 * handles on a bar; Save writes that part (whole samples from the key frame before the start, not
 * re-encoded) to an mp4 file in the cache folder and hands its Uri to the trim listener.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;
    private final TextView infoText;
    private final RangeBar rangeBar;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;
    private Uri videoUri;
    /**
     * Half of Integer.MAX_VALUE, so sums such as startMs + maxDurationMs in the bar cannot
     * overflow int while no maximum is set.
     */
    private int maxDurationMs = Integer.MAX_VALUE / 2;
    /**
     * Zero until the video is prepared. While it is zero, the bar ignores touches and draws every
     * point at its left padding.
     */
    private int durationMs;
    private int startMs;
    private int endMs;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        // Zero height with weight 1 gives the video all the height the info line, bar and buttons
        // leave.
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        infoText.setGravity(Gravity.CENTER);
        infoText.setVisibility(GONE);
        column.addView(infoText);
        rangeBar = new RangeBar(context);
        column.addView(rangeBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(android.R.string.cancel, v -> {
            videoView.stopPlayback();
            if (trimListener != null) trimListener.onCancel();
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(button(android.R.string.ok, v -> trim()), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoView.setOnPreparedListener(player -> {
            durationMs = player.getDuration();
            startMs = 0;
            // With a 90 s video and a 60 s maximum, the range starts as 0 to 60000 ms.
            endMs = Math.min(durationMs, maxDurationMs);
            updateInfo();
            if (videoListener != null) videoListener.onVideoPrepared();
        });
        videoView.setOnClickListener(v -> {
            // A tap on the video toggles between play and pause.
            if (videoView.isPlaying()) videoView.pause(); else videoView.start();
        });
    }

    private Button button(int text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded: 48 dp at density 2.75 is 132 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The longest part that can be picked, in seconds. */
    public void setMaxDuration(int seconds) {
        // Applies at the next prepare and to later drags; the current range is not shortened.
        // Values above 2147483 seconds overflow the int product.
        maxDurationMs = seconds * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        // Kept because trim reads the source again through its own extractor.
        videoUri = uri;
        videoView.setVideoURI(uri);
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    private void updateInfo() {
        infoText.setText(String.format(Locale.US, "%s - %s (%s)", time(startMs), time(endMs), time(endMs - startMs)));
        rangeBar.invalidate();
    }

    private static String time(int ms) {
        // Minutes are not capped at 60, so 3725000 ms shows as 62:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    private void trim() {
        // Without a listener or a video there is nowhere to report, so nothing happens.
        if (trimListener == null || videoUri == null) return;
        videoView.pause();
        trimListener.onTrimStarted();
        // The timestamp gives each trim a new file name in the app's cache folder.
        File out = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        // Converts to microseconds, the unit MediaExtractor uses. Long arithmetic is needed
        // because an int startMs*1000 overflows past 2147483 ms, about 35.8 minutes.
        long from = startMs * 1000L;
        long to = endMs * 1000L;
        new Thread(() -> {
            try {
                copyPart(getContext(), videoUri, out, from, to);
                // Listener calls go back to the UI thread through post.
                post(() -> trimListener.onTrimFinished(Uri.fromFile(out)));
            } catch (IOException | RuntimeException e) {
                // A partial output file is deleted. A null exception message reaches the listener
                // as the text "null".
                out.delete();
                post(() -> trimListener.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /** Copies the samples of every track from the key frame before fromUs up to toUs into an mp4. */
    static void copyPart(Context context, Uri source, File out, long fromUs, long toUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, source, null);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Rotation is read separately and passed on as the muxer's orientation hint, so the
            // output keeps the source's display orientation.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, source);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (rotation != null) muxer.setOrientationHint(Integer.parseInt(rotation));
            int[] tracks = new int[extractor.getTrackCount()];
            // Starts at 1 MiB and grows to the largest maximum input size any track declares, so
            // that one sample fits the buffer.
            int bufferSize = 1 << 20;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Every track is selected and added, and tracks maps each extractor index to its
                // muxer index.
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // Seeks to the sync sample at or before fromUs, so the output can begin earlier than
            // the chosen start but always begins on a key frame.
            extractor.seekTo(fromUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // The muxer must be started after all tracks are added and before any sample is
            // written.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Stops at the end of data, when readSampleData returns a negative size, or at the
            // first sample later than toUs. The size read goes straight into info.size.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= toUs) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                // The sample flags are copied so that sync samples stay marked in the output.
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // stop is reached only when the copy succeeds; the finally block releases the
            // extractor and muxer in every case.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
    }

    /** The bar under the video: the picked part in white between its two handles. */
    private class RangeBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean draggingStart;

        RangeBar(Context context) {
            super(context);
        }

        private float x(int ms) {
            int pad = dp(16);
            // Maps time to x with 16 dp of padding on each side. On a 1000-px bar at density 2 the
            // pad is 32 px, so 30000 ms of 60000 ms lands at 32 + 936*0.5 = 500.
            return pad + (getWidth() - 2f * pad) * (durationMs == 0 ? 0 : ms / (float) durationMs);
        }

        private int ms(float x) {
            int pad = dp(16);
            // Inverse of x, clamped to the bar, so touches past either end give 0 or durationMs.
            float fraction = Math.max(0f, Math.min(1f, (x - pad) / (getWidth() - 2f * pad)));
            return Math.round(fraction * durationMs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float y = getHeight() / 2f;
            paint.setStrokeWidth(dp(4));
            paint.setColor(Color.GRAY);
            // A gray line spans the whole video, and the chosen part and its handles are drawn
            // over it in white.
            canvas.drawLine(x(0), y, x(durationMs), y, paint);
            paint.setColor(Color.WHITE);
            canvas.drawLine(x(startMs), y, x(endMs), y, paint);
            canvas.drawCircle(x(startMs), y, dp(10), paint);
            canvas.drawCircle(x(endMs), y, dp(10), paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (durationMs == 0) return false;
            int at = ms(event.getX());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The handle nearer the touch is chosen once on ACTION_DOWN and kept for the whole
                // drag. Equal distances pick the end handle.
                draggingStart = Math.abs(at - startMs) < Math.abs(at - endMs);
            }
            // A handle stays on its side of the other one, and the part stays within the maximum.
            if (draggingStart) {
                // With end 50000 and max 30000, a touch at 10000 gives start max(min(10000,
                // 50000), 20000) = 20000.
                startMs = Math.max(Math.min(at, endMs), endMs - maxDurationMs);
                // Seeking shows the frame at the moved handle.
                videoView.seekTo(startMs);
            } else {
                // With start 5000 and max 30000, a touch at 50000 gives end min(max(50000, 5000),
                // 35000) = 35000.
                endMs = Math.min(Math.max(at, startMs), startMs + maxDurationMs);
                videoView.seekTo(endMs);
            }
            updateInfo();
            // Every event is consumed, so the bar keeps receiving the rest of the drag.
            return true;
        }
    }
}
