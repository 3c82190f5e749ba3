package com.lanriren.planetoid.http.bean;

/**
 * Server response after an order is submitted.
 */
public class SubmitOrder extends BaseResponse {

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

    public long payforusersid;
    public long pricebalance;
    public String channel;
    public long gift;
    public boolean isfinishpay;
    /**
     * balance, paytime and productid are Strings here, while the matching fields in ListOrderInfo
     * are long.
     */
    public String balance;
    public long id;
    public String clientorderid;
    public String paytime;
    public long ordertime;
    /**
     * The order's price, which is not the amount actually paid.
     */
    public double price;
    public String productid;
    public String productdetail;



    @Override
    public String toString() {
        return "SubmitOrder{" +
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
                "} " + super.toString();
    }
}
