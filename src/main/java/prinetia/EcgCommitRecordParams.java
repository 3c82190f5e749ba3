/*
 * Builds a commit request on the Go side. A new instance allocates an empty Go value, setters fill
 * its long fields and its Hrv, and the addParams methods append items to three lists. Only the
 * longs and Hrv take part in equals, hashCode and toString; the appended items don't.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgCommitRecordParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Allocates a fresh Go value through the native factory, so every field starts at whatever
     * default the Go side gives it.
     */
    public EcgCommitRecordParams() { this.ref = __NewEcgCommitRecordParams(); }
    
    EcgCommitRecordParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewEcgCommitRecordParams();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgCommitRecordParams)) return false;
        EcgCommitRecordParams that = (EcgCommitRecordParams) o;
        // The cheap long comparisons come first, so a mismatch there returns before Hrv is fetched
        // across the native boundary.
        if (getStartTime() != that.getStartTime() || getFatigue() != that.getFatigue()
                || getHealthIndex() != that.getHealthIndex()) return false;
        Hrv thisHrv = getHrv();
        Hrv thatHrv = that.getHrv();
        // Hrv is compared through its own equals; two nulls count as equal and a single null as
        // different.
        if (thisHrv == null ? thatHrv != null : !thisHrv.equals(thatHrv)) return false;
        return getDuration() == that.getDuration() && getType() == that.getType();
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[]{getStartTime(), getFatigue(), getHealthIndex(), getHrv(),
                getDuration(), getType()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgCommitRecordParams").append("{");
        b.append("StartTime:").append(getStartTime()).append(",");
        b.append("Fatigue:").append(getFatigue()).append(",");
        b.append("HealthIndex:").append(getHealthIndex()).append(",");
        b.append("Hrv:").append(getHrv()).append(",");
        b.append("Duration:").append(getDuration()).append(",");
        b.append("Type:").append(getType()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Each call appends one item on the Go side. This class has no method that reads these lists
     * back, so their contents never affect equals, hashCode or toString.
     */
    public native void addParamsGstatusLis(EcgGstatusLis _v);
    public native void addParamsHeartrate(EcgHeartrate _v);
    public native void addParamsMark(EcgMark _v);
    public final native long getDuration();
    public final native long getFatigue();
    public final native long getHealthIndex();
    public final native Hrv getHrv();
    public final native long getStartTime();
    public final native long getType();
    public final native void setDuration(long v);
    public final native void setFatigue(long v);
    public final native void setHealthIndex(long v);
    public final native void setHrv(Hrv v);
    public final native void setStartTime(long v);
    public final native void setType(long v);
}
