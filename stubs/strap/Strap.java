/*
 * Stand-in for the chest strap (a device, not rebuilt): a simulated BLE peripheral that the nble
 * stand-in connects to. Its GATT table: Heart Rate (0x180D/0x2A37, with RR), Device Information
 * (model, hardware and firmware revision), Battery (0x180F), Running Speed and Cadence
 * (0x1814/0x2A53), and the vendor command service (write 0xFFF2, notify 0xFFF1) that takes frames
 * [length incl. itself][command][payload] and answers and streams in the formats of the app's
 * ble/rsp classes. Every value is computed from the time since power-on and from its state:
 * heart rate from the running pace plus a slow swing, ECG as a beat waveform at 250 Hz at that
 * rate (7 samples a frame, lead-off when not worn), battery draining 1 % per 6 minutes, RSSI from
 * the distance, speed, cadence and distance from the pace.
 * Straps are per application (per test); Strap.get() is the user's own strap, always present.
 */
package strap;

import android.app.ActivityThread;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Strap {
    /** The phone's side of a link. */
    public interface Central {
        void onNotify(UUID characteristic, byte[] value);

        void onLinkLost();
    }

    public static final UUID HR_MEASUREMENT = uuid16(0x2A37);
    public static final UUID MODEL = uuid16(0x2A24);
    public static final UUID FW_REVISION = uuid16(0x2A26);
    public static final UUID HW_REVISION = uuid16(0x2A27);
    public static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    public static final UUID RSC_MEASUREMENT = uuid16(0x2A53);
    public static final UUID VENDOR_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID VENDOR_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final String DEFAULT_ADDRESS = "C4:7C:8D:6A:3E:21";
    private static final int ECG_RATE = 250;
    private static final int ECG_SAMPLES = 7;
    private static final long ECG_PERIOD = 1000L * ECG_SAMPLES / ECG_RATE;

    private static final List<Strap> AIR = new ArrayList<>();
    private static Object sAirOwner;

    private final String address;
    private final String name;
    private final String fwRevision = "1.0.3";
    private final long bornAt = SystemClock.uptimeMillis();
    private boolean inRange = true;
    private boolean worn = true;
    private float pace;
    private float distance = 1f;
    private Link link;

    public Strap(String address) {
        this.address = address;
        this.name = "vshrm10-" + address.replace(":", "").substring(8);
        air().add(this);
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    private static synchronized List<Strap> air() {
        Object app = ActivityThread.currentApplication();
        if (app != sAirOwner) {
            sAirOwner = app;
            AIR.clear();
            new Strap(DEFAULT_ADDRESS);
        }
        return AIR;
    }

    /** The user's strap. */
    public static Strap get() {
        return air().get(0);
    }

    /** The strap with this address if it is in range. */
    public static Strap find(String address) {
        for (Strap s : air()) {
            if (s.inRange && s.address.equalsIgnoreCase(address)) return s;
        }
        return null;
    }

    /** Each strap in range puts its current advertisement on the phone's radio (Robolectric's). */
    public static void advertiseAll() {
        for (Strap s : air()) {
            if (s.inRange) s.advertise();
        }
    }

    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        byte[] nameBytes = name.getBytes(Charset.forName("UTF-8"));
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 5, 0x03, 0x0D, 0x18, 0x14, 0x18, (byte) (nameBytes.length + 1), 0x09}, 0, 11);
        adv.write(nameBytes, 0, nameBytes.length);
        try {
            Object shadowDevice = Shadow.extract(device);
            shadowDevice.getClass().getMethod("setName", String.class).invoke(shadowDevice, name);
            Object radio = Shadow.extract(adapter.getBluetoothLeScanner());
            Field heard = radio.getClass().getDeclaredField("scanResults");
            heard.setAccessible(true);
            ((Set<?>) heard.get(radio)).removeIf(r -> ((ScanResult) r).getDevice().getAddress().equals(address));
            radio.getClass().getMethod("addScanResult", ScanResult.class).invoke(radio,
                    new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), rssi(), SystemClock.elapsedRealtimeNanos()));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no simulated radio outside Robolectric: nothing hears the strap
        }
    }

    /** Opens a link from the phone; a strap serves one phone, so an older link is dropped. */
    public Link connect(Central central) {
        if (link != null) link.close();
        link = new Link(central);
        return link;
    }

    private long elapsed() {
        return SystemClock.uptimeMillis() - bornAt;
    }

    public int heartRate() {
        return (int) Math.round(66 + 14 * pace + 5 * Math.sin(2 * Math.PI * elapsed() / 45000.0));
    }

    public int battery() {
        return Math.max(5, 100 - (int) (elapsed() / 360000));
    }

    public int rssi() {
        return (int) Math.round(-59 - 20 * Math.log10(distance) + 3 * Math.sin(elapsed() / 1700.0));
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getFwRevision() {
        return fwRevision;
    }

    /** Out of range the strap stops advertising and its link is lost. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && link != null) {
            Central central = link.central;
            link.close();
            central.onLinkLost();
        }
    }

    /** Not worn: no skin contact, heart rate 0 with sensor status 2, ECG lead off. */
    public void setWorn(boolean worn) {
        this.worn = worn;
    }

    /** Running pace in m/s (0 standing still). */
    public void setPace(float metersPerSecond) {
        this.pace = metersPerSecond;
    }

    /** Distance from the phone in metres. */
    public void setDistance(float meters) {
        this.distance = Math.max(0.1f, meters);
    }

    public class Link {
        private final Central central;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Set<UUID> notifying = new HashSet<>();
        private boolean ecgOn;
        private boolean runningOn;
        private EcgSignal ecg;
        private double meters;

        private final Runnable everySecond = new Runnable() {
            @Override
            public void run() {
                meters += pace;
                send(HR_MEASUREMENT, hrMeasurement());
                send(RSC_MEASUREMENT, rscMeasurement());
                if (ecgOn || runningOn) {
                    send(VENDOR_NOTIFY, new byte[]{3, 0x44, (byte) (pace == 0 ? 0 : pace < 2 ? 1 : 2)});
                }
                handler.postDelayed(this, 1000);
            }
        };

        private final Runnable ecgFrame = new Runnable() {
            @Override
            public void run() {
                send(VENDOR_NOTIFY, frame(0x33, ecg.nextPayload(!worn, heartRate())));
                handler.postDelayed(this, ECG_PERIOD);
            }
        };

        private Link(Central central) {
            this.central = central;
            handler.postDelayed(everySecond, 1000);
        }

        public void close() {
            handler.removeCallbacksAndMessages(null);
            if (link == this) link = null;
        }

        public int readRssi() {
            return rssi();
        }

        public byte[] read(UUID characteristic) {
            Charset utf8 = Charset.forName("UTF-8");
            if (MODEL.equals(characteristic)) return "VSHRM10".getBytes(utf8);
            if (HW_REVISION.equals(characteristic)) return "VSHRM10 - H1.0".getBytes(utf8);
            if (FW_REVISION.equals(characteristic)) return fwRevision.getBytes(utf8);
            if (BATTERY_LEVEL.equals(characteristic)) return new byte[]{(byte) battery()};
            return null;
        }

        public boolean setNotify(UUID characteristic, boolean on) {
            if (!HR_MEASUREMENT.equals(characteristic) && !RSC_MEASUREMENT.equals(characteristic)
                    && !VENDOR_NOTIFY.equals(characteristic)) return false;
            if (on) notifying.add(characteristic);
            else notifying.remove(characteristic);
            return true;
        }

        public boolean write(UUID characteristic, byte[] value) {
            if (!VENDOR_WRITE.equals(characteristic)) return false;
            handler.postDelayed(() -> onCommand(value), 30);
            return true;
        }

        private void send(UUID characteristic, byte[] value) {
            if (notifying.contains(characteristic)) central.onNotify(characteristic, value);
        }

        private void onCommand(byte[] f) {
            if (f.length < 2 || (f[0] & 0xFF) != f.length) {
                send(VENDOR_NOTIFY, frame(0x11, new byte[]{f.length > 1 ? f[1] : 0, 0x02}));
                return;
            }
            int cmd = f[1];
            switch (cmd) {
                case 0x31:
                    if (!ecgOn) {
                        ecgOn = true;
                        ecg = new EcgSignal();
                        handler.postDelayed(ecgFrame, ECG_PERIOD);
                    }
                    break;
                case 0x32:
                    ecgOn = false;
                    handler.removeCallbacks(ecgFrame);
                    break;
                case 0x41:
                case 0x42:
                    runningOn = cmd == 0x41;
                    break;
                case 0x21:
                case 0x22:
                    break;
                case 0x13:
                    byte[] mac = new byte[12];
                    String hex = address.replace(":", "");
                    for (int i = 0; i < 6; i++) {
                        mac[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                        mac[i + 6] = (byte) (mac[i] + (i == 5 ? 1 : 0));
                    }
                    send(VENDOR_NOTIFY, frame(0x13, mac));
                    return;
                default:
                    send(VENDOR_NOTIFY, frame(0x11, new byte[]{(byte) cmd, 0x01}));
                    return;
            }
            send(VENDOR_NOTIFY, frame(cmd, new byte[]{0, 0}));
        }

        private byte[] hrMeasurement() {
            if (!worn) return new byte[]{0x04, 0};
            int hr = heartRate();
            int rr = Math.round(60f * 1024 / hr);
            return new byte[]{0x16, (byte) hr, (byte) rr, (byte) (rr >> 8)};
        }

        private byte[] rscMeasurement() {
            int cadence = pace == 0 ? 0 : Math.round(150 + 8 * pace);
            int strideCm = cadence == 0 ? 0 : Math.round(pace * 60 * 100 / cadence);
            byte[] m = new byte[10];
            m[0] = (byte) (0x03 | (pace >= 2 ? 0x04 : 0));
            putLe(m, 1, Math.round(pace * 256), 2);
            m[3] = (byte) cadence;
            putLe(m, 4, strideCm, 2);
            putLe(m, 6, (int) Math.round(meters * 10), 4);
            return m;
        }
    }

    private static byte[] frame(int cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 2];
        f[0] = (byte) f.length;
        f[1] = (byte) cmd;
        System.arraycopy(payload, 0, f, 2, payload.length);
        return f;
    }

    private static void putLe(byte[] b, int off, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            b[off + i] = (byte) (value >> 8 * i);
        }
    }
}
