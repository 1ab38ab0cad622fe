/*
 * Executes raw SQL handed in by callers on the Room database in __db and wraps each result in an
 * RxJava Maybe, which runs nothing until it is subscribed. getInteger pulls a single nullable int
 * from the first row. execQuery and load_all loop over every row and turn each into a T11 through
 * the shared private converter. No state is kept between calls apart from the database reference,
 * and each cursor is closed before its call returns.
 */
package com.selnerel.user.mind.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.selnerel.user.mind.entity.T11;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoT11_Impl implements DaoT11 {
  // This field is set once in the constructor; every query method opens a fresh cursor on it.
  private final RoomDatabase __db;

  public DaoT11_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Maybe<Integer> getInteger(final SupportSQLiteQuery _internalQuery) {
    // Deferred until subscription. Returning null from call() completes the Maybe without a value.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // Only the first column of the first row counts. SELECT MAX(i0) over values 3, 9 and 4
          // emits 9, while an empty result gives null and so an empty Maybe.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // NULL in that column is kept as null, not turned into 0, and also ends as an empty
            // Maybe.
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
          // The finally block closes the cursor on both the normal and the exception path; an
          // exception surfaces as onError.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<List<T11>> execQuery(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<List<T11>>() {
      @Override
      public List<T11> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The list is sized from getCount up front. A query with no rows emits an empty list,
          // not an empty Maybe.
          final List<T11> _result = new ArrayList<T11>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final T11 _item;
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT11(_cursor);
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
  public Maybe<List<T11>> load_all(final SupportSQLiteQuery _internalQuery) {
    // The loop is the same as execQuery's, so both methods return equal lists for the same SQL.
    return Maybe.fromCallable(new Callable<List<T11>>() {
      @Override
      public List<T11> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<T11> _result = new ArrayList<T11>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final T11 _item;
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT11(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // No type converters are listed, since T11 is built only from ints and a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private T11 __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityT11(
      Cursor cursor) {
    // A column the query did not select has index -1; that case is handled per field below rather
    // than failing.
    final int _cursorIndexOfI0 = cursor.getColumnIndex("i0");
    final int _cursorIndexOfI1 = cursor.getColumnIndex("i1");
    final int _cursorIndexOfI2 = cursor.getColumnIndex("i2");
    final int _cursorIndexOfI3 = cursor.getColumnIndex("i3");
    final int _cursorIndexOfI4 = cursor.getColumnIndex("i4");
    final int _cursorIndexOfI5 = cursor.getColumnIndex("i5");
    final int _cursorIndexOfI6 = cursor.getColumnIndex("i6");
    final int _cursorIndexOfI7 = cursor.getColumnIndex("i7");
    final int _cursorIndexOfI8 = cursor.getColumnIndex("i8");
    final int _cursorIndexOfI9 = cursor.getColumnIndex("i9");
    final int _cursorIndexOfI10 = cursor.getColumnIndex("i10");
    final int _cursorIndexOfI11 = cursor.getColumnIndex("i11");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final T11 _entity;
    final int _tmpI0;
    // Absent int columns default to 0. For example, SELECT i0, i11 leaves i1 through i10 at 0 and
    // data at [].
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
    final int _tmpI4;
    if (_cursorIndexOfI4 == -1) {
      _tmpI4 = 0;
    } else {
      _tmpI4 = cursor.getInt(_cursorIndexOfI4);
    }
    final int _tmpI5;
    if (_cursorIndexOfI5 == -1) {
      _tmpI5 = 0;
    } else {
      _tmpI5 = cursor.getInt(_cursorIndexOfI5);
    }
    final int _tmpI6;
    if (_cursorIndexOfI6 == -1) {
      _tmpI6 = 0;
    } else {
      _tmpI6 = cursor.getInt(_cursorIndexOfI6);
    }
    final int _tmpI7;
    if (_cursorIndexOfI7 == -1) {
      _tmpI7 = 0;
    } else {
      _tmpI7 = cursor.getInt(_cursorIndexOfI7);
    }
    final int _tmpI8;
    if (_cursorIndexOfI8 == -1) {
      _tmpI8 = 0;
    } else {
      _tmpI8 = cursor.getInt(_cursorIndexOfI8);
    }
    final int _tmpI9;
    if (_cursorIndexOfI9 == -1) {
      _tmpI9 = 0;
    } else {
      _tmpI9 = cursor.getInt(_cursorIndexOfI9);
    }
    final int _tmpI10;
    if (_cursorIndexOfI10 == -1) {
      _tmpI10 = 0;
    } else {
      _tmpI10 = cursor.getInt(_cursorIndexOfI10);
    }
    final int _tmpI11;
    if (_cursorIndexOfI11 == -1) {
      _tmpI11 = 0;
    } else {
      _tmpI11 = cursor.getInt(_cursorIndexOfI11);
    }
    final String _tmpData;
    // A missing or NULL data column is replaced by the text [], so T11 always receives a non-null
    // string from this method.
    if (_cursorIndexOfData == -1 || cursor.isNull(_cursorIndexOfData)) {
      _tmpData = "[]";
    } else {
      _tmpData = cursor.getString(_cursorIndexOfData);
    }
    // Positional arguments run i0..i11 and then data; reordering columns in T11 would have to be
    // mirrored here.
    _entity = new T11(_tmpI0,_tmpI1,_tmpI2,_tmpI3,_tmpI4,_tmpI5,_tmpI6,_tmpI7,_tmpI8,_tmpI9,_tmpI10,_tmpI11,_tmpData);
    return _entity;
  }
}
