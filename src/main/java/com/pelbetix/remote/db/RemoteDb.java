/*
 * Stores Remote rows in the "RemoteDb" database through greenDAO behind one shared instance. The
 * constructor opens the database and keeps one session and RemoteDao for all later calls. Insert,
 * update and delete each first look up a row by title with a unique query, so callers use the
 * title as the key, and insert skips titles already stored.
 */
package com.pelbetix.remote.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelbetix.remote.entity.Remote;
import com.pelbetix.remote.gen.DaoMaster;
import com.pelbetix.remote.gen.DaoSession;
import com.pelbetix.remote.gen.RemoteDao;

import java.util.List;

public class RemoteDb {
    private Context context;
    private String dbName = "RemoteDb";
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private DaoMaster.DevOpenHelper mHelper;
    private RemoteDao mRemoteDao;
    private static RemoteDb mRemoteDb;


    /**
     * Creates mHelper before calling getWritableDatabase, so the helper is already set when that
     * method runs here.
     */
    public RemoteDb(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        mRemoteDao = mDaoSession.getRemoteDao();
    }

    /**
     * The first caller's context opens the database; contexts passed on later calls are ignored.
     */
    public static RemoteDb getInstance(Context context) {
        if (mRemoteDb == null) {
            synchronized (RemoteDb.class) {
                if (mRemoteDb == null) {
                    mRemoteDb = new RemoteDb(context);
                }
            }
        }
        return mRemoteDb;
    }

    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return mHelper.getWritableDatabase();
    }

    public void insert(Remote remote) {
        // unique() returns null when no row has this title; insert adds rows only for new titles,
        // so titles it stores stay distinct.
        Remote unique = mRemoteDao.queryBuilder().where(RemoteDao.Properties.Title.eq(remote.getTitle())).build().unique();
        if (unique == null) {
            mRemoteDao.insert(remote);
        }
    }

    /**
     * Saves the passed remote's fields onto the stored row found by title; a missing title saves
     * nothing.
     */
    public void updata(Remote remote) {
        Remote unique = mRemoteDao.queryBuilder().where(RemoteDao.Properties.Title.eq(remote.getTitle())).build().unique();
        if (unique != null) {
            // Copies the stored primary key onto the passed object, because update writes by key
            // and the passed object may carry none.
            remote.setRemoteId(unique.getRemoteId());
            mRemoteDao.update(remote);
        }
    }

    /**
     * Returns every row in the table with no filter; an empty table gives an empty list.
     */
    public List<Remote> searAll() {
        return mRemoteDao.queryBuilder().list();
    }

    /**
     * Deletes the stored row found by title, so the passed object needs no RemoteId.
     */
    public void delete(Remote remote) {
        Remote unique = mRemoteDao.queryBuilder().where(RemoteDao.Properties.Title.eq(remote.getTitle())).build().unique();
        if (unique != null) {
            Log.e("debug", "delete成功");
            mRemoteDao.delete(unique);
        } else {
            Log.e("debug", "delete失败");
        }
    }
}
