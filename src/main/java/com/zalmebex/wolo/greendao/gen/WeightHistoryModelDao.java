/*
 * Maps WeightHistoryModel objects to rows of the WEIGHT_HISTORY_MODEL SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. createTable and dropTable manage the schema.
 * bindValues writes an entity into an insert or update statement, readEntity and readKey rebuild
 * entities from a cursor, and updateKeyAfterInsert copies the new row id back onto the entity. All
 * of these rely on one shared column order: the Properties ordinals, the createTable column list,
 * the 1-based bind indices and the cursor offsets must stay aligned, so adding or moving a column
 * means editing every one of them.
 */
package com.zalmebex.wolo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.WeightHistoryModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WEIGHT_HISTORY_MODEL".
*/
public class WeightHistoryModelDao extends AbstractDao<WeightHistoryModel, Long> {

    /**
     * Matches the quoted table name written out in createTable and dropTable; changing one without
     * the others would point them at different tables.
     */
    public static final String TABLENAME = "WEIGHT_HISTORY_MODEL";

    /**
     * Properties of entity WeightHistoryModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column "_id". Each ordinal equals the cursor offset used in
         * readEntity and is one less than the bind index, so Id binds at 1 and FinishWeight,
         * ordinal 10, binds at 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property CreateDate = new Property(2, String.class, "createDate", false, "CREATE_DATE");
        /**
         * The primitive double and int types from here to ordinal 9 correspond to NOT NULL
         * columns, while the Long, String and Double properties can hold null.
         */
        public final static Property AverageWeight = new Property(3, double.class, "averageWeight", false, "AVERAGE_WEIGHT");
        public final static Property WeighingTimes = new Property(4, int.class, "weighingTimes", false, "WEIGHING_TIMES");
        public final static Property FatTimes = new Property(5, int.class, "fatTimes", false, "FAT_TIMES");
        public final static Property AverageFatWeight = new Property(6, double.class, "averageFatWeight", false, "AVERAGE_FAT_WEIGHT");
        public final static Property AverageFatWeightRate = new Property(7, double.class, "averageFatWeightRate", false, "AVERAGE_FAT_WEIGHT_RATE");
        public final static Property AverageMuscleContent = new Property(8, double.class, "averageMuscleContent", false, "AVERAGE_MUSCLE_CONTENT");
        public final static Property AverageMuscleRate = new Property(9, double.class, "averageMuscleRate", false, "AVERAGE_MUSCLE_RATE");
        public final static Property FinishWeight = new Property(10, Double.class, "finishWeight", false, "FINISH_WEIGHT");
    }

    public WeightHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_HISTORY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"CREATE_DATE\" TEXT," + // 2: createDate
                "\"AVERAGE_WEIGHT\" REAL NOT NULL ," + // 3: averageWeight
                "\"WEIGHING_TIMES\" INTEGER NOT NULL ," + // 4: weighingTimes
                "\"FAT_TIMES\" INTEGER NOT NULL ," + // 5: fatTimes
                "\"AVERAGE_FAT_WEIGHT\" REAL NOT NULL ," + // 6: averageFatWeight
                "\"AVERAGE_FAT_WEIGHT_RATE\" REAL NOT NULL ," + // 7: averageFatWeightRate
                "\"AVERAGE_MUSCLE_CONTENT\" REAL NOT NULL ," + // 8: averageMuscleContent
                "\"AVERAGE_MUSCLE_RATE\" REAL NOT NULL ," + // 9: averageMuscleRate
                "\"FINISH_WEIGHT\" REAL);"); // 10: finishWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists likewise turns a missing table into a no-op rather than an error; dropping the
        // table discards every stored history row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_HISTORY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightHistoryModel entity) {
        // Clearing first matters because one compiled statement is reused for many entities. A
        // null field is handled by skipping its bind, which yields NULL only because the previous
        // entity's value was cleared here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so NULL goes into the INTEGER PRIMARY KEY AUTOINCREMENT
        // column and SQLite picks the row id, which updateKeyAfterInsert then stores on the
        // entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(3, createDate);
        }
        // Primitive getters are bound unconditionally, matching the NOT NULL columns; an
        // averageWeight of 0.0 is stored as 0.0, never as NULL.
        stmt.bindDouble(4, entity.getAverageWeight());
        stmt.bindLong(5, entity.getWeighingTimes());
        stmt.bindLong(6, entity.getFatTimes());
        stmt.bindDouble(7, entity.getAverageFatWeight());
        stmt.bindDouble(8, entity.getAverageFatWeightRate());
        stmt.bindDouble(9, entity.getAverageMuscleContent());
        stmt.bindDouble(10, entity.getAverageMuscleRate());
 
        // finishWeight is a boxed Double, so an unset value stays NULL in FINISH_WEIGHT rather
        // than turning into 0.
        Double finishWeight = entity.getFinishWeight();
        if (finishWeight != null) {
            stmt.bindDouble(11, finishWeight);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightHistoryModel entity) {
        // Same binding as the DatabaseStatement overload above, but for Android's SQLiteStatement;
        // change the two together, or the two statement paths will write different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(3, createDate);
        }
        stmt.bindDouble(4, entity.getAverageWeight());
        stmt.bindLong(5, entity.getWeighingTimes());
        stmt.bindLong(6, entity.getFatTimes());
        stmt.bindDouble(7, entity.getAverageFatWeight());
        stmt.bindDouble(8, entity.getAverageFatWeightRate());
        stmt.bindDouble(9, entity.getAverageMuscleContent());
        stmt.bindDouble(10, entity.getAverageMuscleRate());
 
        Double finishWeight = entity.getFinishWeight();
        if (finishWeight != null) {
            stmt.bindDouble(11, finishWeight);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this entity's columns start partway through a cursor
        // row; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeightHistoryModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's positional order, which equals the column order.
        // Nullable columns are checked with isNull so they come back as null, while NOT NULL
        // columns are read directly.
        WeightHistoryModel entity = new WeightHistoryModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createDate
            cursor.getDouble(offset + 3), // averageWeight
            cursor.getInt(offset + 4), // weighingTimes
            cursor.getInt(offset + 5), // fatTimes
            cursor.getDouble(offset + 6), // averageFatWeight
            cursor.getDouble(offset + 7), // averageFatWeightRate
            cursor.getDouble(offset + 8), // averageMuscleContent
            cursor.getDouble(offset + 9), // averageMuscleRate
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10) // finishWeight
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeightHistoryModel entity, int offset) {
        // Refreshes an existing instance in place and overwrites every field, including setting
        // nullable fields back to null when the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverageWeight(cursor.getDouble(offset + 3));
        entity.setWeighingTimes(cursor.getInt(offset + 4));
        entity.setFatTimes(cursor.getInt(offset + 5));
        entity.setAverageFatWeight(cursor.getDouble(offset + 6));
        entity.setAverageFatWeightRate(cursor.getDouble(offset + 7));
        entity.setAverageMuscleContent(cursor.getDouble(offset + 8));
        entity.setAverageMuscleRate(cursor.getDouble(offset + 9));
        entity.setFinishWeight(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeightHistoryModel entity, long rowId) {
        // rowId is the SQLite row id of the inserted row; because _id is declared INTEGER PRIMARY
        // KEY, it is the same value as the key column.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeightHistoryModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeightHistoryModel entity) {
        // True once an id exists, whether the caller set it or updateKeyAfterInsert wrote it after
        // an insert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
