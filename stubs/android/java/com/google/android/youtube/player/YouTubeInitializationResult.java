// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (no Maven artifact): why initializing failed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult { SERVICE_MISSING }
