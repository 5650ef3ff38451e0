/*
 * Robolectric tests of the game screen: creatures walking down each tick, taps killing them for
 * points, waves of bigger creatures, falling coins, lives, the two power-ups, pausing and the
 * end-of-game dialogs. The loop runs on the main looper, so tests advance it by idling one current
 * tick interval at a time, then check view positions, drawables, preferences and private fields
 * read by reflection.
 */
package com.ant.smasher.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The game on Robolectric's default 320x470 px screen: the bottom line is at 376, so ant1 (from
 * -100) costs a life on tick 49, ant7 (-200) on tick 59, ant2 (-300) on tick 69, and ant5 and ant8
 * (-400) together on tick 79.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Small creatures that die from one tap; the dead drawables below line up with them index by
     * index.
     */
    private static final int[] SMALL = {R.id.imageViewAnt1, R.id.imageViewAnt2, R.id.imageViewAnt3,
            R.id.imageViewAnt4, R.id.imageViewAnt5, R.id.imageViewAnt7, R.id.imageViewAnt8};
    private static final int[] SMALL_DEAD = {R.drawable.ant_die, R.drawable.eristalis_die, R.drawable.hogna_die,
            R.drawable.honey_die, R.drawable.ladybird_die, R.drawable.ant7_die, R.drawable.ant8_die};

    private ActivityController<MainActivity> controller;
    private MainActivity game;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every sound gets a 500 ms duration, so effects bound to a sound, such as the spray, end
     * after a known time.
     */
    @Before
    public void soundsLastHalfASecond() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Builds and resumes the game, which starts its loop.
     */
    private void play() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    private <T> T field(String name) {
        return ReflectionHelpers.getField(game, name);
    }

    /** Runs the game loop on for this many ticks. */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            // The interval is read afresh each tick because it shrinks as the score grows, so a
            // fixed step would drift.
            int interval = field("gameThreadInterval");
            ShadowLooper.idleMainLooper(interval, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs on, tapping each small creature once it is on screen, so no life is lost. */
    private void ticksTapping(int count) {
        for (int i = 0; i < count; i++) {
            ticks(1);
            // A creature counts as on screen once its y is no longer negative; tapping it then
            // stops it reaching the bottom.
            for (int id : SMALL) if (view(id).getY() >= 0) view(id).performClick();
        }
    }

    private ImageView view(int id) {
        return game.findViewById(id);
    }

    private static ImageView view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Resource id that the image's current drawable was created from.
     */
    private int image(int id) {
        return shadowOf(view(id).getDrawable()).getCreatedFromResId();
    }

    private int score() {
        return Integer.parseInt(text(R.id.tvscore));
    }

    @Test
    public void eachTickMovesTheWalkersAndATapKillsASmallCreatureForASecond() {
        PreferenceData.setVibration(context, true);
        play();
        ImageView ant1 = view(R.id.imageViewAnt1);
        // Walkers move 10 px per tick, so ant1 sits at 90 after 20 ticks and at 100 after 21.
        ticks(20);
        assertEquals(90f, ant1.getY(), 0);
        ticks(1);
        assertEquals(100f, ant1.getY(), 0);

        // A tap scores 5, counts one ant1 kill, vibrates 50 ms when vibration is on and plays a
        // sound; a second tap on the dead ant is ignored.
        ant1.performClick();
        assertEquals(R.drawable.ant_die, image(R.id.imageViewAnt1));
        assertEquals("5", text(R.id.tvscore));
        assertEquals(1, PreferenceData.getAnt1(context));
        assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(this.<MediaPlayer>field("mediaPlayer").isPlaying());
        ant1.performClick();
        assertEquals("5", text(R.id.tvscore));
        assertEquals(1, PreferenceData.getAnt1(context));

        // The body stays put while the loop runs; by 1100 ms it is back above the screen showing a
        // walking frame.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(100f, ant1.getY(), 0);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(ant1.getY() < 0);
        int frame = image(R.id.imageViewAnt1);
        assertTrue(frame == R.drawable.ant_1 || frame == R.drawable.ant_2);
    }

    @Test
    public void theAntGroupComesAfter200TicksAndTheBigOnesNeedFiveTaps() {
        play();
        // Tapping keeps every life while the waves arrive: the ant group at tick 200, the big ant
        // at 300 and the big scorpion at 400.
        ticksTapping(199);
        assertEquals(View.GONE, view(R.id.imageViewMultipleAnts).getVisibility());
        ticksTapping(1);
        assertEquals(View.VISIBLE, view(R.id.imageViewMultipleAnts).getVisibility());
        int score = score();
        view(R.id.imageViewMultipleAnts).performClick();
        // The group dies in one tap worth 7.
        assertEquals(score + 7, score());
        assertEquals(1, PreferenceData.getAnt10(context));

        ticksTapping(99);
        assertEquals(View.GONE, view(R.id.imageViewBigAnt).getVisibility());
        ticksTapping(1);
        assertTapsKillOnTheFifth(R.id.imageViewBigAnt, R.drawable.big_ant_die);
        assertEquals(1, PreferenceData.getBigAnt(context));

        ticksTapping(99);
        assertEquals(View.GONE, view(R.id.imageView9BigScorpio).getVisibility());
        ticksTapping(1);
        assertTapsKillOnTheFifth(R.id.imageView9BigScorpio, R.drawable.ant9_bigscorpio_die);
        assertEquals(1, PreferenceData.getAnt9(context));
    }

    /**
     * Each of the first four taps starts an animation without scoring; the fifth adds 10 and swaps
     * in the dead drawable.
     */
    private void assertTapsKillOnTheFifth(int id, int dead) {
        assertEquals(View.VISIBLE, view(id).getVisibility());
        int score = score();
        for (int tap = 1; tap < 5; tap++) {
            view(id).performClick();
            assertNotNull(view(id).getAnimation());
        }
        assertEquals(score, score());
        view(id).performClick();
        assertEquals(score + 10, score());
        assertEquals(dead, image(id));
    }

    @Test
    public void aCoinFallsAfter110TicksAndATapBanksItsValue() {
        PreferenceData.setGameCoin(context, 10);
        play();
        ImageView coin = view(R.id.tvBonusScore);
        ticksTapping(109);
        assertEquals(View.GONE, coin.getVisibility());
        ticksTapping(1);
        assertEquals(View.VISIBLE, coin.getVisibility());

        // The coin's worth is read from the game so the check fits whatever value it holds: 10
        // stored coins plus that value must be saved and shown.
        int value = field("bonusPoints");
        coin.performClick();
        assertEquals(10 + value, PreferenceData.getGameCoin(context));
        assertEquals("" + (10 + value), text(R.id.totalCoin));
        assertEquals(View.GONE, coin.getVisibility());
        // The next coin falls 110 ticks after the last one was collected.
        ticksTapping(109);
        assertEquals(View.GONE, coin.getVisibility());
        ticksTapping(1);
        assertEquals(View.VISIBLE, coin.getVisibility());
    }

    @Test
    public void aCoinThatFellThroughComesBackFromTheTopAfterAPause() {
        play();
        ImageView coin = view(R.id.tvBonusScore);
        // By tick 170 the untapped coin has fallen off; after a pause and resume it must return
        // from above the top edge within 200 ticks.
        ticksTapping(170);
        assertEquals(View.GONE, coin.getVisibility());
        controller.pause();
        controller.resume();
        for (int i = 0; i < 200 && coin.getVisibility() != View.VISIBLE; i++) ticksTapping(1);
        assertTrue(coin.getY() < 0);
    }

    @Test
    public void aCollectedCoinComesBackOnScreenInTheLastColumns() {
        play();
        ImageView coin = view(R.id.tvBonusScore);
        ticksTapping(110);
        // With pos forced to 5, the collected coin's new x must still lie inside displaywidth.
        ReflectionHelpers.setField(game, "pos", 5);
        coin.performClick();
        assertTrue(coin.getX() < (int) field("displaywidth"));
    }

    @Test
    public void creaturesReachingTheBottomCostLivesThenTheGameEndsWithoutANewHighestScore() {
        // With no taps the first life goes by tick 50, the second by 60 and the third by 70; the
        // game-over dialog shows score 0 and the stored best of 50 stays.
        PreferenceData.setHighestScore(context, 50);
        play();
        ticks(50);
        assertEquals(View.GONE, view(R.id.ivlife1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ivlife2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ivlife3).getVisibility());
        ticks(10);
        assertEquals(View.GONE, view(R.id.ivlife2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ivlife3).getVisibility());
        ticks(10);
        assertEquals(View.GONE, view(R.id.ivlife3).getVisibility());

        Dialog gameOver = ShadowDialog.getLatestDialog();
        assertEquals("Score: 0", text(gameOver, R.id.tvCurrentScore));
        assertEquals("Highest Score: 50", text(gameOver, R.id.tvHighestScore));
        assertEquals(50, PreferenceData.getHighestScore(context));
    }

    @Test
    public void theTickGetsFasterAsTheScoreGrows() {
        play();
        // The tick starts at 56 ms and drops to 43 ms on the first tick once the score passes 100.
        assertEquals(56, (int) field("gameThreadInterval"));
        for (int i = 0; i < 500 && score() <= 100; i++) ticksTapping(1);
        ticks(1);
        assertEquals(43, (int) field("gameThreadInterval"));
    }

    @Test
    public void theElectricWaveSpendsAChargeAndKillsWhatItMeets() {
        PreferenceData.setGameElectric(context, 2);
        play();
        ticks(5);
        // A click spends one charge at once; the wave shows on the next tick, is gone within 70
        // more, and the creatures it meets add at least 35 points.
        view(R.id.electricBtn).performClick();
        assertEquals(1, PreferenceData.getGameElectric(context));
        assertEquals("1", text(R.id.totalElectricWave));
        ticks(1);
        assertEquals(View.VISIBLE, view(R.id.electricWave).getVisibility());

        ticks(70);
        assertEquals(View.GONE, view(R.id.electricWave).getVisibility());
        assertTrue(score() >= 35);
        view(R.id.electricBtn).performClick();
        assertEquals(0, PreferenceData.getGameElectric(context));
        assertEquals("0", text(R.id.totalElectricWave));
    }

    @Test
    public void theSprayKillsEveryLiveCreatureWhileItsSoundPlays() {
        play();
        ticks(20);
        // A fresh install holds one spray charge. On the next tick every small creature shows its
        // dead drawable and 7 kills at 5 points make 35; ten ticks later, past the 500 ms sound,
        // the spray is gone and its flag is clear.
        view(R.id.bombBtn).performClick();
        assertEquals(0, PreferenceData.getGameSpray(context));
        assertEquals("0", text(R.id.totalSprayWave));
        ticks(1);
        assertEquals(View.VISIBLE, view(R.id.sprayImg).getVisibility());
        for (int i = 0; i < SMALL.length; i++) assertEquals(SMALL_DEAD[i], image(SMALL[i]));
        assertEquals(35, score());

        ticks(10);
        assertEquals(View.GONE, view(R.id.sprayImg).getVisibility());
        assertFalse(field("sprayCheck"));
    }

    @Test
    public void withoutChargesThePowerUpsSaySo() {
        // With no charges both buttons only toast, and neither power-up flag is set.
        PreferenceData.setGameElectric(context, 0);
        PreferenceData.setGameSpray(context, 0);
        play();
        view(R.id.electricBtn).performClick();
        assertEquals("No More Electric Wave.", ShadowToast.getTextOfLatestToast());
        view(R.id.bombBtn).performClick();
        assertEquals("No More Spray.", ShadowToast.getTextOfLatestToast());
        assertFalse(field("electricWaveCheck"));
        assertFalse(field("sprayCheck"));
    }

    @Test
    public void pauseFreezesTheGameAndPlayResumesIt() {
        play();
        ImageView ant1 = view(R.id.imageViewAnt1);
        ticks(10);
        float row = ant1.getY();
        // The pause button freezes positions and shows the play image; after resuming, two ticks
        // move the ant 10 px. Pausing the activity itself freezes and resumes the same way.
        view(R.id.ivpausePlay).performClick();
        assertEquals(R.drawable.play2, image(R.id.ivpausePlay));
        ticks(5);
        assertEquals(row, ant1.getY(), 0);
        view(R.id.ivpausePlay).performClick();
        assertEquals(R.drawable.pause, image(R.id.ivpausePlay));
        ticks(2);
        assertEquals(row + 10, ant1.getY(), 0);

        controller.pause();
        row = ant1.getY();
        ticks(5);
        assertEquals(row, ant1.getY(), 0);
        controller.resume();
        ticks(2);
        assertEquals(row + 10, ant1.getY(), 0);
    }

    @Test
    public void aNewHighestScoreAsksANameThenTheGameOverDialogPlaysAgainOrExits() {
        play();
        // One ant3 tap at tick 61 makes 5 points, and when the lives run out by tick 70 that 5 is
        // already saved as the best.
        ticks(61);
        view(R.id.imageViewAnt3).performClick();
        ticks(9);
        assertEquals(5, PreferenceData.getHighestScore(context));

        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.etPlayerName);
        // Empty and blank names are refused with a toast and keep the dialog open.
        for (String blank : new String[]{"", " "}) {
            name.setText(blank);
            view(nameDialog, R.id.ivOKPlayerName).performClick();
            assertEquals("Enter Player Name", ShadowToast.getTextOfLatestToast());
            assertTrue(nameDialog.isShowing());
        }
        name.setText("Ann");
        view(nameDialog, R.id.ivOKPlayerName).performClick();
        assertEquals("Ann", PreferenceData.getPlayerName(context));
        assertFalse(nameDialog.isShowing());

        Dialog gameOver = ShadowDialog.getLatestDialog();
        assertEquals("Score: 5", text(gameOver, R.id.tvCurrentScore));
        assertEquals("Highest Score: 5", text(gameOver, R.id.tvHighestScore));
        // Play again must reset the score to 0 and lives to 3 and restart movement; back then ends
        // this new game with its game-over dialog, and exit finishes the activity.
        view(gameOver, R.id.ivPlayAgain).performClick();
        assertEquals("0", text(R.id.tvscore));
        assertEquals(3, (int) field("lifeChances"));
        float row = view(R.id.imageViewAnt1).getY();
        ticks(3);
        assertEquals(View.VISIBLE, view(R.id.ivlife1).getVisibility());
        assertTrue(view(R.id.imageViewAnt1).getY() != row);

        game.onBackPressed();
        Dialog afterBack = ShadowDialog.getLatestDialog();
        assertEquals("Score: 0", text(afterBack, R.id.tvCurrentScore));
        view(afterBack, R.id.ivExit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void backWithANewHighestScoreAsksTheName() {
        play();
        ticks(21);
        view(R.id.imageViewAnt1).performClick();
        // Back after a new best saves it, asks for the name and stops the loop, so ant2 no longer
        // moves.
        game.onBackPressed();
        assertEquals(5, PreferenceData.getHighestScore(context));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.etPlayerName));
        float row = view(R.id.imageViewAnt2).getY();
        ticks(5);
        assertEquals(row, view(R.id.imageViewAnt2).getY(), 0);
    }

    @Test
    public void twoCreaturesTakingTheLastLifeTogetherEndTheGameOnce() {
        play();
        ticks(40);
        // Tapping ant7 at tick 40 leaves ant5 and ant8 to take the last life together on tick 80;
        // the score of 5 is a new best, so the name dialog shows, only one dialog may ever be
        // shown, and the game stays frozen.
        view(R.id.imageViewAnt7).performClick();
        ticks(39);
        assertNull(ShadowDialog.getLatestDialog());
        ticks(1);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        assertTrue(nameDialog.isShowing());
        assertNotNull(nameDialog.findViewById(R.id.etPlayerName));

        float row = view(R.id.imageViewAnt1).getY();
        ticks(20);
        assertEquals(row, view(R.id.imageViewAnt1).getY(), 0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
