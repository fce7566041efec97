package com.melvelor.leuu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.welcome.ScreenConfig;
import com.melvelor.leuu.welcome.WelcomeActivity;
import com.melvelor.leuu.welcome.WelcomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest extends ServerTest {
    /** Waits out the splash's delay and returns what it started. */
    private static Intent afterSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        // The splash's timer thread starts the next screen, then finishes: wait for both.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Shows the intro's surface, taps its button the given times and returns what it started. */
    private static Intent tapIntro(Intent intent, int taps) {
        WelcomeActivity intro = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        WelcomeView view = (WelcomeView) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        view.surfaceCreated(view.getHolder());
        float x = 360 * ScreenConfig.scaleX, y = 1060 * ScreenConfig.scaleY;
        for (int i = 0; i < taps; i++) {
            long now = SystemClock.uptimeMillis();
            intro.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            intro.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            if (i < 2)
                assertTrue(!intro.isFinishing());
        }
        assertTrue(intro.isFinishing());
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTheThreeScenesToTheMainTabs() throws Exception {
        Intent intro = afterSplash();
        assertEquals(WelcomeActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), tapIntro(intro, 3).getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToTheMainTabs() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("version", 1).commit();
        assertEquals(MainTabActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void introReplayedFromSettingsJustCloses() {
        Intent replay = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("mode", 1);
        assertNull(tapIntro(replay, 3));
    }
}
