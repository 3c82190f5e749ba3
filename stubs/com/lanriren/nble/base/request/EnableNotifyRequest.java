/*
 * Stand-in for the com.lanriren.nble BLE library (not served): turns a characteristic's
 * notifications on or off; while on, its response gets every notification, parsed.
 */
package com.lanriren.nble.base.request;

import java.util.UUID;

public class EnableNotifyRequest extends BleRequest {
    private boolean enable;

    public EnableNotifyRequest(UUID service, UUID characteristic, Parser parser, boolean enable) {
        super(Kind.NOTIFY, service, characteristic, parser, null);
        this.enable = enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
