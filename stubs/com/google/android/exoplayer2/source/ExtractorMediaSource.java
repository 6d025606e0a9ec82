/*
 * Stand-in for ExoPlayer 2.4, which no registry here serves: only the members this app calls.
 * Playback is handed on to android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** The address SimpleExoPlayer hands to MediaPlayer, which reads and extracts it itself. */
public final class ExtractorMediaSource {
    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                Object eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
