/*
 * Checks the splash screen's two paths from the launch intent. On a first launch it finishes at
 * once and starts the intro pager, whose register button opens registration. On a later launch it
 * shows an ad with a three-second skip countdown driven by the main looper, then opens login;
 * tapping skip opens login at once. launch() starts the splash, next() returns the intent last
 * started, and start() launches that intent.
 */
package com.lanriren.planetoid.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.global.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.launch;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * From the launch intent: the first launch reaches the intro, a later one the ad with its
 * countdown and then login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Used to build the expected strings from resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchShowsTheIntroPagesAndRegisterLeavesIt() throws Exception {
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        // The splash starts the intro rather than showing it, so start() launches that intent to
        // let its views be checked.
        Activity intro = start(next());
        assertEquals("IntroActivity", intro.getClass().getSimpleName());

        ViewPager pager = intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.intro_running_title),
                ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());

        click(intro, R.id.btn_register);
        Intent register = next();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The extra tells registration that it was opened from the intro.
        assertTrue(register.getBooleanExtra("isfromIntro", false));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void laterLaunchCountsDownOnTheAdThenOpensLogin() throws Exception {
        // Marks the app as launched before, which sends the splash down the ad path.
        Config.UserInfo.setFirstLaunch(false);
        Activity splash = launch();
        TextView jump = splash.findViewById(R.id.click_jump);
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(app.getString(R.string.ad_jump_toast, "3"), jump.getText().toString());

        // Each second of main-looper time ticks the countdown down by one: 3, then 2, then 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.ad_jump_toast, "2"), jump.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.ad_jump_toast, "1"), jump.getText().toString());
        // With one second left, nothing has been started yet.
        assertNull(next());

        // The third second ends the countdown and starts login.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingSkipOpensLoginAtOnce() throws Exception {
        Config.UserInfo.setFirstLaunch(false);
        Activity splash = launch();
        // Skip does not wait for the countdown; no looper time passes before login is started.
        splash.findViewById(R.id.click_jump).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
