/*
 * Response bean with a single flag reporting the delete outcome.
 */
package com.lanriren.planetoid.http.bean;

public class DeleteOrderResult extends BaseResponse {

    public boolean deleteresult;


}
