/*
 * Exercises OdmHandle against the Strap device reached through Robolectric's Bluetooth; each test
 * connects first, then sends requests and inspects what the collecting listeners received. The
 * reply to a request goes to the listener passed along with it, as parsed data and action codes,
 * while unrequested frames go to listeners registered per command byte. Time advances only as the
 * test idles the main looper for set spans, which drives both the strap's frame stream and
 * OdmHandle's timeout.
 */
package com.lanriren.planetoid.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.planetoid.ble.req.SimpleReq;
import com.lanriren.planetoid.ble.req.StartEcgReq;
import com.lanriren.planetoid.ble.rsp.EcgDataNotifyRsp;
import com.lanriren.planetoid.ble.rsp.StartEcgRsp;
import com.lanriren.planetoid.ble.rsp.StopEcgRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import strap.Strap;

/** The vendor protocol channel: frames, the response class per command byte, and its failures. */
@RunWith(RobolectricTestRunner.class)
public class OdmHandleTest {
    private IBleManagerSrv ble;
    private OdmHandle odm;

    /**
     * Records every callback in order, so tests can check both the parsed data and the sequence of
     * action codes.
     */
    private static class Collect<T> implements OdmHandle.IOdmResult<T> {
        final List<T> data = new ArrayList<>();
        final List<Integer> actions = new ArrayList<>();

        @Override
        public void onReceivedData(T t) {
            data.add(t);
        }

        @Override
        public void onActionResult(int actionCode) {
            actions.add(actionCode);
        }
    }

    @Before
    public void connectToStrap() {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter must be on before the manager connects, and the idle second lets the
        // connection come up before OdmHandle is obtained.
        BluetoothAdapter.getDefaultAdapter().enable();
        ble = BleOperateManager.getInstance(app);
        ble.connectDirectly(Strap.get().getAddress());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        odm = OdmHandle.getInstance(app);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ecgStartAnswerAndDataFramesGoToTheirOwnListeners() {
        Collect<StartEcgRsp> start = new Collect<>();
        Collect<StopEcgRsp> stop = new Collect<>();
        Collect<EcgDataNotifyRsp> ecg = new Collect<>();
        odm.addNotifyListener(IOdmProtocol.CMD_ECG_DATA, ecg);
        odm.executeReqCmd(new StartEcgReq(), start);
        // One second of streaming brings the start reply and more than 30 data frames.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, start.data.size());
        assertEquals(0, start.data.get(0).getStatus());
        assertEquals(0, (int) start.actions.get(0));
        assertTrue(ecg.data.size() > 30);
        for (int i = 0; i < ecg.data.size(); i++) {
            // Serial numbers start at 0 and rise by one without gaps, and every frame carries 7
            // points.
            assertEquals(i, ecg.data.get(i).getSerialNum());
            assertEquals(0, ecg.data.get(i).getLeadLineStatus());
            assertEquals(7, ecg.data.get(i).getPointUvs().length);
        }

        // Taking the strap off must show in the lead status within 100 ms.
        Strap.get().setWorn(false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(ecg.data.get(ecg.data.size() - 1).getLeadLineStatus() != 0);

        odm.executeReqCmd(new SimpleReq(IOdmProtocol.CMD_ECG_STOP), stop);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Frames already in flight may still arrive in the first 100 ms after stop; the count
        // taken then must not grow over the next second.
        int frames = ecg.data.size();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, stop.data.get(0).getStatus());
        assertEquals(frames, ecg.data.size());
    }

    @Test
    public void framesWithAWrongLengthOrAShortPayloadAreDropped() {
        Collect<EcgDataNotifyRsp> ecg = new Collect<>();
        odm.addNotifyListener(IOdmProtocol.CMD_ECG_DATA, ecg);
        byte[] frame = {20, 0x33, 5, 0, 0, (byte) 0xC0, (byte) 0xFE, (byte) 0xFF, 0x10, 0x27, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // The leading byte no longer matches the frame's 20 bytes, so the frame is dropped.
        byte[] wrongLength = frame.clone();
        wrongLength[0] = 19;
        odm.dispatch(wrongLength);
        // A 16-byte frame whose leading byte agrees with its size is still too short for the
        // payload and is dropped as well.
        byte[] shortPayload = new byte[16];
        System.arraycopy(frame, 0, shortPayload, 0, 16);
        shortPayload[0] = 16;
        odm.dispatch(shortPayload);
        assertEquals(0, ecg.data.size());

        // dispatch delivers synchronously, so the listener holds the frame right after the call.
        odm.dispatch(frame);
        EcgDataNotifyRsp rsp = ecg.data.get(0);
        assertEquals(5, rsp.getSerialNum());
        assertEquals(3, rsp.getLeadLineStatus());
        assertArrayEquals(new int[]{-2, 10000, 0, 0, 0, 0, 0}, rsp.getPointUvs());
    }

    @Test
    public void aCommandWithoutAnswerTimesOutAndOneWithoutLinkFailsAtOnce() {
        Collect<StartEcgRsp> unanswered = new Collect<>();
        odm.executeReqCmd(new SimpleReq(IOdmProtocol.CMD_QUREY_VERSION), unanswered);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, unanswered.data.size());
        // With no reply, there is no data and two action codes, the second being the timeout.
        assertEquals(2, unanswered.actions.size());
        assertEquals(OdmHandle.ACTION_TIMEOUT, (int) unanswered.actions.get(1));

        ble.disconnect();
        Collect<StartEcgRsp> offline = new Collect<>();
        odm.executeReqCmd(new StartEcgReq(), offline);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Without a link the request fails at once with a single action code, and no timeout
        // follows.
        assertEquals(1, offline.actions.size());
        assertEquals(IBleManagerSrv.OP_ERR_NOT_CONNECTED, (int) offline.actions.get(0));
    }
}
