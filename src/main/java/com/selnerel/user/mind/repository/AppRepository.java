/*
 * The one way the app reaches its database: counts, single rows, the children of a book node,
 * the range rows, and the updates of settings, languages and contents.
 * Every read answers with a value (a list, maybe empty, or a number), never an empty Maybe,
 * because the load chain in ThisDatabase waits for each answer before it asks the next.
 */
package com.selnerel.user.mind.repository;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.database.AppDatabase;
import com.selnerel.user.mind.entity.T1;
import com.selnerel.user.mind.entity.T2;
import com.selnerel.user.mind.entity.T3;
import com.selnerel.user.mind.entity.T4;
import com.selnerel.user.mind.entity.T5;
import com.selnerel.user.mind.entity.T6;
import com.selnerel.user.mind.entity.T7;
import com.selnerel.user.mind.entity.T8;
import com.selnerel.user.mind.entity.T9;
import com.selnerel.user.mind.entity.T10;
import com.selnerel.user.mind.entity.T11;
import com.selnerel.user.mind.entity.T12;
import com.selnerel.user.mind.entity.TABLERANGE;
import com.selnerel.user.mind.entity.TCONTENTS;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.entity.TSettingDateTime;

import java.util.List;

import io.reactivex.Maybe;

/**
 * Holds one AppDatabase and writes every query here as a SimpleSQLiteQuery, which it hands to the
 * DAO of the table it names. Three builders make the SQL: count for row totals, row for one i0,
 * and path for rows whose leading path columns match. For T_n, the Node methods fix all n path
 * columns, which gives one address. The Page methods fix n−1 columns, which gives every sibling
 * under one parent, sorted by the last column. The updates pass straight to the DAOs and give back
 * their int. One shared instance is kept, and it is replaced when a different non-null database is
 * passed in.
 */
public class AppRepository {
    /**
     * Volatile, so a thread that reads the field outside the lock sees a fully built repository
     * once another thread has assigned it.
     */
    private static volatile AppRepository sInstance;

    private final AppDatabase mDatabase;

    private AppRepository(AppDatabase database) {
        mDatabase = database;
    }

    /**
     * A non-null database that differs from the one held replaces the whole instance. A null
     * database returns the current instance if there is one; if there is none, it builds a
     * repository that holds null.
     */
    public static AppRepository getInstance(AppDatabase database) {
        if (sInstance == null || (database != null && sInstance.mDatabase != database)) {
            synchronized (AppRepository.class) {
                // The second check inside the lock means two threads that both passed the first
                // check still build only one repository.
                if (sInstance == null || (database != null && sInstance.mDatabase != database)) {
                    sInstance = new AppRepository(database);
                }
            }
        }
        return sInstance;
    }

    /**
     * Only when no instance exists does it fetch the database, through
     * AppDatabase.Companion.getInstance with the application from World. Otherwise it returns the
     * existing instance unchanged.
     */
    public static AppRepository getInstance() {
        if (sInstance == null) {
            return getInstance(AppDatabase.Companion.getInstance(World.getInstance().getApplication()));
        }
        return sInstance;
    }

    public AppDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * The table name is joined into the SQL text instead of bound, because a bound parameter
     * cannot name a table. Every caller in this class passes a fixed name.
     */
    private static SimpleSQLiteQuery count(String table) {
        return new SimpleSQLiteQuery("SELECT COUNT(*) FROM " + table);
    }

    /**
     * Binds i0 as the only argument. The answer is a list, holding the row with that i0 or nothing
     * when no row has it.
     */
    private static SimpleSQLiteQuery row(String table, int idx1base) {
        return new SimpleSQLiteQuery("SELECT * FROM " + table + " WHERE i0 = ?", new Object[]{idx1base});
    }

    // the rows of T_<table> whose path begins with idx (i1 = idx[0] AND i2 = idx[1] ...), in their order
    private static SimpleSQLiteQuery path(int table, int... idx) {
        // Example: path(3, 2, 5) builds "SELECT * FROM T_3 WHERE i1 = ? AND i2 = ? ORDER BY i3"
        // with the arguments [2, 5].
        StringBuilder sql = new StringBuilder("SELECT * FROM T_").append(table);
        Object[] args = new Object[idx.length];
        for (int k = 0; k < idx.length; k++) {
            // The first condition opens with WHERE and each later one with AND. With no idx at
            // all, no WHERE is written and the whole table comes back.
            sql.append(0 == k ? " WHERE " : " AND ").append("i").append(k + 1).append(" = ?");
            args[k] = idx[k];
        }
        // Sorts on the table's deepest path column, the one a Page query leaves free, so siblings
        // come back in their position order. In a Node query that column is fixed, so the sort
        // changes nothing.
        sql.append(" ORDER BY i").append(table);
        return new SimpleSQLiteQuery(sql.toString(), args);
    }

