/*
 * Reads and updates rows of the T_LANGUAGE table, each holding an int key i0 and nullable strings
 * name and lang. updateSetting writes one row inside a transaction through an update adapter keyed
 * on i0. load_all and load_value return Flowables that run their fixed query on subscription and
 * again whenever Room reports a change to T_LANGUAGE. getInteger, execQuery and execQuery1 run
 * caller-supplied queries once, as Maybes. Column mapping is strict for the fixed queries and
 * lenient in the converter used by the raw ones.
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

import com.selnerel.user.mind.entity.TLANGUAGE;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoTLanguage_Impl implements DaoTLanguage {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every update against __db.
  private final EntityDeletionOrUpdateAdapter<TLANGUAGE> __updateAdapterOfTLANGUAGE;

  public DaoTLanguage_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfTLANGUAGE = new EntityDeletionOrUpdateAdapter<TLANGUAGE>(__db) {
      @Override
      public String createQuery() {
        // The row to change is found by i0, which is also written back to itself, so only name and
        // lang actually change. OR REPLACE resolves a constraint conflict by replacing the
        // conflicting row instead of failing.
        return "UPDATE OR REPLACE `T_LANGUAGE` SET `i0` = ?,`name` = ?,`lang` = ? WHERE `i0` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TLANGUAGE value) {
        // Positions 1 and 4 both take i0, matching the first and last placeholders.
        stmt.bindLong(1, value.getI0());
        // Null strings are bound as SQL NULL, so clearing a field stores NULL in the row.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang());
        }
        stmt.bindLong(4, value.getI0());
      }
    };
  }

  @Override
  public int updateSetting(final TLANGUAGE data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so 0 means no row had that i0; nothing is
      // inserted in that case.
      _total += __updateAdapterOfTLANGUAGE.handle(data);
      // Without this call endTransaction rolls the update back. If handle throws, this call is
      // skipped and finally still ends the transaction.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<TLANGUAGE>> load_all() {
    final String _sql = "SELECT * FROM T_LANGUAGE ORDER BY i0 ASC";
    // The statement comes from Room's pool and is released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction, and the table list names the table
    // whose changes trigger a re-query.
    return RxRoom.createFlowable(__db, false, new String[]{"T_LANGUAGE"}, new Callable<List<TLANGUAGE>>() {
      @Override
      public List<TLANGUAGE> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast when a column is missing, unlike the lenient
          // converter used by the raw-query methods.
          final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final List<TLANGUAGE> _result = new ArrayList<TLANGUAGE>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TLANGUAGE _item;
            final int _tmpI0;
            _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            _item = new TLANGUAGE(_tmpI0,_tmpName,_tmpLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement stays held while the Flowable can still re-query, and it returns to
        // the pool only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<TLANGUAGE>> load_value(final String name) {
    final String _sql = "SELECT * FROM T_LANGUAGE where name = ? ORDER BY i0 ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and because "name = NULL" is never true in SQL, the Flowable then
    // emits empty lists.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"T_LANGUAGE"}, new Callable<List<TLANGUAGE>>() {
      @Override
      public List<TLANGUAGE> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final List<TLANGUAGE> _result = new ArrayList<TLANGUAGE>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TLANGUAGE _item;
            final int _tmpI0;
            _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            _item = new TLANGUAGE(_tmpI0,_tmpName,_tmpLang);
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
  public Maybe<Integer> getInteger(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // Only the first row and first column are read; no rows or a NULL value yield null,
          // which ends the Maybe empty.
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
  public Maybe<List<TLANGUAGE>> execQuery(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<List<TLANGUAGE>>() {
      @Override
      public List<TLANGUAGE> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<TLANGUAGE> _result = new ArrayList<TLANGUAGE>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TLANGUAGE _item;
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityTLANGUAGE(_cursor);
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
  public Maybe<TLANGUAGE> execQuery1(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<TLANGUAGE>() {
      @Override
      public TLANGUAGE call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final TLANGUAGE _result;
          // Only the first row is mapped; later rows are ignored, and an empty result completes
          // the Maybe without a value.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityTLANGUAGE(_cursor);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private TLANGUAGE __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityTLANGUAGE(
      Cursor cursor) {
    // Missing columns are tolerated: i0 defaults to 0, and name and lang default to null, so a raw
    // query may select a subset of columns.
    final int _cursorIndexOfI0 = cursor.getColumnIndex("i0");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfLang = cursor.getColumnIndex("lang");
    final TLANGUAGE _entity;
    final int _tmpI0;
    if (_cursorIndexOfI0 == -1) {
      _tmpI0 = 0;
    } else {
      _tmpI0 = cursor.getInt(_cursorIndexOfI0);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
    }
    final String _tmpLang;
    if (_cursorIndexOfLang == -1) {
      _tmpLang = null;
    } else {
      if (cursor.isNull(_cursorIndexOfLang)) {
        _tmpLang = null;
      } else {
        _tmpLang = cursor.getString(_cursorIndexOfLang);
      }
    }
    // The constructor order is i0, name, lang, the same as in the fixed-query mapping above.
    _entity = new TLANGUAGE(_tmpI0,_tmpName,_tmpLang);
    return _entity;
  }
}
