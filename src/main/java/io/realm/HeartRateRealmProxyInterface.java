/*
 * Accessor pairs for the five HeartRate columns, typed as the proxy stores them; the proxy casts
 * model objects to this type to read and write fields.
 */
package io.realm;

public interface HeartRateRealmProxyInterface {
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public int realmGet$value();
    public void realmSet$value(int value);
    public int realmGet$sensorContactStatus();
    public void realmSet$sensorContactStatus(int value);
    public int realmGet$energyExpanded();
    public void realmSet$energyExpanded(int value);
    public String realmGet$rrIntervals();
    public void realmSet$rrIntervals(String value);
}
