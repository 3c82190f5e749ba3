/*
 * Proxies a Go-side list of BloodPressureCommitResponse records, read by count with getSize and by
 * position with getItemAt. The Java class holds no values of its own, so equals treats any two
 * instances as equal, hashCode is the constant 1, and toString prints only the class name in
 * braces.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureCommitResponseCollection implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    public BloodPressureCommitResponseCollection() { this.ref = __New(); }

    BloodPressureCommitResponseCollection(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        // Any non-null instance of this class passes and then compares equal, whatever its items.
        if (o == null || !(o instanceof BloodPressureCommitResponseCollection)) {
            return false;
        }
        BloodPressureCommitResponseCollection that = (BloodPressureCommitResponseCollection)o;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of an empty array returns 1, which agrees with the equals above.
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        // Always produces BloodPressureCommitResponseCollection{}, with no item count or contents.
        StringBuilder builder = new StringBuilder();
        builder.append("BloodPressureCommitResponseCollection").append("{");
        return builder.append("}").toString();
    }

    /**
     * getSize and getItemAt are the only way to reach the records, and neither takes part in
     * equality, hashing or printing.
     */
    public native long getSize();

    public native BloodPressureCommitResponse getItemAt(long i);

    private static native Seq.Ref __New();
}
