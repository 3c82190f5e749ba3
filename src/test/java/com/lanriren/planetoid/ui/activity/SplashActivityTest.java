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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, from the launch intent: the first launch reaches the intro, a later one the ad with its
 * countdown and then login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity start(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private Activity launch() throws ClassNotFoundException {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheIntroPagesAndRegisterLeavesIt() throws Exception {
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        Activity intro = start(nextStarted());
        assertEquals("IntroActivity", intro.getClass().getSimpleName());

        ViewPager pager = intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.intro_running_title),
                ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());

        intro.findViewById(R.id.btn_register).performClick();
        ShadowLooper.idleMainLooper();
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("isfromIntro", false));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void laterLaunchCountsDownOnTheAdThenOpensLogin() throws Exception {
        Config.UserInfo.setFirstLaunch(false);
        Activity splash = launch();
        TextView jump = splash.findViewById(R.id.click_jump);
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(app.getString(R.string.ad_jump_toast, "3"), jump.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.ad_jump_toast, "2"), jump.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.ad_jump_toast, "1"), jump.getText().toString());
        assertNull(nextStarted());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingSkipOpensLoginAtOnce() throws Exception {
        Config.UserInfo.setFirstLaunch(false);
        Activity splash = launch();
        splash.findViewById(R.id.click_jump).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
