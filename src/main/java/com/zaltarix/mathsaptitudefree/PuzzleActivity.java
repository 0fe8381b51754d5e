/*
 * Runs one timed puzzle round. onCreate reads the current level's time limit and question count
 * from Database, then posts form fields to the question service and turns the returned JSON into
 * Question objects. Each tap on an option or skip row records a choice in answerList and advances
 * question_index, and showQuestions then either displays the next question or calls getResult. A
 * handler runnable re-posts itself to redraw the countdown and also calls getResult once elapsed
 * time reaches maxTime. getResult scores the answers, saves the score and passes counts plus a
 * per-question code string to ResultActivity, waiting for the ad dialog to be dismissed when one
 * exists.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zaltarix.mathsaptitudefree.backend.Database;
import com.zaltarix.mathsaptitudefree.backend.Level;
import com.zaltarix.mathsaptitudefree.backend.Question;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.LinkedList;
import java.util.List;

public class PuzzleActivity extends Activity{

	Database db;
	
	private AdView adView;
  
	/**
	 * Filled only in the network callback. Its size, not the level's question count, bounds how
	 * many questions are shown and scored.
	 */
	private List<Question> questions = new LinkedList<Question>();
	
	private int question_index = 0;
	
	private View optionLayout1,optionLayout2,optionLayout3,optionLayout4,skipLayout;
	
	private TextView time;
	private TextView question;
	private TextView option1;
	private TextView option2;
	private TextView option3;
	private TextView option4;
	private TextView skipText;
	private ImageView skip;
	private TextView timeText;
	
	private Dialog aptitudeAdDialog;
	private DialogBannerAd dialogBannerAd;
	
	/**
	 * One slot per question of the level holds the chosen option number 1 to 4, or 0 for a skip.
	 * Slots never reached keep Java's default 0 and so are scored as skipped when time runs out.
	 */
	private int answerList[];
	
	private long startTime = 0L;
    private boolean is_timer_used = false;
    /**
     * Starts true so the timeout check cannot fire before questions arrive. The load callback and
     * onResume clear it, and onPause sets it.
     */
    private boolean timer_paused = true;
    private long saved_timer = 0L;

	private Handler customHandler = new Handler();
	int correctAnswers = 0;

	long timeInMilliseconds = 0L;
    /**
     * Milliseconds from earlier run segments, added up in onPause. The current segment is measured
     * from startTime.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    long maxTime = 0L;
    int totalQuestions = 0;
	int wrongAnswers = 0;
    int skippedQuestions = 0;
    
    String answers = "";
    /**
     * Gates the runnable. It stays false until questions load and is set false again in getResult
     * or on load failure, which stops both the display and the timeout check.
     */
    boolean isLoaded = false;
    
    private Runnable updateTimerThread = new Runnable() {

		public void run() {
        	if(isLoaded) {
        		// Total elapsed time is the banked time plus the current segment, and remaining
        		// seconds are maxTime minus whole elapsed seconds. Example: maxTime 300 and
        		// updatedTime 75500 leave 225 seconds, shown as 3:45.
        		timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
	            updatedTime = timeSwapBuff + timeInMilliseconds;
	            long secs =  maxTime - (int) (updatedTime / 1000);
	            long mins = secs / 60;
	            secs = secs % 60;
	            // Once both parts reach zero the text is no longer updated, so the last positive
	            // value stays on screen.
	            if(mins>0 || secs>0)
	            time.setText(""+ mins + ":"
	                    + String.format("%02d", secs));
        	}
        	// The timeout fires only while loaded and not paused, comparing whole elapsed seconds
        	// with maxTime. getResult clears isLoaded, so this branch does not repeat on later
        	// runs.
        	if(isLoaded && (updatedTime / 1000) >= maxTime && timer_paused != true) {
        		getResult();
        	}
            // The runnable re-posts itself with no delay, so it keeps running on the main thread
            // until onDestroy removes it.
            customHandler.postDelayed(this, 0);
        }

    };
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        
        // Builds the dialog that getResult shows before opening the results screen.
        if(dialogBannerAd==null){
			dialogBannerAd = new DialogBannerAd(this);
			aptitudeAdDialog = dialogBannerAd.makeSimpleDialog();
		}
        
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/majallab.ttf");
        Typeface.createFromAsset(getAssets(),"fonts/majalla.ttf");
        
		optionLayout1 = findViewById(R.id.option_layout_1);
		optionLayout2 = findViewById(R.id.option_layout_2);
		optionLayout3 = findViewById(R.id.option_layout_3);
		optionLayout4 = findViewById(R.id.option_layout_4);
		skipLayout = findViewById(R.id.skipLayout);
		
		timeText = (TextView) findViewById(R.id.timetext);

		time = (TextView) findViewById(R.id.time);
		question = (TextView) findViewById(R.id.question);
		option1 = (TextView) findViewById(R.id.option_1);
		option2 = (TextView) findViewById(R.id.option_2);
		option3 = (TextView) findViewById(R.id.option_3);
		option4 = (TextView) findViewById(R.id.option_4);
		skip = (ImageView) findViewById(R.id.skip);
		skipText = (TextView) findViewById(R.id.skiptext);

		timeText.setTypeface(custom_font);
		time.setTypeface(custom_font);
		question.setTypeface(custom_font);
		option1.setTypeface(custom_font);
		option2.setTypeface(custom_font);
		option3.setTypeface(custom_font);
		option4.setTypeface(custom_font);
		skipText.setTypeface(custom_font);	
	
        // The progress dialog stays up until the question request completes. The callback
        // dismisses it on both success and failure.
        final ProgressDialog dialog = ProgressDialog.show(PuzzleActivity.this,"Loading","Please wait...",true);
          
        db = new Database(this);
        int currentLevel = db.getCurrentLevel();
        Level levelObj = db.getLevel(currentLevel);
        // The runnable compares this with elapsed whole seconds, so the level time is treated as
        // seconds.
        maxTime = levelObj.getTime();

        Log.e("Max Time","Max Time"+String.valueOf(maxTime));
        
        String sNoQuestions = String.valueOf(levelObj.getNoQuestions());
        // The level's question count sizes answerList, and that length also caps how many
        // questions are kept from the response.
        answerList = new int[levelObj.getNoQuestions()];
        
        Log.e("Current Level: ",String.valueOf(currentLevel));
        Log.e("Level Obj",levelObj.toString());
        Log.e("No of Questions",sNoQuestions);
		
        Ion.with(getApplicationContext()).load("http://app-backend.example/2013/question_bank/controller/question.php")
         .setBodyParameter("action", "getQuestionsForWeb")
         .setBodyParameter("no_questions", sNoQuestions)
         .setBodyParameter("categories", "'maths_puzzle'").asJsonArray().setCallback(new FutureCallback<JsonArray>() {
         @Override
         public void onCompleted(Exception e, JsonArray result) {
             dialog.dismiss();
             if (e == null){
            	 // The clock starts here rather than in onCreate, so loading time is not counted.
            	 // startTime marks the start of the first run segment.
            	 timer_paused = false;
        		 startTime = SystemClock.uptimeMillis();

            	 Log.e("Store List",result.toString());
            	 int i = 0;
            	 for(JsonElement jsonElement : result){
            		 // Stops once as many questions as the level allows have been kept, so extra
            		 // entries in the response are ignored.
            		 if(questions.size() >= answerList.length) {
            			 break;
            		 }
            		 String question = jsonElement.getAsJsonObject().get("question").getAsString();
            		 List<String> options = new LinkedList<String>();
            		 JsonArray jsonOptions = jsonElement.getAsJsonObject().get("options").getAsJsonArray();
            		 for(JsonElement jsonOption : jsonOptions) {
            			 options.add(jsonOption.getAsString());
            		 }
            		 // Entries with fewer than four options are dropped because showQuestions
            		 // reads options 0 to 3 unconditionally. A dropped entry does not count toward
            		 // the cap.
            		 if(options.size() < 4) {
            			 continue;
            		 }
            		 int answer = jsonElement.getAsJsonObject().get("answer").getAsInt();
            		 String category = jsonElement.getAsJsonObject().get("category").getAsString();
            		 questions.add(new Question(i,question,options,answer,category));
            		 Log.e("Option 1", options.get(0));
            	 }
            	 isLoaded = true;
                 // With an empty or fully filtered response, showQuestions goes straight to
                 // getResult and the round scores zero questions.
                 showQuestions();
                 
             }
             else {
             	 Log.e("Store List Exception",e.toString());
             	 // On a request failure the screen closes and the network error screen opens
             	 // instead.
             	 finish();
             	Intent i = new Intent();
             	i.setClassName(PuzzleActivity.this, "com.zaltarix.mathsaptitudefree.NetworkErrorActivity");
 				startActivity(i);
 				isLoaded = false;
             }
         }
        });
    
        optionLayout1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
  
            	// Each option row stores its option number at the current index before advancing:
            	// 1 to 4 here, matching the A to D labels. getResult compares that number with
            	// Question.getAnswer.
            	answerList[question_index] = 1;            	
            	question_index++;
            	showQuestions();
            }
        });
        
        optionLayout2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
  
            	answerList[question_index] = 2;            	
            	question_index++;
            	showQuestions();
            }
        });
        
        optionLayout3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
  
            	answerList[question_index] = 3;            	
            	question_index++;
            	showQuestions();
            }
        });
        
        optionLayout4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
  
            	answerList[question_index] = 4;            	
            	question_index++;
            	showQuestions();
            }
        });
        
        skipLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
  
            	// A skip stores 0, which getResult counts as skipped unless the question's stored
            	// answer is itself 0.
            	answerList[question_index] = 0;          	
            	question_index++;
            	showQuestions();
            }
        });
        
        // The runnable starts at once but shows and checks nothing until isLoaded is set.
        customHandler.postDelayed(updateTimerThread, 0);

	}
	
	private void showQuestions() {
    	// Displays the question at question_index with its first four options labelled A to D.
    	// Once the index passes the last question, or the list is empty, it scores the round.
    	if(questions.size()>0 && question_index < questions.size()){
			question.setText("Q" + (question_index + 1) + ": "
					+ questions.get(question_index).getQuestion());
			option1.setText("A. "
					+ questions.get(question_index).getOptions()
							.get(0));
			option2.setText("B. "
					+ questions.get(question_index).getOptions()
							.get(1));
			option3.setText("C. "
					+ questions.get(question_index).getOptions()
							.get(2));
			option4.setText("D. "
					+ questions.get(question_index).getOptions()
							.get(3));
		}
    	else {
    		getResult();
    	}
    }
	
	
	private void getResult() {
		// keep the timer from reporting the result again on every tick
		isLoaded = false;
		
		totalQuestions = questions.size();
		correctAnswers = 0;
		wrongAnswers = 0;
		
		// Walks only the loaded questions and gives each a one-character code: 1 correct, 2
		// skipped, 0 wrong. The correct check comes first. Example: choices {2,0,3} against
		// answers {2,4,1} give "120", with 1 correct, 1 skipped and 1 wrong.
		for(int i=0;i<questions.size();i++) {
			
			if(answerList[i]==questions.get(i).getAnswer()) {
				correctAnswers++;
				answers = answers.concat("1");
			}
			else if(answerList[i]==0) {
				skippedQuestions++;
				answers = answers.concat("2");
			}
			else {
				wrongAnswers++;
				answers = answers.concat("0");
			}
			
		}
		
		Log.e("Answers", "Answers: "+answers);
		Log.e("Result", "Total Questions: "+totalQuestions+" Correct Answers: "+correctAnswers+" Wrong Answers: "+wrongAnswers);
		// The score is four per correct answer minus one per wrong answer, and skips cost nothing.
		// So 6 correct, 2 wrong and 2 skipped give 22.
		db.addCompletedGame(true, correctAnswers*4 - wrongAnswers);
		// When the ad dialog exists, the results screen opens only after the dialog is dismissed;
		// otherwise it opens at once.
		if(aptitudeAdDialog!=null){
			aptitudeAdDialog.show();
			aptitudeAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
			 		Intent i = new Intent();
			 		i.setClassName(PuzzleActivity.this, "com.zaltarix.mathsaptitudefree.ResultActivity");
					// Counts are sent as strings because ResultActivity reads them with getString
					// and parses some of them.
					i.putExtra("total_questions",String.valueOf(totalQuestions));
					i.putExtra("correct_answers",String.valueOf(correctAnswers));
					i.putExtra("wrong_answers",String.valueOf(wrongAnswers));
					i.putExtra("skipped_questions",String.valueOf(skippedQuestions));
					i.putExtra("answers",answers);
			 		startActivity(i);
				}
			});
		}
		
		else {
			finish();
	 		Intent i = new Intent();
	 		i.setClassName(this, "com.zaltarix.mathsaptitudefree.ResultActivity");
			i.putExtra("total_questions",String.valueOf(totalQuestions));
			i.putExtra("correct_answers",String.valueOf(correctAnswers));
			i.putExtra("wrong_answers",String.valueOf(wrongAnswers));
			i.putExtra("skipped_questions",String.valueOf(skippedQuestions));
			i.putExtra("answers",answers);
	 		startActivity(i);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		timer_paused = true;
		// Banks the running segment so elapsed time survives the pause, using the last value the
		// runnable computed. Example: after 40000 ms are banked, updatedTime continues from 40000
		// after resume.
		timeSwapBuff += timeInMilliseconds;
	}

	@Override
	public void onResume() {
		super.onResume();

    	timer_paused = false;
    	// Starts a new segment from now so time spent paused is excluded.
    	startTime = SystemClock.uptimeMillis();
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the main screen is opened explicitly.
        finish();
 		Intent i = new Intent();
 		i.setClassName(this, "com.zaltarix.mathsaptitudefree.MathsAptitudeMainActivity");
 		startActivity(i);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialogBannerAd.onDestroy();
		// Removing the callbacks stops the self-reposting timer so it does not keep running after
		// the activity is destroyed.
		customHandler.removeCallbacks(updateTimerThread);
	}
}
