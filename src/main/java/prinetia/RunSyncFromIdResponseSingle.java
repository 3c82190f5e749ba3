/*
 * Carries one item of a sync result: a duration, a distance, a start time, heart info, an id, a
 * usable flag, an update time and an error. All of them live in a Go-side object reached through
 * native accessors. Distance is the only double, and the other numbers are longs. equals compares
 * all eight values, and hashCode boxes the same eight in the same order.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunSyncFromIdResponseSingle implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Each call adds one Go-side reference and returns the same refnum held in ref.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getDuration();
    public final native void setDuration(long v);
        
    public final native double getDistance();
    public final native void setDistance(double v);
        
    public final native long getStartTime();
    public final native void setStartTime(long v);
        
    public final native RunHeartinfo getHeartinfo();
    public final native void setHeartinfo(RunHeartinfo v);
        
    public final native long getId();
    public final native void setId(long v);
        
    public final native boolean getUsable();
    public final native void setUsable(boolean v);
        
    public final native long getUpdateTime();
    public final native void setUpdateTime(long v);
        
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
        
    /**
     * Adopts an existing handle, for instance one returned by
     * RunSyncFromIdResponseCollection.getItemAt, without creating a new Go object.
     */
    RunSyncFromIdResponseSingle(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __New();
    public RunSyncFromIdResponseSingle() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunSyncFromIdResponseSingle)) {
            return false;
        }
        RunSyncFromIdResponseSingle that = (RunSyncFromIdResponseSingle)o;
        // Checks the fields in declaration order and stops at the first mismatch, so the later
        // native getters are skipped once one value differs. Heartinfo and Error go through
        // Objects.equals, which treats two nulls as equal and otherwise defers to their own
        // equals.
        return this.getDuration() == that.getDuration()
           && this.getDistance() == that.getDistance()
           && this.getStartTime() == that.getStartTime()
           && java.util.Objects.equals(this.getHeartinfo(), that.getHeartinfo())
           && this.getId() == that.getId()
           && this.getUsable() == that.getUsable()
           && this.getUpdateTime() == that.getUpdateTime()
           && java.util.Objects.equals(this.getError(), that.getError());
    }

    @Override public int hashCode() {
        // Each primitive is autoboxed (long to Long, double to Double, boolean to Boolean) before
        // Arrays.hashCode folds the eight values as 31*h plus the element hash, starting from 1,
        // with a null element counting as 0.
        return Arrays.hashCode(new Object[] {
            getDuration(),
            getDistance(),
            getStartTime(),
            getHeartinfo(),
            getId(),
            getUsable(),
            getUpdateTime(),
            getError()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunSyncFromIdResponseSingle").append("{");
        b.append("Duration:").append(getDuration()).append(",");
        b.append("Distance:").append(getDistance()).append(",");
        b.append("StartTime:").append(getStartTime()).append(",");
        // A null Heartinfo is written as the text null, since StringBuilder.append(Object) does
        // that for a null argument.
        b.append("Heartinfo:").append(getHeartinfo()).append(",");
        b.append("Id:").append(getId()).append(",");
        b.append("Usable:").append(getUsable()).append(",");
        b.append("UpdateTime:").append(getUpdateTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
