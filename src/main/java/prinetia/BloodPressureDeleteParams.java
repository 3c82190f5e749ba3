/*
 * Wraps a Go-side value that collects long IDs through repeated addDeleteID calls. The Java object
 * keeps only the reference to that value and passes it whole to a request. Its equality, hash and
 * text form carry no field data.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureDeleteParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Bumps the Go-side count for this reference, so the Go value stays alive while Go holds it,
     * and returns the same number.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public BloodPressureDeleteParams() { this.ref = __NewBloodPressureDeleteParams(); }
    
    BloodPressureDeleteParams(Seq.Ref ref) {
        this.ref = ref;
    }
    
    private static native Seq.Ref __NewBloodPressureDeleteParams();
    
    public native void addDeleteID(long _id);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BloodPressureDeleteParams)) {
            return false;
        }
        BloodPressureDeleteParams that = (BloodPressureDeleteParams)o;
        // No state is compared, so any two instances are equal whatever IDs were added.
        return true;
    }
    
    @Override
    public int hashCode() {
        // Hashing an empty array always gives 1, which keeps every instance's hash consistent with
        // equals.
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("BloodPressureDeleteParams").append("{");
        return b.append("}").toString();
    }
}
