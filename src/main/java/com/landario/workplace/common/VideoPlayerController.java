/*
 * Wraps one ExoPlayer instance that plays a URL in a PlayerView. play must run first: it saves the
 * context and URL, replaces any previous player, builds a media source for the URL's inferred
 * format and starts from the given position, with a listener that shows the progress bar while
 * buffering. The other controls act on the current player and do nothing, or return 0, after
 * release. The first pause sends one analytics event with the video id and position.
 */
package com.landario.workplace.common;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;

public final class VideoPlayerController {
    private SimpleExoPlayer player;
    /**
     * Loads DASH and SmoothStreaming manifests; the factory below also reports to a bandwidth
     * meter and loads media chunks, HLS and plain files.
     */
    private final DataSource.Factory dataSourceFactory;
    private final DataSource.Factory streamingDataSourceFactory;
    private String mediaUrl;
    /**
     * Set by play and used by pause for analytics; null before the first play.
     */
    private Context context;
    /**
     * Cleared only after an event is sent, so each controller logs at most one event.
     */
    private boolean logPending = true;

    public VideoPlayerController(Context context) {
        dataSourceFactory = new DefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, context.getString(R.string.app_name))
        );

        streamingDataSourceFactory = new DefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, context.getString(R.string.app_name)),
                new DefaultBandwidthMeter()
        );
    }

    /**
     * time is the start position in milliseconds; a URL whose type buildMediaSource rejects makes
     * play throw IllegalStateException.
     */
    public void play(
            final Context context,
            PlayerView playerView,
            long time,
            final String mediaUrl,
            final ProgressBar progressBar) {

        this.context = context;
        this.mediaUrl = mediaUrl;

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // Each call creates a new player; an existing one is released first.
        release();
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

        playerView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(Uri.parse(mediaUrl));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // Seeking right after prepare makes playback begin at time instead of 0.
        player.seekTo(time);
        // Only onPlayerStateChanged adds behaviour; the other overrides call the interface's
        // default methods.
        player.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.EventListener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.EventListener.super.onPlayerError(error);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only buffering shows the spinner; ready, ended and idle hide it with INVISIBLE,
                // which keeps its layout space.
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.EventListener.super.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onSeekProcessed() {
                Player.EventListener.super.onSeekProcessed();
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
            }
        });
    }

    public void pause(){
        if(player!=null){
            player.setPlayWhenReady(false);
            // If logging throws, the exception is swallowed and logPending stays true, so the next
            // pause tries again.
            if (logPending) logVideoClick(context);
        }
    }


    /**
     * Rewinds and pauses without logging, unlike pause.
     */
    public void resetToStart() {
        if (player != null) {
            player.seekTo(0);
            player.setPlayWhenReady(false);
        }
    }

    public MediaSource createMediaSource(Uri uri) {
        return buildMediaSource(uri);
    }

    /**
     * Once player is null, pause, resetToStart, replay and getCurrentPosition do nothing until the
     * next play.
     */
    public void release(){
        if(player!=null){
            player.release();
            player = null;
        }
    }

    public void replay() {
        if (player != null) {
            player.seekTo(0);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Returns a new array on each call, listing types as ExoPlayer C constants.
     */
    public int[] getSupportedTypes() {
        return new int[] { C.TYPE_DASH, C.TYPE_HLS, C.TYPE_OTHER };
    }

    /**
     * Milliseconds; 0 when no player exists.
     */
    public long getCurrentPosition(){
        if(player!=null){
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Sends a video_click event in the videos category with the id AppUtils extracts from mediaUrl
     * and the current position in milliseconds.
     */
    private void logVideoClick(Context context){
        try {
            AppUtils.logAnalyticsEvent(
                    context,
                    "video_click",
                    "videos",
                    AppUtils.getVideoIdFromUrl(mediaUrl),
                    player.getCurrentPosition());
            logPending = false;
        } catch (Exception ignored) { }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Util.inferContentType decides from the URI path's extension, for example .mpd for DASH
        // and .m3u8 for HLS, treating unrecognised paths as TYPE_OTHER.
        int type = Util.inferContentType(uri);
        switch (type) {
            // For SmoothStreaming and DASH the metered factory fetches media chunks and
            // dataSourceFactory fetches the manifest.
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(streamingDataSourceFactory), dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(streamingDataSourceFactory), dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(streamingDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(streamingDataSourceFactory)
                        .createMediaSource(uri);
            // Any other type throws IllegalStateException, which reaches the caller of play or
            // createMediaSource.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
}
