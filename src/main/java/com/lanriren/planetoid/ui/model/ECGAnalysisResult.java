/*
 * Lists the possible ECG analysis outcomes. Each constant is built from a string resource name:
 * that resource gives its display name, and an optional resource with the same name plus "_detail"
 * gives its details. A switch on the resolved resource id then assigns a numeric type and a wave
 * marker. Callers can look a constant up by type or by marker, and static helpers join a name and
 * a marker with a space and split such a string back apart. Enum constants are single shared
 * instances, so the public setters change the value seen by every user of that constant.
 */
package com.lanriren.planetoid.ui.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanriren.planetoid.ApplicationContext;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.global.Constants.EcgWaveMarker;

/**
 * ECG Analysis Result
 */
public enum ECGAnalysisResult {
    /**
     * Every constant resolves its strings through the application context when the enum class is
     * first loaded, so ApplicationContext.getInstance() must already return a context by then.
     */
    ANALYSIS_FAILED(ApplicationContext.getInstance(), "ecg_analysis_failed"),
    SINUS_RHYTHM(ApplicationContext.getInstance(), "ecg_sinus_rhythm"),
    VPB(ApplicationContext.getInstance(), "ecg_vpb"),
    SPB(ApplicationContext.getInstance(), "ecg_spb"),
    VT(ApplicationContext.getInstance(), "ecg_vt"),
    VCR(ApplicationContext.getInstance(), "ecg_vcr"),
    VTR(ApplicationContext.getInstance(), "ecg_vtr"),
    SCR(ApplicationContext.getInstance(), "ecg_scr"),
    STR(ApplicationContext.getInstance(), "ecg_str"),
    H(ApplicationContext.getInstance(), "ecg_h"),
    MIS(ApplicationContext.getInstance(), "ecg_mis"),
    MIN(ApplicationContext.getInstance(), "ecg_min"),

    ATRIOVENTRICULAR_BLOCK(ApplicationContext.getInstance(), "ecg_atrioventricular_block"),
    BRADYCARDIA(ApplicationContext.getInstance(), "ecg_bradycardia"),
    TACHYCARDIA(ApplicationContext.getInstance(), "ecg_tachycardia");
    public static final String BASE_VCR = "VN";
    public static final String BASE_SCR = "SN";
    public static final String BASE_STR = "NNS";

    /**
     * Runs once per constant during class initialization, in declaration order.
     */
    ECGAnalysisResult(Context context, String nameResId) {
        initialize(context, nameResId);
    }

    public static final String BASE_REAL_VTR = "NVV";

    /**
     * 根据 type 为参数获取 ECGAnalysisResult 对象
     *
     * @param type ECGAnalysisResult.getType()
     * @return ECGAnalysisResult 对象
     */
    public static ECGAnalysisResult findECGAnalysisResult(int type) {
        // Linear scan that returns the first constant with this type, or null if none has it. VCR,
        // VTR, SCR and STR all keep type -1, so a lookup of -1 returns VCR, the first of them in
        // declaration order.
        ECGAnalysisResult[] analysisResults = ECGAnalysisResult.values();
        ECGAnalysisResult result = null;
        for (int i = 0; i < analysisResults.length; i++) {
            if (analysisResults[i].getType() == type) {
                result = analysisResults[i];
                break;
            }
        }
        return result;
    }

    /**
     * 根据标记为参数获取 ECGAnalysisResult 对象
     *
     * @param marker ECGAnalysisResult.getMarker()
     * @return ECGAnalysisResult 对象
     */
    public static ECGAnalysisResult findECGAnalysisResult(EcgWaveMarker marker) {
        // Calls equals on marker, so marker must not be null. Several constants keep the default
        // marker X, and for X this returns ANALYSIS_FAILED because it is declared first.
        ECGAnalysisResult[] analysisResults = ECGAnalysisResult.values();
        ECGAnalysisResult result = null;
        for (int i = 0; i < analysisResults.length; i++) {
            if (marker.equals(analysisResults[i].getMarker())) {
                result = analysisResults[i];
                break;
            }
        }
        return result;
    }

    public static final String BASE_FAKE_VTR = "NNV";

    public static String getNameWithMarker(ECGAnalysisResult ecgAnalysisResult) {
        // Produces the localized name, a single space, and then the marker's string form; getName
        // and getMarker below split on that space.
        return ecgAnalysisResult.getName() + " " + ecgAnalysisResult.getMarker();
    }

