/*
 * Holds only a request id; no data object comes with it.
 */
package com.lanriren.planetoid.jscontrol;

public class JSRefreshEntity {

    public String request_id;
}
