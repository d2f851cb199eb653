/*
 * Maps TargetModel objects to rows of the TARGET_MODEL SQLite table for greenDAO's AbstractDao,
 * which calls the bind and read methods here when it inserts, updates and loads. The Properties
 * ordinals, the column order in createTable, the bind indices (ordinal plus one) and the cursor
 * offsets in both readEntity methods all describe the same 21 columns and must change together.
 * The weight list is the one non-scalar field, and it passes through weightListConverter as a
 * string in both directions. An insert with no id leaves _id to SQLite's autoincrement, and
 * updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.zalmebex.wolo.greendao.gen;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.TargetModelWeight;
import com.zalmebex.wolo.model.TargetModelWeightConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TARGET_MODEL".
 * The entity constructor takes the columns up to changesWeek; the last two are set after it.
*/
public class TargetModelDao extends AbstractDao<TargetModel, Long> {

    /**
     * Table name used by the DAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TARGET_MODEL";

    /**
     * Properties of entity TargetModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the pk flag true makes _id the primary key, which readKey reads at offset
         * + 0 and getKey and hasKey report.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueIdentification = new Property(1, String.class, "uniqueIdentification", false, "UNIQUE_IDENTIFICATION");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        /**
         * Primitive Java types such as double here pair with NOT NULL columns in createTable,
         * while boxed or String types pair with nullable columns, so keep each pair aligned when
         * adding fields.
         */
        public final static Property StartWeight = new Property(3, double.class, "startWeight", false, "START_WEIGHT");
        public final static Property TargetWeight = new Property(4, double.class, "targetWeight", false, "TARGET_WEIGHT");
        public final static Property StartingTime = new Property(5, String.class, "startingTime", false, "STARTING_TIME");
        public final static Property StartingTimeInter = new Property(6, long.class, "startingTimeInter", false, "STARTING_TIME_INTER");
        public final static Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property Flag = new Property(8, int.class, "flag", false, "FLAG");
        public final static Property PlanType = new Property(9, int.class, "planType", false, "PLAN_TYPE");
        public final static Property WeightGl = new Property(10, int.class, "weightGl", false, "WEIGHT_GL");
        public final static Property ProgressDay = new Property(11, int.class, "progressDay", false, "PROGRESS_DAY");
        public final static Property ActualWeightGain = new Property(12, double.class, "actualWeightGain", false, "ACTUAL_WEIGHT_GAIN");
        public final static Property PlannedWeeklyWeightChange = new Property(13, double.class, "plannedWeeklyWeightChange", false, "PLANNED_WEEKLY_WEIGHT_CHANGE");
        /**
         * Declared as String because the column holds the converter's text form of the entity's
         * List<TargetModelWeight>, not the list itself.
         */
        public final static Property WeightList = new Property(14, String.class, "weightList", false, "WEIGHT_LIST");
        public final static Property WeeklyWeightChange = new Property(15, double.class, "WeeklyWeightChange", false, "WEEKLY_WEIGHT_CHANGE");
        /**
         * Boxed Integer so a null isUpload can be stored as SQL NULL; besides _id this is the only
         * nullable numeric column.
         */
        public final static Property IsUpload = new Property(16, Integer.class, "isUpload", false, "IS_UPLOAD");
        public final static Property ServiceId = new Property(17, long.class, "serviceId", false, "SERVICE_ID");
        public final static Property ChangesWeek = new Property(18, double.class, "changesWeek", false, "CHANGES_WEEK");
        public final static Property CurrentWeekWeight = new Property(19, double.class, "currentWeekWeight", false, "CURRENT_WEEK_WEIGHT");
        public final static Property CurrentWeight = new Property(20, double.class, "currentWeight", false, "CURRENT_WEIGHT");
    }

    /**
     * One converter instance is shared by both bindValues overloads and both readEntity methods to
     * turn the weight list into WEIGHT_LIST text and back.
     */
    private final TargetModelWeightConvert weightListConverter = new TargetModelWeightConvert();

    public TargetModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TARGET_MODEL"
        // (...), so calling it on an existing table does nothing instead of failing in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, and NOT NULL marks exactly the
        // columns whose Java fields are primitives and are bound unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"TARGET_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIQUE_IDENTIFICATION\" TEXT," + // 1: uniqueIdentification
                "\"UID\" TEXT," + // 2: uid
                "\"START_WEIGHT\" REAL NOT NULL ," + // 3: startWeight
                "\"TARGET_WEIGHT\" REAL NOT NULL ," + // 4: targetWeight
                "\"STARTING_TIME\" TEXT," + // 5: startingTime
                "\"STARTING_TIME_INTER\" INTEGER NOT NULL ," + // 6: startingTimeInter
                "\"END_TIME\" TEXT," + // 7: endTime
                "\"FLAG\" INTEGER NOT NULL ," + // 8: flag
                "\"PLAN_TYPE\" INTEGER NOT NULL ," + // 9: planType
                "\"WEIGHT_GL\" INTEGER NOT NULL ," + // 10: weightGl
                "\"PROGRESS_DAY\" INTEGER NOT NULL ," + // 11: progressDay
                "\"ACTUAL_WEIGHT_GAIN\" REAL NOT NULL ," + // 12: actualWeightGain
                "\"PLANNED_WEEKLY_WEIGHT_CHANGE\" REAL NOT NULL ," + // 13: plannedWeeklyWeightChange
                "\"WEIGHT_LIST\" TEXT," + // 14: weightList
                "\"WEEKLY_WEIGHT_CHANGE\" REAL NOT NULL ," + // 15: WeeklyWeightChange
                "\"IS_UPLOAD\" INTEGER," + // 16: isUpload
                "\"SERVICE_ID\" INTEGER NOT NULL ," + // 17: serviceId
                "\"CHANGES_WEEK\" REAL NOT NULL ," + // 18: changesWeek
                "\"CURRENT_WEEK_WEIGHT\" REAL NOT NULL ," + // 19: currentWeekWeight
                "\"CURRENT_WEIGHT\" REAL NOT NULL );"); // 20: currentWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE "TARGET_MODEL", which SQLite rejects when the
        // table is missing; true adds IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TARGET_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetModel entity) {
        // Nullable fields are bound only when non-null, so without this clear a reused statement
        // would keep the previous entity's value for a field that is now null instead of writing
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite receives NULL for the autoincrement key
        // and assigns a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueIdentification = entity.getUniqueIdentification();
        if (uniqueIdentification != null) {
            stmt.bindString(2, uniqueIdentification);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        // Bind index is the Properties ordinal plus one: startWeight has ordinal 3 and binds at 4.
        stmt.bindDouble(4, entity.getStartWeight());
        stmt.bindDouble(5, entity.getTargetWeight());
 
        String startingTime = entity.getStartingTime();
        if (startingTime != null) {
            stmt.bindString(6, startingTime);
        }
        stmt.bindLong(7, entity.getStartingTimeInter());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
        stmt.bindLong(9, entity.getFlag());
        stmt.bindLong(10, entity.getPlanType());
        stmt.bindLong(11, entity.getWeightGl());
        stmt.bindLong(12, entity.getProgressDay());
        stmt.bindDouble(13, entity.getActualWeightGain());
        stmt.bindDouble(14, entity.getPlannedWeeklyWeightChange());
 
        // A null list leaves WEIGHT_LIST as NULL, and readEntity turns that NULL back into a null
        // list without calling the converter.
        List<TargetModelWeight> weightList = entity.getWeightList();
        if (weightList != null) {
            stmt.bindString(15, weightListConverter.convertToDatabaseValue(weightList));
        }
        stmt.bindDouble(16, entity.getWeeklyWeightChange());
 
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(17, isUpload);
        }
        stmt.bindLong(18, entity.getServiceId());
        stmt.bindDouble(19, entity.getChangesWeek());
        stmt.bindDouble(20, entity.getCurrentWeekWeight());
        stmt.bindDouble(21, entity.getCurrentWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetModel entity) {
        // Same bindings as the DatabaseStatement overload above, for the plain Android statement
        // type; any column change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueIdentification = entity.getUniqueIdentification();
        if (uniqueIdentification != null) {
            stmt.bindString(2, uniqueIdentification);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        stmt.bindDouble(4, entity.getStartWeight());
        stmt.bindDouble(5, entity.getTargetWeight());
 
        String startingTime = entity.getStartingTime();
        if (startingTime != null) {
            stmt.bindString(6, startingTime);
        }
        stmt.bindLong(7, entity.getStartingTimeInter());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
        stmt.bindLong(9, entity.getFlag());
        stmt.bindLong(10, entity.getPlanType());
        stmt.bindLong(11, entity.getWeightGl());
        stmt.bindLong(12, entity.getProgressDay());
        stmt.bindDouble(13, entity.getActualWeightGain());
        stmt.bindDouble(14, entity.getPlannedWeeklyWeightChange());
 
        List<TargetModelWeight> weightList = entity.getWeightList();
        if (weightList != null) {
            stmt.bindString(15, weightListConverter.convertToDatabaseValue(weightList));
        }
        stmt.bindDouble(16, entity.getWeeklyWeightChange());
 
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(17, isUpload);
        }
        stmt.bindLong(18, entity.getServiceId());
        stmt.bindDouble(19, entity.getChangesWeek());
        stmt.bindDouble(20, entity.getCurrentWeekWeight());
        stmt.bindDouble(21, entity.getCurrentWeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key at offset + 0; the offset lets this entity's columns start
        // later in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TargetModel readEntity(Cursor cursor, int offset) {
        // Builds the entity through its constructor from columns offset + 0 to offset + 18 in
        // Properties order; nullable numeric columns are checked with isNull first because getLong
        // and getInt return 0 for NULL, which could not be told apart from a stored zero.
        TargetModel entity = new TargetModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueIdentification
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.getDouble(offset + 3), // startWeight
            cursor.getDouble(offset + 4), // targetWeight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startingTime
            cursor.getLong(offset + 6), // startingTimeInter
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endTime
            cursor.getInt(offset + 8), // flag
            cursor.getInt(offset + 9), // planType
            cursor.getInt(offset + 10), // weightGl
            cursor.getInt(offset + 11), // progressDay
            cursor.getDouble(offset + 12), // actualWeightGain
            cursor.getDouble(offset + 13), // plannedWeeklyWeightChange
            cursor.isNull(offset + 14) ? null : weightListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // weightList
            cursor.getDouble(offset + 15), // WeeklyWeightChange
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // isUpload
            cursor.getLong(offset + 17), // serviceId
            cursor.getDouble(offset + 18) // changesWeek
        );
        // Columns 19 and 20 are filled by setters after construction, so these offsets must stay
        // in step with the Properties ordinals.
        entity.setCurrentWeekWeight(cursor.getDouble(offset + 19));
        entity.setCurrentWeight(cursor.getDouble(offset + 20));
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TargetModel entity, int offset) {
        // Refills an existing instance in place with the same offsets and null handling as the
        // constructing readEntity, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueIdentification(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartWeight(cursor.getDouble(offset + 3));
        entity.setTargetWeight(cursor.getDouble(offset + 4));
        entity.setStartingTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartingTimeInter(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFlag(cursor.getInt(offset + 8));
        entity.setPlanType(cursor.getInt(offset + 9));
        entity.setWeightGl(cursor.getInt(offset + 10));
        entity.setProgressDay(cursor.getInt(offset + 11));
        entity.setActualWeightGain(cursor.getDouble(offset + 12));
        entity.setPlannedWeeklyWeightChange(cursor.getDouble(offset + 13));
        // Only non-NULL WEIGHT_LIST text reaches the converter; NULL sets the list to null.
        entity.setWeightList(cursor.isNull(offset + 14) ? null : weightListConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setWeeklyWeightChange(cursor.getDouble(offset + 15));
        entity.setIsUpload(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setServiceId(cursor.getLong(offset + 17));
        entity.setChangesWeek(cursor.getDouble(offset + 18));
        entity.setCurrentWeekWeight(cursor.getDouble(offset + 19));
        entity.setCurrentWeight(cursor.getDouble(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TargetModel entity, long rowId) {
        // Stores the row id SQLite generated so the entity now carries the key that getKey and
        // hasKey report, and returns that same value as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TargetModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TargetModel entity) {
        // Unlike getKey this dereferences entity without a null check, so callers must pass a
        // non-null entity; a null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true makes the base class call updateKeyAfterInsert after inserts, so inserted
        // entities receive their generated id.
        return true;
    }
    
}
