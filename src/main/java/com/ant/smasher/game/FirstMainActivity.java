/*
 * Runs the home screen. Four image buttons lead to the game, a settings dialog, the statistics
 * screen and the store, and a text link opens the privacy policy in a browser. One interstitial ad
 * is created in onCreate, and adsCounter and startGame decide whether a Play or Settings click
 * shows that ad first; onAdClosed then finishes the navigation the click put off. Background music
 * lives in gameMediaSound: onResume starts it, onPause or onDestroy stops it when the sound
 * preference is on, and the settings dialog toggles it. The consent result can reload the ad as
 * non-personalized.
 */
package com.ant.smasher.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class FirstMainActivity extends AppCompatActivity {

    private ImageView ivPlayGame,ivSetting,ivHighestScore,gameStore;
    private TextView privacyPolicy;

    /**
     * Holds the looping background player or null. Each path that stops it also releases it and
     * sets the field to null, so later null checks never touch a released player.
     */
    private MediaPlayer gameMediaSound = null;
    private final String PRIVACY_POLICY = "https://privacy.example/policy";
    private ConsentForm consentForm;
    private InterstitialAd mInterstitialAdMob;
    private final String TAG = FirstMainActivity.class.getSimpleName();
    /**
     * Counts navigations since the last ad. Play shows a loaded ad unless the value is -1,
     * Settings shows one only when the value is even, and Play, High Score and Store clicks each
     * add one. After its ad, Settings sets -1 so the next Play skips the ad and brings the value
     * back to 0. Because -1 % 2 is -1 in Java, Settings also skips its ad until that happens.
     */
    private int adsCounter = 0;
    /**
     * Read by onAdClosed: true sends the user on to the game, false opens the settings dialog.
     */
    private boolean startGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);

        // The consent listener calls loadAd on mInterstitialAdMob, which is assigned only by the
        // next line. The listener therefore relies on its result arriving after onCreate has
        // created the ad object.
        getConsentInformation();
        // The ad is requested here, and once more without personalization when consent says so.
        // The click handlers show it only when isLoaded() is true and otherwise navigate directly.
        loadAdsMobInterstitialAd();

        ivPlayGame = findViewById(R.id.ivplayGame);
        ivPlayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: starting from 0, a Play click with a loaded ad sets startGame, resets
                // the counter, shows the ad, and the increment below leaves 1. An immediate
                // Settings click (1 is odd) then opens the dialog without an ad.
                if (adsCounter != -1)
                {
                    if (mInterstitialAdMob != null) {
                        if (mInterstitialAdMob.isLoaded()) {

                            // The game is started from onAdClosed instead of here, which is why
                            // this branch has no startActivity.
                            startGame = true;
                            adsCounter = 0;
                            mInterstitialAdMob.show();
                        }

                        else   startActivity(new Intent(FirstMainActivity.this, MainActivity.class));
                    }
                    else  startActivity(new Intent(FirstMainActivity.this, MainActivity.class));
                }
                else  startActivity(new Intent(FirstMainActivity.this, MainActivity.class));
                // Runs on every branch, including right after show(), so counting resumes from 0
                // or from -1.
                adsCounter++;

            }
        });
        ivSetting = findViewById(R.id.ivSetting);
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Showing the ad here defers the dialog to onAdClosed with startGame false, and -1
                // makes the next Play click skip its ad.
                if (adsCounter % 2 == 0) {
                    if (mInterstitialAdMob != null){
                        if (mInterstitialAdMob.isLoaded()) {
                            startGame = false;
                            adsCounter = -1;
                            mInterstitialAdMob.show();
                        }
                        else   settingDialog();
                    }
                    else  settingDialog();
                }
                else   settingDialog();
            }
        });
        ivHighestScore = findViewById(R.id.ivHighestScore);
        ivHighestScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This click never shows an ad but still adds one, which shifts the parity that
                // Settings checks. The Store click below does the same.
                startActivity(new Intent(FirstMainActivity.this, GameStatistic.class));
                adsCounter++;
            }
        });


        gameStore = findViewById(R.id.gameStore);
        gameStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(FirstMainActivity.this, GameStoreClass.class));
                adsCounter++;
            }
        });


        privacyPolicy = findViewById(R.id.privacyPolicy);

        Typeface typeface = Typeface.createFromAsset(getBaseContext().getAssets(), "HoboStd.otf");
        privacyPolicy.setTypeface(typeface);

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(PRIVACY_POLICY));

                // With no app able to open the link, the click does nothing. If launching still
                // fails, the catch shows a toast instead of crashing.
                if (intent.resolveActivity(getPackageManager()) != null)
                {
                    try
                    {
                        startActivity(intent);

                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(FirstMainActivity.this," Sorry, Not able to open!", Toast.LENGTH_SHORT).show(); }
                }

            }
        });




    }



    private void loadAdsMobInterstitialAd(){

        // Built with this activity as context and the unit id from string resources. One load is
        // requested before the close listener is attached.
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getResources().getString(R.string.interadMobId));

        requestNewInterstitial();
        // requestNewInterstitial is called only from this method, so the ad object loads again
        // only here or in the consent callbacks.
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {


                 // Completes the navigation the click handler deferred: the game when startGame is
                 // true, otherwise the settings dialog.
                 if (startGame)   startActivity(new Intent(FirstMainActivity.this, MainActivity.class));

                 else    settingDialog();

                super.onAdClosed();
            }
        });

    }
    /**
     * Default request with no extras. The consent callbacks may issue a second, non-personalized
     * request on the same ad object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }


    private void settingDialog()
    {
        // A new Dialog is built on every call. The settings layout supplies every view looked up
        // below, and the empty cancel listener means back or an outside tap just closes it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting);
         dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {    }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView ivSound_ON_OFF = dialog.findViewById(R.id.ivSound_ON_OFF);
        ivSound_ON_OFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turning sound off stops and releases the player only if it is playing. Turning
                // it on calls startBackgroundMusic, which replaces any existing player.
                if (PreferenceData.getSound(FirstMainActivity.this))
                {
                    PreferenceData.setSound(FirstMainActivity.this,false);
                    ivSound_ON_OFF.setImageResource(R.drawable.off_btn);
                    if (gameMediaSound !=null) {
                        if (gameMediaSound.isPlaying()) {
                            try {
                                gameMediaSound.stop();
                                gameMediaSound.release();
                                gameMediaSound = null;
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
                else
                {
                    PreferenceData.setSound(FirstMainActivity.this,true);
                    ivSound_ON_OFF.setImageResource(R.drawable.on_btn);
                    startBackgroundMusic();
                }
            }
        });


        final ImageView ivVibrationON_OFF = dialog.findViewById(R.id.ivVibrationON_OFF);
        ivVibrationON_OFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PreferenceData.getVibration(FirstMainActivity.this))
                {
                    PreferenceData.setVibration(FirstMainActivity.this,false);
                    ivVibrationON_OFF.setImageResource(R.drawable.off_btn);
                }
                else{
                    PreferenceData.setVibration(FirstMainActivity.this,true);
                    ivVibrationON_OFF.setImageResource(R.drawable.on_btn);
                }

            }
        });


        final ImageView ivResetHighestScore = dialog.findViewById(R.id.ivResetHighestScore);
        ivResetHighestScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes 0 through PreferenceData with no confirmation step, then reports it by
                // toast.
                PreferenceData.setHighestScore(FirstMainActivity.this,0);
                Toast.makeText(FirstMainActivity.this,"Highest Score has been Reset",Toast.LENGTH_SHORT).show();

            }
        });

        // The icons are set from the stored preferences each time the dialog opens, because the
        // click handlers change them only after a tap.
        if (PreferenceData.getSound(this))  ivSound_ON_OFF.setImageResource(R.drawable.on_btn);

        else   ivSound_ON_OFF.setImageResource(R.drawable.off_btn);

        if (PreferenceData.getVibration(this))   ivVibrationON_OFF.setImageResource(R.drawable.on_btn);

        else   ivVibrationON_OFF.setImageResource(R.drawable.off_btn);



        // Each store, share and rate launch below is wrapped so that a missing handler gives a
        // toast instead of a crash.
        final ImageView ivMoreApps = dialog.findViewById(R.id.ivMoreApps);
        ivMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                try { startActivity(in); }
                catch (android.content.ActivityNotFoundException ex) {   Toast.makeText(FirstMainActivity.this," Sorry, Not able to open!", Toast.LENGTH_SHORT).show();  }


            }
        });

        ImageView ivShareApp = dialog.findViewById(R.id.ivShareApp);
        ivShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);    //Implicit intent
                shareIntent.setType("text/plain");

                // Marks the launched activity so that it is cleared when the task is reset from
                // the launcher.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ant Smasher 2D App");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Ant Smasher 2D App Available here..Play Link "+"https://play.google.com/store/apps/details?id=com.ant.smasher.game");
                try { startActivity(Intent.createChooser(shareIntent, "Share this app via")); }
                catch (android.content.ActivityNotFoundException ex) {  Toast.makeText(FirstMainActivity.this," Sorry, Not able to open!", Toast.LENGTH_SHORT).show(); }
            }
        });

        final ImageView ivRateUs = dialog.findViewById(R.id.ivRateUs);
        ivRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ant.smasher.game"));
                try { startActivity(rate); }
                catch (android.content.ActivityNotFoundException ex) {    Toast.makeText(FirstMainActivity.this," Sorry, Not able to open!", Toast.LENGTH_SHORT).show();  }


            }
        });

        // Touching outside closes the dialog. The dialog is shown only after every listener and
        // icon has been set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void startBackgroundMusic() {

        // Releases any current player before creating a new one, so two tracks never overlap.
        // MediaPlayer.create returns null on failure, and start() then throws; the broad catch
        // logs this and leaves the field null.
        try {
            if (gameMediaSound != null) {
                gameMediaSound.release();
                gameMediaSound = null;
            }
            gameMediaSound = MediaPlayer.create(FirstMainActivity.this, R.raw.backgroundmusic);
            gameMediaSound.start();
            gameMediaSound.setLooping(true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        // Stops only when the sound preference is on and the player is playing. With sound off,
        // the dialog toggle has already released the player.
        if (PreferenceData.getSound(this)) {
            if (gameMediaSound != null) {
                if (gameMediaSound.isPlaying()) {
                    try {
                        gameMediaSound.stop();
                        gameMediaSound.release();
                        gameMediaSound = null;
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Releasing here and restarting in onResume keeps music playing only while this screen is
        // in front, including while the game or the store is open.
        if (PreferenceData.getSound(this)) {
            if (gameMediaSound != null) {
                if (gameMediaSound.isPlaying()) {
                    try {
                        gameMediaSound.stop();
                        gameMediaSound.release();
                        gameMediaSound = null;
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        // onResume also runs after onCreate, so this line starts the music on first display.
        if (PreferenceData.getSound(this))     startBackgroundMusic();

        super.onResume();
    }


    private void getConsentInformation()
    {

        // Asks the consent SDK for this publisher's status. Only an EEA or unknown location leads
        // to any action.
        ConsentInformation consentInformation = ConsentInformation.getInstance(FirstMainActivity.this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                 if (ConsentInformation.getInstance(FirstMainActivity.this).isRequestLocationInEeaOrUnknown())
                {
                    // A personalized status keeps the default request from onCreate, so this
                    // branch is empty.
                    if(consentStatus == ConsentStatus.PERSONALIZED)
                    {

                    }
                    else if (consentStatus == ConsentStatus.NON_PERSONALIZED)
                    {
                        Bundle extras = new Bundle();
                        // The npa extra set to 1 marks the request as non-personalized, and a
                        // second loadAd is issued with it.
                        extras.putString("npa", "1");

                        AdRequest request = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                        mInterstitialAdMob.loadAd(request);

                    }
                    else
                    {

                        // If the policy text fails to parse as a URL, privacyURL stays null and is
                        // still passed to the builder.
                        URL privacyURL = null;
                        try {
                            privacyURL = new URL(PRIVACY_POLICY);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        consentForm = new ConsentForm.Builder(FirstMainActivity.this, privacyURL)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {  consentForm.show(); }

                                    @Override
                                    public void onConsentFormOpened() {}

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        // Only a non-personalized choice reloads the ad. Any other
                                        // result leaves the first request in place.
                                        if(consentStatus == ConsentStatus.NON_PERSONALIZED)
                                        {

                                            Bundle extras = new Bundle();
                                            extras.putString("npa", "1");

                                            AdRequest request = new AdRequest.Builder()
                                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                                    .build();
                                            mInterstitialAdMob.loadAd(request);
                                        }
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {}
                                })

                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build();

                        consentForm.load();
                    }
                }

            }

            // On failure nothing happens and the default request stands.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {}
        });



    }

}
