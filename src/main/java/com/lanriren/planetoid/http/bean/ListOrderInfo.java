/*
 * Response bean listing orders. Each OrderInfoBean implements Android Parcelable, so one order can
 * be passed through a Parcel and rebuilt on the other side. writeToParcel and the protected Parcel
 * constructor walk the same eighteen fields in the same order, and CREATOR ties the constructor to
 * Android's Parcel reading.
 */
package com.lanriren.planetoid.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ListOrderInfo extends BaseResponse {

    /**
     * payforusersid : 1249364319750 支付用户id
     * pricebalance : 1249364319750 支付金额对应多少余额
     * channel : channel 支付渠道
     * gift : 1249364319750 赠送
     * isfinishpay : true 是否完成支付
     * balance : 1249364319750 使用了多少余额
     * id : 1249364319750 订单的id
     * clientorderid : JS-OD-WEB-001 订单号
     * paytime : 1249364319750 支付时间
     * ordertime : 1249364319750 下单时间
     * price : 250000 价格,不是支付金额
     * productid : JS-SV-001 产品id
     * productdetail : 基础心电服务 产品描述
     */

    public List<OrderInfoBean> list;

    /**
     * Appends the inherited BaseResponse fields after the list.
     */
    @Override
    public String toString() {
        return "ListOrderInfo{" +
                "list=" + list +
                "} " + super.toString();
    }

    /**
     * One order with payer, pricing, balance, gift, timing and product details. Money-like values
     * mix types: price and amount are doubles, while pricebalance, balance and gift are longs.
     */
    public static class OrderInfoBean implements Parcelable {
        public long payforusersid;
        public long pricebalance;
        public String channel;
        public long gift;
        public boolean isfinishpay;
        public long balance;
        public long id;
        public String clientorderid;
        public long paytime;
        public long ordertime;
        public double price;
        public long productid;
        public String productdetail;
        /**
         * amount, servicetype, thirdpartyid, quantity and picurl are absent from the sample above
         * but are parcelled like the other fields.
         */
        public double amount;
        public String servicetype;
        public String thirdpartyid;
        public long quantity;
        public String picurl;

        @Override
        public String toString() {
            return "OrderInfoBean{" +
                    "payforusersid=" + payforusersid +
                    ", pricebalance=" + pricebalance +
                    ", channel='" + channel + '\'' +
                    ", gift=" + gift +
                    ", isfinishpay=" + isfinishpay +
                    ", balance=" + balance +
                    ", id=" + id +
                    ", clientorderid='" + clientorderid + '\'' +
                    ", paytime=" + paytime +
                    ", ordertime=" + ordertime +
                    ", price=" + price +
                    ", productid=" + productid +
                    ", productdetail='" + productdetail + '\'' +
                    ", amount=" + amount +
                    ", servicetype='" + servicetype + '\'' +
                    ", thirdpartyid='" + thirdpartyid + '\'' +
                    ", quantity=" + quantity +
                    ", picurl='" + picurl + '\'' +
                    '}';
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all eighteen fields in declaration order. The Parcel constructor reads them back
         * in exactly this sequence, so a field added or moved here must be added or moved there at
         * the same position, or every later value will be read from the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.payforusersid);
            dest.writeLong(this.pricebalance);
            dest.writeString(this.channel);
            dest.writeLong(this.gift);
            // The boolean is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(this.isfinishpay ? (byte) 1 : (byte) 0);
            dest.writeLong(this.balance);
            dest.writeLong(this.id);
            dest.writeString(this.clientorderid);
            dest.writeLong(this.paytime);
            dest.writeLong(this.ordertime);
            dest.writeDouble(this.price);
            dest.writeLong(this.productid);
            dest.writeString(this.productdetail);
            dest.writeDouble(this.amount);
            dest.writeString(this.servicetype);
            dest.writeString(this.thirdpartyid);
            dest.writeLong(this.quantity);
            dest.writeString(this.picurl);
        }

        /**
         * No-argument constructor for building an order without a Parcel.
         */
        public OrderInfoBean() {
        }

        /**
         * Mirrors writeToParcel step by step: long, long, string, long, byte, two longs, string,
         * two longs, double, long, string, double, two strings, long, string.
         */
        protected OrderInfoBean(Parcel in) {
            this.payforusersid = in.readLong();
            this.pricebalance = in.readLong();
            this.channel = in.readString();
            this.gift = in.readLong();
            // Any nonzero byte reads as true, so the 1 written for true comes back as true.
            this.isfinishpay = in.readByte() != 0;
            this.balance = in.readLong();
            this.id = in.readLong();
            this.clientorderid = in.readString();
            this.paytime = in.readLong();
            this.ordertime = in.readLong();
            this.price = in.readDouble();
            this.productid = in.readLong();
            this.productdetail = in.readString();
            this.amount = in.readDouble();
            this.servicetype = in.readString();
            this.thirdpartyid = in.readString();
            this.quantity = in.readLong();
            this.picurl = in.readString();
        }

        /**
         * Android looks up this static field by the exact name CREATOR when it rebuilds orders
         * from a Parcel.
         */
        public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
            @Override
            public OrderInfoBean createFromParcel(Parcel source) {
                return new OrderInfoBean(source);
            }

            @Override
            public OrderInfoBean[] newArray(int size) {
                // Allocates an empty array for the Parcel to fill when it reads a typed array.
                return new OrderInfoBean[size];
            }
        };
    }


}
