/*
 * Records microphone audio into a new timestamped file in RecordUntil.filePath, using one button
 * that alternates between start and stop. While recording, the chronometer runs and the playback
 * controls are hidden. On stop, the recorder is released, the listing page is detached and
 * reattached so it rescans the folder, and a new player for the take is stored in media and
 * RecordUntil.current. A tap needs RecordUntil.permission; otherwise it only asks Help to request
 * storage permission.
 */
package sunny.coder.record.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import sunny.coder.record.Other.RecordUntil;
import sunny.coder.record.R;
import sunny.coder.record.rec.Help;
import sunny.coder.record.rec.Media;

@SuppressLint("ValidFragment")
public class RecordFragment extends Fragment  {
    public static final String ID_BUNDLE = "bundle";
    int id_2;
    /**
     * Set by startRecording and cleared by stopRecording, so it is non-null only between a start
     * tap and the next stop tap.
     */
    private MediaRecorder recorder = null;
    private String fileName;
    /**
     * True when the next permitted tap starts a take; it flips after every permitted tap,
     * including one whose prepare failed, so the following tap still goes to stopRecording.
     */
    private boolean mStartRecording = true;
    private MaterialIconView recordButton;
    private Chronometer txt;
    private MaterialIconView play;
    /**
     * Player of the latest take; it is released and replaced on each stop.
     */
    private Media media;
    private TextView curAudio,longAudio;
    /**
     * Path of the take in progress, which stopRecording uses to delete a failed take or to load
     * the finished one.
     */
    private String fileCurrent;
    private Context context;
    private SeekBar  seekbarAudio;
    private String text,name;
    private TextView trans;

    public RecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.content_main_record, container,false);
        Help help = new Help((Activity) getContext());
        recordButton  = v.findViewById(R.id.micRecord);
        txt = v.findViewById(R.id.time);
        curAudio =v.findViewById(R.id.curAudio);
        longAudio =v.findViewById(R.id.longAudio);
        seekbarAudio =v.findViewById(R.id.seekbarAudio);
        play = v.findViewById(R.id.playAudio);
        trans = v.findViewById(R.id.text);
        // The playback controls stay hidden until a first take has been stopped.
        curAudio.setVisibility(View.GONE);
        longAudio.setVisibility(View.GONE);
        seekbarAudio.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        //set text
        trans.setText(Html.fromHtml( RecordUntil.text));
        excuteRecord();

        return v;
    }
    public void  excuteRecord(){
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RecordUntil.permission) {
                    onRecord(mStartRecording);
                    if (mStartRecording) {
                        recordButton.setIcon(MaterialDrawableBuilder.IconValue.MICROPHONE_OFF);
                        parseTime();
                        curAudio.setVisibility(View.GONE);
                        longAudio.setVisibility(View.GONE);
                        seekbarAudio.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                    } else {
                        recordButton.setIcon(MaterialDrawableBuilder.IconValue.MICROPHONE);
                        // Stopping and setting the base to now leaves the display at zero, so the
                        // next parseTime reads zero and a new take's timer starts from 00:00.
                        txt.stop();
                        txt.setBase(SystemClock.elapsedRealtime());
                        curAudio.setVisibility(View.VISIBLE);
                        longAudio.setVisibility(View.VISIBLE);
                        seekbarAudio.setVisibility(View.VISIBLE);
                        play.setVisibility(View.VISIBLE);
                    }
                    mStartRecording = !mStartRecording;
                }else{
                    Help help = new Help(getActivity());
                    help.requestStoragePermission();
                }
            }
        });
    }
    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        // Before a take starts, the latest take's player, every listing row's player and this
        // page's own player are set to not playing.
        if(RecordUntil.current!=null) RecordUntil.current.setPlayPause(false);
        if(RecordUntil.listMedia.size()>0) {
            for(int i=0;i<RecordUntil.listMedia.size();i++){
                RecordUntil.listMedia.get(i).setPlayPause(false);
            }
        }
        if(media!=null){
            if (media.isPlaying()) {
                media.setPlayPause(false);
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File files = new File(RecordUntil.filePath);
        if (!files.exists()) files.mkdirs();
        // filePath is joined without a separator, so it must end with one for the file to land
        // inside the folder.
        fileCurrent = RecordUntil.filePath +timeStamp+".mp3";
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare before start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(fileCurrent);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
        } catch (IOException e) {
            // Not prepared (e.g. the file can't be written), so it can't start; the stop tap then
            // releases it.
            e.printStackTrace();
            return;
        }
        recorder.start();
    }

    private void stopRecording() {
        Help help = new Help((Activity) getContext());
        // stop throws a RuntimeException when no valid audio was captured, for example when it is
        // tapped right after start, or when the recorder never started: the take is dropped.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            new File(fileCurrent).delete();
        }
        recorder.release();
        recorder = null;
        // reload the download page so the new recording shows up
        Fragment download =getFragmentManager().getFragments().get(1);
        FragmentTransaction fragTransaction =   getFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With reordering disallowed, the detach and attach run as two separate steps, so the
            // page's view is really torn down and rebuilt.
            fragTransaction.setReorderingAllowed(false);
        }
        fragTransaction.detach(download).attach(download).commit();
        // the previous take's player is no longer reachable
        if (media != null) media.release();
        media = new Media(getContext());
        media.setPlay(play);
        media.setAudio("");
        media.setSeekBar(seekbarAudio);
        media.setFilename(fileCurrent);
        media.setLoop(false);
        media.setPlaying(false);
        media.setTxtCurrentTime(curAudio);
        media.setTxtEndTime(longAudio);
        media.setNetworkConnected(help.isInternetConnected());
        // playMedia is followed by setPlayPause(false), so the new take stays not playing until
        // its button is tapped.
        media.playMedia();
        media.setPlayPause(false);
        RecordUntil.current=media;
        // After the line above, RecordUntil.current is the same object as media; the tap sets
        // every listing row to not playing, then flips the take between playing and paused.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<RecordUntil.listMedia.size();i++){
                    RecordUntil.listMedia.get(i).setPlayPause(false);
                }
                RecordUntil.current.setPlayPause(!RecordUntil.current.isPlaying);
            }
        });
    }
    // restarts the chronometer from the time it currently shows
    private void parseTime(){
        // Example: a display of 01:30 splits into two parts, giving 1*60*1000 + 30*1000 = 90000
        // ms, and 1:02:03 gives 3600000 + 120000 + 3000 = 3723000 ms; the base is set that far
        // before now, so counting resumes from the value shown.
        String time=txt.getText().toString();
        String[] spli = time.split(":");
        long ms = 0;
        if(spli.length==2)
            ms = Integer.parseInt(spli[0]) *60*1000+Integer.parseInt(spli[1])*1000;
        else if(spli.length==3)
            ms = Integer.parseInt(spli[0]) *60*60*1000+Integer.parseInt(spli[1])*60*1000+Integer.parseInt(spli[2])*1000;
        txt.setBase(SystemClock.elapsedRealtime() - ms );
        txt.start();
    }
}
