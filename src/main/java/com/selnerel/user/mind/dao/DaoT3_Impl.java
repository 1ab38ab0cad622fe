/*
 * Runs caller-supplied SQL against the Room database in __db and returns each result as an RxJava
 * Maybe that does nothing until subscribed. getInteger produces one nullable int from the first
 * row. execQuery and load_all turn every row into a T3 using the same private converter, each with
 * its own cursor that is closed before the call returns.
 */
package com.selnerel.user.mind.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.selnerel.user.mind.entity.T3;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoT3_Impl implements DaoT3 {
  private final RoomDatabase __db;

  public DaoT3_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Maybe<Integer> getInteger(final SupportSQLiteQuery _internalQuery) {
    // The query runs at subscription time on the subscribing thread. A null return from call()
    // completes the Maybe empty.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the first row and skips any further rows. SELECT COUNT(*) over 4
          // rows emits 4, and an empty result gives null and so an empty Maybe.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL value stays null rather than becoming 0, so it also leads to an empty Maybe.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor on every path; any exception is delivered to the
          // subscriber as an error.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<List<T3>> execQuery(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<List<T3>>() {
      @Override
      public List<T3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The list capacity comes from getCount. An empty result emits an empty list, not an
          // empty Maybe.
          final List<T3> _result = new ArrayList<T3>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final T3 _item;
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT3(_cursor);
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
  public Maybe<List<T3>> load_all(final SupportSQLiteQuery _internalQuery) {
    // Shares execQuery's body exactly, so the same SQL gives the same list from either method.
    return Maybe.fromCallable(new Callable<List<T3>>() {
      @Override
      public List<T3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<T3> _result = new ArrayList<T3>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final T3 _item;
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT3(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // The list is empty because every T3 field is an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private T3 __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT3(
      Cursor cursor) {
    // Lookups yield -1 for columns the query left out, and each is then handled by a default
    // instead of a failed read.
    final int _cursorIndexOfI0 = cursor.getColumnIndex("i0");
    final int _cursorIndexOfI1 = cursor.getColumnIndex("i1");
    final int _cursorIndexOfI2 = cursor.getColumnIndex("i2");
    final int _cursorIndexOfI3 = cursor.getColumnIndex("i3");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final T3 _entity;
    final int _tmpI0;
    // A missing int column becomes 0. For example, SELECT i3, data leaves i0, i1 and i2 at 0.
    if (_cursorIndexOfI0 == -1) {
      _tmpI0 = 0;
    } else {
      _tmpI0 = cursor.getInt(_cursorIndexOfI0);
    }
    final int _tmpI1;
    if (_cursorIndexOfI1 == -1) {
      _tmpI1 = 0;
    } else {
      _tmpI1 = cursor.getInt(_cursorIndexOfI1);
    }
    final int _tmpI2;
    if (_cursorIndexOfI2 == -1) {
      _tmpI2 = 0;
    } else {
      _tmpI2 = cursor.getInt(_cursorIndexOfI2);
    }
    final int _tmpI3;
    if (_cursorIndexOfI3 == -1) {
      _tmpI3 = 0;
    } else {
      _tmpI3 = cursor.getInt(_cursorIndexOfI3);
    }
    final String _tmpData;
    // The text [] is used when data is absent or NULL, so T3 always receives a non-null string
    // from here.
    if (_cursorIndexOfData == -1 || cursor.isNull(_cursorIndexOfData)) {
      _tmpData = "[]";
    } else {
      _tmpData = cursor.getString(_cursorIndexOfData);
    }
    _entity = new T3(_tmpI0,_tmpI1,_tmpI2,_tmpI3,_tmpData);
    return _entity;
  }
}
