/*
 * Stand-in for ExoPlayer 2.4, which no registry here serves: only the members this app calls.
 * Playback is handed on to android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * For http addresses. SimpleExoPlayer hands the address itself to MediaPlayer, which does the
 * reading, so no data source is made here.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, Object listener) {
    }

    @Override
    public DataSource createDataSource() {
        return null;
    }
}
