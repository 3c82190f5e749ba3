/*
 * Carries only a request id, with no further data.
 */
package com.lanriren.planetoid.jscontrol;

public class JSGoBackEntity {

    public String request_id;
}
