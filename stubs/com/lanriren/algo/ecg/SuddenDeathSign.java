package com.lanriren.algo.ecg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the vendor's ECG algorithm library (not available): R peaks, beat tags and
 * "sudden death signs" of a single-lead ECG in µV, by these simple rules.
 * <ul>
 * <li>R peaks: the slope (x[i+1] - x[i-1]) is squared and summed over 150 ms around each sample.
 * Where that energy is above 30 % of the median of its 2-second maxima lies a QRS; its R peak is
 * the highest sample there. Of two peaks closer than 200 ms the higher stays.</li>
 * <li>Beat tags, from the RR interval before the beat against the median RR of the record:
 * 'X' RR under 250 ms or over 3 s (noise, signal lost); 'B' RR over 1.8 median (a dropped beat);
 * under 0.8 median the beat is premature: 'V' when the pause after it makes up for it (the RR
 * before and after together at least 1.9 median), else 'S'; three or more 'V' in a row are 'Z'.
 * Else by the rate 60000 / RR: 'A' over 100 bpm, 'C' under 50 bpm, else 'N'. The first beat is
 * tagged by the rate of the RR after it.</li>
 * <li>Signs, on the 'N', 'A' and 'C' beats: the baseline is the mean of 120..80 ms before R, the
 * ST level the mean of 80..120 ms after R, the T height the largest sample of 160..360 ms after R,
 * both less the baseline. Myocardial ischaemia: ST at least 100 µV down; infarction: ST at least
 * 200 µV up; hypokalaemia: a flat T, under a tenth of the R height. A sign is flagged when at
 * least a quarter of those beats show it, and then its beats' R indexes are given.</li>
 * </ul>
 */
public class SuddenDeathSign {

    private int[] rIndexs = new int[0];
    private char[] rWaveTags = new char[0];
    private int[] myocardialIschimaRIndexs = new int[0];
    private int[] myocardialInfarctionRIndexs = new int[0];
    private int[] hypokalemmicRIndexs = new int[0];

    public static SuddenDeathSign extractSuddenDeathSignFrom(int[] ecg, int fs) {
        SuddenDeathSign sign = new SuddenDeathSign();
        sign.rIndexs = detectR(ecg, fs);
        sign.rWaveTags = tag(sign.rIndexs, fs);
        sign.findSigns(ecg, fs);
        return sign;
    }

