/*
 * Proxy for a native product record holding an id, a double price, a long price balance, a name
 * and a picture URL. Every field stays on the native side behind the ref. equals, hashCode and
 * toString cover all five fields and read them afresh on each call.
 */
package prinetia;

import go.Seq;

public final class PayEcgDiagnoseProduct implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    /**
     * Raises the native reference count for this ref and returns its number, so the native value
     * outlives the hand-over.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public PayEcgDiagnoseProduct() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    PayEcgDiagnoseProduct(go.Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayEcgDiagnoseProduct)) {
            return false;
        }
        PayEcgDiagnoseProduct that = (PayEcgDiagnoseProduct)o;
        boolean eq = true;
        eq = eq && (this.getProductId() == that.getProductId());
        // Doubles are compared with ==, so 9.5 and 9.50000001 differ.
        eq = eq && (this.getPrice() == that.getPrice());
        eq = eq && (this.getPriceBalance() == that.getPriceBalance());
        eq = eq && (this.getName() == null ? that.getName() == null : this.getName().equals(that.getName()));
        eq = eq && (this.getPicUrl() == null ? that.getPicUrl() == null : this.getPicUrl().equals(that.getPicUrl()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode folds the fields left to right as 31*h plus each field's hash, starting
        // at 1. It uses the boxed Long, Double and String hashes, and a null string contributes 0.
        return java.util.Arrays.hashCode(new Object[] {getProductId(), getPrice(), getPriceBalance(), getName(), getPicUrl()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayEcgDiagnoseProduct").append("{");
        b.append("ProductId:").append(getProductId()).append(",");
        b.append("Price:").append(getPrice()).append(",");
        b.append("PriceBalance:").append(getPriceBalance()).append(",");
        b.append("Name:").append(getName()).append(",");
        b.append("PicUrl:").append(getPicUrl()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getProductId();
    public final native void setProductId(long v);
    
    public final native double getPrice();
    public final native void setPrice(double v);
    
    public final native long getPriceBalance();
    public final native void setPriceBalance(long v);
    
    public final native String getName();
    public final native void setName(String v);
    
    public final native String getPicUrl();
    public final native void setPicUrl(String v);
    
}
