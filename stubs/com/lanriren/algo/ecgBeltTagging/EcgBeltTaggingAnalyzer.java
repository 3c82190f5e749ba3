package com.lanriren.algo.ecgBeltTagging;

import com.google.gson.Gson;
import com.lanriren.algo.ecg.SuddenDeathSign;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's belt tagging library (not available). Beats and tags come from
 * SuddenDeathSign. The HRV values are computed by their usual definitions from the NN intervals
 * (RR intervals between two beats tagged 'N', 'A' or 'C'), in ms:
 * SDNN their standard deviation, RMSSD the root mean square of successive differences, PNN50 the
 * percentage of successive differences over 50 ms; the NN series is resampled at 4 Hz and its
 * periodogram (scaled to the variance) summed in the bands ULF up to 0.0033 Hz, VLF to 0.04, LF to
 * 0.15, HF to 0.4 Hz, TP over all of them, LFHF = LF / HF. The phase-space values are not computed.
 * The fatigue label (0 invalid, 1 full of energy, 2 a little tired, 3 very tired) comes from the
 * model file: lines "label leastRMSSD mostLFHF", the first line the record meets gives the label.
 * It is 0 for a record under 30 s, with fewer than 20 NN intervals, or without a model.
 */
public class EcgBeltTaggingAnalyzer {

    private static final String TAGS = "XZANCBVS";

    private int[] rIndex;
    private int[] rType;
    private int[] premaIndex;
    private int[] premaType;
    private final Map<String, Float> hrv = new LinkedHashMap<>();
    private int fatigueLabel;

    public static EcgBeltTaggingAnalyzer ecgBeltTaggingAlgo(int[] ecg, int fs, int durationSec, String fatigueModelPath) {
        EcgBeltTaggingAnalyzer analyzer = new EcgBeltTaggingAnalyzer();
        SuddenDeathSign sign = SuddenDeathSign.extractSuddenDeathSignFrom(ecg, fs);
        int[] r = sign.getRIndexs();
        char[] tags = sign.getRWaveTags();
        analyzer.rIndex = r;
        analyzer.rType = new int[r.length];
        List<Integer> prema = new ArrayList<>();
        List<Double> nn = new ArrayList<>();
        List<Double> nnTimes = new ArrayList<>();
        for (int k = 0; k < r.length; k++) {
            analyzer.rType[k] = TAGS.indexOf(tags[k]);
            if (tags[k] == 'V' || tags[k] == 'Z' || tags[k] == 'S') prema.add(k);
            if (k > 0 && isNormal(tags[k - 1]) && isNormal(tags[k])) {
                nn.add((r[k] - r[k - 1]) * 1000.0 / fs);
                nnTimes.add(r[k] / (double) fs);
            }
        }
        analyzer.premaIndex = new int[prema.size()];
        analyzer.premaType = new int[prema.size()];
        for (int k = 0; k < prema.size(); k++) {
            analyzer.premaIndex[k] = r[prema.get(k)];
            analyzer.premaType[k] = tags[prema.get(k)] == 'S' ? 2 : 1;
        }
        analyzer.computeHrv(nn, nnTimes);
        if (durationSec >= 30 && nn.size() >= 20) {
            analyzer.fatigueLabel = readLabel(fatigueModelPath, analyzer.hrv.get("RMSSD"), analyzer.hrv.get("LFHF"));
        }
        return analyzer;
    }

    private static boolean isNormal(char tag) {
        return tag == 'N' || tag == 'A' || tag == 'C';
    }

    private void computeHrv(List<Double> nn, List<Double> times) {
        int n = nn.size();
        double mean = 0, var = 0, sq = 0;
        int over50 = 0;
        for (double v : nn) mean += v / n;
        for (int k = 0; k < n; k++) {
            var += (nn.get(k) - mean) * (nn.get(k) - mean);
            if (k > 0) {
                double d = nn.get(k) - nn.get(k - 1);
                sq += d * d;
                if (Math.abs(d) > 50) over50++;
            }
        }
        hrv.put("SDNN", n > 1 ? (float) Math.sqrt(var / (n - 1)) : 0f);
        hrv.put("RMSSD", n > 1 ? (float) Math.sqrt(sq / (n - 1)) : 0f);
        hrv.put("PNN50", n > 1 ? 100f * over50 / (n - 1) : 0f);
        double[] bands = new double[4];
        double[] limits = {0.0033, 0.04, 0.15, 0.4};
        double[] series = resample(nn, times, 4);
        int m = series.length;
        if (m > 1) {
            double sm = 0;
            for (double v : series) sm += v / m;
            for (int k = 1; k <= m / 2; k++) {
                double f = k * 4.0 / m, re = 0, im = 0;
                for (int i = 0; i < m; i++) {
                    re += (series[i] - sm) * Math.cos(2 * Math.PI * k * i / m);
                    im -= (series[i] - sm) * Math.sin(2 * Math.PI * k * i / m);
                }
                double power = (k == m - k ? 1 : 2) * (re * re + im * im) / ((double) m * m);
                // rounding noise of a steady rhythm is no power
                if (power < 1e-9) continue;
                for (int b = 0; b < 4; b++) {
                    if (f <= limits[b]) {
                        bands[b] += power;
                        break;
                    }
                }
            }
        }
        hrv.put("ULF", (float) bands[0]);
        hrv.put("VLF", (float) bands[1]);
        hrv.put("LF", (float) bands[2]);
        hrv.put("HF", (float) bands[3]);
        hrv.put("LFHF", bands[3] > 0 ? (float) (bands[2] / bands[3]) : 0f);
        hrv.put("TP", (float) (bands[0] + bands[1] + bands[2] + bands[3]));
    }

    /** Linear interpolation of the NN series, each value at the time of its closing beat. */
    private static double[] resample(List<Double> nn, List<Double> times, int hz) {
        if (nn.size() < 2) return new double[0];
        double start = times.get(0);
        int m = (int) ((times.get(times.size() - 1) - start) * hz) + 1;
        double[] series = new double[m];
        int k = 0;
        for (int i = 0; i < m; i++) {
            double t = start + i / (double) hz;
            while (k < times.size() - 2 && times.get(k + 1) < t) k++;
            double t0 = times.get(k), t1 = times.get(k + 1);
            double w = t1 > t0 ? Math.min(1, Math.max(0, (t - t0) / (t1 - t0))) : 0;
            series[i] = nn.get(k) + w * (nn.get(k + 1) - nn.get(k));
        }
        return series;
    }

    private static int readLabel(String modelPath, float rmssd, float lfhf) {
        if (modelPath == null) return 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(modelPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if (line.trim().startsWith("#") || f.length < 3) continue;
                if (rmssd >= Float.parseFloat(f[1]) && lfhf <= Float.parseFloat(f[2])) {
                    return Integer.parseInt(f[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    public int getFatigueLabel() {
        return fatigueLabel;
    }

    public String getHrvInfoJson() {
        return new Gson().toJson(hrv);
    }

    public int[] getrIndex() {
        return rIndex;
    }

    public int getrNum() {
        return rIndex.length;
    }

    public int[] getrType() {
        return rType;
    }

    public int[] getPremaIndex() {
        return premaIndex;
    }

    public int getPremaCount() {
        return premaIndex.length;
    }

    public int[] getPremaType() {
        return premaType;
    }
}
