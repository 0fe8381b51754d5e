/*
 * Displays the outcome of a puzzle round from the string extras PuzzleActivity sends. It shows the
 * counts of total, correct, wrong and skipped questions, a numbered answer sheet built from the
 * per-question code string, and the total marks recomputed from the correct and wrong counts.
 * Pressing back returns to the main screen.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ResultActivity extends Activity {

	private AdView adView;
	
	Bundle bundle;
	
	TextView title;
	TextView totalQuestions;
	TextView correctAnswers;
	TextView wrongAnswers;
	TextView resultLabel;
	TextView labelTotalQuestion;
	TextView labelCorrectAnswers;
	TextView labelWrongAnswers;
	TextView labelSkippedQuestions;
	TextView skippedQuestions;
	TextView labelTotalMarks;
	TextView totalMarks;
	TextView labelAnswerSheet;
	TextView answerSheet;
	TextView total;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		 
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        // Every value below is read from these extras as a String, matching the String.valueOf
        // calls in PuzzleActivity.
        bundle = getIntent().getExtras();
        
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/majallab.ttf");
		resultLabel = (TextView) findViewById(R.id.label_result_title);
		labelTotalQuestion = (TextView) findViewById(R.id.label_total_questions);
		labelCorrectAnswers = (TextView) findViewById(R.id.label_correct_answers);
		labelWrongAnswers = (TextView) findViewById(R.id.label_wrong_answers);
		labelSkippedQuestions = (TextView) findViewById(R.id.label_skipped_questions);
		labelTotalMarks = (TextView) findViewById(R.id.label_total);
		labelAnswerSheet = (TextView) findViewById(R.id.label_answer_sheet);

		title = (TextView) findViewById(R.id.title_result);
		totalQuestions = (TextView) findViewById(R.id.total_questions);
		correctAnswers = (TextView) findViewById(R.id.correct_answers);
		wrongAnswers = (TextView) findViewById(R.id.wrong_answers);
		skippedQuestions = (TextView) findViewById(R.id.skipped_question);
		totalMarks = (TextView) findViewById(R.id.total_marks);
		answerSheet = (TextView) findViewById(R.id.answer_sheet);
		total = (TextView) findViewById(R.id.total);

		title.setTypeface(custom_font);
		
		resultLabel.setTypeface(custom_font);
		labelTotalQuestion.setTypeface(custom_font);
		labelCorrectAnswers.setTypeface(custom_font);
		labelWrongAnswers.setTypeface(custom_font);
		labelSkippedQuestions.setTypeface(custom_font);
		labelTotalMarks.setTypeface(custom_font);
		labelAnswerSheet.setTypeface(custom_font);

		totalQuestions.setTypeface(custom_font);
		correctAnswers.setTypeface(custom_font);
		wrongAnswers.setTypeface(custom_font);
		skippedQuestions.setTypeface(custom_font);
		totalMarks.setTypeface(custom_font);
		answerSheet.setTypeface(custom_font);
		total.setTypeface(custom_font);
		
		totalQuestions.setText(bundle.getString("total_questions"));
		correctAnswers.setText(bundle.getString("correct_answers"));
		wrongAnswers.setText(bundle.getString("wrong_answers"));
		skippedQuestions.setText(bundle.getString("skipped_questions"));
		String answers = "";
		String answerList = bundle.getString("answers");
		// Indexed by each code digit: 0 wrong, 1 correct, 2 skipped, matching the codes
		// PuzzleActivity appends per question.
		String result [] = {"Wrong","Correct","Skipped"}; 
		// Builds one line per question: its number, a tab, then its label. Example: "120" becomes
		// "1\tCorrect\n2\tSkipped\n3\tWrong\n".
		for(int i=0;i<answerList.length();i++) {
			answers = answers + String.valueOf(i+1);
			answers = answers + "\t";
			answers = answers + result[Character.getNumericValue(answerList.charAt(i))];
			answers = answers + "\n";
		}
		
		answerSheet.setText(answers);
		
		// Uses the same formula as the score saved in PuzzleActivity, 4 per correct answer minus 1
		// per wrong answer, so 6 correct and 2 wrong give 22.
		int marks = (Integer.parseInt(bundle.getString("correct_answers"))*4 - Integer.parseInt(bundle.getString("wrong_answers")));
		totalMarks.setText(String.valueOf(marks));
		
		// Shows the working behind the marks, for example "6 * 4 - 2 * 1 = 22".
		total.setText(bundle.getString("correct_answers") + " * 4 - " + bundle.getString("wrong_answers") + " * 1 = " + marks);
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

}
