/*
 * Shows one listening lesson: it reads the lesson's row from a local database at the position held
 * in the application object, plays its audio from a downloaded file or a remote URL, and builds a
 * radio-button quiz from the lesson's JSON. onCreate wires the views and opens the database, reads
 * the content and the min/max row bounds for the lesson type, starts audio preparation through
 * ini, and generates the questions. When preparation ends, onPrepared starts playback and a
 * once-a-second seek bar refresh. Next and previous change the shared position and restart the
 * screen through reloadPage, so each lesson gets a fresh activity instance. A background task can
 * save the audio to external storage, where ini finds it next time, while banner and interstitial
 * ads load alongside.
 */
package calrovan.englishListeningPraticePro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import calrovan.englishpratice.model.Content;
import calrovan.englishpratice.model.DatabaseHandler;

/**
 * The activity is its own listener for buttons, the seek bar and the media player, so the single
 * onClick below tells the buttons apart by view id.
 */
public class QuestionActivityBackup extends Activity implements OnClickListener, OnTouchListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, OnPreparedListener,
        MediaPlayer.OnErrorListener {
    Button show_question, show_dialog, show_vocabulary, back_btn, check_answer, home_btn;
    Button show_share;
    ImageButton btn_repeat, btn_next, btn_prev, btn_play;
    TextView longAudio, longCurrentAudio, voca, dialog, loading;
    /**
     * Becomes true once the result TextView has been added to the quiz layout, so repeated checks
     * do not add it a second time.
     */
    Boolean display = false;
    /**
     * Set true by a click on any option of any question, and the answer check refuses to run until
     * then; slots of questions never clicked stay null and are counted as wrong.
     */
    Boolean status_radio = false;
    LinearLayout mLinearLayout, layout_ad;
    LinearLayout voca_layout, dialog_layout;
    private ActionBar actionBar;
    private MediaPlayer mediaPlayer;
    /**
     * Stays zero until onPrepared records the duration; the play button and the seek bar
     * arithmetic both rely on it being set.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Created on the main thread and used for the progress refresh; onDestroy clears its pending
     * posts.
     */
    private final Handler handler = new Handler();
    private SeekBar seekBarProgress;
    /**
     * filename is the path of the downloaded copy for the current position, and base_filename is
     * the directory that holds it.
     */
    private String filename, base_filename;
    private String type_request;
    /**
     * isruning is cleared by stopAudio, so a preparation that finishes after leaving does not
     * start playback.
     */
    private Boolean isruning = true, next_or_prev = false;
    /**
     * Network state sampled once in onCreate; next, previous and back use it to decide whether to
     * call stopAudio first.
     */
    private Boolean connect;
    private Global global;
    private DatabaseHandler db;
    /**
     * Lowest and highest row ids for this lesson type, kept as strings and parsed on each
     * next/previous comparison.
     */
    private String max, min;
    /**
     * Repeat toggle; it always matches the looping flag last given to the player.
     */
    private Boolean status = false;
    /**
     * One slot per question, holding the chosen option number as a string, for example "3".
     */
    String[] answer;
    /**
     * Main-thread handler that the ad polling thread posts to.
     */
    private Handler check_hien_quangcao = new Handler();
    /**
     * Audio URL produced by MyCipher.decodeFile; it stays null if that call throws.
     */
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_list_mod);
        // Both flags are static, so without this reset they would carry over from the previous
        // instance that reloadPage replaced, and no interstitial could be shown on the new screen.
        flag_quangcao = 0;
        flag_tai_quangcao = 0;
        // Loading starts here and is asynchronous; StartAdFullscreenListener sets
        // flag_tai_quangcao when it completes.
        initAdFullscreen();        //lay thong tin them vao tu main
        global = (Global) getApplicationContext();
        Intent intent = getIntent();
        // "type" is dereferenced below with equals, so the caller must supply it.
        String id = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        type_request = type;
        ArrayList<Content> content;

        ArrayList<Content> max_min = new ArrayList<Content>();

        db = new DatabaseHandler(this);

        // The prepared listener is attached later, in ini, just before each prepareAsync.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        connect = isNetworkConnected();
        mLinearLayout = (LinearLayout) findViewById(R.id.boder);

        show_question = (Button) findViewById(R.id.show_question);
        show_dialog = (Button) findViewById(R.id.show_dialog);
        show_vocabulary = (Button) findViewById(R.id.show_voca);
        home_btn = (Button) findViewById(R.id.btn_home);
        dialog = (TextView) findViewById(R.id.dialog);
        voca = (TextView) findViewById(R.id.voca);
        TextView tv_name = (TextView) findViewById(R.id.name_listening);
        voca_layout = (LinearLayout) findViewById(R.id.voca_layout);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        btn_play = (ImageButton) findViewById(R.id.btn_play);
        btn_next = (ImageButton) findViewById(R.id.btn_next);
        btn_prev = (ImageButton) findViewById(R.id.btn_prev);
        btn_repeat = (ImageButton) findViewById(R.id.btn_repeat);
        check_answer = (Button) findViewById(R.id.check_answer);
        longAudio = (TextView) findViewById(R.id.longAudio);
        longCurrentAudio = (TextView) findViewById(R.id.longCurrentAudio);
        loading = (TextView) findViewById(R.id.textLoading);
        LinearLayout layout_all = (LinearLayout) findViewById(R.id.all);

        //event listenner click button
        show_question.setOnClickListener(this);
        show_dialog.setOnClickListener(this);
        show_vocabulary.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_repeat.setOnClickListener(this);
        home_btn.setOnClickListener(this);
        // Initial state: the dialog tab is selected and shown, while the quiz, the vocabulary and
        // the check button are hidden.
        mLinearLayout.setVisibility(View.GONE);
        show_dialog.setBackgroundResource(R.drawable.dialog_new_press);
        dialog_layout.setVisibility(View.VISIBLE);
        voca_layout.setVisibility(View.GONE);
        voca.setVisibility(View.GONE);
        check_answer.setVisibility(View.GONE);

        seekBarProgress = (SeekBar) findViewById(R.id.seekBar1);
        // The seek bar works in percent, 0 to 100, matching the buffering percent and the value
        // from primarySeekBarProgressUpdater.
        seekBarProgress.setMax(100);
        seekBarProgress.setOnTouchListener(this);

        //set event quangcao
        initAd();

        // btn_next raises this counter by one per move. When a reload arrives with it at 5, for
        // example after five moves, it goes back to 0 and display_money is called.
        if (global.getTien() == 5) {
            global.setTien(0);
            display_money();

        }

        // The loading text stays visible until onPrepared hides it or onError replaces its text.
        if (!isNetworkConnected()) {
            loading.setText("Please check your connect");
        } else {
            loading.setText("Loading.Please wait...");
        }

        // Everything below reads from db, so a failure to create or open it ends onCreate with an
        // exception instead of continuing.
        try {
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            db.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        //ẩn tiêu đề cho dạng đơn giản
        if (type.equals("Daily")) {
            layout_all.setVisibility(View.GONE);
        }
        // After a next/previous reload the stored position is kept; on a fresh open, or after back
        // has set it to "0", the id extra becomes the position.
        if (!global.get_nextOrPrev() || "0".equals(global.get_position())) {
            global.set_position(id);
        }

        // The downloaded file is named after the position alone, with no extension, inside the
        // app-named listen folder on external storage.
        base_filename = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/listen";
        filename = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/listen/" + global.get_position();

        // get(0) below needs at least one row for this position, otherwise it throws.
        content = db.getContent(global.get_position());

        max_min = db.getMinMaxRow(type);

        String json = content.get(0).getquestion();//lay cau dang json
        String mAns = content.get(0).getanswer(); //lay answer
        String mDialog = content.get(0).getDialog();//lay dialog
        mDialog.replace("?", "'");
        try {
            // When decoding throws, url stays null; the download task then skips its work because
            // of its null check.
            url = MyCipher.decodeFile(content.get(0).getUrl());
        } catch (Exception e2) {
            e2.printStackTrace();
        } //lay url listen
        String mVoca = content.get(0).getVoca();//lay voca
        tv_name.setText(content.get(0).getName());

        voca.setText(Html.fromHtml(mVoca));
        dialog.setText(Html.fromHtml(mDialog));

        // A vocabulary string of length 1 counts as empty. A dialog of at most one character makes
        // the quiz the panel shown first.
        if (mVoca.length() == 1) {
            voca.setText("No data for this lession");
        }
        if (mDialog.length() <= 1) {
            show_question.setBackgroundResource(R.drawable.question_new_press);
            mLinearLayout.setVisibility(View.VISIBLE);
            show_dialog.setBackgroundResource(R.drawable.dialog_new);
            dialog.setText("");
            check_answer.setVisibility(View.VISIBLE);
        }

        // Only the first row of the min/max query is read; it carries both bounds.
        min = max_min.get(0).getMinValueRow();
        max = max_min.get(0).getMaxValueRow();


        // ini already catches these exceptions itself, so these blocks only see anything that
        // escapes it.
        try {
            ini(url);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Expected shape: keys "data0" to "dataN-1", where N is the object's length. Each has a
        // "quiz" text and an "ans" object whose keys "1" to "k" hold the option labels. A missing
        // key throws JSONException, which stops building the remaining questions.
        try {
            // Create a JSONObject from the JSON String
            JSONObject jobj = new JSONObject(json);
            // Create an Array to store the number which is going to be
            // display on the radio button
            answer = new String[jobj.length()];

            // Use a for loop to create a group of radio button
            for (int i = 0; i < jobj.length(); i++) {

                JSONObject subObj = new JSONObject(jobj.getJSONObject(
                        "data" + String.valueOf(i)).toString());

                TextView textView = new TextView(QuestionActivityBackup.this);
                textView.setText(Html.fromHtml(subObj.getString("quiz")));
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(17);
                mLinearLayout.addView(textView);

                // Options are stored from index 1 in a ten-slot array, so a question can have at
                // most nine options.
                final RadioButton rb[] = new RadioButton[10];
                final RadioGroup rg = new RadioGroup(QuestionActivityBackup.this); // create the RadioGroup
                rg.setOrientation(RadioGroup.VERTICAL);// or RadioGroup.HORIZONTAL
                // Each group takes its question index as id, and each option gets the digits of
                // the question index followed by the option number.
                rg.setId(i);

                JSONObject ansObj = new JSONObject(subObj.getString("ans"));
                for (int j = 1; j <= ansObj.length(); j++) {

                    // Example: question 2, option 3 gives "23" and id 23, while question 0, option
                    // 3 gives "03", which parses to id 3.
                    String st = String.valueOf(i) + String.valueOf(j);
                    rb[j] = new RadioButton(QuestionActivityBackup.this);
                    rg.addView(rb[j]); // the RadioButtons are added to the radioGroup instead of the layout
                    rb[j].setText(ansObj.getString(String.valueOf(j)));
                    rb[j].setId(Integer.parseInt(st));
                    rb[j].setTextColor(Color.BLACK);
                    rb[j].setTextSize(15);
                    // Copies of j and i, because the anonymous listener below can only capture
                    // final locals.
                    final int count_tmp_i = j; //Bien nay la tam thoi de bo vo tham so
                    final int count_tmp_k = i; //Bien nay la tam thoi de bo vo tham so

                    rb[j].setOnClickListener(new OnClickListener() {
                        String value;

                        @Override
                        public void onClick(View v) {
                            status_radio = true;
                            Log.d("gia tri tai radio button", String.valueOf(rb[count_tmp_i].getId()));

                            // Ids below 10 come from question 0 and have lost their leading zero,
                            // so one is added back. Dropping the question index then leaves only
                            // the option number: 3 becomes "03" and then "3", 23 becomes "3", and
                            // 103 (question 10) becomes "3".
                            if (rb[count_tmp_i].getId() < 10) {
                                value = "0" + String.valueOf(rb[count_tmp_i].getId());
                            } else {
                                value = String.valueOf(rb[count_tmp_i].getId());
                            }

                            // Writes into the slot of this question, so a later click in the same
                            // group replaces the earlier choice.
                            answer[count_tmp_k] = value.substring(String.valueOf(count_tmp_k).length(), value.length());
                        }
                    });


                }
                // The group follows its question text, so the layout alternates between question
                // text and option group.
                mLinearLayout.addView(rg);

            }

            // Created once and added to the quiz layout on the first check only, guarded by
            // display.
            final TextView result = new TextView(QuestionActivityBackup.this);
            //When press submit button
            check_answer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The check runs only while a network is reported; otherwise it shows a short
                    // toast.
                    if (isNetworkConnected()) {
                        if (status_radio) {


                            JSONObject ansObj;
                            try {
                                // The answer JSON holds keys "ans0" to "ansN-1", each with the
                                // correct option number, for example "3".
                                ansObj = new JSONObject(mAns);
                                int count = 0;
                                for (int i = 0; i < answer.length; i++) {
                                    int check;
                                    //answer[i] is the option chosen by user. ans[i] is the correct answer
                                    String chosen = answer[i];
                                    String ans = ansObj.get("ans" + i).toString();

                                    // Rebuilds the view id of the correct option using the same
                                    // scheme as creation: for i = 2 and ans "3", the id is 23; for
                                    // question 0 it is just 3. The correct option is coloured red
                                    // whatever was chosen.
                                    if (i < 1) {
                                        check = Integer.parseInt(ans);
                                    } else {
                                        check = Integer.parseInt(i + ans);
                                    }
                                    // change color
                                    mLinearLayout.findViewById(check).setBackgroundColor(
                                            Color.RED);
                                    // Compares the stored option number with the correct one as
                                    // strings, so "3" matches "3"; a null slot never matches.
                                    if (ans.equals(chosen)) {
                                        count++;
                                    }
                                }
                                if (!display) {
                                    mLinearLayout.addView(result);
                                    display = true;
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivityBackup.this);
                                builder.setTitle("Result");
                                // Percent rounded to a whole number: 2 correct of 3 gives 66.67,
                                // shown as "67".
                                String score = String.format("%.0f", ((float) count / answer.length) * 100.0);

                                //update result
                                db.updateResult(Integer.parseInt(global.get_position()), count + "/" + answer.length);
                                builder.setMessage("Score = " + score + "%");
                                builder.setPositiveButton(
                                        "Close",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Please chose your answer", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        Toast.makeText(QuestionActivityBackup.this, "Please check your connect", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // End of create radio button

    }

    @Override
    public void onClick(View v) {
        // Each tab branch shows its own panel, hides the others, and swaps the button drawables so
        // that only the selected one uses the pressed image.
        if (v.getId() == R.id.show_question) {
            mLinearLayout.setVisibility(View.VISIBLE);
            dialog_layout.setVisibility(View.GONE);
            voca_layout.setVisibility(View.GONE);
            check_answer.setVisibility(View.VISIBLE);
            show_question.setBackgroundResource(R.drawable.question_new_press);
            show_dialog.setBackgroundResource(R.drawable.dialog_new);
            show_vocabulary.setBackgroundResource(R.drawable.vocabulary_new);

        } else if (v.getId() == R.id.show_dialog) {
            dialog_layout.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            voca_layout.setVisibility(View.GONE);
            voca.setVisibility(View.GONE);
            check_answer.setVisibility(View.GONE);
            show_question.setBackgroundResource(R.drawable.question_new);
            show_dialog.setBackgroundResource(R.drawable.dialog_new_press);
            show_vocabulary.setBackgroundResource(R.drawable.vocabulary_new);

        } else if (v.getId() == R.id.show_voca) {
            voca_layout.setVisibility(View.VISIBLE);
            voca.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            dialog_layout.setVisibility(View.GONE);
            check_answer.setVisibility(View.GONE);
            show_question.setBackgroundResource(R.drawable.question_new);
            show_dialog.setBackgroundResource(R.drawable.dialog_new);
            show_vocabulary.setBackgroundResource(R.drawable.vocabulary_new_press);

        } else if (v.getId() == R.id.btn_play) {
            if (!mediaPlayer.isPlaying()) {
                // Still buffering: onPrepared sets the length and starts the audio.
                if (mediaFileLengthInMilliseconds == 0) return;
                mediaPlayer.start();
                btn_play.setBackgroundResource(R.drawable.pause);
                // Restarts the refresh loop, which stops posting itself whenever playback is not
                // running.
                primarySeekBarProgressUpdater();
            } else {
                mediaPlayer.pause();
                btn_play.setBackgroundResource(R.drawable.play);
            }
        } else if (v.getId() == R.id.btn_next) {
            // Tells the next onCreate to keep the position changed here rather than take the id
            // extra.
            global.set_nextOrPrev(true);
            if (connect) {
                // The position moves only while below max, so at the last row the same lesson
                // reloads; for example, with max "40" and position "40" it stays 40.
                if (Integer.parseInt(global.get_position()) < Integer.parseInt(max)) {

                    global.set_position(String.valueOf(Integer.parseInt(global.get_position()) + 1));
                }

                // This is the counter that onCreate compares with 5; the offline branch below does
                // not raise it.
                global.setTien(global.getTien() + 1);

                // Clearing isruning here stops the old player from starting if its preparation
                // finishes during the reload.
                stopAudio();

                reloadPage();
                Log.d("gia tri cua bien global", global.get_position() + max);
            } else {
                if (Integer.parseInt(global.get_position()) < Integer.parseInt(max)) {

                    global.set_position(String.valueOf(Integer.parseInt(global.get_position()) + 1));
                }
                reloadPage();
            }
        } else if (v.getId() == R.id.btn_prev) {
            global.set_nextOrPrev(true);
            if (connect) {
                // Mirrors next: the position never goes below min, and at min the same lesson
                // reloads.
                if (Integer.parseInt(global.get_position()) > Integer.parseInt(min)) {
                    global.set_position(String.valueOf(Integer.parseInt(global.get_position()) - 1));
                }
                stopAudio();
                reloadPage();
            } else {
                if (Integer.parseInt(global.get_position()) > Integer.parseInt(min)) {
                    global.set_position(String.valueOf(Integer.parseInt(global.get_position()) - 1));
                }
                reloadPage();
            }
        } else if (v.getId() == R.id.btn_repeat) {
            if (status == true) {
                status = false;
                mediaPlayer.setLooping(status);
                btn_repeat.setBackgroundResource(R.drawable.repeat);
            } else {
                status = true;
                mediaPlayer.setLooping(status);
                btn_repeat.setBackgroundResource(R.drawable.repeat_press);
            }
        } else if (v.getId() == R.id.btn_home)//download tep mp3
        {
            loading.setText("");
            loading.setVisibility(View.VISIBLE);

            if (isNetworkConnected()) {
                new DownloadFileFromURL().execute(url);
            } else {
                Toast.makeText(QuestionActivityBackup.this, "Your need connect to the internet", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void ini(String url)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        try {
            // Next and previous stay disabled while preparing; onPrepared or onError enables them
            // again.
            loading.setVisibility(View.VISIBLE);
            btn_next.setEnabled(false);
            btn_prev.setEnabled(false);
            // reset puts the player back in its idle state, the only state in which setDataSource
            // is allowed.
            mediaPlayer.reset();

            // A downloaded copy of this lesson is preferred, and the remote URL is used only when
            // no file exists at filename.
            if (checkFile(filename))
                mediaPlayer.setDataSource(filename);
            else
                mediaPlayer.setDataSource(url);

            mediaPlayer.setOnPreparedListener(this);
            // prepareAsync returns at once; the result arrives later through onPrepared or
            // onError.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Method which updates the SeekBar primary progress by current song
     * playing position
     */
    private void primarySeekBarProgressUpdater() {
        // Example: at 30000 ms of 120000 ms, 30000 / 120000 is 0.25, giving 25. The callers run
        // this only after the length has been recorded.
        seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This
        // math
        // construction
        // give
        // a
        // percentage
        // of
        // "was playing"/"song length"
        setProgressText("current");
        // Reposts itself every second while playing; after a pause or the end of the track the
        // chain stops until the next start.
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            handler.postDelayed(notification, 1000);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.seekBar1) {
            /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position */
            if (mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                // Divides before multiplying: for 125000 ms and progress 40, 1250 × 40 gives 50000
                // ms. Seeking happens only while playing.
                int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                mediaPlayer.seekTo(playPositionInMillisecconds);
            }
        }
        // Returning false lets the seek bar go on with its own touch handling.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
        seekBarProgress.setSecondaryProgress(percent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // hàm khi load content từ server lên
        if (isruning) {
            mp.start();
            btn_next.setEnabled(true);
            btn_prev.setEnabled(true);
            setProgressText("duration");
            btn_play.setBackgroundResource(R.drawable.pause);
            // Set Progress bar values
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            primarySeekBarProgressUpdater();
            loading.setVisibility(View.GONE);

        }
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        /** MediaPlayer onCompletion event handler. Method which calls then song playing is complete*/
        btn_play.setBackgroundResource(R.drawable.play);
    }

    /**
     * The audio could not be prepared (e.g. offline with no downloaded file): next and prev work
     * again and the loading text says why.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        btn_next.setEnabled(true);
        btn_prev.setEnabled(true);
        loading.setText("Please check your connect");
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        return true;
    }

    public void stopAudio() {
        // Cleared first so that a pending onPrepared does nothing, whichever branch below runs.
        isruning = false;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.pause();
                finish();
            }
        } catch (Exception e) {
            // Not started yet (still buffering, or no source): nothing plays, so the screen is
            // closed.
            finish();
        }
    }

    /**
     * Releases the player, which stops any audio still playing once the screen is left, ends the
     * progress updates and closes the database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        db.close();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True whenever an active network is reported, without checking that it is actually
        // connected.
        return ni != null;
    }

    /**
     * Restarts this activity with its own intent, so the id and type extras stay the same and the
     * new lesson comes from the shared position; the flag and transition calls suppress the
     * animation.
     */
    protected void reloadPage() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    // phuong thuc tra ve ket qua sau khi bam nut back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets the shared state so the next open uses its id extra. For the "Difficult"
        // type, display_money runs when the position is odd: 7 gives 8 % 2 == 0.
        if (keyCode == event.KEYCODE_BACK) {
            global.set_nextOrPrev(false);
            if (connect == true) {
                stopAudio();
            }
            if (((Integer.parseInt(global.get_position()) + 1) % 2 == 0) && type_request.equals("Difficult")) {
                display_money();
            }
            global.set_position("0");
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    // nhu the tren
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                global.set_nextOrPrev(false);
                if (connect == true) {
                    stopAudio();
                }
                // Unlike the back key, this tests the position itself, so for "Difficult" an even
                // position such as 8 triggers display_money and 7 does not.
                if ((Integer.parseInt(global.get_position()) % 2 == 0) && type_request.equals("Difficult")) {
                    display_money();
                }
                global.set_position("0");
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Splits milliseconds into minutes and seconds, each padded to two digits: 125000 ms gives
     * "02:05". Hours are computed but left out of the text, so 3725000 ms also shows "02:05".
     */
    protected void setProgressText(String typePlay) {
        String format_longAudio = null, format_longCurrentAudio = null;


        int startTime = mediaPlayer.getCurrentPosition();
        int finalTime = mediaPlayer.getDuration();

        int hour_current = startTime / (60 * 60 * 1000);
        int minutes_current = (startTime % (60 * 60 * 1000)) / (60 * 1000);
        int seconds_current = (startTime % (60 * 1000)) / 1000;

        int hour_final = finalTime / (60 * 60 * 1000);
        int minutes_final = (finalTime % (60 * 60 * 1000)) / (60 * 1000);
        int seconds_final = (finalTime % (60 * 1000)) / 1000;

        format_longCurrentAudio = String.valueOf(seconds_current);
        String format_longCurrentminutes = String.valueOf(minutes_current);

        format_longAudio = String.valueOf(seconds_final);
        String format_longFinalminutes = String.valueOf(minutes_final);

        if (seconds_current < 10) {
            format_longCurrentAudio = "0" + format_longCurrentAudio;
        }

        if (minutes_current < 10) {
            format_longCurrentminutes = "0" + format_longCurrentminutes;
        }

        if (seconds_final < 10) {
            format_longAudio = "0" + format_longAudio;
        }

        if (minutes_final < 10) {
            format_longFinalminutes = "0" + format_longFinalminutes;
        }


        // "current" writes the elapsed time and "duration" writes the total; any other string
        // changes nothing.
        switch (typePlay) {
            case "current":
                longCurrentAudio
                        .setText(format_longCurrentminutes + ":" + format_longCurrentAudio);
                break;
            case "duration":
                longAudio.setText(format_longFinalminutes + ":" + format_longAudio);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the interstitial only while flag_quangcao is 0, so at most once per screen, since
     * onCreate resets the flag.
     */
    public void display_money() {
        Log.d("E GIA TRI CUA CHU MI LA", flag_quangcao + "");
        if (flag_quangcao == 0) {
            display_quangcao();
        }
    }

    private static String ADMOD_FULLSCREEN = "";
    // Id quảng cáo full màn hình

    private InterstitialAd adInterstitial;
    // Khởi tạo quảng cáo full màn hình

    // Volatile, because the polling thread of check_quangcao reads them.
    private static volatile int flag_quangcao = 0;

    /**
     * flag_tai_quangcao becomes 1 once the interstitial has loaded, and flag_quangcao becomes 1
     * once it has been shown.
     */
    private static volatile int flag_tai_quangcao = 0;

    public void initAdFullscreen() {

        // A new interstitial for each activity instance; the load is asynchronous, and the
        // listener set afterwards reports its completion.
        adInterstitial = new InterstitialAd(QuestionActivityBackup.this);
        adInterstitial.setAdUnitId(ADMOD_FULLSCREEN);
        adInterstitial.loadAd(new AdRequest.Builder().build());
        adInterstitial.setAdListener(new StartAdFullscreenListener());
        Log.d("sajkfhsjkfajfsahgfshajgfsjahf", flag_tai_quangcao + "");
    }

    // Chờ cho reciever load xong

    public void display_quangcao() {
        // Shows the ad at once if it has loaded; otherwise it starts polling, which calls back
        // here on the main thread once loading is done.
        if (flag_tai_quangcao == 1) {
            adInterstitial.show();
            flag_quangcao = 1;
        } else {
            check_quangcao();
        }
    }

    /**
     * Every call starts a separate thread that runs until the ad is shown or the screen finishes.
     */
    private void check_quangcao() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This polls once a second on a background thread. The show call is posted to the
                // main thread through the handler. The loop ends once the ad has been shown and
                // flag_quangcao becomes 1, or once the screen is left.
                while (flag_quangcao == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(1000 * 1);

                        check_hien_quangcao.post(new Runnable() {
                            @Override
                            public void run() {
                                if (flag_tai_quangcao == 1) {
                                    display_quangcao();
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }).start();
    }

    // Kiểm tra xem reciever load quảng cáo xong chưa
    class StartAdFullscreenListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The flag is raised only when the ad also reports itself loaded.
            if (adInterstitial != null && adInterstitial.isLoaded()) {
                flag_tai_quangcao = 1;
            }
        }
    }

    /*start show AD*/
    private static final String AD_UNIT_ID_BANNER = ""; // <-- Chang Publisher Address
    private AdView adView; // one per screen, so a finished screen is not kept by it


    /**
     * Requests a banner and adds it to the ad layout when it loads; every failure removes it from
     * any parent and requests again at once, repeating until one succeeds.
     */
    private void initAd() {

        layout_ad = (LinearLayout) findViewById(R.id.admodLayout);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID_BANNER);

        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // A view can have only one parent, so the banner is detached from any earlier
                // parent before being added here.
                ViewGroup group = (ViewGroup) adView.getParent();
                if (group != null) {
                    group.removeAllViews();
                }
                layout_ad.addView(adView);
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                ViewGroup group = (ViewGroup) adView.getParent();
                if (group != null) {
                    group.removeAllViews();
                }
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /*end show AD*/
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         */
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
            String file_url = new String();
            File file;
            file_url = f_url[0];
            // The download is skipped when the file already exists or the URL is null; it then
            // returns "", and onPostExecute still reports it as finished.
            if (!checkFile(filename) && file_url != null && file_url != "") {
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(file_url);
                    System.out.println(url.toString());
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();

                    // input stream to read file - with 8k buffer, from this same connection
                    input = new BufferedInputStream(conection.getInputStream(), 8192);

                    // mkdirs creates the whole listen directory tree if needed, and its result is
                    // not checked.
                    file = new File(base_filename);

                    // sdCard Path
                    file.mkdirs();
                    System.out.println(file.toString());

                    // Output stream to write file
                    output = new FileOutputStream(filename);

                    System.out.println(filename);
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress, only when the length is known....
                        // After this onProgressUpdate will be called
                        if (lenghtOfFile > 0)
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    Log.d("loi roi ffffffffffffffffffffffffffff", "loi chi roi");
                    Log.e("Error: ", e.getMessage());
                    // A partial file is removed after any failure. Otherwise checkFile would
                    // report it as present, and ini would try to play it. null tells
                    // onPostExecute it failed.
                    try {
                        if (output != null) output.close();
                        if (input != null) input.close();
                    } catch (IOException ignored) {
                    }
                    File delete_file = new File(filename);
                    delete_file.delete();
                    return null;
                }
            }
            // Also reached when the download was skipped.
            return "";
        }

        /**
         * Updating progress text
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            loading.setText("Downloading " + progress[0] + "%");
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // The loading text is hidden in every case, but the toast appears only when the task
            // did not fail.
            loading.setVisibility(View.GONE);
            if (file_url != null)
                Toast.makeText(QuestionActivityBackup.this, "Finished Download", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Tests existence only, so ini will play any file found at this path.
     */
    public Boolean checkFile(String file) {
        File sourceFile = new File(file);
        if (sourceFile.exists())
            return true;
        else
            return false;
    }
}
