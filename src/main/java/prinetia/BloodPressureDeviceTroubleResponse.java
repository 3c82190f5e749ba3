/*
 * Mirrors a Go-side response that holds eight values, one of them a ResponseError. All of them
 * live in the Go value, and every getter or setter crosses the native boundary through the single
 * ref. Equality, hashing and toString read the values afresh through those getters, so they show
 * the Go state at call time rather than a Java copy. The no-arg constructor creates a fresh Go
 * value, while the Seq.Ref constructor wraps one that already exists.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureDeviceTroubleResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go reference count before handing out the number, so the Go value is not released
     * while Go still uses it.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an existing Go reference without creating a new Go value.
     */
    BloodPressureDeviceTroubleResponse(Seq.Ref ref) {
        this.ref = ref;
    }
    
    private static native Seq.Ref __New();
    
    /**
     * Asks Go for a new, empty response value and keeps its reference.
     */
    public BloodPressureDeviceTroubleResponse() { this.ref = __New(); }
    
    public final native long getID();
    public final native void setID(long id);
    
    public final native long getAppID();
    public final native void setAppID(long id);
    
    public final native long getUserID();
    public final native void setUserID(long id);
    
    public final native String getDeviceType();
    public final native void setDeviceType(String v);
    
    public final native String getDeviceID();
    public final native void setDeviceID(String v);
    
    public final native String getTroubleType();
    public final native void setTroubleType(String v);
    
    public final native long getTime();
    public final native void setTime(long v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BloodPressureDeviceTroubleResponse)) {
            return false;
        }
        BloodPressureDeviceTroubleResponse that = (BloodPressureDeviceTroubleResponse)o;
        // Longs are compared with ==, while strings and the error are compared null-safely with
        // equals. Each side's getters run again on every call, so the comparison costs several
        // native calls.
        return (this.getID() == that.getID()) && (this.getAppID() == that.getAppID()) && (this.getUserID() == that.getUserID()) && ((this.getDeviceType() == null) ? (that.getDeviceType() == null) : this.getDeviceType().equals(that.getDeviceType())) && ((this.getDeviceID() == null) ? (that.getDeviceID() == null) : this.getDeviceID().equals(that.getDeviceID())) && ((this.getTroubleType() == null) ? (that.getTroubleType() == null) : this.getTroubleType().equals(that.getTroubleType())) && (this.getTime() == that.getTime()) && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
    }
    
    @Override
    public int hashCode() {
        // The longs are boxed, and the eight values are folded in order into a 31-based hash over
        // the same fields that equals compares.
        return Arrays.hashCode(new Object[] {getID(), getAppID(), getUserID(), getDeviceType(), getDeviceID(), getTroubleType(), getTime(), getError()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Each field is followed by a comma, the last one included, giving for example
        // "...Time:7,Error:null,}" when the error is null.
        b.append("BloodPressureDeviceTroubleResponse").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("UserID:").append(getUserID()).append(",");
        b.append("DeviceType:").append(getDeviceType()).append(",");
        b.append("DeviceID:").append(getDeviceID()).append(",");
        b.append("TroubleType:").append(getTroubleType()).append(",");
        b.append("Time:").append(getTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
