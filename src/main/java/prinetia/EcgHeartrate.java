/*
 * Proxy for one item stored on the Go side: four longs and an RrIntervals string, each behind a
 * native getter and setter. Instances are passed to EcgCommitRecordParams.addParamsHeartrate and
 * come back from EcgDetailResponse.getItemAtHeartrate. equals, hashCode and toString all cover the
 * same five fields.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgHeartrate implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public EcgHeartrate() { this.ref = __NewEcgHeartrate(); }
    
    EcgHeartrate(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewEcgHeartrate();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgHeartrate)) return false;
        EcgHeartrate that = (EcgHeartrate) o;
        // The three long comparisons run before the string is fetched, so a numeric mismatch
        // returns early.
        if (getValue() != that.getValue() || getTime() != that.getTime()
                || getSensorContactStatus() != that.getSensorContactStatus()) return false;
        String thisRrIntervals = getRrIntervals();
        String thatRrIntervals = that.getRrIntervals();
        // RrIntervals is compared as exact text with String.equals, and null equals only null.
        if (thisRrIntervals == null ? thatRrIntervals != null : !thisRrIntervals.equals(thatRrIntervals)) return false;
        return getEnergyExpanded() == that.getEnergyExpanded();
    }
    
    @Override public int hashCode() {
        // Covers the same five fields as equals, so equal items hash alike; a null RrIntervals
        // contributes 0.
        return Arrays.hashCode(new Object[]{getValue(), getTime(), getSensorContactStatus(), getRrIntervals(),
                getEnergyExpanded()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgHeartrate").append("{");
        b.append("Value:").append(getValue()).append(",");
        b.append("Time:").append(getTime()).append(",");
        b.append("SensorContactStatus:").append(getSensorContactStatus()).append(",");
        // A null RrIntervals prints as the word null, because StringBuilder.append(String) does
        // that.
        b.append("RrIntervals:").append(getRrIntervals()).append(",");
        b.append("EnergyExpanded:").append(getEnergyExpanded()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getEnergyExpanded();
    public final native String getRrIntervals();
    public final native long getSensorContactStatus();
    public final native long getTime();
    public final native long getValue();
    public final native void setEnergyExpanded(long v);
    public final native void setRrIntervals(String v);
    public final native void setSensorContactStatus(long v);
    public final native void setTime(long v);
    public final native void setValue(long v);
}