    public static String getMarker(String nameWithMarker) {
        // Returns the second space-separated token, so "Name V" gives "V". Null, empty or
        // space-free input gives "". If the name itself contains a space, this token is part of
        // the name.
        return !TextUtils.isEmpty(nameWithMarker) && nameWithMarker.contains(" ") ? nameWithMarker.split(" ")[1] : "";
    }

    public static String getName(String nameWithMarker) {
        // Returns the first space-separated token under the same rules as getMarker.
        return !TextUtils.isEmpty(nameWithMarker) && nameWithMarker.contains(" ") ? nameWithMarker.split(" ")[0] : "";
    }

    private String name;
    /**
     * X stays in place for any resource the switch in initialize does not match.
     */
    private EcgWaveMarker marker = EcgWaveMarker.X;
    private int type;
    private String details;

    /**
     * 根据资源名称初始化名称、详情、标记和类型
     *
     * @param context    上下文
     * @param nameResId  资源名称
     */
    private void initialize(Context context, String nameResId) {
        // getIdentifier returns 0 when no resource has that name. The detail lookup relies on this
        // to fall back to "", while the name resource is expected to exist.
        int nameId = context.getResources().getIdentifier(nameResId, "string", context.getPackageName());
        int detailId = context.getResources().getIdentifier(nameResId + "_detail", "string", context.getPackageName());
        name = context.getString(nameId);
        details = detailId != 0 ? context.getString(detailId) : "";
        // -1 remains for constants with no case below: VCR, VTR, SCR and STR.
        type = -1;

        // The types set here match char2type in EcgAnalyzeTask (X=0, Z=1, A=2, N=3, C=4, B=5, V=6,
        // S=7) and the sudden-death mark types 8, 9 and 10 that it assigns.
        switch (nameId) {
            case R.string.ecg_analysis_failed:
                marker = EcgWaveMarker.X;
                type = 0;
                break;
            case R.string.ecg_sinus_rhythm:
                marker = EcgWaveMarker.N;
                type = 3;
                break;
            case R.string.ecg_vpb:
                marker = EcgWaveMarker.V;
                type = 6;
                break;
            case R.string.ecg_spb:
                marker = EcgWaveMarker.S;
                type = 7;
                break;
            case R.string.ecg_vt:
                marker = EcgWaveMarker.Z;
                type = 1;
                break;
            case R.string.ecg_atrioventricular_block:
                marker = EcgWaveMarker.B;
                type = 5;
                break;
            case R.string.ecg_bradycardia:
                marker = EcgWaveMarker.C;
                type = 4;
                break;
            case R.string.ecg_tachycardia:
                marker = EcgWaveMarker.A;
                type = 2;
                break;
            case R.string.ecg_h:
                marker = EcgWaveMarker.H;
                type = 8;
                break;
            case R.string.ecg_mis:
                marker = EcgWaveMarker.MIS;
                type = 9;
                break;
            case R.string.ecg_min:
                marker = EcgWaveMarker.MIN;
                type = 10;
                break;
            default:
                break;
        }
    }

    /**
     * 获取 name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置 name
     * @param name name
     */
    public void setName(String name) {
        // This changes the shared constant for the rest of the process, not just for one caller.
        this.name = name;
    }

    /**
     * 获取 marker
     *
     * @return marker
     */
    public EcgWaveMarker getMarker() {
        return marker;
    }

    /**
     * 设置 marker
     * @param marker marker
     */
    public void setMarker(EcgWaveMarker marker) {
        this.marker = marker;
    }

    /**
     * 获取 type
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * 设置 type
     * @param type type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取 details
     *
     * @return details
     */
    public String getDetails() {
        return details;
    }

    /**
     * 设置 details
     * @param details details
     */
    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public String toString() {
        // Same format as getNameWithMarker, except that it uses marker.name() and leaves out the
        // marker when it is null.
        return name + (marker != null ? (" " + marker.name()) : "");
    }

    public String toStringText() {
        // super.toString() here is Enum's version, which gives the constant name (for example
        // VPB), not the overridden form above.
        return "ECGAnalysisResult{" +
                "name='" + name + '\'' +
                ", marker=" + marker +
                ", type=" + type +
                ", details='" + details + '\'' +
                "} " + super.toString();
    }
}
