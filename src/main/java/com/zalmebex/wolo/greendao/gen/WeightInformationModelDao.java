/*
 * Maps WeightInformationModel objects to rows of one SQLite table with 34 columns and a Long key,
 * for the greenDAO base class that runs the actual queries. Properties gives each field an
 * ordinal, and the same ordinal decides the column's position in createTable, its bind slot
 * (ordinal + 1) in bindValues, and its cursor position (offset + ordinal) in readEntity. A field
 * of primitive type is a NOT NULL column, bound and read without a null check, while a boxed or
 * String field is nullable and is skipped on bind or set to null on read when absent. After an
 * insert, updateKeyAfterInsert writes the row id back into the entity so that getKey and hasKey
 * can find it later.
 */
package com.zalmebex.wolo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.WeightInformationModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WEIGHT_INFORMATION_MODEL".
*/
public class WeightInformationModelDao extends AbstractDao<WeightInformationModel, Long> {

    /**
     * Used as the table name in greenDAO's DaoConfig and queries; createTable and dropTable repeat
     * the same name in their SQL strings.
     */
    public static final String TABLENAME = "WEIGHT_INFORMATION_MODEL";

    /**
     * Properties of entity WeightInformationModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key, so key-based loads, updates and
         * deletes match on the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals must stay contiguous from 0 and in the same order as createTable's column list,
         * because binding and reading use them as positions.
         */
        public final static Property UniqueIdentification = new Property(1, String.class, "uniqueIdentification", false, "UNIQUE_IDENTIFICATION");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        /**
         * A primitive class here corresponds to a NOT NULL column in createTable; a boxed class
         * (String, Long, Integer, Double) corresponds to a nullable one.
         */
        public final static Property CurrentWeight = new Property(3, double.class, "currentWeight", false, "CURRENT_WEIGHT");
        /**
         * An int property stored in an INTEGER column; bindValues widens it with bindLong and
         * readEntity narrows it back with getInt.
         */
        public final static Property Impedance = new Property(4, int.class, "impedance", false, "IMPEDANCE");
        public final static Property DrearmWeight = new Property(5, double.class, "drearmWeight", false, "DREARM_WEIGHT");
        public final static Property Bmi = new Property(6, double.class, "bmi", false, "BMI");
        public final static Property FatRate = new Property(7, double.class, "fatRate", false, "FAT_RATE");
        public final static Property FatWeight = new Property(8, double.class, "fatWeight", false, "FAT_WEIGHT");
        public final static Property MuscleRate = new Property(9, double.class, "muscleRate", false, "MUSCLE_RATE");
        public final static Property MuscleContent = new Property(10, double.class, "muscleContent", false, "MUSCLE_CONTENT");
        public final static Property Shape = new Property(11, String.class, "shape", false, "SHAPE");
        public final static Property BasalMetabolicRate = new Property(12, double.class, "basalMetabolicRate", false, "BASAL_METABOLIC_RATE");
        public final static Property Dew = new Property(13, double.class, "dew", false, "DEW");
        public final static Property Protein = new Property(14, double.class, "protein", false, "PROTEIN");
        public final static Property BoneMass = new Property(15, double.class, "boneMass", false, "BONE_MASS");
        public final static Property Ffm = new Property(16, double.class, "ffm", false, "FFM");
        public final static Property SubcutaneousFatRate = new Property(17, double.class, "subcutaneousFatRate", false, "SUBCUTANEOUS_FAT_RATE");
        public final static Property SubcutaneousFatVolume = new Property(18, double.class, "subcutaneousFatVolume", false, "SUBCUTANEOUS_FAT_VOLUME");
        public final static Property SkeletalMuscle = new Property(19, double.class, "skeletalMuscle", false, "SKELETAL_MUSCLE");
        public final static Property VisceralFat = new Property(20, double.class, "visceralFat", false, "VISCERAL_FAT");
        public final static Property Nbw = new Property(21, String.class, "nbw", false, "NBW");
        public final static Property PhysicalAge = new Property(22, double.class, "physicalAge", false, "PHYSICAL_AGE");
        public final static Property BodyScore = new Property(23, double.class, "bodyScore", false, "BODY_SCORE");
        public final static Property CreateDate = new Property(24, String.class, "createDate", false, "CREATE_DATE");
        /**
         * Stored as a NOT NULL INTEGER, unlike CreateDate, which is a nullable TEXT column.
         */
        public final static Property CreateDateTime = new Property(25, long.class, "createDateTime", false, "CREATE_DATE_TIME");
        /**
         * From this ordinal on, the numeric properties are boxed, so these columns may hold NULL
         * and the entity sees null for them.
         */
        public final static Property Supplement = new Property(26, Integer.class, "supplement", false, "SUPPLEMENT");
        public final static Property TimeSlot = new Property(27, Integer.class, "timeSlot", false, "TIME_SLOT");
        public final static Property IsUpload = new Property(28, Integer.class, "isUpload", false, "IS_UPLOAD");
        public final static Property BodyEquipmentInformation = new Property(29, String.class, "bodyEquipmentInformation", false, "BODY_EQUIPMENT_INFORMATION");
        public final static Property Hide = new Property(30, Integer.class, "hide", false, "HIDE");
        public final static Property IsCal = new Property(31, Integer.class, "isCal", false, "IS_CAL");
        public final static Property Height = new Property(32, Double.class, "height", false, "HEIGHT");
        /**
         * Last ordinal, 33, so bind slots run to 34 and a row takes 34 consecutive cursor columns
         * starting at offset.
         */
        public final static Property Gender = new Property(33, Integer.class, "gender", false, "GENDER");
    }


    public WeightInformationModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS "WEIGHT_INFORMATION_MODEL" (...),
        // which does nothing when the table exists; false yields a plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; AUTOINCREMENT on _id makes SQLite
        // assign a new key when the insert leaves _id NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_INFORMATION_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIQUE_IDENTIFICATION\" TEXT," + // 1: uniqueIdentification
                "\"UID\" TEXT," + // 2: uid
                "\"CURRENT_WEIGHT\" REAL NOT NULL ," + // 3: currentWeight
                "\"IMPEDANCE\" INTEGER NOT NULL ," + // 4: impedance
                "\"DREARM_WEIGHT\" REAL NOT NULL ," + // 5: drearmWeight
                "\"BMI\" REAL NOT NULL ," + // 6: bmi
                "\"FAT_RATE\" REAL NOT NULL ," + // 7: fatRate
                "\"FAT_WEIGHT\" REAL NOT NULL ," + // 8: fatWeight
                "\"MUSCLE_RATE\" REAL NOT NULL ," + // 9: muscleRate
                "\"MUSCLE_CONTENT\" REAL NOT NULL ," + // 10: muscleContent
                "\"SHAPE\" TEXT," + // 11: shape
                "\"BASAL_METABOLIC_RATE\" REAL NOT NULL ," + // 12: basalMetabolicRate
                "\"DEW\" REAL NOT NULL ," + // 13: dew
                "\"PROTEIN\" REAL NOT NULL ," + // 14: protein
                "\"BONE_MASS\" REAL NOT NULL ," + // 15: boneMass
                "\"FFM\" REAL NOT NULL ," + // 16: ffm
                "\"SUBCUTANEOUS_FAT_RATE\" REAL NOT NULL ," + // 17: subcutaneousFatRate
                "\"SUBCUTANEOUS_FAT_VOLUME\" REAL NOT NULL ," + // 18: subcutaneousFatVolume
                "\"SKELETAL_MUSCLE\" REAL NOT NULL ," + // 19: skeletalMuscle
                "\"VISCERAL_FAT\" REAL NOT NULL ," + // 20: visceralFat
                "\"NBW\" TEXT," + // 21: nbw
                "\"PHYSICAL_AGE\" REAL NOT NULL ," + // 22: physicalAge
                "\"BODY_SCORE\" REAL NOT NULL ," + // 23: bodyScore
                "\"CREATE_DATE\" TEXT," + // 24: createDate
                "\"CREATE_DATE_TIME\" INTEGER NOT NULL ," + // 25: createDateTime
                "\"SUPPLEMENT\" INTEGER," + // 26: supplement
                "\"TIME_SLOT\" INTEGER," + // 27: timeSlot
                "\"IS_UPLOAD\" INTEGER," + // 28: isUpload
                "\"BODY_EQUIPMENT_INFORMATION\" TEXT," + // 29: bodyEquipmentInformation
                "\"HIDE\" INTEGER," + // 30: hide
                "\"IS_CAL\" INTEGER," + // 31: isCal
                "\"HEIGHT\" REAL," + // 32: height
                "\"GENDER\" INTEGER);"); // 33: gender
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "WEIGHT_INFORMATION_MODEL", which
        // succeeds when the table is absent; without it, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_INFORMATION_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightInformationModel entity) {
        // Clearing first resets every slot to NULL, so a null field skipped below cannot keep a
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, letting SQLite pick the row id on insert;
        // updateKeyAfterInsert then stores it in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // String fields are bound only when non-null; otherwise the slot stays NULL from
        // clearBindings, which the nullable TEXT column accepts.
        String uniqueIdentification = entity.getUniqueIdentification();
        if (uniqueIdentification != null) {
            stmt.bindString(2, uniqueIdentification);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        // Primitive getters cannot return null, so these NOT NULL columns are bound directly
        // without a check.
        stmt.bindDouble(4, entity.getCurrentWeight());
        // The int impedance is widened to long for bindLong; the value is unchanged.
        stmt.bindLong(5, entity.getImpedance());
        stmt.bindDouble(6, entity.getDrearmWeight());
        stmt.bindDouble(7, entity.getBmi());
        stmt.bindDouble(8, entity.getFatRate());
        stmt.bindDouble(9, entity.getFatWeight());
        stmt.bindDouble(10, entity.getMuscleRate());
        stmt.bindDouble(11, entity.getMuscleContent());
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(12, shape);
        }
        stmt.bindDouble(13, entity.getBasalMetabolicRate());
        stmt.bindDouble(14, entity.getDew());
        stmt.bindDouble(15, entity.getProtein());
        stmt.bindDouble(16, entity.getBoneMass());
        stmt.bindDouble(17, entity.getFfm());
        stmt.bindDouble(18, entity.getSubcutaneousFatRate());
        stmt.bindDouble(19, entity.getSubcutaneousFatVolume());
        stmt.bindDouble(20, entity.getSkeletalMuscle());
        stmt.bindDouble(21, entity.getVisceralFat());
 
        // Slot 22 is ordinal 21 plus one, the same mapping as every other slot in this method.
        String nbw = entity.getNbw();
        if (nbw != null) {
            stmt.bindString(22, nbw);
        }
        stmt.bindDouble(23, entity.getPhysicalAge());
        stmt.bindDouble(24, entity.getBodyScore());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(25, createDate);
        }
        // The primitive long goes in as-is, so this column is never left NULL by binding.
        stmt.bindLong(26, entity.getCreateDateTime());
 
        // An Integer is unboxed only after the null check, so a null supplement leaves slot 27
        // NULL instead of throwing during unboxing.
        Integer supplement = entity.getSupplement();
        if (supplement != null) {
            stmt.bindLong(27, supplement);
        }
 
        Integer timeSlot = entity.getTimeSlot();
        if (timeSlot != null) {
            stmt.bindLong(28, timeSlot);
        }
 
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(29, isUpload);
        }
 
        String bodyEquipmentInformation = entity.getBodyEquipmentInformation();
        if (bodyEquipmentInformation != null) {
            stmt.bindString(30, bodyEquipmentInformation);
        }
 
        Integer hide = entity.getHide();
        if (hide != null) {
            stmt.bindLong(31, hide);
        }
 
        Integer isCal = entity.getIsCal();
        if (isCal != null) {
            stmt.bindLong(32, isCal);
        }
 
        // Height is a boxed Double, so unlike the other REAL columns it can be stored as NULL.
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(33, height);
        }
 
        // Slot 34 is the last parameter; a statement prepared for this table expects exactly 34
        // bindings in this order.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(34, gender);
        }
    }

    /**
     * Does the same binding against Android's SQLiteStatement; when a column is added or
     * reordered, both overloads must change the same way to keep slots aligned.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightInformationModel entity) {
        // Resets all slots to NULL so values from a previous bind cannot leak into slots skipped
        // for null fields.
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
        // Primitive-typed fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindDouble(4, entity.getCurrentWeight());
        stmt.bindLong(5, entity.getImpedance());
        stmt.bindDouble(6, entity.getDrearmWeight());
        stmt.bindDouble(7, entity.getBmi());
        stmt.bindDouble(8, entity.getFatRate());
        stmt.bindDouble(9, entity.getFatWeight());
        stmt.bindDouble(10, entity.getMuscleRate());
        stmt.bindDouble(11, entity.getMuscleContent());
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(12, shape);
        }
        stmt.bindDouble(13, entity.getBasalMetabolicRate());
        stmt.bindDouble(14, entity.getDew());
        stmt.bindDouble(15, entity.getProtein());
        stmt.bindDouble(16, entity.getBoneMass());
        stmt.bindDouble(17, entity.getFfm());
        stmt.bindDouble(18, entity.getSubcutaneousFatRate());
        stmt.bindDouble(19, entity.getSubcutaneousFatVolume());
        stmt.bindDouble(20, entity.getSkeletalMuscle());
        stmt.bindDouble(21, entity.getVisceralFat());
 
        String nbw = entity.getNbw();
        if (nbw != null) {
            stmt.bindString(22, nbw);
        }
        stmt.bindDouble(23, entity.getPhysicalAge());
        stmt.bindDouble(24, entity.getBodyScore());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(25, createDate);
        }
        stmt.bindLong(26, entity.getCreateDateTime());
 
        Integer supplement = entity.getSupplement();
        if (supplement != null) {
            stmt.bindLong(27, supplement);
        }
 
        // Boxed Integer fields are checked before unboxing; a null leaves the slot NULL.
        Integer timeSlot = entity.getTimeSlot();
        if (timeSlot != null) {
            stmt.bindLong(28, timeSlot);
        }
 
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(29, isUpload);
        }
 
        String bodyEquipmentInformation = entity.getBodyEquipmentInformation();
        if (bodyEquipmentInformation != null) {
            stmt.bindString(30, bodyEquipmentInformation);
        }
 
        Integer hide = entity.getHide();
        if (hide != null) {
            stmt.bindLong(31, hide);
        }
 
        Integer isCal = entity.getIsCal();
        if (isCal != null) {
            stmt.bindLong(32, isCal);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(33, height);
        }
 
        // Gender fills the final slot, 34, as in the other overload.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(34, gender);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL there is returned as null
        // instead of being read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public boolean hasKey(WeightInformationModel entity) {
        // An entity without an id counts as not yet stored, since the id is set only by
        // updateKeyAfterInsert or when loaded from a row.
        return entity.getId() != null;
    }

    @Override
    public WeightInformationModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 34 consecutive cursor columns starting at offset, in ordinal
        // order; for example, offset 5 reads id from column 5 and gender from column 38.
        WeightInformationModel entity = new WeightInformationModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueIdentification
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.getDouble(offset + 3), // currentWeight
            cursor.getInt(offset + 4), // impedance
            cursor.getDouble(offset + 5), // drearmWeight
            cursor.getDouble(offset + 6), // bmi
            cursor.getDouble(offset + 7), // fatRate
            cursor.getDouble(offset + 8), // fatWeight
            cursor.getDouble(offset + 9), // muscleRate
            cursor.getDouble(offset + 10), // muscleContent
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shape
            cursor.getDouble(offset + 12), // basalMetabolicRate
            cursor.getDouble(offset + 13), // dew
            cursor.getDouble(offset + 14), // protein
            cursor.getDouble(offset + 15), // boneMass
            cursor.getDouble(offset + 16), // ffm
            cursor.getDouble(offset + 17), // subcutaneousFatRate
            cursor.getDouble(offset + 18), // subcutaneousFatVolume
            cursor.getDouble(offset + 19), // skeletalMuscle
            cursor.getDouble(offset + 20), // visceralFat
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // nbw
            cursor.getDouble(offset + 22), // physicalAge
            cursor.getDouble(offset + 23), // bodyScore
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // createDate
            cursor.getLong(offset + 25), // createDateTime
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // supplement
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // timeSlot
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // isUpload
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // bodyEquipmentInformation
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // hide
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // isCal
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // height
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33) // gender
        );
        // The caller receives a detached object; this method does not place it in any identity
        // scope.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeightInformationModel entity, int offset) {
        // A NULL key column sets the id to null, which makes hasKey report false afterward.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueIdentification(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentWeight(cursor.getDouble(offset + 3));
        entity.setImpedance(cursor.getInt(offset + 4));
        entity.setDrearmWeight(cursor.getDouble(offset + 5));
        entity.setBmi(cursor.getDouble(offset + 6));
        entity.setFatRate(cursor.getDouble(offset + 7));
        entity.setFatWeight(cursor.getDouble(offset + 8));
        entity.setMuscleRate(cursor.getDouble(offset + 9));
        entity.setMuscleContent(cursor.getDouble(offset + 10));
        entity.setShape(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBasalMetabolicRate(cursor.getDouble(offset + 12));
        entity.setDew(cursor.getDouble(offset + 13));
        entity.setProtein(cursor.getDouble(offset + 14));
        entity.setBoneMass(cursor.getDouble(offset + 15));
        entity.setFfm(cursor.getDouble(offset + 16));
        entity.setSubcutaneousFatRate(cursor.getDouble(offset + 17));
        entity.setSubcutaneousFatVolume(cursor.getDouble(offset + 18));
        entity.setSkeletalMuscle(cursor.getDouble(offset + 19));
        entity.setVisceralFat(cursor.getDouble(offset + 20));
        entity.setNbw(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPhysicalAge(cursor.getDouble(offset + 22));
        entity.setBodyScore(cursor.getDouble(offset + 23));
        entity.setCreateDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Read with getLong without a null check, matching the NOT NULL INTEGER column.
        entity.setCreateDateTime(cursor.getLong(offset + 25));
        entity.setSupplement(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setTimeSlot(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setIsUpload(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setBodyEquipmentInformation(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHide(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setIsCal(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setHeight(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        // The last nullable column; a NULL gender clears any value the entity held before.
        entity.setGender(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeightInformationModel entity, long rowId) {
        // Writes SQLite's new row id into the entity so later updates, deletes and getKey calls
        // refer to the inserted row.
        entity.setId(rowId);
        // The same id is returned so the base class can use it as the key, for example to add the
        // entity to an identity scope.
        return rowId;
    }
    
    @Override
    public Long getKey(WeightInformationModel entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through this DAO, not only inserted
        // and deleted.
        return true;
    }
    
}
