/*
 * Analyzes a recorded ECG file off the main thread. params[0] is the file of 16-bit samples and
 * params[1] is a duration string. doInBackground first makes sure the fatigue model exists on
 * storage, copying it from raw resources and caching its path in preferences if needed. It then
 * reads the samples and runs the belt-tagging analyzer at 250 samples per second, which gives the
 * fatigue label and HRV data, and the sudden-death extractor, which gives R-wave marks. Results
 * collect in the task's own lists and fields, the task returns itself, and the optional listener
 * receives it on the main thread. analyzeHealthIndex scores a mark list afterwards.
 */
package com.lanriren.planetoid.ui.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanriren.algo.ecg.SuddenDeathSign;
import com.lanriren.algo.ecgBeltTagging.EcgBeltTaggingAnalyzer;
import com.lanriren.planetoid.ApplicationContext;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.BytesUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.SpfUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class EcgAnalyzeTask extends AsyncTask<String, Void, EcgAnalyzeTask> {

    /**
     * Measured in seconds; analyzeHealthIndex scores any recording shorter than this as 0.
     */
    public static final int MIN_DURATION = 30;
    public static final float MIN_N_PERCENT = 0.5f;
    public static final float V_S_PERCENT = 0.1f;

    /**
     * nextInt(max) gives 0..max-1, and taking that modulo (max-min+1) and adding min lands in
     * min..max. For (25,40): 0..39 mod 16 gives 0..15, plus 25 gives 25..40.
     */
    private static int getRandom(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Returns 0 for a null or empty list, a duration under 30, a normal-beat fraction under 0.5,
     * or mFatigueSize 0. Otherwise a V/S fraction of at least 0.1 gives 25..40, any smaller
     * nonzero V/S fraction or fatigue 3 gives 55..70, and anything else gives 80..95. Example: 100
     * marks with 5 V and 80 N, duration 60 and fatigue 1 give [0.05, 0.80], which scores 55..70.
     */
    public static int analyzeHealthIndex(int duration, int mFatigueSize, List<ECGMark> ecgMarkList) {

        int healthIndex = 0;
        if (ecgMarkList != null && ecgMarkList.size() > 0) {
            float[] vs_n_percent = compute_VS_N_Percent(ecgMarkList);
            if(duration<MIN_DURATION || vs_n_percent[1]<MIN_N_PERCENT || mFatigueSize == 0){
                healthIndex = 0;
            }else{
                if(vs_n_percent[0]>=V_S_PERCENT){
                    healthIndex = getRandom(25,40);
                }else if((vs_n_percent[0]<V_S_PERCENT && vs_n_percent[0]>0)|| mFatigueSize ==3 ){
                    healthIndex = getRandom(55,70);
                }else {
                    healthIndex = getRandom(80,95);
                }
            }
        }

        return healthIndex;
    }

    private List<HrvInfo> hrvInfoList = new ArrayList<>();
    private List<ECGMark> ecgMarkList = new ArrayList<>();
    /**
     * 疲劳标签
     */
    private int mFatigue;

    // 算法输出的R波标记字符到 ECGMark 类型的映射
    public final static HashMap<Integer, Integer> char2type = new HashMap<>();
    /**
     * Set in doInBackground; stays null until analysis has run on a readable file.
     */
    public SuddenDeathSign mSuddenDeathSign;

    private EcgAnalyzeTaskListener mListener;

    static {
        // 请勿修改
        char2type.put((int) 'X', 0);
        // Keys are character codes, so lookups cast the tag char to int; the values match the
        // types in ECGAnalysisResult.
        char2type.put((int) 'Z', 1);
        char2type.put((int) 'A', 2);
        char2type.put((int) 'N', 3);
        char2type.put((int) 'C', 4);
        char2type.put((int) 'B', 5);
        char2type.put((int) 'V', 6);
        char2type.put((int) 'S', 7);
    }

    /**
     * Returns {V+S fraction, normal fraction}. Types 6 and 7 count as V/S, types 3, 1 and 2 count
     * as normal, and types 8 to 10 count as neither. Example: 10 marks with two of type 6, seven
     * of type 3 and one of type 8 give {0.2, 0.7}. An empty list would divide by zero and give
     * NaN, so callers pass a non-empty list.
     */
    public static float[] compute_VS_N_Percent(List<ECGMark> ecgMarkList) {
        int nCount = 0;
        int vsCount = 0;
        int size = ecgMarkList.size();
        for (ECGMark ecgMark : ecgMarkList) {
            if (ecgMark.getType() == 6 || ecgMark.getType() == 7) {
                vsCount++;
            }
            if (ecgMark.getType() == 3 || ecgMark.getType() == 1 || ecgMark.getType() == 2) {
                nCount++;
            }
        }
        return new float[]{vsCount / (float) size, nCount / (float) size};
    }

    /**
     * Returns the live list that doInBackground fills; read it after onPostExecute.
     */
    public List<HrvInfo> getHrvInfoList() {
        return hrvInfoList;
    }

    public List<ECGMark> getEcgMarkList() {
        return ecgMarkList;
    }

    /**
     * @param listener nullable
     */
    public void setEcgAnalyzeTaskListener(EcgAnalyzeTaskListener listener) {
        mListener = listener;
    }

    public int getmFatigue() {
        return mFatigue;
    }

    /**
     * HRV指标
     *
     * @param analyzer
     */
    private void analyzeHrvInfo(EcgBeltTaggingAnalyzer analyzer) {
        Gson gson = new Gson();
        // Gson returns null for null JSON, so a run adds at most one entry.
        HrvInfo h = gson.fromJson(analyzer.getHrvInfoJson(), HrvInfo.class);
        if (h != null) {
            hrvInfoList.add(h);
        }
    }

    /**
     * Returns false before analysis has run, or when no sign was extracted.
     */
    public boolean isMyocardial() {
        return mSuddenDeathSign == null ? false : mSuddenDeathSign.isMyocardial();
    }

    public boolean isInfarction() {
        return mSuddenDeathSign == null ? false : mSuddenDeathSign.isInfarction();
    }

    public boolean isHypokalemmic() {
        return mSuddenDeathSign == null ? false : mSuddenDeathSign.isHypokalemmic();

    }


    private void analyzeR(EcgBeltTaggingAnalyzer analyzer) {
        int[] rIndex = analyzer.getrIndex();
        int rNum = analyzer.getrNum();
        int[] rType = analyzer.getrType();
        // 初始化R_index 和 R_type 的标记点

        for (int i = 0; i < rNum; i++) {
            if (rType[i] >= 0) {
                ECGMark mark = new ECGMark();
                mark.setIndex(rIndex[i]);
                mark.setType(rType[i]);
                ecgMarkList.add(mark);
            }
        }

        // Prema_index 和 Prema_type
        analyzePrema(analyzer);
    }

    private void analyzePrema(EcgBeltTaggingAnalyzer analyzer) {
        int[] premaIndex = analyzer.getPremaIndex();
        int premaNum = analyzer.getPremaCount();
        int[] premaType = analyzer.getPremaType();
        if (isPremaDataException(premaIndex, premaType, premaNum)) return;
        for (int i = 0; i < premaNum; i++) {
            int index = premaIndex[i];
            ECGMark ecgMark = getECGMarkByIndex(index);
            int type = 0;
            if (1 == premaType[i]) {
                type = 6;
            } else if (2 == premaType[i]) {
                type = 7;
            }

            if (ecgMark != null) {
                ecgMark.setType(type);
            } else {
                ECGMark mark = new ECGMark();
                mark.setIndex(index);
                mark.setType(type);
                ecgMarkList.add(mark);
            }
        }
    }

    /**
     * Linear search that returns the first mark at this sample index, or null; setMarkType calls
     * it once per index.
     */
    private ECGMark getECGMarkByIndex(int index) {
        Iterator<ECGMark> iterator = ecgMarkList.iterator();
        ECGMark mark;
        while (iterator.hasNext()) {
            mark = iterator.next();
            if (index == mark.getIndex()) {
                return mark;
            }
        }
        return null;
    }

    private boolean isPremaDataException(int[] premaIndex, int[] premaType, int premaNum) {
        return premaIndex == null
                || premaType == null
                || premaIndex.length != premaType.length
                || premaIndex.length != premaNum;
    }

    /**
     * 复制到路径
     *
     * @return 文件所在路径
     */
    private String copyRaw2SdCardReturnPath() {
        // Copies the raw fatigue model into the model directory and stores its absolute path in
        // preferences so later runs skip the copy. Returns null if the write failed, and in that
        // case doInBackground skips the analysis.
        File fatigue = FileUtils.write2SDFromInput(FileUtils.getModelRootPath(), "fatigue.model",
                ApplicationContext.getInstance().getResources().openRawResource(R.raw.fatigue));
        if (fatigue != null) {
            SpfUtils.putString(ApplicationContext.getInstance(),
                    ApplicationContext.getInstance().getString(R.string.extra_fatigue_model_path),
                    fatigue.getAbsolutePath());
            return fatigue.getAbsolutePath();
        }
        return null;
    }

    @Override
    protected EcgAnalyzeTask doInBackground(String... params) {
        // A missing path returns the task with empty lists. params[1] is read below, so two
        // parameters are expected.
        if (params == null || TextUtils.isEmpty(params[0])) {
            return this;
        }
        L.getLogger().tag("Zero").i("fileName: " + params[0]);
        L.getLogger().tag("Zero").i("duration: " + params[1]);
        String path = SpfUtils.getString(ApplicationContext.getInstance(),
                ApplicationContext.getInstance().getString(R.string.extra_fatigue_model_path));

        // The model is copied only when no path is stored yet.
        if (TextUtils.isEmpty(path)) {
            path = copyRaw2SdCardReturnPath();
        }
        if (!TextUtils.isEmpty(path)) {
            int[] ecgs = getEcgDatas(params[0]);
            if (ecgs == null || ecgs.length <= 0) {
                return this;
            }
            L.getLogger().tag("Zero").i("path: " + path);
            // Truncates to whole seconds at 250 samples per second, so 7,600 samples give 30.
            int dur = ecgs.length / 250;
            // The parsed value is not used; this call only throws NumberFormatException when
            // params[1] is not an integer.
            Integer.parseInt(params[1]);
            EcgBeltTaggingAnalyzer analyzer = EcgBeltTaggingAnalyzer.ecgBeltTaggingAlgo(ecgs, 250, dur, path);
            // Must run before addMark, which reads its R indexes, and before
            // addSuddenDeathSignMark, which retypes those marks.
            mSuddenDeathSign = SuddenDeathSign.extractSuddenDeathSignFrom(ecgs, 250);
            mFatigue = analyzer.getFatigueLabel();
            addMark();
            analyzeHrvInfo(analyzer);
            addSuddenDeathSignMark();
        }
        return this;
    }

    /**
     * ecg 的mark 添加 r_index 和 r_type
     */
    private void addMark() {
        // Pairs each R index with its tag, up to the length of the shorter array.
        if(mSuddenDeathSign.getRIndexs()!=null) {
            int Len = Math.min(mSuddenDeathSign.getRIndexs().length, mSuddenDeathSign.getRWaveTags().length);
            for (int i = 0; i < Len; ++i) {
                ECGMark mark = new ECGMark();
                mark.setIndex(mSuddenDeathSign.getRIndexs()[i]);
                // Looks up the tag by its char code, so 'V' gives type 6.
                mark.setType(char2type.get((int) mSuddenDeathSign.getRWaveTags()[i]));
                ecgMarkList.add(mark);
            }
        }
    }

    /**
     * ecg 的mark 添加猝死征兆记号
     */
    private void addSuddenDeathSignMark() {
        if (mSuddenDeathSign != null) {
            // Types are applied in the order 8, 9, 10, so an index found in several lists ends up
            // with the last one; an index in both the hypokalemic and infarction lists becomes 10.
            setMarkType(mSuddenDeathSign.getHypokalemmicRIndexs(), 8);
            setMarkType(mSuddenDeathSign.getMyocardialIschimaRIndexs(), 9);
            setMarkType(mSuddenDeathSign.getMyocardialInfarctionRIndexs(), 10);
        }
    }

    /**
     * Retypes the existing mark at each sample index, or appends a new one when there is none; an
     * index repeated in the array just gets the same type again.
     */
    private void setMarkType(int[] simple, int type) {
        if (simple != null && simple.length > 0) {
            int Len = simple.length;
            L.getLogger().tag("Zero").i("Len: " + Len + " type: " + type);
            for (int i = 0; i < Len; i++) {
                int index = simple[i];
                ECGMark ecgMark = getECGMarkByIndex(index);
                if (ecgMark != null) {
                    ecgMark.setType(type);
                } else {
                    ECGMark mark = new ECGMark();
                    mark.setIndex(index);
                    mark.setType(type);
                    ecgMarkList.add(mark);
                }
            }
        }
    }

    /**
     * Reads the whole file as consecutive byte pairs, converts each pair with
     * BytesUtils.bytesToShort and widens the result to int. A missing file, or any exception,
     * gives null.
     */
    private int[] getEcgDatas(String s) {
        File file = new File(s);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile rdf;
        try {
            rdf = new RandomAccessFile(file, "r");
            L.getLogger().tag("Zero").i("file: " + file.length());
            rdf.seek(0);
            byte[] buf = new byte[32 * 1024];
            ArrayList<Short> datas = new ArrayList<>();
            int len;
            while ((len = rdf.read(buf)) != -1) {
                // Only whole pairs in each read are converted, so a 1,000-byte file read in one
                // pass gives 500 samples.
                int N = len / 2;
                for (int i = 0; i < N; ++i) {
                    datas.add(BytesUtils.bytesToShort(new byte[]{buf[i * 2], buf[i * 2 + 1]}));
                }
            }
            rdf.close();
            int size = datas.size();
            int[] ecgData = new int[size];
            for (int i = 0; i < size; ++i) {
                ecgData[i] = datas.get(i);
            }
            return ecgData;
        } catch (Exception e) {
            e.printStackTrace();
            L.getLogger().tag("Zero").e(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        // The listener is optional; set it before execute() so this call reaches it.
        if (mListener != null) {
            mListener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(EcgAnalyzeTask ecgAnalyzeTask) {
        // Runs on the main thread and receives this same task, with its lists filled.
        if (mListener != null) {
            mListener.onPostExecute(ecgAnalyzeTask);
        }
    }

    public interface EcgAnalyzeTaskListener {
        void onPreExecute();

        void onPostExecute(EcgAnalyzeTask ecgAnalyzeTask);
    }
}
