/*
 * Realm model for a BLE device, keyed by its address, holding its name, a timestamp, and the
 * latest known version, download URL and check time; deepClone builds a new unmanaged copy through
 * the full constructor.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BleDevice extends RealmObject {
    /**
     * These strings must match the field names exactly, because Realm queries look fields up by
     * name; renaming a field without updating them breaks those queries.
     */
    public static final String ADDRESS = "address";
    public static final String NAME = "name";
    public static final String TIMESTAMP = "timestamp";
    public static final String LATESTVERSION = "latestVersion";

    /**
     * As primary key, address allows only one stored row per device address.
     */
    @PrimaryKey
    private String address;
    private String name;
    private long timestamp;
    private String latestVersion;
    private String latestDownloadUrl;
    private long latestCheckStamp;

    @Override
    public String toString() {
        return "BleDevice{" +
                "address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", timestamp=" + timestamp +
                ", latestVersion='" + latestVersion + '\'' +
                ", latestDownloadUrl='" + latestDownloadUrl + '\'' +
                ", latestCheckStamp=" + latestCheckStamp +
                '}';
    }

    public BleDevice(String address, String name, long timestamp, String latestVersion, String latestDownloadUrl, long latestCheckStamp) {
        this.address = address;
        this.name = name;
        this.timestamp = timestamp;
        this.latestVersion = latestVersion;
        this.latestDownloadUrl = latestDownloadUrl;
        this.latestCheckStamp = latestCheckStamp;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when reading.
     */
    public BleDevice() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestDownloadUrl() {
        return latestDownloadUrl;
    }

    public void setLatestDownloadUrl(String latestDownloadUrl) {
        this.latestDownloadUrl = latestDownloadUrl;
    }

    public long getLatestCheckStamp() {
        return latestCheckStamp;
    }

    public void setLatestCheckStamp(long latestCheckStamp) {
        this.latestCheckStamp = latestCheckStamp;
    }

    public BleDevice deepClone(){
        // All six fields are passed through the full constructor, so a field added to the class
        // must be added here and to that constructor too.
        return new BleDevice(address, name, timestamp, latestVersion, latestDownloadUrl, latestCheckStamp);
    }
}
