/*
 * Implements DaoTSetting over a Room database for the T_SETTING table, mapping each row to a
 * TSETTING with int i0, nullable name, ints value0 and value1, float value2 and nullable text
 * value3. The constructor builds one update adapter, and updateSetting runs it inside a
 * transaction. load_all and load_value return Flowables that re-query whenever Room reports that
 * T_SETTING changed. getInteger, execQuery and execQuery1 run a caller-built query once per
 * subscription and return a Maybe. The typed reads require every column, while the raw-query paths
 * share entityFromCursor, which accepts missing columns.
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

import com.selnerel.user.mind.entity.TSETTING;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DaoTSetting_Impl implements DaoTSetting {
    /**
     * Database handle used by every read and by the transaction in updateSetting; it is set once
     * in the constructor.
     */
    private final RoomDatabase db;

    /**
     * One adapter per DAO, reused by every updateSetting call so the UPDATE is prepared by Room
     * rather than built on each call.
     */
    private final EntityDeletionOrUpdateAdapter<TSETTING> __updateAdapterOfTSETTING;

    public DaoTSetting_Impl(RoomDatabase database) {
        this.db = database;
        this.__updateAdapterOfTSETTING = new EntityDeletionOrUpdateAdapter<TSETTING>(database) {
            @Override
            public String createQuery() {
                // On a constraint conflict, OR REPLACE makes SQLite delete the conflicting row
                // rather than fail. A missing row is not inserted, so the statement changes
                // nothing.
                return "UPDATE OR REPLACE `T_SETTING` SET `i0` = ?,`name` = ?,`value0` = ?,`value1` = ?,`value2` = ?,`value3` = ? WHERE `i0` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TSETTING value) {
                // Slots 1 to 6 follow the SET list and slot 7 is the WHERE key. Both slot 1 and
                // slot 7 get i0, so the row with that i0 keeps its key and has its other columns
                // overwritten.
                stmt.bindLong(1, value.getI0());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // The int fields are widened to long for binding, so every int value is stored
                // unchanged.
                stmt.bindLong(3, value.getValue0());
                stmt.bindLong(4, value.getValue1());
                // The float is widened to double. For example, 0.1f is stored as
                // 0.10000000149011612, and getFloat narrows it back to 0.1f on read.
                stmt.bindDouble(5, value.getValue2());
                // A null value3 is stored as SQL NULL; a non-null one is stored as text.
                if (value.getValue3() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getValue3());
                }
                stmt.bindLong(7, value.getI0());
            }
        };
    }

    @Override
    public int updateSetting(final TSETTING data) {
        // Room's guard, which throws when a suspending transaction is running that this thread
        // doesn't hold.
        db.assertNotSuspendingTransaction();
        db.beginTransaction(); int __result = 0;
        try {
            // handle returns the changed-row count, so a TSETTING whose i0 matches no row makes
            // updateSetting return 0.
            __result = __result + __updateAdapterOfTSETTING.handle(data);
            // Without this call, endTransaction would roll back. An exception from handle skips
            // it, so a failed update leaves the table unchanged.
            db.setTransactionSuccessful();
            return __result;
        } finally {
            db.endTransaction(); }
    }

    @Override
    public Flowable<List<TSETTING>> load_all() {
        final String _sql = "SELECT * FROM T_SETTING ORDER BY i0 ASC";
        // Statement with no arguments, taken from Room's pool. The callable reuses it on each
        // re-run until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits on subscription and again whenever Room invalidates T_SETTING, so any write
        // through this database produces a new full list, ordered by i0.
        return RxRoom.createFlowable(db, false, new String[]{"T_SETTING"}, new Callable<List<TSETTING>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<TSETTING> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Each lookup throws if its column is absent, so this typed path depends on
                    // all six columns being present in SELECT *.
                    final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfValue0 = CursorUtil.getColumnIndexOrThrow(_cursor, "value0");
                    final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
                    final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
                    final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
                    // Sized to the row count; an empty table produces an empty list.
                    final List<TSETTING> _result = new ArrayList<TSETTING>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TSETTING _item;
                        final int _tmpI0;
                        _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpValue0;
                        _tmpValue0 = _cursor.getInt(_cursorIndexOfValue0);
                        final int _tmpValue1;
                        _tmpValue1 = _cursor.getInt(_cursorIndexOfValue1);
                        final float _tmpValue2;
                        // value2 is read back as float, narrowing the stored double.
                        _tmpValue2 = _cursor.getFloat(_cursorIndexOfValue2);
                        final String _tmpValue3;
                        if (_cursor.isNull(_cursorIndexOfValue3)) {
                            _tmpValue3 = null;
                        } else {
                            _tmpValue3 = _cursor.getString(_cursorIndexOfValue3);
                        }
                        _item = new TSETTING(_tmpI0,_tmpName,_tmpValue0,_tmpValue1,_tmpValue2,_tmpValue3);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when mapping throws; the
                    // statement itself is kept for later emissions.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, since the Flowable may run the
                // same statement again after every table change.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<TSETTING>> load_value(final String name) {
        final String _sql = "SELECT * FROM T_SETTING where name = ? ORDER BY i0 ASC";
        // One bind slot, filled with name below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL for a null name can't match, because name = NULL is never true in SQL, so
        // the Flowable emits only empty lists.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return RxRoom.createFlowable(db, false, new String[]{"T_SETTING"}, new Callable<List<TSETTING>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<TSETTING> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfValue0 = CursorUtil.getColumnIndexOrThrow(_cursor, "value0");
                    final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
                    final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
                    final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
                    final List<TSETTING> _result = new ArrayList<TSETTING>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TSETTING _item;
                        final int _tmpI0;
                        _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpValue0;
                        _tmpValue0 = _cursor.getInt(_cursorIndexOfValue0);
                        final int _tmpValue1;
                        _tmpValue1 = _cursor.getInt(_cursorIndexOfValue1);
                        final float _tmpValue2;
                        _tmpValue2 = _cursor.getFloat(_cursorIndexOfValue2);
                        final String _tmpValue3;
                        if (_cursor.isNull(_cursorIndexOfValue3)) {
                            _tmpValue3 = null;
                        } else {
                            _tmpValue3 = _cursor.getString(_cursorIndexOfValue3);
                        }
                        _item = new TSETTING(_tmpI0,_tmpName,_tmpValue0,_tmpValue1,_tmpValue2,_tmpValue3);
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
        // Reads column 0 of the first row only, on the subscribing thread unless a scheduler is
        // set. No rows or NULL gives null, and Maybe.fromCallable completes empty. For example,
        // SELECT MAX(value0) FROM T_SETTING on an empty table returns NULL, so the Maybe completes
        // without a value.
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
    public Maybe<List<TSETTING>> execQuery(final SupportSQLiteQuery internalQuery) {
        // Executed once per subscription and not re-run when the table changes. A query with no
        // matches emits an empty list rather than completing empty.
        return Maybe.fromCallable(new Callable<List<TSETTING>>() {
            @Override
            public List<TSETTING> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, internalQuery, false, null);
                try {
                    final List<TSETTING> _result = new ArrayList<TSETTING>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TSETTING _item;
                        // Columns are found by name, so the raw query may project any subset or
                        // order of the six columns.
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
    public Maybe<TSETTING> execQuery1(final SupportSQLiteQuery internalQuery) {
        return Maybe.fromCallable(new Callable<TSETTING>() {
            @Override
            public TSETTING call() throws Exception {
                final TSETTING _result;
                final Cursor _cursor = DBUtil.query(db, internalQuery, false, null);
                try {
                    // Only the first row is mapped. An empty result returns null, so the Maybe
                    // completes without a value.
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
     * Reports no converter classes, since every TSETTING column is read and written directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps the row under the cursor without moving it. A column the query didn't select gives
     * getColumnIndex -1 and falls back to 0, 0.0f or null. For example, SELECT i0, value3 FROM
     * T_SETTING yields items with name null, value0 and value1 0, and value2 0.0f.
     */
    private TSETTING entityFromCursor(Cursor _cursor) {
        TSETTING _item;// row pojo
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

        index = _cursor.getColumnIndex("value0");

        int value0;
        // A missing value0 column gives 0, the same value a stored 0 would give, so callers can't
        // tell the two apart.
        if (index == -1) {
            value0 = 0;
        } else {
            value0 = _cursor.getInt(index);
        }

        index = _cursor.getColumnIndex("value1");

        int value1;
        if (index == -1) {
            value1 = 0;
        } else {
            value1 = _cursor.getInt(index);
        }

        index = _cursor.getColumnIndex("value2");

        float value2;
        // A missing value2 column gives 0.0f.
        if (index == -1) {
            value2 = 0.0f;
        } else {
            value2 = _cursor.getFloat(index);
        }

        index = _cursor.getColumnIndex("value3");

        String value3;
        if (index == -1) {
            value3 = null;
        } else {
            // An absent value3 column and a stored NULL both give null.
            if (_cursor.isNull(index)) {
                value3 = null;
            } else {
                value3 = _cursor.getString(index);
            }
        }

        _item = new TSETTING(i0,name,value0,value1,value2,value3);

        return _item;
    }
}
