/*
 * Robolectric tests of the store: electric charges cost 25 coins and spray costs 20, a purchase
 * below the price is refused with a toast, and the ad offer adds 15 coins once and needs a
 * network. Coins are stored in preferences before the store is built, and each test checks both
 * the labels and the stored values.
 */
package com.ant.smasher.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameStoreClassTest {

    /**
     * Writes the coins before building, so the store shows them from the start.
     */
    private static GameStoreClass openWithCoins(int coins) {
        PreferenceData.setGameCoin(RuntimeEnvironment.getApplication(), coins);
        return Robolectric.buildActivity(GameStoreClass.class).setup().get();
    }

    private static String text(GameStoreClass store, int id) {
        return ((TextView) store.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingElectricCosts25Coins() {
        // 30 coins minus 25 leaves 5 and raises electric from its default 1 to 2.
        GameStoreClass store = openWithCoins(30);
        assertEquals("30", text(store, R.id.coinScore));
        assertEquals("1", text(store, R.id.electricCoin));
        assertEquals("1", text(store, R.id.sprayCoin));

        store.findViewById(R.id.addCurrent).performClick();
        assertEquals("5", text(store, R.id.coinScore));
        assertEquals("2", text(store, R.id.electricCoin));
        assertEquals(5, PreferenceData.getGameCoin(store));
        assertEquals(2, PreferenceData.getGameElectric(store));
    }

    @Test
    public void buyingSprayAtItsPriceLeavesNoCoins() {
        // Buying at exactly the price is allowed: 20 minus 20 leaves 0.
        GameStoreClass store = openWithCoins(20);
        store.findViewById(R.id.addSpray).performClick();
        assertEquals("0", text(store, R.id.coinScore));
        assertEquals("2", text(store, R.id.sprayCoin));
        assertEquals(0, PreferenceData.getGameCoin(store));
        assertEquals(2, PreferenceData.getGameSpray(store));
    }

    @Test
    public void belowThePriceNothingIsBought() {
        GameStoreClass store = openWithCoins(19);
        store.findViewById(R.id.addSpray).performClick();
        assertEquals("No More Coins.", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check see a new refusal rather than the spray one; 24
        // coins are one short of electric, so nothing changes.
        ShadowToast.reset();
        PreferenceData.setGameCoin(store, 24);
        store.findViewById(R.id.addCurrent).performClick();
        assertEquals("No More Coins.", ShadowToast.getTextOfLatestToast());
        assertEquals(24, PreferenceData.getGameCoin(store));
        assertEquals(1, PreferenceData.getGameElectric(store));
        assertEquals(1, PreferenceData.getGameSpray(store));
        assertEquals("1", text(store, R.id.sprayCoin));
    }

    @Test
    public void theAdAdds15CoinsWithASoundOnceThenIsGone() {
        // Sounds last 400 ms here so the reward sound is still playing when checked; 40 plus 15
        // gives 55, and a second tap is refused without paying again.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(400, 0));
        GameStoreClass store = openWithCoins(40);
        store.findViewById(R.id.addCoin).performClick();
        assertEquals(55, PreferenceData.getGameCoin(store));
        assertEquals("55", text(store, R.id.coinScore));
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(store, "mediaPlayer").isPlaying());

        store.findViewById(R.id.addCoin).performClick();
        assertEquals("This Offer is available after playing game .", ShadowToast.getTextOfLatestToast());
        assertEquals(55, PreferenceData.getGameCoin(store));
    }

    @Test
    public void offlineTheAdOfferNeedsInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the offer refuse before any coins are added.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameStoreClass store = openWithCoins(40);
        store.findViewById(R.id.addCoin).performClick();
        assertEquals("This Offer need active internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(40, PreferenceData.getGameCoin(store));
    }
}
