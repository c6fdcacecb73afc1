/*
 * Builds one greenDAO session around OrderRecordDao. It clones the shared OrderRecordDao config,
 * gives the copy an identity scope of the requested type, builds the DAO on it and registers it
 * for OrderRecord entities; clear() empties that scope's cached entities.
 */
package com.zalroria.asksjinja.greendao;

import com.zalroria.asksjinja.bean.OrderRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig orderRecordDaoConfig;

    private final OrderRecordDao orderRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an OrderRecordDao entry, else get returns null and this line throws.
        orderRecordDaoConfig = daoConfigMap.get(OrderRecordDao.class).clone();
        orderRecordDaoConfig.initIdentityScope(type);

        orderRecordDao = new OrderRecordDao(orderRecordDaoConfig, this);

        registerDao(OrderRecord.class, orderRecordDao);
    }
    
    public void clear() {
        orderRecordDaoConfig.clearIdentityScope();
    }

    public OrderRecordDao getOrderRecordDao() {
        return orderRecordDao;
    }

}
