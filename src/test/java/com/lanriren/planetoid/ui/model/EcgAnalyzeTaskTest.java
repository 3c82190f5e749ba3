/*
 * Builds synthetic ECG recordings whose beat positions are known, writes each to a temporary file
 * and runs EcgAnalyzeTask on it. The tests then check the R-peak marks, beat-type codes, HRV
 * figures, ST flags, fatigue level and health index. Every test chains the helpers in the same
 * order: beats turns RR intervals in milliseconds into sample indices, record sums a fixed wave
 * shape around each index and writes the file, and analyze hands the file path to the task. The
 * expected values are traced from those intervals.
 */
package com.lanriren.planetoid.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanriren.planetoid.util.BytesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The analysis of a record file, on made-up ECGs whose RR intervals are known. */
@RunWith(RobolectricTestRunner.class)
public class EcgAnalyzeTaskTest {

    /**
     * Samples per second: one sample is 4 ms, so the 300 ms start lands on sample 75 and an 800 ms
     * interval spans 200 samples.
     */
    private static final int FS = 250;

    private static double gauss(double t, double a, double mu, double s) {
        // A Gaussian bump of height a centred at mu with width s, with t, mu and s in seconds
        // relative to an R peak.
        return a * Math.exp(-(t - mu) * (t - mu) / (2 * s * s));
    }

    /** Beats at the given RR intervals (ms), 300 ms in; stUv raises the ST segment. */
    private static List<Integer> beats(int[] rrMs) {
        // The list gets one more entry than rrMs, because the first beat comes before any
        // interval.
        List<Integer> r = new ArrayList<>();
        int t = 300;
        // Integer arithmetic truncates, for example 300 * 250 / 1000 = 75, so a beat can sit up to
        // one sample early.
        r.add(t * FS / 1000);
        for (int rr : rrMs) {
            t += rr;
            r.add(t * FS / 1000);
        }
        return r;
    }

