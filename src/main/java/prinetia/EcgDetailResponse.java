/*
 * Exposes a full record held on the Go side: twelve fields, namely longs, a boolean, a String, an
 * Hrv and a ResponseError, through native getters and setters, plus three item lists read by count
 * and index. equals walks the fields in the same order that hashCode and toString use, comparing
 * plain values first and object fields null-safely, and returns false at the first difference. The
 * item lists take no part in equality, hashing or the printed form.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgDetailResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * This is the only state held on the Java side; every getter fetches its value through it at
     * call time, so two calls can see different values if the Go value changes in between.
     */
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    EcgDetailResponse(Seq.Ref ref) { this.ref = ref; }
    
    public EcgDetailResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgDetailResponse)) return false;
        EcgDetailResponse that = (EcgDetailResponse) o;
        // Each getter here is a separate native call on both objects, so a full comparison costs
        // two calls per field, and an early mismatch skips the rest.
        if (getUsersId() != that.getUsersId() || getFatigue() != that.getFatigue()
                || getHealthIndex() != that.getHealthIndex()) return false;
        Hrv thisHrv = getHrv();
        Hrv thatHrv = that.getHrv();
        if (thisHrv == null ? thatHrv != null : !thisHrv.equals(thatHrv)) return false;
        if (getDuration() != that.getDuration() || getType() != that.getType()
                || getId() != that.getId()) return false;
        String thisFileUrl = getFileUrl();
        String thatFileUrl = that.getFileUrl();
        // FileUrl is compared with String.equals, so two distinct String objects with the same
        // text are equal, and null matches only null.
        if (thisFileUrl == null ? thatFileUrl != null : !thisFileUrl.equals(thatFileUrl)) return false;
        if (getStartTime() != that.getStartTime() || getUsable() != that.getUsable()
                || getUpdateTime() != that.getUpdateTime()) return false;
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        return thisError == null ? thatError == null : thisError.equals(thatError);
    }
    
    @Override public int hashCode() {
        // The fields are boxed in the same order equals checks them; Usable adds 1231 for true or
        // 1237 for false, and a null Hrv, FileUrl or error adds 0.
        return Arrays.hashCode(new Object[]{getUsersId(), getFatigue(), getHealthIndex(), getHrv(),
                getDuration(), getType(), getId(), getFileUrl(), getStartTime(), getUsable(),
                getUpdateTime(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgDetailResponse").append("{");
        b.append("UsersId:").append(getUsersId()).append(",");
        b.append("Fatigue:").append(getFatigue()).append(",");
        b.append("HealthIndex:").append(getHealthIndex()).append(",");
        b.append("Hrv:").append(getHrv()).append(",");
        b.append("Duration:").append(getDuration()).append(",");
        b.append("Type:").append(getType()).append(",");
        b.append("Id:").append(getId()).append(",");
        b.append("FileUrl:").append(getFileUrl()).append(",");
        b.append("StartTime:").append(getStartTime()).append(",");
        b.append("Usable:").append(getUsable()).append(",");
        b.append("UpdateTime:").append(getUpdateTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Each list is read one index at a time; take the count from the getSize method with the same
     * suffix.
     */
    public native EcgGstatusLis getItemAtEcgGstatus(long index);
    public native EcgHeartrate getItemAtHeartrate(long index);
    public native EcgMark getItemAtMark(long index);
    public native long getSizeEcgGstatus();
    public native long getSizeHeartrate();
    public native long getSizeMark();
    public final native long getDuration();
    public final native ResponseError getError();
    public final native long getFatigue();
    public final native String getFileUrl();
    public final native long getHealthIndex();
    public final native Hrv getHrv();
    public final native long getId();
    public final native long getStartTime();
    public final native long getType();
    public final native long getUpdateTime();
    public final native boolean getUsable();
    public final native long getUsersId();
    public final native void setDuration(long v);
    public final native void setError(ResponseError v);
    public final native void setFatigue(long v);
    public final native void setFileUrl(String v);
    public final native void setHealthIndex(long v);
    public final native void setHrv(Hrv v);
    public final native void setId(long v);
    public final native void setStartTime(long v);
    public final native void setType(long v);
    public final native void setUpdateTime(long v);
    public final native void setUsable(boolean v);
    public final native void setUsersId(long v);
}
