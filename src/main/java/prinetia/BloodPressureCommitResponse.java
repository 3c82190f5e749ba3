/*
 * Proxies one Go-side blood pressure record in a commit reply: the same reading fields as
 * BloodPressureCommitParams plus a record id, a user id and an optional ResponseError. Records can
 * be read from BloodPressureCommitResponseCollection.getItemAt or made with the public
 * constructor. Every field is fetched through a native getter on each use, and equals, hashCode
 * and toString cover all nine fields in the same order.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureCommitResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    /**
     * Makes a new empty native record; wrapping an existing record goes through the
     * package-private constructor.
     */
    public BloodPressureCommitResponse() { this.ref = __New(); }

    BloodPressureCommitResponse(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        // Bumps the Go-side count for this refnum before returning it across the bridge.
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BloodPressureCommitResponse)) {
            return false;
        }
        BloodPressureCommitResponse that = (BloodPressureCommitResponse)o;
        // The record id and user id are compared first, so records with different ids return
        // before the remaining native getters are called.
        if (this.getID() != that.getID()) {
            return false;
        }
        if (this.getUserID() != that.getUserID()) {
            return false;
        }
        // Blood pressure values are doubles and pulse and time are longs, all compared with
        // primitive inequality.
        if (this.getSystolicBP() != that.getSystolicBP()) {
            return false;
        }
        if (this.getDiastolicBP() != that.getDiastolicBP()) {
            return false;
        }
        if (this.getPulse() != that.getPulse()) {
            return false;
        }
        // Each device string follows the null-aware rule: two nulls match, a single null fails,
        // otherwise String.equals decides.
        String thisDeviceID = this.getDeviceID();
        String thatDeviceID = that.getDeviceID();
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
        if (this.getTime() != that.getTime()) {
            return false;
        }
        // The error comes last and is compared with ResponseError.equals when it is not null.
        ResponseError thisError = this.getError();
        ResponseError thatError = that.getError();
        if (thisError == null) {
            if (thatError != null) {
                return false;
            }
        } else if (!thisError.equals(thatError)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // All nine values go into one Arrays.hashCode call; a null device string or error adds 0,
        // and anything else adds its own hashCode.
        return Arrays.hashCode(new Object[] {getID(), getUserID(), getSystolicBP(), getDiastolicBP(), getPulse(), getDeviceID(), getDeviceType(), getTime(), getError()});
    }

    @Override
    public String toString() {
        // With ID 1, UserID 2, 120.0/80.0, pulse 70, null device fields, time 0 and no error this
        // gives
        // BloodPressureCommitResponse{ID:1,UserID:2,SystolicBP:120.0,DiastolicBP:80.0,Pulse:70,DeviceID:null,DeviceType:null,Time:0,Error:null,}.
        StringBuilder builder = new StringBuilder();
        builder.append("BloodPressureCommitResponse").append("{");
        builder.append("ID:").append(getID()).append(",");
        builder.append("UserID:").append(getUserID()).append(",");
        builder.append("SystolicBP:").append(getSystolicBP()).append(",");
        builder.append("DiastolicBP:").append(getDiastolicBP()).append(",");
        builder.append("Pulse:").append(getPulse()).append(",");
        builder.append("DeviceID:").append(getDeviceID()).append(",");
        builder.append("DeviceType:").append(getDeviceType()).append(",");
        builder.append("Time:").append(getTime()).append(",");
        builder.append("Error:").append(getError()).append(",");
        return builder.append("}").toString();
    }

    /**
     * The setters let Java fill in a record as well as read one; each writes directly into the
     * native object.
     */
    public final native long getID();
    public final native void setID(long v);

    public final native long getUserID();
    public final native void setUserID(long v);

    public final native double getSystolicBP();
    public final native void setSystolicBP(double v);

    public final native double getDiastolicBP();
    public final native void setDiastolicBP(double v);

    public final native long getPulse();
    public final native void setPulse(long v);

    public final native String getDeviceID();
    public final native void setDeviceID(String v);

    public final native String getDeviceType();
    public final native void setDeviceType(String v);

    public final native long getTime();
    public final native void setTime(long v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    private static native Seq.Ref __New();
}
