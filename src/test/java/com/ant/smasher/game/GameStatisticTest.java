/*
 * Robolectric tests of the statistics screen, which shows stored preference values with a banner
 * ad and offers a confirmed reset. Values are written to preferences before the activity is built,
 * and the reset dialog is answered through the shadow alert dialog. Numbers are shown with at
 * least two digits, so 7 reads as 07 while 123 stays 123.
 */
package com.ant.smasher.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStatisticTest {

    /**
     * The fourteen counters that reset must zero; the player name is left out because reset keeps
     * it.
     */
    private static final int[] NUMBERS = {R.id.coinAntTxt, R.id.highScoreTxt, R.id.electricTxt, R.id.sprayTxt,
            R.id.ant10Txt, R.id.big_antTxt, R.id.ant_1Txt, R.id.eristalis_1Txt, R.id.hogna_1Txt, R.id.honey_1Txt,
            R.id.ladybird_1Txt, R.id.ant7Txt, R.id.ant8Txt, R.id.ant9_bigscorpioTxt};

    private static String text(GameStatistic screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static GameStatistic openWithStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceData.setPlayerName(context, "Ann");
        PreferenceData.setGameCoin(context, 123);
        PreferenceData.setHighestScore(context, 7);
        PreferenceData.setGameElectric(context, 3);
        PreferenceData.setGameSpray(context, 4);
        PreferenceData.setAnt1(context, 5);
        PreferenceData.setAnt9(context, 12);
        return Robolectric.buildActivity(GameStatistic.class).setup().get();
    }

    /**
     * Taps clear, presses the given button on the latest alert dialog, then idles the main looper
     * so work posted by the answer runs before the checks.
     */
    private static void answerReset(GameStatistic screen, int button) {
        screen.findViewById(R.id.clearBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheStoredValuesWithABanner() {
        // Unset counters such as honey show 00, and the banner is expected as the ad layout's
        // first child.
        GameStatistic screen = openWithStoredValues();
        assertEquals("Ann", text(screen, R.id.userNameTxt));
        assertEquals("123", text(screen, R.id.coinAntTxt));
        assertEquals("07", text(screen, R.id.highScoreTxt));
        assertEquals("03", text(screen, R.id.electricTxt));
        assertEquals("04", text(screen, R.id.sprayTxt));
        assertEquals("05", text(screen, R.id.ant_1Txt));
        assertEquals("12", text(screen, R.id.ant9_bigscorpioTxt));
        assertEquals("00", text(screen, R.id.honey_1Txt));
        LinearLayout adLayout = screen.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aFreshInstallShowsTheDefaults() {
        // With nothing stored the screen shows the default name, one electric and one spray
        // charge, and no coins.
        GameStatistic screen = Robolectric.buildActivity(GameStatistic.class).setup().get();
        assertEquals("Player Name", text(screen, R.id.userNameTxt));
        assertEquals("01", text(screen, R.id.electricTxt));
        assertEquals("01", text(screen, R.id.sprayTxt));
        assertEquals("00", text(screen, R.id.coinAntTxt));
    }

    @Test
    public void resetYesZeroesAllFourteenNumbersAndKeepsTheName() {
        GameStatistic screen = openWithStoredValues();
        answerReset(screen, DialogInterface.BUTTON_POSITIVE);
        // After yes every counter reads 00 and the preferences hold zero; a newly built screen
        // reading them again shows zeros too, so the reset is stored, not just displayed.
        for (int id : NUMBERS) assertEquals("00", text(screen, id));
        assertEquals("Ann", text(screen, R.id.userNameTxt));
        assertEquals("Reset Done!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceData.getGameCoin(screen));
        assertEquals(0, PreferenceData.getGameElectric(screen));
        assertEquals(0, PreferenceData.getGameSpray(screen));
        assertEquals(0, PreferenceData.getAnt9(screen));

        GameStatistic reopened = Robolectric.buildActivity(GameStatistic.class).setup().get();
        for (int id : NUMBERS) assertEquals("00", text(reopened, id));
    }

    @Test
    public void resetNoChangesNothing() {
        GameStatistic screen = openWithStoredValues();
        // No must leave both the shown and the stored values untouched.
        answerReset(screen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("123", text(screen, R.id.coinAntTxt));
        assertEquals(123, PreferenceData.getGameCoin(screen));
        assertEquals(12, PreferenceData.getAnt9(screen));
    }
}
