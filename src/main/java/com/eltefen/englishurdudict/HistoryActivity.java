/*
 * Lists the saved search history, lets the user filter it by prefix, open a word's meaning screen,
 * or delete the whole history. onCreate reads every history row through loadHistory into
 * historyList, which then stays fixed. Each change in searchBox rebuilds filteredList and swaps in
 * a new adapter, and the click handler reads its row from whichever of the two lists that adapter
 * shows. A chosen word reaches Meaning through the static WordItem.selected* fields rather than
 * Intent extras. Ads load at startup only when isNetworkConnected reports a connection, and
 * showInterstitialAd starts the next interstitial load after every call.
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

public class HistoryActivity extends AppCompatActivity {
    /**
     * Rows of historyList whose English word starts with the search text; rebuilt on each text
     * change and read by the click handler only while the box has text.
     */
    private ArrayList<WordItem> filteredList;
 /**
  * Filled from R.string.interid in onCreate; it must be set before loadInterstitialAd runs,
  * because InterstitialAd.load receives it.
  */
 String adUnitId = "";
 /**
  * Counts list taps between interstitials; the click handler decides on which counts an ad is
  * shown.
  */
 int clickCount = 0;
    private ArrayList<WordItem> historyList;
    private ListView listView;
    private AdView adView;
    /**
     * Null until a load completes, and null again after the ad is dismissed or fails to show;
     * showInterstitialAd shows it only when it is set.
     */
    private InterstitialAd interstitialAd;
    private EditText searchBox;
    private Button deleteButton;
     private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adView = (AdView) findViewById(R.id.adView);
        adUnitId = getString(R.string.interid);
        filteredList = new ArrayList<WordItem>();
        listView = (ListView) findViewById(R.id.list);
        // Reads the history database synchronously on the main thread before the list gets its
        // first adapter.
        historyList = loadHistory();
        StripedWordAdapter adapter = new StripedWordAdapter(getApplicationContext(),historyList);
        listView.setAdapter(adapter);
        deleteButton = (Button)findViewById(R.id.del);
        searchBox = (EditText)findViewById(R.id.searchBox);
        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fills filteredList with the history words that start with the text, case-insensitive,
            // and lists them; an empty box lists the whole history again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                filteredList.clear();
                for (WordItem item : historyList) {
                    // regionMatches with ignoreCase compares the first text.length() characters.
                    // For example, "ap" matches "Apple" but not "a", because a region longer than
                    // the word returns false. Empty text matches every row.
                    if (item.getEnglish().regionMatches(true, 0, text, 0, text.length())) {
                        filteredList.add(item);
                    }
                }
                listView.setAdapter(new StripedWordAdapter(getApplicationContext(),
                        text.length() == 0 ? historyList : filteredList));
            }

            public void afterTextChanged(Editable s) {
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
                                         public void onClick(View view) {
                                             showDeleteDialog();
                                         }
                                     }
        );
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), Meaning.class);
                // The tapped index is a position in the list the adapter shows: historyList when
                // the box is empty, filteredList otherwise, the same choice onTextChanged makes.
                if (searchBox.getText().length() == 0) {
                    int data = historyList.get(index).getId();
                    // Meaning reads these static fields in its onCreate, so they must be set
                    // before startActivity below.
                    WordItem.selectedWordId =data;
                    WordItem.selectedWordEnglish =historyList.get(index).getEnglish();
                    WordItem.selectedWordUrdu = historyList.get(index).getUrdu();

                    Log.i("data ",""+"   "+data);
                } else {
                    int data = filteredList.get(index).getId();
                    WordItem.selectedWordId =data;
                    WordItem.selectedWordEnglish =filteredList.get(index).getEnglish();
                    WordItem.selectedWordUrdu = filteredList.get(index).getUrdu();

                    Log.i("data ",""+"   "+data);
                }
                // Ads show on taps 1 and 5. The reset to 0 on tap 5 makes tap 6 count as 1 again,
                // so ads come on taps 1, 5, 6, 10, 11 and so on.
                clickCount++;
                if (clickCount == 1) {
                    showInterstitialAd();
                } else if (clickCount == 5) {
                    showInterstitialAd();
                    clickCount = 0; // Reset click count to 0 after showing the ad
                }
                startActivity(intent);
            }
        });

        // Offline, the banner is hidden and no ad load starts here; a later list tap still calls
        // loadInterstitialAd through showInterstitialAd.
        if (isNetworkConnected() == true) {
            loadInterstitialAd();
            Log.i("net ", "Avalable");
        } else {
            Log.i("net ", "Not Avalable");
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected. getActiveNetworkInfo returns null when no network is active, which the first
     * check covers.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected() ;
    }

    /**
     * Only OK deletes anything; Cancel's empty listener just lets the dialog close.
     */
    protected void showDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Delete History");
        alertDialog.setMessage("Are you sure to delete history");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                clearHistory();
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.show();

    }

    /**
     * Deletes the history rows through HistoryDbHelper and empties the search box, which fires
     * onTextChanged once more. It then closes the activity, so historyList, which still holds the
     * deleted rows, is not shown again.
     */
    public void clearHistory() {
        HistoryDbHelper handler = new HistoryDbHelper(getApplicationContext());
        handler.clearHistory();
        searchBox.setText("");
        finish();

    }
    /**
     * Shows the loaded interstitial if there is one, then requests another one whether or not an
     * ad was shown.
     */
    public void showInterstitialAd() {
        // Show the ad if it is ready.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        loadInterstitialAd();
    }
    /**
     * Reads the history rows in cursor order: the word from column "English", the meaning text
     * from "Hindi" and the id from "SubId". An empty cursor gives an empty list because
     * moveToFirst returns false. The cursor and the helper are both closed before returning.
     */
    public ArrayList<WordItem> loadHistory() {
        ArrayList<WordItem> temp = new ArrayList<WordItem>();
        HistoryDbHelper handler = new HistoryDbHelper(getApplicationContext());
        handler.openWritable();
        Cursor c = handler.getHistory();
        if (c.moveToFirst()) {
            do {
                WordItem item = new WordItem();
                item.setEnglish(c.getString(c.getColumnIndex("English")));
                item.setUrdu(c.getString(c.getColumnIndex("Hindi")));
                item.setId(c.getInt(c.getColumnIndex("SubId")));
                temp.add(item);
            }while (c.moveToNext());
        }
        c.close();
        handler.close();
        return temp;
    }


    /**
     * Each call also requests a fresh banner and makes adView visible, then starts an asynchronous
     * interstitial load whose result lands in interstitialAd.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);

        InterstitialAd.load(this, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        interstitialAd = ad;
                        Log.i("MyActivity", "onAdLoaded");
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the field after dismissal keeps the same ad from being
                                // shown twice, and the next load starts at once.
                                interstitialAd = null;
                                loadInterstitialAd();
                            }


                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // On a show failure the field is cleared, but no reload starts
                                // here; the next showInterstitialAd call starts one.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    // Load failures are ignored, so interstitialAd keeps whatever it held before.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                });
    }
}
