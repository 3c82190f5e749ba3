/*
 * Details of one order: payer id, balances, payment channel, gift, a paid flag, ids, client order
 * id, payment and order times, price, product id and detail, plus an optional ResponseError. Every
 * value is read and written through native accessors on the object named by the Seq.Ref. The
 * package-private constructor wraps an existing native object. Similar fields use different types:
 * PriceBalance and Gift are long, Balance is a String, OrderTime is a long, PayTime is a String,
 * and Price is a double. Equality, hashing and the string form all walk the same fourteen values
 * in one fixed order that differs from the declaration order.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class OrderInfoDetailResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    /**
     * Handle to the native object behind all fourteen values.
     */
    private final Seq.Ref ref;
    
    /**
     * Raises the native reference count before returning the refnum, so the order data stays alive
     * for the receiver.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts a handle produced natively; this is how a filled-in order reaches Java.
     */
    OrderInfoDetailResponse(Seq.Ref ref) {
        this.ref = ref;
    }
    
    /**
     * Allocates an empty native order through __New without setting any field.
     */
    public OrderInfoDetailResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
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
     * Balance is carried as a String, unlike the numeric PriceBalance, so comparisons on it are
     * textual.
     */
    public final native String getBalance();
    
    public final native void setBalance(String v);
    
    public final native long getId();
    
    public final native void setId(long v);
    
    public final native String getClientOrderId();
    
    public final native void setClientOrderId(String v);
    
    public final native String getPayTime();
    
    public final native void setPayTime(String v);
    
    public final native long getOrderTime();
    
    public final native void setOrderTime(long v);
    
    public final native String getProductId();
    
    public final native void setProductId(String v);
    
    public final native String getProductDetail();
    
    public final native void setProductDetail(String v);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    /**
     * Price is the only floating-point field.
     */
    public final native double getPrice();
    
    public final native void setPrice(double v);
    
    /**
     * Order of checks: PayForUsersId, PriceBalance, Channel, Gift, IsFinishPay, Balance, Id,
     * ClientOrderId, PayTime, OrderTime, Price, ProductId, ProductDetail, Error. Strings and the
     * error match when both are null or their equals holds, and the first difference returns
     * false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OrderInfoDetailResponse)) { return false; }
        OrderInfoDetailResponse that = (OrderInfoDetailResponse)o;
        if (getPayForUsersId() != that.getPayForUsersId())
            return false;
        if (getPriceBalance() != that.getPriceBalance())
            return false;
        String thisChannel = getChannel();
        String thatChannel = that.getChannel();
        if (thisChannel == null) {
            if (thatChannel != null) return false;
        } else if (!thisChannel.equals(that.getChannel())) {
            return false;
        }
        if (getGift() != that.getGift())
            return false;
        if (getIsFinishPay() != that.getIsFinishPay())
            return false;
        String thisBalance = getBalance();
        String thatBalance = that.getBalance();
        if (thisBalance == null) {
            if (thatBalance != null) return false;
        } else if (!thisBalance.equals(that.getBalance())) {
            return false;
        }
        if (getId() != that.getId())
            return false;
        String thisClientOrderId = getClientOrderId();
        String thatClientOrderId = that.getClientOrderId();
        if (thisClientOrderId == null) {
            if (thatClientOrderId != null) return false;
        } else if (!thisClientOrderId.equals(that.getClientOrderId())) {
            return false;
        }
        String thisPayTime = getPayTime();
        String thatPayTime = that.getPayTime();
        if (thisPayTime == null) {
            if (thatPayTime != null) return false;
        } else if (!thisPayTime.equals(that.getPayTime())) {
            return false;
        }
        if (getOrderTime() != that.getOrderTime())
            return false;
        // Price is compared as a primitive double.
        if (getPrice() != that.getPrice())
            return false;
        String thisProductId = getProductId();
        String thatProductId = that.getProductId();
        if (thisProductId == null) {
            if (thatProductId != null) return false;
        } else if (!thisProductId.equals(that.getProductId())) {
            return false;
        }
        String thisProductDetail = getProductDetail();
        String thatProductDetail = that.getProductDetail();
        if (thisProductDetail == null) {
            if (thatProductDetail != null) return false;
        } else if (!thisProductDetail.equals(that.getProductDetail())) {
            return false;
        }
        // The error comparison defers to ResponseError.equals when this side's error is non-null.
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        if (thisError == null) {
            if (thatError != null) return false;
        } else if (!thisError.equals(that.getError())) {
            return false;
        }
        return true;
    }
    
    /**
     * Values are boxed in the same order as equals; the paid flag adds 1231 when true and 1237
     * when false, and each null adds 0.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getPayForUsersId(), getPriceBalance(), getChannel(), getGift(), getIsFinishPay(), getBalance(), getId(), getClientOrderId(), getPayTime(), getOrderTime(), getPrice(), getProductId(), getProductDetail(), getError()});
    }
    
    /**
     * Prints the fourteen values as Name:value pairs in equals order, each followed by a comma
     * including the last, with nulls printed as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("OrderInfoDetailResponse").append("{");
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
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
}
