/*
 * Proxies one Go-side blood pressure reading to be submitted: systolic and diastolic values as
 * doubles, pulse and time as longs, and device id and device type strings. A reading is built with
 * the public constructor, filled through setters and can then be handed to
 * BloodPressureCommitListParams.addParams. equals walks the fields in declaration order and
 * returns at the first mismatch, and hashCode boxes the same six values.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureCommitParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    /**
     * Creates the native object through __NewBloodPressureCommitParams.
     */
    public BloodPressureCommitParams() { this.ref = __NewBloodPressureCommitParams(); }

    BloodPressureCommitParams(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BloodPressureCommitParams)) {
            return false;
        }
        BloodPressureCommitParams that = (BloodPressureCommitParams)o;
        // The two doubles and the pulse are compared as primitives before any string is fetched.
        if (this.getSystolicBP() != that.getSystolicBP()) {
            return false;
        }
        if (this.getDiastolicBP() != that.getDiastolicBP()) {
            return false;
        }
        if (this.getPulse() != that.getPulse()) {
            return false;
        }
        String thisDeviceID = this.getDeviceID();
        String thatDeviceID = that.getDeviceID();
        // Device id and device type each use the same null-aware check: two nulls match, one null
        // fails.
        if (thisDeviceID == null) {
            if (thatDeviceID != null) {
                return false;
            }
        } else if (!thisDeviceID.equals(thatDeviceID)) {
            return false;
        }
        String thisDeviceType = this.getDeviceType();
        String thatDeviceType = that.getDeviceType();
        if (thisDeviceType == null) {
            if (thatDeviceType != null) {
                return false;
            }
        } else if (!thisDeviceType.equals(thatDeviceType)) {
            return false;
        }
        // The time is checked last, after both strings.
        if (this.getTime() != that.getTime()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The doubles box to Double and the longs to Long before Arrays.hashCode folds all six
        // values together.
        return Arrays.hashCode(new Object[] {getSystolicBP(), getDiastolicBP(), getPulse(), getDeviceID(), getDeviceType(), getTime()});
    }

    @Override
    public String toString() {
        // For 120.0, 80.0, pulse 70, null device fields and time 0 this gives
        // BloodPressureCommitParams{SystolicBP:120.0,DiastolicBP:80.0,Pulse:70,DeviceID:null,DeviceType:null,Time:0,}.
        StringBuilder builder = new StringBuilder();
        builder.append("BloodPressureCommitParams").append("{");
        builder.append("SystolicBP:").append(getSystolicBP()).append(",");
        builder.append("DiastolicBP:").append(getDiastolicBP()).append(",");
        builder.append("Pulse:").append(getPulse()).append(",");
        builder.append("DeviceID:").append(getDeviceID()).append(",");
        builder.append("DeviceType:").append(getDeviceType()).append(",");
        builder.append("Time:").append(getTime()).append(",");
        return builder.append("}").toString();
    }

    public final native double getSystolicBP();
    public final native void setSystolicBP(double v);

    public final native double getDiastolicBP();
    public final native void setDiastolicBP(double v);

    public final native long getPulse();
    public final native void setPulse(long v);

    /**
     * Every setter writes into the native object, so a reading that has already been added
     * elsewhere may be referenced by more than this proxy.
     */
    public final native String getDeviceID();
    public final native void setDeviceID(String v);

    public final native String getDeviceType();
    public final native void setDeviceType(String v);

    public final native long getTime();
    public final native void setTime(long v);

    private static native Seq.Ref __NewBloodPressureCommitParams();
}
