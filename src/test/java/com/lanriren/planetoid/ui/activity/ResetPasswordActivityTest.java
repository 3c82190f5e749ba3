package com.lanriren.planetoid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cloud.AccountRoutes;

import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prinetia.LoginParams;
import prinetia.Prinetia;
import prinetia.RegisterParams;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private static final String PHONE = "13800138000";

    @Rule public CloudRule cloud = new CloudRule();

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void resetsForgottenPasswordWithCodeSentToPhone() throws Exception {
        AccountRoutes accounts = cloud.server().area(AccountRoutes.class);
        HttpUtils.newJimClient().sendVerifySms(PHONE);
        RegisterParams register = Prinetia.newRegisterParams();
        register.setPhone(PHONE);
        register.setPassword("old-pass1");
        register.setVerificationCode(accounts.codeSentTo(PHONE));
        assertNull(HttpUtils.newJimClient().sendRegister(register).getError());

        ResetPasswordActivity activity = Robolectric.setupActivity(ResetPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.et_account)).setText(PHONE);
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        ShadowLooper.idleMainLooper();
        idleUntil(() -> accounts.codeSentTo(PHONE) != null);

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText("000000".equals(accounts.codeSentTo(PHONE)) ? "111111" : "000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("new-pass1");
        activity.findViewById(R.id.btn_reset).performClick();
        ShadowLooper.idleMainLooper();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(accounts.codeSentTo(PHONE));
        activity.findViewById(R.id.btn_reset).performClick();
        ShadowLooper.idleMainLooper();
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        LoginParams login = Prinetia.newLoginParams();
        login.setPhone(PHONE);
        login.setPassword("new-pass1");
        assertNull(HttpUtils.newJimClient().sendLogin(login).getError());
    }
}
