/*
 * Lets the user pick a quiz level with held plus/minus buttons, then loads that level's questions
 * in the background and opens the Question screen with them. The level lives in an integer field
 * (1–3) and in the static QuizConfig fields levelName and levelCode. loadQuestions reads
 * QuizConfig.levelCode, so the level must be stored there before play is pressed. Touch events set
 * the increasing/decreasing flags, and AutoChangeRunnable on the handler acts on them. Pressing
 * play runs startQuiz, and then LoadQuestionsTask fills the questions list off the main thread and
 * publishes it to QuizConfig.questions before starting the activity.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class QuizFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    private Button playButton;
    private RelativeLayout container;
    private EditText wordBox;
    /**
     * Current level, starting at 1; increaseLevel and decreaseLevel keep it between 1 and 3.
     */
    private int level = 1;
    /**
     * Set while plus or minus is pressed and cleared on release; AutoChangeRunnable stops
     * rescheduling once both are false.
     */
    private boolean increasing = false, decreasing = false;
    private ImageButton plusButton, minusButton;
    private EditText countBox;
    private AdView adView;
    /**
     * Bound to the looper of the thread that constructs the fragment, so runnables posted here run
     * on that thread.
     */
    private Handler handler = new Handler();

    private ArrayList<QuizQuestion> questions = new ArrayList<QuizQuestion>();

    private void setupViews(View view) {
        playButton = (Button) view.findViewById(R.id.play);
        container = (RelativeLayout) view.findViewById(R.id.container);
        // Looked up in the host activity, not in this fragment's view, so the activity layout must
        // contain R.id.box.
        wordBox = (EditText) getActivity().findViewById(R.id.box);

        plusButton = (ImageButton) view.findViewById(R.id.Tplus);
        minusButton = (ImageButton) view.findViewById(R.id.Tminus);
        countBox = (EditText) view.findViewById(R.id.TCount);

        plusButton.setOnTouchListener(this);
        minusButton.setOnTouchListener(this);

        adView = (AdView) view.findViewById(R.id.adView);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the empty area closes the soft keyboard for this fragment's window and
                // hides the word box's cursor.
                inputManager.hideSoftInputFromWindow(getView()
                        .getWindowToken(), 0);

                wordBox.setCursorVisible(false);
                wordBox.setHintTextColor(Color.WHITE);
            }
        });
        playButton.setOnClickListener(this);


        // The ad is requested and shown only when a network is up; otherwise the view is set to
        // GONE so it takes no space.
        if (isNetworkAvailable()) {

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("DC83CDC0D97A15F62341C57DB1BA1D71");
            builder.addTestDevice("F22ED1C3C4CE3356FD76D1DB35A3B9D2");
            builder.addTestDevice("3E6E3A9E72510F0CD3BD3C52B0A7C4AA");
            builder.addTestDevice("9DB8F068624CCA917CD777C90D6CF118");

            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
            Log.i("net ", "Avalable");
        } else {
            Log.i("net ", "Not Avalable");
            adView.setVisibility(View.GONE);
        }

    }

    private void startQuiz() {
        // The name and code are rewritten to Easy and 1 only when the box already reads Easy (any
        // case) and the level is 1; otherwise QuizConfig keeps whatever the plus/minus buttons
        // last stored.
        if (countBox.getText().toString().equalsIgnoreCase("Easy")
                && "1".equals(String.valueOf(level))) {
            countBox.setText("Easy");
            QuizConfig.levelName = "Easy";
            QuizConfig.levelCode = "1";
        }
        QuizConfig.questionLimit = 21;
        QuizConfig.level = level;

        // Loading runs off the main thread; the Question screen is opened from onPostExecute once
        // the list is ready.
        new LoadQuestionsTask().execute();

    }

    /**
     * Fills a new list with one QuizQuestion per row for the current level code, so no earlier
     * play's questions stay. Column 0 is skipped; columns 1–7 map in order to question id, category,
     * question, answer and options A–C. A failure is logged and keeps the rows already read.
     */
    private void loadQuestions() {
        questions = new ArrayList<QuizQuestion>();
        try {
            QuizDbHelper helper = new QuizDbHelper(getActivity());
            Cursor cursor = helper.queryQuestions(QuizConfig.levelCode);
            if (cursor.moveToFirst()) {
                do {
                    QuizQuestion question = new QuizQuestion();
                    question.setQuestionId(cursor.getString(1));
                    question.setCategoryId(cursor.getString(2));
                    question.setQuestion(cursor.getString(3));
                    question.setAnswer(cursor.getString(4));
                    question.setOptionA(cursor.getString(5));
                    question.setOptionB(cursor.getString(6));
                    question.setOptionC(cursor.getString(7));
                    questions.add(question);
                }
                while (cursor.moveToNext());

            }
            cursor.close();
            helper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // True only with an active network that reports connected-or-connecting, available and
        // connected; with no active network, info is null and the result is false.
        if (info != null && info.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sec_layout, container, false);
        setupViews(view);

        return view;
    }

    public void decreaseLevel() {
        // Acts only while minus is held and the level is above 1, so one step moves 3 to 2
        // (Normal, code 2) or 2 to 1 (Easy, code 1).
        if (decreasing && level > 1) {
            level--;
            String levelName = "Normal";
            String levelCode = "2";
            if ("2".equals(String.valueOf(level))) {
                levelName = "Normal";
                levelCode = "2";
            } else if ("1".equals(String.valueOf(level))) {
                levelName = "Easy";
                levelCode = "1";
            } else {
                return;
            }
            countBox.setText(levelName);
            QuizConfig.levelName = levelName;
            QuizConfig.levelCode = levelCode;
        }
    }

    public void increaseLevel() {
        // Acts only while plus is held and the level is below 3, so 1 becomes 2 (Normal, code 2)
        // and 2 becomes 3 (Hard, code 3).
        if (increasing && level < 3) {
            level++;
            String levelName = "Normal";
            String levelCode = "2";
            if ("2".equals(String.valueOf(level))) {
                levelName = "Normal";
                levelCode = "2";
            } else if ("3".equals(String.valueOf(level))) {
                levelName = "Hard";
                levelCode = "3";
            } else {
                return;
            }
            countBox.setText(levelName);
            QuizConfig.levelName = levelName;
            QuizConfig.levelCode = levelCode;
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.play) {
            startQuiz();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each press posts one runnable that changes the level at once and then repeats while the
        // button is held; release clears the flag. Returning false leaves the event unconsumed, so
        // the button still handles it.
        switch (v.getId()) {
            case R.id.Tplus:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    increasing = true;
                    handler.post(new AutoChangeRunnable());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    increasing = false;
                }
                break;
            case R.id.Tminus:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    decreasing = true;
                    handler.post(new AutoChangeRunnable());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    decreasing = false;
                }
                break;
        }
        return false;
    }

    // Keeps changing the level while a plus/minus button is held down
    class AutoChangeRunnable implements Runnable {
        @Override
        public void run() {

            // Reschedules itself 500 ms later, and only while a flag is set; once both flags
            // are false the chain stops.
            if (increasing) {
                increaseLevel();
                handler.postDelayed(new AutoChangeRunnable(), 500);
            } else if (decreasing) {
                decreaseLevel();
                handler.postDelayed(new AutoChangeRunnable(), 500);
            }
        }
    }

    private class LoadQuestionsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {

                // Runs on a background thread and replaces the questions field, which
                // onPostExecute then reads on the main thread.
                loadQuestions();
                Log.i("Thread", "Load complete");
            } catch (Exception e) {
                Log.i("Thread Error", "Load data not completed");
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.i("Thread", "Load complete in FINALLY");
                // Publishes the freshly loaded list through QuizConfig before starting the
                // Question activity. An exception here, such as from startActivity on a fragment
                // that is no longer attached, is dropped and the activity is not started.
                QuizConfig.questions = questions;
                startActivity(new Intent(getActivity(), Question.class));
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
