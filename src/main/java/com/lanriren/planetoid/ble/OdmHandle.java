/*
 * Runs the request/response protocol with the strap over one GATT service: commands get a length
 * byte and go to the write characteristic, and each frame arriving on the notify characteristic is
 * checked, parsed by the class registered for its command byte, and handed out. A command's
 * callback waits in mPending until its answer arrives or a 3 s main-looper timer fires. A notify
 * listener for the same byte sees every matching frame, answers included. Notifications are
 * re-enabled on every connection.
 */
package com.lanriren.planetoid.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.nble.base.SimpleConnectionChangeListener;
import com.lanriren.nble.base.request.BleRequest;
import com.lanriren.nble.base.request.EnableNotifyRequest;
import com.lanriren.nble.ble_base_srv.IOpResponse;
import com.lanriren.planetoid.ble.req.OdmReqCmd;
import com.lanriren.planetoid.ble.rsp.ActivityNotifyRsp;
import com.lanriren.planetoid.ble.rsp.DeviceAddressRsp;
import com.lanriren.planetoid.ble.rsp.EcgDataNotifyRsp;
import com.lanriren.planetoid.ble.rsp.InstructRsp;
import com.lanriren.planetoid.ble.rsp.OdmRspCmd;
import com.lanriren.planetoid.ble.rsp.StartEcgRsp;
import com.lanriren.planetoid.ble.rsp.StartHrRsp;
import com.lanriren.planetoid.ble.rsp.StartRunningRsp;
import com.lanriren.planetoid.ble.rsp.StopEcgRsp;
import com.lanriren.planetoid.ble.rsp.StopHrRsp;
import com.lanriren.planetoid.ble.rsp.StopRunningRsp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 厂商协议通道：命令写入设备的写特征，设备的应答和数据从通知特征回来，每帧为
 * [长度(含自身)][命令字][内容]。应答交给发出该命令的回调，通知交给按命令字注册的监听。
 */
public class OdmHandle {
    public static final UUID SERVICE_ODM = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_ODM_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_ODM_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** onActionResult: no answer from the device in time */
    public static final int ACTION_TIMEOUT = 0x20;
    /**
     * Milliseconds to wait for an answer after sending a command that has a callback.
     */
    private static final long RSP_TIMEOUT = 3000;

    /**
     * Maps each command byte to the class that parses its payload; frames with any other command
     * byte are dropped.
     */
    private static final Map<Byte, Class<? extends OdmRspCmd>> RSP_CLASSES = new HashMap<>();

    static {
        RSP_CLASSES.put(IOdmProtocol.CMD_INSTRUCT, InstructRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_READ_DEV_ADDRESS, DeviceAddressRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_HR_START, StartHrRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_HR_STOP, StopHrRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_ECG_START, StartEcgRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_ECG_STOP, StopEcgRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_ECG_DATA, EcgDataNotifyRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_RUNNING_START, StartRunningRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_RUNNING_STOP, StopRunningRsp.class);
        RSP_CLASSES.put(IOdmProtocol.CMD_ACTIVITY, ActivityNotifyRsp.class);
    }

    public interface IOdmResult<T> {
        void onReceivedData(T t);

        /**
         * 0: the command was written; otherwise why it failed (the nble codes, ACTION_TIMEOUT)
         */
        void onActionResult(int actionCode);
    }

    private static OdmHandle sInstance;

    private final Context mContext;
    private final IBleManagerSrv mBle;
    /**
     * At most one waiting callback per command byte; sending the same command again replaces the
     * earlier callback.
     */
    private final Map<Byte, IOdmResult> mPending = new HashMap<>();
    /**
     * One listener per command byte; adding another for the same byte replaces it.
     */
    private final Map<Byte, IOdmResult> mNotifyListeners = new HashMap<>();
    /**
     * Fires the timeout: msg.what holds the command byte, which is cast back to byte to find and
     * remove the waiting callback, and that callback then gets ACTION_TIMEOUT. If the answer has
     * already removed it, nothing happens.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            IOdmResult result = mPending.remove((byte) msg.what);
            if (result != null) {
                result.onActionResult(ACTION_TIMEOUT);
            }
        }
    };

    /**
     * Receives every notified frame and passes it to dispatch; the result code of enabling
     * notifications is ignored.
     */
    private final IOpResponse<OdmHandle, byte[]> mFrameResponse = new IOpResponse<OdmHandle, byte[]>() {
        @Override
        public void onReceivedData(byte[] frame) {
            dispatch(frame);
        }

        @Override
        public void onOpResult(int errCode) {
        }
    };

