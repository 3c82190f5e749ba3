/*
 * Proxy for one native order record with eighteen fields covering the payer, channel, amounts,
 * timestamps, product details and third-party id. Nothing but the ref is stored in Java, so each
 * getter and setter is a native call. hashCode and toString read all eighteen fields on every
 * call. equals reads them pairwise in declaration order and stops at the first mismatch.
 */
package prinetia;

import go.Seq;

public final class PayOrderInfo implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * This ref is the sole link to the native record; the class has no other field.
     */
    private final go.Seq.Ref ref;
    
    /**
     * Increments the native reference count for this ref and returns its number, so the record
     * stays alive while the receiver uses it.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an already existing ref and allocates nothing; the public constructor below creates a
     * new native record through __New.
     */
    PayOrderInfo(go.Seq.Ref ref) { this.ref = ref; }
    
    public PayOrderInfo() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayOrderInfo)) {
            return false;
        }
        PayOrderInfo that = (PayOrderInfo)o;
        boolean eq = true;
        // The && chain short-circuits: after the first differing field no further getters run, so
        // a mismatch on PayForUsersId costs only two native reads.
        eq = eq && (this.getPayForUsersId() == that.getPayForUsersId());
        eq = eq && (this.getPriceBalance() == that.getPriceBalance());
        // String fields are compared null-safely, and two nulls count as equal.
        eq = eq && (this.getChannel() == null ? that.getChannel() == null : this.getChannel().equals(that.getChannel()));
        eq = eq && (this.getGift() == that.getGift());
        eq = eq && (this.getIsFinishPay() == that.getIsFinishPay());
        eq = eq && (this.getBalance() == that.getBalance());
        eq = eq && (this.getId() == that.getId());
        eq = eq && (this.getClientOrderId() == null ? that.getClientOrderId() == null : this.getClientOrderId().equals(that.getClientOrderId()));
        eq = eq && (this.getPayTime() == that.getPayTime());
        eq = eq && (this.getOrderTime() == that.getOrderTime());
        // Price and Amount are doubles compared with ==, so they must match exactly.
        eq = eq && (this.getPrice() == that.getPrice());
        eq = eq && (this.getProductId() == that.getProductId());
        eq = eq && (this.getProductDetail() == null ? that.getProductDetail() == null : this.getProductDetail().equals(that.getProductDetail()));
        eq = eq && (this.getAmount() == that.getAmount());
        eq = eq && (this.getServiceType() == null ? that.getServiceType() == null : this.getServiceType().equals(that.getServiceType()));
        eq = eq && (this.getThirdPartyId() == null ? that.getThirdPartyId() == null : this.getThirdPartyId().equals(that.getThirdPartyId()));
        eq = eq && (this.getQuantity() == that.getQuantity());
        eq = eq && (this.getPicUrl() == null ? that.getPicUrl() == null : this.getPicUrl().equals(that.getPicUrl()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode boxes each value and weights it by its position, so swapping two fields'
        // values changes the hash. A null string contributes 0.
        return java.util.Arrays.hashCode(new Object[] {getPayForUsersId(), getPriceBalance(), getChannel(), getGift(), getIsFinishPay(), getBalance(), getId(), getClientOrderId(), getPayTime(), getOrderTime(), getPrice(), getProductId(), getProductDetail(), getAmount(), getServiceType(), getThirdPartyId(), getQuantity(), getPicUrl()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayOrderInfo").append("{");
        b.append("PayForUsersId:").append(getPayForUsersId()).append(",");
        b.append("PriceBalance:").append(getPriceBalance()).append(",");
        b.append("Channel:").append(getChannel()).append(",");
        b.append("Gift:").append(getGift()).append(",");
        b.append("IsFinishPay:").append(getIsFinishPay()).append(",");
        b.append("Balance:").append(getBalance()).append(",");
        b.append("Id:").append(getId()).append(",");
        b.append("ClientOrderId:").append(getClientOrderId()).append(",");
        b.append("PayTime:").append(getPayTime()).append(",");
        b.append("OrderTime:").append(getOrderTime()).append(",");
        b.append("Price:").append(getPrice()).append(",");
        b.append("ProductId:").append(getProductId()).append(",");
        b.append("ProductDetail:").append(getProductDetail()).append(",");
        b.append("Amount:").append(getAmount()).append(",");
        b.append("ServiceType:").append(getServiceType()).append(",");
        b.append("ThirdPartyId:").append(getThirdPartyId()).append(",");
        b.append("Quantity:").append(getQuantity()).append(",");
        b.append("PicUrl:").append(getPicUrl()).append(",");
        // The output ends with a trailing comma before the brace, e.g.
        // ...,Quantity:1,PicUrl:null,}.
        return b.append("}").toString();
    }
    
    /**
     * Setters write straight into the native record. hashCode reads these live values, so changing
     * any field after the object is stored in a hash set or used as a map key breaks its lookup.
     */
    public final native long getPayForUsersId();
    public final native void setPayForUsersId(long v);
    
    public final native long getPriceBalance();
    public final native void setPriceBalance(long v);
    
    public final native String getChannel();
    public final native void setChannel(String v);
    
    public final native long getGift();
    public final native void setGift(long v);
    
    /**
     * IsFinishPay is the only boolean field; equals compares it with ==, and hashCode boxes it as
     * a Boolean.
     */
    public final native boolean getIsFinishPay();
    public final native void setIsFinishPay(boolean v);
    
    public final native long getBalance();
    public final native void setBalance(long v);
    
    public final native long getId();
    public final native void setId(long v);
    
    public final native String getClientOrderId();
    public final native void setClientOrderId(String v);
    
    public final native long getPayTime();
    public final native void setPayTime(long v);
    
    public final native long getOrderTime();
    public final native void setOrderTime(long v);
    
    /**
     * Price and Amount are doubles, while PriceBalance, Balance and Gift are longs, so equality
     * treats them differently only in that doubles need an exact bit match short of NaN.
     */
    public final native double getPrice();
    public final native void setPrice(double v);
    
    public final native long getProductId();
    public final native void setProductId(long v);
    
    public final native String getProductDetail();
    public final native void setProductDetail(String v);
    
    public final native double getAmount();
    public final native void setAmount(double v);
    
    public final native String getServiceType();
    public final native void setServiceType(String v);
    
    public final native String getThirdPartyId();
    public final native void setThirdPartyId(String v);
    
    public final native long getQuantity();
    public final native void setQuantity(long v);
    
    public final native String getPicUrl();
    public final native void setPicUrl(String v);
    
}
