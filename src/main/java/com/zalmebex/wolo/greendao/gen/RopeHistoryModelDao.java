package com.zalmebex.wolo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.RopeHistoryModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROPE_HISTORY_MODEL".
*/
public class RopeHistoryModelDao extends AbstractDao<RopeHistoryModel, Long> {

    public static final String TABLENAME = "ROPE_HISTORY_MODEL";

    /**
     * Properties of entity RopeHistoryModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Counts = new Property(1, Long.class, "counts", false, "COUNTS");
        public final static Property CurrentDate = new Property(2, String.class, "currentDate", false, "CURRENT_DATE");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Calories = new Property(4, float.class, "calories", false, "CALORIES");
        public final static Property TrainingTimes = new Property(5, Long.class, "trainingTimes", false, "TRAINING_TIMES");
        public final static Property ExerciseTimeTotal = new Property(6, Long.class, "exerciseTimeTotal", false, "EXERCISE_TIME_TOTAL");
        public final static Property FreeCounts = new Property(7, long.class, "freeCounts", false, "FREE_COUNTS");
        public final static Property FreeExerciseTime = new Property(8, long.class, "freeExerciseTime", false, "FREE_EXERCISE_TIME");
        public final static Property TimingCounts = new Property(9, long.class, "timingCounts", false, "TIMING_COUNTS");
        public final static Property TimingExerciseTime = new Property(10, long.class, "timingExerciseTime", false, "TIMING_EXERCISE_TIME");
        public final static Property CountingCounts = new Property(11, long.class, "countingCounts", false, "COUNTING_COUNTS");
        public final static Property CountingExerciseTime = new Property(12, long.class, "countingExerciseTime", false, "COUNTING_EXERCISE_TIME");
        public final static Property TaskCounts = new Property(13, long.class, "taskCounts", false, "TASK_COUNTS");
        public final static Property TaskExerciseTime = new Property(14, long.class, "taskExerciseTime", false, "TASK_EXERCISE_TIME");
    }

    public RopeHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROPE_HISTORY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUNTS\" INTEGER," + // 1: counts
                "\"CURRENT_DATE\" TEXT," + // 2: currentDate
                "\"UID\" TEXT," + // 3: uid
                "\"CALORIES\" REAL NOT NULL ," + // 4: calories
                "\"TRAINING_TIMES\" INTEGER," + // 5: trainingTimes
                "\"EXERCISE_TIME_TOTAL\" INTEGER," + // 6: exerciseTimeTotal
                "\"FREE_COUNTS\" INTEGER NOT NULL ," + // 7: freeCounts
                "\"FREE_EXERCISE_TIME\" INTEGER NOT NULL ," + // 8: freeExerciseTime
                "\"TIMING_COUNTS\" INTEGER NOT NULL ," + // 9: timingCounts
                "\"TIMING_EXERCISE_TIME\" INTEGER NOT NULL ," + // 10: timingExerciseTime
                "\"COUNTING_COUNTS\" INTEGER NOT NULL ," + // 11: countingCounts
                "\"COUNTING_EXERCISE_TIME\" INTEGER NOT NULL ," + // 12: countingExerciseTime
                "\"TASK_COUNTS\" INTEGER NOT NULL ," + // 13: taskCounts
                "\"TASK_EXERCISE_TIME\" INTEGER NOT NULL );"); // 14: taskExerciseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROPE_HISTORY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RopeHistoryModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long counts = entity.getCounts();
        if (counts != null) {
            stmt.bindLong(2, counts);
        }
 
        String currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindString(3, currentDate);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindDouble(5, entity.getCalories());
 
        Long trainingTimes = entity.getTrainingTimes();
        if (trainingTimes != null) {
            stmt.bindLong(6, trainingTimes);
        }
 
        Long exerciseTimeTotal = entity.getExerciseTimeTotal();
        if (exerciseTimeTotal != null) {
            stmt.bindLong(7, exerciseTimeTotal);
        }
        stmt.bindLong(8, entity.getFreeCounts());
        stmt.bindLong(9, entity.getFreeExerciseTime());
        stmt.bindLong(10, entity.getTimingCounts());
        stmt.bindLong(11, entity.getTimingExerciseTime());
        stmt.bindLong(12, entity.getCountingCounts());
        stmt.bindLong(13, entity.getCountingExerciseTime());
        stmt.bindLong(14, entity.getTaskCounts());
        stmt.bindLong(15, entity.getTaskExerciseTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RopeHistoryModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long counts = entity.getCounts();
        if (counts != null) {
            stmt.bindLong(2, counts);
        }
 
        String currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindString(3, currentDate);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindDouble(5, entity.getCalories());
 
        Long trainingTimes = entity.getTrainingTimes();
        if (trainingTimes != null) {
            stmt.bindLong(6, trainingTimes);
        }
 
        Long exerciseTimeTotal = entity.getExerciseTimeTotal();
        if (exerciseTimeTotal != null) {
            stmt.bindLong(7, exerciseTimeTotal);
        }
        stmt.bindLong(8, entity.getFreeCounts());
        stmt.bindLong(9, entity.getFreeExerciseTime());
        stmt.bindLong(10, entity.getTimingCounts());
        stmt.bindLong(11, entity.getTimingExerciseTime());
        stmt.bindLong(12, entity.getCountingCounts());
        stmt.bindLong(13, entity.getCountingExerciseTime());
        stmt.bindLong(14, entity.getTaskCounts());
        stmt.bindLong(15, entity.getTaskExerciseTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RopeHistoryModel readEntity(Cursor cursor, int offset) {
        RopeHistoryModel entity = new RopeHistoryModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // counts
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currentDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getFloat(offset + 4), // calories
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // trainingTimes
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // exerciseTimeTotal
            cursor.getLong(offset + 7), // freeCounts
            cursor.getLong(offset + 8), // freeExerciseTime
            cursor.getLong(offset + 9), // timingCounts
            cursor.getLong(offset + 10), // timingExerciseTime
            cursor.getLong(offset + 11), // countingCounts
            cursor.getLong(offset + 12), // countingExerciseTime
            cursor.getLong(offset + 13), // taskCounts
            cursor.getLong(offset + 14) // taskExerciseTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RopeHistoryModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCounts(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCurrentDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCalories(cursor.getFloat(offset + 4));
        entity.setTrainingTimes(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setExerciseTimeTotal(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFreeCounts(cursor.getLong(offset + 7));
        entity.setFreeExerciseTime(cursor.getLong(offset + 8));
        entity.setTimingCounts(cursor.getLong(offset + 9));
        entity.setTimingExerciseTime(cursor.getLong(offset + 10));
        entity.setCountingCounts(cursor.getLong(offset + 11));
        entity.setCountingExerciseTime(cursor.getLong(offset + 12));
        entity.setTaskCounts(cursor.getLong(offset + 13));
        entity.setTaskExerciseTime(cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RopeHistoryModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RopeHistoryModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RopeHistoryModel entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
