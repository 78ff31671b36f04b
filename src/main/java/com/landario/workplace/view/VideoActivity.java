/*
 * Plays one video full screen from a position and URL taken from the intent extras on a fresh
 * start or from saved state after recreation. The player is started in onResume and released in
 * onPause, with the position captured first so playback continues from where it stopped. The
 * fullscreen button closes the screen, and the previous button hides itself and asks the player to
 * replay.
 */
package com.landario.workplace.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.landario.workplace.R;
import com.landario.workplace.common.CrashHandler;
import com.landario.workplace.common.VideoPlayerController;

public class VideoActivity extends AppCompatActivity {
    private PlayerView playerView;
    private ProgressBar progressBar;
    private VideoPlayerController videoPlayer;
    /**
     * Position captured at the last pause; onSaveInstanceState writes this value.
     */
    private long lastPosition;

    /**
     * Position handed to the player on every resume.
     */
    private long resumePosition;
    private String videoUrl;

    /**
     * Sets the default handler for uncaught exceptions on every thread in the process that has
     * none of its own.
     */
    private void setupExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    private void setupControls() {
        playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.this.finish();
            }
        });

        // The previous button hides itself before asking the player to replay.
        playerView.findViewById(R.id.exo_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerView.findViewById(R.id.exo_prev).setVisibility(View.GONE);
                videoPlayer.replay();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which the window feature request requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video);

        setupExceptionHandler();

        // on a fresh start, read start position and url from the intent
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Without extras playback starts at 0 and videoUrl stays null.
            if (extras == null) {
                resumePosition = 0;
            } else {
                // Fresh-start keys differ from the VIDEO_POSITION and VIDEO_URL keys used for
                // saved state.
                resumePosition = extras.getLong("currentPosition");
                videoUrl = extras.getString("videoUrl");
            }
        }

        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.video_progress);

        // create video player
        videoPlayer = new VideoPlayerController(this);

        // create video controls
        setupControls();
    }

    @Override
    public void onDestroy() {
        videoPlayer.resetToStart();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The position is read before release so the next resume and any state save can use it.
        lastPosition = videoPlayer.getCurrentPosition();
        resumePosition = lastPosition;
        super.onPause();
        videoPlayer.release();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On recreation the saved position and URL replace the intent values.
        resumePosition = savedInstanceState.getLong("VIDEO_POSITION");
        videoUrl = savedInstanceState.getString("VIDEO_URL");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first included, using resumePosition from the intent, saved
        // state or the last pause.
        videoPlayer.play(this, playerView, resumePosition, videoUrl, progressBar);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save position state before the activity is killed
        outState.putLong("VIDEO_POSITION", lastPosition);
        outState.putString("VIDEO_URL", videoUrl);
    }
}
