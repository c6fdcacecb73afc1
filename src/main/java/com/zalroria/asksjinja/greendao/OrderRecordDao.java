/*
 * Maps OrderRecord entities to rows of the order_record table for greenDAO. Properties gives each
 * of the 19 fields its ordinal, Java type and column name. createTable builds the columns in that
 * same order, both bindValues overloads write an entity into statement slots 1 to 19, and both
 * readEntity forms read cursor columns offset+0 to offset+18 back. All of these must keep one
 * order: a column added or moved in one place and not the others shifts every later value into the
 * wrong field. Booleans are stored as 0/1 integers, and the key is the nullable _id, taken from
 * the SQLite row id after an insert.
 */
package com.zalroria.asksjinja.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalroria.asksjinja.bean.OrderRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "order_record".
*/
public class OrderRecordDao extends AbstractDao<OrderRecord, Long> {

    /**
     * The same name is written out again inside the createTable and dropTable SQL, so changing it
     * here alone leaves those statements on the old table.
     */
    public static final String TABLENAME = "order_record";

    /**
     * Properties of entity OrderRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the cursor column minus offset and the
         * bind slot minus one; true marks Id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The cutomer_id spelling is shared by the getter, setter, field name and the CUTOMER_ID
         * column, so it has to stay the same in every one of them.
         */
        public final static Property Cutomer_id = new Property(1, int.class, "cutomer_id", false, "CUTOMER_ID");
        public final static Property User_account = new Property(2, String.class, "user_account", false, "USER_ACCOUNT");
        public final static Property Store_id = new Property(3, int.class, "store_id", false, "STORE_ID");
        public final static Property Store_name = new Property(4, String.class, "store_name", false, "STORE_NAME");
        public final static Property Machine_id = new Property(5, String.class, "machine_id", false, "MACHINE_ID");
        public final static Property Qr_code = new Property(6, String.class, "qr_code", false, "QR_CODE");
        public final static Property Order_code = new Property(7, String.class, "order_code", false, "ORDER_CODE");
        public final static Property Payment_amount = new Property(8, int.class, "payment_amount", false, "PAYMENT_AMOUNT");
        public final static Property Payment_type = new Property(9, String.class, "payment_type", false, "PAYMENT_TYPE");
        /**
         * Primitive int and boolean properties map to NOT NULL INTEGER columns, while String
         * properties map to nullable TEXT columns.
         */
        public final static Property Payment_status = new Property(10, boolean.class, "payment_status", false, "PAYMENT_STATUS");
        public final static Property Order_status = new Property(11, String.class, "order_status", false, "ORDER_STATUS");
        public final static Property IsRecharge = new Property(12, boolean.class, "isRecharge", false, "IS_RECHARGE");
        public final static Property Is_refund = new Property(13, boolean.class, "is_refund", false, "IS_REFUND");
        public final static Property Create_year = new Property(14, String.class, "create_year", false, "CREATE_YEAR");
        public final static Property Create_month = new Property(15, String.class, "create_month", false, "CREATE_MONTH");
        public final static Property Create_day = new Property(16, String.class, "create_day", false, "CREATE_DAY");
        public final static Property Create_time = new Property(17, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Create_date = new Property(18, String.class, "create_date", false, "CREATE_DATE");
    }


    /**
     * Builds the DAO with no session; DaoSession uses the two-argument form instead.
     */
    public OrderRecordDao(DaoConfig config) {
        super(config);
    }
    
