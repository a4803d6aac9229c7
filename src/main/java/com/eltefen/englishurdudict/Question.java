/*
 * Runs one quiz session over the shared question list in QuizConfig. onCreate wires the views and
 * shows a first random question. Each answer tap then goes through onClick to handleAnswer, which
 * grades the tapped button by its text against correctAnswer, marks the buttons, updates the right
 * and wrong counters and unlocks Next. Next calls goToNextQuestion, which either loads another
 * random question with a random answer layout or, once questionNumber reaches
 * QuizConfig.questionLimit, shows the score card. The per-question fields questionText,
 * correctAnswer and optionA to optionD are written by loadNextQuestion and assignOptions, and read
 * by displayQuestion and the grading methods, so they must be filled before any answer is judged.
 */
package com.eltefen.englishurdudict;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltefen.englishurdudict.QuizConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

public class Question extends AppCompatActivity implements OnClickListener {

	private TextView titleView;
	private TextView wrongCountView;
	private TextView rightCountView;
	private TextView questionView;
	private TextView questionCountView;
	private ProgressBar progressBar;

	private Button optionAButton;
	private Button optionBButton;
	private Button optionCButton;
	private Button optionDButton;
	private Button nextButton;
	private Button quitButton;
	private ImageButton vibrationButton;
	Toolbar toolbar;

	/**
	 * Replaced in onCreate by a reference to QuizConfig.questions. pickRandomIndex draws from it,
	 * so it must hold at least two entries.
	 */
	private ArrayList<QuizQuestion> questions = new ArrayList<QuizQuestion>();
	private String questionText;
	/**
	 * Text of the current right answer. Grading is by string equality with a button's text, not by
	 * which slot the answer was placed in.
	 */
	private String correctAnswer;
	private String optionA;
	private String optionB;
	private String optionC;
	private String optionD;

	/**
	 * One-based number of the question on screen. It only grows, in goToNextQuestion, and drives
	 * the counter text, the progress bar and the end-of-quiz check.
	 */
	private int questionNumber = 1;
	private int correctCount = 0;
	private int wrongCount = 0;
	private int progressValue = 0;

	private Animation questionAnim;
	private Animation optionAnimA;
	private Animation optionAnimB;
	private Animation optionAnimC;
	private Animation optionAnimD;
	private Drawable rightIcon;
	private Drawable wrongIcon;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Holds vibon or viboff, loaded from and saved to the mysettings preferences under mystring.
	 * markAnswer silences feedback only for the exact value viboff.
	 */
	String vibrationSetting;
	/**
	 * Interstitial ad unit. onCreate reads it from R.string.interid2 before loadAd can first run.
	 */
	String adUnitId = "";

	private void updateCounters() {
		rightCountView.setText("" + correctCount);
		wrongCountView.setText("" + wrongCount);
	}

	/**
	 * Puts the correct answer, question.getAnswer(), in one slot and the three other options in
	 * the rest. Mode 1 puts it at A, 2 at B, 3 at C, and 4 (the default case) at D.
	 */
	private void assignOptions(int mode, QuizQuestion question) {
		// the layout is picked at random again here, independent of mode
		switch (pickRandomMode(mode)) {
		case 1:
			optionA = question.getAnswer();
			optionB = question.getOptionB();
			optionC = question.getOptionC();
			optionD = question.getOptionA();
			break;
		case 2:
			optionA = question.getOptionB();
			optionB = question.getAnswer();
			optionC = question.getOptionC();
			optionD = question.getOptionA();
			break;
		case 3:
			optionA = question.getOptionA();
			optionB = question.getOptionC();
			optionC = question.getAnswer();
			optionD = question.getOptionB();
			break;
		default:
			optionA = question.getOptionC();
			optionB = question.getOptionA();
			optionC = question.getOptionB();
			optionD = question.getAnswer();
			break;
		}
	}

	private void handleAnswer(Button selection) {
		// Locks all four answers first so a second tap cannot grade the same question twice.
		// goToNextQuestion unlocks them again.
		setOptionsClickable(false);
		// markAnswer returns true for a wrong pick, so the branches below read inverted.
		boolean isWrong = markAnswer(selection);
		if (!isWrong) {
			this.correctCount++;
			// Each right answer also adds 2 to the stored score through addScore.
			this.addScore();
		} else {
			// stop at the first button that holds the correct answer
			if (highlightCorrect(this.optionAButton)
					&& highlightCorrect(this.optionBButton)
					&& highlightCorrect(this.optionCButton)) {
				// D is reached only when A, B and C all miss the answer text.
				highlightCorrect(this.optionDButton);
			}
			this.wrongCount++;
		}
		updateCounters();
		// Next stays disabled until an answer is graded. These two lines enable it and swap in its
		// active background.
		nextButton.setClickable(true);
		nextButton.setBackgroundResource(R.drawable.bg_next_quit_rounded);
	}

