/*
 * Publishes itself as the static instance and runs app-wide setup once in onCreate, before any
 * activity is created.
 */
package com.lanriren.planetoid;

import android.app.Application;

import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.global.Config;

/**
 * The application: callers reach it through getInstance(). It sets up what they need before any
 * screen opens.
 */
public class ApplicationContext extends Application {

    /**
     * Null until onCreate runs. It is set before Config.init so that code reached from there can
     * already call getInstance().
     */
    private static ApplicationContext sInstance;

    public static ApplicationContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Config.init(this);
        // the logged-in user's database, for a start that goes straight on from the stored session
        RealmHelper.getRealm();
    }
}