    public Maybe<Integer> getDataT0DepthOfTree() {
        // Takes number1 from the row with the lowest i0. defaultIfEmpty(0) turns an empty T_0 into
        // the value 0 instead of a Maybe that completes without one.
        return mDatabase.dao_t_0().getInteger(new SimpleSQLiteQuery("SELECT number1 FROM T_0 ORDER BY i0 LIMIT 1")).defaultIfEmpty(0);
    }

    public Maybe<Integer> getDataTableRangeCount() {
        // Each count goes through the DAO of the same table, but only the SQL text decides which
        // table is counted.
        return mDatabase.dao_t_range().getInteger(count("TABLE_RANGE"));
    }

    public Maybe<Integer> getDataTLANGUAGECount() {
        return mDatabase.dao_t_language().getInteger(count("T_LANGUAGE"));
    }

    public Maybe<Integer> getDataTSettingDateTimeCount() {
        return mDatabase.dao_t_setting_date_time().getInteger(count("T_SETTING_DATE_TIME"));
    }

    public Maybe<Integer> getDataTSETTINGCount() {
        return mDatabase.dao_t_setting().getInteger(count("T_SETTING"));
    }

    public Maybe<Integer> getDataTCONTENTSCount() {
        return mDatabase.dao_t_contents().getInteger(count("T_CONTENTS"));
    }

    public Maybe<Integer> getDataT1Count() {
        return mDatabase.dao_t_1().getInteger(count("T_1"));
    }

    public Maybe<Integer> getDataT2Count() {
        return mDatabase.dao_t_2().getInteger(count("T_2"));
    }

    public Maybe<Integer> getDataT3Count() {
        return mDatabase.dao_t_3().getInteger(count("T_3"));
    }

    public Maybe<Integer> getDataT4Count() {
        return mDatabase.dao_t_4().getInteger(count("T_4"));
    }

    public Maybe<Integer> getDataT5Count() {
        return mDatabase.dao_t_5().getInteger(count("T_5"));
    }

    public Maybe<Integer> getDataT6Count() {
        return mDatabase.dao_t_6().getInteger(count("T_6"));
    }

    public Maybe<Integer> getDataT7Count() {
        return mDatabase.dao_t_7().getInteger(count("T_7"));
    }

    public Maybe<Integer> getDataT8Count() {
        return mDatabase.dao_t_8().getInteger(count("T_8"));
    }

    public Maybe<Integer> getDataT9Count() {
        return mDatabase.dao_t_9().getInteger(count("T_9"));
    }

    public Maybe<Integer> getDataT10Count() {
        return mDatabase.dao_t_10().getInteger(count("T_10"));
    }

    public Maybe<Integer> getDataT11Count() {
        return mDatabase.dao_t_11().getInteger(count("T_11"));
    }

    public Maybe<Integer> getDataT12Count() {
        return mDatabase.dao_t_12().getInteger(count("T_12"));
    }

    /**
     * Looks up one language row by its i0. The same shape serves settings, date-time settings and
     * contents below.
     */
    public Maybe<List<TLANGUAGE>> getDataTLANGUAGENode(int idx1base) {
        return mDatabase.dao_t_language().execQuery(row("T_LANGUAGE", idx1base));
    }

    public Maybe<List<TSettingDateTime>> getDataTSettingDateTimeNode(int idx1base) {
        return mDatabase.dao_t_setting_date_time().execQuery(row("T_SETTING_DATE_TIME", idx1base));
    }

    public Maybe<List<TSETTING>> getDataTSettingNode(int idx1base) {
        return mDatabase.dao_t_setting().execQuery(row("T_SETTING", idx1base));
    }

    public Maybe<List<TCONTENTS>> getDataTCONTENTSNode(int idx1base) {
        return mDatabase.dao_t_contents().execQuery(row("T_CONTENTS", idx1base));
    }

    // parents before children, siblings in order: the order in which RangeTree adds them
    public Maybe<List<TABLERANGE>> getDataTableRange() {
        // Reads every range row sorted by i0 and uses no condition or bound argument.
        return mDatabase.dao_t_range().load_all(new SimpleSQLiteQuery("SELECT * FROM TABLE_RANGE ORDER BY i0"));
    }

    /**
     * A Node query fixes every path column of its table, so it asks for the rows at one exact
     * address.
     */
    public Maybe<List<T1>> getDataT1Node(int i1) {
        return mDatabase.dao_t_1().execQuery(path(1, i1));
    }

    public Maybe<List<T2>> getDataT2Node(int i1, int i2) {
        return mDatabase.dao_t_2().execQuery(path(2, i1, i2));
    }

    public Maybe<List<T3>> getDataT3Node(int i1, int i2, int i3) {
        return mDatabase.dao_t_3().execQuery(path(3, i1, i2, i3));
    }

