package com.zalmebex.wolo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmebex.wolo.model.ConnectionFailModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONNECTION_FAIL_MODEL".
*/
public class ConnectionFailModelDao extends AbstractDao<ConnectionFailModel, Long> {

    public static final String TABLENAME = "CONNECTION_FAIL_MODEL";

    /**
     * Properties of entity ConnectionFailModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppVersion = new Property(1, String.class, "appVersion", false, "APP_VERSION");
        public final static Property BluetoothConnectionTime = new Property(2, String.class, "bluetoothConnectionTime", false, "BLUETOOTH_CONNECTION_TIME");
        public final static Property EquipmentModel = new Property(3, String.class, "equipmentModel", false, "EQUIPMENT_MODEL");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property OperatingSystem = new Property(5, String.class, "operatingSystem", false, "OPERATING_SYSTEM");
        public final static Property ProductName = new Property(6, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property ReasonsForFailure = new Property(7, String.class, "reasonsForFailure", false, "REASONS_FOR_FAILURE");
        public final static Property Uid = new Property(8, String.class, "uid", false, "UID");
        public final static Property ReportingType = new Property(9, Integer.class, "reportingType", false, "REPORTING_TYPE");
    }

    public ConnectionFailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONNECTION_FAIL_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_VERSION\" TEXT," + // 1: appVersion
                "\"BLUETOOTH_CONNECTION_TIME\" TEXT," + // 2: bluetoothConnectionTime
                "\"EQUIPMENT_MODEL\" TEXT," + // 3: equipmentModel
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"OPERATING_SYSTEM\" TEXT," + // 5: operatingSystem
                "\"PRODUCT_NAME\" TEXT," + // 6: productName
                "\"REASONS_FOR_FAILURE\" TEXT," + // 7: reasonsForFailure
                "\"UID\" TEXT," + // 8: uid
                "\"REPORTING_TYPE\" INTEGER);"); // 9: reportingType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONNECTION_FAIL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConnectionFailModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(2, appVersion);
        }
 
        String bluetoothConnectionTime = entity.getBluetoothConnectionTime();
        if (bluetoothConnectionTime != null) {
            stmt.bindString(3, bluetoothConnectionTime);
        }
 
        String equipmentModel = entity.getEquipmentModel();
        if (equipmentModel != null) {
            stmt.bindString(4, equipmentModel);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
 
        String operatingSystem = entity.getOperatingSystem();
        if (operatingSystem != null) {
            stmt.bindString(6, operatingSystem);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(7, productName);
        }
 
        String reasonsForFailure = entity.getReasonsForFailure();
        if (reasonsForFailure != null) {
            stmt.bindString(8, reasonsForFailure);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        Integer reportingType = entity.getReportingType();
        if (reportingType != null) {
            stmt.bindLong(10, reportingType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConnectionFailModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(2, appVersion);
        }
 
        String bluetoothConnectionTime = entity.getBluetoothConnectionTime();
        if (bluetoothConnectionTime != null) {
            stmt.bindString(3, bluetoothConnectionTime);
        }
 
        String equipmentModel = entity.getEquipmentModel();
        if (equipmentModel != null) {
            stmt.bindString(4, equipmentModel);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
 
        String operatingSystem = entity.getOperatingSystem();
        if (operatingSystem != null) {
            stmt.bindString(6, operatingSystem);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(7, productName);
        }
 
        String reasonsForFailure = entity.getReasonsForFailure();
        if (reasonsForFailure != null) {
            stmt.bindString(8, reasonsForFailure);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        Integer reportingType = entity.getReportingType();
        if (reportingType != null) {
            stmt.bindLong(10, reportingType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConnectionFailModel readEntity(Cursor cursor, int offset) {
        ConnectionFailModel entity = new ConnectionFailModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bluetoothConnectionTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // equipmentModel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // operatingSystem
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reasonsForFailure
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // reportingType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // uid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConnectionFailModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBluetoothConnectionTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEquipmentModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperatingSystem(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReasonsForFailure(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReportingType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConnectionFailModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConnectionFailModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConnectionFailModel entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
