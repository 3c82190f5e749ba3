/*
 * Proxies a Go-side batch request made of a last-sync id plus blood pressure readings handed over
 * one at a time with addParams. Only the last-sync id is part of equals, hashCode and toString, so
 * readings added with addParams never affect comparison or printed output.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureCommitListParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    /**
     * Builds the native object through __NewBloodPressureCommitListParams instead of a plain
     * __New.
     */
    public BloodPressureCommitListParams() { this.ref = __NewBloodPressureCommitListParams(); }

    BloodPressureCommitListParams(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BloodPressureCommitListParams)) {
            return false;
        }
        BloodPressureCommitListParams that = (BloodPressureCommitListParams)o;
        // Two batches with the same last-sync id are equal no matter what readings were added.
        if (this.getLastSyncID() != that.getLastSyncID()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getLastSyncID()});
    }

    @Override
    public String toString() {
        // A zero id prints as BloodPressureCommitListParams{LastSyncID:0,}.
        StringBuilder builder = new StringBuilder();
        builder.append("BloodPressureCommitListParams").append("{");
        builder.append("LastSyncID:").append(getLastSyncID()).append(",");
        return builder.append("}").toString();
    }

    public final native long getLastSyncID();
    public final native void setLastSyncID(long v);

    /**
     * Passes one reading to the native object; no method in this class reads the added readings
     * back.
     */
    public native void addParams(BloodPressureCommitParams i);

    private static native Seq.Ref __NewBloodPressureCommitListParams();
}
