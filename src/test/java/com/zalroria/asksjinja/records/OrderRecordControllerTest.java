/*
 * Tests of the app's own order-record database controller, run on real storage under Robolectric.
 * They cover inserting, replacing by id, updating, deleting and the filtered and ordered queries.
 * Each test starts from an empty table, because deleteAll runs before each one. Every record comes
 * from order(), which fixes all fields except the code, the paid, recharged and refunded flags,
 * and the creation date. The expected lists encode the sort order each query must keep.
 */
package com.zalroria.asksjinja.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.bean.OrderRecord;
import com.zalroria.asksjinja.greendao.controller.OrderRecordController;
import com.zalroria.asksjinja.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderRecordControllerTest {

    private Context app;
    private OrderRecordController db;

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs(); // the settings, before the app's classes read them
    }

    @Before
    public void openAsTheAppDoes() {
        app = RuntimeEnvironment.getApplication();
        // Uses the controller instance the app itself holds, so the tests check that instance
        // rather than a fresh one.
        db = Constant.mDbController;
        // Empties the table so every count starts at zero whatever ran before, since JUnit does
        // not fix the order of tests.
        db.deleteAll();
    }

    /** A record of the given order code made at date ("yyyy-MM-dd HH:mm:ss"). */
    private static OrderRecord order(String code, boolean paid, boolean recharged, boolean refunded, String date) {
        // The date is split by position into year (0–4), month (5–7), day (8–10) and time (11
        // onward), so it must follow the stated pattern exactly. The null id lets the database
        // assign one on insert.
        return new OrderRecord(null, 7, "acc", 1, "東京駅前店", "1001", "QR-1001", code, 300, "line", paid, "0",
                recharged, refunded, date.substring(0, 4), date.substring(5, 7), date.substring(8, 10),
                date.substring(11), date);
    }

    /**
     * Keeps the query's order, so comparing these lists checks sorting as well as content.
     */
    private static List<String> codes(List<OrderRecord> list) {
        List<String> out = new ArrayList<>();
        for (OrderRecord r : list) {
            out.add(r.getOrder_code());
        }
        return out;
    }

    @Test
    public void writesUpdatesAndDeletes() {
        OrderRecord a = order("A1", true, false, false, "2024-05-01 10:00:00");
        db.insertOrReplace(app, a);
        // C1 is inserted twice, and both rows are kept: a repeated order code does not merge rows,
        // which is why the count is 4.
        db.insertOrReplaceList(app, Arrays.asList(order("B1", true, false, false, "2024-05-02 10:00:00"),
                order("C1", true, false, false, "2024-05-03 10:00:00"),
                order("C1", true, false, false, "2024-05-04 10:00:00")));
        assertEquals(4, db.searchAll().size());

        // A record with a stored id replaces that row instead of adding one.
        OrderRecord replacement = order("A9", true, false, false, "2024-05-01 10:00:00");
        // Relies on the first insert having written the new id back into a.
        replacement.setId(a.getId());
        db.insertOrReplace(app, replacement);
        // searchAll lists the rows newest first: the two C1 rows, then B1, then A9, which took
        // A1's row and its date.
        assertEquals(Arrays.asList("C1", "C1", "B1", "A9"), codes(db.searchAll()));
        // A code that is not stored yields a record whose fields are empty, not null itself.
        assertNull(db.searchByWhere(app, "A1").getOrder_code());

        // The app loads a record, changes it and saves it back.
        OrderRecord b = db.searchByWhere(app, "B1");
        b.setIsRecharge(true);
        db.updateData(app, b);
        // searchHistoryData returns the recharged orders in the month of the given record's date;
        // B1 is the only one recharged.
        assertEquals(Arrays.asList("B1"), codes(db.searchHistoryData(app, b)));

        // Deleting by code removes both C1 rows at once.
        db.deleteByOrderCode("C1");
        assertEquals(Arrays.asList("B1", "A9"), codes(db.searchAll()));
        db.deleteData(Arrays.asList(b));
        assertEquals(Arrays.asList("A9"), codes(db.searchAll()));
        db.deleteAll();
        assertEquals(0, db.searchAll().size());
    }

    @Test
    public void updateDataStoresTheCallersRecord() {
        db.insertOrReplace(app, order("K-100", true, false, false, "2024-05-01 10:00:00"));
        OrderRecord changed = order("K-100", true, true, false, "2024-05-01 10:00:00");
        changed.setPayment_amount(999);
        // changed has no id, yet the count below stays 1. updateData is expected to overwrite the
        // stored row with the same order code rather than insert another.
        db.updateData(app, changed);

        assertEquals(1, db.searchAll().size());
        assertEquals(999, db.searchByWhere(app, "K-100").getPayment_amount());
        assertEquals(Arrays.asList("K-100"), codes(db.searchHistoryData(app, changed)));
    }

    @Test
    public void queriesFilterAndOrder() {
        // The list mixes unpaid, refunded and recharged orders, orders in other months and in the
        // same month of another year, and a duplicated code. Each query below can therefore show
        // what it filters out.
        db.insertOrReplaceList(app, Arrays.asList(
                order("R0", true, true, false, "2024-03-01 09:00:00"),
                order("F0", true, false, true, "2024-03-02 09:00:00"),
                order("U0", false, false, false, "2024-03-03 09:00:00"),
                order("P2", true, false, false, "2024-05-02 09:00:00"),
                order("P1", true, false, false, "2024-04-10 09:00:00"),
                order("M1", true, true, false, "2024-05-01 09:00:00"),
                order("M2", true, true, false, "2024-05-20 09:00:00"),
                order("M3", true, true, false, "2024-05-10 09:00:00"),
                order("Y1", true, true, false, "2023-05-15 09:00:00"),
                order("D1", true, true, false, "2024-06-02 09:00:00"),
                order("D1", true, true, false, "2024-06-01 09:00:00")));

        // Duplicated order codes give the oldest row; an unknown code a blank record.
        assertEquals("2024-06-01 09:00:00", db.searchByWhere(app, "D1").getCreate_date());
        // Like the case above: an unknown code returns a blank record rather than null.
        assertNull(db.searchByWhere(app, "X0").getOrder_code());
        // Paid, not recharged, not refunded: the oldest such order.
        assertEquals("P1", db.searchByWhereRefundOrder(app).getOrder_code());
        // The recharged orders of May 2024, newest first.
        assertEquals(Arrays.asList("M2", "M3", "M1"),
                codes(db.searchHistoryData(app, order("", false, false, false, "2024-05-31 00:00:00"))));

        // Newest first across all rows; the two D1 rows come first because both are the latest.
        List<String> newestFirst = Arrays.asList("D1", "D1", "M2", "M3", "P2", "M1", "P1", "U0", "F0", "R0", "Y1");
        assertEquals(newestFirst, codes(db.searchAll()));
        assertEquals(newestFirst.subList(0, 3), codes(db.searchData(3)));
        // The two-argument form skips three rows and takes three, giving M3, P2 and M1 here.
        assertEquals(newestFirst.subList(3, 6), codes(db.searchData(app, 3, 3)));
    }
}
