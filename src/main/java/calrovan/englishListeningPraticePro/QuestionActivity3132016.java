/*
 * Plays one listening lesson's audio and shows its dialog, vocabulary and multiple-choice quiz,
 * all read from the local database row picked by the application-wide position in Global. onCreate
 * numbers the enabled lesson ids of the requested type from 1 into array_id_list, builds radio
 * groups from the question JSON and starts asynchronous audio preparation through ini; onPrepared
 * then starts playback and the once-a-second seek bar refresh. Next and prev change the shared
 * position and restart the activity through reloadPage, so each lesson is shown by a fresh
 * instance. The home button downloads the audio to external storage so that later visits play the
 * local file, and banner and interstitial ads load alongside.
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
import android.net.ConnectivityManager;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.ocoder.dictionarylibrary.DictionaryDialogGlobe;
import com.ocoder.dictionarylibrary.TranslateWordListenner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import calrovan.englishpratice.model.Content;
import calrovan.englishpratice.model.DatabaseHandler;

/**
 * The activity is its own listener for button clicks, seek bar touches, player callbacks and
 * dictionary word taps, so all of these callbacks share the fields of one instance.
 */
public class QuestionActivity3132016 extends Activity implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, TranslateWordListenner {
    /**
     * Maps a running number starting at 1 to the id of each enabled lesson of the requested type,
     * in the order getAll returns them. For example, enabled ids "4", "7" and "9" give {1:"4",
     * 2:"7", 3:"9"}; next and prev step along these keys.
     */
    Map<Integer,String> array_id_list;
    LinearLayout mLinearLayout, dialog_layout, voca_layout;
    TextView loading, dialog, voca;
    private ImageView image_to;
    ImageButton btn_play, btn_next, btn_prev, btn_repeat;
    Button check_answer, home_btn, show_share, show_dialog, back_btn, show_question,  show_vocabulary ;
    TextView longAudio, longCurrentAudio;
    private ActionBar actionBar;
    /**
     * display records whether the result view was already added to the quiz layout, so repeated
     * checks add it only once. status_radio turns true at the first option tap and gates the check
     * button.
     */
    Boolean display = false ,status_radio=false ;
    private SeekBar seekBarProgress;
    private final Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    /**
     * Stays 0 until onPrepared stores the duration; btn_play reads that zero as audio that is not
     * ready yet.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * filename is the local copy path for the current lesson and base_filename is its directory;
     * min and max hold the values read from getMinMaxRow.
     */
    private String filename, base_filename, type_request, min, max;
    /**
     * isruning is cleared by stopAudio so that an onPrepared arriving later no longer starts
     * playback.
     */
    private Boolean isruning = true , next_or_prev = false;
    private Global global;
    private DatabaseHandler content;
    /**
     * One entry per question, indexed by question number, holding the chosen option number as
     * text; an entry stays null until one of its options is tapped.
     */
    String[] answer;
    /**
     * connect is read once in onCreate, so next and prev choose their branch by the state at
     * screen start. status mirrors the repeat toggle.
     */
    private Boolean connect,status = false;
    DictionaryDialogGlobe dicDialog;
    private InterstitialAd adInterstitial;
    LinearLayout layout_ad;
    /**
     * Filled from global in onCreate before initAd reads it.
     */
    private String AD_UNIT_ID_BANNER = "";
    /**
     * Static, so these flags are shared by every instance of this activity and are reset in
     * onCreate. Volatile, because the polling thread of check_quangcao reads them.
     */
    private static volatile int flag_quangcao=0,flag_tai_quangcao=0;
    /**
     * One banner view per instance, so a finished screen is not kept by it; onAdLoaded detaches it
     * from any earlier parent before adding it.
     */
    private AdView adView;
    /**
     * Carries work from the polling thread of check_quangcao to the main thread, where the
     * interstitial is checked and shown.
     */
    private Handler check_hien_quangcao = new Handler();
    /**
     * Interstitial unit id, set in onCreate before initAdFullscreen uses it.
     */
    private String ADMOD_FULLSCREEN = "";
    /**
     * Order matters here: the ad ids come from global before both ad setups, the views are found
     * before initAd and before the database text fills them, and the player is created before ini
     * prepares it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_list_mod);
        //lấy global
        global = (Global) getApplicationContext();
        AD_UNIT_ID_BANNER = global.getAD_UNIT_ID_BANNER();
        ADMOD_FULLSCREEN = global.getAdmodFullscreen();
        // Both flags are static, so they keep values from an earlier instance; resetting them
        // stops a new screen from acting as if an interstitial had already been shown or loaded.
        flag_quangcao = 0;
        flag_tai_quangcao = 0;
        // Starts loading the interstitial early, so it may be ready by the time display_money asks
        // for it.
        initAdFullscreen();
        List<TextView> lisTextView = new ArrayList<TextView>();
        _initDictionaryDialog();
        Intent intent = getIntent();
        // id is the lesson to show when the screen is not reopened by next or prev; type selects
        // the lessons that getAll and getMinMaxRow read.
        String id = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        type_request = type;



        //khai bao database
        ArrayList<Level> levels = new ArrayList<Level>();
        ArrayList<FullLevel> full_level = new ArrayList<FullLevel>();
        content = new DatabaseHandler(this);
        // One player per instance, released in onDestroy; its prepared listener is attached later,
        // in ini.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        //kiểm tra xem có kết nối hay không (true la co ngc false la khong co)
        connect = isNetworkConnected();
        mLinearLayout = (LinearLayout) findViewById(R.id.boder);
        show_question = (Button) findViewById(R.id.show_question);
        show_dialog = (Button) findViewById(R.id.show_dialog);
        show_vocabulary = (Button) findViewById(R.id.show_voca);
        home_btn = (Button) findViewById(R.id.btn_home);
        dialog = (TextView) findViewById(R.id.dialog);
        voca = (TextView) findViewById(R.id.voca);
        TextView name_listening = (TextView) findViewById(R.id.name_listening);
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
        LinearLayout all = (LinearLayout) findViewById(R.id.all);
        //set click listener
        show_question.setOnClickListener(this);
        show_dialog.setOnClickListener(this);
        show_vocabulary.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_repeat.setOnClickListener(this);
        home_btn.setOnClickListener(this);

        // Starting state: the dialog tab is shown, the quiz and vocabulary are hidden, and the
        // check button appears only with the quiz.
        mLinearLayout.setVisibility(View.GONE);
        show_dialog.setBackgroundResource(R.drawable.button_bg_se_dialog);
        dialog_layout.setVisibility(View.VISIBLE);
        voca_layout.setVisibility(View.GONE);
        voca.setVisibility(View.GONE);
        check_answer.setVisibility(View.GONE);


        seekBarProgress = (SeekBar) findViewById(R.id.seekBar1);
        // The bar works in percent from 0 to 100; primarySeekBarProgressUpdater and onTouch
        // convert between that and milliseconds.
        seekBarProgress.setMax(100);
        seekBarProgress.setOnTouchListener(this);

        // initAd assigns layout_ad, so it must run before the next line uses it.
        initAd();

        layout_ad.setVisibility(View.GONE);
        String showads = global.getFace();
        if (showads.equals("0") == true) {
        } else {

        }
        // Each online next adds one to the global.getTien counter, so on every third such move the
        // counter returns to 0 here and display_money tries to show an interstitial.
        if (global.getTien() == 3) {
            global.setTien(0);
            display_money();
        }



        // Only the text differs; ini still runs in both cases.
        if(isNetworkConnected() != true){
            loading.setText("Please check your connect");
        }else{
            loading.setText("Loading.Please wait...");
        }



        // The database must be created and opened before getAll and getContent run. An IOException
        // here becomes an Error, and an SQLException is rethrown; both propagate out of onCreate.
        try {
            content.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            content.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        //lưu level list đếm từ 1
        array_id_list = new HashMap<Integer, String>();
        ArrayList<Content> contents = content.getAll(type);
        int cn=1;
        for (int i =0 ; i < contents.size() ; i++){

            // Rows whose getEnable is not "1" get no key and use up no number, so the keys stay
            // consecutive from 1 to max_row.
            if (contents.get(i).getEnable().equals("1")){
                array_id_list.put(cn,contents.get(i).getId());
                cn++;
            }

        }
        // max_row is the last key, where next stops; min_row stays 1.
        max_row = array_id_list.size();





        if(type.equals("Daily")){
            all.setVisibility(View.GONE);
        }


        // After next or prev the flag is true and the position they chose is kept; a normal open,
        // or a position cleared to "0" by back or home, takes the id from the intent.
        if ((global.get_nextOrPrev() == false) || "0".equals(global.get_position())) {
            global.set_position(id);
        }
        // Audio is cached as external storage/<app name>/listen/<lesson id>, one file per lesson
        // named by its id.
        base_filename = Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/"+"listen";

        filename = Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/"+"listen"+"/"+global.get_position();

        // Only the first row for the current position is read; it supplies the question JSON,
        // answer JSON, dialog, url, vocabulary and name.
        ArrayList<Content> contents1 = content.getContent(global.get_position());
        ArrayList<Content> contents_max = content.getMinMaxRow(type);
        String question = contents1.get(0).getquestion();
        String answer_question = contents1.get(0).getanswer();
        String dialog_tmp = contents1.get(0).getDialog();
        dialog_tmp.replace("?","'");
        try{

            // If decodeFile throws, url keeps its previous value.
            url = MyCipher.decodeFile(contents1.get(0).getUrl());
        }catch (Exception e) {
            e.printStackTrace();
        }

        String voca_tmp = contents1.get(0).getVoca();

        name_listening.setText(contents1.get(0).getName());
        voca.setText(Html.fromHtml(voca_tmp));
        dialog.setText(Html.fromHtml(dialog_tmp));
        //set hidden voca
        if (voca_tmp.length() == 1) {
            voca.setText("");
            show_vocabulary.setEnabled(false);

        } else {
            show_vocabulary.setEnabled(true);
        }
        //kiem tra neu co ho dien dan hay khong

        if (dialog_tmp.length() <= 1){
            mLinearLayout.setVisibility(View.VISIBLE);
            show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
            show_question.setBackgroundResource(R.drawable.button_bg_se_question);
            dialog.setText("");
            check_answer.setVisibility(View.VISIBLE);
        }


        min = contents_max.get(0).getMinValueRow();
        max = contents_max.get(0).getMaxValueRow();



        // Preparation is asynchronous, so the quiz below is built while the audio loads and
        // onPrepared or onError arrives later.
        try {
            ini(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Expected layout: keys data0, data1, … each holding "quiz" text and an "ans" string
            // that is itself JSON with keys "1", "2", …. A missing dataN key throws JSONException,
            // which ends the loop and skips wiring check_answer below.
            JSONObject json_data = new JSONObject(question);

            //cho no co chieu dai = json_data.length()
            answer = new String[json_data.length()];
            for (int i = 0; i < json_data.length(); i++) {
                final TextView tx = new TextView(this);
                JSONObject json_obj = json_data.getJSONObject("data" + String.valueOf(i));
                tx.setText(Html.fromHtml(json_obj.getString("quiz")));
                tx.setTextColor(Color.BLACK);
                tx.setTextSize(17);
                tx.setTextIsSelectable(true);

                //lay hang
                mLinearLayout.addView(tx);
                final RadioButton[] rb = new RadioButton[10];
                final RadioGroup rg = new RadioGroup(this);
                final int count_tmp_k = i;
                rg.setOrientation(RadioGroup.VERTICAL);
                // The group id is the question index.
                rg.setId(i);
                JSONObject json_answer = new JSONObject(json_data.getJSONObject("data" + String.valueOf(i)).getString("ans"));
                for (int j = 1; j <= json_answer.length(); j++) {
                    // A radio id joins the question index and the option number as decimal digits:
                    // question 3, option 2 gives "32", that is 32; question 0, option 2 gives
                    // "02", that is 2.
                    String id_tmp = String.valueOf(i) + String.valueOf(j);

                    rb[j] = new RadioButton(this);
                    rg.addView(rb[j]);
                    rb[j].setText(json_answer.getString(String.valueOf(j)));
                    rb[j].setId(Integer.parseInt(id_tmp));
                    rb[j].setTextColor(Color.BLACK);
                    rb[j].setTextSize(15);
                    final int count_tmp_i = j;
                    //click to save result of question
                    rb[j].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            String value;
                            // Set on any option tap, so checking is allowed after the first answer
                            // even if other questions are still unanswered.
                            status_radio = true;
                            Log.d("gia tri tai radio button", String.valueOf(rb[count_tmp_i].getId()));
                            // Restores the leading zero lost by question 0's ids, so that dropping
                            // the question index always leaves the option number: 2 becomes "02"
                            // and then "2", 32 becomes "2", and 102 (question 10) becomes "2".
                            if(rb[count_tmp_i].getId() < 10){
                                value = "0" + String.valueOf(rb[count_tmp_i].getId());
                            }else{
                                value = String.valueOf(rb[count_tmp_i].getId());
                            }

                            answer[count_tmp_k] = value.substring(String.valueOf(count_tmp_k).length(), value.length());
                        }
                    });

                }
                mLinearLayout.addView(rg);
            }
            final TextView result = new TextView(this);


            // Compares each chosen option with "ans"+k from the answer JSON, counts matches, saves
            // the score for the current lesson and shows it as a percentage.
            check_answer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Checking needs a network; offline only a toast is shown.
                    if (isNetworkConnected() == true) {
                        if (status_radio == true) {
                            try {
                                JSONObject answer_json = new JSONObject(answer_question);
                                Integer count = 0;
                                for (int k = 0; k < answer.length; k++) {
                                    int id_view;
                                    String value_answer = answer[k];
                                    String answer_check = answer_json.get("ans" + k).toString();
                                    // Rebuilds the radio id of the correct option to highlight it,
                                    // whatever was chosen: for question 0 the id is the bare
                                    // option number, since "0"+"2" parses to 2; for k = 3 and
                                    // answer "2" it is 32.
                                    if(k < 1){
                                         id_view = Integer.parseInt(answer_check);
                                    }else{
                                         id_view = Integer.parseInt(String.valueOf(k) +answer_check);
                                    }
                                    mLinearLayout.findViewById(id_view).setBackgroundColor(Color.parseColor("#F08080"));
                                    // An unanswered question holds null, so equals is false and it
                                    // scores nothing.
                                    if (answer_check.equals(value_answer)) {
                                        count++;
                                    }
                                }
                                // The same result view is kept for every check, so it is added to
                                // the layout only the first time.
                                if (display == false) {
                                    mLinearLayout.addView(result);
                                    display = true;
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity3132016.this);
                                builder.setTitle("Result");

                                //score
                                String score = String.format("%.0f", (float) count / answer.length * 100.0);
                                // Stored as text such as "3/4" under the current lesson id.
                                content.updateResult(Integer.parseInt(global.get_position()), String.valueOf(count) + "/" + String.valueOf(answer.length));
                                builder.setMessage("Score = " + score + "%");
                                builder.setPositiveButton("Close",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.cancel();
                                            }
                                        }
                                );
                                builder.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please chose your answer", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(QuestionActivity3132016.this, "Please check your connect", Toast.LENGTH_SHORT).show();
                    }
                }


            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog and vocabulary texts get tappable word spans, with this activity passed as
        // the listener, so taps reach translateWord.
        lisTextView.add(dialog);
        lisTextView.add(voca);

        initSpanClickDictionary(lisTextView);
    }

    /**
     * Bounds of array_id_list keys; max_row is replaced in onCreate.
     */
    private Integer min_row = 1, max_row = 1;
    /**
     * Tab buttons swap the visible panel and its highlighted background; the player, navigation,
     * repeat and home buttons are handled below.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.show_question) {
            mLinearLayout.setVisibility(View.VISIBLE);
            dialog_layout.setVisibility(View.GONE);
            voca_layout.setVisibility(View.GONE);
            check_answer.setVisibility(View.VISIBLE);

            show_question.setBackgroundResource(R.drawable.button_bg_se_question);
            show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
            show_vocabulary.setBackgroundResource(R.drawable.button_bg_de_vocabulary);
            layout_ad.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.show_dialog) {
            dialog_layout.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            voca_layout.setVisibility(View.GONE);
            voca.setVisibility(View.GONE);
            check_answer.setVisibility(View.GONE);

            show_question.setBackgroundResource(R.drawable.button_bg_de_question);
            show_dialog.setBackgroundResource(R.drawable.button_bg_se_dialog);
            show_vocabulary.setBackgroundResource(R.drawable.button_bg_de_vocabulary);
            layout_ad.setVisibility(View.VISIBLE);

            String showads = global.getFace();
            if (showads.equals("1") == true) {

            } else {

            }

        } else if (v.getId() == R.id.show_voca) {
            layout_ad.setVisibility(View.VISIBLE);
            voca_layout.setVisibility(View.VISIBLE);
            voca.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            dialog_layout.setVisibility(View.GONE);
            check_answer.setVisibility(View.GONE);

            show_question.setBackgroundResource(R.drawable.button_bg_de_question);
            show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
            show_vocabulary.setBackgroundResource(R.drawable.button_bg_se_vocabulary);
            layout_ad.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_play) {
            if(mediaPlayer.isPlaying() == false){
                // Still buffering: onPrepared sets the length and starts the audio.
                if(mediaFileLengthInMilliseconds == 0) return;
                mediaPlayer.start();
                btn_play.setBackgroundResource(R.drawable.pause);
                // Restarts the one-second refresh loop, which stops by itself once playback
                // pauses.
                primarySeekBarProgressUpdater();
            }else{
                mediaPlayer.pause();
                btn_play.setBackgroundResource(R.drawable.play);
            }

        } else if (v.getId() == R.id.btn_next) {
            // Marks navigation, so the reloaded onCreate keeps the new position instead of the
            // intent's id.
            global.set_nextOrPrev(true);

            int c = Integer.parseInt(global.get_position());
            // Finds the running number of the current id: with {1:"4", 2:"7", 3:"9"} and position
            // "7" the key is 2 and next moves to "9". At the last key the position stays and the
            // same lesson reloads. If the id is absent, the key becomes "null" and parseInt throws
            // NumberFormatException.
            String key = String.valueOf(getKeyFromValue(array_id_list, String.valueOf(c)));

            if(connect == true){
                if (Integer.parseInt(key) < max_row) {
                    global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(key) + 1)));
                }
                // Only the online branch advances the counter checked in onCreate.
                global.setTien(global.getTien() + 1);
                // stopAudio pauses or closes the screen, then reloadPage restarts it with the same
                // intent.
                stopAudio();
                reloadPage();
                Log.d("gia tri cua bien global", global.get_position() + max);

            }else{
                // Offline, the counter and stopAudio are skipped and the page reloads directly.
                if (Integer.parseInt(key) < max_row) {
                    global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(key) + 1)));
                }
                reloadPage();
            }

        } else if (v.getId() == R.id.btn_prev) {
            global.set_nextOrPrev(true);
            int c = Integer.parseInt(global.get_position());
            String key = String.valueOf(getKeyFromValue(array_id_list,String.valueOf(c)));


            if(connect == true){
                // At key 1 the position stays, so prev reloads the first lesson.
                if (Integer.parseInt(key) > min_row) {
                    global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(key) - 1)));
                }

                stopAudio();
                reloadPage();

            }else{
                if (Integer.parseInt(key) > min_row) {
                    global.set_position(String.valueOf(array_id_list.get(Integer.parseInt(key) - 1)));
                }
                reloadPage();
            }

        }else if(v.getId() == R.id.btn_repeat){
            // status belongs to this instance only; after a reload the new player starts with
            // looping off.
            if(status == true){
                status = false;
                mediaPlayer.setLooping(false);
                btn_repeat.setBackgroundResource(R.drawable.repeat);
            } else{
                status = true;
                mediaPlayer.setLooping(true);
                btn_repeat.setBackgroundResource(R.drawable.repeat_press);

            }

        }else if (v.getId() == R.id.btn_home){
            // Shows the loading text, which onProgressUpdate fills and onPostExecute hides.
            loading.setText("");
            loading.setVisibility(View.VISIBLE);

            if(isNetworkConnected()){
                // Uses the url decoded in onCreate; if the file already exists the task only hides
                // the loading text.
                new DownloadFileFromURL().execute(url);
            }else{
                Toast.makeText(this,"Your need connect to the internet",Toast.LENGTH_LONG).show();

            }

        }

    }
    /**
     * Resets the player so it accepts a new source, prefers the local file at filename over the
     * network url, and prepares asynchronously. Next and prev stay disabled until onPrepared or
     * onError enables them again. IllegalArgumentException, IllegalStateException and IOException
     * are caught and printed here, so callers do not see them.
     */
    public void ini(String url) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        try{
            loading.setVisibility(View.VISIBLE);
            btn_next.setEnabled(false);
            btn_prev.setEnabled(false);
            mediaPlayer.reset();
            if(checkFile(filename) == true){
                mediaPlayer.setDataSource(filename);
            }else{
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();

        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the bar to the played share: 30000 of 120000 ms gives 0.25 × 100 = 25. Posts itself
     * again every 1000 ms while playing, so pausing or completion ends the loop.
     */
    private void primarySeekBarProgressUpdater() {
        //hiển thị background trên seekbar
        seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
        setProgressText("current");
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            handler.postDelayed(notification,1000);
        }
    }

    /**
     * While playing, maps the bar percent to milliseconds: a length of 185000 gives 1850 per
     * percent, and progress 40 seeks to 74000; integer division drops the remainder. Returning
     * false lets the seek bar handle the touch as well.
     */
    @Override
    public boolean onTouch (View v,MotionEvent event) {
        if (v.getId() == R.id.seekBar1) {
            if(mediaPlayer.isPlaying()){

                SeekBar sb = (SeekBar) v;
                int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                mediaPlayer.seekTo(playPositionInMillisecconds);
            }

        }
        return false;
    }
    /**
     * Buffered percent from 0 to 100, on the same scale as the bar's max of 100.
     */
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        seekBarProgress.setSecondaryProgress(percent);
    }

