/*
 * Runs caller-supplied raw queries against T0 rows and returns the results as RxJava Maybes. Each
 * method wraps its work in Maybe.fromCallable, so the query runs only on subscription, on
 * whichever thread subscribes. The cursor is closed in a finally block even if mapping throws.
 * getInteger reads one value, while execQuery and load_all have the same body and turn every row
 * into a T0 through the shared converter.
 */
package com.selnerel.user.mind.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.selnerel.user.mind.entity.T0;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoT0_Impl implements DaoT0 {
  private final RoomDatabase __db;

  public DaoT0_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Maybe<Integer> getInteger(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // An empty result or a NULL first column yields null, which makes the Maybe complete
          // without a value.
          if(_cursor.moveToFirst()) {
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
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<List<T0>> execQuery(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<List<T0>>() {
      @Override
      public List<T0> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The row count only sizes the list; an empty cursor gives an empty list, and that list
          // is still emitted.
          final List<T0> _result = new ArrayList<T0>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final T0 _item;
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT0(_cursor);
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
  public Maybe<List<T0>> load_all(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<List<T0>>() {
      @Override
      public List<T0> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<T0> _result = new ArrayList<T0>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final T0 _item;
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT0(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because both columns are read as plain ints.
    return Collections.emptyList();
  }

  private T0 __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT0(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, and that field then
    // defaults to 0. Example: "SELECT i0 FROM ..." builds a T0 with number1 = 0.
    final int _cursorIndexOfI0 = cursor.getColumnIndex("i0");
    final int _cursorIndexOfNumber1 = cursor.getColumnIndex("number1");
    final T0 _entity;
    final int _tmpI0;
    if (_cursorIndexOfI0 == -1) {
      _tmpI0 = 0;
    } else {
      _tmpI0 = cursor.getInt(_cursorIndexOfI0);
    }
    final int _tmpNumber1;
    if (_cursorIndexOfNumber1 == -1) {
      _tmpNumber1 = 0;
    } else {
      _tmpNumber1 = cursor.getInt(_cursorIndexOfNumber1);
    }
    // Arguments are positional, i0 first and number1 second.
    _entity = new T0(_tmpI0,_tmpNumber1);
    return _entity;
  }
}
