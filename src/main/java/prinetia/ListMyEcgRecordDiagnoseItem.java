/*
 * Wraps one diagnose list entry whose five fields live in a native object behind a Seq.Ref handle.
 * Every getter and setter is a native call, and no value is cached on the Java side. The public
 * constructor allocates a new native object through __New. The package-private constructor adopts
 * a handle the native side already holds. Equality, hashing and the string form all read the
 * fields through the native getters, so each call reflects the current native values.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ListMyEcgRecordDiagnoseItem implements Seq.Proxy {
    static {
        // Forces the Prinetia class to initialize first so its native library is loaded before any
        // native method here runs.
        Prinetia.touch();
    }
    
    /**
     * Handle to the backing native object; its refnum identifies that object across the boundary
     * and never changes for this proxy.
     */
    private final Seq.Ref ref;
    
    /**
     * Bumps the native reference count before returning the refnum, so the native object stays
     * alive while the receiver of the number uses it.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ListMyEcgRecordDiagnoseItem(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public ListMyEcgRecordDiagnoseItem() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    public final native long getBalance();
    
    public final native void setBalance(long v);
    
    public final native long getGift();
    
    public final native void setGift(long v);
    
    public final native String getName();
    
    public final native void setName(String v);
    
    public final native long getPrice();
    
    public final native void setPrice(long v);
    
    public final native long getProductId();
    
    public final native void setProductId(long v);
    
    /**
     * Name is compared null-safely first, then Price, Balance, Gift and ProductId in that order,
     * returning false at the first mismatch.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ListMyEcgRecordDiagnoseItem)) { return false; }
        ListMyEcgRecordDiagnoseItem that = (ListMyEcgRecordDiagnoseItem)o;
        String thisName = getName();
        String thatName = that.getName();
        if (thisName == null) {
            if (thatName != null) return false;
        } else if (!thisName.equals(that.getName())) {
            return false;
        }
        if (getPrice() != that.getPrice())
            return false;
        if (getBalance() != that.getBalance())
            return false;
        if (getGift() != that.getGift())
            return false;
        if (getProductId() != that.getProductId())
            return false;
        return true;
    }
    
    /**
     * Uses the same five values as equals, so equal items hash alike; the longs are boxed to Long,
     * and a null name contributes 0.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getName(), getPrice(), getBalance(), getGift(), getProductId()});
    }
    
    /**
     * Builds a brace-wrapped list of Name:value pairs, each followed by a comma including the
     * last; a null name prints as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ListMyEcgRecordDiagnoseItem").append("{");
        b.append("Name:").append(getName()).append(",");
        b.append("Price:").append(getPrice()).append(",");
        b.append("Balance:").append(getBalance()).append(",");
        b.append("Gift:").append(getGift()).append(",");
        b.append("ProductId:").append(getProductId()).append(",");
        return b.append("}").toString();
    }
    
}
