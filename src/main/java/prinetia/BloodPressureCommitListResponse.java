/*
 * Proxies the Go-side reply to a blood pressure batch commit: a
 * BloodPressureCommitResponseCollection plus an optional ResponseError. equals and hashCode defer
 * to those two objects' own equals and hashCode after handling nulls, so their behaviour shapes
 * this class's equality.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureCommitListResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    public BloodPressureCommitListResponse() { this.ref = __New(); }

    BloodPressureCommitListResponse(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BloodPressureCommitListResponse)) {
            return false;
        }
        BloodPressureCommitListResponse that = (BloodPressureCommitListResponse)o;
        // BloodPressureCommitResponseCollection.equals returns true for any other instance of that
        // class, so this step only tells a null collection from a non-null one.
        BloodPressureCommitResponseCollection thisCollection = this.getCollection();
        BloodPressureCommitResponseCollection thatCollection = that.getCollection();
        if (thisCollection == null) {
            if (thatCollection != null) {
                return false;
            }
        } else if (!thisCollection.equals(thatCollection)) {
            return false;
        }
        // Both errors null counts as a match; otherwise ResponseError.equals decides.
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
        // A non-null collection always hashes to 1 and a null one to 0, so differences in items
        // never change this hash.
        return Arrays.hashCode(new Object[] {getCollection(), getError()});
    }

    @Override
    public String toString() {
        // Prints BloodPressureCommitListResponse{Collection:null,Error:null,} when both are null;
        // a non-null collection appears as BloodPressureCommitResponseCollection{}.
        StringBuilder builder = new StringBuilder();
        builder.append("BloodPressureCommitListResponse").append("{");
        builder.append("Collection:").append(getCollection()).append(",");
        builder.append("Error:").append(getError()).append(",");
        return builder.append("}").toString();
    }

    public final native BloodPressureCommitResponseCollection getCollection();
    public final native void setCollection(BloodPressureCommitResponseCollection v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    private static native Seq.Ref __New();
}
