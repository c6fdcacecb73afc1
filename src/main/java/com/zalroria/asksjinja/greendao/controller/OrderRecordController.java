/*
 * Stores order records in a local SQLite database through greenDAO and gives the app one shared
 * object for saving, updating, finding and deleting them. The constructor opens a writable
 * database, wraps it in a DaoMaster and session, and keeps the OrderRecordDao that every method
 * uses. Most methods catch any exception and show a prompt through Constant.systemPromptMessage,
 * so the caller gets a default result instead of an error. The list update, searchAll, the
 * limit-only searchData and the delete methods let exceptions reach the caller.
 */
package com.zalroria.asksjinja.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalroria.asksjinja.bean.OrderRecord;
import com.zalroria.asksjinja.greendao.DaoMaster;
import com.zalroria.asksjinja.greendao.DaoSession;
import com.zalroria.asksjinja.greendao.OrderRecordDao;
import com.zalroria.asksjinja.utils.Constant;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class OrderRecordController {
    private static final String DB_NAME = "prime_data";              // 数据库名字
    /**
     * volatile lets the unsynchronized first null check see a fully built instance that was
     * published inside the synchronized block.
     */
    private static volatile OrderRecordController mDbController = null;
    private SQLiteDatabase db;
    private Context context;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private OrderRecordDao recordDao;

    /**
     * Double-checked locking means only the first call builds the instance, so later callers'
     * contexts are ignored and the first context is kept.
     */
    public static OrderRecordController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (OrderRecordController.class) {
                if (mDbController == null) {
                    mDbController = new OrderRecordController(context);
                }
            }
        }
        return mDbController;
    }

    /**
     * The writable database is opened here, so the tables are created or opened before any query
     * runs.
     */
    public OrderRecordController(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        recordDao = mDaoSession.getOrderRecordDao();
    }

    /**
     * 获取可读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db;
    }

    /**
     * 获取可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        return db;
    }

    /**
     * 插入一条记录,表中有一个记录了，那么执行更新操作
     *
     * @param context
     * @param orderRecord
     */
    public void insertOrReplace(Context context,OrderRecord orderRecord) {
        // The match is on the primary key: a record whose id equals a stored row's id replaces
        // that row, and a record without an id becomes a new row.
        try {
            recordDao.insertOrReplace(orderRecord);
        } catch (Exception e) {
            Constant.systemPromptMessage(context, "");
        }
    }

    /**
     * 插入多条记录
     *
     * @param context
     * @param list
     */
    public void insertOrReplaceList(Context context,List<OrderRecord> list) {
        try {
            // The whole list is written in one transaction, so a failure partway rolls all of it
            // back before the prompt appears.
            recordDao.insertOrReplaceInTx(list);
        } catch (Exception e) {
            Constant.systemPromptMessage(context, "");
        }
    }

    /**
     * 修改一条数据
     *
     * @param context
     * @param orderRecord
     */
    public void updateData(Context context,OrderRecord orderRecord) {
        try {
            // unique() returns null when no row has this order code and throws when more than one
            // does; the throw lands in the catch, and in both cases nothing is updated.
            OrderRecord existing = recordDao.queryBuilder().where(OrderRecordDao.Properties.Order_code.eq(orderRecord.getOrder_code())).build().unique();//查询语句
            if (existing != null) {//现将想要更新的数据查询到
                // update() works by primary key, so the stored row's id is copied onto the
                // incoming record. For example, an incoming record for code A with no id takes id
                // 7 from the stored row and then overwrites every column of row 7.
                orderRecord.setId(existing.getId());
                recordDao.update(orderRecord);// 更新
            }
        } catch (Exception e) {
            Constant.systemPromptMessage(context, "");
        }
    }


    /**
     * 修改多条数据
     *
     * @param list
     */
    public void updateOrderRecordList(List<OrderRecord> list) {
        // Each record is updated by its primary key in one transaction, and errors reach the
        // caller.
        recordDao.updateInTx(list);
    }

    /**
     * 按条件查询数据
     *
     * @param orderCode
     * @return
     */
    public OrderRecord searchByWhere(Context context,String orderCode) {
        // Starts as a blank record so the caller gets an object, not null, when nothing matches or
        // the query fails.
        OrderRecord orderRecord = new OrderRecord();
        try {
            QueryBuilder<OrderRecord> queryBuilder = recordDao.queryBuilder();
            queryBuilder.where(OrderRecordDao.Properties.Order_code.eq(orderCode));
            // Ascending creation date means that when several rows share an order code, the oldest
            // one is returned.
            queryBuilder.orderAsc(OrderRecordDao.Properties.Create_date);
            List<OrderRecord> list = queryBuilder.list();
            if (list.size() > 0) {
                orderRecord = list.get(0);
            }
        } catch (Exception e) {
            Constant.systemPromptMessage(context, "");
        }
        return orderRecord;
    }

    /**
     * 获取待退款订单
     *
     * @return
     */
    public  OrderRecord searchByWhereRefundOrder(Context context) {
        OrderRecord orderRecord =new OrderRecord();
        try {
            QueryBuilder<OrderRecord> queryBuilder = recordDao.queryBuilder();
            //查询出已支付、未充值且没有执行退款的订单
            queryBuilder.where(OrderRecordDao.Properties.Payment_status.eq(true),
                    OrderRecordDao.Properties.IsRecharge.notEq(true),
                    OrderRecordDao.Properties.Is_refund.notEq(true));
            // Oldest first, so the earliest paid order that is still awaiting refund handling is
            // returned; if there is none, the blank record is returned.
            queryBuilder.orderAsc(OrderRecordDao.Properties.Create_date);
            List<OrderRecord> list = queryBuilder.list();
            if (list != null && list.size() > 0) {//取 支付-退款订单
               orderRecord = list.get(0);
            }
        } catch (Exception e) {
            Constant.systemPromptMessage(context, "");
        }
        return orderRecord;
    }

    /**
     * 按条件查询数据
     *
     * @param orderRecord
     * @return
     */
    public List<OrderRecord> searchHistoryData(Context context,OrderRecord orderRecord) {
        // Stays null if the query throws, so callers must handle null as well as an empty list.
        List<OrderRecord> list = null;
        try {
            QueryBuilder<OrderRecord> queryBuilder = recordDao.queryBuilder();
            // Only records marked as recharged in the given year and month come back, newest
            // first; the passed record only carries the year and month values.
            queryBuilder.where(OrderRecordDao.Properties.Create_year.eq(orderRecord.getCreate_year()),
                    OrderRecordDao.Properties.Create_month.eq(orderRecord.getCreate_month()),
                    OrderRecordDao.Properties.IsRecharge.eq(true));
            queryBuilder.orderDesc(OrderRecordDao.Properties.Create_date);
            list = queryBuilder.list();
        } catch (Exception e) {
            Constant.systemPromptMessage(context, "");
        }
        return list;
    }

    /**
     * 查询全部数据
     *
     * @return
     */
    public List<OrderRecord> searchAll() {
        QueryBuilder<OrderRecord> queryBuilder = recordDao.queryBuilder();// 查询
        queryBuilder.orderDesc(OrderRecordDao.Properties.Create_date);
        List<OrderRecord> list = queryBuilder.list();
        return list;
    }

    /**
     * 查询指定条数的数据
     */
    public List<OrderRecord> searchData(int limit) {
        QueryBuilder<OrderRecord> queryBuilder = recordDao.queryBuilder();// 查询
        queryBuilder.orderDesc(OrderRecordDao.Properties.Create_date);
        // Newest first, so a limit of 5 returns the five most recent records.
        List<OrderRecord> list = queryBuilder.limit(limit).list();
        return list;
    }

    /**
     * 查询数据
     */
    public List<OrderRecord> searchData(Context context,int position, int pageSize) {
        List<OrderRecord> list = null;
        try {
            QueryBuilder<OrderRecord> queryBuilder = recordDao.queryBuilder();// 查询
            queryBuilder.orderDesc(OrderRecordDao.Properties.Create_date);
            // Newest-first rows are skipped by offset, so position 20 with pageSize 10 returns the
            // 21st to 30th most recent records. greenDAO accepts offset only together with limit,
            // and this chain supplies both.
            list = queryBuilder.offset(position).limit(pageSize).list();
        } catch (Exception e) {
            Constant.systemPromptMessage(context, "");
        }
        return list;
    }


    /**
     * 根据订单号删除数据
     */
    public void deleteByOrderCode(String orderCode) {
        QueryBuilder<OrderRecord> queryBuilder = recordDao.queryBuilder();
        DeleteQuery<OrderRecord> deleteQuery = queryBuilder.where(OrderRecordDao.Properties.Order_code.eq(orderCode)).buildDelete();
        // The matching rows are deleted in SQL, but those entities are not detached from the
        // session's identity cache, so objects already loaded for this order code stay in memory.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除多条记录
     *
     * @param list
     */
    public void deleteData(List<OrderRecord> list) {
        recordDao.deleteInTx(list);
    }

    /**
     * 删除所有数据
     *
     */
    public void deleteAll() {
        recordDao.deleteAll();
    }

}