    private OdmHandle(Context context) {
        mContext = context;
        mBle = BleOperateManager.getInstance(context);
        // Each new connection needs notifications enabled again before any answer can arrive.
        mBle.addOnConnectionChangeListener(new SimpleConnectionChangeListener() {
            @Override
            public void onConnected() {
                enableNotify();
            }
        });
        // Covers the case where the link was already up before this instance registered its
        // listener.
        if (mBle.isConnected()) {
            enableNotify();
        }
    }

    public static synchronized OdmHandle getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Kept per application context; if a different one is seen, a new instance is built and
        // replaces the old one.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new OdmHandle(app);
        }
        return sInstance;
    }

    private void enableNotify() {
        mBle.execute(new EnableNotifyRequest(SERVICE_ODM, CHAR_ODM_NOTIFY, null, true), mFrameResponse);
    }

    /**
     * Sends the command; the device's answer to it, parsed into the response class of its command
     * byte, goes to result.
     */
    public void executeReqCmd(OdmReqCmd req, final IOdmResult<? extends OdmRspCmd> result) {
        final byte cmd = req.getKey_cmd();
        // Without a callback the command is sent fire-and-forget: nothing is recorded and no timer
        // runs.
        if (result != null) {
            mPending.put(cmd, result);
            // Restarts the timer, so an earlier send of the same command cannot time out the new
            // callback.
            mHandler.removeMessages(cmd);
            mHandler.sendEmptyMessageDelayed(cmd, RSP_TIMEOUT);
        }
        // The frame gains its leading length byte here, so a SimpleReq, whose data is only its
        // command byte, goes out as [2][cmd].
        byte[] frame = IOdmProtocol.wrapLength(req.getData());
        mBle.execute(BleRequest.write(SERVICE_ODM, CHAR_ODM_WRITE, frame), new IOpResponse<OdmHandle, Object>() {
            @Override
            public void onReceivedData(Object data) {
            }

            @Override
            public void onOpResult(int errCode) {
                if (result == null) {
                    return;
                }
                // On a failed write the pending entry and its timer are cleared, so the callback
                // gets only this error code and no later timeout.
                if (errCode != IBleManagerSrv.OP_OK) {
                    mPending.remove(cmd);
                    mHandler.removeMessages(cmd);
                }
                // Also reported on success, so a callback normally sees onActionResult(0) first,
                // then either onReceivedData with the answer or onActionResult(ACTION_TIMEOUT) 3 s
                // later.
                result.onActionResult(errCode);
            }
        });
    }

    public void addNotifyListener(byte cmd, IOdmResult<? extends OdmRspCmd> listener) {
        mNotifyListeners.put(cmd, listener);
    }

    public void removeNotifyListener(byte cmd) {
        mNotifyListeners.remove(cmd);
    }

    /**
     * A frame whose length byte does not match its size, or whose payload its response class
     * rejects, is dropped.
     */
    void dispatch(byte[] frame) {
        // The first byte must equal the whole frame size: a 3-byte frame starting with 0x03
        // passes, while one starting with 0x05 is dropped. Two bytes is the minimum and leaves an
        // empty payload.
        if (frame == null || frame.length < 2 || (frame[0] & 0xFF) != frame.length) {
            return;
        }
        byte cmd = frame[1];
        // The payload is everything after the length and command bytes.
        OdmRspCmd rsp = parse(cmd, Arrays.copyOfRange(frame, 2, frame.length));
        if (rsp == null) {
            return;
        }
        // An answer goes to the waiting callback once and cancels its timer; the notify listener
        // below may receive the same object as well.
        IOdmResult result = mPending.remove(cmd);
        if (result != null) {
            mHandler.removeMessages(cmd);
            result.onReceivedData(rsp);
        }
        IOdmResult listener = mNotifyListeners.get(cmd);
        if (listener != null) {
            listener.onReceivedData(rsp);
        }
    }

    private static OdmRspCmd parse(byte cmd, byte[] payload) {
        Class<? extends OdmRspCmd> cls = RSP_CLASSES.get(cmd);
        if (cls == null) {
            return null;
        }
        try {
            // DeviceAddressRsp is built directly with its command byte; the others are built by
            // reflection, which needs an accessible no-argument constructor.
            OdmRspCmd rsp = cls == DeviceAddressRsp.class ? new DeviceAddressRsp(cmd) : cls.newInstance();
            // If parserValue returns false the payload is rejected, and the frame is dropped as if
            // its command were unknown.
            return rsp.parserValue(payload) ? rsp : null;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
