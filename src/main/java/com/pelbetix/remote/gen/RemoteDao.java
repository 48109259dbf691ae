/*
 * Maps Remote objects to and from the REMOTE table for greenDAO. createTable and dropTable manage
 * the schema, the bindValues methods write an entity's fields into statement parameters 1 to 4,
 * and the readEntity methods read cursor columns from a given offset. The Properties ordinals 0 to
 * 3, the SQL column order, the bind indexes and the cursor offsets all follow the same order and
 * must change together.
 */
package com.pelbetix.remote.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelbetix.remote.entity.Remote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REMOTE".
*/
public class RemoteDao extends AbstractDao<Remote, Long> {

    public static final String TABLENAME = "REMOTE";

    /**
     * Properties of entity Remote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key, mapped to the "_id" column that readKey and
         * getKey use.
         */
        public final static Property RemoteId = new Property(0, Long.class, "RemoteId", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property BrandId = new Property(3, String.class, "brandId", false, "BRAND_ID");
    }


    public RemoteDao(DaoConfig config) {
        super(config);
    }
    
    public RemoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statements do nothing when the table and index already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REMOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: RemoteId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"BRAND_ID\" TEXT);"); // 3: brandId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_REMOTE__id ON \"REMOTE\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Remote entity) {
        // Clears earlier bindings first, since a null field is simply left unbound and must read
        // as NULL rather than a value from a previous entity.
        stmt.clearBindings();
 
        Long RemoteId = entity.getRemoteId();
        // Leaving a null RemoteId unbound sends NULL for _id, so SQLite's AUTOINCREMENT picks the
        // new key.
        if (RemoteId != null) {
            stmt.bindLong(1, RemoteId);
        }
        // type is a primitive int and is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(4, brandId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Remote entity) {
        stmt.clearBindings();
 
        Long RemoteId = entity.getRemoteId();
        if (RemoteId != null) {
            stmt.bindLong(1, RemoteId);
        }
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(4, brandId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Remote readEntity(Cursor cursor, int offset) {
        // With offset 0, _id is read from column 0, TYPE from 1, TITLE from 2 and BRAND_ID from 3;
        // isNull checks turn SQL NULL into Java null.
        Remote entity = new Remote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // RemoteId
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // brandId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Remote entity, int offset) {
        // Refills an existing object in place, using the same column positions as the
        // constructor-based readEntity.
        entity.setRemoteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Remote entity, long rowId) {
        // Stores the new row id on the entity so a later update or delete can find it by key.
        entity.setRemoteId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Remote entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getRemoteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Remote entity) {
        // True only once RemoteId is set, such as after updateKeyAfterInsert has run.
        return entity.getRemoteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls write entities of this type.
        return true;
    }
    
}
