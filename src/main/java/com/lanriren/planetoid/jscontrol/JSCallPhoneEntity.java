/*
 * A request id plus a nested data object that carries one phone string.
 */
package com.lanriren.planetoid.jscontrol;

public class JSCallPhoneEntity {

    public String request_id;

    public DataBean data;


    public static class DataBean {


        public String phone;

    }
}
