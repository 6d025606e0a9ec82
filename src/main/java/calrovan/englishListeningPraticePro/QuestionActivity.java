/*
 * Shows one listening exercise. It loads a content row from the local database by a position held
 * in the application-wide Global object, renders its dialog, vocabulary and a quiz built at
 * runtime from JSON, and streams its audio through one MediaPlayer. onCreate wires the buttons to
 * onClick and starts asynchronous preparation through ini, and onPrepared then starts playback and
 * the once-a-second progress loop. Next and previous change the shared position and restart the
 * activity through reloadPage, setting the nextOrPrev flag so that onCreate keeps that position
 * instead of the intent's "id". Back and home clear the flag and reset the position to "0".
 */
package calrovan.englishListeningPraticePro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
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

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import calrovan.englishpratice.model.Content;
import calrovan.englishpratice.model.DatabaseHandler;

public class QuestionActivity extends Activity implements OnClickListener ,OnTouchListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnBufferingUpdateListener, OnPreparedListener {
	
    Button show_question;
    Button show_dialog;
    Button show_vocabulary;

    LinearLayout mLinearLayout;
    TextView dialog;
    TextView voca;
    LinearLayout voca_layout;

   	ImageButton btn_play;
   	ImageButton btn_next;
   	ImageButton btn_prev;
   	ImageButton btn_repeat;
   	
   	TextView longAudio;
   	TextView longCurrentAudio;

    /**
     * Tracks whether the result TextView has been added, so the check button adds it only once; a
     * view that already has a parent cannot be added again.
     */
    Boolean display = false;
    /**
     * Set by a click on any radio button; the check button refuses to score until at least one
     * option has been chosen.
     */
    Boolean status_radio = false;
    /**
     * These three flags mirror the visibility of the quiz, dialog and vocabulary areas, which all
     * start hidden, so each one starts false.
     */
    Boolean isShowQuestion = false;
    Boolean isShowDialog   = false;
    Boolean isShowVoca     = false;
    
