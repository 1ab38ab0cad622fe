/*
 * Implements DaoTSettingDateTime over a Room database for the T_SETTING_DATE_TIME table, whose
 * rows hold an int key i0, a nullable name and a dt1 date kept as text. Writes go through one
 * update adapter built in the constructor and run inside a transaction. The two fixed SELECTs
 * return Flowables that run the query again whenever Room reports the table changed. The three
 * raw-query methods return Maybes that run once per subscription. Reads turn dt1 text into a Date
 * with DateConverter.fromTimestamp and writes use DateConverter.dateToTimestamp, so a date
 * round-trips only as far as those two conversions agree.
 */
package com.selnerel.user.mind.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnerel.user.mind.entity.DateConverter;
import com.selnerel.user.mind.entity.TSettingDateTime;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class DaoTSettingDateTime_Impl implements DaoTSettingDateTime {
    /**
     * Database handle used by every query and by the transaction in updateSettingDateTime; it is
     * supplied by the caller and never replaced.
     */
    private final RoomDatabase db;

    /**
     * Built once per DAO and reused for every update, so its statement is prepared by Room rather
     * than rebuilt on each call.
     */
    private final EntityDeletionOrUpdateAdapter<TSettingDateTime> __updateAdapterOfTSettingDateTime;

    public DaoTSettingDateTime_Impl(RoomDatabase database) {
        this.db = database;
        this.__updateAdapterOfTSettingDateTime = new EntityDeletionOrUpdateAdapter<TSettingDateTime>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite resolve a constraint conflict caused by the new values
                // by deleting the conflicting row instead of failing. A row that doesn't exist is
                // never inserted; the update simply changes nothing.
                return "UPDATE OR REPLACE `T_SETTING_DATE_TIME` SET `i0` = ?,`name` = ?,`dt1` = ? WHERE `i0` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TSettingDateTime value) {
                // Placeholders follow the SQL order: 1 to 3 fill the SET list and 4 fills the
                // WHERE key. i0 is bound to both 1 and 4, so an entity with i0 = 3 rewrites only
                // the row whose i0 is 3 and can't move a row to a new key.
                stmt.bindLong(1, value.getI0());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                final String _tmp;
                // dt1 is stored as the text the converter produces; when the converter returns
                // null the column is set to SQL NULL instead of a string.
                _tmp = DateConverter.dateToTimestamp(value.getDt1());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                stmt.bindLong(4, value.getI0());
            }
        };
    }

    @Override
    public int updateSettingDateTime(final TSettingDateTime data) {
        // Room's guard, which throws if a suspending transaction is in progress that this thread
        // doesn't hold.
        db.assertNotSuspendingTransaction();
        db.beginTransaction(); int __result = 0;
        try {
            // handle returns the number of rows the UPDATE changed, so the result is 0 when no row
            // has the entity's i0.
            __result = __result + __updateAdapterOfTSettingDateTime.handle(data);
            // Marking success lets endTransaction commit. If handle throws, this line is skipped
            // and the finally block rolls the transaction back.
            db.setTransactionSuccessful();
            return __result;
        } finally {
            db.endTransaction(); }
    }

    @Override
    public Flowable<List<TSettingDateTime>> load_all() {
        final String _sql = "SELECT * FROM T_SETTING_DATE_TIME ORDER BY i0 ASC";
        // Pooled statement with no bind arguments. Every re-run of the callable below reuses it,
        // and it is released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flowable runs the callable on subscription and again each time Room invalidates
        // T_SETTING_DATE_TIME, so subscribers get a fresh full list after any write to that table.
        // The false flag means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(db, false, new String[]{"T_SETTING_DATE_TIME"}, new Callable<List<TSettingDateTime>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<TSettingDateTime> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // These lookups throw if a column is missing, so this path depends on SELECT *
                    // returning i0, name and dt1.
                    final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dt1");
                    // Presized to the row count so the loop never grows the list. An empty table
                    // yields an empty list, not an error.
                    final List<TSettingDateTime> _result = new ArrayList<TSettingDateTime>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TSettingDateTime _item;
                        final int _tmpI0;
                        _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final Date _tmpDt1;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDt1)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDt1);
                        }
                        // Null text is also handed to the converter, so
                        // DateConverter.fromTimestamp decides what a NULL dt1 becomes.
                        _tmpDt1 = DateConverter.fromTimestamp(_tmp);
                        _item = new TSettingDateTime(_tmpI0,_tmpName,_tmpDt1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so that a conversion failure doesn't leak the cursor,
                    // while the statement stays open for the next emission.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared statement goes back to Room's pool only when the callable is
                // garbage-collected, because the Flowable may run it again after every table
                // change.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<TSettingDateTime>> load_value(final String name) {
        final String _sql = "SELECT * FROM T_SETTING_DATE_TIME where name = ? ORDER BY i0 ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds SQL NULL. In SQL, name = NULL is never true, so that subscription
        // always emits empty lists.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return RxRoom.createFlowable(db, false, new String[]{"T_SETTING_DATE_TIME"}, new Callable<List<TSettingDateTime>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<TSettingDateTime> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dt1");
                    final List<TSettingDateTime> _result = new ArrayList<TSettingDateTime>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TSettingDateTime _item;
                        final int _tmpI0;
                        _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final Date _tmpDt1;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDt1)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDt1);
                        }
                        _tmpDt1 = DateConverter.fromTimestamp(_tmp);
                        _item = new TSettingDateTime(_tmpI0,_tmpName,_tmpDt1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Integer> getInteger(final SupportSQLiteQuery internalQuery) {
        // Runs the caller's query when subscribed, on the subscribing thread unless a scheduler is
        // applied, and reads only column 0 of the first row. No row, or NULL in that column, makes
        // the callable return null, and Maybe.fromCallable turns that into an empty completion.
        // For example, SELECT COUNT(*) on an empty table emits 0, while a SELECT i0 that matches
        // no row emits nothing.
        return Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Integer _result;
                final Cursor _cursor = DBUtil.query(db, internalQuery, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }
        });
    }

    @Override
    public Maybe<List<TSettingDateTime>> execQuery(final SupportSQLiteQuery internalQuery) {
        // Unlike the Flowables, this runs once per subscription and is not re-run when the table
        // changes. No rows gives an empty list, not an empty Maybe.
        return Maybe.fromCallable(new Callable<List<TSettingDateTime>>() {
            @Override
            public List<TSettingDateTime> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, internalQuery, false, null);
                try {
                    final List<TSettingDateTime> _result = new ArrayList<TSettingDateTime>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TSettingDateTime _item;
                        // Mapped by name-based lookup, so a raw query may select any subset of the
                        // columns.
                        _item = entityFromCursor(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Maybe<TSettingDateTime> execQuery1(final SupportSQLiteQuery internalQuery) {
        return Maybe.fromCallable(new Callable<TSettingDateTime>() {
            @Override
            public TSettingDateTime call() throws Exception {
                final TSettingDateTime _result;
                final Cursor _cursor = DBUtil.query(db, internalQuery, false, null);
                try {
                    // Only the first row is mapped and any others are ignored. No row returns
                    // null, which makes the Maybe complete empty.
                    if (_cursor.moveToFirst()) {
                        _result = entityFromCursor(_cursor);
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }
        });
    }

    /**
     * Reports no converter classes; DateConverter is reached only through its static methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps the current cursor row without moving the cursor. getColumnIndex gives -1 for an absent
     * column, and each absent column falls back to 0 or null. A query such as SELECT i0 FROM
     * T_SETTING_DATE_TIME therefore yields items that carry their i0, with name and dt1 null.
     */
    private TSettingDateTime entityFromCursor(Cursor _cursor) {
        TSettingDateTime _item;// row pojo
        int index = _cursor.getColumnIndex("i0");
        int i0;
        if (index == -1) {
            i0 = 0;
        } else {
            i0 = _cursor.getInt(index);
        }

        index = _cursor.getColumnIndex("name");
        String name;
        if (index == -1) {
            name = null;
        } else {
            if (_cursor.isNull(index)) {
                name = null;
            } else {
                name = _cursor.getString(index);
            }
        }

        index = _cursor.getColumnIndex("dt1");

        Date dt1;
        if (index == -1) {
            dt1 = null;
        } else {
            String timestamp;
            if (_cursor.isNull(index)) {
                timestamp = null;
            } else {
                timestamp = _cursor.getString(index);
            }
            // An absent dt1 column skips the converter and gives null. A present column holding
            // NULL still passes through DateConverter.fromTimestamp.
            dt1 = DateConverter.fromTimestamp(timestamp);
        }

        _item = new TSettingDateTime(i0,name,dt1);
        return _item;
    }
}
