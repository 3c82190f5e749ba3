/*
 * Proxy for one native account-change record with four long fields: user id, balance change, gift
 * and creation time. The Java object keeps only the ref, so each accessor crosses to the native
 * value. equals, hashCode and toString re-read the fields on every call.
 */
package prinetia;

import go.Seq;

public final class PayDeal implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    /**
     * Adds a native reference before returning the number, which keeps the value alive on the
     * receiving side.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public PayDeal() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    PayDeal(go.Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayDeal)) {
            return false;
        }
        PayDeal that = (PayDeal)o;
        boolean eq = true;
        eq = eq && (this.getUserId() == that.getUserId());
        eq = eq && (this.getChangeBalance() == that.getChangeBalance());
        eq = eq && (this.getGift() == that.getGift());
        eq = eq && (this.getCreateTime() == that.getCreateTime());
        return eq;
    }
    
    @Override public int hashCode() {
        // Setters can change fields, so a PayDeal used as a hash key must not be mutated
        // afterwards, or it lands in the wrong bucket.
        return java.util.Arrays.hashCode(new Object[] {getUserId(), getChangeBalance(), getGift(), getCreateTime()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayDeal").append("{");
        b.append("UserId:").append(getUserId()).append(",");
        b.append("ChangeBalance:").append(getChangeBalance()).append(",");
        b.append("Gift:").append(getGift()).append(",");
        b.append("CreateTime:").append(getCreateTime()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getUserId();
    public final native void setUserId(long v);
    
    public final native long getChangeBalance();
    public final native void setChangeBalance(long v);
    
    public final native long getGift();
    public final native void setGift(long v);
    
    public final native long getCreateTime();
    public final native void setCreateTime(long v);
    
}
