/*
 * Holds one set of heart-rate-variability results, as time-domain values, spectral energies and
 * phase-space values, and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair that must keep the same field order and types: nine floats,
 * then five longs. averageHrvInfo builds a new instance in which each field is the mean of that
 * field over a list of instances.
 */
package com.lanriren.planetoid.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HrvInfo implements Parcelable {

    private float SDNN;                  // 时域指标 总心跳间期的标准差，单位ms
    private float RMSSD;                 // 时域指标 相邻心跳间期之差平方的均方根
    private float PNN50;                 // 时域指标 相邻心跳间期大于50ms的百分比

    private float ULF;                   /**0.0033 ~ 0.04 : 非常低频谱能量(ms^2/Hz)主要是与自主神经调节有关**/
    private float VLF;                   /**0.0033 ~ 0.04 : 低频区域谱能量(ms^2/Hz)，主要是与自主神经调节有关**/
    private float LF;                    /**0.04 ~ 0.15 : 中等频率谱能量(ms^2/Hz)，主要与交感、副交感神经共同活动的反应；**/
    private float HF;                    /**0.15 ~ 0.5 : 高频区域谱能量(ms^2/Hz)，反应了副交感神经张力；也主要与自主神经调节有关**/
    private float LFHF;                  // 中等频率谱能量/高频区域谱能量的商，即LF / HF
    private float TP;                    // 整个功率谱，单位(ms^2)，正常人>3500ms^2， ms为单位**/

    /**
     * The phase-space values are stored as longs, so any fraction is lost when they are set;
     * averageHrvInfo truncates toward zero when it stores its means.
     */
    private long coorDimension= 0L;      // 相空间坐标表达坐标维数
    private long embedDimension= 0L;     // 相空间坐标表达嵌入维数
    private long lyapunoExp= 0L;         // 相空间坐标表达小李雅普诺夫指数
    private long apprEntropy= 0L;        // 相空间坐标表达近似熵
    private long joinEntropy= 0L;        // 相空间坐标表达联合熵

    /**
     * Leaves every value at zero; averageHrvInfo relies on this to return an all-zero result for
     * an empty list.
     */
    public HrvInfo() {

    }

    /**
     * Reads the values back in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so reordering either side, or changing a float to a long, shifts every later
     * value.
     */
    protected HrvInfo(Parcel in) {
        this.SDNN = in.readFloat();
        this.RMSSD = in.readFloat();
        this.PNN50 = in.readFloat();

        this.ULF = in.readFloat();
        this.VLF = in.readFloat();
        this.LF = in.readFloat();
        this.HF = in.readFloat();
        this.LFHF = in.readFloat();
        this.TP = in.readFloat();

        this.coorDimension = in.readLong();
        this.embedDimension = in.readLong();
        this.lyapunoExp = in.readLong();
        this.apprEntropy = in.readLong();
        this.joinEntropy = in.readLong();
    }


    /**
     * Returns a new instance and leaves the inputs unchanged. The divisor is the list size, taken
     * before the loop, and null entries add nothing to the sums. An empty list skips the block and
     * yields the all-zero default. A null list throws NullPointerException at size().
     */
    public static HrvInfo averageHrvInfo(List<HrvInfo> hrvInfoList) {


        HrvInfo hrvInfo = new HrvInfo();

        int count = hrvInfoList.size();

        if (count > 0) {
            float SDNN = 0;
            float RMSSD = 0;
            float PNN50 = 0;
            float ULF = 0;
            float VLF = 0;
            float LF = 0;
            float HF = 0;
            float LFHF = 0;
            float TP = 0;
            // The long fields are summed in float so that each mean keeps its fraction until it is
            // cast back to long below.
            float coorDimension = 0;
            float embedDimension = 0;
            float lyapunoExp = 0;
            float apprEntropy = 0;
            float joinEntropy = 0;


            for (HrvInfo hrv : hrvInfoList) {
                if (hrv == null) continue;
                SDNN += hrv.getSDNN();
                RMSSD += hrv.getRMSSD();
                PNN50 += hrv.getPNN50();
                ULF += hrv.getULF();
                VLF += hrv.getVLF();
                LF += hrv.getLF();
                HF += hrv.getHF();
                LFHF += hrv.getLFHF();
                TP += hrv.getTP();
                coorDimension += hrv.getCoorDimension();
                embedDimension += hrv.getEmbedDimension();
                lyapunoExp += hrv.getLyapunoExp();
                apprEntropy += hrv.getApprEntropy();
                joinEntropy += hrv.getJoinEntropy();
            }

            hrvInfo.setSDNN(SDNN / count);
            hrvInfo.setRMSSD(RMSSD / count);
            hrvInfo.setPNN50(PNN50 / count);
            hrvInfo.setULF(ULF / count);
            hrvInfo.setVLF(VLF / count);
            hrvInfo.setLF(LF / count);
            hrvInfo.setHF(HF / count);
            hrvInfo.setLFHF(LFHF / count);
            hrvInfo.setTP(TP / count);
            // The cast truncates toward zero: coorDimension values 3 and 4 give 7 / 2 = 3.5, which
            // is stored as 3.
            hrvInfo.setCoorDimension((long) (coorDimension / count));
            hrvInfo.setEmbedDimension((long) (embedDimension / count));
            hrvInfo.setLyapunoExp((long) (lyapunoExp / count));
            hrvInfo.setApprEntropy((long) (apprEntropy / count));
            hrvInfo.setJoinEntropy((long) (joinEntropy / count));

        }

        return hrvInfo;


    }

    public float getSDNN() {
        return SDNN;
    }

    public void setSDNN(float SDNN) {
        this.SDNN = SDNN;
    }

    public float getRMSSD() {
        return RMSSD;
    }

    public void setRMSSD(float RMSSD) {
        this.RMSSD = RMSSD;
    }

    public float getPNN50() {
        return PNN50;
    }

    public void setPNN50(float PNN50) {
        this.PNN50 = PNN50;
    }

    public float getULF() {
        return ULF;
    }

    public void setULF(float ULF) {
        this.ULF = ULF;
    }

    public float getVLF() {
        return VLF;
    }

    public void setVLF(float VLF) {
        this.VLF = VLF;
    }

    public float getLF() {
        return LF;
    }

    public void setLF(float LF) {
        this.LF = LF;
    }

    public float getHF() {
        return HF;
    }

    public void setHF(float HF) {
        this.HF = HF;
    }

    public float getLFHF() {
        return LFHF;
    }

    public void setLFHF(float LFHF) {
        this.LFHF = LFHF;
    }

    public float getTP() {
        return TP;
    }

    public void setTP(float TP) {
        this.TP = TP;
    }

    public long getCoorDimension() {
        return coorDimension;
    }

    public void setCoorDimension(long coorDimension) {
        this.coorDimension = coorDimension;
    }

    public long getEmbedDimension() {
        return embedDimension;
    }

    public void setEmbedDimension(long embedDimension) {
        this.embedDimension = embedDimension;
    }

    public long getLyapunoExp() {
        return lyapunoExp;
    }

    public void setLyapunoExp(long lyapunoExp) {
        this.lyapunoExp = lyapunoExp;
    }

    public long getApprEntropy() {
        return apprEntropy;
    }

    public void setApprEntropy(long apprEntropy) {
        this.apprEntropy = apprEntropy;
    }

    public long getJoinEntropy() {
        return joinEntropy;
    }

    public void setJoinEntropy(long joinEntropy) {
        this.joinEntropy = joinEntropy;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back: SDNN comes
        // first and joinEntropy last.
        dest.writeFloat(this.SDNN);
        dest.writeFloat(this.RMSSD);
        dest.writeFloat(this.PNN50);

        dest.writeFloat(this.ULF);
        dest.writeFloat(this.VLF);
        dest.writeFloat(this.LF);
        dest.writeFloat(this.HF);
        dest.writeFloat(this.LFHF);
        dest.writeFloat(this.TP);

        dest.writeLong(this.coorDimension);
        dest.writeLong(this.embedDimension);
        dest.writeLong(this.lyapunoExp);
        dest.writeLong(this.apprEntropy);
        dest.writeLong(this.joinEntropy);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays when unparcelling.
     */
    public static final Creator<HrvInfo> CREATOR = new Creator<HrvInfo>() {
        @Override
        public HrvInfo createFromParcel(Parcel source) {
            return new HrvInfo(source);
        }

        @Override
        public HrvInfo[] newArray(int size) {
            return new HrvInfo[size];
        }
    };

}
