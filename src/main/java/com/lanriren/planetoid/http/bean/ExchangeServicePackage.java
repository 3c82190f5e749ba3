package com.lanriren.planetoid.http.bean;

/**
 * Server response after a service package is bought with the balance.
 */
public class ExchangeServicePackage extends BaseResponse {


    /**
     * usersId : 用户id
     * balance : 实际变化的余额
     */

    public long usersId;
    public long balance;

}
