/*
 * Shows one listening lesson read from a local database: its name, dialog, vocabulary and a
 * multiple-choice quiz built from JSON, while playing the lesson audio. The audio comes from a
 * downloaded file under external storage if one exists, otherwise from the URL returned by
 * MyCipher.decodeFile. onCreate takes the lesson id and type from the intent and the current
 * position from the shared Global object, builds the views and calls ini, which prepares the audio
 * asynchronously; onPrepared then starts playback and a seek bar updater that runs once a second.
 * Next and prev change the shared position and restart the activity through reloadPage, so each
 * lesson row gets a fresh onCreate. Interstitial ads rely on static flags set by an ad listener
 * and polled by a background thread, and the home button downloads the current audio with an
 * AsyncTask.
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
 * The activity is its own click, touch and media player listener, so one onClick dispatches on
 * view id and the player callbacks update the same views.
 */
public class QuestionActivityMod extends Activity implements OnClickListener,OnTouchListener,
MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,OnPreparedListener,
MediaPlayer.OnErrorListener{

	private ActionBar actionBar;
	TextView dialog, voca, loading, longAudio, longCurrentAudio;
	LinearLayout dialog_layout,voca_layout,mLinearLayout;
	Button show_question, show_dialog, show_vocabulary, show_share, check_answer,back_btn,home_btn;
	private MediaPlayer mediaPlayer;
	private SeekBar seekBarProgress;
	private int mediaFileLengthInMilliseconds; // this value contains the song
												// duration in milliseconds.Look
												// at getDuration() method in
												// MediaPlayer class
	ImageButton btn_play, btn_next, btn_prev,btn_repeat;
	/**
	 * Runs the seek bar updater on the main thread; onDestroy drops its pending posts.
	 */
	private final Handler handler = new Handler();
	/**
	 * display stops the result view from being added twice; status_radio turns true once any
	 * option is clicked and gates the answer check.
	 */
	Boolean display = false, status_radio = false;
	/**
	 * connect is the network state at creation and decides whether next, prev and back stop the
	 * audio first; stopAudio clears isruning so a late onPrepared does not start playback; status
	 * holds the repeat toggle.
	 */
	private Boolean connect,isruning=true,next_or_prev=false,status=false;
	/**
	 * min and max are the first and last row ids for this lesson type and bound next and prev;
	 * filename is the local audio path for the current position, and base_filename is its folder.
	 */
	private String min, max,filename,base_filename;
	private String type_request;
	/**
	 * answer[k] holds the chosen option number of question k as a string, or null until that
	 * question is answered.
	 */
	String[] answer;
	
	/** QUANG CAO */
	private static final String AD_UNIT_ID_BANNER="";
	private static String ADMOD_FULLSCREEN="";
	private AdView adView;
	LinearLayout layout_ad;
	private InterstitialAd adInterstitial;
	/**
	 * These flags are static, so they are shared by every instance of this activity. onCreate
	 * resets both. Volatile, because the polling thread of check_quangcao reads them.
	 */
	private static volatile int flag_quangcao=0,flag_tai_quangcao=0;
	/**
	 * Main-thread handler that the polling thread of check_quangcao posts to.
	 */
	private Handler check_hien_quangcao= new Handler();
	
	/**
	 * Shared application object that keeps the current position, the next/prev flag and the
	 * getTien counter across reloads of this activity.
	 */
	private Global global;
	private DatabaseHandler content;
	private ImageView image_to;

	/**
	 * Builds the whole screen for the current position; it runs again after every next or prev,
	 * because reloadPage starts a new instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_list_mod);
		// Each new instance starts with no interstitial shown and none loaded.
		flag_quangcao=0;flag_tai_quangcao=0;
		// The interstitial load starts first, so it may be ready by the time display_money needs
		// it.
		initAdFullscreen();
		global = (Global) getApplicationContext();
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		
		/** co gia tri la Daily or Difficult => neu daily thi set all la invisible*/
		String type = intent.getStringExtra("type");
		type_request=type;
		ArrayList<Content> contents = new ArrayList<Content>();
		ArrayList<Content> min_max = new ArrayList<Content>();
		content = new DatabaseHandler(this);
		
		// The player and its listeners must exist before ini, which resets it and sets its source.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		connect = isNetworkConnected();
		
		// BEGIN SET CONTENT FOR TEXTVIEW AND BUTTON
		mLinearLayout = (LinearLayout)findViewById(R.id.boder);
		show_question = (Button) findViewById(R.id.show_question);
		show_dialog = (Button) findViewById(R.id.show_dialog);
		show_vocabulary = (Button) findViewById(R.id.show_voca);
		home_btn = (Button) findViewById(R.id.btn_home);
		dialog = (TextView) findViewById(R.id.dialog);
		voca = (TextView) findViewById(R.id.voca);
		TextView name = (TextView) findViewById(R.id.name_listening);
		voca_layout = (LinearLayout) findViewById(R.id.voca_layout);
		dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
		btn_play = (ImageButton) findViewById(R.id.btn_play);
		btn_next = (ImageButton) findViewById(R.id.btn_next);
		btn_prev = (ImageButton) findViewById(R.id.btn_prev);
		btn_repeat = (ImageButton)findViewById(R.id.btn_repeat);
		check_answer = (Button) findViewById(R.id.check_answer);
		longAudio = (TextView) findViewById(R.id.longAudio);
		longCurrentAudio = (TextView) findViewById(R.id.longCurrentAudio);
		loading = (TextView) findViewById(R.id.textLoading);
		final LinearLayout layout = (LinearLayout) findViewById(R.id.all);

		
		show_question.setOnClickListener(this);
		show_dialog.setOnClickListener(this);
		show_vocabulary.setOnClickListener(this);
		btn_play.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_prev.setOnClickListener(this);
		btn_repeat.setOnClickListener(this);
		home_btn.setOnClickListener(this);
		
		// The dialog tab is selected at start; the quiz container stays hidden until its tab is
		// chosen.
		mLinearLayout.setVisibility(View.GONE);
		show_dialog.setBackgroundResource(R.drawable.button_bg_se_dialog);
		dialog_layout.setVisibility(View.VISIBLE);
		voca_layout.setVisibility(View.GONE);
		voca.setVisibility(View.GONE);
		check_answer.setVisibility(View.GONE);
		seekBarProgress = (SeekBar) findViewById(R.id.seekBar1);
		// Progress is kept in percent; primarySeekBarProgressUpdater and onTouch convert between
		// percent and milliseconds.
		seekBarProgress.setMax(100); // Set the Maximum progress to 100
		seekBarProgress.setOnTouchListener(this);
		/** Để add Ad*/
		initAd();
		// The counter goes up on each online next press, so once it reaches 4 the new page resets
		// it and asks for the interstitial, which gives at most one request per four such presses.
		if(global.getTien()==4){
			global.setTien(0);
			display_money();
		}
	
		if(!isNetworkConnected()){
			loading.setText("Please check your connect");
		}else{
			loading.setText("Loading.Please wait...");
		}
		/** Bắt đầu khởi tạo cơ sở dữ liệu */
		try {
			// createDataBase must run before openDataBase; an IOException here becomes an Error
			// that stops the activity.
			content.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			content.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		
		// Daily lessons hide the whole "all" layout.
		if(type.equals("Daily")){
			layout.setVisibility(View.GONE);
		}
		
		
		/** DAM BAO RANG NHUNG NOI KHONG CAN THIET PHAI GAN LAI GIA TRI CHO DIA CHI NAY
		 * MO TIEP*/
		if(!global.get_nextOrPrev() || "0".equals(global.get_position())){
			global.set_position(id);
		}
		
		base_filename=Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/listen";
		// The audio file is named after the position, so position 13 is stored as the file 13
		// inside the listen folder.
		filename=Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/listen/"+global.get_position();
		
		// Both lookups are read with get(0), so an empty result list throws here.
		contents = content.getContent(global.get_position());
		min_max = content.getMinMaxRow(type);
		
		String quiz = contents.get(0).getquestion();
		final String ans = contents.get(0).getanswer();
		String dialog_text = contents.get(0).getDialog();
		dialog_text.replace("?", "'");
		
		// If decoding throws, the error is only logged and url stays null.
		try {
			this.url = MyCipher.decodeFile(contents.get(0).getUrl());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		String voca_text = contents.get(0).getVoca();
		name.setText(contents.get(0).getName());
		voca.setText(Html.fromHtml(voca_text));
		dialog.setText(Html.fromHtml(dialog_text));
		
		// A one-character vocabulary text is shown as empty.
		if(voca_text.length()==1){
			voca.setText("");
		}
		// A dialog of at most one character counts as no dialog, and the page opens on the quiz
		// tab with the check button shown.
		if(dialog_text.length()<=1){
			mLinearLayout.setVisibility(View.VISIBLE);
			show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
			show_question.setBackgroundResource(R.drawable.button_bg_se_question);
			dialog.setText("");
			check_answer.setVisibility(View.VISIBLE);
			
		}
		min = min_max.get(0).getMinValueRow();
		max = min_max.get(0).getMaxValueRow();
		
		try {
			// Only starts preparation; playback begins in onPrepared.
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

		// The quiz JSON has keys data0 to data(n-1), each with a "quiz" text and an "ans" JSON
		// string whose keys are "1" to "m"; answer gets one slot per root key.
		try {
			JSONObject rootObject = new JSONObject(quiz);
			answer = new String[rootObject.length()];
			for (int k = 0; k < rootObject.length(); k++) {
				
				TextView txt = new TextView(this);
				txt.setText(Html.fromHtml(rootObject.getJSONObject("data"+ k).getString("quiz")));
				txt.setTextColor(Color.BLACK);
				txt.setTextSize(17);
				mLinearLayout.addView(txt);
				// Options use slots 1 to m of a ten-slot array, so a question can hold at most
				// nine options.
				RadioButton[] rb = new RadioButton[10];
				RadioGroup rg = new RadioGroup(this); // create the
																// RadioGroup
				rg.setOrientation(RadioGroup.VERTICAL);
				// The group id is the question index k.
				rg.setId(k);
				
				JSONObject rootObject2 = new JSONObject(rootObject.getJSONObject("data" + k).getString("ans"));
				for (int i = 1; i <= rootObject2.length(); i++) {
					String countK = String.valueOf(k);
					String countI = String.valueOf(i);
					// The option id joins the digits of k and i: k=2, i=3 gives 23, while k=0, i=3
					// gives "03", which parses to 3.
					final String count=countK+countI;
					rb[i] = new RadioButton(this); 
					rg.addView(rb[i]); // the RadioButtons are added to the radioGroup instead of the layout
					rb[i].setText(rootObject2.getString(String.valueOf(i)));
					rb[i].setId(Integer.parseInt(count));
					rb[i].setTextColor(Color.BLACK);
					rb[i].setTextSize(15);
					// Final copies of the loop counters, for the listener below to capture.
					final int count_tmp_k=k,count_tmp_i=i;
					rb[i].setOnClickListener(new View.OnClickListener() {
						String value;

						public void onClick(View v) {
							status_radio = true;
							Log.d("gia tri tai radio button", String.valueOf(rb[count_tmp_i].getId()));
							// Pads a single-digit id back to two characters so that dropping the
							// question index leaves the option number. Id 3 becomes "03" and then
							// "3"; id 23 becomes "3"; id 103 (question 10) becomes "3".
							if (rb[count_tmp_i].getId() < 10) {
								value = "0" + String.valueOf(rb[count_tmp_i].getId());
							}else
							value = String.valueOf(rb[count_tmp_i].getId());
							answer[count_tmp_k] = value.substring(String.valueOf(count_tmp_k).length(), value.length());
						}
					});

				}

				mLinearLayout.addView(rg); // you add the whole RadioGroup to
											// the layout

			}
			
			// Added to the quiz layout once, on the first check.
			final TextView result = new TextView(this);
			check_answer.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Checking needs a network connection and at least one clicked option.
					if (isNetworkConnected()) {
						if (status_radio == true) {

							int right = 0;

							try {
								// The answer JSON has keys ans0 to ans(n-1), each holding the
								// correct option number.
								JSONObject rootObject = new JSONObject(ans);
								for (int i = 0; i < answer.length; i++) {
									String chosen = answer[i];
									String correct = rootObject.get("ans" + i)
											.toString();
									int id_view;
									// Rebuilds the id of the correct option with the same scheme
									// as the option ids: question 0 uses the bare option number,
									// and question 2 with answer "3" gives 23. That view is then
									// colored orange.
									if (i < 1)
										id_view = Integer.parseInt(correct);
									else
										id_view = Integer.parseInt(String.valueOf(i)
												+ correct);
									mLinearLayout.findViewById(id_view).setBackgroundColor(
											Color.parseColor("#FF8000")); // Chon
																			// mau
																			// o
																			// day
									if (correct.equals(chosen)) {
										right++;
									}
								}
								if (!display) {
									mLinearLayout.addView(result);
									display = true;
								}

								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										QuestionActivityMod.this);
								alertDialogBuilder.setTitle("Result");
								// For example, 3 right out of 4 gives 0.75 * 100, shown as "75".
								String score = String.format("%.0f",
										((float) right / answer.length) * 100.0);
								// Stores the raw count, such as "3/4", against the current
								// position.
								content.updateResult(Integer.parseInt(global.get_position()), String.valueOf(right)+"/"+String.valueOf(answer.length));
								alertDialogBuilder.setMessage("Score = " + score
										+ "%");
								alertDialogBuilder.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();

											}
										});

								AlertDialog alertDialog = alertDialogBuilder
										.create();
								alertDialog.show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						else 
							Toast.makeText(getApplicationContext(), "Please chose your answer", Toast.LENGTH_LONG).show();	
					} else
						Toast.makeText(QuestionActivityMod.this, "Please check your connect", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dispatches clicks by view id: three tab buttons, the player controls, and the home button,
	 * which starts a download.
	 */
	@Override
	public void onClick(View view) {
	
		// Each tab shows its own layout, hides the other two and swaps the backgrounds to the
		// selected or deselected drawables.
		if (view.getId() == R.id.show_question) {
			mLinearLayout.setVisibility(View.VISIBLE);
			dialog_layout.setVisibility(View.GONE);
			voca_layout.setVisibility(View.GONE);
			check_answer.setVisibility(View.VISIBLE);
			show_question.setBackgroundResource(R.drawable.button_bg_se_question);
			show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
			show_vocabulary.setBackgroundResource(R.drawable.button_bg_de_vocabulary);
		} else if (view.getId() == R.id.show_dialog) {
			dialog_layout.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.GONE);
			voca_layout.setVisibility(View.GONE);
			voca.setVisibility(View.GONE);
			check_answer.setVisibility(View.GONE);
			show_question.setBackgroundResource(R.drawable.button_bg_de_question);
			show_dialog.setBackgroundResource(R.drawable.button_bg_se_dialog);
			show_vocabulary.setBackgroundResource(R.drawable.button_bg_de_vocabulary);
		} else if (view.getId() == R.id.show_voca) {
			voca_layout.setVisibility(View.VISIBLE);
			voca.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.GONE);
			dialog_layout.setVisibility(View.GONE);
			check_answer.setVisibility(View.GONE);
			show_question.setBackgroundResource(R.drawable.button_bg_de_question);
			show_dialog.setBackgroundResource(R.drawable.button_bg_de_dialog);
			show_vocabulary.setBackgroundResource(R.drawable.button_bg_se_vocabulary);
		} else if (view.getId() == R.id.btn_play) {
			if (!mediaPlayer.isPlaying()) {
				// Still buffering: onPrepared sets the length and starts the audio.
				if (mediaFileLengthInMilliseconds == 0) return;
				mediaPlayer.start();
				btn_play.setBackgroundResource(R.drawable.pause);
				// The updater stops posting while paused, so it is started again here.
				primarySeekBarProgressUpdater();
			} else {
				mediaPlayer.pause();
				btn_play.setBackgroundResource(R.drawable.play);
			}
		} else if (view.getId() == R.id.btn_next) {
			// Set before reloading so the new onCreate keeps the changed position.
			global.set_nextOrPrev(true);
			if(connect){
				// At the last row the position stays at max, but the page still reloads.
				if (Integer.parseInt(global.get_position()) < Integer.parseInt(max))
					global.set_position(String.valueOf(Integer.parseInt(global.get_position()) + 1));
				global.setTien(global.getTien()+1);
				
				// stopAudio clears isruning, so the old player cannot start if its preparation
				// finishes after this point.
				stopAudio();
				reloadPage();
			
				Log.d("gia tri cua bien global", global.get_position()+max);
			}else{
				if (Integer.parseInt(global.get_position()) < Integer.parseInt(max))
					global.set_position(String.valueOf(Integer.parseInt(global.get_position()) + 1));
				reloadPage();
			}
		} else if (view.getId() == R.id.btn_prev) {
			global.set_nextOrPrev(true);
			if(connect){
				// Bounded below by min, just as next is bounded by max.
				if (Integer.parseInt(global.get_position()) > Integer.parseInt(min))
					global.set_position(String.valueOf(Integer.parseInt(global.get_position()) - 1));
				stopAudio();
				reloadPage();
			}else{
				if (Integer.parseInt(global.get_position()) > Integer.parseInt(min))
					global.set_position(String.valueOf(Integer.parseInt(global.get_position()) - 1));
				reloadPage();
			}
			
		} else if (view.getId() == R.id.btn_repeat) {
			// Looping is toggled on the player itself, and the icon follows it.
			if(status){
				status=false;
				mediaPlayer.setLooping(false);
				btn_repeat.setBackgroundResource(R.drawable.repeat);
			}else{
				status=true;
				mediaPlayer.setLooping(true);
				btn_repeat.setBackgroundResource(R.drawable.repeat_press);
			}
		} else if (view.getId() == R.id.btn_home) {
			// This button downloads the current audio; the loading text shows its progress.
			loading.setText("");
			loading.setVisibility(View.VISIBLE);
			if(isNetworkConnected()){
				new DownloadFileFromURL().execute(url);
			}else{
				Toast.makeText(this, "Your need connect to the internet", Toast.LENGTH_LONG).show();
			}
		}
		
	}

	/**
	 * Disables next and prev until onPrepared or onError enables them again, so a page change does
	 * not start during preparation.
	 */
	public void ini(String urlListen) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {
			try {
					loading.setVisibility(View.VISIBLE);
					btn_next.setEnabled(false);
					btn_prev.setEnabled(false);
					
					// reset returns the player to its idle state, which setDataSource needs after
					// a source has already been set.
					mediaPlayer.reset();
					// A downloaded file is preferred over the network URL.
					if(this.checkFile(filename)){
						mediaPlayer.setDataSource(filename);
					}else{
						mediaPlayer.setDataSource(urlListen);
					}
					// The listener is set before prepareAsync so the prepared callback is not
					// missed.
					mediaPlayer.setOnPreparedListener(this);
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
	 * Clears isruning first. When audio is playing it only pauses; otherwise it pauses and closes
	 * the screen.
	 */
	public void stopAudio() {
		isruning =false;
		try {
			if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
			}else{
				mediaPlayer.pause();
				finish();
			}
			
		} catch (Exception e) {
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
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		content.close();
	}
	
	/**
	 * Only tests that an active network exists, not that it can reach a server.
	 */
	private boolean isNetworkConnected() {
	      ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	      return cm.getActiveNetworkInfo() != null;
	   }
	/** Reload com dung cho voc */
	protected void reloadPage() {
		Intent intent = getIntent();
	    // don't forget to set the transitions to zero!
	    overridePendingTransition(0, 0);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    finish();
	    // don't forget to set the transitions to zero!
	    overridePendingTransition(0, 0);
	    startActivity(intent);

	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			// Back clears the next/prev flag and resets the position to "0", so the next entry
			// uses the intent id.
			global.set_nextOrPrev(false);
			if(connect)
				stopAudio();
			// For Difficult lessons the interstitial is requested when position+1 is even, for
			// example at position 7.
			if((Integer.parseInt(global.get_position())+1)%2==0 && type_request.equals("Difficult"))
			{
					display_money();
			}
			global.set_position("0");
			onBackPressed();
		}

		return super.onKeyDown(keycode, e);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi) {
		switch (mi.getItemId()) {
		case android.R.id.home:
			global.set_nextOrPrev(false);
			if(connect)
				stopAudio();
			// The action bar path tests the position itself, so here an even position such as 8
			// requests the interstitial.
			if(Integer.parseInt(global.get_position())%2==0 && type_request.equals("Difficult"))
				display_money();
			global.set_position("0");
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(mi);

		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.seekBar1) {
			/** Keep media player position when ontouch * */
			if (mediaPlayer.isPlaying()) {
				SeekBar sb = (SeekBar) v;
				int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
				mediaPlayer.seekTo(playPositionInMillisecconds);
			}
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		// The buffered percent maps directly onto the secondary progress, since the maximum is
		// 100.
		seekBarProgress.setSecondaryProgress(percent);
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Skipped after stopAudio. Otherwise it stores the duration that the updater, onTouch and
		// the play button guard rely on.
		if(isruning){
			mp.start();
			btn_next.setEnabled(true);
			btn_prev.setEnabled(true);
			setProgressText("duration");
			btn_play.setBackgroundResource(R.drawable.pause);
			mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
			primarySeekBarProgressUpdater();
			loading.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onCompletion(MediaPlayer mp) {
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
		return true;
	}

	/** Method which updates the SeekBar primary progress by current song playing position */
	private void primarySeekBarProgressUpdater() {
		// If this runs before onPrepared has stored the length, the division is by zero.
		seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
		setProgressText("current");
		if (mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					primarySeekBarProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		}
	}

	/**
	 * Splits milliseconds into zero-padded minutes and seconds: 125,000 ms gives "02:05". Hours
	 * are not shown, so minutes count within the hour. "duration" sets the total label and
	 * "current" sets the position label.
	 */
	protected void setProgressText(String text) {

		int time = mediaPlayer.getCurrentPosition();
		int time1 = mediaPlayer.getDuration();
		int hours = time / (60 * 60 * 1000);
		int minutes = (time % (60 * 60 * 1000)) / (60 * 1000);
		int seconds = (time % (60 * 1000)) / 1000;
		int hours1 = time1 / (60 * 60 * 1000);
		int minutes1 = ((time1 % (60 * 60 * 1000)) / (60 * 1000));
		int seconds1 = (time1 % (60 * 1000)) / 1000;
		String secondsStr1, secondsStr, minutesStr, minutesStr1;
		secondsStr = String.valueOf(seconds);
		minutesStr = String.valueOf(minutes);
		secondsStr1 = String.valueOf(seconds1);
		minutesStr1 = String.valueOf(minutes1);
		if (seconds < 10) {
			secondsStr = "0" + secondsStr;

		}
		if (minutes < 10) {
			minutesStr = "0" + minutesStr;
		}
		if (seconds1 < 10) {
			secondsStr1 = "0" + secondsStr1;

		}
		if (minutes1 < 10) {
			minutesStr1 = "0" + minutesStr1;
		}

		switch (text) {
		case "duration":
			longAudio.setText(minutesStr1 + ":" + secondsStr1);
			break;
		case "current":
			longCurrentAudio.setText(minutesStr + ":" + secondsStr);
			break;

		}
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	private String url;
	
	/**
	 * Requests the interstitial only while none has been shown since the last onCreate.
	 */
	public void display_money() {
			Log.d("E GIA TRI CUA CHU MI LA", String.valueOf(flag_quangcao));
			if(flag_quangcao==0){
				display_quangcao();
			}
	    }
	
	/**
	 * The listener only sets flag_tai_quangcao once the ad reports it is loaded.
	 */
	public void initAdFullscreen(){
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(ADMOD_FULLSCREEN);
        AdRequest adRequest = new AdRequest.Builder().build();
        adInterstitial.loadAd(adRequest);
        adInterstitial.setAdListener(new StartAdFullscreenListener());
        Log.d("sajkfhsjkfajfsahgfshajgfsjahf", String.valueOf(flag_tai_quangcao));
	}
	
	 /**
	  * Shows the ad if it is loaded and marks it shown; otherwise it starts a poller that retries.
	  */
	 public void display_quangcao(){
		 if(flag_tai_quangcao==1){
 			adInterstitial.show();
 			flag_quangcao=1;
 		}else{
 			check_quangcao();
 		}
	    }
	 
    /**
     * Each call starts a new polling thread.
     */
    private void check_quangcao(){
	    	new Thread(new Runnable() {
				
				@Override
				public void run() {
					// A background thread checks once a second and posts the check to the main
					// thread. The loop ends when the ad has been shown or the screen is left.
					while(flag_quangcao==0 && !isFinishing()){
					try{
						Thread.sleep(1000);
							check_hien_quangcao.post(new Runnable() {
							
							@Override
							public void run() {
								// Checked again on the main thread, because the flag may change
								// between the post and this run.
								if(flag_tai_quangcao==1){
									display_quangcao();
								}
							}
						});
						
					}catch(Exception e){
						
					}
				}
				}
			}).start();
	    }
	    
	 /**
	  * Marks the interstitial as ready for display_quangcao and the poller.
	  */
	 class StartAdFullscreenListener extends AdListener{
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
				if(adInterstitial!=null && adInterstitial.isLoaded()){
					flag_tai_quangcao=1;
				}
				
			}
		}
	 /**
	  * Puts the banner into admodLayout once it loads; after a failed load it detaches the banner
	  * and requests a new one at once.
	  */
	 private void initAd() {
		
			
			layout_ad = (LinearLayout)findViewById(R.id.admodLayout);
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AD_UNIT_ID_BANNER);
			adView.loadAd(new AdRequest.Builder().build());
			adView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// A view can have only one parent, so the adView is detached from any earlier
					// parent first.
					ViewGroup parent =(ViewGroup)adView.getParent();
					if (parent != null) {
						parent.removeAllViews();
					}
					layout_ad.addView(adView);
				}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				ViewGroup parent = (ViewGroup) adView.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
				adView.loadAd(new AdRequest.Builder().build());
			}
			});
		
		
	}
		/** ham kiem tra file co ton tai khong?*/
	public Boolean checkFile(String file){
		File f = new File(file);
		if(f.exists()){
			return true;
		}
		return false;
	}
	
	/**
	 * Downloads the given URL into filename, unless that file already exists, and reports percent
	 * progress in the loading text.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			String str=new String();
			String urlRes=f_url[0];
			File filenew = new File(filename);
			// If the file already exists, nothing is fetched and the non-null empty result still
			// triggers the finished toast.
			if(!filenew.exists() && urlRes!=null && urlRes!=""){
				InputStream input = null;
				OutputStream output = null;
				try {
					URL url = new URL(urlRes);
					System.out.println(url.toString());
					URLConnection conection = url.openConnection();
					conection.connect();
					// this will be useful so that you can show a tipical 0-100% progress bar
					int lenghtOfFile = conection.getContentLength();
					
					// download the file, from this same connection
					input = new BufferedInputStream(conection.getInputStream(), 8192);
					File dir = new File(base_filename);
					// Creates the listen folder, and any missing parents, before the file is
					// written.
					dir.mkdirs();
					System.out.println(dir.toString());
					// Output stream
					output = new FileOutputStream(filename);
					System.out.println(filename);
					byte data[] = new byte[1024];
					
					long total = 0;
					while ((count = input.read(data)) != -1) {
						total += count;
						// publishing the progress, only when the length is known
						if (lenghtOfFile > 0) {
							// For example, 512,000 bytes of 2,048,000 gives 25; no progress is
							// published when the server gives no length.
							publishProgress(""+(int)((total*100)/lenghtOfFile));
						}
						output.write(data, 0, count);
					}
					
					// flushing output
					output.flush();
					
					// closing streams
					output.close();
					input.close();
					
					return str;
					
				} catch (Exception e) {
					Log.d("loi roi ffffffffffffffffffffffffffff", "loi chi roi");
					Log.e("Error: ", e.getMessage());
					// A partial file is removed, so checkFile will not later treat it as complete.
					// null tells onPostExecute it failed.
					try {
						if (output != null) output.close();
						if (input != null) input.close();
					} catch (IOException ignored) {
					}
					File deleteFile = new File(filename);
					deleteFile.delete();
					return null;
				}
			}
			return str;
		}
		/** * Updating progress bar **/
		@Override
		protected void onProgressUpdate(String... progress) {
			
			loading.setText("Downloading " + progress[0] + "%");
		}
		
		@Override
		protected void onPostExecute(String str) {
			// The loading text is hidden in both cases; the toast appears only on success.
			loading.setVisibility(View.GONE);
			if (str != null)
				Toast.makeText(QuestionActivityMod.this, "Finished Download", Toast.LENGTH_LONG).show();
		}
	}
	
}
