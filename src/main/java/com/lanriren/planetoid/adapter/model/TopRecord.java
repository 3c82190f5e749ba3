/*
 * Mutable record entry keyed by a RecordType given at construction, plus a flag, a timestamp and
 * the record value; toString prints all four fields.
 */
package com.lanriren.planetoid.adapter.model;

public class TopRecord {
    private RecordType type;
    private boolean hasMetal;
    private long timestamp;
    /**
     * Held as a Number so one field can carry whole or fractional values; callers pick the
     * matching xxxValue method to read it.
     */
    private Number record;

    @Override
    public String toString() {
        return "TopRecord{" +
                "type=" + type +
                ", hasMetal=" + hasMetal +
                ", timestamp=" + timestamp +
                ", record=" + record +
                '}';
    }

    /**
     * The only constructor; the other fields start at false, 0 or null.
     */
    public TopRecord(RecordType type) {
        this.type = type;
    }

    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
    }

    public boolean isHasMetal() {
        return hasMetal;
    }

    public void setHasMetal(boolean hasMetal) {
        this.hasMetal = hasMetal;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Number getRecord() {
        return record;
    }

    public void setRecord(Number record) {
        this.record = record;
    }

    public enum RecordType{
        FASTEST,    // 单次最快
        FARTHEST,   // 单次最远
        LONGEST_TIME,   // 最长用时
        _1KM,       // 1km最快
        _5KM,
        _10KM,
        HALF_MARATHON,
        FULL_MARATHON
    }

}
