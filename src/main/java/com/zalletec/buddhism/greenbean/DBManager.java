/*
 * Lazily created singleton around one greenDAO DaoSession on the local_video.db file, offering
 * load-all and insert for LocalVideoBean rows.
 */
package com.zalletec.buddhism.greenbean;

import android.content.Context;

import java.util.List;

/**
 * The one greenDAO database of the app, holding the downloaded sermon videos
 */
public class DBManager {
    private static final String DB_NAME = "local_video.db";
    private static DBManager instance;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        // The application context is used so the singleton does not keep the caller's Activity
        // alive.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    public List<LocalVideoBean> queryLvBeanList() {
        return daoSession.getLocalVideoBeanDao().loadAll();
    }

    public void insertLvBean(LocalVideoBean localVideoBean) {
        // ID is the primary key, so inserting an id that is already stored fails instead of
        // replacing the row.
        daoSession.getLocalVideoBeanDao().insert(localVideoBean);
    }
}
