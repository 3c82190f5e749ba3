/*
 * Robolectric tests that drive the account screens from the launcher against the server that
 * CloudRule provides: phone and email registration, login errors and the remembered session,
 * password reset, profile edits and logout. Each test walks the screens in order. It starts every
 * activity from the intent the previous one launched (next/start from Screens) and waits out
 * background requests with idleUntil. Server state is read through AccountRoutes (codes sent,
 * users), and client state through Config.UserInfo and the "planetoid_config" preferences. The
 * private helpers at the end type into fields, click views by their text and turn picker wheels.
 */
package com.lanriren.planetoid.ui.activity;

import static com.lanriren.planetoid.Screens.PHONE;
import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.idleUntil;
import static com.lanriren.planetoid.Screens.launch;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.start;
import static com.lanriren.planetoid.Screens.tap;
import static com.lanriren.planetoid.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cloud.AccountRoutes;

import com.lanriren.common.view.pickerview.lib.WheelView;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.Screens;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import prinetia.Prinetia;

/** From the launcher, against the cloud server stand-in: register, log in, reset password, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Gives each test its own server; accounts() reads that server's account area.
     */
    @Rule public CloudRule cloud = new CloudRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registerByPhoneFromTheIntroThenProfileThenConnectDevice() throws Exception {
        // On a first launch the splash finishes by itself and hands over to the intro screen.
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        Activity intro = start(next());
        click(intro, R.id.btn_register);
        Activity register = start(next());
        TextView getCode = register.findViewById(R.id.tv_get_verification_code);
        TextView btnRegister = register.findViewById(R.id.btn_register);

        type(register, R.id.et_account, "12345");
        // "12345" is rejected as a phone number, so the field shows the hint as its error and the
        // get-code button stays disabled until a valid number is typed.
        assertEquals(app.getString(R.string.phont_hint), ((EditText) register.findViewById(R.id.et_account)).getError());
        assertFalse(getCode.isEnabled());
        type(register, R.id.et_account, PHONE);
        assertTrue(getCode.isEnabled());
        click(register, R.id.tv_get_verification_code);
        // The code request runs in the background; idleUntil keeps running the main looper until
        // the server has recorded a code for this number.
        idleUntil(() -> accounts().codeSentTo(PHONE) != null);

        type(register, R.id.et_password, "123");
        type(register, R.id.et_verification_code, "x");
        // Both "123" and "x" fail the field checks, so both fields show errors and the register
        // button stays disabled.
        assertEquals(app.getString(R.string.password_hint), ((EditText) register.findViewById(R.id.et_password)).getError());
        assertEquals(app.getString(R.string.input_verification_code), ((EditText) register.findViewById(R.id.et_verification_code)).getError());
        assertFalse(btnRegister.isEnabled());

        type(register, R.id.et_password, "secret1");
        // wrong() always returns a code different from the one sent, so the server rejects the
        // registration and its message appears as a toast.
        type(register, R.id.et_verification_code, wrong(accounts().codeSentTo(PHONE)));
        assertTrue(btnRegister.isEnabled());
        click(register, R.id.btn_register);
        idleUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_verification_code, accounts().codeSentTo(PHONE));
        click(register, R.id.btn_register);
        idleUntil(register::isFinishing);
        Intent profile = next();
        // A successful registration finishes the register screen and opens the profile in
        // from-register mode, with the new server user's id stored and marked logged in.
        assertTrue(profile.getBooleanExtra(UserInfoActivity.EXTRA_FROM_REGISTER, false));
        assertEquals(accounts().users.get(0).id, Config.UserInfo.getId());
        assertTrue(Config.UserInfo.isLogin());
        // No stored preference value may equal the plain password.
        assertFalse(app.getSharedPreferences("planetoid_config", 0).getAll().containsValue("secret1"));

        Activity userInfo = start(profile);
        // In from-register mode the bottom button is not the exit button; it moves on to device
        // connection.
        assertFalse(app.getString(R.string.exit).contentEquals(((TextView) userInfo.findViewById(R.id.tv_next)).getText()));
        click(userInfo, R.id.tv_next);
        assertEquals(ConnectDeviceActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void registerByEmailFromLoginWithTheProtocolLink() throws Exception {
        Activity login = openLogin();
        // The register link is found by its label text, since the helper clicks views by text.
        clickText(login, app.getString(R.string.login_register));
        Activity register = start(next());
        // The protocol link opens ProtocolActivity; the register screen stays in use for the rest
        // of the test.
        click(register, R.id.tv_protocol);
        assertEquals(ProtocolActivity.class.getName(), next().getComponent().getClassName());

        String email = "runner@example.com";
        type(register, R.id.et_account, email);
        click(register, R.id.tv_get_verification_code);
        idleUntil(() -> accounts().codeSentTo(email) != null);
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_verification_code, accounts().codeSentTo(email));
        click(register, R.id.btn_register);
        idleUntil(register::isFinishing);
        assertEquals(UserInfoActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(email, accounts().users.get(0).email);
    }

    @Test
    public void loginShowsErrorsStoresTheUserAndLogsInAgainOnTheNextStart() throws Exception {
        // The account exists on the server, but the client has been logged out, so the login
        // screen starts without a session.
        long id = registerOnServer("secret1");
        Activity login = openLogin();
        // With empty fields, the login button only raises the enter-account toast.
        click(login, R.id.btn_login);
        idleUntil(() -> app.getString(R.string.login_input_account).equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_password, "wrong-pw");
        click(login, R.id.btn_login);
        idleUntil(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Config.UserInfo.isLogin());

        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(id, Config.UserInfo.getId());
        assertEquals(PHONE, Config.UserInfo.getPhone());
        assertTrue(Config.UserInfo.isLogin());
        assertFalse(app.getSharedPreferences("planetoid_config", 0).getAll().containsValue("secret1"));

        // On the next start, the saved session makes the login screen finish at once and pass
        // cookie_login. The client's session is live, so a user update returns no error.
        Activity again = openLoginActivity();
        assertTrue(again.isFinishing());
        assertTrue(next().getBooleanExtra("cookie_login", false));
        assertNull(HttpUtils.newJimClient().sendUpdateUser(Prinetia.newUpdateUserParams()).getError());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeThenLogsIn() throws Exception {
        registerOnServer("old-pass1");
        Activity login = openLogin();
        // The forgotten-password link opens the reset screen; after the reset, that screen
        // finishes and the same login screen is used again.
        click(login, R.id.tv_forget_password);
        Activity reset = start(next());
        type(reset, R.id.et_account, PHONE);
        click(reset, R.id.tv_get_verification_code);
        idleUntil(() -> accounts().codeSentTo(PHONE) != null);

        type(reset, R.id.et_verification_code, wrong(accounts().codeSentTo(PHONE)));
        type(reset, R.id.et_password, "new-pass1");
        click(reset, R.id.btn_reset);
        idleUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_verification_code, accounts().codeSentTo(PHONE));
        click(reset, R.id.btn_reset);
        idleUntil(reset::isFinishing);

        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_password, "new-pass1");
        click(login, R.id.btn_login);
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void profileEditsAreSavedAndExitLogsOut() throws Exception {
        registerOnServer("secret1");
        Activity login = openLogin();
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        idleUntil(login::isFinishing);
        MainActivity main = (MainActivity) start(next());
        // Reached from the main screen's first tab, the profile shows the exit button instead of
        // the from-register next button.
        tap((RecyclerView) main.findViewById(R.id.tab), 0);
        click(main, R.id.ll_info);
        Activity userInfo = start(next());
        ShadowActivity shadow = shadowOf(userInfo);
        assertEquals(app.getString(R.string.exit), ((TextView) userInfo.findViewById(R.id.tv_next)).getText().toString());

        // A real 300x200 PNG is written to the cache so that the faked picker result points at a
        // readable image.
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(userInfo, R.id.iv_avatar);
        // receiveResult delivers the picked image to the profile screen as the picker would. The
        // test then waits until the server user's avatar URL is set and matches the locally stored
        // one.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AccountRoutes.User user = accounts().users.get(0);
        idleUntil(() -> !user.avatarUrl.isEmpty() && user.avatarUrl.equals(Config.UserInfo.getAvatarUrl()));

        click(userInfo, R.id.rl_nickname);
        Intent nicknameIntent = shadow.getNextStartedActivityForResult().intent; // the latest
        Activity nickname = start(nicknameIntent);
        // Confirming an empty nickname only toasts. After "Runner" is typed, confirming sets
        // RESULT_OK, and that result intent is fed back to the profile.
        clickText(nickname, app.getString(R.string.dialog_confirm));
        idleUntil(() -> app.getString(R.string.input_your_nickname).equals(ShadowToast.getTextOfLatestToast()));
        type(nickname, R.id.et_nickname, "Runner");
        clickText(nickname, app.getString(R.string.dialog_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        shadow.receiveResult(nicknameIntent, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());

        click(userInfo, R.id.rl_sex);
        // The wheel indexes follow the asserts below. Sex item 1 gives FEMALE (server gender 1).
        // Birthday 1990-1900=90, 4, 14 gives "1990-05-15". Height 172-130=42 gives 172. Weight
        // 65-40=25 with decimal 3 shows "65.3", and the server receives 65.
        pick(userInfo, 1);
        click(userInfo, R.id.rl_unit);
        pick(userInfo, 0);
        click(userInfo, R.id.rl_birthday);
        pick(userInfo, 1990 - 1900, 4, 14);
        click(userInfo, R.id.rl_height);
        pick(userInfo, 172 - 130, 1);
        click(userInfo, R.id.rl_weight);
        pick(userInfo, 65 - 40, 3);
        assertEquals(UserSetting.Gender.FEMALE, Config.UserInfo.getGender());
        assertEquals(app.getString(R.string.kg, "65.3"), ((TextView) userInfo.findViewById(R.id.tv_weight)).getText().toString());

        // Leaving the profile sends the edits; the server's weight reaching 65 is the signal that
        // the update has landed.
        userInfo.onBackPressed();
        idleUntil(() -> user.weight == 65);
        assertEquals("Runner", user.nickname);
        assertEquals(1, user.gender);
        assertEquals("1990-05-15", user.birthday);
        assertEquals(172, user.height);

        // Opened again from the main screen, the bottom button is exit: it goes to the login
        // screen, clears the local login and ends the server session.
        click(main, R.id.ll_info);
        Activity again = start(next());
        click(again, R.id.tv_next);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(Config.UserInfo.isLogin());
        idleUntil(() -> !HttpUtils.newJimClient().hasValidSession());
    }

    // ---- helpers ----

    private AccountRoutes accounts() {
        return cloud.server().area(AccountRoutes.class);
    }

    private long registerOnServer(String password) {
        // Registers through Screens and then logs the client out, so each test using it starts
        // with an account but no session.
        long id = Screens.register(cloud, password);
        HttpUtils.newJimClient().sendLogout();
        return id;
    }

    /** A later launch: the splash ad is skipped to the login screen. */
    private Activity openLoginActivity() throws Exception {
        // A later launch does not auto-finish the splash; click_jump skips it, and the next intent
        // is the login screen.
        Config.UserInfo.setFirstLaunch(false);
        Activity splash = launch();
        click(splash, R.id.click_jump);
        return start(next());
    }

    private Activity openLogin() throws Exception {
        Activity login = openLoginActivity();
        // The login screen finishes at once when a session is saved, so callers that need to type
        // into it require that it stays.
        assertFalse(login.isFinishing());
        return login;
    }

    private static String wrong(String code) {
        // Whatever code is passed, the result differs from it: "111111" for "000000", and "000000"
        // for anything else.
        return "000000".equals(code) ? "111111" : "000000";
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Running the main looper lets the text watchers' posted work update errors and button
        // states before the next assert.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the last view on the screen showing this text (a picker's bar lies over the title bar). */
    private static void clickText(Activity activity, String text) {
        List<View> found = views(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        // With no matching view, get(-1) throws, so a missing label fails the test.
        found.get(found.size() - 1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Turns the wheels of the open picker to these items and confirms. */
    private static void pick(Activity activity, int... items) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The open picker is taken to be the content view's last child, the most recently added
        // overlay.
        View picker = content.getChildAt(content.getChildCount() - 1);
        List<View> wheels = views(picker, v -> v instanceof WheelView && v.getVisibility() == View.VISIBLE);
        // Values go to the visible wheels in order; passing more values than there are wheels
        // throws.
        for (int i = 0; i < items.length; i++) ((WheelView) wheels.get(i)).setCurrentItem(items[i]);
        clickText(activity, activity.getString(R.string.dialog_confirm));
    }
}
