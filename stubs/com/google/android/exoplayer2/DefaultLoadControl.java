/*
 * Stand-in for ExoPlayer 2.4, which no registry here serves: only the members this app calls.
 * Playback is handed on to android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2;

/** MediaPlayer buffers by itself: nothing to set. */
public final class DefaultLoadControl {
}
