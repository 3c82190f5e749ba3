/*
 * Robolectric tests of the device screens against a strap from Strap.get() that answers over BLE.
 * They cover scanning and binding, the saved-device list, background reconnection by
 * OdmBleService, the detail screen (heart rate, rename, forget), firmware version comparison, and
 * downloading a newer firmware into a DFU start. Before each test a user id is set, Realm is
 * opened, Bluetooth is enabled and the shared BLE manager is fetched. Simulated time passes
 * through idle(ms). saveStrap and saved write and read the strap's BleDevice row by its address.
 */
package com.lanriren.planetoid.ui.activity;

import static com.lanriren.planetoid.Screens.answer;
import static com.lanriren.planetoid.Screens.awaitNext;
import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.clickItem;
import static com.lanriren.planetoid.Screens.find;
import static com.lanriren.planetoid.Screens.home;
import static com.lanriren.planetoid.Screens.idleUntil;
import static com.lanriren.planetoid.Screens.login;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.tap;
import static com.lanriren.planetoid.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cloud.FirmwareRoutes;

import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.BleDeviceInfo;
import com.lanriren.planetoid.adapter.model.DeviceInfo;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ble.BleHelper;
import com.lanriren.planetoid.ble.OdmConnModel;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.BleDevice;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.FirmwareOtaInfo;
import com.lanriren.planetoid.service.DfuService;
import com.lanriren.planetoid.service.OdmBleService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import no.nordicsemi.android.dfu.DfuBaseService;
import strap.Strap;