    public OrderRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so calling it
        // on a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. AUTOINCREMENT lets SQLite assign
        // the key when _id is left NULL on insert, and only the primitive-backed columns are NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"order_record\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUTOMER_ID\" INTEGER NOT NULL ," + // 1: cutomer_id
                "\"USER_ACCOUNT\" TEXT," + // 2: user_account
                "\"STORE_ID\" INTEGER NOT NULL ," + // 3: store_id
                "\"STORE_NAME\" TEXT," + // 4: store_name
                "\"MACHINE_ID\" TEXT," + // 5: machine_id
                "\"QR_CODE\" TEXT," + // 6: qr_code
                "\"ORDER_CODE\" TEXT," + // 7: order_code
                "\"PAYMENT_AMOUNT\" INTEGER NOT NULL ," + // 8: payment_amount
                "\"PAYMENT_TYPE\" TEXT," + // 9: payment_type
                "\"PAYMENT_STATUS\" INTEGER NOT NULL ," + // 10: payment_status
                "\"ORDER_STATUS\" TEXT," + // 11: order_status
                "\"IS_RECHARGE\" INTEGER NOT NULL ," + // 12: isRecharge
                "\"IS_REFUND\" INTEGER NOT NULL ," + // 13: is_refund
                "\"CREATE_YEAR\" TEXT," + // 14: create_year
                "\"CREATE_MONTH\" TEXT," + // 15: create_month
                "\"CREATE_DAY\" TEXT," + // 16: create_day
                "\"CREATE_TIME\" TEXT," + // 17: create_time
                "\"CREATE_DATE\" TEXT);"); // 18: create_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"order_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderRecord entity) {
        // Statements are reused between entities, and a null field skips its bind below. Clearing
        // first makes each skipped slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite generates the AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
        // Bind slots are 1-based, one more than the Properties ordinal; for example, cutomer_id
        // has ordinal 1 and slot 2.
        stmt.bindLong(2, entity.getCutomer_id());
 
        String user_account = entity.getUser_account();
        if (user_account != null) {
            stmt.bindString(3, user_account);
        }
        stmt.bindLong(4, entity.getStore_id());
 
        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(5, store_name);
        }
 
        String machine_id = entity.getMachine_id();
        if (machine_id != null) {
            stmt.bindString(6, machine_id);
        }
 
        String qr_code = entity.getQr_code();
        if (qr_code != null) {
            stmt.bindString(7, qr_code);
        }
 
        String order_code = entity.getOrder_code();
        if (order_code != null) {
            stmt.bindString(8, order_code);
        }
        stmt.bindLong(9, entity.getPayment_amount());
 
        String payment_type = entity.getPayment_type();
        if (payment_type != null) {
            stmt.bindString(10, payment_type);
        }
        // Booleans are written as 1 or 0, and readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(11, entity.getPayment_status() ? 1L: 0L);
 
        String order_status = entity.getOrder_status();
        if (order_status != null) {
            stmt.bindString(12, order_status);
        }
        stmt.bindLong(13, entity.getIsRecharge() ? 1L: 0L);
        stmt.bindLong(14, entity.getIs_refund() ? 1L: 0L);
 
        String create_year = entity.getCreate_year();
        if (create_year != null) {
            stmt.bindString(15, create_year);
        }
 
        String create_month = entity.getCreate_month();
        if (create_month != null) {
            stmt.bindString(16, create_month);
        }
 
        String create_day = entity.getCreate_day();
        if (create_day != null) {
            stmt.bindString(17, create_day);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(18, create_time);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(19, create_date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderRecord entity) {
        // Performs the same bindings as the DatabaseStatement overload, but on a raw Android
        // SQLiteStatement. Any change to one overload must be repeated in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCutomer_id());
 
        String user_account = entity.getUser_account();
        if (user_account != null) {
            stmt.bindString(3, user_account);
        }
        stmt.bindLong(4, entity.getStore_id());
 
        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(5, store_name);
        }
 
        String machine_id = entity.getMachine_id();
        if (machine_id != null) {
            stmt.bindString(6, machine_id);
        }
 
        String qr_code = entity.getQr_code();
        if (qr_code != null) {
            stmt.bindString(7, qr_code);
        }
 
        String order_code = entity.getOrder_code();
        if (order_code != null) {
            stmt.bindString(8, order_code);
        }
        stmt.bindLong(9, entity.getPayment_amount());
 
        String payment_type = entity.getPayment_type();
        if (payment_type != null) {
            stmt.bindString(10, payment_type);
        }
        stmt.bindLong(11, entity.getPayment_status() ? 1L: 0L);
 
        String order_status = entity.getOrder_status();
        if (order_status != null) {
            stmt.bindString(12, order_status);
        }
        stmt.bindLong(13, entity.getIsRecharge() ? 1L: 0L);
        stmt.bindLong(14, entity.getIs_refund() ? 1L: 0L);
 
        String create_year = entity.getCreate_year();
        if (create_year != null) {
            stmt.bindString(15, create_year);
        }
 
        String create_month = entity.getCreate_month();
        if (create_month != null) {
            stmt.bindString(16, create_month);
        }
 
        String create_day = entity.getCreate_day();
        if (create_day != null) {
            stmt.bindString(17, create_day);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(18, create_time);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(19, create_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in column offset+0. It is checked with isNull first, so a NULL _id comes
        // back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderRecord readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider row; with offset 5, id is
        // read from column 5 and create_date from column 23. Primitive fields are read without an
        // isNull check, which relies on their NOT NULL columns.
        OrderRecord entity = new OrderRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cutomer_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_account
            cursor.getInt(offset + 3), // store_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // store_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // machine_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // qr_code
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // order_code
            cursor.getInt(offset + 8), // payment_amount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // payment_type
            cursor.getShort(offset + 10) != 0, // payment_status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // order_status
            cursor.getShort(offset + 12) != 0, // isRecharge
            cursor.getShort(offset + 13) != 0, // is_refund
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // create_year
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // create_month
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // create_day
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // create_time
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // create_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderRecord entity, int offset) {
        // Refills an existing entity in place, using the same column layout as the constructor
        // form above, so the two must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCutomer_id(cursor.getInt(offset + 1));
        entity.setUser_account(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStore_id(cursor.getInt(offset + 3));
        entity.setStore_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMachine_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQr_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPayment_amount(cursor.getInt(offset + 8));
        entity.setPayment_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPayment_status(cursor.getShort(offset + 10) != 0);
        entity.setOrder_status(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsRecharge(cursor.getShort(offset + 12) != 0);
        entity.setIs_refund(cursor.getShort(offset + 13) != 0);
        entity.setCreate_year(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreate_month(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreate_day(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreate_time(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreate_date(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderRecord entity, long rowId) {
        // Copies the SQLite row id into the entity so that its later key lookups find the inserted
        // row; for example, the first insert into a new table gets row id 1, and the entity's id
        // becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderRecord entity) {
        // A null entity gives a null key instead of throwing; hasKey below does not check for
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderRecord entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks rows of this table as updatable in place, not only insertable.
        return true;
    }
    
}
