/*
 * Builds a greenDAO session that holds one DAO, for LocalVideoBean. The constructor gives that DAO
 * its own config copy with an identity scope of the requested type, creates the DAO on it and
 * registers it for the session's generic entity calls. clear() empties that scope.
 */
package com.zalletec.buddhism.greenbean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master object to access DAOs in a session.
 *
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localVideoBeanDaoConfig;

    private final LocalVideoBeanDao localVideoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The shared map entry is cloned, so the identity scope set up next belongs to this
        // session only.
        localVideoBeanDaoConfig = daoConfigMap.get(LocalVideoBeanDao.class).clone();
        localVideoBeanDaoConfig.initIdentityScope(type);

        localVideoBeanDao = new LocalVideoBeanDao(localVideoBeanDaoConfig, this);

        registerDao(LocalVideoBean.class, localVideoBeanDao);
    }
    
    public void clear() {
        localVideoBeanDaoConfig.clearIdentityScope();
    }

    public LocalVideoBeanDao getLocalVideoBeanDao() {
        return localVideoBeanDao;
    }

}
