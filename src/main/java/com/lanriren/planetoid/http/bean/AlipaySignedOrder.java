/*
 * Response bean carrying the signed order id as a string, plus the common status fields it
 * inherits.
 */
package com.lanriren.planetoid.http.bean;

public class AlipaySignedOrder extends BaseResponse {

    public String orderSignId;

    @Override
    public String toString() {
        return "AlipaySignedOrder{" +
                "orderSignId='" + orderSignId + '\'' +
                "} " + super.toString();
    }
}
