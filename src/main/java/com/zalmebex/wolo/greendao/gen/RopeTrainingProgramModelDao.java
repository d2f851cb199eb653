/*
 * Maps RopeTrainingProgramModel objects to rows of the ROPE_TRAINING_PROGRAM_MODEL SQLite table
 * through greenDAO's AbstractDao, keyed by a Long id. Writes run entity to bindValues to a
 * prepared statement. Reads run cursor to readEntity. After an insert, updateKeyAfterInsert copies
 * the new row id back into the entity. Column order is repeated in several places: the Properties
 * ordinals, the CREATE TABLE column list, the 1-based bind indices in both bindValues methods, and
 * the cursor offsets in both readEntity methods. They must all agree, so adding or moving a column
 * means editing every one of them together.
 */
package com.zalmebex.wolo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.RopeTrainingProgramModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROPE_TRAINING_PROGRAM_MODEL".
*/
public class RopeTrainingProgramModelDao extends AbstractDao<RopeTrainingProgramModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out rather than using the constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "ROPE_TRAINING_PROGRAM_MODEL";

    /**
     * Properties of entity RopeTrainingProgramModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the cursor offset and is one less than
         * the bind index, so Id reads from offset 0 and binds at index 1. The true flag marks Id
         * as the primary key, and "_id" is its SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Bpm = new Property(2, Long.class, "bpm", false, "BPM");
        /**
         * Calorie is the only property with a primitive type, matching its NOT NULL column; both
         * bind and read paths handle it without a null check.
         */
        public final static Property Calorie = new Property(3, float.class, "calorie", false, "CALORIE");
        public final static Property CreateDate = new Property(4, String.class, "createDate", false, "CREATE_DATE");
        public final static Property ExerciseTime = new Property(5, Long.class, "exerciseTime", false, "EXERCISE_TIME");
        public final static Property NumberOfExercises = new Property(6, Long.class, "numberOfExercises", false, "NUMBER_OF_EXERCISES");
        public final static Property Report = new Property(7, Integer.class, "report", false, "REPORT");
        public final static Property TargetExerciseTime = new Property(8, Long.class, "targetExerciseTime", false, "TARGET_EXERCISE_TIME");
        public final static Property TargetNumberOfExercises = new Property(9, Long.class, "targetNumberOfExercises", false, "TARGET_NUMBER_OF_EXERCISES");
        public final static Property TrainingType = new Property(10, Integer.class, "trainingType", false, "TRAINING_TYPE");
        public final static Property UniqueIdentification = new Property(11, String.class, "uniqueIdentification", false, "UNIQUE_IDENTIFICATION");
        public final static Property ChanglleId = new Property(12, Integer.class, "changlleId", false, "CHANGLLE_ID");
        public final static Property Upload = new Property(13, Integer.class, "upload", false, "UPLOAD");
        public final static Property Abnormal = new Property(14, Integer.class, "abnormal", false, "ABNORMAL");
        public final static Property SkipMac = new Property(15, String.class, "skipMac", false, "SKIP_MAC");
        public final static Property SkipEquipmentInformation = new Property(16, String.class, "skipEquipmentInformation", false, "SKIP_EQUIPMENT_INFORMATION");
        public final static Property TimeSlot = new Property(17, Integer.class, "timeSlot", false, "TIME_SLOT");
    }


    public RopeTrainingProgramModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is present. With false, creating a table that already exists makes SQLite
        // report an error through execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a fresh
        // row id that SQLite will not reuse after deletions.
        db.execSQL("CREATE TABLE " + constraint + "\"ROPE_TRAINING_PROGRAM_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"BPM\" INTEGER," + // 2: bpm
                "\"CALORIE\" REAL NOT NULL ," + // 3: calorie
                "\"CREATE_DATE\" TEXT," + // 4: createDate
                "\"EXERCISE_TIME\" INTEGER," + // 5: exerciseTime
                "\"NUMBER_OF_EXERCISES\" INTEGER," + // 6: numberOfExercises
                "\"REPORT\" INTEGER," + // 7: report
                "\"TARGET_EXERCISE_TIME\" INTEGER," + // 8: targetExerciseTime
                "\"TARGET_NUMBER_OF_EXERCISES\" INTEGER," + // 9: targetNumberOfExercises
                "\"TRAINING_TYPE\" INTEGER," + // 10: trainingType
                "\"UNIQUE_IDENTIFICATION\" TEXT," + // 11: uniqueIdentification
                "\"CHANGLLE_ID\" INTEGER," + // 12: changlleId
                "\"UPLOAD\" INTEGER," + // 13: upload
                "\"ABNORMAL\" INTEGER," + // 14: abnormal
                "\"SKIP_MAC\" TEXT," + // 15: skipMac
                "\"SKIP_EQUIPMENT_INFORMATION\" TEXT," + // 16: skipEquipmentInformation
                "\"TIME_SLOT\" INTEGER);"); // 17: timeSlot
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite report an error; with
        // true the drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROPE_TRAINING_PROGRAM_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RopeTrainingProgramModel entity) {
        // Statements can be reused across entities, so bindings are cleared first. Without this, a
        // field that is null here would keep the value bound for the previous entity instead of
        // becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so inserted as NULL, which makes SQLite assign a new row
        // id; a non-null id writes or replaces that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Long bpm = entity.getBpm();
        if (bpm != null) {
            stmt.bindLong(3, bpm);
        }
        // The float is widened to double and always bound, since the column is NOT NULL and the
        // getter cannot return null.
        stmt.bindDouble(4, entity.getCalorie());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
 
        Long exerciseTime = entity.getExerciseTime();
        if (exerciseTime != null) {
            stmt.bindLong(6, exerciseTime);
        }
 
        Long numberOfExercises = entity.getNumberOfExercises();
        if (numberOfExercises != null) {
            stmt.bindLong(7, numberOfExercises);
        }
 
        // Integer fields are unboxed and widened to long for bindLong; SQLite stores them in
        // INTEGER columns the same way as the Long fields.
        Integer report = entity.getReport();
        if (report != null) {
            stmt.bindLong(8, report);
        }
 
        Long targetExerciseTime = entity.getTargetExerciseTime();
        if (targetExerciseTime != null) {
            stmt.bindLong(9, targetExerciseTime);
        }
 
        Long targetNumberOfExercises = entity.getTargetNumberOfExercises();
        if (targetNumberOfExercises != null) {
            stmt.bindLong(10, targetNumberOfExercises);
        }
 
        Integer trainingType = entity.getTrainingType();
        if (trainingType != null) {
            stmt.bindLong(11, trainingType);
        }
 
        String uniqueIdentification = entity.getUniqueIdentification();
        if (uniqueIdentification != null) {
            stmt.bindString(12, uniqueIdentification);
        }
 
        Integer changlleId = entity.getChanglleId();
        if (changlleId != null) {
            stmt.bindLong(13, changlleId);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(14, upload);
        }
 
        Integer abnormal = entity.getAbnormal();
        if (abnormal != null) {
            stmt.bindLong(15, abnormal);
        }
 
        String skipMac = entity.getSkipMac();
        if (skipMac != null) {
            stmt.bindString(16, skipMac);
        }
 
        String skipEquipmentInformation = entity.getSkipEquipmentInformation();
        if (skipEquipmentInformation != null) {
            stmt.bindString(17, skipEquipmentInformation);
        }
 
        Integer timeSlot = entity.getTimeSlot();
        if (timeSlot != null) {
            stmt.bindLong(18, timeSlot);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a plain Android
     * SQLiteStatement. Any change to columns or indices must be made in both overloads
     * identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RopeTrainingProgramModel entity) {
        // Cleared for the same reason as in the other overload, so unbound null fields become SQL
        // NULL rather than leftovers from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Long bpm = entity.getBpm();
        if (bpm != null) {
            stmt.bindLong(3, bpm);
        }
        stmt.bindDouble(4, entity.getCalorie());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
 
        Long exerciseTime = entity.getExerciseTime();
        if (exerciseTime != null) {
            stmt.bindLong(6, exerciseTime);
        }
 
        Long numberOfExercises = entity.getNumberOfExercises();
        if (numberOfExercises != null) {
            stmt.bindLong(7, numberOfExercises);
        }
 
        Integer report = entity.getReport();
        if (report != null) {
            stmt.bindLong(8, report);
        }
 
        Long targetExerciseTime = entity.getTargetExerciseTime();
        if (targetExerciseTime != null) {
            stmt.bindLong(9, targetExerciseTime);
        }
 
        Long targetNumberOfExercises = entity.getTargetNumberOfExercises();
        if (targetNumberOfExercises != null) {
            stmt.bindLong(10, targetNumberOfExercises);
        }
 
        Integer trainingType = entity.getTrainingType();
        if (trainingType != null) {
            stmt.bindLong(11, trainingType);
        }
 
        String uniqueIdentification = entity.getUniqueIdentification();
        if (uniqueIdentification != null) {
            stmt.bindString(12, uniqueIdentification);
        }
 
        Integer changlleId = entity.getChanglleId();
        if (changlleId != null) {
            stmt.bindLong(13, changlleId);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(14, upload);
        }
 
        Integer abnormal = entity.getAbnormal();
        if (abnormal != null) {
            stmt.bindLong(15, abnormal);
        }
 
        String skipMac = entity.getSkipMac();
        if (skipMac != null) {
            stmt.bindString(16, skipMac);
        }
 
        String skipEquipmentInformation = entity.getSkipEquipmentInformation();
        if (skipEquipmentInformation != null) {
            stmt.bindString(17, skipEquipmentInformation);
        }
 
        Integer timeSlot = entity.getTimeSlot();
        if (timeSlot != null) {
            stmt.bindLong(18, timeSlot);
        }
    }

    /**
     * Receives the row id SQLite assigned on insert and writes it into the entity. It then returns
     * the id as that entity's key, so after inserting an entity whose id was null, getId returns
     * the new row id.
     */
    @Override
    protected final Long updateKeyAfterInsert(RopeTrainingProgramModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RopeTrainingProgramModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RopeTrainingProgramModel entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity. The method answers whether the entity already carries an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing rows of this entity may be updated and
        // refreshed in place.
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at the first column of this entity's block in the row, so with offset 3 it
        // is read from cursor column 3. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public RopeTrainingProgramModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row. Arguments are passed in column order, offset+0
        // through offset+17, and must match the model constructor's parameter order. Each nullable
        // column is checked with isNull first, so SQL NULL becomes a Java null rather than a zero;
        // only calorie, at offset+3, is read directly.
        RopeTrainingProgramModel entity = new RopeTrainingProgramModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // bpm
            cursor.getFloat(offset + 3), // calorie
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createDate
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // exerciseTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // numberOfExercises
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // report
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // targetExerciseTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // targetNumberOfExercises
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // trainingType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uniqueIdentification
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // changlleId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // upload
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // abnormal
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // skipMac
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // skipEquipmentInformation
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // timeSlot
        );
        // The returned object is new on each call; refreshing an object that already exists uses
        // the overload below.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, including its id, instead of
     * allocating a new one. This is the path for reloading an object already in memory. The
     * offsets must stay the same as in the constructing overload above.
     */
    @Override
    public void readEntity(Cursor cursor, RopeTrainingProgramModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBpm(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // No isNull check is made here, since the CALORIE column is NOT NULL and the setter takes
        // a primitive float.
        entity.setCalorie(cursor.getFloat(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExerciseTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setNumberOfExercises(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setReport(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTargetExerciseTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setTargetNumberOfExercises(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTrainingType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUniqueIdentification(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChanglleId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUpload(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAbnormal(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSkipMac(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSkipEquipmentInformation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // timeSlot is the last column, at offset+17; a new column would continue from offset+18
        // and bind index 19.
        entity.setTimeSlot(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }
}
