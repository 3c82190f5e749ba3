/*
 * Stand-in for the com.lanriren.nble BLE library (not served): the answer to a request, on the main
 * thread. H names the handle that parses, D is the parsed data; a notify request gets onReceivedData
 * once per notification.
 */
package com.lanriren.nble.ble_base_srv;

public interface IOpResponse<H, D> {
    void onReceivedData(D data);

    void onOpResult(int errCode);
}
