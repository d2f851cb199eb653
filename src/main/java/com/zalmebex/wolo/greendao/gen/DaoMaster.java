/*
 * Registers the eight entity DAO classes with the greenDAO base class and creates or drops their
 * tables through each DAO's static helpers, in one fixed order. The constructor's registrations
 * fill daoConfigMap, and each newSession call passes that map and the same database to a
 * DaoSession. OpenHelper builds the tables when the helper creates a new database at
 * SCHEMA_VERSION.
 */
package com.zalmebex.wolo.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster, so raising it makes the helper
     * treat existing databases as needing an upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a plain CREATE TABLE fails in SQLite if the table is already
        // present, so the caller picks strict or tolerant creation.
        ConnectionFailModelDao.createTable(db, ifNotExists);
        RopeHistoryModelDao.createTable(db, ifNotExists);
        RopeTrainingProgramModelDao.createTable(db, ifNotExists);
        TargetModelDao.createTable(db, ifNotExists);
        UserModelDao.createTable(db, ifNotExists);
        WeightDeleteModelDao.createTable(db, ifNotExists);
        WeightHistoryModelDao.createTable(db, ifNotExists);
        WeightInformationModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ConnectionFailModelDao.dropTable(db, ifExists);
        RopeHistoryModelDao.dropTable(db, ifExists);
        RopeTrainingProgramModelDao.dropTable(db, ifExists);
        TargetModelDao.dropTable(db, ifExists);
        UserModelDao.dropTable(db, ifExists);
        WeightDeleteModelDao.dropTable(db, ifExists);
        WeightHistoryModelDao.dropTable(db, ifExists);
        WeightInformationModelDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only for a newly created database, which
            // has none of these tables yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConnectionFailModelDao.class);
        registerDaoClass(RopeHistoryModelDao.class);
        registerDaoClass(RopeTrainingProgramModelDao.class);
        registerDaoClass(TargetModelDao.class);
        registerDaoClass(UserModelDao.class);
        registerDaoClass(WeightDeleteModelDao.class);
        registerDaoClass(WeightHistoryModelDao.class);
        registerDaoClass(WeightInformationModelDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session scope caches entities by key inside the session, so loading the same row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
