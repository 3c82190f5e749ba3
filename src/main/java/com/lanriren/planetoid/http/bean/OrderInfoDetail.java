package com.lanriren.planetoid.http.bean;

/**
 * Full detail of one order. Field names here are camelCase, unlike the lowercase names in
 * ListOrderInfo.
 */
public class OrderInfoDetail extends BaseResponse {


    /**
     * payForUsersId : 1249364319750 支付用户id
     * orderSignId : JS-OD-WEB-001 服务器订单号
     * clientOrderId : JS-OD-WEB-001  客户端订单号
     * priceBalance : 1249364319750 支付金额对应多少余额
     * channel : channel  支付渠道
     * gift : 1249364319750 赠送
     * isFinishPay : true 是否完成支付
     * balance : 1249364319750 使用了多少余额
     * id : 1249364319750 订单的id
     * payTime : 1249364319750 支付时间
     * orderTime : 1249364319750 下单时间
     * price : 250000 订单对应价格,不是支付金额
     * productId : JS-SV-001 产品id
     * productDetail : 基础心电服务 产品描述
     */

    public long payForUsersId;
    /**
     * Typed long here, although the sample above shows a text order number.
     */
    public long orderSignId;
    public String clientOrderId;
    public long  priceBalance;
    public String channel;
    public long gift;
    public boolean isFinishPay;
    public long balance;
    public long id;
    public long payTime;
    public long orderTime;
    /**
     * The order's price, which is not the amount actually paid.
     */
    public double price;
    public long productId;
    public String productDetail;
    public long quantity;


}