    /**
     * Does nothing once stopAudio has run. Otherwise it stores the duration used by the play
     * button and seek math, shows the total time and hides the loading text.
     */
    public void onPrepared(MediaPlayer mediaplayer) {
        if(isruning == true){
            mediaplayer.start();
            btn_next.setEnabled(true);
            btn_prev.setEnabled(true);
            setProgressText("duration");
            btn_play.setBackgroundResource(R.drawable.pause);
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            primarySeekBarProgressUpdater();
            loading.setVisibility(View.GONE);

        }

    }
    /**
     * Only switches the icon back to play; the refresh loop has already stopped because nothing is
     * playing.
     */
    public void onCompletion(MediaPlayer mp) {
        btn_play.setBackgroundResource(R.drawable.play);
    }

    /**
     * The audio could not be prepared (e.g. offline with no downloaded copy): next and prev work
     * again and the loading text says why.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        btn_next.setEnabled(true);
        btn_prev.setEnabled(true);
        loading.setText("Please check your connect");
        // Returning true marks the error handled, so the player does not go on to call
        // onCompletion.
        return true;
    }

    public void stopAudio(){
        // Cleared first so a pending onPrepared will not start audio. When nothing is playing, the
        // screen is closed here as well as by the caller's own reload or back.
        isruning = false;
        try{
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }else{
                mediaPlayer.pause();
                finish();
            }
        }catch(Exception e){
            // Not started yet (still buffering): nothing plays, so the screen is closed.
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
        // Pending refresh runnables call getCurrentPosition, so they are removed before the player
        // is released.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        content.close();
    }
    /**
     * True whenever an active network exists, whether or not the server can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Reuses the original intent, so the id and type extras come back, and the reloaded onCreate
     * picks the lesson from the global position because nextOrPrev is true. The no-animation flag
     * and both overridePendingTransition calls suppress the transition.
     */
    protected void reloadPage(){
        Intent intent = getIntent();

        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        overridePendingTransition(0, 0);

        startActivity(intent);
    }
    /**
     * Back clears the navigation flag and resets the position to "0", so the next open uses the
     * intent's id; stopAudio may already have closed the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            global.set_nextOrPrev(false);
            stopAudio();

            if (((Integer.parseInt(global.get_position()) + 1) % 2 == 0) && (type_request.equals("Difficult"))) {
            }
            global.set_position("0");

            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same resets as back, but the audio is stopped only when the screen started with
                // a connection.
                global.set_nextOrPrev(false);

                if(connect == true){
                    stopAudio();
                }
                if ((Integer.parseInt(global.get_position()) %2 == 0) && (type_request.equals("Difficult"))) {

                }
                global.set_position("0");
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //tính thời gian và dạng số
    protected  void setProgressText(String name){
        // Splits milliseconds into hours, minutes and seconds and pads the last two to two digits:
        // 125000 ms gives "02:05". Hours are computed but left out of the text, so 3725000 ms also
        // shows "02:05".
        int current = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        int currentHours = 0, currentMinutes = 0, currentSeconds = 0, longHours = 0, longMinutes = 0, longSeconds = 0;
        currentHours = current / 3600000;
        currentMinutes = current % 3600000 / 60000;
        currentSeconds = current % 60000 / 1000;
        //set longtime
        longHours = duration / 3600000;
        longMinutes = duration % 3600000 / 60000;
        longSeconds = duration % 60000 / 1000;
        String longminutes = String.valueOf(longMinutes);
        String currentminutes = String.valueOf(currentMinutes);
        String longseconds = String.valueOf(longSeconds);
        String currentseconds = String.valueOf(currentSeconds);
        if (currentSeconds < 10) {
            currentseconds = "0" + currentseconds;
        }
        if (currentMinutes < 10) {
            currentminutes = "0" + currentminutes;
        }
        if (longSeconds < 10) {
            longseconds = "0" + longseconds;
        }
        if (longMinutes < 10) {
            longminutes = "0" + longminutes;
        }
        // Only "current" and "duration" update a label; any other name changes nothing.
        switch (name){
            case "current":
                longCurrentAudio.setText(currentminutes + ":" + currentseconds);
                break;
            case "duration" :
                longAudio.setText(longminutes + ":" + longseconds) ;
                break;
        }

    }
    public void onBackPressed() {
        //call the superclass method first
        super.onBackPressed();
    }
    /**
     * Shows an interstitial only while flag_quangcao is 0, that is, when none has been shown since
     * the latest onCreate.
     */
    public void display_money() {
        Log.d("E GIA TRI CUA CHU MI LA",String.valueOf(flag_quangcao));

        if (flag_quangcao == 0) {
            display_quangcao();
        }


    }
    /**
     * The listener's onAdLoaded sets flag_tai_quangcao to 1 once the interstitial is loaded;
     * display_quangcao waits for that flag.
     */
    public void initAdFullscreen() {
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(ADMOD_FULLSCREEN);
        AdRequest afRequest = new AdRequest.Builder().build();
        adInterstitial.loadAd(afRequest);
        adInterstitial.setAdListener(new StartAdFullscreenListener());
        Log.d("sajkfhsjkfajfsahgfshajgfsjahf",String.valueOf(flag_tai_quangcao));
    }
    /**
     * Shows the interstitial at once if it is loaded and marks it shown; otherwise it starts a
     * polling thread that retries when loading finishes.
     */
    public void display_quangcao() {
        if (flag_tai_quangcao ==1) {
            adInterstitial.show();
            flag_quangcao = 1;
        }else{
            check_quangcao();
        }

    }
    /**
     * Each call starts one background thread; the check and show run on the main thread through
     * check_hien_quangcao. The posted runnable calls display_quangcao only once the ad is loaded,
     * so that call shows it and does not start another thread.
     */
    private void check_quangcao(){
        new Thread(new Runnable() {
            public void run() {
                // Polls once a second until an interstitial has been shown, which sets
                // flag_quangcao to 1, or until the screen is left; either ends the loop.
                while (flag_quangcao ==0 && !isFinishing()) {
                    try {
                        Thread.sleep(1000L);
                        check_hien_quangcao.post(new Runnable() {
                            public void run() {
                                if (flag_tai_quangcao ==1){
                                    display_quangcao();
                                }
                            }
                        });
                    } catch (Exception localException) {
                    }
                }

            }
        }).start();
    }
    /**
     * Builds the banner and requests it; the listener attaches it on load and requests again on
     * failure.
     */
    private void initAd(){
        layout_ad = (LinearLayout) findViewById(R.id.admodLayout);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID_BANNER);
        AdRequest afRequest = new AdRequest.Builder().build();
        adView.loadAd(afRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A view can have only one parent, so any earlier parent of adView loses every
                // child first.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                layout_ad.addView(adView);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // Requests again right away, with no delay or retry limit.
                AdRequest afRequest = new AdRequest.Builder().build();
                adView.loadAd(afRequest);
            }
        });

    }
    /**
     * Sets the loaded flag only when the interstitial reports isLoaded, so display_quangcao never
     * shows one that is not ready.
     */
    class StartAdFullscreenListener extends AdListener {
        public void onAdLoaded() {
            super.onAdLoaded();
            if ((adInterstitial != null) && (adInterstitial.isLoaded())) {
                flag_tai_quangcao = 1;
            }
        }
    }
    /**
     * True when anything exists at the path, file or directory.
     */
    public Boolean checkFile(String filename){
        File mediaStorageDir = new File(filename);
        if(mediaStorageDir.exists()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Linear scan over all keys, returning the first whose value equals the given one, or null
     * when none does.
     */
    public static Object getKeyFromValue(Map hm, Object value) {
        for (Object o : hm.keySet()) {
            if (hm.get(o).equals(value)) {
                return o;
            }
        }
        return null;
    }

    //Create dictionary interface

    private void _initDictionaryDialog(){
        // Created before the views are filled, so translateWord can use it as soon as a word is
        // tapped.
        dicDialog = new DictionaryDialogGlobe(this);
    }

    private void initSpanClickDictionary(List<TextView> lsTextView){
        for(TextView item : lsTextView){
            // Each text view is given clickable word spans that report back to this activity.
            CustomSpanWordUtils.init(item,this);
        }
    }

    //On clilk to translate words from dictionary and pass on to dictionary
    //dialog
    public void translateWord(String word) {
        // Called with the tapped word; the dictionary dialog does the lookup and display.
        dicDialog.translate(word);
    }
    //create class download file
    private String url = null;
    /**
     * Copies the lesson audio from the url to filename on a background thread and reports the
     * percentage through the loading text. An existing file skips the download; a failure removes
     * the partial file and returns null.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread (Hiện đang tải xuống phía trước)
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Đang tải xuống file
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // The empty string returned on success or skip tells onPostExecute to report success;
            // only failure returns null.
            String tmp = new String();
            String url = f_url[0];

            // Checked first, so a cached file is never downloaded again.
            File file_check = new File(filename);
            if ((file_check.exists()) == false) {
                if ((url != null) && (url != "")) {
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        URL url_tmp = new URL(url);
                        System.out.println(url_tmp.toString());
                        URLConnection conection = url_tmp.openConnection();
                        // Asks for an unencoded body, so the content length matches the bytes read
                        // and the percentage is right. The body is read from this same connection.
                        conection.setRequestProperty("Accept-Encoding", "identity");
                        conection.connect();
                        int lenghtOfFile = conection.getContentLength();
                        input = new BufferedInputStream(conection.getInputStream(), 8192);
                        // Creates the whole listen directory chain; if it already exists, mkdirs
                        // simply returns false.
                        File myDir = new File(base_filename);
                        myDir.mkdirs();
                        System.out.println(myDir.toString());
                        output = new FileOutputStream(filename);
                        System.out.println(filename);
                        // Reads 1 KB at a time; total counts every byte received and drives the
                        // percentage.
                        byte data[] = new byte[1024];
                        long total = 0;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // 4096 of 16384 bytes gives 25; an unknown length (-1) shows none.
                            if (lenghtOfFile > 0)
                                publishProgress(""+(int)((total*100)/lenghtOfFile));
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
                        // Removes a partial file, so checkFile never finds a truncated copy and
                        // playback falls back to the stream. null tells onPostExecute it failed.
                        try {
                            if (output != null) output.close();
                            if (input != null) input.close();
                        } catch (IOException ignored) {
                        }
                        new File(filename).delete();
                        return null;
                    }
                }
            }


            return tmp;
        }
        /**
         * Trước cho cập nhật thông tin tiến trình
         * */
        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread, where the loading text can be updated.
            loading.setText("Downloading "+progress[0]+"%");
        }
        /**
         * Sau khi hoàn thành khi click vào button download
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // Hides the loading text whether the task downloaded, skipped or failed.
            loading.setVisibility(View.GONE);
            // Showing the toast message, unless the download failed
            if (file_url != null)
                Toast.makeText(QuestionActivity3132016.this, "Finished Download", Toast.LENGTH_LONG).show();
        }
    }
}
