/*
 * Shows one listening lesson read from a local SQLite-backed DatabaseHandler and plays its audio
 * through ExoPlayer, using a downloaded file when one exists and otherwise streaming the decoded
 * URL while an AsyncTask saves it to that file. The lesson's dialog, vocabulary and a
 * multiple-choice quiz built from JSON share one screen, and tab buttons switch between them.
 * Lesson position, speed, loop, auto-next and zoom live in the Global application object. Moving
 * to another lesson means changing the stored position, releasing the player and restarting the
 * activity through reloadPage. onCreate must open the database before reading the lesson, and must
 * build the player before setPlayPause and setPlaybackParameters are called.
 */
package calrovan.englishListeningPraticePro;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.ocoder.dictionarylibrary.DictionaryDialogGlobe;
import com.ocoder.dictionarylibrary.TranslateWordListenner;
import com.xw.repo.BubbleSeekBar;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import calrovan.englishpratice.model.Content;
import calrovan.englishpratice.model.DatabaseHandler;

import sunny.coder.record.rec.Record;

/**
 * Receives clicks for the tab and transport buttons through onClick, and receives words from
 * dictionary spans through translateWord.
 */
public class AudioPlayerActivity extends AppCompatActivity implements  View.OnClickListener, TranslateWordListenner {

    Button show_question,home_btn,back_btn,show_dialog,check_answer;
    private Global global;
    TextView dialog;
    ImageButton btn_play,btn_next,btn_prev,btn_next_5s,btn_prev_5s,btn_repeat;
    LinearLayout layout_ad;
    private ImageButton setting;
    LinearLayout mLinearLayout;
    TextView longAudio,longCurrentAudio,loading,voca;
    private TextView name_listening;
    private TextView txtCurrentTime;
    private ScrollView scrollView2;
    private TextView txtEndTime;
    private SimpleExoPlayer exoPlayer;
    LinearLayout voca_layout,dialog_layout;
    private ImageView microphone;
    private ImageView image_to;
    private SeekBar seekPlayerProgress;
    private ImageButton btnPlay;
    private static final String TAG = "AudioPlayerActivity";
    private FloatingActionButton record;
    /**
     * Static, so they are shared by every instance of the activity; onCreate sets both back to 0.
     */
    private static int flag_quangcao,flag_tai_quangcao;
    /**
     * Maps a 1-based sequence number among the enabled rows of the current type to that row's id
     * string, in the order getAll returns them; next and previous step through this map.
     */
    Map<Integer, String> array_id_list;
    /**
     * min_row stays 1 and max_row becomes the number of enabled rows, so these bound the sequence
     * numbers used by goNext and the previous button.
     */
    private Integer min_row = 1,max_row =1;


    Button show_vocabulary,show_share;
    DictionaryDialogGlobe dicDialog;

    private String filename;
    private String base_filename;
    private String ADMOD_FULLSCREEN = "";
    private InterstitialAd adInterstitial;

    private String AD_UNIT_ID_BANNER = "";
    private AdView mAdView;
    private DatabaseHandler content;
    /**
     * Mirrors the playWhenReady value last passed to setPlayPause; the progress loop in
     * setProgress stops rescheduling itself once this is false.
     */
    private boolean isPlaying = false;
    private Boolean idRec = false;
    /**
     * Built on the main thread together with the activity, so the runnables posted by setProgress
     * update views on the UI thread.
     */
    private Handler handler = new Handler();
    private Boolean isruning = true;
    private  Boolean next_or_prev = false;
    private ActionBar actionBar;
    private static AdView adView;
    private String url = null;
    /**
     * Tracks the loop setting for the repeat button and is kept equal to global.getLoop().
     */
    private Boolean status = false;
    private Handler check_hien_quangcao = new Handler();

    /**
     * Network state sampled once in onCreate; goNext and the previous button branch on it.
     */
    private Boolean connect;

