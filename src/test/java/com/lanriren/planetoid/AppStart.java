/*
 * Runs the app headless under Robolectric and prints what a user would see over time. start points
 * HTTP at a local CloudServer and resolves the launch intent. It then loops once per simulated
 * second: it builds every activity the app has asked to start, reads the top activity's visible
 * texts, and prints that screen only when it differs from the last one printed. texts walks the
 * view tree depth-first.
 */
package com.lanriren.planetoid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; surefire runs it only when named):
 * mvn -B -q test -Dtest=AppStart [-Dapp.laterLaunch=true] [-Dapp.seconds=4]
 * Starts the launcher activity from the launch intent the package manager resolves from the
 * manifest, follows each activity the app starts, advances the clock second by second and prints
 * the activity on top with the texts its screen shows whenever the screen changes. The app talks
 * to the cloud server stand-in, started on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port. The URL property is set before the app can
        // make a request, which is why this line comes first.
        System.setProperty(HttpUtils.CLOUD_URL_PROPERTY, CloudServer.start(0).url());
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property, so -Dapp.laterLaunch=true marks the first
        // launch as done before any activity starts.
        if (Boolean.getBoolean("app.laterLaunch")) {
            Config.UserInfo.setFirstLaunch(false);
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int seconds = Integer.getInteger("app.seconds", 4);
        Activity top = null;
        String shown = null;
        // s counts simulated seconds from 0 up to seconds inclusive, so the default of 4 checks
        // the screen at 0 through 4 s.
        for (int s = 0; ; s++) {
            // Drains every activity started so far before reading the screen. Each later start
            // replaces top, so the newest activity is the one printed.
            while (next != null) {
                if (next.getComponent() == null) { // a system screen, such as the permission request
                    System.out.println("[" + s + " s] system: " + next.getAction());
                    // An intent without a component is only logged and never built.
                    next = shadowOf(app).getNextStartedActivity();
                    continue;
                }
                // setup() drives the activity through create, start and resume with the started
                // intent, so the intent's extras reach it.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Runs the main-thread tasks the new activity posted; these may start further
                // activities, which the next poll picks up.
                ShadowLooper.idleMainLooper();
                next = shadowOf(app).getNextStartedActivity();
            }
            String screen = top.getClass().getSimpleName() + (top.isFinishing() ? " (finishing)" : "")
                    + " " + texts(top.getWindow().getDecorView());
            // Only changes are printed: the same activity showing the same texts stays silent.
            if (!screen.equals(shown)) {
                System.out.println("[" + s + " s] " + screen);
                shown = screen;
            }
            if (s == seconds) {
                break;
            }
            // Advances the main looper's clock by one second and runs whatever becomes due, such
            // as delayed screen changes.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // getGlobalVisibleRect is false for a view that is clipped away or off-screen, and such a
        // TextView adds nothing.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over the hint. A hint is put in parentheses to tell it apart, and empty
            // text with no hint adds nothing.
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null) {
                out.add("(" + hint + ")");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
