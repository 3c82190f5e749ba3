/*
 * Response bean listing doctor hotline service products. Its entries implement Android Parcelable,
 * so a single product can be written into a Parcel and rebuilt from it. writeToParcel, the Parcel
 * constructor and CREATOR form that round trip and must agree on field order.
 */
package com.lanriren.planetoid.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorHotlineProducts extends BaseResponse {

    /**
     * productId : 10001 服务产品 id
     * price : 1000.0 float 价格(单位:元)
     * priceBalance : 2000 int64 价格使用嘉币数量
     * bname : 嘉币 string 嘉币名称
     * picUrl : http://xxx/pic.png string 产品图标 url
     */

    public List<DoctorHotlineProductsBean> list;

    @Override
    public String toString() {
        return "DoctorHotlineProducts{" +
                "list=" + list +
                "} " + super.toString();
    }

    public static class DoctorHotlineProductsBean implements Parcelable {
        public long productId;
        public double price;
        public double priceBalance;
        public String bname;
        public String picUrl;

        @Override
        public String toString() {
            return "DoctorHotlineProductsBean{" +
                    "productId=" + productId +
                    ", price=" + price +
                    ", priceBalance=" + priceBalance +
                    ", bname='" + bname + '\'' +
                    ", picUrl='" + picUrl + '\'' +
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
         * Writes fields in a fixed order that the Parcel constructor must read back identically. A
         * new field has to be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.productId);
            dest.writeDouble(this.price);
            dest.writeDouble(this.priceBalance);
            dest.writeString(this.bname);
            dest.writeString(this.picUrl);
        }

        /**
         * No-argument constructor for building a bean without a Parcel.
         */
        public DoctorHotlineProductsBean() {
        }

        /**
         * Reads in writeToParcel's order: one long, two doubles, then two strings. Any mismatch
         * shifts every later value.
         */
        protected DoctorHotlineProductsBean(Parcel in) {
            this.productId = in.readLong();
            this.price = in.readDouble();
            this.priceBalance = in.readDouble();
            this.bname = in.readString();
            this.picUrl = in.readString();
        }

        /**
         * Android looks up this static field by the exact name CREATOR when it rebuilds beans from
         * a Parcel.
         */
        public static final Parcelable.Creator<DoctorHotlineProductsBean> CREATOR = new Parcelable.Creator<DoctorHotlineProductsBean>() {
            @Override
            public DoctorHotlineProductsBean createFromParcel(Parcel source) {
                return new DoctorHotlineProductsBean(source);
            }

            @Override
            public DoctorHotlineProductsBean[] newArray(int size) {
                return new DoctorHotlineProductsBean[size];
            }
        };
    }


}
