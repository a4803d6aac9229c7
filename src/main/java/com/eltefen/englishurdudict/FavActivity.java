/*
 * Screen that lists saved favorite words, filters them by prefix as the user types, and opens the
 * Meaning screen for a tapped word. Favorites are read once in onCreate into words, and
 * filteredWords is rebuilt on each text change. Whether the search box is empty decides both which
 * list the adapter shows and which list a tapped position indexes. The chosen word is passed
 * through static WordItem fields. Ads load only if a network is up at creation, interstitials
 * follow a click count, and a confirmed delete clears the database and closes the screen.
 */
package com.eltefen.englishurdudict;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class FavActivity extends AppCompatActivity {
    private AdView adView;
    private ListView listview;
    /**
     * Holds the one loaded interstitial, if any. The full-screen callback sets it back to null
     * when the ad is dismissed or fails to show.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Counts list taps between interstitials.
     */
    int clickCount = 0;
    /**
     * Filled from a string resource in onCreate before the first load; empty until then.
     */
    String interstitialAdUnitId = "";
    private EditText searchBox = null;
    private Toolbar toolbar = null;
    private Button deleteButton = null;
    private ArrayList<WordItem> words = null;
    private ArrayList<WordItem> filteredWords = null;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false. Otherwise the network must also be connected
        // and available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    protected void showDeleteConfirmation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Delete Favourite Words");
        alertDialog.setMessage("Are you sure to delete Favorites Words?");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FavActivity.this.deleteAllFavorites();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.adView = (AdView) findViewById(R.id.adView);
        this.searchBox = (EditText) findViewById(R.id.searchBox);
        this.filteredWords = new ArrayList<>();
        this.listview = (ListView) findViewById(R.id.list);
        // words is loaded only here, so the list reflects the database as it was when the screen
        // was created.
        this.words = loadFavorites();
        StripedWordAdapter adapter = new StripedWordAdapter(getApplicationContext(), this.words);
        this.listview.setAdapter(adapter);
        this.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fills filteredWords with the favorites whose English starts with the text,
            // case-insensitive, and lists them; an empty box lists all words again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                FavActivity.this.filteredWords.clear();
                for (WordItem w : FavActivity.this.words) {
                    // A word shorter than the typed text fails regionMatches, so typing "apples"
                    // excludes "apple".
                    if (w.getEnglish().regionMatches(true, 0, text, 0, text.length())) {
                        FavActivity.this.filteredWords.add(w);
                    }
                }
                // A new adapter is set on each keystroke. Its empty-text check must match the one
                // in onItemClick so that tapped positions index the list on screen.
                FavActivity.this.listview.setAdapter(new StripedWordAdapter(getApplicationContext(),
                        text.length() == 0 ? FavActivity.this.words : FavActivity.this.filteredWords));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Must be read before loadInterstitialAd below, which passes it to InterstitialAd.load.
        this.interstitialAdUnitId = getString(R.string.interid);
        this.deleteButton = (Button) findViewById(R.id.del);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavActivity.this.showDeleteConfirmation();
            }
        });
        if (isNetworkAvailable()) {
            loadInterstitialAd();
            Log.i("net ", "Avalable");
        } else {
            Log.i("net ", "Not Avalable");
            // Offline, the banner is hidden, and only loadInterstitialAd makes it visible again.
            this.adView.setVisibility(View.GONE);
        }
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(FavActivity.this.getApplicationContext(), Meaning.class);
                // This is the same empty-box test as the adapter choice, so i indexes the list the
                // user sees.
                if (FavActivity.this.searchBox.getText().length() == 0) {
                    int subId = FavActivity.this.words.get(i).getId();
                    // The selection travels to the next screen in these static fields; the intent
                    // carries no extras.
                    WordItem.selectedWordId = subId;
                    WordItem.selectedWordEnglish = FavActivity.this.words.get(i).getEnglish();
                    WordItem.selectedWordUrdu = FavActivity.this.words.get(i).getUrdu();
                    Log.i("data ", "   " + subId);
                } else {
                    int subId = FavActivity.this.filteredWords.get(i).getId();
                    WordItem.selectedWordId = subId;
                    WordItem.selectedWordEnglish = FavActivity.this.filteredWords.get(i).getEnglish();
                    WordItem.selectedWordUrdu = FavActivity.this.filteredWords.get(i).getUrdu();
                    Log.i("data ", "   " + subId);
                }
                // show an interstitial on the first click, then on every fifth one
                // Since the count resets to 0 at 5 and the next click is counted as 1, ads show on
                // clicks 1, 5, 6, 10, 11, 15 and so on.
                FavActivity.this.clickCount++;
                if (FavActivity.this.clickCount == 1) {
                    FavActivity.this.showInterstitialAd();
                } else if (FavActivity.this.clickCount == 5) {
                    FavActivity.this.showInterstitialAd();
                    FavActivity.this.clickCount = 0;
                }
                // Started after any ad show call, so the word screen opens on every tap.
                FavActivity.this.startActivity(intent);
            }
        });
    }

    public void deleteAllFavorites() {
        // Deletes every favorite through the helper. Clearing the box fires onTextChanged, which
        // rebuilds the list before finish() closes the screen.
        FavoritesDbHelper db = new FavoritesDbHelper(getApplicationContext());
        db.clearAll();
        this.searchBox.setText("");
        finish();
    }

    public void showInterstitialAd() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            // show does not clear the field; the full-screen callback set in onAdLoaded does that
            // on dismiss or failure.
            ad.show(this);
        }
        // Runs whether or not an ad was ready, so every call starts a fresh load.
        loadInterstitialAd();
    }

    public ArrayList<WordItem> loadFavorites() {
        ArrayList<WordItem> list = new ArrayList<>();
        FavoritesDbHelper db = new FavoritesDbHelper(getApplicationContext());
        db.openWritable();
        Cursor cursor = db.getFavorites();
        // An empty result makes moveToFirst false and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                WordItem w = new WordItem();
                w.setEnglish(cursor.getString(cursor.getColumnIndex("English")));
                // The Urdu text comes from the column named Hindi.
                w.setUrdu(cursor.getString(cursor.getColumnIndex("Hindi")));
                w.setId(cursor.getInt(cursor.getColumnIndex("SubId")));
                list.add(w);
            } while (cursor.moveToNext());
        }
        // The cursor and helper are closed here, so the returned list holds only values already
        // read.
        cursor.close();
        db.close();
        return list;
    }

    public void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // The same request also loads the banner and makes it visible, so each interstitial load
        // reloads the banner as well.
        this.adView.loadAd(interstitialAdRequest);
        this.adView.setVisibility(View.VISIBLE);
        InterstitialAd.load(this, this.interstitialAdUnitId, interstitialAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError interstitialAdError) {
            }

            @Override
            public void onAdLoaded(InterstitialAd newInterstitialAd) {
                FavActivity.this.interstitialAd = newInterstitialAd;
                Log.i("MyActivity", "onAdLoaded");
                newInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show drops the ad without loading another; the next
                        // showInterstitialAd call starts one.
                        FavActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        FavActivity.this.interstitialAd = null;
                        // A dismissed ad is replaced at once by a new load.
                        FavActivity.this.loadInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }
}
