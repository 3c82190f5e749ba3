/*
 * Holds one record's start time, duration, modify value, id, user id, update time, usable flag and
 * error behind a native reference, and every accessor is native. Equality, hashing and the text
 * form all call the getters. So each comparison or print crosses into native code once per field,
 * and the results reflect the native values at the moment of the call.
 */
package prinetia;

import go.Seq;

public final class EcgSyncFromIdResponseSingle implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Bumps the native-side count for this reference and returns its number, so the object stays
     * alive while it is handed across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an existing reference without allocating; the public constructor instead asks __New
     * for a fresh one.
     */
    EcgSyncFromIdResponseSingle(Seq.Ref ref) { this.ref = ref; }
    
    public EcgSyncFromIdResponseSingle() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    
    public final native long getStartTime();
    
    public final native void setStartTime(long startTime);
    
    public final native long getDuration();
    
    public final native void setDuration(long duration);
    
    public final native long getModify();
    
    public final native void setModify(long modify);
    
    public final native long getId();
    
    public final native void setId(long id);
    
    public final native long getUsersId();
    
    public final native void setUsersId(long usersId);
    
    public final native long getUpdateTime();
    
    public final native void setUpdateTime(long updateTime);
    
    public final native boolean getUsable();
    
    public final native void setUsable(boolean usable);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError error);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EcgSyncFromIdResponseSingle)) {
            return false;
        }
        EcgSyncFromIdResponseSingle that = (EcgSyncFromIdResponseSingle)o;
        // Primitive fields compare with ==, and the error uses a null-safe equals, so two null
        // errors match.
        return true && this.getStartTime()==that.getStartTime() && this.getDuration()==that.getDuration() && this.getModify()==that.getModify() && this.getId()==that.getId() && this.getUsersId()==that.getUsersId() && this.getUpdateTime()==that.getUpdateTime() && this.getUsable()==that.getUsable() && (this.getError()==null?that.getError()==null:this.getError().equals(that.getError()));
    }
    
    @Override public int hashCode() {
        // Order matters here: Arrays.hashCode folds 31 * hash + element over this list, and a null
        // error adds 0.
        return java.util.Arrays.hashCode(new Object[] {getStartTime(), getDuration(), getModify(), getId(), getUsersId(), getUpdateTime(), getUsable(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgSyncFromIdResponseSingle").append("{");
        b.append("StartTime:").append(getStartTime()).append(",");
        b.append("Duration:").append(getDuration()).append(",");
        b.append("Modify:").append(getModify()).append(",");
        b.append("Id:").append(getId()).append(",");
        b.append("UsersId:").append(getUsersId()).append(",");
        b.append("UpdateTime:").append(getUpdateTime()).append(",");
        b.append("Usable:").append(getUsable()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
