/*
 * Collects the data for committing one run: distance, a usable flag, start time, duration and a
 * nested RunHeartinfo summary. Location, heart-rate and step-model items are handed in one at a
 * time through the add methods. All state lives in a native object behind one Seq reference, so
 * setters and adds write straight through and getters read back from it. The class comment
 * describes creating the object first and then filling it with any number of add calls, including
 * none, so parts of the data may stay unset.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * 传输数据
 * RunCommitParam
 * 首先生成当前类对象，然后通过 add#Object# 方法进行 #Object# 数据填充
 * 调用时最少为 0；
 * 也就是说部分数据可以不填充
 */
public final class RunCommitParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The sole handle; the native object it names collects everything that is set or added.
     */
    private final Seq.Ref ref;
    
    /**
     * Bumps the native holder count for this reference number before it is handed to native code.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * RunCommitParam
     * 首先生成当前类对象，然后通过 add#Object# 方法进行 #Object# 数据填充
     * 调用时最少为 0；
     * 也就是说部分数据可以不填充
     */
    public RunCommitParams() {
        // Allocates the native params object that later set and add calls fill in.
        this.ref = __NewRunCommitParams();
    }
    
    public final native double getDistance();
    public final native void setDistance(double v);
    
    /**
     * 是否有效
     */
    public final native boolean getUsable();
    public final native void setUsable(boolean v);
    
    /**
     * 开始时间
     */
    public final native long getStartTime();
    public final native void setStartTime(long v);
    
    /**
     * 心跳信息
     */
    public final native RunHeartinfo getHeartinfo();
    public final native void setHeartinfo(RunHeartinfo v);
    
    /**
     * 跑步时长
     */
    public final native long getDuration();
    public final native void setDuration(long v);
    
    /**
     * 增加跑步参数对象
     */
    public native void addParamsLocation(RunLocation obj);
    
    /**
     * 增加跑步参数对象
     */
    public native void addParamsHeartrate(RunHeartrate obj);
    
    /**
     * 增加跑步参数对象
     */
    public native void addParamsStepmodel(RunStepmodel obj);
    
    /**
     * Native factory behind the public constructor.
     */
    private static native Seq.Ref __NewRunCommitParams();
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunCommitParams(Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunCommitParams)) {
            return false;
        }
        RunCommitParams that = (RunCommitParams)o;
        // Distance is a double compared with !=, so values must match exactly: 1.0 and 0.9999999
        // differ.
        double d0 = getDistance();
        double d1 = that.getDistance();
        if (d0 != d1) {
            return false;
        }
        boolean u0 = getUsable();
        boolean u1 = that.getUsable();
        if (u0 != u1) {
            return false;
        }
        long s0 = getStartTime();
        long s1 = that.getStartTime();
        if (s0 != s1) {
            return false;
        }
        // The heart-rate summary is compared through RunHeartinfo.equals, and null on both sides
        // counts as a match.
        RunHeartinfo h0 = getHeartinfo();
        RunHeartinfo h1 = that.getHeartinfo();
        if (h0 == null ? h1 != null : !h0.equals(h1)) {
            return false;
        }
        long d00 = getDuration();
        long d10 = that.getDuration();
        if (d00 != d10) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Only the five properties take part. The items given to the add methods are read neither
        // here nor in equals or toString.
        return Arrays.hashCode(new Object[] { getDistance(), getUsable(), getStartTime(), getHeartinfo(), getDuration() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints e.g.
        // RunCommitParams{Distance:3.5,Usable:true,StartTime:0,Heartinfo:null,Duration:0,}.
        b.append("RunCommitParams").append("{");
                b.append("Distance:").append(getDistance()).append(",");
                b.append("Usable:").append(getUsable()).append(",");
                b.append("StartTime:").append(getStartTime()).append(",");
                b.append("Heartinfo:").append(getHeartinfo()).append(",");
                b.append("Duration:").append(getDuration()).append(",");
        return b.append("}").toString();
    }
}
