/*
 * Proxy for a native product record with an id, a price as a double, a price balance as a long, a
 * name and a picture URL. All five fields live on the native side behind the ref. equals and
 * hashCode cover every field, so a fresh proxy filled with the same values compares equal.
 */
package prinetia;

import go.Seq;

public final class PayDoctorHotlineProduct implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Allocates a new native value through __New; the package-private constructor below instead
     * wraps a ref that already exists.
     */
    public PayDoctorHotlineProduct() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    PayDoctorHotlineProduct(go.Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayDoctorHotlineProduct)) {
            return false;
        }
        PayDoctorHotlineProduct that = (PayDoctorHotlineProduct)o;
        boolean eq = true;
        eq = eq && (this.getProductId() == that.getProductId());
        // Price is a double compared with ==, so prices must match exactly, not within a
        // tolerance.
        eq = eq && (this.getPrice() == that.getPrice());
        eq = eq && (this.getPriceBalance() == that.getPriceBalance());
        // Strings are compared null-safely, and two nulls count as equal.
        eq = eq && (this.getName() == null ? that.getName() == null : this.getName().equals(that.getName()));
        eq = eq && (this.getPicUrl() == null ? that.getPicUrl() == null : this.getPicUrl().equals(that.getPicUrl()));
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getProductId(), getPrice(), getPriceBalance(), getName(), getPicUrl()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayDoctorHotlineProduct").append("{");
        b.append("ProductId:").append(getProductId()).append(",");
        b.append("Price:").append(getPrice()).append(",");
        b.append("PriceBalance:").append(getPriceBalance()).append(",");
        b.append("Name:").append(getName()).append(",");
        // Null strings print as null, and a comma follows every field, e.g.
        // PayDoctorHotlineProduct{ProductId:1,Price:9.5,PriceBalance:0,Name:null,PicUrl:null,}.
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
