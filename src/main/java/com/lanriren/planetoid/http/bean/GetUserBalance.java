/*
 * Response bean with a user id and that user's balance, both as longs.
 */
package com.lanriren.planetoid.http.bean;

public class GetUserBalance extends BaseResponse {

    /**
     * userId : 1249364319750
     * balance : 0
     */
    public long userId;
    public long balance;


    /**
     * Appends the inherited BaseResponse fields after its own.
     */
    @Override
    public String toString() {
        return "GetUserBalance{" +
                "userId=" + userId +
                ", balance=" + balance +
                "} " + super.toString();
    }
}
