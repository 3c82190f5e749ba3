/*
 * Response bean for a list of account balance changes. Each AcountDetailBean holds one change as
 * longs: the user id, the changed balance, the gift amount and a timestamp.
 */
package com.lanriren.planetoid.http.bean;

import java.util.List;

public class AccountDetail extends BaseResponse {

    /**
     * usersId : 10001 int64 用户 id
     * changeBalance : 1000 int64 变化更改的余额
     * gift : 10 int64 变化赠送的余额
     * createTime : 1234567890 int64 变化时间戳
     */

    public List<AcountDetailBean> list;


    /**
     * Appends the inherited BaseResponse string, so status and message fields are printed too.
     */
    @Override
    public String toString() {
        return "AccountDetail{" +
                "list=" + list +
                "} " + super.toString();
    }

    public static class AcountDetailBean {
        public long usersId;
        public long changeBalance;
        public long gift;
        public long createTime;

        @Override
        public String toString() {
            return "AcountDetailBean{" +
                    "usersId=" + usersId +
                    ", changeBalance=" + changeBalance +
                    ", gift=" + gift +
                    ", createTime=" + createTime +
                    '}';
        }
    }


}
