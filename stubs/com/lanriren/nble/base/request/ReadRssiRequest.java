/* Stand-in for the com.lanriren.nble BLE library (not served): reads the link's signal strength (dBm, an Integer). */
package com.lanriren.nble.base.request;

public class ReadRssiRequest extends BleRequest {
    private static final ReadRssiRequest INSTANCE = new ReadRssiRequest();

    private ReadRssiRequest() {
        super(Kind.RSSI, null, null, null, null);
    }

    public static ReadRssiRequest getInstance() {
        return INSTANCE;
    }
}
