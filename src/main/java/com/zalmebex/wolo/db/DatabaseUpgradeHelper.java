/*
 * Opens the greenDAO database and, on a schema version change, hands the listed DAO classes to
 * MigrationHelper.migrate with a listener that drops and recreates tables through DaoMaster.
 * oldVersion and newVersion are not consulted, so every upgrade runs the same migration path.
 */
package com.zalmebex.wolo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalmebex.wolo.greendao.gen.ConnectionFailModelDao;
import com.zalmebex.wolo.greendao.gen.DaoMaster;
import com.zalmebex.wolo.greendao.gen.RopeHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.UserModelDao;
import com.zalmebex.wolo.greendao.gen.WeightDeleteModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {
    /**
     * name is the database file name, and factory may be null to use the default cursor.
     */
    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Migrates the tables of the listed DAOs to the new schema
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void dropTable(Database db, boolean ifExists) {
                // Acts on every table DaoMaster generates, not only on the DAO classes passed to
                // migrate below.
                DaoMaster.dropAllTables(db, ifExists);
            }

            @Override
            public void createTable(Database db, boolean ifNotExists) {
                // ifNotExists lets creation skip tables that already exist instead of failing.
                DaoMaster.createAllTables(db, ifNotExists);
            }
        }, ConnectionFailModelDao.class,
                RopeHistoryModelDao.class,
                RopeTrainingProgramModelDao.class,
                UserModelDao.class,
                WeightInformationModelDao.class,
                TargetModelDao.class,
                WeightHistoryModelDao.class,
                WeightDeleteModelDao.class);
    }
}
