/*
 * Drives the app's activities as a user would under Robolectric, pumping the main looper after
 * each action so that posted work runs. Helpers chain: launch or start creates an activity, the
 * app queues its next intent, next pulls that intent from the shadow application, and start builds
 * it. Login state lives in Config.UserInfo and the per-user database, so register and login set it
 * up before home walks the launch path. idleUntil is the one waiting loop, and every asynchronous
 * outcome, from server replies to broadcasts, is awaited through it.
 */
package com.lanriren.planetoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cloud.AccountRoutes;

import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.ui.activity.MainActivity;
import com.lanriren.planetoid.util.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import prinetia.Prinetia;
import prinetia.RegisterParams;

/** What the job tests do on the screens as a user does: log in, go home, click, tap, wait, read. */
public final class Screens {
    public static final String PHONE = "13800138000";

    /** Registers {@link #PHONE} on the cloud server stand-in (the client keeps the session); returns the user's id. */
    public static long register(CloudRule cloud, String password) {
        // A verification code must be requested first; the code is then read back from the
        // server's account area, not from any message.
        HttpUtils.newJimClient().sendVerifySms(PHONE);
        RegisterParams register = Prinetia.newRegisterParams();
        register.setPhone(PHONE);
        register.setPassword(password);
        register.setVerificationCode(cloud.server().area(AccountRoutes.class).codeSentTo(PHONE));
        return HttpUtils.newJimClient().sendRegister(register).getID();
    }

    /** Registered and logged in, as the login in an earlier run of the app left it. */
    public static long login(CloudRule cloud) {
        long id = register(cloud, "secret1");
        Config.UserInfo.setId(id);
        Config.UserInfo.setLogin(true);
        // Clearing first launch makes the next launch take the skip-ad path that home relies on.
        Config.UserInfo.setFirstLaunch(false);
        // Opens the database for the id just set.
        RealmHelper.getRealm();
        return id;
    }

    /** Logged in, a later launch: the splash ad is skipped, login forwards to the home screen. */
    public static MainActivity home(CloudRule cloud) throws Exception {
        // Registers only when nobody is logged in, so a second home call in one test reuses the
        // first user.
        if (!Config.UserInfo.isLogin()) login(cloud);
        click(launch(), R.id.click_jump);
        Activity login = start(next());
        // With a stored login, the login screen finishes at once and queues the main screen, which
        // is the next intent.
        assertTrue(login.isFinishing());
        // Counted before the main screen starts, so the wait below sees only broadcasts that this
        // start causes.
        int covers = covers();
        MainActivity main = (MainActivity) start(next());
        next(); // the notification access settings it asks for
        idleUntil(() -> covers() > covers); // the news are fetched
        return main;
    }

    private static int covers() {
        int n = 0;
        // Counts every broadcast sent so far, not just new ones; callers compare two counts to
        // detect a fresh one.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (MainActivity.ACTION_LOAD_COVER_DATA.equals(i.getAction())) n++;
        }
        return n;
    }

    /** The launcher's activity, started as the home screen's icon does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        // setup runs create, start and resume, so the returned activity is already showing; the
        // class named in the intent must be an Activity, or the cast throws.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next activity the app started, system screens (no component) left aside; null if none. */
    public static Intent next() {
        Intent intent;
        // Each call consumes the intents it returns or skips, so a skipped system intent is gone
        // for later calls too.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The next activity the app starts, waited for. */
    public static Intent awaitNext() throws InterruptedException {
        // The one-slot array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = next()) != null);
        return intent[0];
    }

    /** The activity the app starts next, which must be of this class, created with its intent. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = awaitNext();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return cls.cast(start(intent));
    }

    /** Lets the main looper and the app's worker threads run until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1200 rounds of 25 ms cap the wait at 30 s; sleeping lets worker threads progress, and
        // idling then runs what they posted to the main looper.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("waited 30 s; last toast: " + ShadowToast.getTextOfLatestToast(), i < 1200);
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    public static void click(View view) {
        // performClick returns false when the view has no click listener, so clicking an inert
        // view fails the test.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The views under view (itself first) that match, in the order the screen holds them. */
    public static List<View> views(View view, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        // Depth-first with the parent before its children, so an outer match comes before the
        // matches inside it.
        if (match.test(view)) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), match));
        }
        return found;
    }

    /** The first view under view that shows this text, or null. */
    public static View find(View view, String text) {
        List<View> found = views(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Clicks the button with this text in the open SuperDialog. */
    public static void answer(FragmentActivity activity, String button) {
        // Throws if no fragment with this tag is showing.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("superDialog");
        click(find(dialog.getDialog().getWindow().getDecorView(), button));
    }

    /** The title bar's action at this index. */
    public static View action(Activity activity, int index) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.title_bar);
        // The actions sit in the bar's last child, and index counts within that child.
        return ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(index);
    }

    /** A list row, laid out on a full-size screen if the list shows it not yet. */
    public static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(); // a pending layout pass
        // Rows off screen have no holder; a 1080 × 1920 layout binds more of them, and a row still
        // missing after that throws.
        if (list.findViewHolderForAdapterPosition(position) == null) layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A finger tap on a row, as RecyclerItemClickListener sees it. */
    public static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // The row's centre, in the list's own coordinates, since getLeft and getTop are relative
        // to the parent list.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 10 ms apart, with no move in between.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    public static void clickItem(ListView list, int position) {
        // The row view is built fresh from the adapter, and position is passed again as the row
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }
}
