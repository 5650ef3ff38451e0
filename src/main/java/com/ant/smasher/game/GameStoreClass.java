/*
 * Runs the in-game store, showing the coin, electric and spray totals kept in PreferenceData and
 * changing them on button taps. Coins are earned through an interstitial ad requested in onCreate;
 * when that ad closes, the listener adds 15 coins, optionally plays a sound and updates the coin
 * view. The electric and spray buttons trade 25 and 20 coins for one item each and write both new
 * totals back at once. onResume rereads only the coin total so the view matches the stored value.
 */
package com.ant.smasher.game;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The class handles its own taps; one onClick method serves all three add buttons.
 */
public class GameStoreClass extends AppCompatActivity implements View.OnClickListener {
    private InterstitialAd mInterstitialAd;
    private TextView coinScore, electricCoin, sprayCoin;
    private ImageView addCoin, addCurrent, addSpray;
    /**
     * Holds at most one clip; startPlayingOnceComplete releases the old player before replacing
     * it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_store);
        loadAdsMobRewardedVideoAd();

        coinScore = findViewById(R.id.coinScore);
        electricCoin = findViewById(R.id.electricCoin);
        sprayCoin = findViewById(R.id.sprayCoin);
        addCoin = findViewById(R.id.addCoin);
        addCurrent = findViewById(R.id.addCurrent);
        addSpray = findViewById(R.id.addSpray);
        addCoin.setOnClickListener(this);
        addCurrent.setOnClickListener(this);
        addSpray.setOnClickListener(this);
        initialValues();
    }

    private void loadAdsMobRewardedVideoAd() {
        // One interstitial is requested here per activity creation; the addCoin button can show it
        // only while isLoaded() reports true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.video_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }
            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }
            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }
            @Override
            public void onAdClosed() {
                // The reward runs whenever the ad closes. The sound plays only if enabled, and the
                // sound setting reads true until set otherwise.
                if(PreferenceData.getSound(GameStoreClass.this)) {
                    startPlayingOnceComplete(R.raw.coin_added_after_watching_video_ad);
                }
                // Reward for watching the ad
                int getCoin = PreferenceData.getGameCoin(GameStoreClass.this) + 15;
                // Example: 40 stored coins become 55, which is written back and shown without
                // padding.
                PreferenceData.setGameCoin(GameStoreClass.this, getCoin);
                coinScore.setText("" + getCoin);
                Log.i("Ads", "onAdClosed");
            }
        });
    }
    private void initialValues(){
        // The coin view and the two item counts use different asset fonts.
        Typeface tfNumber = Typeface.createFromAsset(getBaseContext().getAssets(), "75749___.TTF");
        Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "HoboStd.otf");
        coinScore.setTypeface(tf); electricCoin.setTypeface(tfNumber); sprayCoin.setTypeface(tfNumber);

        // Counts appear as plain integers without the two-digit padding used on the statistics
        // screen; electric and spray read as 1 until a value is stored.
        coinScore.setText("" + PreferenceData.getGameCoin(this));
        electricCoin.setText("" + PreferenceData.getGameElectric(this));
        sprayCoin.setText("" + PreferenceData.getGameSpray(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.addCoin:
                // Checks connectivity first, then that the ad exists and has finished loading;
                // each failing case only shows a toast and changes nothing.
                if(isOnline()) {
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "This Offer is available after playing game .", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "This Offer is available after playing game .", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "This Offer need active internet.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.addCurrent:
                // Electric costs 25 coins. With 30 coins the player keeps 5 and electric goes from
                // 1 to 2. Exactly 25 is enough and leaves 0, and below 25 nothing is written.
                int getTotalCoins = PreferenceData.getGameCoin(this);
                if(getTotalCoins >= 25) {
                    int coinsLeft = getTotalCoins - 25;
                    // The view and the stored value are updated together so the screen matches the
                    // preferences.
                    coinScore.setText("" + coinsLeft);
                    PreferenceData.setGameCoin(this, coinsLeft);
                    int electricCount = PreferenceData.getGameElectric(this) + 1;
                    electricCoin.setText("" + electricCount);
                    PreferenceData.setGameElectric(this, electricCount);
                }else{
                    Toast.makeText(getApplication(),"No More Coins.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.addSpray:
                // Spray follows the same steps at a price of 20: 45 coins leave 25 and spray rises
                // by one.
                int getAllCoins = PreferenceData.getGameCoin(this);
                if(getAllCoins >= 20) {
                    int coinsLeft = getAllCoins - 20;
                    coinScore.setText("" + coinsLeft);
                    PreferenceData.setGameCoin(this, coinsLeft);
                    int sprayCount = PreferenceData.getGameSpray(this) + 1;
                    sprayCoin.setText("" + sprayCount);
                    PreferenceData.setGameSpray(this, sprayCount);
                }else{
                    Toast.makeText(getApplication(),"No More Coins.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void startPlayingOnceComplete(int sound) {
        try {
            // Releasing any previous player first keeps only one alive if a new clip starts before
            // the last one ends.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // MediaPlayer.create returns null when the resource cannot be prepared; the exception
            // that start then throws is caught below and only printed.
            mediaPlayer = MediaPlayer.create(this, sound);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player once the clip ends and clears the field, so the next call
                    // starts fresh.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the coin count is refreshed; the electric and spray views keep the values set in
        // onCreate or by taps on this screen.
        coinScore.setText("" + PreferenceData.getGameCoin(this));
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online; no active network counts as
        // offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
