/*
 * Opens a greenDAO database file named cim-db through a custom open helper and hands out DAO
 * sessions from one shared instance. The constructor opens a writable database at once, so the
 * first getInstance call opens or creates the file on the calling thread.
 */
package com.dranoto.cim.cimandroid.manager;

import android.util.Log;

import baochen.greendao.dao.gen.DaoMaster;
import baochen.greendao.dao.gen.DaoSession;
import baochen.greendao.dao.gen.MySQLiteOpenHelper;

import com.dranoto.cim.cimandroid.CimApplication;

public class DataBaseManager {
    private static final String TAG = "DataBaseManager";
    private MySQLiteOpenHelper mDevOpenHelper;
    private static DataBaseManager mInstance = null;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public DataBaseManager() {
        mDevOpenHelper = new MySQLiteOpenHelper(CimApplication.getContext(), "cim-db", null);
        mDaoMaster = new DaoMaster(mDevOpenHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        Log.e(TAG, "DataBaseManager: 数据库创建完成 " );
    }


    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static DataBaseManager getInstance() {
        if (mInstance == null)
            mInstance = new DataBaseManager();
        return mInstance;
    }

    public DaoMaster getMaster() {
        return mDaoMaster;
    }


    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Replaces the stored session, so later getSession calls return this new session rather than
     * the earlier one.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public void close() {
        if (mDevOpenHelper != null) {
            mDevOpenHelper.close();
        }
    }

}
