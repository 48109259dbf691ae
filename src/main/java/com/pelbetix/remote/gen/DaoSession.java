/*
 * Builds the RemoteDao for one session from the config map it is given and registers it for
 * Remote, so session-level calls on Remote objects reach this DAO.
 */
package com.pelbetix.remote.gen;

import com.pelbetix.remote.entity.Remote;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig remoteDaoConfig;

    private final RemoteDao remoteDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Clones the config before setting the identity scope, so this session's cache of loaded
        // entities is its own rather than shared through the map's config.
        remoteDaoConfig = daoConfigMap.get(RemoteDao.class).clone();
        remoteDaoConfig.initIdentityScope(type);

        remoteDao = new RemoteDao(remoteDaoConfig, this);

        registerDao(Remote.class, remoteDao);
    }
    
    /**
     * Empties only the cached Remote objects; no table rows are removed.
     */
    public void clear() {
        remoteDaoConfig.clearIdentityScope();
    }

    public RemoteDao getRemoteDao() {
        return remoteDao;
    }

}
