/*
 * Drives the quiz tab inside MainActivity's tab fragment. Plus and minus move the level, play
 * opens Question with that level's questions, a full round is answered and scored, and quitting
 * goes through a confirm dialog to the score card. play() launches the app, raises the level a
 * given number of times and returns the Question screen, and AdsTest reuses it.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The eight questions expected at the Normal level, which the screen shows as "Level: 2".
     */
    static final List<String> NORMAL = List.of("Patience", "Honest", "Knowledge", "Market", "Garden", "Language", "Peace", "Family");

    static View quizTab(MainActivity main) {
        // The quiz page is a child fragment of the fragment in containerView, so it is found by
        // type among that fragment's children.
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.containerView);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof QuizFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no quiz tab");
    }

    /**
     * Sends raw down and up touch events instead of performClick and idles after each one. Returns
     * the level label that results.
     */
    static String press(View quiz, int button) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            quiz.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) quiz.findViewById(R.id.TCount)).getText().toString();
    }

    /**
     * One plus press from the start gives Normal, so play(1) plays Normal and play(0) the level
     * below it.
     */
    static Question play(int plusPresses) throws Exception {
        View quiz = quizTab(AppLauncher.launch().get());
        for (int i = 0; i < plusPresses; i++) {
            press(quiz, R.id.Tplus);
        }
        quiz.findViewById(R.id.play).performClick();
        return AppLauncher.follow(Question.class).get();
    }

    static String text(Object holder, int id) {
        View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((Question) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static Button option(Question question, boolean right) {
        // Reads the private correctAnswer field by reflection. right=true returns the button
        // showing that answer, and right=false returns the first button that does not.
        String answer = ReflectionHelpers.getField(question, "correctAnswer");
        for (int id : new int[] {R.id.quizAnsA, R.id.quizAnsB, R.id.quizAnsC, R.id.quizAnsD}) {
            Button button = question.findViewById(id);
            if (answer.equals(button.getText().toString()) == right) {
                return button;
            }
        }
        throw new AssertionError();
    }

    /**
     * Plus stops at Hard, so a third press still reads Hard; minus then goes back to Normal.
     */
    @Test
    public void plusAndMinusMoveTheLevelAndPlayOpensThatLevelsQuestions() throws Exception {
        View quiz = quizTab(AppLauncher.launch().get());
        assertEquals("Normal", press(quiz, R.id.Tplus));
        assertEquals("Hard", press(quiz, R.id.Tplus));
        assertEquals("Hard", press(quiz, R.id.Tplus));
        assertEquals("Normal", press(quiz, R.id.Tminus));
        quiz.findViewById(R.id.play).performClick();
        Question question = AppLauncher.follow(Question.class).get();
        assertEquals("Level: 2", text(question, R.id.title));
        assertTrue(NORMAL.contains(text(question, R.id.quizQuestion)));

        // Playing again loads only the new level's eight questions, none left from the last play.
        assertEquals("Hard", press(quiz, R.id.Tplus));
        quiz.findViewById(R.id.play).performClick();
        AppLauncher.follow(Question.class);
        // QuizConfig.questions is static, so a count of exactly 8 shows the second play replaced
        // the list rather than adding to it.
        assertEquals(8, QuizConfig.questions.size());
    }

    /**
     * At Normal each right answer adds 2 points and a 15 ms buzz, and a wrong answer adds no
     * points and a 55 ms buzz. It marks the right button correct and the wrong one wrong.
     * Vibration is then switched off and questions 3 to 20 are all answered right: 1 + 18 = 19
     * correct, scoring 19 × 2 = 38. The next click after question 20 shows the score card.
     */
    @Test
    public void aRoundScoresAnswersAndEndsWithTheScoreCard() throws Exception {
        Question question = play(1);
        option(question, true).performClick();
        assertEquals("1", text(question, R.id.rightAnsCount));
        assertEquals(2, new QuizScorePrefs(question).getScore());
        Vibrator vibrator = (Vibrator) question.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(15, shadowOf(vibrator).getMilliseconds());

        question.findViewById(R.id.next).performClick();
        Button right = option(question, true);
        Button wrong = option(question, false);
        wrong.performClick();
        assertEquals("1", text(question, R.id.wrongAnsCount));
        assertEquals(R.drawable.bg_button_rounded_correct, shadowOf(right.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_button_rounded_wrong, shadowOf(wrong.getBackground()).getCreatedFromResId());
        // A theme tint would paint over the right/wrong backgrounds.
        assertNull(ViewCompat.getBackgroundTintList(wrong));

        question.findViewById(R.id.vib).performClick();
        // The vibration switch is stored as "viboff" under "mystring" in the "mysettings"
        // preferences.
        assertEquals("viboff", question.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("mystring", null));
        for (int n = 3; n <= 20; n++) {
            question.findViewById(R.id.next).performClick();
            option(question, true).performClick();
        }
        // Switched off, right answers no longer buzz: the last buzz is still the wrong answer's.
        assertEquals(55, shadowOf(vibrator).getMilliseconds());
        assertEquals(38, new QuizScorePrefs(question).getScore());
        question.findViewById(R.id.next).performClick();
        assertEquals("You Have 19 Correct Answers", text(ShadowDialog.getLatestDialog(), R.id.hi));
    }

    /**
     * The quit dialog shows its title and question, and its OK button has no background tint.
     * Confirming shows the score card with 0 correct, because nothing was answered.
     */
    @Test
    public void quitAsksThenShowsTheScoreCard() throws Exception {
        Question question = play(0);
        question.findViewById(R.id.quit).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to quit this quiz..?", text(quit, R.id.hi));
        assertEquals("QUIT", text(quit, android.R.id.title));
        assertTrue(quit.findViewById(android.R.id.title).isShown());
        assertNull(ViewCompat.getBackgroundTintList(quit.findViewById(R.id.ok)));
        quit.findViewById(R.id.ok).performClick();
        assertEquals("You Have 0 Correct Answers", text(ShadowDialog.getLatestDialog(), R.id.hi));
    }
}
