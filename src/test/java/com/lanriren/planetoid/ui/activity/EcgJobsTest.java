package com.lanriren.planetoid.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cloud.AccountRoutes;
import cloud.EcgRoutes;

import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.service.EcgDataService;
import com.lanriren.planetoid.service.EcgNetWorkService;
import com.lanriren.planetoid.util.HttpUtils;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import prinetia.Prinetia;
import prinetia.RegisterParams;
import strap.Strap;

/** ECG jobs from the ECG tab: measuring, the report, the history, the cloud sync and the doctor. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.lanriren.planetoid") // their clock is the looper's
public class EcgJobsTest {
    @Rule public CloudRule cloud = new CloudRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private long user;

    /** Logged in with the strap connected, as after the login and the device binding. */
    @Before
    public void loggedInWithStrap() {
        String phone = "13800138000";
        HttpUtils.newJimClient().sendVerifySms(phone);
        RegisterParams register = Prinetia.newRegisterParams();
        register.setPhone(phone);
        register.setPassword("secret1");
        register.setVerificationCode(cloud.server().area(AccountRoutes.class).codeSentTo(phone));
        user = HttpUtils.newJimClient().sendRegister(register).getID();
        Config.UserInfo.setId(user);
        RealmHelper.getRealm();
        BluetoothAdapter.getDefaultAdapter().enable();
        BleOperateManager.getInstance(app).connectDirectly(Strap.get().getAddress());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the system's part of bindService: the service's own binder for its intent
        EcgDataService service = Robolectric.buildService(EcgDataService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EcgDataService.class), service.onBind(null));
    }

    @Test
    public void fastMeasureFromTheEcgTabSavesTheRecordAndOpensTheReport() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewPager) main.findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.rl_ecg_fast_measure));
        Activity measure = next(EcgFastMeasureActivity.class);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(measure.isFinishing());
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);

        Intent report = nextIntent();
        assertEquals(EcgRecordActivity.class.getName(), report.getComponent().getClassName());
        long start = report.getLongExtra(EcgRecordActivity.EXTRA_START_TIME, 0);
        Realm realm = Realm.getDefaultInstance();
        ECGRecord record = realm.where(ECGRecord.class).equalTo("startTime", start).findFirst();
        System.out.println("DBG " + start + " " + record.getDuration() + " " + record.getFilePath() + " " + new File(record.getFilePath()).length() + " " + record.getHeartRates().size()+" now "+System.currentTimeMillis());
        assertEquals(30, record.getDuration(), 1);
        assertEquals(0, record.getType());
        // 250 samples a second, two bytes each
        assertEquals(30 * 250 * 2, new File(record.getFilePath()).length(), 2 * 250);
        assertTrue(record.getHeartRates().size() >= 25);
        realm.close();
        assertTrue(measure.isFinishing());

        Intent commit = shadowOf(app).getNextStartedService();
        assertEquals(EcgNetWorkService.class.getName(), commit.getComponent().getClassName());
        assertEquals(start, commit.getLongExtra(EcgNetWorkService.ECG_START_TIME, 0));
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper and the app's worker threads run until done holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 400);
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private Intent nextIntent() throws InterruptedException {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The activity the app starts next, created with its intent. */
    private <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
