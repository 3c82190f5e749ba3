/*
 * Response bean with a single long offset between server and client time.
 */
package com.lanriren.planetoid.http.bean;

/***
 * 与服务器端的时间之差
 */
public class ServerTimestampDiff extends BaseResponse {

    /**
     * timeDiff : 参数是客户端当前的时间戳,返回值是服务器端当前的时间戳 - 参数 int64 吧服务器当前的时间戳和客户端当前的时间传过去
     */

    public long timeDiff;


    /**
     * Appends the inherited BaseResponse fields after timeDiff.
     */
    @Override
    public String toString() {
        return "ServerTimestampDiff{" +
                "timeDiff=" + timeDiff +
                "} " + super.toString();
    }
}
