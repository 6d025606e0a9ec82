/*
 * Stand-in for ExoPlayer 2.4, which no registry here serves: only the members this app calls.
 * Playback is handed on to android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

/** A raw resource named by its id, the last segment of the address. */
public final class RawResourceDataSource implements DataSource {
    public static final class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }

    private final Context context;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        try {
            int id = Integer.parseInt(dataSpec.uri.getLastPathSegment());
            AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(id);
            long length = descriptor.getLength();
            descriptor.close();
            uri = dataSpec.uri;
            return length;
        } catch (NumberFormatException | Resources.NotFoundException | IOException e) {
            throw new RawResourceDataSourceException(String.valueOf(dataSpec.uri));
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
