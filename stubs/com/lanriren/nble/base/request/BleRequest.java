/*
 * Stand-in for the com.lanriren.nble BLE library (not served): one GATT operation on a service's
 * characteristic, with the parser that turns the value into what the response gets.
 */
package com.lanriren.nble.base.request;

import java.util.UUID;

public class BleRequest {
    public enum Kind {READ, WRITE, NOTIFY, RSSI}

    public interface Parser {
        Object parse(byte[] value);
    }

    public final Kind kind;
    public final UUID service;
    public final UUID characteristic;
    private final Parser parser;
    private final byte[] value;

    protected BleRequest(Kind kind, UUID service, UUID characteristic, Parser parser, byte[] value) {
        this.kind = kind;
        this.service = service;
        this.characteristic = characteristic;
        this.parser = parser;
        this.value = value;
    }

    public static BleRequest read(UUID service, UUID characteristic, Parser parser) {
        return new BleRequest(Kind.READ, service, characteristic, parser, null);
    }

    public static BleRequest write(UUID service, UUID characteristic, byte[] value) {
        return new BleRequest(Kind.WRITE, service, characteristic, null, value);
    }

    /** The parsed value; the raw bytes when the request has no parser. */
    public Object parse(byte[] data) {
        return parser == null ? data : parser.parse(data);
    }

    public byte[] getValue() {
        return value;
    }
}
