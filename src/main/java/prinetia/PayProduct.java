/*
 * Proxy for a native product record with a name, price, balance, gift and product id. Unlike the
 * two other product types, Price here is a long, so equals compares it exactly as an integer and
 * hashCode boxes it as a Long. All fields are read through the ref on each call.
 */
package prinetia;

import go.Seq;

public final class PayProduct implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Allocates a new native record through __New; the package-private constructor below wraps an
     * existing ref without allocating.
     */
    public PayProduct() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    PayProduct(go.Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayProduct)) {
            return false;
        }
        PayProduct that = (PayProduct)o;
        boolean eq = true;
        // Name comes first in the chain, so a null on one side and a string on the other makes
        // equals false at once, without reading the other fields.
        eq = eq && (this.getName() == null ? that.getName() == null : this.getName().equals(that.getName()));
        eq = eq && (this.getPrice() == that.getPrice());
        eq = eq && (this.getBalance() == that.getBalance());
        eq = eq && (this.getGift() == that.getGift());
        eq = eq && (this.getProductId() == that.getProductId());
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getName(), getPrice(), getBalance(), getGift(), getProductId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayProduct").append("{");
        b.append("Name:").append(getName()).append(",");
        b.append("Price:").append(getPrice()).append(",");
        b.append("Balance:").append(getBalance()).append(",");
        b.append("Gift:").append(getGift()).append(",");
        b.append("ProductId:").append(getProductId()).append(",");
        // For example, name x with every number 5 prints
        // PayProduct{Name:x,Price:5,Balance:5,Gift:5,ProductId:5,}.
        return b.append("}").toString();
    }
    
    public final native String getName();
    public final native void setName(String v);
    
    public final native long getPrice();
    public final native void setPrice(long v);
    
    public final native long getBalance();
    public final native void setBalance(long v);
    
    public final native long getGift();
    public final native void setGift(long v);
    
    public final native long getProductId();
    public final native void setProductId(long v);
    
}
