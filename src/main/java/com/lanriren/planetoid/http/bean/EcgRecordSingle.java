/*
 * Response bean for one ECG record, with start time, duration, modify, record id and user id all
 * as longs. It has no no-argument constructor, so all five values are given when it is created.
 */
package com.lanriren.planetoid.http.bean;

public class EcgRecordSingle extends BaseResponse {
    public long startTime;
    public long duration;
    public long modify;
    public long id;
    public long userId;

    public EcgRecordSingle(long startTime, long duration, long modify, long id, long userId) {
        this.startTime = startTime;
        this.duration = duration;
        this.modify = modify;
        this.id = id;
        this.userId = userId;
    }
}