    private static File record(List<Integer> r, int stUv) throws Exception {
        // The file runs one second (FS samples) past the last R peak, so that beat's T wave,
        // centred 0.28 s later, still fits.
        int n = r.get(r.size() - 1) + FS;
        File file = File.createTempFile("ecg", ".ecg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < n; i++) {
                double v = 0;
                for (int b : r) {
                    double d = (i - b) / (double) FS;
                    // Every beat contributes to every sample: P, Q, R, S and T bumps at -0.2,
                    // -0.03, 0, 0.03 and 0.28 s, plus stUv as a flat offset from 50 to 160 ms
                    // after the peak. Bumps from neighbouring beats overlap and add.
                    v += gauss(d, 150, -0.2, 0.025) + gauss(d, -100, -0.03, 0.01) + gauss(d, 1200, 0, 0.012)
                            + gauss(d, -250, 0.03, 0.01) + gauss(d, 300, 0.28, 0.04)
                            + (d > 0.05 && d < 0.16 ? stUv : 0);
                }
                // The sum is cast to short, which truncates toward zero, and written as two bytes
                // low byte first (the order ConversionUtilsTest pins).
                out.write(BytesUtils.shortToBytes((short) v));
            }
        }
        return file;
    }

    private static EcgAnalyzeTask analyze(File file) {
        // doInBackground is called directly on the test thread, so the analysis finishes before
        // the getters are read.
        return new EcgAnalyzeTask().doInBackground(file.getAbsolutePath(), "60");
    }

    private static int[] repeat(int[] pattern, int times) {
        int[] rr = new int[pattern.length * times];
        // The pattern is cycled, for example repeat({800, 900}, 3) gives 800, 900, 800, 900, 800,
        // 900.
        for (int i = 0; i < rr.length; i++) rr[i] = pattern[i % pattern.length];
        return rr;
    }

    @Test
    public void findsEveryRPeakAndTagsBeatsFromTheirRrIntervals() throws Exception {
        // 60 intervals give 61 beats.
        int[] rr = repeat(new int[]{800}, 60);
        rr[20] = 500;   // early, then 1100: a compensatory pause -> V
        rr[21] = 1100;
        rr[40] = 560;   // early, then the usual 800: no full pause -> S
        rr[50] = 1600;  // a dropped beat -> B
        List<Integer> r = beats(rr);
        EcgAnalyzeTask task = analyze(record(r, 0));

        List<ECGMark> marks = task.getEcgMarkList();
        assertEquals(r.size(), marks.size());
        for (int k = 0; k < r.size(); k++) {
            // Every mark must land within 2 samples (8 ms) of the true peak.
            assertTrue("beat " + k, Math.abs(marks.get(k).getIndex() - r.get(k)) <= 2);
            // rr[k] ends at beat k + 1, so the early beats from rr[20], rr[40] and rr[50] are
            // beats 21, 41 and 51. They expect codes 6, 7 and 5; every other beat expects 3.
            int expected = k == 21 ? 6 : k == 41 ? 7 : k == 51 ? 5 : 3;
            assertEquals("beat " + k, expected, marks.get(k).getType());
        }
        // With no ST offset, none of the three condition flags may be raised.
        assertFalse(task.isInfarction() || task.isMyocardial() || task.isHypokalemmic());
    }

    @Test
    public void hrvValuesFollowTheirDefinitions() throws Exception {
        // NN intervals alternate 800/900 ms: every successive difference is 100 ms.
        int[] rr = repeat(new int[]{800, 900}, 40);
        HrvInfo hrv = analyze(record(beats(rr), 0)).getHrvInfoList().get(0);
        // Every successive difference is 100 ms, so RMSSD is 100 and every difference exceeds 50
        // ms, giving a pNN50 of 100 percent.
        assertEquals(100, hrv.getRMSSD(), 2);
        assertEquals(100, hrv.getPNN50(), 0.01);
        // The population SD of alternating 800/900 is 50 ms; scaling by sqrt(80 / 79) turns it
        // into the sample SD, about 50.32.
        double sdnn = 50 * Math.sqrt(rr.length / (rr.length - 1.0));
        assertEquals(sdnn, hrv.getSDNN(), 2);

        // A steady rhythm varying slowly at 0.1 Hz puts its power in LF, not HF.
        int[] slow = new int[80];
        // t accumulates the beat times in seconds, so the sine is sampled at each beat and the
        // intervals swing between 760 and 840 ms with a 10 s period.
        double t = 0;
        for (int i = 0; i < slow.length; i++) {
            slow[i] = (int) (800 + 40 * Math.sin(2 * Math.PI * 0.1 * t));
            t += slow[i] / 1000.0;
        }
        HrvInfo lf = analyze(record(beats(slow), 0)).getHrvInfoList().get(0);
        // LF must exceed HF tenfold, and LFHF must match their ratio to within 1 percent.
        assertTrue(lf.getLF() > 10 * lf.getHF());
        assertEquals(lf.getLF() / lf.getHF(), lf.getLFHF(), 0.01 * lf.getLFHF());
    }

    @Test
    public void raisedStSegmentsFlagInfarctionAndMarkTheirBeats() throws Exception {
        // Raises the ST segment by 300 on all 41 beats of a steady 800 ms rhythm.
        EcgAnalyzeTask task = analyze(record(beats(repeat(new int[]{800}, 40)), 300));
        assertTrue(task.isInfarction());
        assertFalse(task.isMyocardial());
        // Only beats 1 to 38 are checked; the first and the last two are not required to carry
        // code 10.
        for (ECGMark mark : task.getEcgMarkList().subList(1, 39)) {
            assertEquals(10, mark.getType());
        }
    }

    @Test
    public void fatigueComesFromTheShippedModelAndHealthIndexFromTheMarks() throws Exception {
        EcgAnalyzeTask rested = analyze(record(beats(repeat(new int[]{800, 900}, 40)), 0));
        // The alternating 800/900 rhythm must give fatigue level 1 and, with 60 as the first
        // argument, a health index between 80 and 95.
        assertEquals(1, rested.getmFatigue());
        int index = EcgAnalyzeTask.analyzeHealthIndex(60, rested.getmFatigue(), rested.getEcgMarkList());
        assertTrue(index >= 80 && index <= 95);

        EcgAnalyzeTask tense = analyze(record(beats(repeat(new int[]{800}, 60)), 0));
        // A perfectly steady 800 ms rhythm must give fatigue level 3, and its index must not
        // exceed 70.
        assertEquals(3, tense.getmFatigue());
        assertTrue(EcgAnalyzeTask.analyzeHealthIndex(60, tense.getmFatigue(), tense.getEcgMarkList()) <= 70);
        // The same marks with 20 as the first argument must give an index of 0.
        assertEquals(0, EcgAnalyzeTask.analyzeHealthIndex(20, tense.getmFatigue(), tense.getEcgMarkList()));
    }
}
