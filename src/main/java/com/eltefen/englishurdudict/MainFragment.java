/*
 * Builds the home screen. It shows the current date and the word of the day taken from WordItem's
 * static fields, and it wires buttons that open the favourites and history screens, rate the app,
 * share it and focus the search box. The search box and the word list are looked up in the host
 * activity's layout, not this fragment's, so that layout must already be set. A banner ad is
 * requested only while a network connection is up. The fragment is its own TextToSpeech init
 * listener: onInit sets US English and enables the sound button, speakWordOfDay reads the word
 * aloud, and onDestroy releases the engine.
 */
package com.eltefen.englishurdudict;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MainFragment extends Fragment implements
		TextToSpeech.OnInitListener {
	private RelativeLayout contentLayout;
	private RelativeLayout topLayout;
	private RelativeLayout containerLayout;
	private ImageButton soundButton;
	private AdView adView;
	private Animation blinkAnimation;
	private TextToSpeech tts;
	private EditText searchBox;
	private ImageButton shareButton;
	private ImageButton favButton;
	private ImageButton historyButton;
	private ImageButton rateButton;
	private ImageButton searchFab;
	private TextView wordOfDayView;
	private TextView wordMeaningView;
	private TextView dateView;
	private ListView wordList;
	private TextView voiceLabel;
	private ArrayList<WordItem> words = new ArrayList<WordItem>();
	private ArrayList<WordItem> homeItems = new ArrayList<WordItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.primary_layout, container,
				false);

		// SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus;
		// the search button opens it on demand.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // keyboard
																			// fix
		dateView = (TextView) rootView.findViewById(R.id.daydate);
		wordOfDayView = (TextView) rootView.findViewById(R.id.wod);
		wordMeaningView = (TextView) rootView.findViewById(R.id.wodMean);
		voiceLabel = (TextView) rootView.findViewById(R.id.voice);
		soundButton = (ImageButton) rootView.findViewById(R.id.sound);
		searchFab = (ImageButton) rootView.findViewById(R.id.fabs);
		containerLayout = (RelativeLayout) rootView
				.findViewById(R.id.container);
		// Uses the default locale to show the abbreviated weekday, day of month, abbreviated month
		// and four-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
		adView = (AdView) rootView.findViewById(R.id.adView);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.rel2);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rel1);
		String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

		dateView.setText(currentDateandTime);

		favButton = (ImageButton) rootView.findViewById(R.id.fav);
		rateButton = (ImageButton) rootView.findViewById(R.id.rateus);
		// Found through getActivity(), so these views belong to the activity and are null if its
		// layout lacks these ids.
		wordList = (ListView) getActivity().findViewById(R.id.list);
		shareButton = (ImageButton) rootView.findViewById(R.id.share);
		searchBox = (EditText) getActivity().findViewById(R.id.box);
		AnimationUtils.loadAnimation(getActivity(),
				R.anim.flip);

		favButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), FavActivity.class);
				startActivity(intent);

			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppRater.rateApp(getActivity());
			}
		});

		// Tapping the content area hides the keyboard and the cursor and turns the hint white.
		// topLayout does the same, which undoes what the search button sets.
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				searchBox.setCursorVisible(false);
				searchBox.setHintTextColor(Color.WHITE);
			}
		});

		topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				searchBox.setCursorVisible(false);
				searchBox.setHintTextColor(Color.WHITE);
			}
		});
		
		
		

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareApp();

			}
		});

		historyButton = (ImageButton) rootView.findViewById(R.id.history);
		historyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HistoryActivity.class);
				startActivity(intent);

			}
		});

		searchFab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchBox.setCursorVisible(true);
				// The hint takes the trans colour while typing and goes back to white when the
				// user taps outside the box.
				searchBox.setHintTextColor(getResources().getColor(R.color.trans));
				final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				
				// Posting with a 100 ms delay requests focus and shows the keyboard after this
				// click has been handled, instead of inside it.
				searchBox.postDelayed(new Runnable() {
					@Override
					public void run() {
						
						searchBox.requestFocus();
				        imm.showSoftInput(searchBox, 0);
					}
				}, 100);
				
				
				
			}
		});
		
		
		// addTestDevice marks four devices to receive test ads, and other devices load a normal
		// ad. Without a network the ad view is set to GONE, so it takes no space in the layout.
		if (isNetworkAvailable()) {
			// Add the adView
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice("DCAF78B2CE47C7139F7A17319FF14023");
			builder.addTestDevice("F2E2197159EDA00D7EE0F7BC66340893");
			builder.addTestDevice("3EB2BBE0EC31342D58526894ED855AC7");
			builder.addTestDevice("9D7AB3F47C8B4E4A0DEAF564686C5B4F");
			AdRequest adRequest = builder.build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
			Log.i("net ", "Avalable");

		} else {
			Log.i("net ", "Not Avalable");
			adView.setVisibility(View.GONE);
		}
		blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);

		soundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The blink plays on every tap. This listener is attached only to soundButton, so
				// the check always passes.
				soundButton.startAnimation(blinkAnimation);
				if (v == soundButton) {
					speakWordOfDay();
				}
			}
		});

		// The engine starts asynchronously and onInit is called back later with the result; until
		// then no language is set.
		tts = new TextToSpeech(getActivity(), this);
		// Appending an empty string turns a null static into the text "null" instead of passing
		// null to setText.
		wordOfDayView.setText(WordItem.wordOfDayText + "");
		wordMeaningView.setText(WordItem.wordOfDayMeaning + "");
		voiceLabel.setText("(" + WordItem.wordOfDayType + ")");

		return rootView;
	}

 
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// The null check must come first because getActiveNetworkInfo returns null when no network
		// is active. The later checks fetch the active network again, and all of them must hold.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();

	}




	/**
	 * Builds a plain-text share of WordItem.shareMessage with a fixed subject, wrapped in a
	 * chooser. It scans every activity that accepts plain-text ACTION_SEND. A package whose name
	 * contains the first listed string pins sendIntent to that package, and packages matching any
	 * of the other four strings are added as extra chooser entries with their own label and icon.
	 */
	private void shareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		String sendMessage = WordItem.shareMessage;

		sendIntent.putExtra(Intent.EXTRA_TEXT, sendMessage);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this app");
		sendIntent.setType("text/plain");

		PackageManager pm = getActivity().getPackageManager();
		Intent plainTextIntent = new Intent(Intent.ACTION_SEND);
		plainTextIntent.setType("text/plain");

		Intent openInChooser = Intent.createChooser(sendIntent, "Share via");

		List<ResolveInfo> resInfo = pm.queryIntentActivities(plainTextIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// Matching uses contains, not equals, so any package name that includes the string
			// counts. When several packages match, the last one in resInfo is the package left on
			// sendIntent.
			if (packageName.contains("com.google.android.gm")) {
				sendIntent.setPackage(packageName);
			} else if (packageName.contains("com.whatsapp")
					|| packageName.contains("com.google.android.apps.plus")
					|| packageName.contains("twitter")
					|| packageName.contains("facebook")) {
				// An explicit component intent targets exactly that activity. LabeledIntent
				// carries the app's label and icon, so the entry looks like a normal chooser
				// target.
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, sendMessage);
				intent.putExtra(Intent.EXTRA_SUBJECT, "Try this app");

				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			}

		}

		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}

	@Override
	public void onInit(int status) {
		// If initialisation fails or US English is unavailable, the method only logs and leaves
		// soundButton as the layout set it.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {
				soundButton.setEnabled(true);
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}

	private void speakWordOfDay() {
		// Reads the text from the view, so it speaks whatever wordOfDayView currently shows.
		// QUEUE_FLUSH drops any speech still queued.
		String text = wordOfDayView.getText().toString();
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		tts.setSpeechRate(-1);
	}

	@Override
	public void onDestroy() {
		// tts is null if onCreateView never ran. stop ends any current speech, and shutdown
		// releases the engine, after which it cannot be used again.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			Log.d("Hello", "TTS Destroyed");
		}
		super.onDestroy();
	}

}
