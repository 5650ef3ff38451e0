/*
 * Runs a tap game in which creature images walk down the screen and die from a tap, from an
 * electric wave that climbs up from the bottom, or from a spray that kills every live creature.
 * onCreate resets the fields, binds the views and tap handlers and lays out the spawn columns.
 * onResume then starts handleAnts, whose Runnable moves each view 10 px per tick and reposts
 * itself by calling handleAnts again. The tick and the tap handlers all run on the main thread and
 * share the per-creature Y, alive-flag and death-time fields. Pausing copies each view's Y into a
 * stopped field and clears the alive flags, and resuming copies the Ys back.
 */
package com.ant.smasher.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * All game state lives in fields, with no object per creature. Each creature kind has its own
 * ImageView, next-Y and stopped-Y fields, alive flag and death time, and every tick and tap reads
 * and writes these directly.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Each ImageView is one reusable creature. The code never recreates it; after a death it is
     * only moved back above the screen and shown again.
     */
    private ImageView ivant1, ivant2, ivant3, ivant4, ivant5, ivant7, ivant8, ivant9bigScorpio, ivant10MultipleAnts, ivBigant, life1, life2, life3;
    private ImageView electricBtn, bombBtn, ivBonusScore, electricWave, sprayImg, coinBtn;
    private ImageView ivPausePlay;

    private TextView tvScore, totalCoin, totalSprayWave, totalElectricWave;

    /**
     * Stays null until the first handleAnts call. onResume and the play-again button use that null
     * to choose between starting the loop and continuing it.
     */
    private Handler handlerAnt = null;
    private Runnable runnableAnt;

    /**
     * Short effects play on mediaPlayer, which is released before each new effect, so a new sound
     * cuts off the one before it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The spray sound uses this separate player so that other effects cannot cut it off. Its
     * completion listener is what ends the spray.
     */
    private MediaPlayer mediaPlayerTemp;

    /**
     * Decoded once and used only for its height, which fixes where the electric wave starts and
     * where it is removed.
     */
    private Bitmap waveBitmap;
    /**
     * displaywidthDivider is a fifth of the display width in whole pixels; on a 1080 px screen it
     * is 216, the spacing between spawn columns.
     */
    private int displaywidth, displayheight, displaywidthDivider;

    private Typeface tf;

    /**
     * Each creature kind has two walking frames. The tick picks a frame with the shared index,
     * which alternates 0, 1, 0, so every walking view flips its sprite on each tick.
     */
    private int[]
            antsWalking = {R.drawable.ant_1, R.drawable.ant_2},
            eristalisWalking = {R.drawable.eristalis_1, R.drawable.eristalis_2},
            hognaWalking = {R.drawable.hogna_1, R.drawable.hogna_2},
            honeyWalking = {R.drawable.honey_1, R.drawable.honey_2},
            ant5Walking = {R.drawable.ladybird_1, R.drawable.ladybird_2},
            multipleAntsWalking = {R.drawable.ant10, R.drawable.ant10_2},
            bigAntWalking = {R.drawable.big_ant, R.drawable.big_ant_2},
            ant7Walking = {R.drawable.ant7, R.drawable.ant7_2},
            ant8Walking = {R.drawable.ant8, R.drawable.ant8_2},
            ant9bigScorpioWalking = {R.drawable.ant9_bigscorpio, R.drawable.ant9_bigscorpio_2};
    /**
     * Shared animation frame. It is raised at the end of each tick and set back to 0 at the start
     * of the next tick once it passes 1.
     */
    private int index = 0;
    /**
     * Counts down from 3. Two creatures can take the last life on the same tick, so it can drop
     * below 0.
     */
    private int lifeChances = 3;

    /**
     * changingY fields hold each creature's next Y while it walks. The negative starts put the
     * creatures above the top edge and stagger their entry: ant1 from -100 comes into view after
     * 10 ticks, ant3 from -600 after 60. stopedY fields hold the Y a view is pinned to while its
     * alive flag is false, whether it is dead or frozen. changingEletricWaveHeight is the wave's
     * Y, which drops by 10 each tick as the wave climbs.
     */
    private float
            columnX = 0,
            changingYant1 = -100,
            changingYant2 = -300,
            changingYant3 = -600,
            changingYant4 = -500,
            changingYant5 = -400,
            changingYbonusScore = -150,
            changingYBigAnt = -250,
            changingYant7 = -200,
            changingYant8 = -400,
            changingY9BigScorpio = -500,
            changingY10_multipleants = -500,
            stopedYant1,
            stopedYant2,
            stopedYant3,
            stopedYant4,
            stopedYant5,
            stopedYant7,
            stopedYant8,
            stopedYant9BigScorpio,
            stopedY10_MultipleAnts,
            stopedYbonusScore = -100,
            stopedYBigAnt = -200, changingEletricWaveHeight;

    /**
     * Alive flags. True means the tick walks the creature and a tap scores it; false pins it at
     * its stopped Y. A pause clears all of them, and only the one-second respawn, a resume or
     * play-again sets them back.
     */
    private boolean
            bolant1 = true,
            bolant2 = true,
            bolant3 = true,
            bolant4 = true,
            bolant5 = true,
            bolBigAnt = true,
            bolant7 = true,
            bolant8 = true,
            bolant9BigScorpio = true,
            bolMultipleAnts = true;

    /**
     * Raised by taps and by wave and spray kills. handleAnts reads it to pick the tick interval.
     */
    private int Score = 0;
    /**
     * False only while paused by the button or after game over. onPause and onResume leave it true
     * and freeze the creatures through the alive flags instead.
     */
    private boolean bolPlay = true;
    /**
     * Death times from System.currentTimeMillis, where 0 means the creature is not waiting to
     * respawn. Resume code revives only creatures whose time is 0, so a corpse stays dead across a
     * pause and respawns once a second has passed since its death, paused time included.
     * endingDeadtime is the clock on a playing tick and 0 otherwise.
     */
    private long
            startingDeadtime1,
            startingDeadtime2,
            startingDeadtime3,
            startingDeadtime4,
            startingDeadtime5,
            startingDeadtimeBigAnt,
            startingDeadtimeMultipleAnts,
            startingDeadtime7,
            startingDeadtime8,
            startingDeadtime9BigScorpio,
            endingDeadtime;

    /**
     * Appearance counters for the coin and the three late creatures. Each playing tick adds 100
     * whatever the interval, so they count ticks, not ms: the coin comes after 110 ticks, the
     * multiple ants after 200, the big ant after 300 and the scorpio after 400. At 56 ms per tick,
     * the coin wait is about 6.2 s.
     */
    private int bonusScoreTiming = 0,
            bigAntDelayTiming = 0,
            ant9BigScorpioDelayTiming = 0,
            multipleAntsDelayTiming = 0;

    /**
     * Coins the next bonus coin grants: 1..4 at the start and 1..6 after each collection. It also
     * chooses the coin sprite, coinArr[bonusPoints - 1].
     */
    private int bonusPoints = 0;
    /**
     * onCreate replaces these literals with 0, d, 2d ... 6d, where d is displaywidthDivider,
     * before any reader runs. Only the coin and the three late creatures read them.
     */
    private float xPositions[] = new float[]{100f, 200f, 300f, 400f, 500f, 150f, 250f};
    /**
     * Next column index, shared by the coin and the respawns of the late creatures.
     */
    private int pos = 0;

    /**
     * Taps made toward the five-tap kill. A kill of that creature by tap, wave or spray resets the
     * count to 0.
     */
    private int counterDieBigAnt = 0;
    private int counterDieant9BigScorpio = 0;

    /**
     * Only one power-up runs at a time, because each button refuses while the other flag is set.
     * electricWaveCheck clears when the wave passes its top limit; sprayCheck clears when the
     * spray sound ends.
     */
    private boolean electricWaveCheck = false, sprayCheck = false;

    /**
     * A tenth of the display height. The bottom limit for creatures and the coin is the display
     * height minus two footers, which is 1536 px on a 1920 px screen.
     */
    private float footerHeigh = 0;

    private int[] coinArr = {R.drawable.coin1, R.drawable.coin2, R.drawable.coin3, R.drawable.coin4, R.drawable.coin5, R.drawable.coin6, R.drawable.coin6};

    /**
     * Frame cycles for the spray and the wave. The tick advances the index before it draws, so the
     * first frame shown is the second entry.
     */
    private int[] sprayArr = {R.drawable.sp_1, R.drawable.sp_2, R.drawable.sp_3};
    private int[] electricArr = {R.drawable.elec_1, R.drawable.elec_2, R.drawable.elec_3, R.drawable.elec_1};

    private int sprayIndex = 0, electricIndex = 0;
    private boolean sprayMusic = false;

    /**
     * Per-kind kill counts, used only as scratch inside the tap handlers. Each handler adds 1 and
     * the stored total, saves the sum through PreferenceData and sets the field back to 0.
     */
    private int ant10 = 0, bigAnt = 0, ant1 = 0, eristalisAnt = 0, hogna1Ant = 0, honey1Ant = 0, ladybird1 = 0, ant7 = 0, ant8 = 0, ant9 = 0;
    private Vibrator vibrator;
    /**
     * Read from PreferenceData once in onCreate and then used by the taps and the tick.
     */
    private boolean vibrationCheck = false, soundCheck = false;

    /**
     * Delay in ms between ticks. handleAnts sets it from the score band, and a resume reuses it
     * when it reposts the tick, so speed is kept across a pause.
     */
    private int gameThreadInterval = 0;

    /**
     * True while a game-over or back-press dialog is up. handleAnts posts nothing while it is set,
     * which ends the loop, and onPause and onResume skip their work.
     */
    private boolean isGamePopup = false;

    /**
     * Resets every game field, binds views and tap handlers and computes the positions that depend
     * on screen size. It does not start the loop; onResume does that because handlerAnt is still
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // The font is loaded once, and every score label and dialog text reuses tf.
        tf = Typeface.createFromAsset(getBaseContext().getAssets(), "HoboStd.otf");

        // The field values are set again here. The stopped values only serve as pin points, and
        // every path that clears an alive flag first overwrites them with getY(), so they need not
        // match the start Ys.
        index = 0;
        lifeChances = 3;
        columnX = 0;
        changingYant1 = -100;
        changingYant2 = -300;
        changingYant3 = -600;
        changingYant4 = -500;
        changingYant5 = -400;
        changingYant7 = -200;
        changingYant8 = -400;
        changingY9BigScorpio = -500;
        changingYbonusScore = -150;
        changingY10_multipleants = -500;
        changingYBigAnt = -250;

        stopedYant1 = -100;
        stopedYant2 = -300;
        stopedYant3 = -200;
        stopedYant4 = -500;
        stopedYant5 = -400;
        stopedYant7 = -200;
        stopedYant8 = -400;
        stopedYant9BigScorpio = -300;
        stopedY10_MultipleAnts = -500;
        stopedYbonusScore = -100;
        stopedYBigAnt = -200;

        bolant1 = true;
        bolant2 = true;
        bolant3 = true;
        bolant4 = true;
        bolant5 = true;
        bolBigAnt = true;
        bolMultipleAnts = true;

        bolant7 = true;
        bolant8 = true;
        bolant9BigScorpio = true;

        Score = 0;

        startingDeadtime1 = 0;
        startingDeadtime2 = 0;
        startingDeadtime3 = 0;
        startingDeadtime4 = 0;
        startingDeadtime5 = 0;
        startingDeadtimeBigAnt = 0;
        startingDeadtimeMultipleAnts = 0;
        startingDeadtime7 = 0;
        startingDeadtime8 = 0;
        startingDeadtime9BigScorpio = 0;
        endingDeadtime = 0;
        bolPlay = true;

        bonusScoreTiming = 0;
        bigAntDelayTiming = 0;
        multipleAntsDelayTiming = 0;
        ant9BigScorpioDelayTiming = 0;
        bonusPoints = 0;
        pos = 0;
        counterDieBigAnt = 0;
        counterDieant9BigScorpio = 0;

        Random r = new Random();

        // The first bonus is worth 1..4 coins; the coin handler rolls 1..6 for every later coin.
        bonusPoints = r.nextInt(4) + 1;

        // Get instance of Vibrator from current Context
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrationCheck = PreferenceData.getVibration(this);
        soundCheck = PreferenceData.getSound(this);

        // A 500 ms buzz marks the start of a game when vibration is on.
        if (vibrationCheck)
            vibrator.vibrate(500);

        ivant1 = findViewById(R.id.imageViewAnt1);
        ivant2 = findViewById(R.id.imageViewAnt2);
        ivant3 = findViewById(R.id.imageViewAnt3);
        ivant4 = findViewById(R.id.imageViewAnt4);
        ivant5 = findViewById(R.id.imageViewAnt5);
        ivant7 = findViewById(R.id.imageViewAnt7);
        ivant8 = findViewById(R.id.imageViewAnt8);

        ivPausePlay = findViewById(R.id.ivpausePlay);

        ivant10MultipleAnts = findViewById(R.id.imageViewMultipleAnts);
        ivBigant = findViewById(R.id.imageViewBigAnt);

        ivant9bigScorpio = findViewById(R.id.imageView9BigScorpio);

        ivBonusScore = findViewById(R.id.tvBonusScore);
        tvScore = findViewById(R.id.tvscore);
        tvScore.setTypeface(tf);

        totalCoin = findViewById(R.id.totalCoin);
        totalCoin.setTypeface(tf);
        totalElectricWave = findViewById(R.id.totalElectricWave);
        totalElectricWave.setTypeface(tf);
        totalSprayWave = findViewById(R.id.totalSprayWave);
        totalSprayWave.setTypeface(tf);

        // The coin, wave and spray stocks are persisted. These labels show the stored counts, and
        // the buttons below spend them.
        totalCoin.setText("" + PreferenceData.getGameCoin(this));
        totalElectricWave.setText("" + PreferenceData.getGameElectric(this));
        totalSprayWave.setText("" + PreferenceData.getGameSpray(this));

        electricWave = findViewById(R.id.electricWave);
        electricBtn = findViewById(R.id.electricBtn);
        coinBtn = findViewById(R.id.coinBtn);
        life1 = findViewById(R.id.ivlife1);
        life2 = findViewById(R.id.ivlife2);
        life3 = findViewById(R.id.ivlife3);

        // Starts the electric wave only while playing with no wave or spray running, and spends
        // one stored charge first. electricIndex is reset so the animation starts over; the wave's
        // Y already sits at its bottom start, set in onCreate or when the last wave ended.
        electricBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sprayCheck) {
                    if (bolPlay) {
                        if (!electricWaveCheck) {
                            int charges = PreferenceData.getGameElectric(MainActivity.this);
                            if (charges > 0) {
                                PreferenceData.setGameElectric(MainActivity.this, charges - 1);
                                electricWaveCheck = true;
                                electricIndex = 0;
                                totalElectricWave.setText("" + (charges - 1));
                            } else {
                                Toast.makeText(MainActivity.this, "No More Electric Wave.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        bombBtn = findViewById(R.id.bombBtn);
        sprayImg = findViewById(R.id.sprayImg);

        // Same rules as the electric button, for the spray. Setting sprayMusic lets the next
        // playing tick start the spray sound once, and the spray lasts until that sound completes.
        bombBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!electricWaveCheck) {
                    if (bolPlay) {
                        if (!sprayCheck) {
                            int charges = PreferenceData.getGameSpray(MainActivity.this);
                            if (charges > 0) {
                                PreferenceData.setGameSpray(MainActivity.this, charges - 1);

                                sprayCheck = true;
                                sprayIndex = 0;
                                totalSprayWave.setText("" + (charges - 1));
                                sprayMusic = true;
                            } else {
                                Toast.makeText(MainActivity.this, "No More Spray.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        // Collecting the coin resets its timer, so the next coin comes 110 ticks later. It adds
        // bonusPoints to the stored coins and rolls the next value from 1 to 6. The coin is then
        // parked at -100 and moved to the next column, at half of xPositions[pos].
        ivBonusScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bonusScoreTiming = 0;

                changingYbonusScore = -150;

                ivBonusScore.setVisibility(View.GONE);

                coinBtn.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.coins_1));

                int coins = PreferenceData.getGameCoin(MainActivity.this);
                coins = coins + bonusPoints;
                totalCoin.setText("" + coins);
                PreferenceData.setGameCoin(MainActivity.this, coins);

                Random r = new Random();
                bonusPoints = r.nextInt(6) + 1;

                if (soundCheck)
                    startPlayingOnceNormally(R.raw.coin_collected);

                // Stays unclickable until the tick shows the coin again.
                ivBonusScore.setClickable(false);

                stopedYbonusScore = -100;
                ivBonusScore.setY(stopedYbonusScore);

                if (pos > 6)
                    pos = 0;

                ivBonusScore.setX(xPositions[pos] / 2);
                pos++;

                coinBtn.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.coins));
            }
        });


        // Shows the dead sprite at once and pins the view at its current Y. Score and the stored
        // count change only when bolant1 was true, so a second tap on the corpse scores nothing.
        // The tick respawns the ant one second after startingDeadtime1.
        ivant1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivant1.setImageResource(0);
                ivant1.destroyDrawingCache();
                ivant1.setImageResource(R.drawable.ant_die);

                stopedYant1 = ivant1.getY();

                if (bolant1) {
                    ant1++;
                    Score = Score + 5;
                    tvScore.setText(Score + "");
                    startingDeadtime1 = System.currentTimeMillis();

                    if (vibrationCheck)
                        vibrator.vibrate(50);
                    if (soundCheck)
                        startPlayingOnceNormally(R.raw.ant1die);

                    // Adds the stored total to the local 1 and saves the sum, keeping a lifetime
                    // kill count per kind. The field then goes back to 0 for the next tap.
                    ant1 = ant1 + PreferenceData.getAnt1(MainActivity.this);
                    PreferenceData.setAnt1(MainActivity.this, ant1);
                    ant1 = 0;
                }
                bolant1 = false;
            }
        });


        // Same flow as ant1, with the eristalis sprites, ant2die sound and stored eristalis count;
        // worth 5 points.
        ivant2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivant2.setImageResource(0);
                ivant2.destroyDrawingCache();
                ivant2.setImageResource(R.drawable.eristalis_die);
                stopedYant2 = ivant2.getY();


                if (bolant2) {
                    eristalisAnt++;
                    Score = Score + 5;
                    tvScore.setText(Score + "");
                    startingDeadtime2 = System.currentTimeMillis();

                    if (vibrationCheck)
                        vibrator.vibrate(50);
                    if (soundCheck)
                        startPlayingOnceNormally(R.raw.ant2die);

                    eristalisAnt = eristalisAnt + PreferenceData.getEristalis(MainActivity.this);
                    PreferenceData.setEristalis(MainActivity.this, eristalisAnt);
                    eristalisAnt = 0;
                }
                bolant2 = false;
            }
        });

        // Same flow for the hogna view. This creature starts and respawns at -600, so after each
        // respawn it needs 60 ticks to come into view.
        ivant3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivant3.setImageResource(0);
                ivant3.destroyDrawingCache();
                ivant3.setImageResource(R.drawable.hogna_die);
                stopedYant3 = ivant3.getY();

                if (bolant3) {
                    hogna1Ant++;
                    Score = Score + 5;
                    tvScore.setText(Score + "");
                    startingDeadtime3 = System.currentTimeMillis();

                    if (vibrationCheck)
                        vibrator.vibrate(50);
                    if (soundCheck)
                        startPlayingOnceNormally(R.raw.ant3die);

                    hogna1Ant = hogna1Ant + PreferenceData.getHogna1(MainActivity.this);
                    PreferenceData.setHogna1(MainActivity.this, hogna1Ant);
                    hogna1Ant = 0;
                }
                bolant3 = false;
            }
        });

        // Same flow for the honey view, worth 5 points, with its own stored count.
        ivant4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivant4.setImageResource(0);
                ivant4.destroyDrawingCache();
                ivant4.setImageResource(R.drawable.honey_die);
                stopedYant4 = ivant4.getY();

                if (bolant4) {
                    honey1Ant++;
                    Score = Score + 5;
                    tvScore.setText(Score + "");
                    startingDeadtime4 = System.currentTimeMillis();

                    if (vibrationCheck)
                        vibrator.vibrate(50);
                    if (soundCheck)
                        startPlayingOnceNormally(R.raw.ant4die);

                    honey1Ant = honey1Ant + PreferenceData.getHoney1(MainActivity.this);
                    PreferenceData.setHoney1(MainActivity.this, honey1Ant);
                    honey1Ant = 0;
                }
                bolant4 = false;
            }
        });

        // Same flow for the ladybird view, worth 5 points, with its own stored count.
        ivant5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivant5.setImageResource(0);
                ivant5.destroyDrawingCache();
                ivant5.setImageResource(R.drawable.ladybird_die);
                stopedYant5 = ivant5.getY();
                if (bolant5) {
                    ladybird1++;
                    Score = Score + 5;
                    tvScore.setText(Score + "");
                    startingDeadtime5 = System.currentTimeMillis();

                    if (vibrationCheck)
                        vibrator.vibrate(50);
                    if (soundCheck)
                        startPlayingOnceNormally(R.raw.ant5die);

                    ladybird1 = ladybird1 + PreferenceData.getLadybird1(MainActivity.this);
                    PreferenceData.setLadybird1(MainActivity.this, ladybird1);
                    ladybird1 = 0;
                }
                bolant5 = false;
            }
        });

        // Dies on one tap for 7 points. Resetting multipleAntsDelayTiming makes the group wait
        // another 200 ticks after its respawn before it walks in again. The view becomes
        // unclickable, so later taps reach only the vibration check.
        ivant10MultipleAnts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bolMultipleAnts) {
                    ant10++;

                    multipleAntsDelayTiming = 0;
                    stopedY10_MultipleAnts = ivant10MultipleAnts.getY();

                    ivant10MultipleAnts.setImageResource(0);
                    ivant10MultipleAnts.destroyDrawingCache();
                    ivant10MultipleAnts.setImageResource(R.drawable.ant10_die);

                    Score = Score + 7;
                    tvScore.setText(Score + "");
                    startingDeadtimeMultipleAnts = System.currentTimeMillis();
                    bolMultipleAnts = false;
                    ivant10MultipleAnts.setClickable(false);

                    ant10 = ant10 + PreferenceData.getAnt10(MainActivity.this);
                    PreferenceData.setAnt10(MainActivity.this, ant10);
                    ant10 = 0;
                }

                // Vibration here depends on bolPlay rather than on the creature being alive.
                if (vibrationCheck) {
                    if (bolPlay)
                        vibrator.vibrate(50);
                }
            }
        });

        ivBigant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every tap counts, including taps before the fifth that only blink the view.
                counterDieBigAnt++;

                // The big ant needs five taps; blink on each tap before that
                if (counterDieBigAnt < 5) {
                    Animation startAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.blink);
                    ivBigant.startAnimation(startAnimation);
                }

                // Only the fifth tap kills, for 10 points. The counter and the delay both return
                // to 0, so the next big ant walks in 300 ticks after its respawn.
                if (counterDieBigAnt == 5) {
                    if (bolBigAnt) {
                        bigAntDelayTiming = 0;
                        counterDieBigAnt = 0;
                        bigAnt++;

                        stopedYBigAnt = ivBigant.getY();
                        ivBigant.setImageResource(0);
                        ivBigant.destroyDrawingCache();
                        ivBigant.setImageResource(R.drawable.big_ant_die);

                        Score = Score + 10;
                        tvScore.setText(Score + "");
                        startingDeadtimeBigAnt = System.currentTimeMillis();
                        bolBigAnt = false;

                        ivBigant.clearAnimation();
                        ivBigant.setClickable(false);

                        bigAnt = bigAnt + PreferenceData.getBigAnt(MainActivity.this);
                        PreferenceData.setBigAnt(MainActivity.this, bigAnt);
                        bigAnt = 0;
                    }
                }

                if (vibrationCheck) {
                    if (bolPlay)
                        vibrator.vibrate(50);
                }
            }
        });

        // Same single-tap flow as ant1 for ant7, worth 5 points; it shares the ant5die sound.
        ivant7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivant7.setImageResource(0);
                ivant7.destroyDrawingCache();
                ivant7.setImageResource(R.drawable.ant7_die);

                stopedYant7 = ivant7.getY();

                if (bolant7) {
                    ant7++;
                    Score = Score + 5;
                    tvScore.setText(Score + "");
                    startingDeadtime7 = System.currentTimeMillis();

                    if (vibrationCheck)
                        vibrator.vibrate(50);
                    if (soundCheck)
                        startPlayingOnceNormally(R.raw.ant5die);

                    ant7 = ant7 + PreferenceData.getAnt7(MainActivity.this);
                    PreferenceData.setAnt7(MainActivity.this, ant7);
                    ant7 = 0;
                }
                bolant7 = false;
            }
        });

        // Same flow for ant8. clearAnimation stops any animation running on the view before the
        // corpse is pinned.
        ivant8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivant8.setImageResource(0);
                ivant8.destroyDrawingCache();
                ivant8.setImageResource(R.drawable.ant8_die);

                ivant8.clearAnimation();

                stopedYant8 = ivant8.getY();

                if (bolant8) {
                    ant8++;
                    Score = Score + 5;
                    tvScore.setText(Score + "");
                    startingDeadtime8 = System.currentTimeMillis();

                    if (vibrationCheck)
                        vibrator.vibrate(50);
                    if (soundCheck)
                        startPlayingOnceNormally(R.raw.ant5die);

                    ant8 = ant8 + PreferenceData.getAnt8(MainActivity.this);
                    PreferenceData.setAnt8(MainActivity.this, ant8);
                    ant8 = 0;
                }
                bolant8 = false;
            }
        });

        // Five-tap rule as for the big ant, worth 10 points. The counter and the 400-tick delay
        // are reset on the kill.
        ivant9bigScorpio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                counterDieant9BigScorpio++;

                // The big scorpio needs five taps; blink on each tap before that
                if (counterDieant9BigScorpio < 5) {
                    Animation startAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.blink);
                    ivant9bigScorpio.startAnimation(startAnimation);
                }

                if (counterDieant9BigScorpio == 5) {
                    if (bolant9BigScorpio) {
                        ant9BigScorpioDelayTiming = 0;
                        counterDieant9BigScorpio = 0;
                        ant9++;

                        stopedYant9BigScorpio = ivant9bigScorpio.getY();
                        ivant9bigScorpio.setImageResource(0);
                        ivant9bigScorpio.destroyDrawingCache();
                        ivant9bigScorpio.setImageResource(R.drawable.ant9_bigscorpio_die);

                        Score = Score + 10;
                        tvScore.setText(Score + "");
                        startingDeadtime9BigScorpio = System.currentTimeMillis();
                        bolant9BigScorpio = false;

                        ivant9bigScorpio.clearAnimation();
                        ivant9bigScorpio.setClickable(false);

                        ant9 = ant9 + PreferenceData.getAnt9(MainActivity.this);
                        PreferenceData.setAnt9(MainActivity.this, ant9);
                        ant9 = 0;
                    }
                }

                if (vibrationCheck) {
                    if (bolPlay)
                        vibrator.vibrate(50);
                }
            }
        });

        // The icon is switched before the toggle, based on the old bolPlay: pausing shows play2
        // and resuming shows pause.
        ivPausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bolPlay)
                    ivPausePlay.setImageResource(R.drawable.play2);
                else
                    ivPausePlay.setImageResource(R.drawable.pause);

                togglePausePlayGame();
            }
        });

        // bolPlay was set true above, so the first icon shown is pause.
        if (bolPlay)
            ivPausePlay.setImageResource(R.drawable.pause);
        else
            ivPausePlay.setImageResource(R.drawable.play2);

        // The display size drives the bottom limit, the wave path and the spawn columns.
        displayheight = DeviceDimensionsHelper.getDisplayHeight(this);
        displaywidth = DeviceDimensionsHelper.getDisplayWidth(this);
        displaywidthDivider = displaywidth / 5;

        waveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.elec_1);
        // footerHeigh takes an integer tenth, so a 1925 px display gives 192. The wave starts with
        // its top at the display height minus the footer and its own height, which puts its bottom
        // edge on the footer line.
        footerHeigh = displayheight / 10;
        changingEletricWaveHeight = (displayheight - footerHeigh - waveBitmap.getHeight());

        // Spawn columns spread evenly across the screen width
        xPositions[0] = columnX;
        // On a 1080 px screen the columns are 0, 216, 432, 648, 864, 1080 and 1296.
        columnX = columnX + displaywidthDivider;
        xPositions[1] = columnX;

        columnX = columnX + displaywidthDivider;
        xPositions[2] = columnX;

        columnX = columnX + displaywidthDivider;
        xPositions[3] = columnX;

        columnX = columnX + displaywidthDivider;
        xPositions[4] = columnX;

        columnX = columnX + displaywidthDivider;
        xPositions[5] = columnX;

        columnX = columnX + displaywidthDivider;
        xPositions[6] = columnX;
    }


    /**
     * Plays the spray sound and ties the spray to it. When the sound completes, the spray image is
     * hidden and sprayCheck cleared, so the spray lasts exactly as long as the sound. Until then,
     * each playing tick kills every live creature. A pause does not stop this player.
     */
    private void startSprayOnceComplete(int music) {
        try {
            if (mediaPlayerTemp != null) {
                mediaPlayerTemp.release();
                mediaPlayerTemp = null;
            }
            mediaPlayerTemp = MediaPlayer.create(this, music);
            mediaPlayerTemp.start();
            mediaPlayerTemp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayerTemp.stop();
                    sprayImg.setVisibility(View.GONE);
                    sprayCheck = false;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pause half snapshots every view's Y, clears every alive flag, disables taps and cancels
     * the pending tick. The resume half revives creatures that have no death time, re-enables taps
     * and posts the tick with the last interval. handlerAnt must be non-null, which holds once
     * onResume has started the loop.
     */
    private void togglePausePlayGame() {
        if (bolPlay) {
            bolPlay = false;

            // Cancels the single pending tick that handlerAnt and runnableAnt name.
            handlerAnt.removeCallbacks(runnableAnt);

            stopedYant1 = ivant1.getY();
            bolant1 = false;

            stopedYant2 = ivant2.getY();
            bolant2 = false;

            stopedYant3 = ivant3.getY();
            bolant3 = false;

            stopedYant4 = ivant4.getY();
            bolant4 = false;

            stopedYant5 = ivant5.getY();
            bolant5 = false;

            stopedYant7 = ivant7.getY();
            bolant7 = false;

            stopedYant8 = ivant8.getY();
            bolant8 = false;

            // The coin has no alive flag; this frozen Y is copied back into changingYbonusScore on
            // resume.
            stopedYbonusScore = ivBonusScore.getY();

            stopedYBigAnt = ivBigant.getY();

            stopedY10_MultipleAnts = ivant10MultipleAnts.getY();
            bolBigAnt = false;
            bolMultipleAnts = false;

            stopedYant9BigScorpio = ivant9bigScorpio.getY();
            bolant9BigScorpio = false;

            ivant1.setClickable(false);
            ivant2.setClickable(false);
            ivant3.setClickable(false);
            ivant4.setClickable(false);
            ivant5.setClickable(false);
            ivBigant.setClickable(false);
            ivant10MultipleAnts.setClickable(false);

            ivant7.setClickable(false);
            ivant8.setClickable(false);
            ivant9bigScorpio.setClickable(false);

            ivBonusScore.setClickable(false);

        } else {

            // A death time of 0 means the creature was alive, or not yet spawned, when frozen, so
            // it walks on from its pinned Y. A corpse keeps its flag false and waits for the
            // one-second respawn.
            if (startingDeadtime1 == 0) {
                bolant1 = true;
                changingYant1 = stopedYant1;
            }
            if (startingDeadtime2 == 0) {
                bolant2 = true;
                changingYant2 = stopedYant2;
            }
            if (startingDeadtime3 == 0) {
                bolant3 = true;
                changingYant3 = stopedYant3;
            }
            if (startingDeadtime4 == 0) {
                bolant4 = true;
                changingYant4 = stopedYant4;
            }
            if (startingDeadtime5 == 0) {
                bolant5 = true;
                changingYant5 = stopedYant5;
            }
            if (startingDeadtimeMultipleAnts == 0) {
                bolMultipleAnts = true;
                ivant10MultipleAnts.setClickable(true);
                changingY10_multipleants = stopedY10_MultipleAnts;
            }
            if (startingDeadtimeBigAnt == 0) {
                bolBigAnt = true;
                ivBigant.setClickable(true);
                changingYBigAnt = stopedYBigAnt;
            }

            if (startingDeadtime7 == 0) {
                bolant7 = true;
                changingYant7 = stopedYant7;
            }
            if (startingDeadtime8 == 0) {
                bolant8 = true;
                changingYant8 = stopedYant8;
            }
            if (startingDeadtime9BigScorpio == 0) {
                bolant9BigScorpio = true;
                ivant9bigScorpio.setClickable(true);
                changingY9BigScorpio = stopedYant9BigScorpio;
            }

            // The coin resumes from its frozen Y even while hidden. It is drawn again only once
            // its timer reaches 11000.
            changingYbonusScore = stopedYbonusScore;

            bolPlay = true;

            ivant1.setClickable(true);
            ivant2.setClickable(true);
            ivant3.setClickable(true);
            ivant4.setClickable(true);
            ivant5.setClickable(true);
            ivant10MultipleAnts.setClickable(true);
            ivBigant.setClickable(true);

            ivant7.setClickable(true);
            ivant8.setClickable(true);
            ivant9bigScorpio.setClickable(true);

            ivBonusScore.setClickable(true);

            // gameThreadInterval still holds the band from the last handleAnts call, so the game
            // resumes at the speed it paused at.
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        }
    }


    // Game loop: each tick moves all creatures and reschedules itself, faster as the score grows
    public void handleAnts() {

        // Each tick builds a fresh Handler and Runnable and posts it once, so handlerAnt and
        // runnableAnt always name the one pending tick. togglePausePlayGame() and pausePlayGame()
        // cancel exactly that post. handlerAnt stays null until the first call, and onResume uses
        // that to choose between starting and resuming.
        handlerAnt = new Handler();

        runnableAnt = new Runnable() {
            @Override
            public void run() {

                // index reached 2 at the end of the previous tick. Wrapping it here keeps every
                // frame lookup in this tick at 0 or 1.
                if (index > 1) {
                    index = 0;
                }

                // The wave moves before any collision test, so every test in this tick compares
                // against its new Y. A creature falls 10 px and the wave climbs 10 px per tick,
                // closing 20 px, while each test accepts a gap of up to 10 either way. A creature
                // walking toward the wave therefore cannot step past it. Example: wave 1000 and
                // ant 985 miss (gap 15); on the next tick, wave 990 and ant 995 hit (gap 5).
                if (electricWaveCheck) {
                    if (bolPlay) {
                        electricWave.setVisibility(View.VISIBLE);
                        electricWave.setY(changingEletricWaveHeight);
                        changingEletricWaveHeight = changingEletricWaveHeight - 10;
                        electricIndex++;
                        if (electricIndex > 3) {
                            electricIndex = 0;
                        }
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), electricArr[electricIndex]);
                        electricWave.setImageBitmap(bitmap);
                    }
                }

                // The spray kills by flag, not by position: while sprayCheck is set, the branches
                // below kill every live small creature, and each late creature once its delay is
                // due.
                if (sprayCheck) {
                    if (bolPlay) {
                        sprayImg.setVisibility(View.VISIBLE);
                        sprayIndex++;
                        if (sprayIndex > 2) {
                            sprayIndex = 0;
                        }
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sprayArr[sprayIndex]);
                        sprayImg.setImageBitmap(bitmap);

                        // The spray button sets sprayMusic and this clears it, so the sound starts
                        // once per spray, on the first playing tick.
                        if (sprayMusic) {
                            sprayMusic = false;
                            startSprayOnceComplete(R.raw.spray);
                        }
                    }
                }

                if (bolPlay) {
                    bonusScoreTiming = bonusScoreTiming + 100;
                    bigAntDelayTiming = bigAntDelayTiming + 100;
                    multipleAntsDelayTiming = multipleAntsDelayTiming + 100;
                    ant9BigScorpioDelayTiming = ant9BigScorpioDelayTiming + 100;
                }

                // Once due, the coin is redrawn from coinArr on each tick and falls 10 px. Its
                // timer keeps rising past 11000 until a tap or the bottom limit resets it.
                if (bonusScoreTiming >= 11000) {
                    if (bolPlay) {

                        ivBonusScore.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), coinArr[bonusPoints - 1]);
                        ivBonusScore.setImageBitmap(null);
                        ivBonusScore.destroyDrawingCache();
                        ivBonusScore.setImageBitmap(bitmap);

                        ivBonusScore.setY(changingYbonusScore);
                        changingYbonusScore = changingYbonusScore + 10;
                        ivBonusScore.setClickable(true);
                    } else {
                        ivBonusScore.setY(stopedYbonusScore);
                    }
                }


                // After 200 ticks the multiple ants take part, with the same three branches as the
                // small creatures: a wave hit inside the window, a spray kill, or a 10 px step.
                // The view is made visible only on a walking tick, since respawn hides it. A kill
                // here resets the delay for the next group.
                if (multipleAntsDelayTiming >= 20000) {
                    if (bolPlay) {
                        if (electricWaveCheck) {
                            if (((changingEletricWaveHeight + 10) >= changingY10_multipleants) &&
                                    ((changingEletricWaveHeight - 10) <= changingY10_multipleants)
                                    ) {

                                multipleAntsDelayTiming = 0;
                                stopedY10_MultipleAnts = ivant10MultipleAnts.getY();

                                ivant10MultipleAnts.setImageResource(0);
                                ivant10MultipleAnts.destroyDrawingCache();
                                ivant10MultipleAnts.setImageResource(R.drawable.ant10_die);

                                Score = Score + 7;
                                tvScore.setText(Score + "");
                                startingDeadtimeMultipleAnts = System.currentTimeMillis();
                                bolMultipleAnts = false;
                                ivant10MultipleAnts.setClickable(false);
                            } else {
                                ivant10MultipleAnts.setVisibility(View.VISIBLE);

                                ivant10MultipleAnts.setImageResource(0);
                                ivant10MultipleAnts.destroyDrawingCache();
                                ivant10MultipleAnts.setImageResource(multipleAntsWalking[index]);
                                ivant10MultipleAnts.setY(changingY10_multipleants);
                                changingY10_multipleants = changingY10_multipleants + 10;
                                ivant10MultipleAnts.setClickable(true);
                            }
                        } else if (sprayCheck) {
                            multipleAntsDelayTiming = 0;
                            stopedY10_MultipleAnts = ivant10MultipleAnts.getY();

                            ivant10MultipleAnts.setImageResource(0);
                            ivant10MultipleAnts.destroyDrawingCache();
                            ivant10MultipleAnts.setImageResource(R.drawable.ant10_die);

                            Score = Score + 7;
                            tvScore.setText(Score + "");
                            startingDeadtimeMultipleAnts = System.currentTimeMillis();
                            bolMultipleAnts = false;
                            ivant10MultipleAnts.setClickable(false);

                        } else {


                            ivant10MultipleAnts.setVisibility(View.VISIBLE);
                            ivant10MultipleAnts.setImageResource(0);
                            ivant10MultipleAnts.destroyDrawingCache();

                            ivant10MultipleAnts.setImageResource(multipleAntsWalking[index]);
                            ivant10MultipleAnts.setY(changingY10_multipleants);


                            changingY10_multipleants = changingY10_multipleants + 10;

                            ivant10MultipleAnts.setClickable(true);
                        }
                    } else {
                        ivant10MultipleAnts.setY(stopedY10_MultipleAnts);

                    }
                }

                // The same pattern for the big ant after 300 ticks, worth 10 points. A wave or
                // spray kill ignores the five-tap rule and resets the tap counter.
                if (bigAntDelayTiming >= 30000) {
                    if (bolPlay) {
                        if (electricWaveCheck) {
                            if (((changingEletricWaveHeight + 10) >= changingYBigAnt) &&
                                    ((changingEletricWaveHeight - 10) <= changingYBigAnt)
                                    ) {

                                bigAntDelayTiming = 0;
                                counterDieBigAnt = 0;

                                stopedYBigAnt = ivBigant.getY();

                                ivBigant.setImageResource(0);
                                ivBigant.destroyDrawingCache();
                                ivBigant.setImageResource(R.drawable.big_ant_die);

                                Score = Score + 10;
                                tvScore.setText(Score + "");
                                startingDeadtimeBigAnt = System.currentTimeMillis();
                                bolBigAnt = false;

                                ivBigant.clearAnimation();
                                ivBigant.setClickable(false);
                            } else {
                                ivBigant.setVisibility(View.VISIBLE);

                                ivBigant.setImageResource(0);
                                ivBigant.destroyDrawingCache();

                                ivBigant.setImageResource(bigAntWalking[index]);
                                ivBigant.setY(changingYBigAnt);


                                changingYBigAnt = changingYBigAnt + 10;

                                ivBigant.setClickable(true);
                            }
                        } else if (sprayCheck) {
                            bigAntDelayTiming = 0;
                            counterDieBigAnt = 0;

                            stopedYBigAnt = ivBigant.getY();

                            ivBigant.setImageResource(0);
                            ivBigant.destroyDrawingCache();
                            ivBigant.setImageResource(R.drawable.big_ant_die);

                            Score = Score + 10;
                            tvScore.setText(Score + "");
                            startingDeadtimeBigAnt = System.currentTimeMillis();
                            bolBigAnt = false;

                            ivBigant.clearAnimation();
                            ivBigant.setClickable(false);


                        } else {
                            ivBigant.setImageResource(0);
                            ivBigant.destroyDrawingCache();

                            ivBigant.setVisibility(View.VISIBLE);
                            ivBigant.setImageResource(bigAntWalking[index]);
                            ivBigant.setY(changingYBigAnt);
                            changingYBigAnt = changingYBigAnt + 10;

                            ivBigant.setClickable(true);
                        }
                    } else {
                        ivBigant.setY(stopedYBigAnt);
                    }
                }

                // The same pattern for the scorpio after 400 ticks, worth 10 points, again
                // bypassing its five-tap rule.
                if (ant9BigScorpioDelayTiming >= 40000) {
                    if (bolPlay) {
                        if (electricWaveCheck) {
                            if (((changingEletricWaveHeight + 10) >= changingY9BigScorpio) &&
                                    ((changingEletricWaveHeight - 10) <= changingY9BigScorpio)
                                    ) {
                                ant9BigScorpioDelayTiming = 0;
                                counterDieant9BigScorpio = 0;

                                stopedYant9BigScorpio = ivant9bigScorpio.getY();
                                ivant9bigScorpio.setImageResource(0);
                                ivant9bigScorpio.destroyDrawingCache();
                                ivant9bigScorpio.setImageResource(R.drawable.ant9_bigscorpio_die);

                                Score = Score + 10;
                                tvScore.setText(Score + "");
                                startingDeadtime9BigScorpio = System.currentTimeMillis();
                                bolant9BigScorpio = false;

                                ivant9bigScorpio.clearAnimation();
                                ivant9bigScorpio.setClickable(false);
                            } else {
                                ivant9bigScorpio.setVisibility(View.VISIBLE);

                                ivant9bigScorpio.setImageResource(0);
                                ivant9bigScorpio.destroyDrawingCache();

                                ivant9bigScorpio.setImageResource(ant9bigScorpioWalking[index]);
                                ivant9bigScorpio.setY(changingY9BigScorpio);
                                changingY9BigScorpio = changingY9BigScorpio + 10;

                                ivant9bigScorpio.setClickable(true);
                            }
                        } else if (sprayCheck) {
                            ant9BigScorpioDelayTiming = 0;
                            counterDieant9BigScorpio = 0;

                            stopedYant9BigScorpio = ivant9bigScorpio.getY();
                            ivant9bigScorpio.setImageResource(0);
                            ivant9bigScorpio.destroyDrawingCache();
                            ivant9bigScorpio.setImageResource(R.drawable.ant9_bigscorpio_die);

                            Score = Score + 10;
                            tvScore.setText(Score + "");
                            startingDeadtime9BigScorpio = System.currentTimeMillis();
                            bolant9BigScorpio = false;

                            ivant9bigScorpio.clearAnimation();
                            ivant9bigScorpio.setClickable(false);

                        } else {
                            ivant9bigScorpio.setVisibility(View.VISIBLE);

                            ivant9bigScorpio.setImageResource(0);
                            ivant9bigScorpio.destroyDrawingCache();

                            ivant9bigScorpio.setImageResource(ant9bigScorpioWalking[index]);
                            ivant9bigScorpio.setY(changingY9BigScorpio);
                            changingY9BigScorpio = changingY9BigScorpio + 10;

                            ivant9bigScorpio.setClickable(true);
                        }
                    } else {
                        ivant9bigScorpio.setY(stopedYant9BigScorpio);

                    }
                }

                // A zero here makes every respawn test below fail while not playing, since
                // endingDeadtime minus a death time is then 0 or negative.
                if (bolPlay)
                    endingDeadtime = System.currentTimeMillis();
                else
                    endingDeadtime = 0;

                // Respawn killed creatures one second after they died
                if ((endingDeadtime - startingDeadtime1) >= 1000 && bolant1 == false) {
                    // The ant respawns at its own start Y with a walking sprite and
                    // startingDeadtime1 back at 0. Because bolant1 is now true, the walking branch
                    // later in this same tick moves the view off the corpse position.
                    changingYant1 = -100;
                    bolant1 = true;
                    startingDeadtime1 = 0;
                    ivant1.setImageResource(0);
                    ivant1.destroyDrawingCache();
                    ivant1.setImageResource(antsWalking[index]);
                }

                if ((endingDeadtime - startingDeadtime2) >= 1000 && bolant2 == false) {
                    changingYant2 = -300;
                    bolant2 = true;
                    startingDeadtime2 = 0;
                    ivant2.setImageResource(0);
                    ivant2.destroyDrawingCache();
                    ivant2.setImageResource(eristalisWalking[index]);
                }

                if ((endingDeadtime - startingDeadtime3) >= 1000 && bolant3 == false) {
                    changingYant3 = -600;
                    bolant3 = true;
                    startingDeadtime3 = 0;
                    ivant3.setImageResource(0);
                    ivant3.destroyDrawingCache();
                    ivant3.setImageResource(hognaWalking[index]);
                }

                if ((endingDeadtime - startingDeadtime4) >= 1000 && bolant4 == false) {
                    changingYant4 = -500;
                    bolant4 = true;
                    startingDeadtime4 = 0;
                    ivant4.setImageResource(0);
                    ivant4.destroyDrawingCache();
                    ivant4.setImageResource(honeyWalking[index]);
                }

                if ((endingDeadtime - startingDeadtime5) >= 1000 && bolant5 == false) {
                    changingYant5 = -400;
                    bolant5 = true;
                    startingDeadtime5 = 0;
                    ivant5.setImageResource(0);
                    ivant5.destroyDrawingCache();
                    ivant5.setImageResource(ant5Walking[index]);
                }

                if ((endingDeadtime - startingDeadtime7) >= 1000 && bolant7 == false) {
                    changingYant7 = -200;
                    bolant7 = true;
                    startingDeadtime7 = 0;
                    ivant7.setImageResource(0);
                    ivant7.destroyDrawingCache();
                    ivant7.setImageResource(ant7Walking[index]);
                }

                if ((endingDeadtime - startingDeadtime8) >= 1000 && bolant8 == false) {
                    changingYant8 = -400;
                    bolant8 = true;
                    startingDeadtime8 = 0;
                    ivant8.setImageResource(0);
                    ivant8.destroyDrawingCache();
                    ivant8.setImageResource(ant8Walking[index]);
                }

                // A late creature is hidden, parked at its start Y and given a new column. It
                // stays hidden until its delay counter, reset when it died, is due again.
                if ((endingDeadtime - startingDeadtimeMultipleAnts) >= 1000 && bolMultipleAnts == false) {
                    changingY10_multipleants = -500;
                    ivant10MultipleAnts.setY(changingY10_multipleants);
                    bolMultipleAnts = true;
                    startingDeadtimeMultipleAnts = 0;
                    ivant10MultipleAnts.setVisibility(View.GONE);
                    // pos is shared by the coin and by big-creature respawns. Every reader wraps
                    // it to 0 when it is above 6, so the index stays 0..6 even after the scorpio
                    // advances it by 2. The coin and big creatures take half the column X; with 1080 px
                    // width that is 0..648.
                    if (pos > 6) {
                        pos = 0;
                    }
                    ivant10MultipleAnts.setX(xPositions[pos] / 2);
                    pos++;
                }

                if ((endingDeadtime - startingDeadtimeBigAnt) >= 1000 && bolBigAnt == false) {
                    changingYBigAnt = -250;
                    ivBigant.setY(changingYBigAnt);
                    bolBigAnt = true;
                    startingDeadtimeBigAnt = 0;

                    ivBigant.setVisibility(View.GONE);
                    if (pos > 6) {
                        pos = 0;
                    }
                    ivBigant.setX(xPositions[pos] / 2);
                    pos++;
                }

                if ((endingDeadtime - startingDeadtime9BigScorpio) >= 1000 && bolant9BigScorpio == false) {
                    changingY9BigScorpio = -500;
                    ivant9bigScorpio.setY(changingY9BigScorpio);
                    bolant9BigScorpio = true;
                    startingDeadtime9BigScorpio = 0;

                    ivant9bigScorpio.setVisibility(View.GONE);
                    if (pos > 6) {
                        pos = 0;
                    }
                    ivant9bigScorpio.setX(xPositions[pos] / 2);
                    pos = pos + 2;
                }


                // 3 shows all icons, 2 hides life1, 1 hides life1 and life2, and 0 or less hides all
                // and ends the game. The game-over steps stop the tick, so they run only once.
                if (lifeChances == 3) {
                    if (life1.getVisibility() == View.GONE) {
                        life1.setVisibility(View.VISIBLE);
                    }

                    if (life2.getVisibility() == View.GONE) {
                        life2.setVisibility(View.VISIBLE);
                    }

                    if (life3.getVisibility() == View.GONE) {
                        life3.setVisibility(View.VISIBLE);
                    }
                } else if (lifeChances == 2) {
                    if (life1.getVisibility() == View.VISIBLE) {
                        life1.setVisibility(View.GONE);
                    }

                    if (life2.getVisibility() == View.GONE) {
                        life2.setVisibility(View.VISIBLE);
                    }

                    if (life3.getVisibility() == View.GONE) {
                        life3.setVisibility(View.VISIBLE);
                    }
                } else if (lifeChances == 1) {
                    if (life1.getVisibility() == View.VISIBLE) {
                        life1.setVisibility(View.GONE);
                    }

                    if (life2.getVisibility() == View.VISIBLE) {
                        life2.setVisibility(View.GONE);
                    }

                    if (life3.getVisibility() == View.GONE) {
                        life3.setVisibility(View.VISIBLE);
                    }
                } else if (lifeChances <= 0) {
                    try {
                        if (life1.getVisibility() == View.VISIBLE) {
                            life1.setVisibility(View.GONE);
                        }

                        if (life2.getVisibility() == View.VISIBLE) {
                            life2.setVisibility(View.GONE);
                        }

                        if (life3.getVisibility() == View.VISIBLE) {
                            life3.setVisibility(View.GONE);
                        }

                        // The game-over sound plays through mediaPlayer and cuts off any effect
                        // still sounding.
                        if (soundCheck)
                            startPlayingOnceNormally(R.raw.gameover);

                        // The new best is saved before the name dialog so the dialog can show it.
                        // pausePlayGame runs while bolPlay is still true, because it does nothing
                        // otherwise; bolPlay is cleared after it.
                        if (Score > PreferenceData.getHighestScore(MainActivity.this)) {
                            PreferenceData.setHighestScore(MainActivity.this, Score);
                            isGamePopup = true;
                            pausePlayGame();
                            setPlayerNameDialog();
                            bolPlay = false;
                        } else {
                            isGamePopup = true;
                            pausePlayGame();
                            bolPlay = false;
                            gameOverDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A coin leaving at the bottom costs nothing. It is hidden, reset to -150 and its
                // timer restarted.
                if (changingYbonusScore >= (displayheight - footerHeigh - footerHeigh)) {
                    bonusScoreTiming = 0;

                    changingYbonusScore = -150;
                    ivBonusScore.setY(changingYbonusScore);
                    ivBonusScore.setVisibility(View.GONE);
                    ivBonusScore.setClickable(false);
                }

                // A creature reaching the bottom costs a life
                if (changingY10_multipleants >= (displayheight - footerHeigh - footerHeigh)) {
                    // A late creature reaching the bottom is hidden and its delay restarted, so it
                    // returns only after another full wait, in the same column.
                    multipleAntsDelayTiming = 0;

                    changingY10_multipleants = -500;
                    ivant10MultipleAnts.setY(changingY10_multipleants);
                    ivant10MultipleAnts.setVisibility(View.GONE);
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                if (changingYBigAnt >= (displayheight - footerHeigh - footerHeigh)) {
                    bigAntDelayTiming = 0;

                    changingYBigAnt = -250;
                    ivBigant.setY(changingYBigAnt);
                    ivBigant.setVisibility(View.GONE);
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                if (changingY9BigScorpio >= (displayheight - footerHeigh - footerHeigh)) {
                    ant9BigScorpioDelayTiming = 0;

                    changingY9BigScorpio = -500;
                    ivant9bigScorpio.setY(changingY9BigScorpio);
                    ivant9bigScorpio.setVisibility(View.GONE);
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                // Small creatures stay alive and restart above the screen. With a 1920 px display
                // the limit is 1536, so ant1 from -100 needs 164 ticks, about 9.2 s at 56 ms, and
                // each crossing takes a life.
                if (changingYant1 >= (displayheight - footerHeigh - footerHeigh)) {
                    changingYant1 = -100;
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                if (changingYant2 >= (displayheight - footerHeigh - footerHeigh)) {
                    changingYant2 = -300;
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                if (changingYant3 >= (displayheight - footerHeigh - footerHeigh)) {
                    changingYant3 = -600;
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                if (changingYant4 >= (displayheight - footerHeigh - footerHeigh)) {
                    changingYant4 = -500;
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                if (changingYant5 >= (displayheight - footerHeigh - footerHeigh)) {
                    changingYant5 = -400;
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }

                if (changingYant7 >= (displayheight - footerHeigh - footerHeigh)) {
                    changingYant7 = -200;
                    lifeChances--;
                    // This check reads the vibration setting from PreferenceData on each crossing
                    // instead of from vibrationCheck.
                    if (PreferenceData.getVibration(MainActivity.this))
                        vibrator.vibrate(50);
                }

                if (changingYant8 >= (displayheight - footerHeigh - footerHeigh)) {
                    changingYant8 = -400;
                    lifeChances--;
                    if (vibrationCheck)
                        vibrator.vibrate(50);
                }


                // The wave is removed once its top passes footerHeigh minus its height minus 250,
                // and it is put back at its start for the next use. Its path is displayheight - 2
                // * footerHeigh + 250 px whatever the bitmap height: 1786 px, about 179 ticks, on
                // a 1920 px screen.
                if (changingEletricWaveHeight <= (footerHeigh - waveBitmap.getHeight() - 250)) {
                    electricWave.setVisibility(View.GONE);

                    changingEletricWaveHeight = (displayheight - footerHeigh - waveBitmap.getHeight());
                    electricWaveCheck = false;
                    electricIndex = 0;
                }


                // A live ant meets one of three outcomes per tick: the wave kills it within 10 px,
                // the spray kills it, or it is drawn at its Y and stepped 10 px down. A dead or
                // frozen ant is held at its stopped Y. Tick kills add to Score but leave the
                // stored per-kind counts as they are.
                if (bolant1) {

                    if (electricWaveCheck) {
                        if (((changingEletricWaveHeight + 10) >= changingYant1) &&
                                ((changingEletricWaveHeight - 10) <= changingYant1)
                                ) {
                            ivant1.setImageResource(0);
                            ivant1.destroyDrawingCache();
                            ivant1.setImageResource(R.drawable.ant_die);

                            // getY() still returns the last drawn position, which is 10 px above
                            // changingYant1, so the corpse stays where it was last seen.
                            stopedYant1 = ivant1.getY();

                            Score = Score + 5;
                            tvScore.setText(Score + "");
                            startingDeadtime1 = System.currentTimeMillis();
                            bolant1 = false;
                        } else {
                            // setY comes before the step, so the view shows the Y that was just
                            // tested and changingYant1 already holds the next tick's Y.
                            ivant1.setY(changingYant1);
                            ivant1.setImageResource(0);
                            ivant1.destroyDrawingCache();
                            ivant1.setImageResource(antsWalking[index]);
                            changingYant1 = changingYant1 + 10;
                        }
                    } else if (sprayCheck) {
                        ivant1.setImageResource(0);
                        ivant1.destroyDrawingCache();
                        ivant1.setImageResource(R.drawable.ant_die);

                        stopedYant1 = ivant1.getY();

                        Score = Score + 5;
                        tvScore.setText(Score + "");
                        startingDeadtime1 = System.currentTimeMillis();
                        bolant1 = false;
                    } else {
                        ivant1.setY(changingYant1);
                        ivant1.setImageResource(0);
                        ivant1.destroyDrawingCache();
                        ivant1.setImageResource(antsWalking[index]);
                        changingYant1 = changingYant1 + 10;
                    }
                } else {

                    ivant1.setY(stopedYant1);
                }

                // The same three-way logic for ivant2, with the eristalis sprites.
                if (bolant2) {

                    if (electricWaveCheck) {
                        if (((changingEletricWaveHeight + 10) >= changingYant2) &&
                                ((changingEletricWaveHeight - 10) <= changingYant2)
                                ) {
                            ivant2.setImageResource(0);
                            ivant2.destroyDrawingCache();
                            ivant2.setImageResource(R.drawable.eristalis_die);
                            stopedYant2 = ivant2.getY();

                            Score = Score + 5;
                            tvScore.setText(Score + "");
                            startingDeadtime2 = System.currentTimeMillis();
                            bolant2 = false;
                        } else {
                            ivant2.setY(changingYant2);
                            ivant2.setImageResource(0);
                            ivant2.destroyDrawingCache();
                            ivant2.setImageResource(eristalisWalking[index]);
                            changingYant2 = changingYant2 + 10;
                        }
                    } else if (sprayCheck) {
                        ivant2.setImageResource(0);
                        ivant2.destroyDrawingCache();
                        ivant2.setImageResource(R.drawable.eristalis_die);
                        stopedYant2 = ivant2.getY();

                        Score = Score + 5;
                        tvScore.setText(Score + "");
                        startingDeadtime2 = System.currentTimeMillis();
                        bolant2 = false;
                    } else {
                        ivant2.setY(changingYant2);
                        ivant2.setImageResource(0);
                        ivant2.destroyDrawingCache();
                        ivant2.setImageResource(eristalisWalking[index]);
                        changingYant2 = changingYant2 + 10;
                    }
                } else {

                    ivant2.setY(stopedYant2);

                }

                // The same logic for ivant3. Starting at -600, this creature is often still above
                // the wave's top limit when a wave ends, so that wave never tests it.
                if (bolant3) {

                    if (electricWaveCheck) {

                        if (((changingEletricWaveHeight + 10) >= changingYant3) &&
                                ((changingEletricWaveHeight - 10) <= changingYant3)
                                ) {
                            ivant3.setImageResource(0);
                            ivant3.destroyDrawingCache();
                            ivant3.setImageResource(R.drawable.hogna_die);
                            stopedYant3 = ivant3.getY();

                            Score = Score + 5;
                            tvScore.setText(Score + "");
                            startingDeadtime3 = System.currentTimeMillis();
                            bolant3 = false;
                        } else {
                            ivant3.setY(changingYant3);
                            ivant3.setImageResource(0);
                            ivant3.destroyDrawingCache();
                            ivant3.setImageResource(hognaWalking[index]);
                            changingYant3 = changingYant3 + 10;
                        }
                    } else if (sprayCheck) {
                        ivant3.setImageResource(0);
                        ivant3.destroyDrawingCache();
                        ivant3.setImageResource(R.drawable.hogna_die);
                        stopedYant3 = ivant3.getY();

                        Score = Score + 5;
                        tvScore.setText(Score + "");
                        startingDeadtime3 = System.currentTimeMillis();
                        bolant3 = false;
                    } else {
                        ivant3.setY(changingYant3);
                        ivant3.setImageResource(0);
                        ivant3.destroyDrawingCache();
                        ivant3.setImageResource(hognaWalking[index]);
                        changingYant3 = changingYant3 + 10;
                    }
                } else {
                    ivant3.setY(stopedYant3);
                }

                // The same logic for ivant4, with the honey sprites.
                if (bolant4) {

                    if (electricWaveCheck) {

                        if (((changingEletricWaveHeight + 10) >= changingYant4) &&
                                ((changingEletricWaveHeight - 10) <= changingYant4)
                                ) {
                            ivant4.setImageResource(0);
                            ivant4.destroyDrawingCache();
                            ivant4.setImageResource(R.drawable.honey_die);
                            stopedYant4 = ivant4.getY();

                            Score = Score + 5;
                            tvScore.setText(Score + "");
                            startingDeadtime4 = System.currentTimeMillis();
                            bolant4 = false;
                        } else {
                            ivant4.setY(changingYant4);
                            ivant4.setImageResource(0);
                            ivant4.destroyDrawingCache();
                            ivant4.setImageResource(honeyWalking[index]);
                            changingYant4 = changingYant4 + 10;
                        }
                    } else if (sprayCheck) {
                        ivant4.setImageResource(0);
                        ivant4.destroyDrawingCache();
                        ivant4.setImageResource(R.drawable.honey_die);
                        stopedYant4 = ivant4.getY();

                        Score = Score + 5;
                        tvScore.setText(Score + "");
                        startingDeadtime4 = System.currentTimeMillis();
                        bolant4 = false;
                    } else {
                        ivant4.setY(changingYant4);
                        ivant4.setImageResource(0);
                        ivant4.destroyDrawingCache();
                        ivant4.setImageResource(honeyWalking[index]);
                        changingYant4 = changingYant4 + 10;
                    }
                } else {

                    ivant4.setY(stopedYant4);
                }

                // The same logic for ivant5, with the ladybird sprites.
                if (bolant5) {

                    if (electricWaveCheck) {

                        if (((changingEletricWaveHeight + 10) >= changingYant5) &&
                                ((changingEletricWaveHeight - 10) <= changingYant5)
                                ) {
                            ivant5.setImageResource(0);
                            ivant5.destroyDrawingCache();
                            ivant5.setImageResource(R.drawable.ladybird_die);
                            stopedYant5 = ivant5.getY();

                            Score = Score + 5;
                            tvScore.setText(Score + "");
                            startingDeadtime5 = System.currentTimeMillis();
                            bolant5 = false;
                        } else {
                            ivant5.setY(changingYant5);
                            ivant5.setImageResource(0);
                            ivant5.destroyDrawingCache();
                            ivant5.setImageResource(ant5Walking[index]);
                            changingYant5 = changingYant5 + 10;
                        }
                    } else if (sprayCheck) {
                        ivant5.setImageResource(0);
                        ivant5.destroyDrawingCache();
                        ivant5.setImageResource(R.drawable.ladybird_die);
                        stopedYant5 = ivant5.getY();

                        Score = Score + 5;
                        tvScore.setText(Score + "");
                        startingDeadtime5 = System.currentTimeMillis();
                        bolant5 = false;
                    } else {
                        ivant5.setY(changingYant5);
                        ivant5.setImageResource(0);
                        ivant5.destroyDrawingCache();
                        ivant5.setImageResource(ant5Walking[index]);
                        changingYant5 = changingYant5 + 10;
                    }
                } else {
                    ivant5.setY(stopedYant5);
                }

                // The same logic for ivant7. These kills add 5 points like the others.
                if (bolant7) {

                    if (electricWaveCheck) {

                        if (((changingEletricWaveHeight + 10) >= changingYant7) &&
                                ((changingEletricWaveHeight - 10) <= changingYant7)
                                ) {
                            ivant7.setImageResource(0);
                            ivant7.destroyDrawingCache();
                            ivant7.setImageResource(R.drawable.ant7_die);
                            stopedYant7 = ivant7.getY();

                            Score = Score + 5;
                            tvScore.setText(Score + "");
                            startingDeadtime7 = System.currentTimeMillis();
                            bolant7 = false;
                        } else {
                            ivant7.setY(changingYant7);
                            ivant7.setImageResource(0);
                            ivant7.destroyDrawingCache();
                            ivant7.setImageResource(ant7Walking[index]);
                            changingYant7 = changingYant7 + 10;
                        }
                    } else if (sprayCheck) {
                        ivant7.setImageResource(0);
                        ivant7.destroyDrawingCache();
                        ivant7.setImageResource(R.drawable.ant7_die);
                        stopedYant7 = ivant7.getY();

                        Score = Score + 5;
                        tvScore.setText(Score + "");
                        startingDeadtime7 = System.currentTimeMillis();
                        bolant7 = false;
                    } else {
                        ivant7.setY(changingYant7);
                        ivant7.setImageResource(0);
                        ivant7.destroyDrawingCache();
                        ivant7.setImageResource(ant7Walking[index]);
                        changingYant7 = changingYant7 + 10;
                    }
                } else {
                    ivant7.setY(stopedYant7);
                }

                // The same logic for ivant8. This is the last creature updated in the tick.
                if (bolant8) {

                    if (electricWaveCheck) {

                        if (((changingEletricWaveHeight + 10) >= changingYant8) &&
                                ((changingEletricWaveHeight - 10) <= changingYant8)
                                ) {
                            ivant8.setImageResource(0);
                            ivant8.destroyDrawingCache();
                            ivant8.setImageResource(R.drawable.ant8_die);
                            stopedYant8 = ivant8.getY();

                            Score = Score + 5;
                            tvScore.setText(Score + "");
                            startingDeadtime8 = System.currentTimeMillis();
                            bolant8 = false;
                        } else {
                            ivant8.setY(changingYant8);
                            ivant8.setImageResource(0);
                            ivant8.destroyDrawingCache();
                            ivant8.setImageResource(ant8Walking[index]);
                            changingYant8 = changingYant8 + 10;
                        }
                    } else if (sprayCheck) {
                        ivant8.setImageResource(0);
                        ivant8.destroyDrawingCache();
                        ivant8.setImageResource(R.drawable.ant8_die);
                        stopedYant8 = ivant8.getY();

                        Score = Score + 5;
                        tvScore.setText(Score + "");
                        startingDeadtime8 = System.currentTimeMillis();
                        bolant8 = false;
                    } else {
                        ivant8.setY(changingYant8);
                        ivant8.setImageResource(0);
                        ivant8.destroyDrawingCache();
                        ivant8.setImageResource(ant8Walking[index]);
                        changingYant8 = changingYant8 + 10;
                    }
                } else {
                    ivant8.setY(stopedYant8);
                }

                // Advancing the frame and calling handleAnts is the only way the loop continues.
                // handleAnts builds the next Handler and Runnable and posts them unless
                // isGamePopup is set, which is how game over stops the loop.
                index++;
                handleAnts();
            }
        };

        // A higher score means a shorter interval, and each step stays 10 px per tick, so
        // on-screen speed rises. At 56 ms that is about 179 px/s; at 13 ms, about 769 px/s. Each
        // band starts at its lower bound, except the first, so a score of exactly 100 still
        // takes the 56 ms branch.
        if (Score > 100 && Score < 200 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A score of 150 gives 43 ms per tick, about 233 px/s.
            gameThreadInterval = 43;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 200 && Score < 400 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 40;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 400 && Score < 600 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 37;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 600 && Score < 900 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 34;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 900 && Score < 1200 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 31;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 1200 && Score < 1500 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 27;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 1500 && Score < 1800 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 24;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 1800 && Score < 2100 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 18;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (Score >= 2100 && !isGamePopup) {
            try {
                handlerAnt.removeCallbacks(runnableAnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThreadInterval = 13;
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        } else if (!isGamePopup) {
            // This default band also gives the first interval when onResume starts the loop with
            // Score at 0.
            gameThreadInterval = 56;
            handlerAnt.removeCallbacks(runnableAnt);
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        }


    }


    /**
     * Cancels the pending tick only when the loop may still be posting, that is, while playing
     * with no dialog. Both players are then released.
     */
    @Override
    protected void onDestroy() {
        try {
            if (bolPlay) {
                if (!isGamePopup) {
                    handlerAnt.removeCallbacks(runnableAnt);
                    handlerAnt = null;
                }
            }

            // Resetting Score has no effect outside this activity.
            Score = 0;

            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mediaPlayerTemp != null) {
                mediaPlayerTemp.release();
                mediaPlayerTemp = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Freezes play without touching bolPlay, so onResume can tell a game frozen by the system from
     * one paused by the button, which stays paused.
     */
    @Override
    protected void onPause() {
        if (bolPlay) {

            if (!isGamePopup) {
                pausePlayGame();
            }
        }
        super.onPause();
    }

    /**
     * A null handlerAnt means the loop never ran, so it is started fresh. Otherwise the frozen
     * creatures are revived and the last tick is reposted. A button pause or an open dialog is
     * left as it is.
     */
    @Override
    protected void onResume() {
        if (bolPlay) {
            if (!isGamePopup) {
                if (handlerAnt != null) {
                    resumePlayGame();
                } else {
                    handleAnts();
                }
            }
        }
        super.onResume();
    }

    /**
     * Counterpart of pausePlayGame(). It follows the same revive rules as the resume half of
     * togglePausePlayGame() but leaves bolPlay as it is, since bolPlay is still true.
     */
    private void resumePlayGame() {

        if (bolPlay) {
            if (startingDeadtime1 == 0) {
                bolant1 = true;
                changingYant1 = stopedYant1;
            }
            if (startingDeadtime2 == 0) {
                bolant2 = true;
                changingYant2 = stopedYant2;
            }
            if (startingDeadtime3 == 0) {
                bolant3 = true;
                changingYant3 = stopedYant3;
            }
            if (startingDeadtime4 == 0) {
                bolant4 = true;
                changingYant4 = stopedYant4;
            }
            if (startingDeadtime5 == 0) {
                bolant5 = true;
                changingYant5 = stopedYant5;
            }
            if (startingDeadtimeMultipleAnts == 0) {
                bolMultipleAnts = true;
                ivant10MultipleAnts.setClickable(true);
                changingY10_multipleants = stopedY10_MultipleAnts;
            }
            if (startingDeadtimeBigAnt == 0) {
                bolBigAnt = true;
                ivBigant.setClickable(true);
                changingYBigAnt = stopedYBigAnt;
            }

            if (startingDeadtime7 == 0) {
                bolant7 = true;
                changingYant7 = stopedYant7;
            }
            if (startingDeadtime8 == 0) {
                bolant8 = true;
                changingYant8 = stopedYant8;
            }
            if (startingDeadtime9BigScorpio == 0) {
                bolant9BigScorpio = true;
                ivant9bigScorpio.setClickable(true);
                changingY9BigScorpio = stopedYant9BigScorpio;
            }

            // The coin resumes from the Y that pausePlayGame captured.
            changingYbonusScore = stopedYbonusScore;

            ivant1.setClickable(true);
            ivant2.setClickable(true);
            ivant3.setClickable(true);
            ivant4.setClickable(true);
            ivant5.setClickable(true);
            ivant10MultipleAnts.setClickable(true);
            ivBigant.setClickable(true);

            ivant7.setClickable(true);
            ivant8.setClickable(true);
            ivant9bigScorpio.setClickable(true);

            ivBonusScore.setClickable(true);

            // Posting runnableAnt, the last tick built, continues the chain; when it runs it calls
            // handleAnts, which builds the next pair.
            handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
        }


    }


    /**
     * Back does not leave directly. It saves a higher score, pauses through the button path so
     * bolPlay becomes false, and shows the name dialog or the game-over dialog. isGamePopup is set
     * first, so onPause and onResume leave the game alone while the dialog is up.
     */
    @Override
    public void onBackPressed() {

        if (Score > PreferenceData.getHighestScore(MainActivity.this)) {
            PreferenceData.setHighestScore(MainActivity.this, Score);
            isGamePopup = true;
            if (bolPlay)
                togglePausePlayGame();
            setPlayerNameDialog();
        } else {
            isGamePopup = true;
            if (bolPlay)
                togglePausePlayGame();
            gameOverDialog();
        }
    }

    /**
     * A non-cancelable dialog asks for a name after a new high score. OK saves the name and chains
     * to gameOverDialog. The caller has already saved the score, which the label appends to the
     * layout's text.
     */
    private void setPlayerNameDialog() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.playernamedialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvPlayerName = dialog.findViewById(R.id.tvPlayerName);
        tvPlayerName.setTypeface(tf);
        TextView tvHighestScore = dialog.findViewById(R.id.tvHighestScore);
        tvHighestScore.setTypeface(tf);
        final EditText etPlayerName = dialog.findViewById(R.id.etPlayerName);
        etPlayerName.setTypeface(tf);
        ImageView ivOKPlayerName = dialog.findViewById(R.id.ivOKPlayerName);
        ivOKPlayerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String playerName = etPlayerName.getText().toString();
                // Rejects an empty name or a single space; any other text, including several
                // spaces, is saved.
                if (playerName.isEmpty() || playerName.equalsIgnoreCase("") || playerName.equalsIgnoreCase(" ")) {
                    Toast.makeText(MainActivity.this, "Enter Player Name", Toast.LENGTH_LONG).show();
                } else {
                    PreferenceData.setPlayerName(MainActivity.this, playerName);
                    dialog.setCancelable(true);
                    dialog.dismiss();
                    gameOverDialog();
                }
            }
        });

        tvHighestScore.append("" + PreferenceData.getHighestScore(MainActivity.this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
    }


    /**
     * Shows the final and best scores, saving Score as best if it is higher. Play again resets the
     * round in place and restarts the loop, and Exit finishes the activity; the dialog cannot be
     * dismissed any other way.
     */
    private void gameOverDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gameoverdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCurrentScore = dialog.findViewById(R.id.tvCurrentScore);
        TextView tvHighestScore = dialog.findViewById(R.id.tvHighestScore);

        TextView tvGameOver = dialog.findViewById(R.id.tvGameOver);
        tvGameOver.setTypeface(tf);
        tvCurrentScore.setTypeface(tf);
        tvHighestScore.setTypeface(tf);

        // append keeps the layout's label text and adds the number after it.
        tvCurrentScore.append("" + Score);
        if (Score > PreferenceData.getHighestScore(MainActivity.this)) {
            PreferenceData.setHighestScore(MainActivity.this, Score);
        }
        tvHighestScore.append("" + PreferenceData.getHighestScore(MainActivity.this));

        ImageView ivPlayAgain = dialog.findViewById(R.id.ivPlayAgain);
        ivPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Play again resets the flags, start Ys, delays, score, lives and coin. Death
                // times, tap counters and columns are left as they were.
                bolPlay = true;
                isGamePopup = false;

                bolant1 = true;
                bolant2 = true;
                bolant3 = true;
                bolant4 = true;
                bolant5 = true;
                bolBigAnt = true;
                bolMultipleAnts = true;

                bolant7 = true;
                bolant8 = true;
                bolant9BigScorpio = true;

                changingYant1 = -100;
                changingYant2 = -300;
                changingYant3 = -600;
                changingYant4 = -500;
                changingYant5 = -400;
                changingYBigAnt = -250;
                changingY10_multipleants = -500;

                changingYant7 = -200;
                changingYant8 = -400;
                changingY9BigScorpio = -500;


                // The three late creatures go back to hidden and unclickable. The tick shows them
                // once their reset delays are due again.
                ivant10MultipleAnts.setClickable(false);
                ivant10MultipleAnts.setVisibility(View.GONE);
                ivant10MultipleAnts.setY(changingY10_multipleants);
                multipleAntsDelayTiming = 0;
                ivBigant.setClickable(false);
                ivBigant.setVisibility(View.GONE);
                ivBigant.setY(changingYBigAnt);
                bigAntDelayTiming = 0;

                ivant9bigScorpio.setClickable(false);
                ivant9bigScorpio.setVisibility(View.GONE);
                ivant9bigScorpio.setY(changingY9BigScorpio);
                ant9BigScorpioDelayTiming = 0;

                Score = 0;
                tvScore.setText("" + Score);

                ivant1.setClickable(true);
                ivant2.setClickable(true);
                ivant3.setClickable(true);
                ivant4.setClickable(true);
                ivant5.setClickable(true);
                ivant7.setClickable(true);
                ivant8.setClickable(true);

                // Setting lifeChances back to 3 lets the next tick show all three life icons
                // again.
                lifeChances = 3;
                changingYbonusScore = -150;
                ivBonusScore.setY(changingYbonusScore);
                ivBonusScore.setClickable(false);
                ivBonusScore.setVisibility(View.GONE);
                bonusScoreTiming = 0;

                ivPausePlay.setImageResource(R.drawable.pause);

                // handlerAnt is non-null after any played round, so this reposts the last Runnable
                // with a 60 ms delay. From its first run, handleAnts picks the band from the reset
                // score, which is 56 ms.
                if (handlerAnt != null) {
                    gameThreadInterval = 60;
                    handlerAnt.postDelayed(runnableAnt, gameThreadInterval);
                } else {
                    handleAnts();
                }
            }
        });

        ImageView ivExit = dialog.findViewById(R.id.ivExit);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit closes the activity, and onDestroy then releases the players.
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();

    }


    /**
     * Plays one effect on mediaPlayer and releases the previous player first, so a new effect cuts
     * off any that is still playing. MediaPlayer.create returns null when it cannot build a
     * player; start then throws, and the printed exception means the sound is skipped.
     */
    private void startPlayingOnceNormally(int song) {

        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = MediaPlayer.create(this, song);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Freezes the creatures without toggling bolPlay
    private void pausePlayGame() {
        // Does nothing unless bolPlay is true, which is why the game-over path calls it before
        // clearing bolPlay. Otherwise it matches the pause half of togglePausePlayGame, with the
        // tick cancelled last.
        if (bolPlay) {

            stopedYant1 = ivant1.getY();
            bolant1 = false;

            stopedYant2 = ivant2.getY();
            bolant2 = false;

            stopedYant3 = ivant3.getY();
            bolant3 = false;

            stopedYant4 = ivant4.getY();
            bolant4 = false;

            stopedYant5 = ivant5.getY();
            bolant5 = false;

            stopedYant7 = ivant7.getY();
            bolant7 = false;

            stopedYant8 = ivant8.getY();
            bolant8 = false;

            stopedYbonusScore = ivBonusScore.getY();

            stopedYBigAnt = ivBigant.getY();

            stopedY10_MultipleAnts = ivant10MultipleAnts.getY();
            bolBigAnt = false;
            bolMultipleAnts = false;

            stopedYant9BigScorpio = ivant9bigScorpio.getY();
            bolant9BigScorpio = false;

            ivant1.setClickable(false);
            ivant2.setClickable(false);
            ivant3.setClickable(false);
            ivant4.setClickable(false);
            ivant5.setClickable(false);
            ivBigant.setClickable(false);
            ivant10MultipleAnts.setClickable(false);

            ivant7.setClickable(false);
            ivant8.setClickable(false);
            ivant9bigScorpio.setClickable(false);

            ivBonusScore.setClickable(false);

            // When this runs from inside a tick, nothing is pending yet; the loop then stops
            // because handleAnts sees isGamePopup set.
            handlerAnt.removeCallbacks(runnableAnt);

        }
    }


}
