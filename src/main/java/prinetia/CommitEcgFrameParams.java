/*
 * Wraps a Go-side value carrying an id, a frame index and a sequence of long data values appended
 * one at a time through addParamsData. Only the id and frame index have getters, so equality,
 * hashing and toString are built from those two values alone.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class CommitEcgFrameParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Creates a fresh Go value; the Seq.Ref constructor wraps one that already exists.
     */
    public CommitEcgFrameParams() { this.ref = __NewCommitEcgFrameParams(); }
    
    CommitEcgFrameParams(Seq.Ref ref) {
        this.ref = ref;
    }
    
    private static native Seq.Ref __NewCommitEcgFrameParams();
    
    public final native long getId();
    public final native void setId(long v);
    
    /**
     * Each call appends one value on the Go side; none of the members here reads the data back.
     */
    public native void addParamsData(long data);
    
    public final native long getFrameIndex();
    public final native void setFrameIndex(long v);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CommitEcgFrameParams)) {
            return false;
        }
        CommitEcgFrameParams that = (CommitEcgFrameParams)o;
        // The data added through addParamsData plays no part in the comparison, so two instances
        // with equal id and frame index are equal.
        return (this.getId() == that.getId()) && (this.getFrameIndex() == that.getFrameIndex());
    }
    
    @Override
    public int hashCode() {
        // Worked example: with id 2 and frame index 3, the hash is 31*(31+2)+3 = 1026.
        return Arrays.hashCode(new Object[] {getId(), getFrameIndex()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CommitEcgFrameParams").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("FrameIndex:").append(getFrameIndex()).append(",");
        return b.append("}").toString();
    }
}
