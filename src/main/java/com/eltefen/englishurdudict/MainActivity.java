/*
 * Main dictionary screen: a tab fragment in the content area, a navigation drawer, and a prefix
 * search over the whole dictionary. onCreate starts loadWordsInBackground, whose thread fills
 * allWords from DictionaryDbHelper while the UI is already running. The search watcher and
 * loadWords both lock allWords, so a search made during loading matches only the words added so
 * far. Typing shows the result list, cancel button, panel and banner, and clearing the box hides
 * them again. A tapped word reaches Meaning through the static WordItem.selected* fields, and
 * interstitials follow the same tap-count cycle as the history screen.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements DrawerLayout.DrawerListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    String adUnitId = "";
    /**
     * Counts list taps between interstitials; the click handler shows an ad on counts 1 and 5,
     * then resets the count.
     */
    int clickCount = 0;
    /**
     * Matches for the current search text; only the text watcher on the main thread writes to it.
     */
    private ArrayList<WordItem> filteredWords = new ArrayList<WordItem>();
    /**
     * loadWords and the text watcher both synchronize on this list object, so the field must never
     * be given a new list.
     */
    private ArrayList<WordItem> allWords = new ArrayList<WordItem>();
    /**
     * Set to true by the loader thread when loadWords ends, whether it finished or threw.
     */
    private boolean dataLoaded = false;
    private AdView adView;
    /**
     * Null until a load completes, and null again after the ad is dismissed or fails to show.
     */
    private InterstitialAd interstitialAd;
    private RelativeLayout relativeLayout;
    private Toolbar toolbar;
    private Button cancelButton;
    private ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    FrameLayout containerView;
    private ListView wordList;
    public EditText searchBox;
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected() ;
    }

    /**
     * Runs loadWords on a new thread so that reading the database does not hold up onCreate.
     * Exceptions inside the thread are only logged.
     */
    private void loadWordsInBackground() {
        try {
            Thread loadThread = new Thread(new Runnable() {
                public void run() {
                    try {

                        loadWords();
                        Log.i("Thread","Load complete");
                    }
                    catch (Exception ex) {
                        Log.i("Thread Error","Load data not completed");
                    }
                    finally {
                        Log.i("Thread","Load complete in FINALLY");
                        // The finally block runs both after success and after a caught exception,
                        // so dataLoaded never stays false once the thread ends.
                        dataLoaded=true;
                    }

                }
            });
            loadThread.start();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Called when the drawer's motion state changes.

        drawerToggle.setDrawerIndicatorEnabled(true);
        // syncState redraws the toolbar's drawer icon to match the drawer's current position.
        drawerToggle.syncState();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Called when a drawer's position changes.
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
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

    @Override
    public void onBackPressed() {
        if(dataLoaded){
            dataLoaded =true;
        }else {
            dataLoaded =true;
        }
        // Both branches above set dataLoaded to true, so a back press always reaches the
        // superclass.
        if (dataLoaded) {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById (R.id.drawerLayout);
        navigationView =(NavigationView) findViewById (R.id.shitstuff);
        fragmentManager=  getSupportFragmentManager();
        fragmentTransaction= fragmentManager.beginTransaction();
        // TabsFragment replaces whatever containerView holds, and the transaction is committed in
        // onCreate.
        fragmentTransaction.replace(R.id.containerView,new TabsFragment());
        fragmentTransaction.commit();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toggle links drawerLayout to the toolbar's navigation icon; the two app_name strings
        // serve as its open and close accessibility descriptions.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(this);
        containerView= (FrameLayout)findViewById(R.id.containerView);
        searchBox = (EditText) findViewById(R.id.box);
        wordList = (ListView) findViewById(R.id.list);
        cancelButton = (Button) findViewById(R.id.searchBoxCancel);
        relativeLayout = (RelativeLayout) findViewById(R.id.rel3);
        // Starts in the empty-search state: the result list is hidden, and the cancel button is
        // invisible but still takes up its space.
        wordList.setVisibility(View.GONE);
        cancelButton.setVisibility(View.INVISIBLE);
        adView = (AdView) findViewById(R.id.adView);
        // This first adapter wraps allWords itself while the loader thread may still be adding to
        // it; the text watcher replaces the adapter on the first change.
        StripedWordAdapter adapter = new StripedWordAdapter(getApplicationContext(), allWords);
        wordList.setAdapter(adapter);
        loadWordsInBackground();
        // adUnitId must be read before loadInterstitialAd below, which passes it to
        // InterstitialAd.load.
        adUnitId = getString(R.string.interid);

        if (isNetworkConnected()) {
            loadInterstitialAd();
            Log.i("net ", "Avalable");
        } else {
            Log.i("net ", "Not Avalable");
            adView.setVisibility(View.GONE);

        }

        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                String text = searchBox.getText().toString();
                int textlength = text.length();
                filteredWords.clear();
                // Text in the box shows the results, cancel button, panel rel3 and banner, and
                // removes the search icon. Empty text hides them again and puts the search icon
                // back at the right end of the box.
                if (textlength > 0) {
                    cancelButton.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    searchBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    wordList.setVisibility(View.VISIBLE);

                } else {
                    cancelButton.setVisibility(View.INVISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                    adView.setVisibility(View.GONE);
                    wordList.setVisibility(View.GONE);
                    searchBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search, 0);
                }

                // Locked, as loadWords may still be adding to allWords on its thread.
                synchronized (allWords) {
                    for (int i = 0; i < allWords.size(); i++) {
                        String word = allWords.get(i).getEnglish();
                        // The length check keeps substring from throwing on shorter words. For
                        // example, text "ab" skips "a" and matches "Able" because "Ab" equals "ab"
                        // ignoring case. With empty text every word matches.
                        if (textlength <= word.length()) {
                            if (text.equalsIgnoreCase(word.substring(0, textlength))) {
                                filteredWords.add(allWords.get(i));
                            }
                        }
                    }
                }
                // A new adapter on each change binds the list to filteredWords; the empty view
                // shows R.id.emptyElement when nothing matches.
                StripedWordAdapter adapter = new StripedWordAdapter(getApplicationContext(), filteredWords);
                wordList.setAdapter(adapter);
                wordList.setEmptyView(findViewById(R.id.emptyElement));
            }
        });

        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), Meaning.class);

                // Whenever the box has text, the index belongs to filteredWords. With an empty box
                // the list is hidden, and the code reads allWords instead.
                if (searchBox.getText().length() == 0) {
                    int data = allWords.get(index).getId();
                    WordItem.selectedWordId =data;
                    WordItem.selectedWordEnglish =allWords.get(index).getEnglish();
                    WordItem.selectedWordUrdu = allWords.get(index).getUrdu();

                    Log.i("data ",""+"   "+data);
                } else {
                    int data = filteredWords.get(index).getId();
                    WordItem.selectedWordId =data;
                    WordItem.selectedWordEnglish =filteredWords.get(index).getEnglish();
                    WordItem.selectedWordUrdu = filteredWords.get(index).getUrdu();

                    Log.i("data ",""+"   "+data);
                }
                // Counts 1 and 5 show an ad. After the reset on 5, the next tap counts as 1, so
                // ads come on taps 1, 5, 6, 10, 11 and so on.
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
        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View view) {
                                                // Emptying the box fires the text watcher, which
                                                // hides the list, panel and banner and restores the
                                                // search icon.
                                                searchBox.setText("");
                                                cancelButton.setVisibility(View.INVISIBLE);
                                            }
                                        }
        );

        searchBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the box sets the content background to R.color.t, shows the cursor that
                // onDrawerOpened hides, and changes the hint colour.
                containerView.setBackgroundResource(R.color.t);
                searchBox.setCursorVisible(true);
                searchBox.setHintTextColor(getResources().getColor(R.color.trans));
            }
        });
        drawerLayout.setDrawerListener(this);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                // Only the R.id.pp item opens a screen (Trick); other items just close the drawer.
                // Returning false tells NavigationView not to mark the item as selected.
                if (menuItem.getItemId() == R.id.pp) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Trick.class);
                    startActivity(intent);
                }
                return false;
            }
        });
    }


    @Override
    public void onDrawerClosed(View drawerView) {
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        // Lets the box take input again after onDrawerOpened disabled it.
        searchBox.setEnabled(true);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        // While the drawer is open the box cannot take input: the cursor is hidden, the hint turns
        // white, the box is disabled and the soft keyboard is closed using the content view's
        // window token.
        searchBox.setCursorVisible(false);
        searchBox.setHintTextColor(Color.WHITE);
         searchBox.setEnabled(false);
          if(getApplicationContext()!=null) {
              InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
              if (imm != null)
                  imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
          }
    }






    /**
     * Runs on the loader thread and reads the dictionary rows: the word from "English", the id
     * from "Id" and the meaning text from "Hindi". Each add takes the lock separately, so the text
     * watcher can filter between rows. It returns allWords itself.
     */
    public ArrayList<WordItem> loadWords() {
        DictionaryDbHelper dictionaryDbHelper = new DictionaryDbHelper(getApplicationContext());
        dictionaryDbHelper.openDatabase();
        Cursor cursor = dictionaryDbHelper.queryAll();
        if (cursor.moveToFirst()) {
            do {
                WordItem item = new WordItem();
                item.setEnglish(cursor.getString(cursor.getColumnIndex("English")));
                item.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                item.setUrdu(cursor.getString(cursor.getColumnIndex("Hindi")));
                synchronized (allWords) {
                    allWords.add(item);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        dictionaryDbHelper.close();
        return allWords;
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
                        Log.i(TAG, "onAdLoaded");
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
                                // No reload starts on a show failure; the next showInterstitialAd
                                // call starts one.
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
