/*
 * Application object that sets up shared services when the process starts. In onCreate it records
 * itself for getInstance and opens the greenDAO database, whose session other code reaches through
 * getDaoSession. It then registers a Glide loader for GlideUrlModel and starts MusicService. It
 * installs MultiDex when the base context is attached, and keeps the font scale at 1 by resetting
 * the resource configuration whenever the system scale differs.
 */
package com.zalmebex.wolo.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.zalmebex.wolo.db.DatabaseUpgradeHelper;
import com.zalmebex.wolo.greendao.gen.DaoMaster;
import com.zalmebex.wolo.greendao.gen.DaoSession;
import com.zalmebex.wolo.service.MusicService;
import com.zalmebex.wolo.widget.GlideUrlModel;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MutiApplication extends Application {
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MutiApplication instance;
    private Intent musicIntent;

    /**
     * Below Android P it returns at once. On P and later it reaches framework internals through
     * reflection, and each of the two attempts catches its own exceptions, so one failing neither
     * skips the other nor stops startup.
     */
    private void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Suppress the hidden API warning dialog
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the hidden API warning as already shown on the current ActivityThread, so it
            // is not displayed.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MutiApplication getInstance() {
        return instance;
    }

    private void initDatabase() {
        DatabaseUpgradeHelper openHelper = new DatabaseUpgradeHelper(this, "yologoatDb", null);
        // getWritableDatabase opens or creates the database and may run the helper's create or
        // upgrade callbacks, on the main thread during onCreate.
        database = openHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * Null until initDatabase has run in onCreate.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any scale other than 1, such as 1.3 from a larger system font, is replaced by a default
        // Configuration whose fontScale is 1, so text sizes ignore the system font setting. The
        // check runs on every call and changes the shared resources object.
        if (configuration.fontScale != 1.0f) {
            Configuration configuration1 = new Configuration();
            configuration1.setToDefaults();
            resources.updateConfiguration(configuration1, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (configuration.fontScale != 1) {
            // Called for its side effect of resetting the configuration before the superclass
            // handles the change.
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        disableHiddenApiWarning();
        android.os.Process.myTid();
        Thread.currentThread();
        new Handler();
        getMainLooper();
        // Set before the database and services are initialised, so code run from here on can reach
        // getInstance.
        instance = this;
        sdk.crash.report.CrashReporter.init(getApplicationContext(), "YOUR_APP_ID", false);
        initDatabase();
        Glide.get(this).register(GlideUrlModel.class, InputStream.class, new GlideUrlModel.Factory());
        musicIntent = new Intent(getApplicationContext(), MusicService.class);
        try {
            // startService can throw IllegalStateException when the app may not start a background
            // service; it is caught so startup continues without music.
            startService(musicIntent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