    /**
     * One slot per quiz question holding the chosen option number as text; a question never
     * clicked keeps null.
     */
    String[] answer;
	private SeekBar seekBarProgress;
	private MediaPlayer mediaPlayer;
	/**
	 * Stays 0 until onPrepared reads the duration; the play button uses 0 to tell that the audio
	 * is still buffering.
	 */
	private int mediaFileLengthInMilliseconds; 
	private final Handler handler = new Handler();
	/**
	 * onPrepared starts playback only while this is true; stopAudio clears it so that a
	 * preparation finishing after leaving the screen does not start sound.
	 */
	private Boolean  isruning = true;
	/**
	 * Looping state toggled by the repeat button.
	 */
	private Boolean  status = false;
	private Boolean  connect;
	/**
	 * Lowest and highest row positions for the current type, kept as strings and parsed on every
	 * next or previous click.
	 */
	private String   min;
	private String   max;
	private Global global;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_list);

        // get global variable
        global        = (Global)getApplicationContext();
     
        Intent intent = getIntent();
        // Row position to show when the activity is opened fresh; "type" selects the range used
        // for min and max.
        String position = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        ArrayList<Content> list = new ArrayList<Content>();
        ArrayList<Content> list_min_max = new ArrayList<Content>();

        // Create DB
        DatabaseHandler dbHandler = new DatabaseHandler(this);
        
     // Using remote audio
        mediaPlayer = new MediaPlayer();
		// Buffering and completion listeners are registered once here, while the prepared listener
		// is set in ini before each prepareAsync.
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
       	// This is checked once here, and it decides whether next, prev, back and home call
       	// stopAudio.
       	connect =this.isNetworkConnected();
       	
        // wire up the IDs from activity layout with the variables for the control
        this.mLinearLayout  = (LinearLayout)findViewById(R.id.boder);
        this.show_question  = (Button)findViewById(R.id.show_question);
        this.show_dialog    = (Button)findViewById(R.id.show_dialog);
        this.show_vocabulary= (Button)findViewById(R.id.show_voca);
        this.dialog         = (TextView)findViewById(R.id.dialog);
        this.voca           = (TextView)findViewById(R.id.voca);
        this.voca_layout    = (LinearLayout)findViewById(R.id.voca_layout);
        
        this.btn_play    = (ImageButton)findViewById(R.id.btn_play);
        this.btn_next    = (ImageButton)findViewById(R.id.btn_next);
        this.btn_prev    = (ImageButton)findViewById(R.id.btn_prev);
        this.btn_repeat  = (ImageButton)findViewById(R.id.btn_repeat);
        
		this.longAudio        = (TextView)findViewById(R.id.longAudio);
		this.longCurrentAudio = (TextView)findViewById(R.id.longCurrentAudio);
        
		// wire up the control and the function adding event click to the control object
        this.show_question.setOnClickListener(this);
        this.show_dialog.setOnClickListener(this);
        this.show_vocabulary.setOnClickListener(this);
        this.btn_play.setOnClickListener(this);
        this.btn_next.setOnClickListener(this);
        this.btn_prev.setOnClickListener(this);
        this.btn_repeat.setOnClickListener(this);
        
        // Set defaule not display when start application.
        this.mLinearLayout.setVisibility(View.GONE);
        // Everything starts hidden, which matches the false initial values of the three show
        // flags.
        this.dialog.setVisibility(View.GONE);
        this.voca_layout.setVisibility(View.GONE);
        this.voca.setVisibility(View.GONE);

        // Set seekbar
        this.seekBarProgress = (SeekBar)findViewById(R.id.seekBar1);  
        // A maximum of 100 makes the progress a percentage, which matches the buffering percent
        // and the math in primarySeekBarProgressUpdater and onTouch.
        this.seekBarProgress.setMax(100); // Set the maximum range of the progress
        this.seekBarProgress.setOnTouchListener(this); 

        // Check DB
        // Create the database
        try {  
       	// A failure to create the database becomes an Error, which stops the activity instead of
       	// continuing without data.
       	dbHandler.createDataBase();  
         } catch (IOException e) {  
       	throw new Error("Unable to create database");  
         }
         
         // open the database  
         try {  
       	dbHandler.openDataBase();  
         }catch(SQLException sqle){  
         	throw sqle;  
         }
         
         
        // keep the stored position when navigating with next/prev
        if(global.get_nextOrPrev() && !"0".equals(global.get_position())){
        	
        }else{
        	// Used when the screen is opened from the list or after back/home reset the position
        	// to "0", so the intent's id takes over.
        	global.set_position(position); 
        }

        //Get data from DB when back activity
        list = dbHandler.getContent(global.get_position());
        // min and max are read from the first row of this result and bound next and previous.
        list_min_max = dbHandler.getMinMaxRow(type);
        dbHandler.close();
       	int k;
       	// Only the first row is used, so the stored position must match at least one row, because
       	// get(0) on an empty list throws.
       	String quiz = list.get(0).getquestion();
 	    String ans    = list.get(0).getanswer();
 		String dialog = list.get(0).getDialog();
 		String audio  = list.get(0).getUrl();
 		String vocab  = list.get(0).getVoca();
 		this.voca.setText(Html.fromHtml(vocab));
 		// A vocabulary string of exactly one character counts as no vocabulary, and the vocabulary
 		// area is hidden.
 		if(vocab.length() == 1){
 			this.voca_layout.setVisibility(View.GONE);
 		}else{
 			this.voca_layout.setVisibility(View.VISIBLE);
 		}
 		
         min = list_min_max.get(0).getMinValueRow();
         max = list_min_max.get(0).getMaxValueRow();
        // data get from DB for display
        this.dialog.setText(Html.fromHtml(dialog));
        
			try {
				// ini catches its own exceptions, so these handlers are not reached from it; the
				// last one is for a stored address that does not decode.
				ini(MyCipher.decodeFile(audio));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
        try {
        	// The quiz JSON has keys "data0", "data1", and so on; each holds a "quiz" text and an
        	// "ans" string that is itself JSON with option keys "1", "2", and so on. The answers
        	// array gets one slot per top-level key.
        	JSONObject json_quiz = new JSONObject(quiz);
           	answer = new String[json_quiz.length()];
           	for(k = 0; k< json_quiz.length(); k++){
                // Copied into a per-iteration variable so the anonymous listener below can capture
                // the question index.
                int count_k = k;
                TextView tv = new TextView(this);
                tv.setText(Html.fromHtml(json_quiz.getJSONObject("data"+String.valueOf(k)).getString("quiz")));
                tv.setTextColor(Color.RED);
                tv.setTextSize(17);
                this.mLinearLayout.addView(tv);
                // Options are stored from index 1, leaving index 0 unused, so up to nine options
                // fit in this array.
                final RadioButton[] rb = new RadioButton[10]; 
                RadioGroup rg = new RadioGroup(this);
                rg.setOrientation(LinearLayout.VERTICAL);
                rg.setId(k);
                
                JSONObject json_ans = new JSONObject(json_quiz.getJSONObject("data"+String.valueOf(k)).getString("ans"));
                	for(int i=1; i<=json_ans.length(); i++){
                		int count_i = i;
                		// Each radio id joins the question index and option number as text, for
                		// example question 2 option 3 gives "23" and id 23, while question 0
                		// option 3 gives "03" and id 3.
                		String value = String.valueOf(k)+String.valueOf(i);
                		rb[i] = new RadioButton(this);
                		rg.addView(rb[i]); //the RadioButtons are added to the radioGroup instead of the layout
                		rb[i].setText(json_ans.getString(String.valueOf(i)));
                		rb[i].setId(Integer.parseInt(value));
                		rb[i].setTextColor(Color.BLACK);
                		rb[i].setTextSize(15);
                   
                		rb[i].setOnClickListener(new OnClickListener() {
                			String value;
                			@Override
                			public void onClick(View arg0) { 
                				status_radio = true;
                				Log.d("gia tri tai radio button", String.valueOf(rb[count_i].getId()));
                				// ids of the first question have one digit, pad them so the answer is the part after the question index
                				if(rb[count_i].getId() < 10){
                					value = "0"+String.valueOf(rb[count_i].getId());
                				}else{
                					value = String.valueOf(rb[count_i].getId());
                				}
                				// Removes the question-index prefix to recover the option number,
                				// for example id 123 for question 12 gives "123", and dropping the
                				// two characters of "12" leaves "3"; id 3 for question 0 is padded
                				// to "03", and dropping "0" leaves "3".
                				answer[count_k] = value.substring(String.valueOf(count_k).length(),value.length());
                			}
                		});
                	}
                mLinearLayout.addView(rg);
            }
               	
            /**************** Create Button ************************/
            Button btn = new Button(this);
        	// The weight of 17 is set with the params, and the width is then forced to 300 pixels
        	// through the same params object.
        	btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17));
            btn.setBackgroundResource(R.drawable.show_check_answer);
            btn.getLayoutParams().width = 300;
            mLinearLayout.addView(btn);
            
            /**************** Create Result ************************/
            final TextView result = new TextView(this);
            btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// One click anywhere is enough to pass this check, so unanswered questions
					// still hold null and count as wrong, because equals(null) is false.
					if(status_radio){
						JSONObject json_ans;
						try {
							// The answer key JSON holds the correct option number for each
							// question under "ans0", "ans1", and so on.
							json_ans = new JSONObject(ans);
							 int success = 0;
	   		            	for(int i = 0; i<answer.length; i++){
	   		            		String value = answer[i];
	   		            		String correct = json_ans.get("ans"+i).toString();
	   		            		// Rebuilds the radio id of the correct option the same way it was
	   		            		// built, for example question 1 with correct "2" gives 12, while
	   		            		// question 0 uses the option number alone; that option is then
	   		            		// highlighted red.
	   		            		int result_id = i<1? Integer.parseInt(correct): Integer.parseInt(i+correct);
	   		            		mLinearLayout.findViewById(result_id).setBackgroundColor(Color.RED);
	   		            		if(correct.equals(value))
	   		            			success++;
	   		            	}

	   		            	// Print result on the the applycation
	   		                if(!display){
	   		                    mLinearLayout.addView(result);
	   		                    display = true;
	   		                }
	   	                	AlertDialog.Builder alert = new AlertDialog.Builder(QuestionActivity.this);
	   	                	// The score is shown as correct count over the number of questions,
	   	                	// for example "3 / 5".
	   	                	alert.setMessage("Result your answer: "+ success +" / "+answer.length);
	   	                	alert.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						Toast.makeText(getApplicationContext(), "Please chose answer before click button check", Toast.LENGTH_LONG).show();
					}
				}
			});
        } catch (JSONException e1) {
        	e1.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list, menu);
        return true;
    }


	@Override
    public void onClick(View view) {
        // Each of the three buttons flips its flag and shows or hides its own area.
        if(view.getId() == R.id.show_question) {
        	if(!isShowQuestion){
	        	isShowQuestion = true;
	        	this.mLinearLayout.setVisibility(View.VISIBLE);
        	}else{
        		isShowQuestion = false;
        		this.mLinearLayout.setVisibility(View.GONE);
        	}
        }else if(view.getId() == R.id.show_dialog) {
        	if(!isShowDialog){
	        	isShowDialog = true;
	        	this.dialog.setVisibility(View.VISIBLE);
        	}else{
        		isShowDialog = false;
        		this.dialog.setVisibility(View.GONE);
        	}
        }else if(view.getId() == R.id.show_voca) {
        	if(!isShowVoca){
	        	isShowVoca = true;
	        	this.voca.setVisibility(View.VISIBLE);
        	}else{
        		isShowVoca = false;
        		this.voca.setVisibility(View.GONE);
        	}
         }else if(view.getId() == R.id.btn_play) {
        	 	if(!mediaPlayer.isPlaying()){
        	 		// Still buffering: onPrepared sets the length and starts the audio.
        	 		if(mediaFileLengthInMilliseconds == 0) return;
         			mediaPlayer.start();
         			// Each icon swap also reapplies a fixed 100 by 100 size and 50-pixel side
         			// margins; onPrepared and onCompletion use the same values.
         			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.btn_play.getLayoutParams();
                    p.width = 100;
                    p.height = 100;
                    p.leftMargin = 50;
                    p.rightMargin = 50;
         			this.btn_play.setBackgroundResource(R.drawable.pause);
                    this.btn_play.setLayoutParams(p);
                    // The progress loop stops rescheduling itself whenever audio is not playing,
                    // so it must be restarted on resume.
                    primarySeekBarProgressUpdater();
        	 	}else{
        	 		mediaPlayer.pause();
         			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.btn_play.getLayoutParams();
                    p.width = 100;
                    p.height = 100;
                    p.leftMargin = 50;
                    p.rightMargin = 50;
         			this.btn_play.setBackgroundResource(R.drawable.play);
                    this.btn_play.setLayoutParams(p);
        	 	}
         }else if(view.getId() == R.id.btn_next) {
        	 // Setting this flag makes the reloaded onCreate keep the stored position rather than
        	 // the intent's id.
        	 global.set_nextOrPrev(true);
        	 if(connect){
        		 // At the last row the position stays the same, but the screen still reloads.
        		 if(Integer.parseInt(global.get_position()) < Integer.parseInt(max) ){
        			 global.set_position(String.valueOf(Integer.parseInt(global.get_position()) + 1));
        		 }
        		 // stopAudio may itself call finish; reloadPage then finishes and relaunches with
        		 // the same intent.
        		 this.stopAudio();
        		 this.reloadPage();
     			 Log.d("gia tri cua bien global",global.get_position() + max);
        	 }else{
        		 if(Integer.parseInt(global.get_position()) < Integer.parseInt(max) ){
           			 global.set_position(String.valueOf(Integer.parseInt(global.get_position())  +1));
           		 }
        		 this.reloadPage();
        	 }
         }else if(view.getId() == R.id.btn_prev) {
        	 global.set_nextOrPrev(true);
        	 if(connect){
        		 // At the first row the position stays at min, and the screen is still reloaded.
        		 if(Integer.parseInt(global.get_position()) > Integer.parseInt(min)){
        			 global.set_position(String.valueOf(Integer.parseInt(global.get_position()) - 1));
        		 }
        		 this.stopAudio();
        		 this.reloadPage();
        	 }else{
        		 if(Integer.parseInt(global.get_position()) > Integer.parseInt(min)){
           			 global.set_position(String.valueOf(Integer.parseInt(global.get_position()) - 1));
           		 }
        		 this.reloadPage();
        	 }
         }else if(view.getId() == R.id.btn_repeat) {

        	// The repeat button flips looping on the player and swaps between the normal and
        	// pressed icons, using an 80 by 80 size.
        	if(status){
        		status = false;
            	mediaPlayer.setLooping(false);
     			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.btn_repeat.getLayoutParams();
                p.width = 80;
                p.height = 80;
                p.leftMargin = 50;
                p.rightMargin = 50;
     			this.btn_repeat.setBackgroundResource(R.drawable.repeat);
                this.btn_repeat.setLayoutParams(p);
        	}else{
        		status = true;
            	mediaPlayer.setLooping(true);
     			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.btn_repeat.getLayoutParams();
                p.width = 80;
                p.height = 80;
                p.leftMargin = 50;
                p.rightMargin = 50;
     			this.btn_repeat.setBackgroundResource(R.drawable.repeat_press);
                this.btn_repeat.setLayoutParams(p);
        	}
         }
    }
	
	  /**
	   * reset returns the player to its idle state so a data source can be set, and prepareAsync
	   * returns at once; onPrepared runs later when enough has buffered.
	   */
	  public void ini(String url) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
	   	   try {
	   		   Toast.makeText(QuestionActivity.this, "Please wait. Buffering...", Toast.LENGTH_SHORT).show();
	   		   mediaPlayer.reset();
		   	   mediaPlayer.setDataSource(url);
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
		 * Method which updates the SeekBar primary progress by current song playing position
		 */
		private void primarySeekBarProgressUpdater() {
			// The float cast avoids integer division, for example 45,000 ms into 180,000 gives
			// 0.25 and progress 25. The time label is refreshed on each tick.
			seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length
			setProgressText("current");
			if (mediaPlayer.isPlaying()) {
				Runnable notification = new Runnable() {  
				public void run() {  
				 primarySeekBarProgressUpdater();  
				   }  
				};  
				// Reposts itself every second only while playing; onDestroy removes any pending
				// post.
				handler.postDelayed(notification,1000);  
			} 
		}
		
		@Override  
		public boolean onTouch(View view, MotionEvent event) {  
			/** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/  
			if(view.getId() == R.id.seekBar1){  
				if(mediaPlayer.isPlaying()){  
					SeekBar sb = (SeekBar)view;  
					// Maps progress back to milliseconds, dividing first, for example 180,000 /
					// 100 = 1800 times 25 gives 45,000. Seeking happens only while audio is
					// playing.
					int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();  
					mediaPlayer.seekTo(playPositionInMillisecconds);  
				}  
			} 
			// Returning false lets the SeekBar handle the touch itself, so the thumb still moves.
			return false; 
		}
		
		// When the audio is buffering
		@Override
		public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		 // The buffered percent fills the secondary bar on the same 0–100 scale.
		 this.seekBarProgress.setSecondaryProgress(percent);
		}

		// When MediaPlayer is ready
		@Override
		public void onPrepared(MediaPlayer arg0) {
			if(isruning){
				arg0.start();  
				setProgressText("duration");
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.btn_play.getLayoutParams();
			    p.width = 100;
			    p.height = 100;
			    p.leftMargin = 50;
			    p.rightMargin = 50;
				this.btn_play.setBackgroundResource(R.drawable.pause);
			    this.btn_play.setLayoutParams(p);
				// The length is stored after start; until this line the play button treats the
				// audio as still buffering.
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL  
				primarySeekBarProgressUpdater();	
			}
		}
		
		// MediaPlayer onCompletion event handler. Method which calls then song playing is complete
		@Override
		public void onCompletion(MediaPlayer arg0) {
			// Restores the play icon; isPlaying is now false, so the progress loop stops at its
			// next tick.
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.btn_play.getLayoutParams();
		    p.width = 100;
		    p.height = 100;
		    p.leftMargin = 50;
		    p.rightMargin = 50;
			this.btn_play.setBackgroundResource(R.drawable.play);
		    this.btn_play.setLayoutParams(p);
		}
		
		public void stopAudio(){
			// While playing it only pauses, leaving the caller to reload or go back. Otherwise it
			// pauses and finishes the activity, and if pause throws because the player was never
			// started, the catch also finishes.
			isruning = false;   // stop audio
			try{
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}else{
					 mediaPlayer.pause();
					 finish();
				}
			}catch(Exception excep){
				// Not started yet (still buffering): nothing plays, so the screen is closed.
				finish();
			}
		}

		/**
		 * Releases the player, which stops any audio still playing once the screen is left, and
		 * ends the progress updates.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Removing every pending callback keeps the progress loop from touching the player
			// after it is released.
			handler.removeCallbacksAndMessages(null);
			mediaPlayer.release();
		}
		
		// check connect to internet
		private boolean isNetworkConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Reports true whenever any active network exists, without checking whether it is actually
        // connected.
        return (connMgr.getActiveNetworkInfo() == null) ? false : true;
    	}
		
		
		protected void reloadPage(){
			// The same intent is reused so its "id" and "type" extras survive; "type" is needed
			// again for min and max. The zero transitions and the no-animation flag make the
			// restart look instant.
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();

			overridePendingTransition(0, 0);
			startActivity(intent);
		}
		
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Clearing the flag and resetting the position to "0" makes the next opening use
				// the intent's id again.
				global.set_nextOrPrev(false);
				global.set_position("0");
				if(connect){
					stopAudio();
				}
				onBackPressed(); 
		    }
			// After onBackPressed the key is still passed to the superclass.
			return super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
		        case android.R.id.home:
		        	// The home button does the same reset as the back key.
		        	global.set_nextOrPrev(false);
					global.set_position("0");
					if(connect){
						stopAudio();
					}
					onBackPressed(); 
		            return true;
		        default:
		            return super.onOptionsItemSelected(item);
		    }
		}
		
		// set text current Audio and duration Audio
		protected void setProgressText(String type) {
			
			String current_Second="";
			String duration_Second="";
			String durMinute="";
			String durHour="";
			String curMinute="";
			String curHour="";
			// Splits milliseconds into minutes and seconds within the hour, for example 185,000 ms
			// gives minutes 185,000 / 60,000 = 3 and seconds 5,000 / 1,000 = 5, shown as "03:05".
			// Hours are computed but not displayed, so 3,700,000 ms shows "01:40".
			int duration = mediaPlayer.getDuration();
			int current = mediaPlayer.getCurrentPosition();
			durHour = String.valueOf(duration / 3600000);
	        curHour = String.valueOf(current / 3600000);
	        
	        int rmdr = duration % 3600000;
	        durMinute = String.valueOf(rmdr / 60000);
	        
	        int rmdrr = current % 3600000;
	        curMinute = String.valueOf(rmdrr / 60000);
	        
	        int rsec = duration % 60000;
	        current_Second = String.valueOf(current % 60000 / 1000); 
	        duration_Second = String.valueOf(rsec / 1000);
	        
	        if(duration_Second.length()<2){
	        	duration_Second = ("0").concat(duration_Second);
	        }
	        if(current_Second.length()<2){
	        	current_Second = ("0").concat(current_Second);
	        }
	        
	        if(durMinute.length()<2){
	        	durMinute = ("0").concat(durMinute);
	        }
	        
	        if(curMinute.length()<2){
	        	curMinute = ("0").concat(curMinute);
	        }
			
	        // "duration" writes the total length label and "current" the elapsed label; any other
	        // value changes nothing.
	        switch (type) {
	        case "duration":
	        	longAudio.setText(""+ durMinute +":"+ duration_Second);
		          break;
	        case "current":
	        	longCurrentAudio.setText(""+ curMinute +":"+  current_Second);
		        break;
			}
		}
}
