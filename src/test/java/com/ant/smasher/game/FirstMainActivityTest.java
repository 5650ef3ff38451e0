/*
 * Robolectric tests of the start menu: background music and its sound preference, the consent log
 * at start, how the interstitial ad gates the play and settings buttons, the settings dialog's
 * switches and reset, and the intents its links and share button start. Each test builds a fresh
 * activity through setup, which runs create, start and resume, then drives it with clicks. Helpers
 * read private activity fields by reflection and look up views in the most recently shown dialog,
 * so renaming those fields or showing another dialog in between changes what the tests see.
 */
package com.ant.smasher.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirstMainActivityTest {

    /**
     * Gives every data source a 3000 ms duration with no preparation delay, so any sound the menu
     * loads can be prepared and played by the shadow player.
     */
    @Before
    public void everySoundPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Reads the private music player by field name; the tests expect it to be null whenever the
     * menu holds no player.
     */
    private static MediaPlayer music(Activity menu) {
        return ReflectionHelpers.getField(menu, "gameMediaSound");
    }

    private static InterstitialAd ad(Activity menu) {
        return ReflectionHelpers.getField(menu, "mInterstitialAdMob");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Returns the drawable resource the dialog image was built from, which is how the tests tell
     * the on and off switch images apart.
     */
    private static int icon(int id) {
        ImageView view = ShadowDialog.getLatestDialog().findViewById(id);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call consumes one started intent, so a second call after a single start returns null.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void musicLoopsWhileResumedAndConsentIsAskedAtStart() {
        // After setup the music must be playing and looping, and exactly one entry is logged under
        // the consent tag; pausing must clear the field and take the old player to its end state.
        ActivityController<FirstMainActivity> controller = Robolectric.buildActivity(FirstMainActivity.class).setup();
        MediaPlayer player = music(controller.get());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(1, ShadowLog.getLogsForTag("ConsentForm").size());

        controller.pause();
        assertNull(music(controller.get()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void noMusicWithSoundOff() {
        // The preference is written before the activity is built, so starting it already sees
        // sound off.
        PreferenceData.setSound(RuntimeEnvironment.getApplication(), false);
        FirstMainActivity menu = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        assertNull(music(menu));
    }

    @Test
    public void playOpensTheGameWhenTheAdClosesThenDirectly() {
        FirstMainActivity menu = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        // The shadowed ad reports loaded after setup; the first play click must use it up and
        // start the game once, and with no loaded ad a second click starts the game directly.
        assertTrue(ad(menu).isLoaded());

        click(menu, R.id.ivplayGame);
        assertFalse(ad(menu).isLoaded());
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
        assertNull(nextStarted(menu));

        click(menu, R.id.ivplayGame);
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
    }

    @Test
    public void settingsShowTheAdOnAnEvenCountOnly() {
        // On a fresh menu the settings click counts as even and uses up the ad; in the second menu
        // the statistics click comes first, so settings is reached on an odd count and the ad
        // stays loaded. The dialog opens in both cases.
        FirstMainActivity even = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        click(even, R.id.ivSetting);
        assertFalse(ad(even).isLoaded());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        FirstMainActivity odd = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        click(odd, R.id.ivHighestScore);
        assertEquals(GameStatistic.class.getName(), nextStarted(odd));
        click(odd, R.id.ivSetting);
        assertTrue(ad(odd).isLoaded());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsToggleSoundAndVibrationAndResetTheHighestScore() {
        FirstMainActivity menu = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        // The stored 80 gives reset something to clear. A fresh install starts with sound on and
        // vibration off; each switch click flips the stored preference and its image, turning
        // sound off drops the music player and turning it on starts a new one.
        PreferenceData.setHighestScore(menu, 80);
        click(menu, R.id.ivSetting);
        assertEquals(R.drawable.on_btn, icon(R.id.ivSound_ON_OFF));
        assertEquals(R.drawable.off_btn, icon(R.id.ivVibrationON_OFF));

        clickInDialog(R.id.ivSound_ON_OFF);
        assertFalse(PreferenceData.getSound(menu));
        assertEquals(R.drawable.off_btn, icon(R.id.ivSound_ON_OFF));
        assertNull(music(menu));
        clickInDialog(R.id.ivSound_ON_OFF);
        assertTrue(PreferenceData.getSound(menu));
        assertEquals(R.drawable.on_btn, icon(R.id.ivSound_ON_OFF));
        assertTrue(music(menu).isPlaying());

        clickInDialog(R.id.ivVibrationON_OFF);
        assertTrue(PreferenceData.getVibration(menu));
        assertEquals(R.drawable.on_btn, icon(R.id.ivVibrationON_OFF));
        clickInDialog(R.id.ivVibrationON_OFF);
        assertFalse(PreferenceData.getVibration(menu));
        assertEquals(R.drawable.off_btn, icon(R.id.ivVibrationON_OFF));

        clickInDialog(R.id.ivResetHighestScore);
        assertEquals(0, PreferenceData.getHighestScore(menu));
        assertEquals("Highest Score has been Reset", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpenTheStoreLinksAndShare() {
        FirstMainActivity menu = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        click(menu, R.id.ivSetting);

        // More apps and rate open view intents on store pages, while share wraps a plain-text send
        // intent in a chooser.
        clickInDialog(R.id.ivMoreApps);
        Intent more = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());

        clickInDialog(R.id.ivRateUs);
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ant.smasher.game", rate.getDataString());

        clickInDialog(R.id.ivShareApp);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void aLinkNothingCanOpenSaysSo() {
        FirstMainActivity menu = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        // With activity checking on, starting an intent that nothing resolves fails, so no intent
        // is recorded and the menu is expected to show the sorry toast instead.
        shadowOf(menu.getApplication()).checkActivities(true);
        click(menu, R.id.ivSetting);
        clickInDialog(R.id.ivRateUs);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        // Registers an activity with a default-category filter for https view intents, so the
        // privacy policy address resolves to it when clicked.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);

        FirstMainActivity menu = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        click(menu, R.id.privacyPolicy);
        Intent view = shadowOf(menu).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy.example/policy", view.getDataString());
    }
}