    static int[] detectR(int[] x, int fs) {
        int n = x.length;
        int half = (int) (0.075 * fs);
        double[] slope2 = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double d = x[i + 1] - x[i - 1];
            slope2[i] = d * d;
        }
        double[] energy = new double[n];
        double sum = 0;
        for (int i = 0; i < n + half; i++) {
            if (i < n) sum += slope2[i];
            if (i - 2 * half - 1 >= 0) sum -= slope2[i - 2 * half - 1];
            if (i - half >= 0) energy[i - half] = sum;
        }
        int win = 2 * fs;
        List<Double> maxima = new ArrayList<>();
        for (int s = 0; s < n; s += win) {
            double m = 0;
            for (int i = s; i < Math.min(n, s + win); i++) m = Math.max(m, energy[i]);
            maxima.add(m);
        }
        if (maxima.isEmpty()) return new int[0];
        Double[] sorted = maxima.toArray(new Double[0]);
        Arrays.sort(sorted);
        double threshold = 0.3 * sorted[sorted.length / 2];
        List<Integer> peaks = new ArrayList<>();
        int refractory = (int) (0.2 * fs);
        int i = 0;
        while (threshold > 0 && i < n) {
            if (energy[i] <= threshold) {
                i++;
                continue;
            }
            int r = i;
            for (; i < n && energy[i] > threshold; i++) {
                if (x[i] > x[r]) r = i;
            }
            int last = peaks.size() - 1;
            if (last >= 0 && r - peaks.get(last) < refractory) {
                if (x[r] > x[peaks.get(last)]) peaks.set(last, r);
            } else {
                peaks.add(r);
            }
        }
        int[] result = new int[peaks.size()];
        for (int k = 0; k < result.length; k++) result[k] = peaks.get(k);
        return result;
    }

    static char[] tag(int[] r, int fs) {
        char[] tags = new char[r.length];
        if (r.length < 2) {
            Arrays.fill(tags, 'X');
            return tags;
        }
        double[] rr = new double[r.length - 1];
        for (int k = 0; k < rr.length; k++) rr[k] = (r[k + 1] - r[k]) * 1000.0 / fs;
        double[] sorted = rr.clone();
        Arrays.sort(sorted);
        double median = sorted[sorted.length / 2];
        tags[0] = byRate(rr[0]);
        for (int k = 1; k < r.length; k++) {
            double before = rr[k - 1];
            if (before < 250 || before > 3000) {
                tags[k] = 'X';
            } else if (before > 1.8 * median) {
                tags[k] = 'B';
            } else if (before < 0.8 * median) {
                double after = k < rr.length ? rr[k] : median;
                tags[k] = before + after >= 1.9 * median ? 'V' : 'S';
            } else {
                tags[k] = byRate(before);
            }
        }
        for (int k = 0; k < tags.length; ) {
            int end = k;
            while (end < tags.length && tags[end] == 'V') end++;
            if (end - k >= 3) Arrays.fill(tags, k, end, 'Z');
            k = Math.max(end, k + 1);
        }
        return tags;
    }

    private static char byRate(double rrMs) {
        double bpm = 60000 / rrMs;
        return bpm > 100 ? 'A' : bpm < 50 ? 'C' : 'N';
    }

    private void findSigns(int[] x, int fs) {
        List<Integer> ischaemia = new ArrayList<>();
        List<Integer> infarction = new ArrayList<>();
        List<Integer> hypokalaemia = new ArrayList<>();
        int checked = 0;
        for (int k = 0; k < rIndexs.length; k++) {
            int r = rIndexs[k];
            char t = rWaveTags[k];
            if ((t != 'N' && t != 'A' && t != 'C') || r - ms(120, fs) < 0 || r + ms(360, fs) >= x.length) {
                continue;
            }
            checked++;
            double base = mean(x, r - ms(120, fs), r - ms(80, fs));
            double st = mean(x, r + ms(80, fs), r + ms(120, fs)) - base;
            int tMax = Integer.MIN_VALUE;
            for (int i = r + ms(160, fs); i <= r + ms(360, fs); i++) tMax = Math.max(tMax, x[i]);
            double tHeight = tMax - base;
            double rHeight = x[r] - base;
            if (st <= -100) ischaemia.add(r);
            if (st >= 200) infarction.add(r);
            if (rHeight > 0 && tHeight < rHeight / 10) hypokalaemia.add(r);
        }
        myocardialIschimaRIndexs = flagged(ischaemia, checked);
        myocardialInfarctionRIndexs = flagged(infarction, checked);
        hypokalemmicRIndexs = flagged(hypokalaemia, checked);
    }

    private static int ms(int millis, int fs) {
        return millis * fs / 1000;
    }

    private static double mean(int[] x, int from, int to) {
        double s = 0;
        for (int i = from; i <= to; i++) s += x[i];
        return s / (to - from + 1);
    }

    private static int[] flagged(List<Integer> beats, int checked) {
        if (beats.isEmpty() || beats.size() * 4 < checked) return new int[0];
        int[] result = new int[beats.size()];
        for (int k = 0; k < result.length; k++) result[k] = beats.get(k);
        return result;
    }

    public boolean isMyocardial() {
        return myocardialIschimaRIndexs.length > 0;
    }

    public boolean isInfarction() {
        return myocardialInfarctionRIndexs.length > 0;
    }

    public boolean isHypokalemmic() {
        return hypokalemmicRIndexs.length > 0;
    }

    public int[] getRIndexs() {
        return rIndexs;
    }

    public char[] getRWaveTags() {
        return rWaveTags;
    }

    public int[] getHypokalemmicRIndexs() {
        return hypokalemmicRIndexs;
    }

    public int[] getMyocardialIschimaRIndexs() {
        return myocardialIschimaRIndexs;
    }

    public int[] getMyocardialInfarctionRIndexs() {
        return myocardialInfarctionRIndexs;
    }
}
