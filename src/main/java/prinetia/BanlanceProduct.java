/*
 * Proxies a Go-side product record with gift, price, balance, product id and name, all read and
 * written through native calls. equals checks the four numeric fields with primitive comparisons
 * and then the name with a null-aware String.equals, returning at the first mismatch. hashCode
 * boxes the same five values in the same order, so it agrees with equals.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BanlanceProduct implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    public BanlanceProduct() { this.ref = __New(); }

    BanlanceProduct(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BanlanceProduct)) {
            return false;
        }
        BanlanceProduct that = (BanlanceProduct)o;
        // A difference in any numeric field returns false before the name is fetched from the
        // native side.
        if (this.getGift() != that.getGift()) {
            return false;
        }
        if (this.getPrice() != that.getPrice()) {
            return false;
        }
        if (this.getBalance() != that.getBalance()) {
            return false;
        }
        if (this.getProductId() != that.getProductId()) {
            return false;
        }
        // Two null names match; a null name against a non-null one fails.
        String thisName = this.getName();
        String thatName = that.getName();
        if (thisName == null) {
            if (thatName != null) {
                return false;
            }
        } else if (!thisName.equals(thatName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Autoboxing turns the longs into Long and the price into Double before Arrays.hashCode
        // combines them.
        return Arrays.hashCode(new Object[] {getGift(), getPrice(), getBalance(), getProductId(), getName()});
    }

    @Override
    public String toString() {
        // With zero numbers and a null name this gives
        // BanlanceProduct{Gift:0,Price:0.0,Balance:0,ProductId:0,Name:null,}.
        StringBuilder builder = new StringBuilder();
        builder.append("BanlanceProduct").append("{");
        builder.append("Gift:").append(getGift()).append(",");
        builder.append("Price:").append(getPrice()).append(",");
        builder.append("Balance:").append(getBalance()).append(",");
        builder.append("ProductId:").append(getProductId()).append(",");
        builder.append("Name:").append(getName()).append(",");
        return builder.append("}").toString();
    }

    public final native long getGift();
    public final native void setGift(long v);

    public final native double getPrice();
    public final native void setPrice(double v);

    public final native long getBalance();
    public final native void setBalance(long v);

    public final native long getProductId();
    public final native void setProductId(long v);

    public final native String getName();
    public final native void setName(String v);

    private static native Seq.Ref __New();
}
