/*
 * Shows the player's stored name and counters from PreferenceData on a fullscreen screen with a
 * banner ad, and lets the player wipe those counters. onCreate inflates the layout, attaches the
 * banner, binds every TextView, wires the clear button and then fills the views through
 * initialValues. The clear button opens a confirmation dialog. Its Yes handler writes zero to each
 * counter key and sets each counter view to "00" directly, without reading the preferences back.
 * Ad lifecycle events go from onPause, onResume and onDestroy to the AdView held in adMobView.
 */
package com.ant.smasher.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameStatistic extends AppCompatActivity {
    /**
     * Bound once in onCreate; initialValues fills them from preferences and the reset handler
     * overwrites the counter views, so each field must be assigned before either of them runs.
     */
    private TextView userNameTxt, coinAntTxt, highScoreTxt, electricTxt, sprayTxt;
    private TextView ant10Txt, big_antTxt, ant_1Txt, eristalis_1Txt, hogna_1Txt, honey_1Txt;
    private TextView ladybird_1Txt,ant7Txt, ant8Txt, ant9_bigscorpioTxt;
    private ImageView  clearBtn;
    private AdView adMobView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_statistic);
        // The banner has to be attached after setContentView, because adsMobBannersAD looks up
        // adLayout in the inflated layout; called earlier, findViewById would return null and
        // addView would throw.
        adsMobBannersAD();

        userNameTxt = findViewById(R.id.userNameTxt);
        coinAntTxt = findViewById(R.id.coinAntTxt);
        highScoreTxt = findViewById(R.id.highScoreTxt);
        electricTxt = findViewById(R.id.electricTxt);
        sprayTxt = findViewById(R.id.sprayTxt);
        ant10Txt = findViewById(R.id.ant10Txt);
        big_antTxt = findViewById(R.id.big_antTxt);
        ant_1Txt = findViewById(R.id.ant_1Txt);
        eristalis_1Txt = findViewById(R.id.eristalis_1Txt);
        hogna_1Txt = findViewById(R.id.hogna_1Txt);
        honey_1Txt = findViewById(R.id.honey_1Txt);
        ladybird_1Txt = findViewById(R.id.ladybird_1Txt);
        ant7Txt = findViewById(R.id.ant7Txt);
        ant8Txt = findViewById(R.id.ant8Txt);
        ant9_bigscorpioTxt = findViewById(R.id.ant9_bigscorpioTxt);

        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPopup();
            }
        });
        // Runs last because it writes to every field bound above.
        initialValues();
    }

    private void initialValues(){
        // One typeface instance is loaded from assets and shared by all fifteen TextViews.
        Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "HoboStd.otf");
        userNameTxt.setTypeface(tf); coinAntTxt.setTypeface(tf); highScoreTxt.setTypeface(tf);
        electricTxt.setTypeface(tf); sprayTxt.setTypeface(tf); ant10Txt.setTypeface(tf);
        big_antTxt.setTypeface(tf); ant_1Txt.setTypeface(tf); eristalis_1Txt.setTypeface(tf);

        hogna_1Txt.setTypeface(tf); honey_1Txt.setTypeface(tf); ladybird_1Txt.setTypeface(tf);
        ant7Txt.setTypeface(tf); ant8Txt.setTypeface(tf); ant9_bigscorpioTxt.setTypeface(tf);

        // Falls back to "Player Name" when no name is stored; the reset dialog never touches the
        // name.
        userNameTxt.setText(PreferenceData.getPlayerName(this));
        // "%02d" pads to at least two digits: 7 shows as "07" and 123 stays "123". Electric and
        // spray read as 1 when never stored, so a fresh install shows "01" for those two and "00"
        // for the rest.
        coinAntTxt.setText(String.format("%02d", PreferenceData.getGameCoin(this)));
        highScoreTxt.setText(String.format("%02d", PreferenceData.getHighestScore(this)));
        electricTxt.setText(String.format("%02d", PreferenceData.getGameElectric(this)));
        sprayTxt.setText(String.format("%02d", PreferenceData.getGameSpray(this)));

        ant10Txt.setText(String.format("%02d", PreferenceData.getAnt10(this)));
        big_antTxt.setText(String.format("%02d", PreferenceData.getBigAnt(this)));
        ant_1Txt.setText(String.format("%02d", PreferenceData.getAnt1(this)));
        eristalis_1Txt.setText(String.format("%02d", PreferenceData.getEristalis(this)));
        hogna_1Txt.setText(String.format("%02d", PreferenceData.getHogna1(this)));
        honey_1Txt.setText(String.format("%02d", PreferenceData.getHoney1(this)));
        ladybird_1Txt.setText(String.format("%02d", PreferenceData.getLadybird1(this)));
        ant7Txt.setText(String.format("%02d", PreferenceData.getAnt7(this)));
        ant8Txt.setText(String.format("%02d", PreferenceData.getAnt8(this)));
        ant9_bigscorpioTxt.setText(String.format("%02d", PreferenceData.getAnt9(this)));
    }


    /**
     * setCancelable(false) keeps the back key and outside taps from closing the dialog, so only
     * Yes or No dismiss it.
     */
    private void resetPopup() {
        final AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle(getResources().getString(R.string.resetTitle));
        build.setMessage(getResources().getString(R.string.resetText));
        build.setCancelable(false);

        build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Each setter commits on its own, so this is fourteen separate synchronous writes
                // covering high score, coins, electric, spray and the ten creature counters.
                // Storing 0 for electric and spray means their default of 1 no longer applies on
                // later reads.
                PreferenceData.setHighestScore(GameStatistic.this,  0);
                PreferenceData.setGameCoin(GameStatistic.this, 0);
                PreferenceData.setGameElectric(GameStatistic.this, 0);
                PreferenceData.setGameSpray(GameStatistic.this, 0);
                PreferenceData.setAnt10(GameStatistic.this, 0);
                PreferenceData.setBigAnt(GameStatistic.this, 0);
                PreferenceData.setAnt1(GameStatistic.this, 0);
                PreferenceData.setEristalis(GameStatistic.this, 0);
                PreferenceData.setHogna1(GameStatistic.this, 0);
                PreferenceData.setHoney1(GameStatistic.this, 0);
                PreferenceData.setLadybird1(GameStatistic.this, 0);
                PreferenceData.setAnt7(GameStatistic.this, 0);
                PreferenceData.setAnt8(GameStatistic.this, 0);
                PreferenceData.setAnt9(GameStatistic.this, 0);
                // Views are set to "00" directly rather than reread from preferences, so any
                // counter added to the reset list also needs its view updated here.
                coinAntTxt.setText(String.format("%02d", 0));

                highScoreTxt.setText(String.format("%02d", 0));
                electricTxt.setText(String.format("%02d", 0));
                sprayTxt.setText(String.format("%02d", 0));
                ant10Txt.setText(String.format("%02d", 0));

                big_antTxt.setText(String.format("%02d", 0));
                ant_1Txt.setText(String.format("%02d", 0));
                eristalis_1Txt.setText(String.format("%02d", 0));
                hogna_1Txt.setText(String.format("%02d", 0));

                honey_1Txt.setText(String.format("%02d", 0));
                ladybird_1Txt.setText(String.format("%02d", 0));
                ant7Txt.setText(String.format("%02d", 0));
                ant8Txt.setText(String.format("%02d", 0));
                ant9_bigscorpioTxt.setText(String.format("%02d", 0));
                Toast.makeText(getApplicationContext(), "Reset Done!", Toast.LENGTH_LONG).show();
            }
        });
        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        build.create().show();
    }

    private void adsMobBannersAD() {
        // The AdView is built in code with a SMART_BANNER size, so its width follows the screen,
        // and is placed inside the adLayout container.
        adMobView = new AdView(this);
        adMobView.setAdSize(AdSize.SMART_BANNER);
        adMobView.setAdUnitId(getResources().getString(R.string.adMobId));
        LinearLayout layout = findViewById(R.id.adLayout);
        layout.addView(adMobView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously, and the banner stays empty until one arrives.
        adMobView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause, resuming after super.onResume and destroying before
        // super.onDestroy ties ad activity to this screen's lifecycle; the null checks guard calls
        // made before adMobView is assigned.
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
    }
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();
    }
}
