/*
 * Response bean listing purchasable balance products. Each BalanceProductsBean holds a price as a
 * double, the balance, gift and product id as longs, and a display name.
 */
package com.lanriren.planetoid.http.bean;

import java.util.List;

public class BalanceProducts extends BaseResponse {

    /**
     * price : 1000.0 float 价格(单位:元)
     * balance : 10000 int64 嘉币
     * productId : 10001 int64 产品id
     * gift : 1000 int64 附送的嘉币
     * bname : 嘉币 string 嘉币名称
     */

    public List<BalanceProductsBean> list;

    /**
     * Appends the inherited BaseResponse fields after the list.
     */
    @Override
    public String toString() {
        return "AccountDetail{" +
                "list=" + list +
                "} " + super.toString();
    }

    public static class BalanceProductsBean {
        public double price;
        public long balance;
        public long productId;
        public long gift;
        public String bname;

        @Override
        public String toString() {
            return "BalanceProductsBean{" +
                    "price=" + price +
                    ", balance=" + balance +
                    ", productId=" + productId +
                    ", gift=" + gift +
                    ", bname='" + bname + '\'' +
                    '}';
        }
    }


}
