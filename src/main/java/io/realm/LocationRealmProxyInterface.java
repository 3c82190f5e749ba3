/*
 * Accessor pairs for the five Location fields: a long timestamp and four doubles for latitude,
 * longitude, accuracy and speed.
 */
package io.realm;

public interface LocationRealmProxyInterface {
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$accuracy();
    public void realmSet$accuracy(double value);
    public double realmGet$speed();
    public void realmSet$speed(double value);
}
