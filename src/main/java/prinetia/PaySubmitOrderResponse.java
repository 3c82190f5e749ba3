/*
 * Proxy for a native order result with thirteen data fields plus an optional ResponseError. The
 * data fields cover the payer id, the balances, the channel, the gift, a finished-payment flag,
 * the order and client ids, the pay and order times, the price, and the product id and detail.
 * Each field has a native getter and setter, and the class holds nothing but the reference.
 * equals, hashCode and toString walk all fourteen fields in the same order.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PaySubmitOrderResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    PaySubmitOrderResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public PaySubmitOrderResponse() {
        this.ref = __New();
    }
    
    public final native long getPayForUsersId();
    
    public final native void setPayForUsersId(long v);
    
    public final native long getPriceBalance();
    
    public final native void setPriceBalance(long v);
    
    public final native String getChannel();
    
    public final native void setChannel(String v);
    
    public final native long getGift();
    
    public final native void setGift(long v);
    
    public final native boolean getIsFinishPay();
    
    public final native void setIsFinishPay(boolean v);
    
    /**
     * Balance here is a String, not the long used by the Balance fields of PaySpendBalanceResponse
     * and PayUserBalanceResponse, so equals compares it with equals rather than ==.
     */
    public final native String getBalance();
    
    public final native void setBalance(String v);
    
    public final native long getId();
    
    public final native void setId(long v);
    
    public final native String getClientOrderId();
    
    public final native void setClientOrderId(String v);
    
    /**
     * PayTime is a String while OrderTime is a long, so the two times are compared and printed
     * differently.
     */
    public final native String getPayTime();
    
    public final native void setPayTime(String v);
    
    public final native long getOrderTime();
    
    public final native void setOrderTime(long v);
    
    /**
     * Price is the only double field, and equals compares it with == like the long fields.
     */
    public final native double getPrice();
    
    public final native void setPrice(double v);
    
    /**
     * ProductId is a String here, unlike the long ProductId of PaySubmitOrderParam, so a value
     * passed between the two needs converting.
     */
    public final native String getProductId();
    
    public final native void setProductId(String v);
    
    public final native String getProductDetail();
    
    public final native void setProductDetail(String v);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PaySubmitOrderResponse)) {
            return false;
        }
        PaySubmitOrderResponse that = (PaySubmitOrderResponse)o;
        boolean eq = true;
        // Primitive fields compare with ==, and string and error fields compare null-safely. The
        // chain stops at the first mismatch, so a differing payer id skips the other thirteen
        // native reads on each side.
        eq = eq && (this.getPayForUsersId() == that.getPayForUsersId());
        eq = eq && (this.getPriceBalance() == that.getPriceBalance());
        eq = eq && ((this.getChannel() == null) ? (that.getChannel() == null) : this.getChannel().equals(that.getChannel()));
        eq = eq && (this.getGift() == that.getGift());
        eq = eq && (this.getIsFinishPay() == that.getIsFinishPay());
        eq = eq && ((this.getBalance() == null) ? (that.getBalance() == null) : this.getBalance().equals(that.getBalance()));
        eq = eq && (this.getId() == that.getId());
        eq = eq && ((this.getClientOrderId() == null) ? (that.getClientOrderId() == null) : this.getClientOrderId().equals(that.getClientOrderId()));
        eq = eq && ((this.getPayTime() == null) ? (that.getPayTime() == null) : this.getPayTime().equals(that.getPayTime()));
        eq = eq && (this.getOrderTime() == that.getOrderTime());
        eq = eq && (this.getPrice() == that.getPrice());
        eq = eq && ((this.getProductId() == null) ? (that.getProductId() == null) : this.getProductId().equals(that.getProductId()));
        eq = eq && ((this.getProductDetail() == null) ? (that.getProductDetail() == null) : this.getProductDetail().equals(that.getProductDetail()));
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Covers the same fourteen fields as equals, in the same order. Every primitive is boxed,
        // and a null string or error adds 0 at its place.
        return Arrays.hashCode(new Object[] {getPayForUsersId(), getPriceBalance(), getChannel(), getGift(), getIsFinishPay(), getBalance(), getId(), getClientOrderId(), getPayTime(), getOrderTime(), getPrice(), getProductId(), getProductDetail(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PaySubmitOrderResponse").append("{");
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
        // The error prints through ResponseError's toString, or as null when it is absent, and the
        // text ends with a comma before the closing brace.
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
