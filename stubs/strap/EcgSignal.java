package strap;

/**
 * Part of the strap stand-in: the ECG it streams once started (vendor command 0x31), as the
 * payloads of its CMD_ECG_DATA (0x33) notifications. One lead at 250 Hz in µV: each beat is a sum
 * of Gaussian P, Q, R, S and T waves; the beat interval follows the heart rate and swings 5 % with
 * a 0.25 Hz breath, as a resting heart does. Payload: a little-endian int, bits 31-30 the lead
 * status (0 leads on) and bits 29-0 a serial number, then 7 little-endian 16-bit samples.
 */
public class EcgSignal {

    public static final int FS = 250;
    public static final int SAMPLES_PER_FRAME = 7;

    private int serial;
    private long sample;
    private double lastBeat = -1;
    private double nextBeat = 0.3;

    /** The payload of the next notification, for a heart rate of bpm (over 0). */
    public byte[] nextPayload(boolean leadOff, int bpm) {
        byte[] p = new byte[4 + 2 * SAMPLES_PER_FRAME];
        int header = (leadOff ? 0x40000000 : 0) | (serial++ & 0x3FFFFFFF);
        putLe(p, 0, header, 4);
        for (int i = 0; i < SAMPLES_PER_FRAME; i++) {
            double t = sample++ / (double) FS;
            if (t >= nextBeat) {
                lastBeat = nextBeat;
                nextBeat += 60.0 / bpm * (1 + 0.05 * Math.sin(2 * Math.PI * 0.25 * lastBeat));
            }
            double uv = leadOff ? 0 : wave(t - lastBeat) + wave(t - nextBeat);
            putLe(p, 4 + 2 * i, (int) uv, 2);
        }
        return p;
    }

    /** One beat, d seconds from its R peak. */
    private static double wave(double d) {
        return g(d, 150, -0.2, 0.025) + g(d, -100, -0.03, 0.01) + g(d, 1200, 0, 0.012)
                + g(d, -250, 0.03, 0.01) + g(d, 300, 0.28, 0.04);
    }

    private static double g(double t, double a, double mu, double s) {
        return a * Math.exp(-(t - mu) * (t - mu) / (2 * s * s));
    }

    private static void putLe(byte[] b, int off, int v, int n) {
        for (int i = 0; i < n; i++) b[off + i] = (byte) (v >> (8 * i));
    }
}
