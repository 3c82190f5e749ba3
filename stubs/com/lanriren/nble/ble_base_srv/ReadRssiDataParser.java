/*
 * Stand-in for the com.lanriren.nble BLE library (not served): names the RSSI reading in
 * IOpResponse<ReadRssiDataParser, Integer>; the reading itself is the link's RSSI in dBm.
 */
package com.lanriren.nble.ble_base_srv;

public class ReadRssiDataParser {
}
