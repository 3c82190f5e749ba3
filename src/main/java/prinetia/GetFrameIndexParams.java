/*
 * Proxies a native-side request record holding two longs, Id and FrameIndex, each read and written
 * through native accessors. Two proxies are equal when both values match, even if they wrap
 * different native records, and hashCode combines the same two values so it agrees with equals.
 */
package prinetia;

import go.Seq;

public final class GetFrameIndexParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Allocates a fresh native record; the package-private constructor below instead adopts a
     * reference produced elsewhere.
     */
    public GetFrameIndexParams() { this.ref = __NewGetFrameIndexParams(); }
    
    GetFrameIndexParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewGetFrameIndexParams();
    
    public final native long getFrameIndex();
    public final native void setFrameIndex(long v);
    
    public final native long getId();
    public final native void setId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetFrameIndexParams)) {
            return false;
        }
        GetFrameIndexParams that = (GetFrameIndexParams)o;
        boolean eq = true;
        eq = eq && this.getFrameIndex() == that.getFrameIndex();
        eq = eq && this.getId() == that.getId();
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getId(), getFrameIndex()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetFrameIndexParams").append("{");
        b.append("Id:").append(getId()).append(",");
        // With Id 3 and FrameIndex 12 this yields GetFrameIndexParams{Id:3,FrameIndex:12,}.
        b.append("FrameIndex:").append(getFrameIndex()).append(",");
        return b.append("}").toString();
    }
}
