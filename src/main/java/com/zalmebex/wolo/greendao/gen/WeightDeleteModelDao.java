/*
 * Maps WeightDeleteModel objects, an id plus two text identifiers, to the WEIGHT_DELETE_MODEL
 * table for greenDAO's AbstractDao. Both text columns are nullable and follow one pattern: bound
 * only when non-null, and read back through isNull checks. The three Properties ordinals, the
 * createTable column order, the bind indices (ordinal plus one) and the cursor offsets must change
 * together. Inserts without an id get one from SQLite's autoincrement, which updateKeyAfterInsert
 * copies back into the entity.
 */
package com.zalmebex.wolo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.WeightDeleteModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WEIGHT_DELETE_MODEL".
*/
public class WeightDeleteModelDao extends AbstractDao<WeightDeleteModel, Long> {

    public static final String TABLENAME = "WEIGHT_DELETE_MODEL";

    /**
     * Properties of entity WeightDeleteModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The pk flag on ordinal 0 makes _id the key used by readKey, getKey and hasKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeightUniqueIdentification = new Property(1, String.class, "weightUniqueIdentification", false, "WEIGHT_UNIQUE_IDENTIFICATION");
        public final static Property ScheduleUniqueIdentification = new Property(2, String.class, "scheduleUniqueIdentification", false, "SCHEDULE_UNIQUE_IDENTIFICATION");
    }

    public WeightDeleteModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true produces CREATE TABLE IF NOT EXISTS "WEIGHT_DELETE_MODEL" (...), so an
        // existing table is left as it is rather than causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_DELETE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEIGHT_UNIQUE_IDENTIFICATION\" TEXT," + // 1: weightUniqueIdentification
                "\"SCHEDULE_UNIQUE_IDENTIFICATION\" TEXT);"); // 2: scheduleUniqueIdentification
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_DELETE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightDeleteModel entity) {
        // A null identifier is stored by leaving its parameter unbound, so without this clear an
        // earlier binding on a reused statement would remain.
        stmt.clearBindings();
 
        // A null id binds nothing at index 1, letting autoincrement pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String weightUniqueIdentification = entity.getWeightUniqueIdentification();
        if (weightUniqueIdentification != null) {
            stmt.bindString(2, weightUniqueIdentification);
        }
 
        String scheduleUniqueIdentification = entity.getScheduleUniqueIdentification();
        if (scheduleUniqueIdentification != null) {
            stmt.bindString(3, scheduleUniqueIdentification);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightDeleteModel entity) {
        // Same bindings as the overload above, for the Android statement type; both must use the
        // same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String weightUniqueIdentification = entity.getWeightUniqueIdentification();
        if (weightUniqueIdentification != null) {
            stmt.bindString(2, weightUniqueIdentification);
        }
 
        String scheduleUniqueIdentification = entity.getScheduleUniqueIdentification();
        if (scheduleUniqueIdentification != null) {
            stmt.bindString(3, scheduleUniqueIdentification);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeightDeleteModel readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 to offset + 2, and NULL in any of these columns becomes null in the
        // entity.
        WeightDeleteModel entity = new WeightDeleteModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // weightUniqueIdentification
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // scheduleUniqueIdentification
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeightDeleteModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeightUniqueIdentification(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScheduleUniqueIdentification(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeightDeleteModel entity, long rowId) {
        // Writes the generated row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeightDeleteModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeightDeleteModel entity) {
        // entity must be non-null here, unlike in getKey; a null id means no key has been assigned
        // yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true makes the base class call updateKeyAfterInsert after inserts.
        return true;
    }
    
}