    /**
     * Raw quiz JSON for the lesson, parsed by showQuestion; answer_question holds the expected
     * answers under keys "ans0", "ans1" and so on.
     */
    private String question_list;
    private String answer_question;
    private SeekBar change;
    private String min;
    private String max;
    private int mediaFileLengthInMilliseconds;
    private SeekBar seekBarProgress;
    private MediaPlayer mediaPlayer;
    private String type_request;
    private String nameLesson;
    private String textLesson;
    /**
     * One entry per quiz item, holding the option number the user chose as a string; an entry
     * stays null until an option in that item is tapped.
     */
    String[] answer;
    /**
     * Set once the result view has been added, so repeated checks do not add it again.
     */
    Boolean display = false;
    /**
     * Becomes true on the first option tap; until then the check button only shows a toast.
     */
    Boolean status_radio = false;
    private List<TextView> word;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_list_mod);
        // These statics would otherwise keep the values left by an earlier instance.
        flag_quangcao = 0;
        flag_tai_quangcao = 0;
        word = new ArrayList<>();

        // The cast only succeeds when Global is the application class; every setting and the
        // lesson position are read from and written to this object.
        global = (Global)getApplicationContext();
        AD_UNIT_ID_BANNER = global.getAD_UNIT_ID_BANNER();
        ADMOD_FULLSCREEN = global.getAdmodFullscreen();

        // The returned value is not used here; a denial is handled in onRequestPermissionsResult,
        // and the code below goes on without waiting for the user's answer.
        isStoragePermissionGranted();

        _initDictionaryDialog();
        Intent intent = getIntent();
        final String _position = intent.getStringExtra("id");
        // _type must be non-null, because equals is called on it further down and getAll and
        // getMinMaxRow take it as the category.
        final String _type = intent.getStringExtra("type");

        type_request = _type;
        final List<Content> allContent = new ArrayList<>();
        final List<String> quiz_list = new ArrayList<>();

        content = new DatabaseHandler(this);
        // A copy of the network state fixed for the activity's lifetime; isNetworkConnected is
        // asked again before a download starts.
        connect = isNetworkConnected();

        mLinearLayout = (LinearLayout)findViewById(R.id.boder);

        show_question = (Button)findViewById(R.id.show_question);
        show_dialog = (Button)findViewById(R.id.show_dialog);
        show_vocabulary = (Button)findViewById(R.id.show_voca);

        dialog = (TextView)findViewById(R.id.dialog);

        voca = (TextView)findViewById(R.id.voca);

        name_listening = (TextView)findViewById(R.id.name_listening);

        voca_layout = (LinearLayout)findViewById(R.id.voca_layout)      ;

        dialog_layout = (LinearLayout)findViewById(R.id.dialog_layout)      ;

        btn_play      = (ImageButton) findViewById(R.id.btn_play);

        btn_next      = (ImageButton) findViewById(R.id.btn_next);

        btn_prev      = (ImageButton) findViewById(R.id.btn_prev);

        btn_next_5s   = (ImageButton) findViewById(R.id.btn_next_5s);

        btn_prev_5s   = (ImageButton) findViewById(R.id.btn_prev_5s);

        btn_repeat    = (ImageButton) findViewById(R.id.btn_repeat);

        check_answer  = (Button)findViewById(R.id.check_answer);
        longAudio = (TextView)findViewById(R.id.longAudio);
        longCurrentAudio =(TextView) findViewById(R.id.longCurrentAudio);

        LinearLayout all = (LinearLayout) findViewById(R.id.all);

        show_question.setOnClickListener(this);
        show_dialog.setOnClickListener(this);
        show_vocabulary.setOnClickListener(this);

        btn_play.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_next_5s.setOnClickListener(this);
        btn_prev_5s.setOnClickListener(this);
        btn_repeat.setOnClickListener(this);

        mLinearLayout.setVisibility(View.GONE);

        show_dialog.setBackgroundResource(R.drawable.button_bg_se_dialog);

        dialog_layout.setVisibility(View.VISIBLE);

        voca_layout.setVisibility(View.GONE);

        voca.setVisibility(View.GONE);
        check_answer.setVisibility(View.GONE);

        scrollView2 = (ScrollView)findViewById(R.id.scrollView2);

        //inject record
        record = findViewById(R.id.fab);

        gotoTop();

        // The record file name is built from the stored position with the character 1 and an mp3
        // extension appended.
        final String pathRecord =  Environment.getExternalStorageDirectory()+"/"+this.getResources().getString(R.string.app_name) +'/' + "record" +'/' + this.global.get_position() +'1' +'.' +  "mp3";
        isNetworkConnected();

        //create database
        try {
            // createDataBase has to run before openDataBase; an IOException becomes an Error,
            // which ends the app instead of letting the activity go on without data.
            content.createDataBase();
        } catch(IOException e) {
            throw new Error("Unable to create database");
        }

        //open database
        try {
            content.openDataBase();
        }catch(SQLException sqle){
            throw sqle;
        }

        //get id_list
        array_id_list = new HashMap<>();

        // Only rows whose enable field is exactly "1" get a sequence number. For example, rows
        // with ids 5, 6 and 7 and flags "1", "0", "1" give the map {1: "5", 2: "7"} and max_row 2.
        final ArrayList<Content> rows = content.getAll(_type);
        int j = 1;
        for(int i=0;i<rows.size();i++){
            if(rows.get(i).getEnable().equals("1")){
                array_id_list.put(j,rows.get(i).getId());
                j++;
            }
        }

        max_row = array_id_list.size();

        // The Daily category hides the layout with id all.
        if (_type.equals("Daily")){
            all.setVisibility(View.GONE);
        }

        //initial_data
        if (!this.global.get_nextOrPrev() || "0".equals(this.global.get_position())){
            this.global.set_position(_position);
        }

        // The audio file is named by the position alone, with no extension, inside the listenAudio
        // folder; whether this path exists decides between local playback and streaming.
        base_filename=Environment.getExternalStorageDirectory()+"/"+this.getResources().getString(R.string.app_name) +'/' + "listenAudio";
        filename = Environment.getExternalStorageDirectory()+"/"+this.getResources().getString(R.string.app_name) +'/' + "listenAudio" +'/' + this.global.get_position();

        // The lookup must return at least one row, because get(0) below is used without a check.
        ArrayList<Content> lesson = this.content.getContent(this.global.get_position());

        // Only the first row's values are used; max appears only in a log message.
        ArrayList<Content> maxmin = content.getMinMaxRow(_type);

        question_list = lesson.get(0).getquestion();
        answer_question = lesson.get(0).getanswer();
        textLesson =  lesson.get(0).getDialog();

        textLesson.replace("?","'");

        //decode audio url
        try {
            // If decoding throws, the stack trace is printed and url stays null.
            url = MyCipher.decodeFile(lesson.get(0).getUrl());
            // Both the bare and the www form of the old host prefix are rewritten to one current
            // prefix; any other URL passes through unchanged.
            url = url.replace("http://legacy-media.example/files","http://media-host.example/files");
            url = url.replace("http://www.legacy-media.example/files","http://media-host.example/files");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String voca_text = lesson.get(0).getVoca();
        name_listening.setText(lesson.get(0).getName());
        voca.setText(Html.fromHtml(voca_text));
        dialog.setText(Html.fromHtml(textLesson));
        nameLesson =lesson.get(0).getName();

        //set textView vocabulary is invisivle if Vocabulary equal space
        if (voca_text.length()==1){
            show_vocabulary.setVisibility(View.GONE);
        }else{
            show_vocabulary.setVisibility(View.VISIBLE);
        }


        // With no usable dialog text the screen opens on the questions area with that tab styled
        // as selected and the check button shown, but the quiz views are built only when
        // showQuestion runs.
        if (textLesson.length()<=1){
            mLinearLayout.setVisibility(View.VISIBLE);
            show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
            show_question.setBackgroundResource(R.drawable.button_bg_se_question);
            dialog.setText("");
            check_answer.setVisibility(View.VISIBLE);
        }

        min = maxmin.get(0).getMinValueRow();
        max = maxmin.get(0).getMaxValueRow();


        // These three views go to Helper._doTran together.
        word.add(dialog);
        word.add(voca);
        word.add(name_listening);

        Helper h = new Helper(this);
        h._doTran(word);

        setting = (ImageButton)findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettings();
            }
        });

        // Without a local copy the URL is streamed now and downloaded to filename at the same
        // time, so the next onCreate for this lesson finds the file and plays it locally. Offline,
        // the stream is still prepared and only a toast is shown.
        if (!checkFile(filename)){
            //play with url
            prepareExoPlayerFromURL(Uri.parse(url));
            if (isNetworkConnected()){//click to download
                new DownloadFileFromURL().execute(url);
            }
            else{
                Toasty.error(this, "Please check your connect", Toast.LENGTH_SHORT, true).show();
            }

        }else {
            //play with file
            prepareExoPlayerFromFileUri(Uri.parse(filename));
        }

        // Depends on the prepare call above, which sets exoPlayer and, through initMediaControls,
        // btnPlay.
        setPlayPause(true);

        // Speed comes from Global and pitch stays at 1.
        exoPlayer.setPlaybackParameters(new PlaybackParameters(global.getSpeed(),1f));

        status = global.getLoop();
        if (global.getLoop()){
            btn_repeat.setBackgroundResource(R.drawable.repeat_press);
        }else{
            btn_repeat.setBackgroundResource(R.drawable.btn_repeat);
        }
        // The displayed size is the user zoom plus the default size, both in sp.
        voca.setTextSize(TypedValue.COMPLEX_UNIT_SP,this.global.getZoom() + this.global.getZoomDefault());
        dialog.setTextSize(TypedValue.COMPLEX_UNIT_SP,this.global.getZoom() +this.global.getZoomDefault());

        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecord(global.get_position(),nameLesson,textLesson);
            }
        });
    }

    /**
     * Shared by all three prepare methods, so a player built by any of them reports its end and
     * readiness here.
     */
    private ExoPlayer.EventListener eventListener=new ExoPlayer.EventListener(){
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case ExoPlayer.STATE_BUFFERING:
                    break;
                // Auto-next takes priority over looping. With neither set, playback pauses and
                // rewinds to 0. With loop set, the ended player is released and a new one is built
                // from the file or URL the same way onCreate does.
                case ExoPlayer.STATE_ENDED:
                    if (global.getNext()){
                        goNext();
                    }else{
                        if (!global.getLoop()){
                            setPlayPause(false);
                            exoPlayer.seekTo(0);
                        }else{
                            exoPlayer.release();
                            if(!checkFile(filename)){
                                prepareExoPlayerFromURL(Uri.parse(url));
                                if (isNetworkConnected()){//click to download
                                    new DownloadFileFromURL().execute(url);
                                }
                                else{
                                    Toasty.error(getApplicationContext(), "Please check your connect", Toast.LENGTH_SHORT, true).show();
                                }
                            }else {
                                prepareExoPlayerFromFileUri(Uri.parse(filename));
                            }
                            setPlayPause(true);
                        }
                    }
                    break;
                case ExoPlayer.STATE_IDLE:
                    break;
                case ExoPlayer.STATE_READY:
                    // Duration is not known before the ready state, so the seek bar maximum and
                    // end time are set again here.
                    setProgress();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity() {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }
    };

    /**
     * Opens the FileDataSource at once so getUri gives the opened path, and the factory hands out
     * that same instance to the media source. If the open fails, a toast is shown and preparation
     * continues with the source as it is.
     */
    private void prepareExoPlayerFromFileUri(Uri uri){
        // Passing null to DefaultTrackSelector gives a selector with no adaptive track selection
        // factory.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(null), new DefaultLoadControl());
        exoPlayer.addListener(eventListener);
        final DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            Toasty.error(this, "System is Updating", Toast.LENGTH_LONG, true).show();
            e.printStackTrace();
        }

        DataSource.Factory factory =  new DataSource.Factory(){
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
        ExtractorMediaSource audioSource = new ExtractorMediaSource(fileDataSource.getUri(), factory, new DefaultExtractorsFactory(), null, null);
        exoPlayer.prepare(audioSource);
        initMediaControls();
    }

    /**
     * DefaultDataSourceFactory reads the network URI using the user agent built by
     * Util.getUserAgent; the listener is added before prepare, so the first state change already
     * reaches eventListener.
     */
    private void prepareExoPlayerFromURL(Uri uri){

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this,trackSelector,loadControl);
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(
                        this, Util.getUserAgent(this, "exoplayer2example"), null);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource audioSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
        exoPlayer.addListener(eventListener);
        exoPlayer.prepare(audioSource);
        initMediaControls();
    }

    /**
     * Follows the same steps as prepareExoPlayerFromFileUri, but for a URI pointing at a raw
     * resource; an open failure is only printed.
     */
    private void prepareExoPlayerFromRawResourceUri(Uri uri){
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(null), new DefaultLoadControl());
        exoPlayer.addListener(eventListener);
        final DataSpec dataSpec = new DataSpec(uri);
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(this);
        try {
            rawResourceDataSource.open(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }

        DataSource.Factory factory =  new DataSource.Factory(){
            @Override
            public DataSource createDataSource() {
                return rawResourceDataSource;
            }
        };
        ExtractorMediaSource audioSource = new ExtractorMediaSource(rawResourceDataSource.getUri(), factory, new DefaultExtractorsFactory(), null, null);
        exoPlayer.prepare(audioSource);
        initMediaControls();
    }

    /**
     * The seek bar, the time views and the play button are looked up here, so btnPlay exists once
     * any prepare method has returned.
     */
    private void initMediaControls() {
        initSeekBar();
        initTxtTime();
        initPlayButton();
    }

    /**
     * btnPlay is the same view as btn_play, and setOnClickListener replaces the activity listener
     * set in onCreate, so taps on it toggle play here rather than going through onClick.
     */
    private void initPlayButton() {
        btnPlay = (ImageButton) findViewById(R.id.btn_play);
        btnPlay.requestFocus();
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayPause(!isPlaying);
            }
        });
    }

    /**
     * Starting playback also starts the progress loop again, which stopped when isPlaying last
     * became false.
     */
    private void setPlayPause(boolean play){
        isPlaying = play;
        exoPlayer.setPlayWhenReady(isPlaying);
        if(!isPlaying){
            btnPlay.setBackgroundResource(R.drawable.btn_play);
        }else{
            setProgress();
            btnPlay.setBackgroundResource(R.drawable.pause);
        }
    }

    private void initTxtTime(){
        txtCurrentTime = (TextView) findViewById(R.id.longCurrentAudio);
        txtEndTime = (TextView) findViewById(R.id.longAudio);
    }

    /**
     * Splits milliseconds into parts: 3725000 ms is 3725 s, giving "1:02:05", while 65000 ms has
     * no hours and gives "01:05".
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * The seek bar counts whole seconds, so a 95400 ms track gives a maximum of 95. The cast
     * applies to the duration before the division.
     */
    private void setProgress(){
        seekPlayerProgress.setProgress(0);
        seekPlayerProgress.setMax((int)exoPlayer.getDuration()/1000);
        txtCurrentTime.setText(stringForTime((int)exoPlayer.getCurrentPosition()));
        txtEndTime.setText(stringForTime((int)exoPlayer.getDuration()));
        if (handler == null) handler = new Handler();
        //Make sure you update Seekbar on UI thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null && isPlaying) {
                    seekPlayerProgress.setMax((int)exoPlayer.getDuration()/1000);
                    int mCurrentPosition = (int) exoPlayer.getCurrentPosition() / 1000;
                    seekPlayerProgress.setProgress(mCurrentPosition);
                    txtCurrentTime.setText(stringForTime((int)exoPlayer.getCurrentPosition()));
                    txtEndTime.setText(stringForTime((int) exoPlayer.getDuration()));
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * The maximum is first set to 0 and then to the duration in seconds, which is refreshed once
     * the player is ready.
     */
    private void initSeekBar() {
        seekPlayerProgress = (SeekBar) findViewById(R.id.seekBar1);
        seekPlayerProgress.requestFocus();

        seekPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes made by setProgress arrive with fromUser false and are skipped,
                // so only user drags seek.
                if (!fromUser) {
                    return;
                }
                // Converts seconds back to milliseconds: a drag to 42 seeks to 42000 ms.
                exoPlayer.seekTo(progress*1000);
            }
        });
        seekPlayerProgress.setMax(0);
        seekPlayerProgress.setMax((int)exoPlayer.getDuration()/1000);
    }

    /**
     * Each control starts from the value stored in Global and writes changes back immediately, so
     * they take effect on the current screen and are reused by later lessons.
     */
    public void showSettings(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting);
        final BubbleSeekBar seekBar = (BubbleSeekBar)dialog.findViewById(R.id.seebar);
        final BubbleSeekBar zoom_bar = (BubbleSeekBar)dialog.findViewById(R.id.zoom);
        final ImageView export = dialog.findViewById(R.id.export);
        final TextView pdf_text = dialog.findViewById(R.id.pdftext);
        seekBar.setProgress(global.getSpeed());
        zoom_bar.setProgress(global.getZoom());
        //goback
        Switch sw_goback = (Switch)dialog.findViewById(R.id.goback);
        if (global.getNext()){
            sw_goback.setChecked(true);
        }else{
            sw_goback.setChecked(false);
        }
        sw_goback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The value ends up equal to the switch state: false first, then true when
                // checked.
                global.setNext(false);
                if(b){
                    global.setNext(true);
                }
            }
        });
        //end
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Global keeps the float value, which onCreate reapplies. The live player is given
                // the same value.
                global.setSpeed(progressFloat);
                exoPlayer.setPlaybackParameters(new PlaybackParameters(progressFloat,1f));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        zoom_bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Zoom is added to the default size, in sp. Radio buttons placed directly
                // in the layout get 2 sp less in resizeText.
                global.setZoom(getConvertedValue(progress));
                voca.setTextSize(TypedValue.COMPLEX_UNIT_SP,global.getZoom() +global.getZoomDefault());
                AudioPlayerActivity.this.dialog.setTextSize(TypedValue.COMPLEX_UNIT_SP,global.getZoom() +global.getZoomDefault());
                resizeText(mLinearLayout,global.getZoom()+global.getZoomDefault());
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and its label start the same export, passing the lesson title twice,
                // the dialog text, the raw quiz JSON and the folder name listenAudio.
                Pdf pdf = new Pdf(getApplicationContext());
                pdf.write(name_listening.getText().toString(),name_listening.getText().toString(),AudioPlayerActivity.this.dialog.getText().toString(),question_list,"listenAudio");
            }
        });
        pdf_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdf pdf = new Pdf(getApplicationContext());
                pdf.write(name_listening.getText().toString(),name_listening.getText().toString(),AudioPlayerActivity.this.dialog.getText().toString(),question_list,"listenAudio");
            }
        });

        dialog.show();
    }


    /**
     * Branches on the id of the tapped view. Tab buttons show one area, hide the others, restyle
     * all three buttons and scroll to the top.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting) {
            showSettings();
        }
        if (view.getId() == R.id.show_question) {

            // showQuestion builds new quiz views and a new answer array on every tap, so earlier
            // choices are lost.
            showQuestion();

            // initial the view
            mLinearLayout.setVisibility(View.VISIBLE);
            dialog_layout.setVisibility(View.GONE);
            voca_layout.setVisibility(View.GONE);
            check_answer.setVisibility(View.VISIBLE);

            // set background to button
            show_question.setBackgroundResource(R.drawable.button_bg_se_question);
            show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
            show_vocabulary.setBackgroundResource(R.drawable.button_bg_de_vocabulary);

            //go to top
            gotoTop();

        } else if (view.getId() == R.id.show_dialog) {

            //initial the view
            dialog_layout.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            voca_layout.setVisibility(View.GONE);
            voca.setVisibility(View.GONE);
            check_answer.setVisibility(View.GONE);

            //set background to button
            show_question.setBackgroundResource(R.drawable.button_bg_de_question);
            show_dialog.setBackgroundResource(R.drawable.button_bg_se_dialog);
            show_vocabulary.setBackgroundResource(R.drawable.button_bg_de_vocabulary);

            //go to top
            gotoTop();

        } else if (view.getId() == R.id.show_voca) {

            voca_layout.setVisibility(View.VISIBLE);
            voca.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            dialog_layout.setVisibility(View.GONE);
            check_answer.setVisibility(View.GONE);

            show_question.setBackgroundResource(R.drawable.button_bg_de_question);
            show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
            show_vocabulary.setBackgroundResource(R.drawable.button_bg_se_vocabulary);

            //go to top
            gotoTop();

        } else if (view.getId() == R.id.btn_next) { //goto Next Question
            goNext();
        }
        else if (view.getId() == R.id.btn_prev) { //goto prev Question
            // Marks the restart as navigation, so onCreate keeps the position chosen here instead
            // of the intent id.
            this.global.set_nextOrPrev(true);
            // The position is parsed and turned back into a string, so "07" is looked up as "7".
            // If it is not among the enabled ids, getKeyFromValue returns null, tmp_id becomes
            // "null" and parseInt throws.
            String tmp_id = String.valueOf(getKeyFromValue(array_id_list,String.valueOf(Integer.parseInt(this.global.get_position()))));
            if (connect) {
                // On the first lesson the position is left alone, and the same lesson is loaded
                // again.
                if (Integer.parseInt(tmp_id) > min_row){
                    this.global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(tmp_id)-1)));
                }
                // The player is released before the restart so the finishing activity stops its
                // audio.
                exoPlayer.release();
                reloadPage();
            }else{ //goto prev Question if not connect internet
                if (Integer.parseInt(tmp_id) > min_row){
                    this.global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(tmp_id)-1)));
                }
                exoPlayer.release();
                reloadPage();
            }
        }
        else if (view.getId() == R.id.btn_repeat) { //repeat Question when finish
            // The local flag and Global are changed together, so the ended handler and the next
            // onCreate both see the new loop setting.
            if (status){
                status = false;
                global.setLoop(false);
                btn_repeat.setBackgroundResource(R.drawable.btn_repeat);
            }else{
                status = true;
                global.setLoop(true);
                btn_repeat.setBackgroundResource(R.drawable.repeat_press);
            }
        }
        else if (view.getId() == R.id.btn_prev_5s) { //seek back 5 seconds
            // Works only while playWhenReady is set. At 4200 ms nothing happens, because the
            // position is not above 5000; it is not clamped to 0.
            if (exoPlayer.getPlayWhenReady()){
                if (exoPlayer.getCurrentPosition() > 5000){
                    exoPlayer.seekTo(exoPlayer.getCurrentPosition() - 5000);
                }
            }
        }
        else if (view.getId() == R.id.btn_next_5s) { //seek forward 5 seconds
            if (exoPlayer.getPlayWhenReady()){
                // At 58000 ms of a 60000 ms track the jump would pass the end, so it is ignored.
                if ((exoPlayer.getCurrentPosition() + 5000) < exoPlayer.getDuration()){
                    exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 5000);
                }
            }

        }
    }

    /**
     * True whenever the system reports an active network, without checking that it is actually
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    /**
     * The same intent starts again with the same extras, so the new lesson comes from Global's
     * position. Calling finish before startActivity, with animations set to 0, replaces the screen
     * without a visible transition.
     */
    protected void reloadPage() {
        Intent i = getIntent();
        overridePendingTransition( 0, 0);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition( 0, 0);
        startActivity(i);
    }

    private void _initDictionaryDialog(){
        dicDialog = new DictionaryDialogGlobe(this);
    }


    // apply for multiple textview
    private void initSpanClickDictionary(List<TextView> textViewList){
        for(TextView childtextview : textViewList){
            CustomSpanWordUtils.init(childtextview, this);
        }
    }

    @Override
    public void translateWord(String toString) {
        dicDialog.translate(toString);
    }


    /**
     * The banner is created in code. On load it is detached from any old parent and added to
     * layout_ad; on failure a new request is sent at once.
     */
    private void initAd() {
        layout_ad = (LinearLayout) findViewById(R.id.admodLayout);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ViewGroup vg = (ViewGroup) adView.getParent();
                if (vg != null) {
                    vg.removeAllViews();
                }
                layout_ad.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ViewGroup vg = (ViewGroup) adView.getParent();
                if (vg != null) {
                    vg.removeAllViews();
                }
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Any existing path counts, including one that is not a complete audio file, which is why a
     * failed download deletes its file.
     */
    public Boolean checkFile(String check){

        File file = new File(check);
        if(file.exists()){
            return true;
        }
        return false;
    }
    /**
     * A linear search through the keys that returns the first key whose value equals value, or
     * null when none matches; a null value in the map makes equals throw.
     */
    public static Object getKeyFromValue(Map hm, Object value) {
        for (Object o : hm.keySet()) {
            if (hm.get(o).equals(value)) {
                return o;
            }
        }
        return null;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Navigation is cleared and the position reset to "0", so the next entry takes the lesson
        // id from its intent; the player is released before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            global.set_nextOrPrev(false);
            exoPlayer.release();
            if ((Integer.parseInt(global.get_position())+1)%2 == 0){
                if (type_request.equals("Difficult"))   {

                }
            }
            global.set_position("0");
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up button clears the same state as the back key before leaving.
            case android.R.id.home:
                global.set_nextOrPrev(false);
                exoPlayer.release();
                if ((Integer.parseInt(global.get_position())% 2 == 0)){
                    if (type_request.equals("Difficult")){
                    }
                }
                global.set_position("0");
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Works like the previous button in the other direction: on the last lesson the same lesson
     * reloads. Only when connected is the counter in Global's getTien and setTien raised by one.
     */
    private void goNext() {
        //goto Next question
        global.set_nextOrPrev(true);
        String tmp_id = String.valueOf(getKeyFromValue(array_id_list,String.valueOf(Integer.parseInt(global.get_position()))));
        if (connect) { //goto next page question if connect internet
            if (Integer.parseInt(tmp_id) < max_row){
                global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(tmp_id)+1)));
            }
            global.setTien(global.getTien()+1);
            exoPlayer.release();
            reloadPage();
            Log.d("gia tri cua bien global",global.get_position()+max);
        }else{ //goto next Question if not connect internet
            if (Integer.parseInt(tmp_id) < max_row){
                global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(tmp_id)+1)));
            }
            exoPlayer.release();
            reloadPage();
        }
    }

    /**
     * Uses mAdView, which is not assigned in onCreate.
     */
    private void bannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * From API 23 the write permission is granted at run time; request code 1 comes back to
     * onRequestPermissionsResult. On older versions the install-time grant is enough.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Ends the progress loop, which would otherwise keep posting after the player is released, and
     * closes the database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        content.close();
    }

    // sau khi bat duoc permission o tren
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // On denial, the dialog's button requests the permission again with the same code, so this
        // repeats until it is granted. A cancelled request delivers empty arrays and asks nothing.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.alert)
                    .setTitle("Permissions denied")
                    .setMessage("You can't download audio to listen. Please click back to set this permission")
                    .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(AudioPlayerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    })
                    .show();
        }
    }

    /**
     * Runs doInBackground on a worker thread and onPostExecute on the UI thread. It writes to the
     * activity's filename and returns an empty string on success or skip, and null on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String server_path = new String();
            String filePathURL = f_url[0];
            // Nothing is fetched when the file already exists or the URL is null.
            if (!(new File(filename).exists()) && (filePathURL != null && filePathURL != "")) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(filePathURL);
                    System.out.println(url.toString());
                    URLConnection conection = url.openConnection();
                    // Asking for the identity encoding makes getContentLength() count the bytes
                    // actually read, which the percentage below depends on. The body is read from
                    // this same connection.
                    conection.setRequestProperty("Accept-Encoding", "identity");
                    conection.connect();
                    // Gives -1 when the server sends no length.
                    int lenghtOfFile = conection.getContentLength();

                    input = new BufferedInputStream(conection.getInputStream(), 8192);
                    // Creates the whole folder chain if missing; its result is not checked, and
                    // opening the output stream fails if the folder cannot be made.
                    File directory = new File(base_filename);
                    directory.mkdirs();
                    System.out.println(directory.toString());
                    output = new FileOutputStream(filename);
                    System.out.println(filename);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // For example, 512000 bytes read of 2048000 gives 25. The value goes to
                        // onProgressUpdate, which ignores it.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        // writing data to file
                        output.write(data, 0, count);
                    }

                    output.flush();

                    output.close();
                    input.close();
                    return server_path;
                } catch (Exception e) {
                    Log.d("loi roi","loi chi roi");
                    Log.e("Error: ", e.getMessage());
                    // Any failure deletes the partial file, because checkFile treats any existing
                    // file at filename as a complete local copy. null tells onPostExecute it failed.
                    try {
                        if (output != null) output.close();
                        if (input != null) input.close();
                    } catch (IOException ignored) {
                    }
                    new File(filename).delete();
                    return null;
                }
            }
            return server_path;
        }

        /**
         * After completing background task
         * show a completion toast, unless the download failed
         **/
        @Override
        protected void onPostExecute(String file_url) {
            if (file_url != null)
                Toasty.success(getApplicationContext(), "Download Completed!", Toast.LENGTH_SHORT, true).show();
        }


        /**
         * Overrides the AsyncTask method even without the annotation; nothing is shown.
         */
        protected void onProgressUpdate(String... progress) {

        }
    }

    /**
     * Only direct children are visited. RadioButton is a TextView subclass, so a direct
     * RadioButton first gets dp and then dp minus 2.
     */
    public void resizeText(LinearLayout mlinear, float dp){
        for (int i=0;i<mlinear.getChildCount() ;i++){
            View v = mlinear.getChildAt(i);
            if (v instanceof TextView){
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP,dp);
            }
            if(v instanceof RadioButton){
                ((RadioButton) v).setTextSize(TypedValue.COMPLEX_UNIT_SP,dp - 2);
            }
        }
    }

    /**
     * Expects question_list to hold keys "data0" to "dataN-1", each with a "quiz" HTML string and
     * an "ans" string that is itself a JSON object with options keyed "1", "2" and so on. Each
     * quiz gets a title view and a vertical RadioGroup.
     */
    private void showQuestion() {
        mLinearLayout.removeAllViews();

        try {
            JSONObject json =  new JSONObject(question_list);
            // The array size is the number of top-level keys. A missing "dataK" key throws
            // JSONException, which stops building at that point.
            answer = new String[json.length()];
            List<TextView> word = new ArrayList<>();
            for (int k = 0 ; k < json.length(); k++ ){
                //init quiz
                TextView qui = new TextView(this);
                qui.setText(Html.fromHtml(json.getJSONObject("data"+String.valueOf(k)).getString("quiz")));
                qui.setTextColor(Color.BLACK);
                qui.setTextSize(17);
                word.add(qui);
                mLinearLayout.addView(qui);
                //init question
                final RadioButton[] rb = new RadioButton[10];
                RadioGroup rg = new RadioGroup(this); //create the RadioGroup
                rg.setOrientation(RadioGroup.VERTICAL);
                // Each group's id is the quiz index.
                rg.setId(k);
                JSONObject ans = new JSONObject(json.getJSONObject("data"+String.valueOf(k)).getString("ans"));
                for(int i=1; i<=ans.length(); i++){
                    // An option id is the quiz index followed by the option number: quiz 3, option
                    // 2 gives 32.
                    final String  id = String.valueOf(k)+String.valueOf(i);

                    rb[i]  = new RadioButton(this);
                    rg.addView(rb[i]);
                    rb[i].setText(ans.getString(String.valueOf(i)));
                    rb[i].setId(Integer.parseInt(id));
                    rb[i].setTextColor(Color.BLACK);
                    rb[i].setTextSize(15);
                    final int count_tmp_i =i;
                    final int count_tmp_k =k;
                    rb[i].setOnClickListener (new View.OnClickListener(){
                        String value;
                        @Override
                        public void onClick(View v){
                            status_radio = true;
                            Log.d("gia" , String.valueOf(rb[count_tmp_i].getId()));
                            // Pads first-question ids back to two digits so that dropping the
                            // question index leaves the option number: 2 becomes "02" and then
                            // "2", 32 becomes "2", and 102 (question 10) becomes "2".
                            if (rb[count_tmp_i].getId() < 10  ){ //ids of the first question have a single digit
                                value = "0"+String.valueOf(rb[count_tmp_i].getId());
                            }else {
                                value = String.valueOf(rb[count_tmp_i].getId());
                            }

                            answer[count_tmp_k] = value.substring(String.valueOf(count_tmp_k).length(),value.length());
                        }
                    });

                }
                //add radioGroup to layout
                mLinearLayout.addView(rg);
            }
            // The quiz title views go to Helper._doTran, as the lesson views do in onCreate.
            Helper h = new Helper(this);
            h._doTran(word);
            // This view is never given text; it is added under the quiz only once, guarded by
            // display.
            final TextView result = new TextView(this);
            check_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For each quiz the expected option is read from "ans" plus the index, and the
                    // view of that option is found and highlighted.
                    if (status_radio){
                        try {
                            JSONObject json_answer =  new JSONObject(answer_question);
                            int right =0;

                            for (int i = 0 ; i < answer.length ; i++) {
                                String answerUser = answer[i];
                                // A missing key throws JSONException, which is caught below, so no
                                // score dialog appears.
                                String check  =  json_answer.get("ans"+i).toString();
                                int id;
                                // The option id is rebuilt the way showQuestion built it: quiz 0
                                // with answer "3" gives 3, quiz 2 with answer "3" gives 23.
                                if (i < 1) {
                                    id = Integer.parseInt(check);
                                } else {
                                    id = Integer.parseInt(i + check);
                                }
                                if (mLinearLayout.findViewById(id) != null) {
                                    mLinearLayout.findViewById(id).setBackgroundColor(Color.parseColor("#F08080"));
                                }


                                // Both sides are bare option numbers; an unanswered item is null
                                // here and counts as wrong.
                                if (check.equals(answerUser)) {
                                    right++;

                                }
                            }
                            if (!display){
                                mLinearLayout.addView(result);
                                display =true;
                            }

                            AlertDialog.Builder dialog2 = new AlertDialog.Builder(AudioPlayerActivity.this);
                            dialog2.setTitle("Result");
                            // With 3 right out of 4 the score is 75, rounded to no decimals.
                            String  strSummary = String.format("%.0f", (float)right/answer.length*100);
                            // The score is saved as "right/total", for example "3/4", against the
                            // current lesson every time the check button is pressed.
                            content.updateResult(Integer.parseInt(global.get_position()),String.valueOf(right)+"/"+String.valueOf(answer.length));
                            dialog2.setMessage("Score = " + strSummary+"%");
                            dialog2.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            dialog2.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Please chose your answer", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every tab switch and in onCreate so the new content starts at the top.
     */
    private void gotoTop() {
        scrollView2.smoothScrollTo(0,0);
    }

    private void showRecord(String id,String nameLesson,String textLesson){
        // A folder inside listenAudio named record plus the lesson id, ending with a slash.
        final String pathFile = Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name) +'/' + "listenAudio" + '/' + "record"+id + '/';
        // Record receives the activity, that folder, the lesson title and text, and the primary
        // color.
        new Record(this,pathFile,nameLesson,textLesson,getResources().getColor(R.color.colorPrimary)).showTheDialog();
    }
    /**
     * Returns the bar's integer progress unchanged as a float, so the stored zoom is the integer
     * sp offset.
     */
    public float getConvertedValue(int intVal){
        return intVal;
    }


}
