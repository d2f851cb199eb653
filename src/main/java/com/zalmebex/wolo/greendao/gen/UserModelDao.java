/*
 * Maps UserModel objects to the USER_MODEL table for greenDAO's AbstractDao, which calls these
 * bind and read methods on insert, update and load. Every column after _id is nullable TEXT, so
 * each field is bound only when non-null and read back through an isNull check. The Properties
 * ordinals, the createTable column order, the bind indices (ordinal plus one) and the cursor
 * offsets describe the same nine columns and must change together. When an entity is inserted
 * without an id, SQLite's autoincrement picks the key and updateKeyAfterInsert writes it into the
 * entity.
 */
package com.zalmebex.wolo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.UserModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_MODEL".
*/
public class UserModelDao extends AbstractDao<UserModel, Long> {

    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the pk flag makes _id the key that readKey, getKey and hasKey work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Birth = new Property(2, String.class, "birth", false, "BIRTH");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property Height = new Property(4, String.class, "height", false, "HEIGHT");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Portrait = new Property(6, String.class, "portrait", false, "PORTRAIT");
        public final static Property Signature = new Property(7, String.class, "signature", false, "SIGNATURE");
        /**
         * Stored as a plain String column; this DAO does not interpret any structure inside the
         * text.
         */
        public final static Property UserHobbyListStr = new Property(8, String.class, "userHobbyListStr", false, "USER_HOBBY_LIST_STR");
    }

    public UserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS "USER_MODEL" (...), which leaves an
        // existing table untouched instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"BIRTH\" TEXT," + // 2: birth
                "\"GENDER\" TEXT," + // 3: gender
                "\"HEIGHT\" TEXT," + // 4: height
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"PORTRAIT\" TEXT," + // 6: portrait
                "\"SIGNATURE\" TEXT," + // 7: signature
                "\"USER_HOBBY_LIST_STR\" TEXT);"); // 8: userHobbyListStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserModel entity) {
        // Nulls are expressed by leaving a parameter unbound, so without this clear a reused
        // statement would carry over the previous entity's strings.
        stmt.clearBindings();
 
        // With a null id, parameter 1 stays NULL and SQLite's autoincrement supplies the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(3, birth);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(5, height);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(8, signature);
        }
 
        // Index 9 is ordinal 8 plus one, the last of the nine parameters.
        String userHobbyListStr = entity.getUserHobbyListStr();
        if (userHobbyListStr != null) {
            stmt.bindString(9, userHobbyListStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserModel entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type; both must bind
        // the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(3, birth);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(5, height);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(8, signature);
        }
 
        String userHobbyListStr = entity.getUserHobbyListStr();
        if (userHobbyListStr != null) {
            stmt.bindString(9, userHobbyListStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 8 in constructor order, and each isNull check
        // turns SQL NULL into a Java null.
        UserModel entity = new UserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // birth
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // portrait
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // signature
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // userHobbyListStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        // Overwrites every field of an existing instance from the same offsets, so a refresh also
        // resets fields to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBirth(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPortrait(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSignature(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserHobbyListStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserModel entity, long rowId) {
        // Copies the generated row id into the entity and returns it as the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserModel entity) {
        // Dereferences entity directly, so it must not be null; false means no id has been
        // assigned yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true makes the base class call updateKeyAfterInsert after inserts.
        return true;
    }
    
}