    public Maybe<List<T4>> getDataT4Node(int i1, int i2, int i3, int i4) {
        return mDatabase.dao_t_4().execQuery(path(4, i1, i2, i3, i4));
    }

    public Maybe<List<T5>> getDataT5Node(int i1, int i2, int i3, int i4, int i5) {
        return mDatabase.dao_t_5().execQuery(path(5, i1, i2, i3, i4, i5));
    }

    public Maybe<List<T6>> getDataT6Node(int i1, int i2, int i3, int i4, int i5, int i6) {
        return mDatabase.dao_t_6().execQuery(path(6, i1, i2, i3, i4, i5, i6));
    }

    public Maybe<List<T7>> getDataT7Node(int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        return mDatabase.dao_t_7().execQuery(path(7, i1, i2, i3, i4, i5, i6, i7));
    }

    public Maybe<List<T8>> getDataT8Node(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        return mDatabase.dao_t_8().execQuery(path(8, i1, i2, i3, i4, i5, i6, i7, i8));
    }

    public Maybe<List<T9>> getDataT9Node(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        return mDatabase.dao_t_9().execQuery(path(9, i1, i2, i3, i4, i5, i6, i7, i8, i9));
    }

    /**
     * From here on, the Node methods repeat the same pattern for ten to twelve path columns. The
     * argument order must match i1 onward, because path binds them in that order.
     */
    public Maybe<List<T10>> getDataT10Node(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10) {
        return mDatabase.dao_t_10().execQuery(path(10, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10));
    }

    public Maybe<List<T11>> getDataT11Node(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
        return mDatabase.dao_t_11().execQuery(path(11, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11));
    }

    public Maybe<List<T12>> getDataT12Node(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12) {
        return mDatabase.dao_t_12().execQuery(path(12, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12));
    }

    /**
     * A Page query fixes one column fewer than its table has. For example, getDataT3Page(4, 1)
     * returns every T_3 row with i1 = 4 and i2 = 1, sorted by i3.
     */
    public Maybe<List<T2>> getDataT2Page(int i1) {
        return mDatabase.dao_t_2().execQuery(path(2, i1));
    }

    public Maybe<List<T3>> getDataT3Page(int i1, int i2) {
        return mDatabase.dao_t_3().execQuery(path(3, i1, i2));
    }

    public Maybe<List<T4>> getDataT4Page(int i1, int i2, int i3) {
        return mDatabase.dao_t_4().execQuery(path(4, i1, i2, i3));
    }

    public Maybe<List<T5>> getDataT5Page(int i1, int i2, int i3, int i4) {
        return mDatabase.dao_t_5().execQuery(path(5, i1, i2, i3, i4));
    }

    public Maybe<List<T6>> getDataT6Page(int i1, int i2, int i3, int i4, int i5) {
        return mDatabase.dao_t_6().execQuery(path(6, i1, i2, i3, i4, i5));
    }

    public Maybe<List<T7>> getDataT7Page(int i1, int i2, int i3, int i4, int i5, int i6) {
        return mDatabase.dao_t_7().execQuery(path(7, i1, i2, i3, i4, i5, i6));
    }

    public Maybe<List<T8>> getDataT8Page(int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        return mDatabase.dao_t_8().execQuery(path(8, i1, i2, i3, i4, i5, i6, i7));
    }

    public Maybe<List<T9>> getDataT9Page(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        return mDatabase.dao_t_9().execQuery(path(9, i1, i2, i3, i4, i5, i6, i7, i8));
    }

    public Maybe<List<T10>> getDataT10Page(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        return mDatabase.dao_t_10().execQuery(path(10, i1, i2, i3, i4, i5, i6, i7, i8, i9));
    }

    public Maybe<List<T11>> getDataT11Page(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10) {
        return mDatabase.dao_t_11().execQuery(path(11, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10));
    }

    /**
     * The deepest Page query binds i1 to i11 and leaves i12 free, to be sorted on.
     */
    public Maybe<List<T12>> getDataT12Page(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
        return mDatabase.dao_t_12().execQuery(path(12, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11));
    }

    /**
     * Runs on the caller's thread, since nothing here schedules it, and returns the DAO's int
     * unchanged.
     */
    public int setting_Update(TSETTING item) {
        return mDatabase.dao_t_setting().updateSetting(item);
    }

    public int setting_date_time_Update(TSettingDateTime item) {
        return mDatabase.dao_t_setting_date_time().updateSettingDateTime(item);
    }

    /**
     * Routes a language row to the language DAO's method, which is named updateSetting.
     */
    public int language_Update(TLANGUAGE item) {
        return mDatabase.dao_t_language().updateSetting(item);
    }

    /**
     * Like the other updates, it gives the DAO's result straight back and does no check of its
     * own.
     */
    public int contents_Update(TCONTENTS item) {
        return mDatabase.dao_t_contents().updateContents(item);
    }
}
