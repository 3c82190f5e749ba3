/*
 * Configures the per-user Realm database and converts RealmLists to plain lists; getRealm must run
 * after the user id is known, because it names the database file after that id.
 */
package com.lanriren.planetoid.database;

import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmMigration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RealmHelper {
    public static final int CURRENT_VERSION = 1;
    public static RealmMigration realmMigration = new MyRealmMigration();
    private static class MyRealmMigration implements RealmMigration {
        /**
         * 想添加属性变化的情况可以移到这里
         */
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        }
    }

    public static void getRealm() {
        L.getLogger().tag("Zero").i("Realm", "userid: " + Config.UserInfo.getId());
        // An id of -1 skips configuration and leaves any earlier default configuration in place;
        // for id 42 the file is 42.realm under the database root path.
        if (Config.UserInfo.getId() != -1) {
            File dbFile = new File(FileUtils.getDatabaseRootPath());
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder(dbFile);
            String dbName = Config.UserInfo.getId() + ".realm";
            builder.name(dbName);
            // With deleteRealmIfMigrationNeeded, if the stored schema no longer matches the
            // models, Realm deletes the file and its records rather than migrating.
            RealmConfiguration configuration = builder.schemaVersion(CURRENT_VERSION).deleteRealmIfMigrationNeeded().build();
            Realm.setDefaultConfiguration(configuration);
        }
    }

    /**
     * RealmList转List
     */
    public static <T> List<T> realmList2List(RealmList<? extends T> realmList){
        // Always returns a new list, never null; a null or empty RealmList yields an empty one.
        List<T> resultList = new ArrayList<>();
        if (realmList != null && realmList.size() > 0){
            for (T t : realmList) {
                resultList.add(t);
            }
        }
        return resultList;
    }
}
