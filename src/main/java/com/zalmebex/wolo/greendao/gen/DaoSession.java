/*
 * Builds one greenDAO session over a single Database that holds a DAO for each of the app's eight
 * entity types. The constructor takes the shared map of per-DAO configurations and clones each
 * entry. It gives each clone an identity scope of the requested type, then builds the DAO from
 * that clone and registers it under its entity class. Configs and DAOs are final and created once,
 * so every getter returns the same DAO for the life of the session. clear() empties the identity
 * scopes held by these cloned configs.
 */
package com.zalmebex.wolo.greendao.gen;

import com.zalmebex.wolo.model.ConnectionFailModel;
import com.zalmebex.wolo.model.RopeHistoryModel;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.UserModel;
import com.zalmebex.wolo.model.WeightDeleteModel;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.model.WeightInformationModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master access point for working with Android Database using greenDAO.
 <p>
 * Stores all DAOs of the app's entities and provides access to them.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs. Each one carries the identity scope its DAO uses,
     * which is why clear() works through these fields rather than through the DAOs.
     */
    private final DaoConfig connectionFailModelDaoConfig;
    private final DaoConfig ropeHistoryModelDaoConfig;
    private final DaoConfig ropeTrainingProgramModelDaoConfig;
    private final DaoConfig targetModelDaoConfig;
    private final DaoConfig userModelDaoConfig;
    private final DaoConfig weightDeleteModelDaoConfig;
    private final DaoConfig weightHistoryModelDaoConfig;
    private final DaoConfig weightInformationModelDaoConfig;

    /**
     * Created once in the constructor and bound to this session, so entities loaded through them
     * use this session's database and the scopes held by the configs above.
     */
    private final ConnectionFailModelDao connectionFailModelDao;
    private final RopeHistoryModelDao ropeHistoryModelDao;
    private final RopeTrainingProgramModelDao ropeTrainingProgramModelDao;
    private final TargetModelDao targetModelDao;
    private final UserModelDao userModelDao;
    private final WeightDeleteModelDao weightDeleteModelDao;
    private final WeightHistoryModelDao weightHistoryModelDao;
    private final WeightInformationModelDao weightInformationModelDao;

    /**
     * The map must hold an entry for each of the eight DAO classes: a missing key makes get return
     * null, and the clone call then throws NullPointerException before any DAO exists. The steps
     * run in a fixed order (configs, then DAOs, then registration) because each DAO is built from
     * a config whose scope is already set.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means the scope set up on the next line lives only in this session's copy, and
        // the map entry stays untouched for any other session built from the same map.
        connectionFailModelDaoConfig = daoConfigMap.get(ConnectionFailModelDao.class).clone();
        connectionFailModelDaoConfig.initIdentityScope(type);

        ropeHistoryModelDaoConfig = daoConfigMap.get(RopeHistoryModelDao.class).clone();
        ropeHistoryModelDaoConfig.initIdentityScope(type);

        ropeTrainingProgramModelDaoConfig = daoConfigMap.get(RopeTrainingProgramModelDao.class).clone();
        ropeTrainingProgramModelDaoConfig.initIdentityScope(type);

        targetModelDaoConfig = daoConfigMap.get(TargetModelDao.class).clone();
        targetModelDaoConfig.initIdentityScope(type);

        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        weightDeleteModelDaoConfig = daoConfigMap.get(WeightDeleteModelDao.class).clone();
        weightDeleteModelDaoConfig.initIdentityScope(type);

        weightHistoryModelDaoConfig = daoConfigMap.get(WeightHistoryModelDao.class).clone();
        weightHistoryModelDaoConfig.initIdentityScope(type);

        weightInformationModelDaoConfig = daoConfigMap.get(WeightInformationModelDao.class).clone();
        weightInformationModelDaoConfig.initIdentityScope(type);

        // Every DAO receives its cloned config and this session, so the DAOs and the session share
        // the same database and identity scopes.
        connectionFailModelDao = new ConnectionFailModelDao(connectionFailModelDaoConfig, this);
        ropeHistoryModelDao = new RopeHistoryModelDao(ropeHistoryModelDaoConfig, this);
        ropeTrainingProgramModelDao = new RopeTrainingProgramModelDao(ropeTrainingProgramModelDaoConfig, this);
        targetModelDao = new TargetModelDao(targetModelDaoConfig, this);
        userModelDao = new UserModelDao(userModelDaoConfig, this);
        weightDeleteModelDao = new WeightDeleteModelDao(weightDeleteModelDaoConfig, this);
        weightHistoryModelDao = new WeightHistoryModelDao(weightHistoryModelDaoConfig, this);
        weightInformationModelDao = new WeightInformationModelDao(weightInformationModelDaoConfig, this);

        // Registration maps each entity class to its DAO, so the generic entity methods inherited
        // from AbstractDaoSession can find the right DAO for an object passed to them.
        registerDao(ConnectionFailModel.class, connectionFailModelDao);
        registerDao(RopeHistoryModel.class, ropeHistoryModelDao);
        registerDao(RopeTrainingProgramModel.class, ropeTrainingProgramModelDao);
        registerDao(TargetModel.class, targetModelDao);
        registerDao(UserModel.class, userModelDao);
        registerDao(WeightDeleteModel.class, weightDeleteModelDao);
        registerDao(WeightHistoryModel.class, weightHistoryModelDao);
        registerDao(WeightInformationModel.class, weightInformationModelDao);
    }

    /**
     * Empties only the in-memory entity caches and leaves database rows untouched, so later
     * queries build objects from the database instead of returning instances cached earlier.
     */
    public void clear() {
        connectionFailModelDaoConfig.clearIdentityScope();
        ropeHistoryModelDaoConfig.clearIdentityScope();
        ropeTrainingProgramModelDaoConfig.clearIdentityScope();
        targetModelDaoConfig.clearIdentityScope();
        userModelDaoConfig.clearIdentityScope();
        weightDeleteModelDaoConfig.clearIdentityScope();
        weightHistoryModelDaoConfig.clearIdentityScope();
        weightInformationModelDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; each call returns that same instance.
     */
    public ConnectionFailModelDao getConnectionFailModelDao() {
        return connectionFailModelDao;
    }

    public RopeHistoryModelDao getRopeHistoryModelDao() {
        return ropeHistoryModelDao;
    }

    public RopeTrainingProgramModelDao getRopeTrainingProgramModelDao() {
        return ropeTrainingProgramModelDao;
    }

    public TargetModelDao getTargetModelDao() {
        return targetModelDao;
    }

    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

    public WeightDeleteModelDao getWeightDeleteModelDao() {
        return weightDeleteModelDao;
    }

    public WeightHistoryModelDao getWeightHistoryModelDao() {
        return weightHistoryModelDao;
    }

    public WeightInformationModelDao getWeightInformationModelDao() {
        return weightInformationModelDao;
    }

}
