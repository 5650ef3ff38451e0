/*
 * Robolectric tests of the splash screen's timed hand-off: it must open the start menu exactly
 * when 2000 ms have passed since creation and finish itself, and must open nothing once it has
 * been destroyed earlier.
 */
package com.ant.smasher.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameSplashTest {

    @Test
    public void opensTheStartMenuAfter2000msAndFinishes() {
        // The delay counts from onCreate; showing the window moves the clock on a few frames.
        long created = SystemClock.uptimeMillis();
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        // Idles to 1 ms short of the deadline, subtracting the time setup already used, so the
        // last millisecond is what fires the hand-off.
        ShadowLooper.idleMainLooper(created + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the menu from the very intent the splash sent, proving that intent opens a
        // working menu.
        FirstMainActivity menu = Robolectric.buildActivity(FirstMainActivity.class, next).setup().get();
        assertNotNull(menu.findViewById(R.id.ivplayGame));
    }

    @Test
    public void leavingEarlierOpensNothing() {
        ActivityController<GameSplash> controller = Robolectric.buildActivity(GameSplash.class).setup();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Destroying the splash at 1000 ms must cancel the pending hand-off, so 2000 ms more start
        // nothing.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
