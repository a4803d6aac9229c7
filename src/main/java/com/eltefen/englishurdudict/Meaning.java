/*
 * Builds the meaning screen from the static WordItem.selected* fields that the list screens set
 * before starting it. onCreate must call buildMeaningList before showing the headword, then writes
 * the word to history and sets the favourite icon from FavoritesDbHelper. The pronounce button
 * speaks the headword through TextToSpeech once onInit has set US English, and onDestroy stops and
 * releases the engine. A banner ad is requested only when isNetworkConnected reports a connection.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Shows the word from WordItem.selectedWordEnglish with its comma-separated meanings from
 * WordItem.selectedWordUrdu. It also records history and handles favourites, copying and speech.
 */
public class Meaning extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    /**
     * Filled by buildMeaningList from selectedWordEnglish and null until then.
     */
    private String word;
    private TextView wordView;
    private ListView wordList;
    Toolbar toolbar;
    private Button favButton;
    private Button copyButton;
    /**
     * Created in onCreate; speech works only after onInit reports success and the language is
     * accepted.
     */
    private TextToSpeech tts;
    private Button pronounButton;
    private AdView adView;
    private StripedUrduWordAdapter adapter;
    private Animation blinkAnimation;
    /**
     * Adds one history row each time onCreate runs, copying the id, word and meaning text from the
     * static fields; whether repeated words are merged depends on HistoryDbHelper.addHistory.
     */
    private void saveToHistory() {
        HistoryDbHelper handler = new HistoryDbHelper(getApplicationContext());
        WordItem word = new WordItem();
        word.setId(WordItem.selectedWordId);
        word.setEnglish(WordItem.selectedWordEnglish);
        word.setUrdu(WordItem.selectedWordUrdu);
        handler.addHistory(word);
    }
    /**
     * Also sets word, which onCreate shows in wordView. selectedWordUrdu must not be null here.
     * Splitting on commas and passing the parts through a HashSet drops duplicates but loses their
     * order: "a,b,a" gives "a" and "b" in any order.
     */
    private ArrayList<WordItem> buildMeaningList() {
        String meanings = WordItem.selectedWordUrdu;
        word =WordItem.selectedWordEnglish;
        Log.i("MyString",""+meanings);
        String[] items = meanings.split(",");
        Set<String> s = new HashSet<String>(Arrays.asList(items));
        String[] without = s.toArray(new String[0]);
        s.addAll(Arrays.asList(items));
        return buildWordList(without);
    }

    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected; a null active network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
    /**
     * Shows the star when the id is already a favourite and the plain fav icon otherwise; it runs
     * once in onCreate, so it reflects the state at that moment.
     */
    private void updateFavoriteIcon() {
        FavoritesDbHelper handler = new FavoritesDbHelper(getApplicationContext());
        if (handler.hasSubId(WordItem.selectedWordId)) {
            favButton.setBackgroundResource(R.drawable.star);
        } else {
            favButton.setBackgroundResource(R.drawable.fav);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meaning);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The engine starts asynchronously and calls onInit on this activity when it is ready.
        tts = new TextToSpeech(this, this);
        pronounButton = (Button) findViewById(R.id.pronoun);
        adView = (AdView) findViewById(R.id.adView);
        pronounButton.setOnClickListener(this);
        // Must run before wordView.setText(word), because it is what sets word.
        ArrayList<WordItem> meaningList = buildMeaningList();
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        wordView = (TextView) findViewById(R.id.hi);
        wordView.setText(word);
        favButton = (Button) findViewById(R.id.fav);
        copyButton = (Button) findViewById(R.id.copy);
        this.wordList = (ListView) findViewById(R.id.list);
        adapter = new StripedUrduWordAdapter(getApplicationContext(), meaningList);
        this.wordList.setAdapter(adapter);
        registerForContextMenu(this.wordList);
        saveToHistory();
        updateFavoriteIcon();
        favButton.setOnClickListener(new View.OnClickListener() {
                                          public void onClick(View view) {
                                              addToFavorites();

                                          }

                                          // Checks hasSubId first, so a second tap only shows a
                                          // toast and does not add the word again. On the first
                                          // save it switches the icon to the star without querying
                                          // again.
                                          private void addToFavorites() {
                                              FavoritesDbHelper handler = new FavoritesDbHelper(getApplicationContext());
                                              WordItem word =new WordItem();
                                              if (handler.hasSubId(WordItem.selectedWordId)) {
                                                  Toast.makeText(getApplicationContext(), "Word Already saved as favourite ", Toast.LENGTH_LONG).show();
                                              } else {
                                                  Toast.makeText(getApplicationContext(), "Word saved as favourite ", Toast.LENGTH_LONG).show();
                                                  favButton.setBackgroundResource(R.drawable.star);
                                                  word.setId(WordItem.selectedWordId);
                                                  word.setEnglish(WordItem.selectedWordEnglish);
                                                  word.setUrdu(WordItem.selectedWordUrdu);
                                                  handler.addFavorite(word);
                                              }

                                          }
                                      }
        );
        // The request marks four device ids as test devices, so the ad SDK serves test ads on
        // those devices. Offline, the banner is hidden and no request is made.
        if (isNetworkConnected()) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("DC83CDC0D97A15F62341C57DB1BA1D71");
            adRequestBuilder.addTestDevice("F22ED1C3C4CE3356FD76D1DB35A3B9D2");
            adRequestBuilder.addTestDevice("3E6E3A9E72510F0CD3BD3C52B0A7C4AA");
            adRequestBuilder.addTestDevice("9DB8F068624CCA917CD777C90D6CF118");
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
            Log.i("net ", "Avalable");
        } else {
            Log.i("net ", "Not Avalable");
            adView.setVisibility(View.GONE);
        }

        copyButton.setOnClickListener(new View.OnClickListener() {
                                          public void onClick(View view) {

                                              // Copies the headword shown in wordView, not the
                                              // list of meanings.
                                              ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                              manager.setText(wordView.getText());
                                              Toast.makeText(getApplicationContext(), "Copy", Toast.LENGTH_LONG).show();
                                          }
                                      }
        );

    }
    /**
     * Wraps each meaning string in a WordItem with only its Urdu text set, keeping the array
     * order. An empty array gives an empty list, but "".split(",") yields one empty string, so an
     * empty meaning still gives one blank row.
     */
    public ArrayList<WordItem> buildWordList(String[] meanings) {
        ArrayList<WordItem> temp = new ArrayList<WordItem>();
        if (meanings.length != 0) {
            for (int i = 0; i < meanings.length; i++) {
                WordItem item = new WordItem();
                item.setUrdu(meanings[i]);
                temp.add(item);
            }
        }
        return temp;
    }
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // A missing-data or not-supported result only logs an error and leaves the button as it
        // was; any other result enables it.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {

                pronounButton.setEnabled(true);
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    @Override
    public void onClick(View v) {
        // Only pronounButton is registered with this listener; the other buttons use their own
        // anonymous listeners.
        if (v == pronounButton) {
            pronounButton.startAnimation(blinkAnimation);
            speakWord();
        }

    }
    private void speakWord() {
        String text = wordView.getText().toString();
        // QUEUE_FLUSH drops anything still queued and speaks the headword at once.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        tts.setSpeechRate(-1.0f);
    }
}
