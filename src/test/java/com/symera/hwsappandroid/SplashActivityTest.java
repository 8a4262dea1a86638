/*
 * Robolectric tests of the launch screen. With no consent stored, SplashActivity shows the privacy
 * terms and starts nothing until its agree button is tapped. That tap stores the agreeUserPrivacy
 * flag and starts MainActivity, whose five tab fragments are then checked. With the flag already
 * stored, the splash shows no agree button and moves straight on. nextActivity lets 300 ms of
 * main-looper time pass before reading the started intent, so a start posted with a delay inside
 * that window is still seen.
 */
package com.symera.hwsappandroid;

import android.content.Intent;
import android.widget.TextView;

import com.symera.hwsappandroid.util.UserInfoPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: the privacy terms on first launch, consent, and the way on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Intent nextActivity(SplashActivity splash) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTermsAndAgreeingReachesTheFiveTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView terms = splash.findViewById(R.id.content);
        assertTrue(terms.getText().toString().contains("《隐私政策》"));
        // Nothing has been started before the agree tap, which shows the splash waits on consent
        // rather than on a timer alone.
        assertNull(nextActivity(splash));

        Tap.tap(splash.findViewById(R.id.sure));
        assertTrue(UserInfoPrefs.getBoolean(splash, "agreeUserPrivacy", false));
        Intent next = nextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the very intent the splash produced, so any extras it carries
        // reach the main screen as on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        java.util.List<String> tabs = new java.util.ArrayList<>();
        // Fragments are collected by simple class name, so the check holds whatever order the
        // fragment manager lists them in and ignores extra fragments; the list doubles as the
        // failure message to show what was found.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs.add(f.getClass().getSimpleName());
        }
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("HomeFragmentV2",
                "ClassificationFragment", "LookoutFragment", "ShoppingCartFragment", "MeFragment")));
        assertEquals("首页", ((TextView) main.findViewById(R.id.home_tv)).getText().toString());
    }

    @Test
    public void laterLaunchGoesStraightOn() {
        // The flag is written before the activity is built, so the splash reads it during create,
        // as on any launch after the first.
        UserInfoPrefs.putBoolean(RuntimeEnvironment.getApplication(), "agreeUserPrivacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null lookup shows the terms layout with its agree button is never inflated on this
        // path.
        assertNull(splash.findViewById(R.id.sure));
        Intent next = nextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
