/*
 * Proxy for a Go value that holds an index and a type. It is the mark item that
 * EcgCommitRecordParams appends and EcgDetailResponse returns by index, and both longs live behind
 * native accessors.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgMark implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public EcgMark() { this.ref = __NewEcgMark(); }
    
    EcgMark(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewEcgMark();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgMark)) return false;
        EcgMark that = (EcgMark) o;
        // Two marks are equal only when both index and type match. The reference in ref is never
        // compared, so separate Go values with equal fields count as equal.
        return getIndex() == that.getIndex() && getType() == that.getType();
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[]{getIndex(), getType()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgMark").append("{");
        b.append("Index:").append(getIndex()).append(",");
        b.append("Type:").append(getType()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getIndex();
    public final native long getType();
    public final native void setIndex(long v);
    public final native void setType(long v);
}