	/**
	 * Builds the end-of-quiz score card from activity_mean11, reporting correctCount. OK returns
	 * to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which drops activities above an existing
	 * MainActivity in the task. Play again shows an interstitial if one is ready and just finishes
	 * this activity.
	 */
	private void showFinishDialog(String message) {
		final Dialog dialog;
		// API 11 (Honeycomb) and above get the Dialog style; older devices fall back to the app
		// theme.
		if (supportsDialogTheme()) {
			dialog = new Dialog(Question.this, R.style.Dialog);
		} else {
			dialog = new Dialog(Question.this, R.style.AppTheme);
		}
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.activity_mean11);
		dialog.setTitle("SCORE CARD");

		TextView messageView = (TextView) dialog.findViewById(R.id.hi);
		messageView.setText("You Have " + correctCount + " Correct Answers");
		Button okButton = (Button) dialog.findViewById(R.id.ok);
		Button playAgainButton = (Button) dialog.findViewById(R.id.playagain);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent();
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myIntent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(myIntent);
				// Shows the interstitial only if one has loaded and then asks for another. finish
				// follows either way.
				showInterstitialAd();

				finish();
			}
		});
		playAgainButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showInterstitialAd();
				finish();
			}
		});
		dialog.show();

		// Still takes effect after show: back and outside taps cannot close the card, so one of
		// its buttons must be used.
		dialog.setCancelable(false);
	}

	/**
	 * Enables or disables the four answer buttons. Only enabling also resets their backgrounds and
	 * clears the right or wrong icon, so disabling leaves the grading marks visible until the next
	 * question loads.
	 */
	private void setOptionsClickable(boolean clickable) {
		optionAButton.setClickable(clickable);
		optionBButton.setClickable(clickable);
		optionCButton.setClickable(clickable);
		optionDButton.setClickable(clickable);

		if (clickable) {
			optionAButton.setBackgroundResource(R.drawable.bg_button_rounded);
			optionBButton.setBackgroundResource(R.drawable.bg_button_rounded);
			optionCButton.setBackgroundResource(R.drawable.bg_button_rounded);
			optionDButton.setBackgroundResource(R.drawable.bg_button_rounded);
			optionAButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			optionBButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			optionCButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			optionDButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		}
	}

	/**
	 * Grades the tapped button by comparing its text with correctAnswer and returns true when
	 * wrong. Right gives a 15 ms vibration, the correct background and the right icon on the
	 * button's right side; wrong gives 55 ms and the wrong marks. With viboff it still calls
	 * vibrate, but with 0 ms.
	 */
	private boolean markAnswer(Button selection) {
		String value = selection.getText().toString();
		boolean wrong = true;

		if (correctAnswer.equals(value)) {

			if (vibrationSetting.equals("viboff")) {
				Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

				v.vibrate(0);
				wrong = false;
			} else {
				Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

				v.vibrate(15);
				wrong = false;
			}
			selection.setBackgroundResource(R.drawable.bg_button_rounded_correct);
			selection.setCompoundDrawablesWithIntrinsicBounds(null, null,
					this.rightIcon, null);
		} else {

			if (vibrationSetting.equals("viboff")) {
				Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

				v.vibrate(0);
				wrong = true;
			} else {
				Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

				v.vibrate(55);
				wrong = true;
			}

			selection.setBackgroundResource(R.drawable.bg_button_rounded_wrong);
			selection.setCompoundDrawablesWithIntrinsicBounds(null, null,
					this.wrongIcon, null);

		}
		return wrong;
	}

	/**
	 * Marks option as the right answer when its text equals correctAnswer. It returns false on a
	 * match and true otherwise, which lets handleAnswer chain calls with && and stop at the first
	 * match.
	 */
	private boolean highlightCorrect(Button option) {
		String v = option.getText().toString();
		if (correctAnswer.equals(v)) {
			option.setBackgroundResource(R.drawable.bg_button_rounded_correct);
			option.setCompoundDrawablesWithIntrinsicBounds(null, null,
					this.rightIcon, null);
			return false;
		}
		return true;
	}

	private int pickRandomMode(int index) {
		int max = 4;
		int min = 1;

		Random random = new Random();

		// Yields a uniform value from 1 to 4, one per answer slot in assignOptions. The index
		// argument is not read.
		int result = random.nextInt(max) + min;
		Log.e("Random ", "" + result);
		return result;
	}

	private int pickRandomIndex() {

		int max = questions.size() - 1;
		int min = 1;

		Random random = new Random();

		// nextInt(size - 1) + 1 yields 1 to size - 1, so with 50 questions the result lies in
		// 1..49 and index 0 is not drawn. A list of one or zero items makes the bound
		// non-positive, and nextInt throws IllegalArgumentException.
		int result = random.nextInt(max) + min;
		Log.e("Random ", "" + result);
		return result;
	}

	/**
	 * Advances after Next is tapped. With questionNumber now N, a new question loads while N is
	 * below QuizConfig.questionLimit; otherwise the score card opens. For a limit of 21, the card
	 * appears on the Next after question 20.
	 */
	private void goToNextQuestion() {
		questionNumber++;
		nextButton.setBackgroundResource(R.drawable.bg_next_quit_rounded_disable);
		if (questionNumber < QuizConfig.questionLimit) {
			loadNextQuestion();
			setOptionsClickable(true);
		} else {
			showFinishDialog("You have attempted all Questions..!!");
		}
		// Locked again in both branches; handleAnswer re-enables it after the next grading.
		nextButton.setClickable(false);
		// The entry animations replay only while the number is within the 20 shown on the counter.
		if (this.questionNumber <= 20) {
			questionView.startAnimation(questionAnim);
			optionAButton.startAnimation(optionAnimA);
			optionBButton.startAnimation(optionAnimB);
			optionCButton.startAnimation(optionAnimC);
			optionDButton.startAnimation(optionAnimD);
		}

		// The bar is looked up and reset on each call, scaled to 20 steps, then set from
		// currentProgress. On question 7 it shows 7 of 20, and any number past 20 keeps it full.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setProgress(0);
		progressBar.setMax(20);

		this.progressValue = this.currentProgress();
		progressBar.setProgress(this.progressValue);

	}

	/**
	 * Asks for confirmation before leaving mid-quiz. Cancel dismisses it, and OK opens the score
	 * card from showResultDialog on top of it.
	 */
	private void showQuitDialog() {
		final Dialog dialog;
		if (supportsDialogTheme()) {
			dialog = new Dialog(Question.this, R.style.Dialog);
		} else {
			dialog = new Dialog(Question.this, R.style.AppTheme);
		}
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.activity_mean);
		dialog.setTitle("QUIT");

		TextView messageView = (TextView) dialog.findViewById(R.id.hi);
		messageView.setText("Are you sure to quit this quiz..?");
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
		Button okButton = (Button) dialog.findViewById(R.id.ok);

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Question.this.showResultDialog();
			}
		});
		dialog.show();

		dialog.setCancelable(false);
	}

	/**
	 * Maps questionNumber to a bar value: 1 to 20 pass through unchanged, and anything above 20
	 * gives 20. questionNumber starts at 1 and only increases, so a return is reached on the first
	 * pass of the loop.
	 */
	private int currentProgress() {
		while (true) {
			if (this.questionNumber > 20) {
				return 20;
			} else if (this.questionNumber == 1)
				return 1;
			else if (this.questionNumber == 2)
				return 2;
			else if (this.questionNumber == 3)
				return 3;
			else if (this.questionNumber == 4)
				return 4;
			else if (this.questionNumber == 5)
				return 5;
			else if (this.questionNumber == 6)
				return 6;
			else if (this.questionNumber == 7)
				return 7;
			else if (this.questionNumber == 8)
				return 8;
			else if (this.questionNumber == 9)
				return 9;
			else if (this.questionNumber == 10)
				return 10;
			else if (this.questionNumber == 11)
				return 11;
			else if (this.questionNumber == 12)
				return 12;
			else if (this.questionNumber == 13)
				return 13;
			else if (this.questionNumber == 14)
				return 14;
			else if (this.questionNumber == 15)
				return 15;
			else if (this.questionNumber == 16)
				return 16;
			else if (this.questionNumber == 17)
				return 17;
			else if (this.questionNumber == 18)
				return 18;
			else if (this.questionNumber == 19)
				return 19;
			else if (this.questionNumber == 20)
				return 20;
		}
	}

	/**
	 * Pushes the current question fields into the views. It must run after assignOptions so the
	 * four buttons get this question's options.
	 */
	private void displayQuestion() {
		questionView.setText(questionText);
		optionAButton.setText(optionA);
		optionBButton.setText(optionB);
		optionCButton.setText(optionC);
		optionDButton.setText(optionD);

		// A null transformation method drops any transformation set by the button style, such as
		// all-caps, so options show in their own case. getText, which grading uses, returns the
		// untransformed text either way.
		optionAButton.setTransformationMethod(null);
		optionBButton.setTransformationMethod(null);
		optionCButton.setTransformationMethod(null);
		optionDButton.setTransformationMethod(null);

		// The total is written as 20 here, whatever QuizConfig.questionLimit holds.
		questionCountView.setText(this.questionNumber + "/" + 20);

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports connecting-or-connected, available
		// and connected. The null check comes first so the first result is never dereferenced when
		// absent.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Routes each tap registered with this activity. The four answers go to handleAnswer with the
	 * matching button, Next advances, Quit asks for confirmation, and any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		Button selection = null;

		switch (v.getId()) {
		case R.id.quizAnsA:
			selection = optionAButton;
			break;

		case R.id.quizAnsB:
			selection = optionBButton;
			break;

		case R.id.quizAnsC:
			selection = optionCButton;
			break;

		case R.id.quizAnsD:
			selection = optionDButton;
			break;

		case R.id.next:
			this.goToNextQuestion();
			return;
		case R.id.quit:
			if (questionNumber == 0)
				Toast.makeText(this.getApplicationContext(),
						"Attempted Atleast 1 Question..!", Toast.LENGTH_LONG)
						.show();
			else
				showQuitDialog();
			return;

		default:
			return;
		}
		this.handleAnswer(selection);
	}

	/**
	 * Binds the views, shows the first question with its entry animations, wires the listeners,
	 * restores the vibration toggle, loads the answer icons and starts ads when online. The icons
	 * and vibrationSetting are set after the first question loads; option taps reach markAnswer
	 * only after onCreate has returned.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);

		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.setSupportActionBar(this.toolbar);
		this.titleView = (TextView) findViewById(R.id.title);

		this.titleView
				.setText("Level: " + QuizConfig.level);

		nextButton = (Button) findViewById(R.id.next);
		quitButton = (Button) findViewById(R.id.quit);
		adView = (AdView) this.findViewById(R.id.adView);
		vibrationButton = (ImageButton) findViewById(R.id.vib);

		optionAButton = (Button) findViewById(R.id.quizAnsA);
		optionBButton = (Button) findViewById(R.id.quizAnsB);
		optionCButton = (Button) findViewById(R.id.quizAnsC);
		optionDButton = (Button) findViewById(R.id.quizAnsD);

		questionView = (TextView) findViewById(R.id.quizQuestion);
		questionCountView = (TextView) findViewById(R.id.questionCount);
		rightCountView = (TextView) findViewById(R.id.rightAnsCount);
		wrongCountView = (TextView) findViewById(R.id.wrongAnsCount);

		this.adUnitId = this.getString(R.string.interid2);

		// Must come before loadNextQuestion, which draws from this list.
		this.questions = QuizConfig.questions;

		this.loadNextQuestion();

		questionAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoom_in);
		optionAnimA = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);
		optionAnimB = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);
		optionAnimC = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);
		optionAnimD = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);

		questionView.startAnimation(this.questionAnim);
		optionAButton.startAnimation(this.optionAnimA);
		optionBButton.startAnimation(this.optionAnimB);
		optionCButton.startAnimation(this.optionAnimC);
		optionDButton.startAnimation(this.optionAnimD);

		nextButton.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so Next is locked after its listener is set
		// and opens only once an answer is graded.
		nextButton.setClickable(false);

		quitButton.setOnClickListener(this);

		rightCountView.setText("" + this.correctCount);
		wrongCountView.setText("" + this.wrongCount);

		optionAButton.setOnClickListener(this);
		optionBButton.setOnClickListener(this);
		optionCButton.setOnClickListener(this);
		optionDButton.setOnClickListener(this);

		SharedPreferences settings = getSharedPreferences("mysettings",
				MODE_PRIVATE);
		// A missing preference defaults to vibon, so vibration starts enabled.
		vibrationSetting = settings.getString("mystring", "vibon");

		if (vibrationSetting.equals("vibon")) {
			vibrationButton.setBackgroundResource(R.drawable.von);
		} else {
			vibrationButton.setBackgroundResource(R.drawable.voff);
		}

		// Flips between vibon and viboff. It saves the choice with apply and also updates the
		// field, so markAnswer sees the change at once.
		vibrationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences("mysettings",
						MODE_PRIVATE);
				if (vibrationSetting.equals("viboff")) {
					Toast.makeText(getApplicationContext(), "Vibration On",
							Toast.LENGTH_SHORT).show();
					Editor editor = settings.edit();

					editor.putString("mystring", "vibon");
					editor.apply();
					vibrationButton.setBackgroundResource(R.drawable.von);
					vibrationSetting = "vibon";
				} else {
					Toast.makeText(getApplicationContext(), "Vibration Off",
							Toast.LENGTH_SHORT).show();
					Editor editor = settings.edit();
					editor.putString("mystring", "viboff");
					editor.apply();
					vibrationButton.setBackgroundResource(R.drawable.voff);
					vibrationSetting = "viboff";
				}

			}
		});

		// Icons that markAnswer and highlightCorrect put on the right side of graded buttons.
		Resources res = getApplicationContext().getResources();
		rightIcon = res.getDrawable(R.drawable.right);
		wrongIcon = res.getDrawable(R.drawable.wrong);

		// Ads load only when a network is up; otherwise the banner is hidden. A later
		// showInterstitialAd calls loadAd, which makes the banner visible again.
		if (isNetworkAvailable()) {
			loadAd();
			Log.i("net ", "Avalable");
		} else {
			Log.i("net ", "Not Avalable");
			adView.setVisibility(View.GONE);
		}

	}

	/**
	 * Back does nothing here, so the quiz is left only through the Quit dialog or the score card.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Reads the total from QuizScorePrefs, adds p (2) and stores it back through setScore.
	 */
	private void addScore() {
		int p = 2;
		QuizScorePrefs pref = new QuizScorePrefs(getApplicationContext());
		int score = pref.getScore();
		score = score + p;
		pref.setScore(score);
		releaseAdPlaceholder();
	}

	private void releaseAdPlaceholder() {

	}

	/**
	 * Picks a question and a layout, then sets questionText from getQuestion() and correctAnswer
	 * from getAnswer() before updating the views.
	 */
	private void loadNextQuestion() {

		// Each pick is independent, so the same question can come up more than once in one quiz.
		int sel = pickRandomIndex();
		QuizQuestion question = questions.get(sel);
		questionText = question.getQuestion();
		correctAnswer = question.getAnswer();
		int mode = pickRandomMode(sel);

		assignOptions(mode, question);

		displayQuestion();
	}

	/**
	 * Same score card as showFinishDialog, opened from the Quit dialog. Its OK also passes
	 * correctCount to MainActivity as the int extra myExtra.
	 */
	private void showResultDialog() {
		final Dialog dialog;
		if (supportsDialogTheme()) {
			dialog = new Dialog(Question.this, R.style.Dialog);
		} else {
			dialog = new Dialog(Question.this, R.style.AppTheme);
		}
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.activity_mean11);
		dialog.setTitle("SCORE CARD");

		TextView messageView = (TextView) dialog.findViewById(R.id.hi);
		messageView.setText("You Have " + correctCount + " Correct Answers");
		Button okButton = (Button) dialog.findViewById(R.id.ok);
		Button playAgainButton = (Button) dialog.findViewById(R.id.playagain);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent();
				myIntent.setClass(getApplicationContext(), MainActivity.class);
				myIntent.putExtra("myExtra", correctCount);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				showInterstitialAd();
				finish();
			}
		});
		playAgainButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showInterstitialAd();
				finish();
			}
		});
		dialog.show();

		dialog.setCancelable(false);
	}

	public boolean supportsDialogTheme() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Shows the interstitial only when one is loaded. loadAd runs either way, so each call also
	 * requests a fresh banner and interstitial.
	 */
	public void showInterstitialAd() {
		if (interstitialAd != null) {
			interstitialAd.show(Question.this);

		}
		loadAd();
	}

	/**
	 * Loads the banner, makes it visible and requests an interstitial for adUnitId with the same
	 * request. A loaded ad is kept in interstitialAd. Dismissing it clears the field and loads
	 * another, and a failure to show just clears it, so null means no ad is waiting.
	 */
	public void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.VISIBLE);
		InterstitialAd
				.load(this, adUnitId, adRequest,
						new InterstitialAdLoadCallback() {
							@Override
							public void onAdLoaded(
									InterstitialAd ad) {
								interstitialAd = ad;
								Log.i("MyActivity", "onAdLoaded");
								ad.setFullScreenContentCallback(new FullScreenContentCallback() {

									@Override
									public void onAdDismissedFullScreenContent() {
										interstitialAd = null;
										loadAd();
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										interstitialAd = null;
									}

									@Override
									public void onAdShowedFullScreenContent() {
										Log.d("TAG", "The ad was shown.");
									}

								});
							}

							// A failed load leaves interstitialAd unchanged.
							@Override
							public void onAdFailedToLoad(
									LoadAdError loadAdError) {
							}
						});
	}

}
