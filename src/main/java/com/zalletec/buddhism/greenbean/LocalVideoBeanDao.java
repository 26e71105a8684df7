/*
 * greenDAO mapping between LocalVideoBean and the LOCAL_VIDEO_BEAN table, with the string id as
 * primary key. The columns keep a fixed order: ID, NAME, URL, TIME. The Properties ordinals, the
 * CREATE TABLE text, the 1-based statement bindings and the 0-based cursor offsets all follow that
 * order, so adding or moving a field means changing each of them together. DaoMaster calls
 * createTable and dropTable. The base AbstractDao calls bindValues, readEntity and the key methods
 * during inserts, updates and loads.
 */
package com.zalletec.buddhism.greenbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_VIDEO_BEAN".
 */
public class LocalVideoBeanDao extends AbstractDao<LocalVideoBean, String> {

    public static final String TABLENAME = "LOCAL_VIDEO_BEAN";

    /**
     * Properties of entity LocalVideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark ID as the primary key; the last argument is the column
         * name used in SQL.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }


    public LocalVideoBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalVideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing for an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_VIDEO_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: url
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalVideoBean entity) {
        // The statement is reused and a null field is simply not bound. Clearing first stores such
        // a field as NULL rather than the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so id goes to 1 and time to 4.
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalVideoBean entity) {
        // Same binding for the platform SQLiteStatement type; the two bindValues bodies must be
        // kept in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain load, so
        // offset + 0 is ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocalVideoBean readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull, so a NULL comes back as null rather than through
        // getString.
        LocalVideoBean entity = new LocalVideoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalVideoBean entity, int offset) {
        // Overwrites every field of an entity that already exists, for the case where greenDAO
        // refreshes an object it holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(LocalVideoBean entity, long rowId) {
        // The key is the string id set before insert; rowId is ignored because it is not the key.
        return entity.getId();
    }

    @Override
    public String getKey(LocalVideoBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalVideoBean entity) {
        // True only when an id is set; an entity without one has no key for update or delete.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets rows be changed in place through update().
        return true;
    }

}