/** The device jobs: bind, manage, details, firmware update, with the strap stand-in in range. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    @Rule public CloudRule cloud = new CloudRule();

    private Application app;
    private IBleManagerSrv ble;

    @Before
    public void loggedInWithBluetoothOn() {
        app = RuntimeEnvironment.getApplication();
        // The user id is set before the database is opened; in EcgJobsTest a new id gives an empty
        // database.
        Config.UserInfo.setId(1);
        RealmHelper.getRealm();
        BluetoothAdapter.getDefaultAdapter().enable();
        ble = BleOperateManager.getInstance(app);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs everything due by then; scan, connect
        // and reconnect delays are all worked through this.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void saveStrap(String name) {
        Realm realm = Realm.getDefaultInstance();
        // copyToRealmOrUpdate replaces an existing row with the same key, so saving twice leaves
        // one row.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new BleDevice(Strap.get().getAddress(), name, 1L, null, null, 0L)));
        realm.close();
    }

    private static BleDevice saved() {
        Realm realm = Realm.getDefaultInstance();
        // Returns null when no row has the strap's address, which the forget test relies on.
        BleDevice device = realm.where(BleDevice.class).equalTo("address", Strap.get().getAddress()).findFirst();
        realm.close();
        return device;
    }

    @Test
    public void bindScansConnectsAndSavesTheStrap() throws Exception {
        ConnectDeviceActivity connect = Robolectric.setupActivity(ConnectDeviceActivity.class);
        click(connect, R.id.bt_next);
        AddDeviceActivity add = next(AddDeviceActivity.class);
        // After 1.5 s of scanning, exactly one device (the strap) is listed.
        idle(1500);

        ListView found = (ListView) add.findViewById(R.id.lv_adddevice_devices_found);
        assertEquals(1, found.getAdapter().getCount());
        BleDeviceInfo strap = (BleDeviceInfo) found.getAdapter().getItem(0);
        assertEquals(Strap.get().getName(), strap.getName());
        // RSSI is in dBm, so a received signal is negative.
        assertTrue(strap.getRssi() < 0);

        clickItem(found, 0);
        DialogFragment waiting = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("waiting");
        // Tapping the row shows the "waiting" dialog with the connecting text; 500 ms later the
        // add screen has finished and opened the details.
        assertNotNull(find(waiting.getView(), add.getString(R.string.ble_connecting_device, strap.getName())));
        idle(500);
        assertTrue(add.isFinishing());

        DeviceDetailInfoActivity detail = next(DeviceDetailInfoActivity.class);
        idle(1500);
        assertEquals("Connected", text(detail, R.id.tv_devinfo_connection_status));
        assertEquals("VSHRM10", text(detail, R.id.tv_devinfo_device_name));
        assertEquals(Strap.get().getAddress(), text(detail, R.id.tv_devinfo_device_address));
        assertEquals(Strap.get().getFwRevision(), text(detail, R.id.tv_devinfo_firmware_version));
        assertTrue(text(detail, R.id.tv_devinfo_hr).matches("\\d+"));

        // Saving the device stores the row and moves on to MainActivity.
        click(detail, R.id.tv_devinfo_save_device);
        idleUntil(detail::isFinishing);
        assertEquals(strap.getName(), saved().getName());
        next(MainActivity.class);
    }

    @Test
    public void manageConnectsASavedStrapShowsBatteryAndReconnectsInTheBackground() throws Exception {
        login(cloud);
        saveStrap("My strap");
        MainActivity main = home(cloud);
        tap((RecyclerView) main.findViewById(R.id.tab), 0);
        click(main, R.id.rl_devices_management);
        Intent devices = awaitNext();
        assertEquals(JumpActivity.class.getName(), devices.getComponent().getClassName());
        // Built with a controller rather than setupActivity so that its lifecycle can be stepped
        // to destroy later.
        ActivityController<JumpActivity> controller = Robolectric.buildActivity(JumpActivity.class, devices).setup();
        JumpActivity manage = controller.get();
        idle(0);
        ListView list = (ListView) manage.findViewById(R.id.swipmenulistview_devs_info);
        DeviceInfo row = (DeviceInfo) list.getAdapter().getItem(0);
        assertEquals("My strap", row.getDeviceName());
        // The saved strap starts disconnected. Tapping it sets the row loading, and after 1.5 s
        // the row is connected with the strap's battery level.
        assertEquals(Constants.BleConnectionStatus.DISCONNECTED, row.getConnectionStatus());

        clickItem(list, 0);
        assertTrue(row.isLoading());
        idle(1500);
        row = (DeviceInfo) list.getAdapter().getItem(0);
        assertEquals(Constants.BleConnectionStatus.CONNECTED, row.getConnectionStatus());
        assertEquals(Strap.get().battery(), row.getBatteryLevel());
        assertTrue(ble.isConnected());

        // leaving saves the link for the background service, which brings it back after a loss
        controller.pause().stop().destroy();
        // Each 6 s step lets the service notice the lost link and then reconnect; the last
        // broadcast must be the connected action.
        Robolectric.buildService(OdmBleService.class).create().startCommand(0, 1);
        Strap.get().setInRange(false);
        idle(6000);
        assertFalse(ble.isConnected());
        Strap.get().setInRange(true);
        idle(6000);
        assertTrue(ble.isConnected());
        assertEquals(OdmBleService.ACTION_ODM_BLE_CONNECTED,
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void returningFromTheHomeScreenAsksTheServiceToConnectTheSavedStrap() throws Exception {
        saveStrap("My strap");
        BleHelper.savaConnModle(new OdmConnModel(Strap.get().getAddress(), "My strap"));
        ReflectionHelpers.setStaticField(BaseActivity.class, "startedActivities", 0); // this run's app shows no screen yet
        ActivityController<ConnectDeviceActivity> screen = Robolectric.buildActivity(ConnectDeviceActivity.class).setup();
        screen.pause().stop(); // the home key
        shadowOf(app).clearStartedServices();
        // Coming back to the foreground starts the service with ACTION_APP_VISIBLE; the started
        // services were cleared just before, so the next one is that start.
        screen.restart().resume();
        Intent visible = shadowOf(app).getNextStartedService();
        assertEquals(OdmBleService.ACTION_APP_VISIBLE, visible.getAction());
        Robolectric.buildService(OdmBleService.class, visible).create().startCommand(0, 1);
        idle(1500);
        assertTrue(ble.isConnected());
    }

    @Test
    public void detailsShowLiveHeartRateRenameAndForget() throws Exception {
        saveStrap("My strap");
        ble.connectDirectly(Strap.get().getAddress());
        idle(500);
        Intent intent = new Intent(app, DeviceDetailInfoActivity.class)
                .putExtra(DeviceDetailInfoActivity.EXTRA_ADDRESS, Strap.get().getAddress())
                .putExtra(DeviceDetailInfoActivity.EXTRA_NAME, "My strap");
        DeviceDetailInfoActivity detail = Robolectric.buildActivity(DeviceDetailInfoActivity.class, intent).setup().get();
        idle(1500);
        // While the strap is worn, the field shows digits; one second after it is taken off, it
        // shows "--".
        assertTrue(text(detail, R.id.tv_devinfo_hr).matches("\\d+"));
        Strap.get().setWorn(false);
        idle(1000);
        assertEquals("--", text(detail, R.id.tv_devinfo_hr));

        ((EditText) detail.findViewById(R.id.et_devinfo_local_name)).setText("Chest strap");
        assertEquals("Chest strap", saved().getName());

        click(detail, R.id.tv_devinfo_forget_device);
        // Forgetting asks for confirmation; once confirmed, the row is deleted and the link is
        // dropped.
        answer(detail, detail.getString(R.string.dialog_confirm));
        idleUntil(detail::isFinishing);
        assertNull(saved());
        assertFalse(ble.isConnected());
    }

    @Test
    public void firmwareVersionsCompareByNumberSegments() {
        // Segments compare as numbers: 9 < 10, so "1.0.10" is newer, although as strings "1.0.10"
        // sorts before "1.0.9".
        assertTrue(FirmwareOtaInfo.hasNewVersion("1.0.9", "1.0.10"));
        assertFalse(FirmwareOtaInfo.hasNewVersion("1.0.10", "1.0.9"));
    }

    @Test
    public void firmwareUpdateFindsNewerVersionDownloadsItAndStartsDfu() throws Exception {
        byte[] image = "firmware image 1.0.4".getBytes("UTF-8");
        // The returned URL ends in the server's file name, which is used below to fetch the
        // published bytes.
        String url = cloud.server().area(FirmwareRoutes.class).publish("VSHRM10", "1.0.4", image);
        saveStrap("My strap");
        ble.connectDirectly(Strap.get().getAddress());
        idle(500);
        Intent intent = new Intent(app, DeviceDetailInfoActivity.class)
                .putExtra(DeviceDetailInfoActivity.EXTRA_ADDRESS, Strap.get().getAddress())
                .putExtra(DeviceDetailInfoActivity.EXTRA_NAME, "My strap");
        DeviceDetailInfoActivity detail = Robolectric.buildActivity(DeviceDetailInfoActivity.class, intent).setup().get();
        // The update row becomes visible only after the server reports the newer version for this
        // model.
        idleUntil(() -> detail.findViewById(R.id.rl_devinfo_update_firmware).getVisibility() == View.VISIBLE);
        assertEquals("Newest version: 1.0.4", text(detail, R.id.tv_devinfo_newest_version));

        click(detail, R.id.ll_devinfo_update_firmware);
        Intent dfu = null;
        // The download runs off the main looper, so each round sleeps 50 ms of real time and idles
        // 50 ms, for up to 100 rounds. Every round drains all started services and keeps the
        // DfuService start.
        for (int i = 0; i < 100 && dfu == null; i++) {
            Thread.sleep(50);
            idle(50);
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (DfuService.class.getName().equals(started.getComponent().getClassName())) dfu = started;
            }
        }
        assertNotNull(dfu);
        assertEquals(Strap.get().getAddress(), dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File zip = new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        // The file handed to DFU must match the published image byte for byte.
        assertArrayEquals(cloud.server().file(url.substring(url.lastIndexOf('/') + 1)), Files.readAllBytes(zip.toPath()));
        assertEquals("10%", text(detail, R.id.tv_devinfo_update_progress));
    }
}
