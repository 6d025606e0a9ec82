/*
 * Stand-in for ExoPlayer 2.4, which no registry here serves: only the members this app calls.
 * Playback is handed on to android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A local file; open fails when it is not there. */
public final class FileDataSource implements DataSource {
    public static final class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private Uri uri;

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        File file = new File(dataSpec.uri.getPath());
        if (!file.isFile()) {
            throw new FileDataSourceException(new FileNotFoundException(file.getPath()));
        }
        uri = dataSpec.uri;
        return file.length();
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
