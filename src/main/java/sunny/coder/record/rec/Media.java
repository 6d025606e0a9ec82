package sunny.coder.record.rec;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * One recording played through a MediaPlayer, with its play button, seek bar and time texts. The
 * views are set before playMedia or playMediaVoca. Without a file name the audio address is
 * streamed, and only while a network is connected.
 */
public class Media {
    public boolean isPlaying;
    private MediaPlayer mediaPlayer;
    private MaterialIconView play;
    private SeekBar seekBar;
    private TextView txtCurrentTime, txtEndTime;
    private String audio, filename;
    private boolean loop, next, networkConnected;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Moves the seek bar and the current time along while playing, twice a second.
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            txtCurrentTime.setText(stringForTime(mediaPlayer.getCurrentPosition()));
            if (isPlaying) handler.postDelayed(this, 500);
        }
    };

    public Media(Context context) {
    }

    public void setPlay(MaterialIconView play) {
        this.play = play;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    // A recording is played on its own: there is no next one to go on to.
    public void setNext(boolean next) {
        this.next = next;
    }

    public void setTxtCurrentTime(TextView txtCurrentTime) {
        this.txtCurrentTime = txtCurrentTime;
    }

    public void setTxtEndTime(TextView txtEndTime) {
        this.txtEndTime = txtEndTime;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Prepares the recording and plays it.
     */
    public void playMedia() {
        playMediaVoca();
        setPlayPause(true);
    }

    /**
     * Prepares a row's recording, paused at its start with its length shown. A file that can't be
     * read leaves the row without a player.
     */
    public void playMediaVoca() {
        boolean stream = filename == null || filename.isEmpty();
        if (stream && !networkConnected) return;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(stream ? audio : filename);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        mediaPlayer = player;
        mediaPlayer.setLooping(loop);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayPause(false);
            }
        });
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        txtEndTime.setText(stringForTime(mediaPlayer.getDuration()));
        setPlayPause(isPlaying);
    }

    /**
     * Plays or pauses, and shows the button that does the opposite. Without a prepared player it
     * stays paused.
     */
    public void setPlayPause(boolean play) {
        isPlaying = play && mediaPlayer != null;
        this.play.setIcon(isPlaying ? MaterialDrawableBuilder.IconValue.PAUSE : MaterialDrawableBuilder.IconValue.PLAY);
        if (mediaPlayer == null) return;
        if (isPlaying) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    /**
     * Frees the player once its row or take is gone: it stays paused and plays no more.
     */
    public void release() {
        handler.removeCallbacks(progress);
        isPlaying = false;
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
