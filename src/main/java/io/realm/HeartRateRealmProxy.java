/*
 * Binds the HeartRate model to a Realm table named class_HeartRate with five columns, keyed and
 * indexed by timestamp. initTable creates that table and validateTable checks an existing one,
 * returning the column indices that each proxy instance then uses to read and write its row
 * through ProxyState. Objects enter the table by three routes: a JSONObject, a streamed
 * JsonReader, or copyOrUpdate, which reuses the row with a matching timestamp and overwrites it
 * through update when asked to, or inserts a new row through copy. createDetachedCopy goes the
 * other way, filling a plain unmanaged HeartRate from a managed one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed HeartRate: every accessor here reads or writes the bound table row through ProxyState,
 * so an instance is only usable once its ProxyState holds a Realm and a row.
 */
public class HeartRateRealmProxy extends com.lanriren.planetoid.database.model.HeartRate
    implements RealmObjectProxy, HeartRateRealmProxyInterface {

    /**
     * Column positions of the HeartRate table, each resolved by name once per table so accessors
     * index the row directly instead of looking names up on every call.
     */
    static final class HeartRateColumnInfo extends ColumnInfo {
        public final long timestampIndex;
        public final long valueIndex;
        public final long sensorContactStatusIndex;
        public final long energyExpandedIndex;
        /**
         * rrIntervals is the only string column and, unlike the four integer columns, may hold
         * null.
         */
        public final long rrIntervalsIndex;

        HeartRateColumnInfo(String path, Table table) {
            // Sized for the five fields; the same name-to-index pairs kept in the fields below are
            // also handed to the ColumnInfo base through setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.timestampIndex = getValidColumnIndex(path, table, "HeartRate", "timestamp");
            indicesMap.put("timestamp", this.timestampIndex);
            this.valueIndex = getValidColumnIndex(path, table, "HeartRate", "value");
            indicesMap.put("value", this.valueIndex);
            this.sensorContactStatusIndex = getValidColumnIndex(path, table, "HeartRate", "sensorContactStatus");
            indicesMap.put("sensorContactStatus", this.sensorContactStatusIndex);
            this.energyExpandedIndex = getValidColumnIndex(path, table, "HeartRate", "energyExpanded");
            indicesMap.put("energyExpanded", this.energyExpandedIndex);
            this.rrIntervalsIndex = getValidColumnIndex(path, table, "HeartRate", "rrIntervals");
            indicesMap.put("rrIntervals", this.rrIntervalsIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the schema-supplied ColumnInfo in the constructor and only read afterwards, by
     * every accessor of this instance.
     */
    private final HeartRateColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; both start unset and are filled in by
     * whoever creates the proxy.
     */
    private final ProxyState proxyState;
    /**
     * Field names in column declaration order, wrapped unmodifiable so getFieldNames can hand out
     * the same list without callers altering it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        final List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("timestamp");
        fieldNames.add("value");
        fieldNames.add("sensorContactStatus");
        fieldNames.add("energyExpanded");
        fieldNames.add("rrIntervals");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a HeartRateColumnInfo or the cast throws ClassCastException; the
     * new ProxyState has no Realm or row yet, so callers set both, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, before any accessor runs.
     */
    HeartRateRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HeartRateColumnInfo)columnInfo;
        this.proxyState = new ProxyState(com.lanriren.planetoid.database.model.HeartRate.class, this);
    }

    @SuppressWarnings("cast")
    public long realmGet$timestamp() {
        // Every getter and setter validates the owning Realm first, so a call fails early when
        // checkIfValid rejects it, before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timestampIndex);
    }

    public void realmSet$timestamp(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timestampIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        // value lives in a 64-bit INTEGER column; the int cast narrows it back on read, and the
        // setters widen with (long) on the way in.
        return (int) proxyState.getRow$realm().getLong(columnInfo.valueIndex);
    }

    public void realmSet$value(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.valueIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$sensorContactStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sensorContactStatusIndex);
    }

    public void realmSet$sensorContactStatus(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sensorContactStatusIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$energyExpanded() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.energyExpandedIndex);
    }

    public void realmSet$energyExpanded(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.energyExpandedIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$rrIntervals() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, since the rrIntervals column is created nullable.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rrIntervalsIndex);
    }

    public void realmSet$rrIntervals(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null value must go through setNull; setString is only ever given a non-null string
        // here.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rrIntervalsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rrIntervalsIndex, value);
    }

    /**
     * Creates class_HeartRate with its five columns on first use and otherwise returns the
     * existing table without checking its shape; that check is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // On the missing-table branch getTable yields the fresh, empty table that the columns are
        // then added to.
        if (!transaction.hasTable("class_HeartRate")) {
            Table table = transaction.getTable("class_HeartRate");
            // The false/true flags are nullability: the four integer columns reject null,
            // rrIntervals accepts it, and validateTable enforces exactly this pairing.
            table.addColumn(RealmFieldType.INTEGER, "timestamp", false);
            table.addColumn(RealmFieldType.INTEGER, "value", false);
            table.addColumn(RealmFieldType.INTEGER, "sensorContactStatus", false);
            table.addColumn(RealmFieldType.INTEGER, "energyExpanded", false);
            table.addColumn(RealmFieldType.STRING, "rrIntervals", true);
            // The search index and primary key make timestamps unique per row and make timestamp
            // the key that createOrUpdateUsingJsonObject and copyOrUpdate look rows up by.
            table.addSearchIndex(table.getColumnIndex("timestamp"));
            table.setPrimaryKey("timestamp");
            return table;
        }
        return transaction.getTable("class_HeartRate");
    }

    /**
     * Checks an existing table against the layout initTable builds and throws
     * RealmMigrationNeededException at the first difference; on success returns the column indices
     * that proxies are constructed with.
     */
    public static HeartRateColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HeartRate")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "The HeartRate class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_HeartRate");
        // Exactly five columns are required, so an extra column fails here before any name is
        // checked; a table with six columns throws with "expected 5 but was 6".
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        // Name-to-type map of the stored columns, so each expected field is checked by name rather
        // than by position.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        long columnCount = table.getColumnCount();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Column indices are resolved before the per-field checks because the nullability and key
        // checks below index by them.
        final HeartRateColumnInfo columnInfo = new HeartRateColumnInfo(transaction.getPath(), table);

        // Each field is checked in the same order: present, then the right type, then nullability;
        // timestamp additionally needs the primary key and a search index.
        if (!columnTypes.containsKey("timestamp")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'timestamp' in existing Realm file. Either remove field or migrate using " +
                        "io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timestamp") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'long' for field 'timestamp' in existing Realm file.");
        }
        // A nullable timestamp column only blocks migration when some row actually holds null
        // there, and that case throws IllegalStateException rather than a migration exception.
        if (table.isColumnNullable(columnInfo.timestampIndex) && table.findFirstNull(columnInfo.timestampIndex) != io.realm.internal.Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'timestamp'. Either maintain the same type for primary key field 'timestamp', or remove the object with null value before migration.");
        }
        // getPrimaryKey returns a column index, compared here with timestamp's position; any other
        // key column fails.
        if (table.getPrimaryKey() != table.getColumnIndex("timestamp")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Primary key not defined for field 'timestamp' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("timestamp"))) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Index not defined for field 'timestamp' in existing Realm file. Either set @Index or migrate using " +
                        "io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("value")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'value' in existing Realm file. Either remove field or migrate using " +
                        "io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("value") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'int' for field 'value' in existing Realm file.");
        }
        // The int fields must be non-nullable to match initTable; unlike the timestamp case, a
        // nullable column fails even when it holds no nulls.
        if (table.isColumnNullable(columnInfo.valueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'value' does support null values in the existing Realm file. " +
                        "Use corresponding boxed type for field 'value' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sensorContactStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'sensorContactStatus' in existing Realm file. Either remove field or migrate using " +
                        "io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sensorContactStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'int' for field 'sensorContactStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sensorContactStatusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'sensorContactStatus' does support null values in the existing Realm file. " +
                        "Use corresponding boxed type for field 'sensorContactStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("energyExpanded")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'energyExpanded' in existing Realm file. Either remove field or migrate using " +
                        "io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("energyExpanded") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'int' for field 'energyExpanded' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.energyExpandedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'energyExpanded' does support null values in the existing Realm file. " +
                        "Use corresponding boxed type for field 'energyExpanded' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("rrIntervals")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'rrIntervals' in existing Realm file. Either remove field or migrate using " +
                        "io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rrIntervals") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'rrIntervals' in existing Realm file.");
        }
        // The check is reversed for rrIntervals: it must be nullable, so a required string column
        // fails.
        if (!table.isColumnNullable(columnInfo.rrIntervalsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'rrIntervals' is required. Either set @Required to field 'rrIntervals' " +
                        "or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The same literal appears in initTable and validateTable; all three must change together.
     */
    public static String getTableName() {
        return "class_HeartRate";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one HeartRate from a JSONObject; absent keys leave their column untouched,
     * while an explicit null on an int field throws IllegalArgumentException. With update true and
     * {"timestamp":1000,"value":72} matching an existing row, only value is rewritten and the
     * other columns keep their stored values.
     */
    @SuppressWarnings("cast")
    public static com.lanriren.planetoid.database.model.HeartRate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        com.lanriren.planetoid.database.model.HeartRate obj = null;
        if (update) {
            Table table = realm.getTable(com.lanriren.planetoid.database.model.HeartRate.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for both a missing key and JSON null, so in either case
            // rowIndex stays NO_MATCH and a new object is created below.
            if (!json.isNull("timestamp")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("timestamp"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Wraps the found row in a fresh proxy and binds it to this Realm and that row,
                // the two things the accessors need.
                obj = new HeartRateRealmProxy(realm.schema.getColumnInfo(com.lanriren.planetoid.database.model.HeartRate.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or no row matched; a present timestamp is passed as the
        // primary key of the new row.
        if (obj == null) {
            if (json.has("timestamp")) {
                if (json.isNull("timestamp")) {
                    obj = (HeartRateRealmProxy) realm.createObject(com.lanriren.planetoid.database.model.HeartRate.class, null);
                } else {
                    obj = (HeartRateRealmProxy) realm.createObject(com.lanriren.planetoid.database.model.HeartRate.class, json.getLong("timestamp"));
                }
            } else {
                obj = (HeartRateRealmProxy) realm.createObject(com.lanriren.planetoid.database.model.HeartRate.class);
            }
        }
        // Re-setting timestamp writes the same value that was just used as the key of the found or
        // created row.
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field timestamp to null.");
            } else {
                ((HeartRateRealmProxyInterface) obj).realmSet$timestamp((long) json.getLong("timestamp"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                throw new IllegalArgumentException("Trying to set non-nullable field value to null.");
            } else {
                ((HeartRateRealmProxyInterface) obj).realmSet$value((int) json.getInt("value"));
            }
        }
        if (json.has("sensorContactStatus")) {
            if (json.isNull("sensorContactStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field sensorContactStatus to null.");
            } else {
                ((HeartRateRealmProxyInterface) obj).realmSet$sensorContactStatus((int) json.getInt("sensorContactStatus"));
            }
        }
        if (json.has("energyExpanded")) {
            if (json.isNull("energyExpanded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field energyExpanded to null.");
            } else {
                ((HeartRateRealmProxyInterface) obj).realmSet$energyExpanded((int) json.getInt("energyExpanded"));
            }
        }
        // rrIntervals is the one field where JSON null is accepted, and it clears the column.
        if (json.has("rrIntervals")) {
            if (json.isNull("rrIntervals")) {
                ((HeartRateRealmProxyInterface) obj).realmSet$rrIntervals(null);
            } else {
                ((HeartRateRealmProxyInterface) obj).realmSet$rrIntervals((String) json.getString("rrIntervals"));
            }
        }
        return obj;
    }

    /**
     * Creates the object first, then applies fields in whatever order the stream gives them;
     * unknown names are skipped with skipValue so the reader stays aligned on the next name.
     */
    @SuppressWarnings("cast")
    public static com.lanriren.planetoid.database.model.HeartRate createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        com.lanriren.planetoid.database.model.HeartRate obj = realm.createObject(com.lanriren.planetoid.database.model.HeartRate.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("timestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field timestamp to null.");
                } else {
                    ((HeartRateRealmProxyInterface) obj).realmSet$timestamp((long) reader.nextLong());
                }
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field value to null.");
                } else {
                    ((HeartRateRealmProxyInterface) obj).realmSet$value((int) reader.nextInt());
                }
            } else if (name.equals("sensorContactStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sensorContactStatus to null.");
                } else {
                    ((HeartRateRealmProxyInterface) obj).realmSet$sensorContactStatus((int) reader.nextInt());
                }
            } else if (name.equals("energyExpanded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field energyExpanded to null.");
                } else {
                    ((HeartRateRealmProxyInterface) obj).realmSet$energyExpanded((int) reader.nextInt());
                }
            } else if (name.equals("rrIntervals")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((HeartRateRealmProxyInterface) obj).realmSet$rrIntervals(null);
                } else {
                    ((HeartRateRealmProxyInterface) obj).realmSet$rrIntervals((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject and must follow the loop once hasNext reports no
        // more names.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed HeartRate for object: one already managed by a Realm with the same path
     * comes back as is, otherwise the row with the same timestamp is overwritten when update is
     * true, or a new row is inserted.
     */
    public static com.lanriren.planetoid.database.model.HeartRate copyOrUpdate(Realm realm, com.lanriren.planetoid.database.model.HeartRate object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object managed by a Realm on a different thread is rejected before any write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object already lives in this Realm file, so no copy is made
        // and cache is not touched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        com.lanriren.planetoid.database.model.HeartRate realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.lanriren.planetoid.database.model.HeartRate.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup key is the object's timestamp, the primary key set in initTable.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((HeartRateRealmProxyInterface) object).realmGet$timestamp());
            if (rowIndex != Table.NO_MATCH) {
                realmObject = new HeartRateRealmProxy(realm.schema.getColumnInfo(com.lanriren.planetoid.database.model.HeartRate.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Records the source-to-managed pair in cache before update overwrites the row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row falls back to copy, which inserts a new one.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Inserts a row keyed by newObject's timestamp and copies all five fields into it; cache
     * receives the source-to-managed pair as soon as the row exists, before the fields are
     * written.
     */
    public static com.lanriren.planetoid.database.model.HeartRate copy(Realm realm, com.lanriren.planetoid.database.model.HeartRate newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        com.lanriren.planetoid.database.model.HeartRate realmObject = realm.createObject(com.lanriren.planetoid.database.model.HeartRate.class, ((HeartRateRealmProxyInterface) newObject).realmGet$timestamp());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((HeartRateRealmProxyInterface) realmObject).realmSet$timestamp(((HeartRateRealmProxyInterface) newObject).realmGet$timestamp());
        ((HeartRateRealmProxyInterface) realmObject).realmSet$value(((HeartRateRealmProxyInterface) newObject).realmGet$value());
        ((HeartRateRealmProxyInterface) realmObject).realmSet$sensorContactStatus(((HeartRateRealmProxyInterface) newObject).realmGet$sensorContactStatus());
        ((HeartRateRealmProxyInterface) realmObject).realmSet$energyExpanded(((HeartRateRealmProxyInterface) newObject).realmGet$energyExpanded());
        ((HeartRateRealmProxyInterface) realmObject).realmSet$rrIntervals(((HeartRateRealmProxyInterface) newObject).realmGet$rrIntervals());
        return realmObject;
    }

    /**
     * Builds an unmanaged HeartRate holding the managed object's values, bounded by depth: with
     * maxDepth 0, currentDepth 0 copies and currentDepth 1 returns null. A null realmObject also
     * yields null.
     */
    public static com.lanriren.planetoid.database.model.HeartRate createDetachedCopy(com.lanriren.planetoid.database.model.HeartRate realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        com.lanriren.planetoid.database.model.HeartRate unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy cached at the same or a shallower depth is returned as is; a shallower
            // request reuses that instance, lowers minDepth and refreshes its fields below, e.g.
            // cached at minDepth 2 and asked at depth 1 gives minDepth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.lanriren.planetoid.database.model.HeartRate)cachedObject.object;
            } else {
                unmanagedObject = (com.lanriren.planetoid.database.model.HeartRate)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First visit: a new unmanaged instance is cached with its depth so later visits
            // return the same object.
            unmanagedObject = new com.lanriren.planetoid.database.model.HeartRate();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((HeartRateRealmProxyInterface) unmanagedObject).realmSet$timestamp(((HeartRateRealmProxyInterface) realmObject).realmGet$timestamp());
        ((HeartRateRealmProxyInterface) unmanagedObject).realmSet$value(((HeartRateRealmProxyInterface) realmObject).realmGet$value());
        ((HeartRateRealmProxyInterface) unmanagedObject).realmSet$sensorContactStatus(((HeartRateRealmProxyInterface) realmObject).realmGet$sensorContactStatus());
        ((HeartRateRealmProxyInterface) unmanagedObject).realmSet$energyExpanded(((HeartRateRealmProxyInterface) realmObject).realmGet$energyExpanded());
        ((HeartRateRealmProxyInterface) unmanagedObject).realmSet$rrIntervals(((HeartRateRealmProxyInterface) realmObject).realmGet$rrIntervals());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with newObject's values, skipping timestamp since the row
     * was found by that key and already holds it.
     */
    static com.lanriren.planetoid.database.model.HeartRate update(Realm realm, com.lanriren.planetoid.database.model.HeartRate realmObject, com.lanriren.planetoid.database.model.HeartRate newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((HeartRateRealmProxyInterface) realmObject).realmSet$value(((HeartRateRealmProxyInterface) newObject).realmGet$value());
        ((HeartRateRealmProxyInterface) realmObject).realmSet$sensorContactStatus(((HeartRateRealmProxyInterface) newObject).realmGet$sensorContactStatus());
        ((HeartRateRealmProxyInterface) realmObject).realmSet$energyExpanded(((HeartRateRealmProxyInterface) newObject).realmGet$energyExpanded());
        ((HeartRateRealmProxyInterface) realmObject).realmSet$rrIntervals(((HeartRateRealmProxyInterface) newObject).realmGet$rrIntervals());
        return realmObject;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the Realm path, table name and row index, the same three values equals
     * compares, so equal proxies hash alike. The index is folded to 32 bits as rowIndex ^
     * (rowIndex >>> 32): index 5 gives 5, and index 4294967297 gives 4294967296, which the int
     * cast turns into 0.
     */
    @Override
    public int hashCode() {
        // Both the Realm and the row must be bound before hashing.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index in the same table of the same
     * Realm file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a proxy never equals a plain HeartRate or another subclass
        // even with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        HeartRateRealmProxy aHeartRate = (HeartRateRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aHeartRate.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, while one null and one non-null
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHeartRate.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aHeartRate.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
