/*
 * Maps rows of the T_CONTENTS table to TCONTENTS objects and back for the DaoTContents interface,
 * using Room on top of SQLite and RxJava 2 for delivery. Writes go through one update adapter that
 * binds every entity field to a prepared UPDATE statement, inside a transaction. Reads come in two
 * kinds: load_all and load_value return Flowables that re-run their SELECT whenever T_CONTENTS
 * changes, while getInteger, execQuery and execQuery1 run a caller-supplied query once per
 * subscription. The only shared state is the RoomDatabase handle and the adapter, both set once in
 * the constructor.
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

import com.selnerel.user.mind.entity.TCONTENTS;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Suppresses the raw-type and deprecation warnings raised by the Room and Rx calls below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoTContents_Impl implements DaoTContents {
  // Database every query and transaction in this class runs against; it also supplies the
  // invalidation tracking the Flowables depend on.
  private final RoomDatabase __db;

  // Prepared-statement wrapper for the single-row update; it is created once and reused by each
  // updateContents call.
  private final EntityDeletionOrUpdateAdapter<TCONTENTS> __updateAdapterOfTCONTENTS;

  // Wires the update adapter to the given database; nothing touches the database until a DAO
  // method is called.
  public DaoTContents_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the SQL in createQuery with bind, so the placeholder order there and the
    // index order in bind must stay in lockstep whenever a column is added, removed or renamed.
    this.__updateAdapterOfTCONTENTS = new EntityDeletionOrUpdateAdapter<TCONTENTS>(__db) {
      @Override
      public String createQuery() {
        // 41 SET placeholders plus one WHERE placeholder make 42 in total, and rows are matched by
        // their i0 value. OR REPLACE is SQLite's conflict clause: if the new values break a
        // uniqueness constraint, the conflicting rows are deleted instead of the update failing.
        return "UPDATE OR REPLACE `T_CONTENTS` SET `i0` = ?,`name` = ?,`tts_sound` = ?,`target_item` = ?,`node_all` = ?,`node01` = ?,`node02` = ?,`node03` = ?,`node04` = ?,`node05` = ?,`node06` = ?,`node07` = ?,`node08` = ?,`node09` = ?,`node10` = ?,`node11` = ?,`node12` = ?,`node13` = ?,`node14` = ?,`node15` = ?,`node16` = ?,`node17` = ?,`node18` = ?,`node19` = ?,`node20` = ?,`node21` = ?,`node22` = ?,`node23` = ?,`node24` = ?,`node25` = ?,`node26` = ?,`node27` = ?,`node28` = ?,`node29` = ?,`node30` = ?,`node31` = ?,`node32` = ?,`node33` = ?,`node34` = ?,`node35` = ?,`node36` = ? WHERE `i0` = ?";
      }

      // Fills all 42 placeholders from one entity; each call rebinds every index, so nothing from
      // a previous entity carries over.
      @Override
      public void bind(SupportSQLiteStatement stmt, TCONTENTS value) {
        // i0 is written both as the first SET value and, at index 42, as the WHERE key, so the
        // matched row keeps the i0 it already had. For example, an entity with i0 = 7 updates only
        // the row where i0 = 7.
        stmt.bindLong(1, value.getI0());
        // name is the only nullable column handled here; a null name is stored as SQL NULL rather
        // than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The remaining 39 fields are ints widened to long for bindLong; indexes 3 to 41 follow
        // the SET list exactly, tts_sound, target_item, node_all, then node01 through node36.
        stmt.bindLong(3, value.getTts_sound());
        stmt.bindLong(4, value.getTarget_item());
        stmt.bindLong(5, value.getNode_all());
        stmt.bindLong(6, value.getNode01());
        stmt.bindLong(7, value.getNode02());
        stmt.bindLong(8, value.getNode03());
        stmt.bindLong(9, value.getNode04());
        stmt.bindLong(10, value.getNode05());
        stmt.bindLong(11, value.getNode06());
        stmt.bindLong(12, value.getNode07());
        stmt.bindLong(13, value.getNode08());
        stmt.bindLong(14, value.getNode09());
        stmt.bindLong(15, value.getNode10());
        stmt.bindLong(16, value.getNode11());
        stmt.bindLong(17, value.getNode12());
        stmt.bindLong(18, value.getNode13());
        stmt.bindLong(19, value.getNode14());
        stmt.bindLong(20, value.getNode15());
        stmt.bindLong(21, value.getNode16());
        stmt.bindLong(22, value.getNode17());
        stmt.bindLong(23, value.getNode18());
        stmt.bindLong(24, value.getNode19());
        stmt.bindLong(25, value.getNode20());
        stmt.bindLong(26, value.getNode21());
        stmt.bindLong(27, value.getNode22());
        stmt.bindLong(28, value.getNode23());
        stmt.bindLong(29, value.getNode24());
        stmt.bindLong(30, value.getNode25());
        stmt.bindLong(31, value.getNode26());
        stmt.bindLong(32, value.getNode27());
        stmt.bindLong(33, value.getNode28());
        stmt.bindLong(34, value.getNode29());
        stmt.bindLong(35, value.getNode30());
        stmt.bindLong(36, value.getNode31());
        stmt.bindLong(37, value.getNode32());
        stmt.bindLong(38, value.getNode33());
        stmt.bindLong(39, value.getNode34());
        stmt.bindLong(40, value.getNode35());
        stmt.bindLong(41, value.getNode36());
        // Index 42 is the WHERE placeholder, the only one outside the SET list.
        stmt.bindLong(42, value.getI0());
      }
    };
  }

  // Updates the row whose i0 matches data.getI0() and returns how many rows changed: 1 when such a
  // row exists, 0 when none does, in which case nothing is inserted.
  @Override
  public int updateContents(final TCONTENTS data) {
    int _total = 0;
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction brackets the single statement so that a failure in handle leaves the table
    // unchanged.
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the statement and returns the count of changed rows; adding
      // it to a counter that starts at 0 yields that count directly.
      _total +=__updateAdapterOfTCONTENTS.handle(data);
      // Must come before endTransaction; if handle throws, this line is skipped and endTransaction
      // rolls the update back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Runs on both the success and the exception path, so the transaction is always closed and
      // the return value is delivered only after the commit.
      __db.endTransaction();
    }
  }

  // Streams every row, ordered by ascending i0, and emits a fresh list after each change to
  // T_CONTENTS; an empty table yields an empty list, not an error.
  @Override
  public Flowable<List<TCONTENTS>> load_all() {
    // The explicit ORDER BY fixes the list order; without it SQLite may return rows in any order.
    final String _sql = "SELECT * FROM T_CONTENTS ORDER BY i0 ASC";
    // acquire takes a statement from Room's shared pool; zero means the query has no bind
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs the Callable when the Flowable is first subscribed and again each time Room
    // marks T_CONTENTS as invalidated. The false argument means the query is not wrapped in a
    // transaction, and Room runs the Callable on the database's query executor.
    return RxRoom.createFlowable(__db, false, new String[]{"T_CONTENTS"}, new Callable<List<TCONTENTS>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<TCONTENTS> call() throws Exception {
        // Executes the pooled statement on the shared database; the cursor must be closed, which
        // the finally block below ensures.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The OrDie-style lookup throws IllegalArgumentException when a column is missing.
          // SELECT * always returns every column in the current schema, but a schema that dropped
          // one of these 41 names would make every emission fail.
          final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTtsSound = CursorUtil.getColumnIndexOrThrow(_cursor, "tts_sound");
          final int _cursorIndexOfTargetItem = CursorUtil.getColumnIndexOrThrow(_cursor, "target_item");
          final int _cursorIndexOfNodeAll = CursorUtil.getColumnIndexOrThrow(_cursor, "node_all");
          final int _cursorIndexOfNode01 = CursorUtil.getColumnIndexOrThrow(_cursor, "node01");
          final int _cursorIndexOfNode02 = CursorUtil.getColumnIndexOrThrow(_cursor, "node02");
          final int _cursorIndexOfNode03 = CursorUtil.getColumnIndexOrThrow(_cursor, "node03");
          final int _cursorIndexOfNode04 = CursorUtil.getColumnIndexOrThrow(_cursor, "node04");
          final int _cursorIndexOfNode05 = CursorUtil.getColumnIndexOrThrow(_cursor, "node05");
          final int _cursorIndexOfNode06 = CursorUtil.getColumnIndexOrThrow(_cursor, "node06");
          final int _cursorIndexOfNode07 = CursorUtil.getColumnIndexOrThrow(_cursor, "node07");
          final int _cursorIndexOfNode08 = CursorUtil.getColumnIndexOrThrow(_cursor, "node08");
          final int _cursorIndexOfNode09 = CursorUtil.getColumnIndexOrThrow(_cursor, "node09");
          final int _cursorIndexOfNode10 = CursorUtil.getColumnIndexOrThrow(_cursor, "node10");
          final int _cursorIndexOfNode11 = CursorUtil.getColumnIndexOrThrow(_cursor, "node11");
          final int _cursorIndexOfNode12 = CursorUtil.getColumnIndexOrThrow(_cursor, "node12");
          final int _cursorIndexOfNode13 = CursorUtil.getColumnIndexOrThrow(_cursor, "node13");
          final int _cursorIndexOfNode14 = CursorUtil.getColumnIndexOrThrow(_cursor, "node14");
          final int _cursorIndexOfNode15 = CursorUtil.getColumnIndexOrThrow(_cursor, "node15");
          final int _cursorIndexOfNode16 = CursorUtil.getColumnIndexOrThrow(_cursor, "node16");
          final int _cursorIndexOfNode17 = CursorUtil.getColumnIndexOrThrow(_cursor, "node17");
          final int _cursorIndexOfNode18 = CursorUtil.getColumnIndexOrThrow(_cursor, "node18");
          final int _cursorIndexOfNode19 = CursorUtil.getColumnIndexOrThrow(_cursor, "node19");
          final int _cursorIndexOfNode20 = CursorUtil.getColumnIndexOrThrow(_cursor, "node20");
          final int _cursorIndexOfNode21 = CursorUtil.getColumnIndexOrThrow(_cursor, "node21");
          final int _cursorIndexOfNode22 = CursorUtil.getColumnIndexOrThrow(_cursor, "node22");
          final int _cursorIndexOfNode23 = CursorUtil.getColumnIndexOrThrow(_cursor, "node23");
          final int _cursorIndexOfNode24 = CursorUtil.getColumnIndexOrThrow(_cursor, "node24");
          final int _cursorIndexOfNode25 = CursorUtil.getColumnIndexOrThrow(_cursor, "node25");
          final int _cursorIndexOfNode26 = CursorUtil.getColumnIndexOrThrow(_cursor, "node26");
          final int _cursorIndexOfNode27 = CursorUtil.getColumnIndexOrThrow(_cursor, "node27");
          final int _cursorIndexOfNode28 = CursorUtil.getColumnIndexOrThrow(_cursor, "node28");
          final int _cursorIndexOfNode29 = CursorUtil.getColumnIndexOrThrow(_cursor, "node29");
          final int _cursorIndexOfNode30 = CursorUtil.getColumnIndexOrThrow(_cursor, "node30");
          final int _cursorIndexOfNode31 = CursorUtil.getColumnIndexOrThrow(_cursor, "node31");
          final int _cursorIndexOfNode32 = CursorUtil.getColumnIndexOrThrow(_cursor, "node32");
          final int _cursorIndexOfNode33 = CursorUtil.getColumnIndexOrThrow(_cursor, "node33");
          final int _cursorIndexOfNode34 = CursorUtil.getColumnIndexOrThrow(_cursor, "node34");
          final int _cursorIndexOfNode35 = CursorUtil.getColumnIndexOrThrow(_cursor, "node35");
          final int _cursorIndexOfNode36 = CursorUtil.getColumnIndexOrThrow(_cursor, "node36");
          // Pre-sizes the list to the row count so it does not grow while the loop fills it.
          final List<TCONTENTS> _result = new ArrayList<TCONTENTS>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext both advances and ends the
          // loop after the last row; zero rows leave the list empty.
          while (_cursor.moveToNext()) {
            final TCONTENTS _item;
            final int _tmpI0;
            // All int columns use getInt; a SQL NULL in one of them comes back as 0, because only
            // name is null-checked.
            _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
            final String _tmpName;
            // name is the only column read with an explicit null check, so a NULL name becomes a
            // Java null instead of being read with getString.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTts_sound;
            _tmpTts_sound = _cursor.getInt(_cursorIndexOfTtsSound);
            final int _tmpTarget_item;
            _tmpTarget_item = _cursor.getInt(_cursorIndexOfTargetItem);
            final int _tmpNode_all;
            _tmpNode_all = _cursor.getInt(_cursorIndexOfNodeAll);
            final int _tmpNode01;
            _tmpNode01 = _cursor.getInt(_cursorIndexOfNode01);
            final int _tmpNode02;
            _tmpNode02 = _cursor.getInt(_cursorIndexOfNode02);
            final int _tmpNode03;
            _tmpNode03 = _cursor.getInt(_cursorIndexOfNode03);
            final int _tmpNode04;
            _tmpNode04 = _cursor.getInt(_cursorIndexOfNode04);
            final int _tmpNode05;
            _tmpNode05 = _cursor.getInt(_cursorIndexOfNode05);
            final int _tmpNode06;
            _tmpNode06 = _cursor.getInt(_cursorIndexOfNode06);
            final int _tmpNode07;
            _tmpNode07 = _cursor.getInt(_cursorIndexOfNode07);
            final int _tmpNode08;
            _tmpNode08 = _cursor.getInt(_cursorIndexOfNode08);
            final int _tmpNode09;
            _tmpNode09 = _cursor.getInt(_cursorIndexOfNode09);
            final int _tmpNode10;
            _tmpNode10 = _cursor.getInt(_cursorIndexOfNode10);
            final int _tmpNode11;
            _tmpNode11 = _cursor.getInt(_cursorIndexOfNode11);
            final int _tmpNode12;
            _tmpNode12 = _cursor.getInt(_cursorIndexOfNode12);
            final int _tmpNode13;
            _tmpNode13 = _cursor.getInt(_cursorIndexOfNode13);
            final int _tmpNode14;
            _tmpNode14 = _cursor.getInt(_cursorIndexOfNode14);
            final int _tmpNode15;
            _tmpNode15 = _cursor.getInt(_cursorIndexOfNode15);
            final int _tmpNode16;
            _tmpNode16 = _cursor.getInt(_cursorIndexOfNode16);
            final int _tmpNode17;
            _tmpNode17 = _cursor.getInt(_cursorIndexOfNode17);
            final int _tmpNode18;
            _tmpNode18 = _cursor.getInt(_cursorIndexOfNode18);
            final int _tmpNode19;
            _tmpNode19 = _cursor.getInt(_cursorIndexOfNode19);
            final int _tmpNode20;
            _tmpNode20 = _cursor.getInt(_cursorIndexOfNode20);
            final int _tmpNode21;
            _tmpNode21 = _cursor.getInt(_cursorIndexOfNode21);
            final int _tmpNode22;
            _tmpNode22 = _cursor.getInt(_cursorIndexOfNode22);
            final int _tmpNode23;
            _tmpNode23 = _cursor.getInt(_cursorIndexOfNode23);
            final int _tmpNode24;
            _tmpNode24 = _cursor.getInt(_cursorIndexOfNode24);
            final int _tmpNode25;
            _tmpNode25 = _cursor.getInt(_cursorIndexOfNode25);
            final int _tmpNode26;
            _tmpNode26 = _cursor.getInt(_cursorIndexOfNode26);
            final int _tmpNode27;
            _tmpNode27 = _cursor.getInt(_cursorIndexOfNode27);
            final int _tmpNode28;
            _tmpNode28 = _cursor.getInt(_cursorIndexOfNode28);
            final int _tmpNode29;
            _tmpNode29 = _cursor.getInt(_cursorIndexOfNode29);
            final int _tmpNode30;
            _tmpNode30 = _cursor.getInt(_cursorIndexOfNode30);
            final int _tmpNode31;
            _tmpNode31 = _cursor.getInt(_cursorIndexOfNode31);
            final int _tmpNode32;
            _tmpNode32 = _cursor.getInt(_cursorIndexOfNode32);
            final int _tmpNode33;
            _tmpNode33 = _cursor.getInt(_cursorIndexOfNode33);
            final int _tmpNode34;
            _tmpNode34 = _cursor.getInt(_cursorIndexOfNode34);
            final int _tmpNode35;
            _tmpNode35 = _cursor.getInt(_cursorIndexOfNode35);
            final int _tmpNode36;
            _tmpNode36 = _cursor.getInt(_cursorIndexOfNode36);
            // Argument order must match the TCONTENTS constructor exactly; because all node fields
            // are ints, a swapped pair would still compile but silently store values in the wrong
            // fields.
            _item = new TCONTENTS(_tmpI0,_tmpName,_tmpTts_sound,_tmpTarget_item,_tmpNode_all,_tmpNode01,_tmpNode02,_tmpNode03,_tmpNode04,_tmpNode05,_tmpNode06,_tmpNode07,_tmpNode08,_tmpNode09,_tmpNode10,_tmpNode11,_tmpNode12,_tmpNode13,_tmpNode14,_tmpNode15,_tmpNode16,_tmpNode17,_tmpNode18,_tmpNode19,_tmpNode20,_tmpNode21,_tmpNode22,_tmpNode23,_tmpNode24,_tmpNode25,_tmpNode26,_tmpNode27,_tmpNode28,_tmpNode29,_tmpNode30,_tmpNode31,_tmpNode32,_tmpNode33,_tmpNode34,_tmpNode35,_tmpNode36);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor window after every emission, even when a column lookup
          // or getInt throws.
          _cursor.close();
        }
      }
    });
  }

  // Streams the rows whose name equals the given value, ordered by ascending i0, and re-emits
  // after each change to T_CONTENTS. Several rows may share a name, so the result is a list.
  @Override
  public Flowable<List<TCONTENTS>> load_value(final String name) {
    // The single placeholder takes the name; the comparison is an exact, case-sensitive SQL
    // equality under SQLite's default collation.
    final String _sql = "SELECT * FROM T_CONTENTS where name = ? ORDER BY i0 ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound once, when the Flowable is built, so every re-run reuses the same
    // name. Passing null binds SQL NULL, and because name = NULL is never true in SQL, that
    // Flowable only ever emits empty lists.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    // Observes only T_CONTENTS, so updates through updateContents trigger a re-query, while
    // changes to other tables do not.
    return RxRoom.createFlowable(__db, false, new String[]{"T_CONTENTS"}, new Callable<List<TCONTENTS>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<TCONTENTS> call() throws Exception {
        // Runs the already-bound statement; the mapping that follows matches load_all column for
        // column.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same strict lookups as in load_all: any of the 41 columns missing from the result
          // makes the emission fail with an exception.
          final int _cursorIndexOfI0 = CursorUtil.getColumnIndexOrThrow(_cursor, "i0");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTtsSound = CursorUtil.getColumnIndexOrThrow(_cursor, "tts_sound");
          final int _cursorIndexOfTargetItem = CursorUtil.getColumnIndexOrThrow(_cursor, "target_item");
          final int _cursorIndexOfNodeAll = CursorUtil.getColumnIndexOrThrow(_cursor, "node_all");
          final int _cursorIndexOfNode01 = CursorUtil.getColumnIndexOrThrow(_cursor, "node01");
          final int _cursorIndexOfNode02 = CursorUtil.getColumnIndexOrThrow(_cursor, "node02");
          final int _cursorIndexOfNode03 = CursorUtil.getColumnIndexOrThrow(_cursor, "node03");
          final int _cursorIndexOfNode04 = CursorUtil.getColumnIndexOrThrow(_cursor, "node04");
          final int _cursorIndexOfNode05 = CursorUtil.getColumnIndexOrThrow(_cursor, "node05");
          final int _cursorIndexOfNode06 = CursorUtil.getColumnIndexOrThrow(_cursor, "node06");
          final int _cursorIndexOfNode07 = CursorUtil.getColumnIndexOrThrow(_cursor, "node07");
          final int _cursorIndexOfNode08 = CursorUtil.getColumnIndexOrThrow(_cursor, "node08");
          final int _cursorIndexOfNode09 = CursorUtil.getColumnIndexOrThrow(_cursor, "node09");
          final int _cursorIndexOfNode10 = CursorUtil.getColumnIndexOrThrow(_cursor, "node10");
          final int _cursorIndexOfNode11 = CursorUtil.getColumnIndexOrThrow(_cursor, "node11");
          final int _cursorIndexOfNode12 = CursorUtil.getColumnIndexOrThrow(_cursor, "node12");
          final int _cursorIndexOfNode13 = CursorUtil.getColumnIndexOrThrow(_cursor, "node13");
          final int _cursorIndexOfNode14 = CursorUtil.getColumnIndexOrThrow(_cursor, "node14");
          final int _cursorIndexOfNode15 = CursorUtil.getColumnIndexOrThrow(_cursor, "node15");
          final int _cursorIndexOfNode16 = CursorUtil.getColumnIndexOrThrow(_cursor, "node16");
          final int _cursorIndexOfNode17 = CursorUtil.getColumnIndexOrThrow(_cursor, "node17");
          final int _cursorIndexOfNode18 = CursorUtil.getColumnIndexOrThrow(_cursor, "node18");
          final int _cursorIndexOfNode19 = CursorUtil.getColumnIndexOrThrow(_cursor, "node19");
          final int _cursorIndexOfNode20 = CursorUtil.getColumnIndexOrThrow(_cursor, "node20");
          final int _cursorIndexOfNode21 = CursorUtil.getColumnIndexOrThrow(_cursor, "node21");
          final int _cursorIndexOfNode22 = CursorUtil.getColumnIndexOrThrow(_cursor, "node22");
          final int _cursorIndexOfNode23 = CursorUtil.getColumnIndexOrThrow(_cursor, "node23");
          final int _cursorIndexOfNode24 = CursorUtil.getColumnIndexOrThrow(_cursor, "node24");
          final int _cursorIndexOfNode25 = CursorUtil.getColumnIndexOrThrow(_cursor, "node25");
          final int _cursorIndexOfNode26 = CursorUtil.getColumnIndexOrThrow(_cursor, "node26");
          final int _cursorIndexOfNode27 = CursorUtil.getColumnIndexOrThrow(_cursor, "node27");
          final int _cursorIndexOfNode28 = CursorUtil.getColumnIndexOrThrow(_cursor, "node28");
          final int _cursorIndexOfNode29 = CursorUtil.getColumnIndexOrThrow(_cursor, "node29");
          final int _cursorIndexOfNode30 = CursorUtil.getColumnIndexOrThrow(_cursor, "node30");
          final int _cursorIndexOfNode31 = CursorUtil.getColumnIndexOrThrow(_cursor, "node31");
          final int _cursorIndexOfNode32 = CursorUtil.getColumnIndexOrThrow(_cursor, "node32");
          final int _cursorIndexOfNode33 = CursorUtil.getColumnIndexOrThrow(_cursor, "node33");
          final int _cursorIndexOfNode34 = CursorUtil.getColumnIndexOrThrow(_cursor, "node34");
          final int _cursorIndexOfNode35 = CursorUtil.getColumnIndexOrThrow(_cursor, "node35");
          final int _cursorIndexOfNode36 = CursorUtil.getColumnIndexOrThrow(_cursor, "node36");
          // Pre-sized from getCount; a name that matches nothing gives an empty list.
          final List<TCONTENTS> _result = new ArrayList<TCONTENTS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TCONTENTS _item;
            final int _tmpI0;
            _tmpI0 = _cursor.getInt(_cursorIndexOfI0);
            final String _tmpName;
            // NULL names cannot match the WHERE clause, so this branch only matters if the query
            // text is changed.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTts_sound;
            _tmpTts_sound = _cursor.getInt(_cursorIndexOfTtsSound);
            final int _tmpTarget_item;
            _tmpTarget_item = _cursor.getInt(_cursorIndexOfTargetItem);
            final int _tmpNode_all;
            _tmpNode_all = _cursor.getInt(_cursorIndexOfNodeAll);
            final int _tmpNode01;
            _tmpNode01 = _cursor.getInt(_cursorIndexOfNode01);
            final int _tmpNode02;
            _tmpNode02 = _cursor.getInt(_cursorIndexOfNode02);
            final int _tmpNode03;
            _tmpNode03 = _cursor.getInt(_cursorIndexOfNode03);
            final int _tmpNode04;
            _tmpNode04 = _cursor.getInt(_cursorIndexOfNode04);
            final int _tmpNode05;
            _tmpNode05 = _cursor.getInt(_cursorIndexOfNode05);
            final int _tmpNode06;
            _tmpNode06 = _cursor.getInt(_cursorIndexOfNode06);
            final int _tmpNode07;
            _tmpNode07 = _cursor.getInt(_cursorIndexOfNode07);
            final int _tmpNode08;
            _tmpNode08 = _cursor.getInt(_cursorIndexOfNode08);
            final int _tmpNode09;
            _tmpNode09 = _cursor.getInt(_cursorIndexOfNode09);
            final int _tmpNode10;
            _tmpNode10 = _cursor.getInt(_cursorIndexOfNode10);
            final int _tmpNode11;
            _tmpNode11 = _cursor.getInt(_cursorIndexOfNode11);
            final int _tmpNode12;
            _tmpNode12 = _cursor.getInt(_cursorIndexOfNode12);
            final int _tmpNode13;
            _tmpNode13 = _cursor.getInt(_cursorIndexOfNode13);
            final int _tmpNode14;
            _tmpNode14 = _cursor.getInt(_cursorIndexOfNode14);
            final int _tmpNode15;
            _tmpNode15 = _cursor.getInt(_cursorIndexOfNode15);
            final int _tmpNode16;
            _tmpNode16 = _cursor.getInt(_cursorIndexOfNode16);
            final int _tmpNode17;
            _tmpNode17 = _cursor.getInt(_cursorIndexOfNode17);
            final int _tmpNode18;
            _tmpNode18 = _cursor.getInt(_cursorIndexOfNode18);
            final int _tmpNode19;
            _tmpNode19 = _cursor.getInt(_cursorIndexOfNode19);
            final int _tmpNode20;
            _tmpNode20 = _cursor.getInt(_cursorIndexOfNode20);
            final int _tmpNode21;
            _tmpNode21 = _cursor.getInt(_cursorIndexOfNode21);
            final int _tmpNode22;
            _tmpNode22 = _cursor.getInt(_cursorIndexOfNode22);
            final int _tmpNode23;
            _tmpNode23 = _cursor.getInt(_cursorIndexOfNode23);
            final int _tmpNode24;
            _tmpNode24 = _cursor.getInt(_cursorIndexOfNode24);
            final int _tmpNode25;
            _tmpNode25 = _cursor.getInt(_cursorIndexOfNode25);
            final int _tmpNode26;
            _tmpNode26 = _cursor.getInt(_cursorIndexOfNode26);
            final int _tmpNode27;
            _tmpNode27 = _cursor.getInt(_cursorIndexOfNode27);
            final int _tmpNode28;
            _tmpNode28 = _cursor.getInt(_cursorIndexOfNode28);
            final int _tmpNode29;
            _tmpNode29 = _cursor.getInt(_cursorIndexOfNode29);
            final int _tmpNode30;
            _tmpNode30 = _cursor.getInt(_cursorIndexOfNode30);
            final int _tmpNode31;
            _tmpNode31 = _cursor.getInt(_cursorIndexOfNode31);
            final int _tmpNode32;
            _tmpNode32 = _cursor.getInt(_cursorIndexOfNode32);
            final int _tmpNode33;
            _tmpNode33 = _cursor.getInt(_cursorIndexOfNode33);
            final int _tmpNode34;
            _tmpNode34 = _cursor.getInt(_cursorIndexOfNode34);
            final int _tmpNode35;
            _tmpNode35 = _cursor.getInt(_cursorIndexOfNode35);
            final int _tmpNode36;
            _tmpNode36 = _cursor.getInt(_cursorIndexOfNode36);
            // Keeps the same constructor argument order as load_all; both places must change
            // together when TCONTENTS gains or loses a field.
            _item = new TCONTENTS(_tmpI0,_tmpName,_tmpTts_sound,_tmpTarget_item,_tmpNode_all,_tmpNode01,_tmpNode02,_tmpNode03,_tmpNode04,_tmpNode05,_tmpNode06,_tmpNode07,_tmpNode08,_tmpNode09,_tmpNode10,_tmpNode11,_tmpNode12,_tmpNode13,_tmpNode14,_tmpNode15,_tmpNode16,_tmpNode17,_tmpNode18,_tmpNode19,_tmpNode20,_tmpNode21,_tmpNode22,_tmpNode23,_tmpNode24,_tmpNode25,_tmpNode26,_tmpNode27,_tmpNode28,_tmpNode29,_tmpNode30,_tmpNode31,_tmpNode32,_tmpNode33,_tmpNode34,_tmpNode35,_tmpNode36);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Runs any caller-built query and returns the first column of its first row as an Integer.
  // Nothing is observed for later changes: each subscription runs the query once, on the thread
  // that subscribes.
  @Override
  public Maybe<Integer> getInteger(final SupportSQLiteQuery _internalQuery) {
    // Maybe.fromCallable defers the query until subscription; in RxJava 2 a null returned by the
    // Callable completes the Maybe without a value instead of emitting null.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The query object comes from the caller, so its SQL and bind arguments are executed
        // exactly as given.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // Only the first row counts, and any later rows are ignored. For example, SELECT i0 FROM
          // T_CONTENTS ORDER BY i0 returns the smallest i0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read by position, not by name, so whatever the query selects first is
            // the value; a SQL NULL there, as from MAX over an empty table, becomes null and the
            // Maybe completes empty.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // A query that returns no rows also ends as an empty Maybe rather than an error, so
            // callers cannot tell this case from a NULL first column.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Runs a caller-built query once per subscription and maps every row to TCONTENTS with the
  // lenient converter below, which tolerates missing columns.
  @Override
  public Maybe<List<TCONTENTS>> execQuery(final SupportSQLiteQuery _internalQuery) {
    // The list is never null, so this Maybe always succeeds with a list, empty when the query
    // matches nothing, unless the query throws.
    return Maybe.fromCallable(new Callable<List<TCONTENTS>>() {
      @Override
      public List<TCONTENTS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // Pre-sized from the row count of the caller's query.
          final List<TCONTENTS> _result = new ArrayList<TCONTENTS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TCONTENTS _item;
            // Column positions are looked up again for each row by the converter; the result is
            // the same for every row of one cursor.
            _item = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityTCONTENTS(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Like execQuery, but keeps only the first row of the result; any further rows are ignored, and
  // the caller's ORDER BY decides which row comes first.
  @Override
  public Maybe<TCONTENTS> execQuery1(final SupportSQLiteQuery _internalQuery) {
    return Maybe.fromCallable(new Callable<TCONTENTS>() {
      @Override
      public TCONTENTS call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final TCONTENTS _result;
          // moveToFirst returns false on an empty result, so only then is the converter skipped.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityTCONTENTS(_cursor);
          } else {
            // The null result makes the Maybe complete without a value, so no rows means an empty
            // Maybe rather than an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Empty because every mapped column is an int or a String, which Room stores directly without
  // custom type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one TCONTENTS from the cursor's current row, using only the columns the caller's query
  // actually returned. The cursor must already be positioned on a row; the method neither moves
  // nor closes it.
  private TCONTENTS __entityCursorConverter_comFree074a81ba94cf6951221ca03606d56UserMindEntityTCONTENTS(
      final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing, unlike the strict
    // lookups in the Flowable queries, so partial projections are accepted here.
    final int _cursorIndexOfI0 = cursor.getColumnIndex("i0");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfTtsSound = cursor.getColumnIndex("tts_sound");
    final int _cursorIndexOfTargetItem = cursor.getColumnIndex("target_item");
    final int _cursorIndexOfNodeAll = cursor.getColumnIndex("node_all");
    final int _cursorIndexOfNode01 = cursor.getColumnIndex("node01");
    final int _cursorIndexOfNode02 = cursor.getColumnIndex("node02");
    final int _cursorIndexOfNode03 = cursor.getColumnIndex("node03");
    final int _cursorIndexOfNode04 = cursor.getColumnIndex("node04");
    final int _cursorIndexOfNode05 = cursor.getColumnIndex("node05");
    final int _cursorIndexOfNode06 = cursor.getColumnIndex("node06");
    final int _cursorIndexOfNode07 = cursor.getColumnIndex("node07");
    final int _cursorIndexOfNode08 = cursor.getColumnIndex("node08");
    final int _cursorIndexOfNode09 = cursor.getColumnIndex("node09");
    final int _cursorIndexOfNode10 = cursor.getColumnIndex("node10");
    final int _cursorIndexOfNode11 = cursor.getColumnIndex("node11");
    final int _cursorIndexOfNode12 = cursor.getColumnIndex("node12");
    final int _cursorIndexOfNode13 = cursor.getColumnIndex("node13");
    final int _cursorIndexOfNode14 = cursor.getColumnIndex("node14");
    final int _cursorIndexOfNode15 = cursor.getColumnIndex("node15");
    final int _cursorIndexOfNode16 = cursor.getColumnIndex("node16");
    final int _cursorIndexOfNode17 = cursor.getColumnIndex("node17");
    final int _cursorIndexOfNode18 = cursor.getColumnIndex("node18");
    final int _cursorIndexOfNode19 = cursor.getColumnIndex("node19");
    final int _cursorIndexOfNode20 = cursor.getColumnIndex("node20");
    final int _cursorIndexOfNode21 = cursor.getColumnIndex("node21");
    final int _cursorIndexOfNode22 = cursor.getColumnIndex("node22");
    final int _cursorIndexOfNode23 = cursor.getColumnIndex("node23");
    final int _cursorIndexOfNode24 = cursor.getColumnIndex("node24");
    final int _cursorIndexOfNode25 = cursor.getColumnIndex("node25");
    final int _cursorIndexOfNode26 = cursor.getColumnIndex("node26");
    final int _cursorIndexOfNode27 = cursor.getColumnIndex("node27");
    final int _cursorIndexOfNode28 = cursor.getColumnIndex("node28");
    final int _cursorIndexOfNode29 = cursor.getColumnIndex("node29");
    final int _cursorIndexOfNode30 = cursor.getColumnIndex("node30");
    final int _cursorIndexOfNode31 = cursor.getColumnIndex("node31");
    final int _cursorIndexOfNode32 = cursor.getColumnIndex("node32");
    final int _cursorIndexOfNode33 = cursor.getColumnIndex("node33");
    final int _cursorIndexOfNode34 = cursor.getColumnIndex("node34");
    final int _cursorIndexOfNode35 = cursor.getColumnIndex("node35");
    final int _cursorIndexOfNode36 = cursor.getColumnIndex("node36");
    // Each field follows the same pattern: a second index variable starts at -1 and takes the
    // looked-up index only when the column exists, and the value read is 0 when the column is
    // absent. For example, SELECT i0, name FROM T_CONTENTS gives objects whose other 39 int fields
    // are all 0.
    int _cursorIndexOfI01 = -1;
    final int _tmpI0;
    if (_cursorIndexOfI0 != -1) {
      _cursorIndexOfI01 = _cursorIndexOfI0;
    }
    // An absent i0 column yields 0, so objects built from queries that omit i0 cannot be told
    // apart by that field.
    _tmpI0 = _cursorIndexOfI01 != -1 ? cursor.getInt(_cursorIndexOfI01) : 0;
    int _cursorIndexOfName1 = -1;
    final String _tmpName;
    if (_cursorIndexOfName != -1) {
      _cursorIndexOfName1 = _cursorIndexOfName;
    }
    // name becomes null in two cases, when the column is absent or when the row holds SQL NULL;
    // isNull is reached only when the index is valid, because of the short-circuit test.
    if (_cursorIndexOfName != -1 && !cursor.isNull(_cursorIndexOfName1)) {
      _tmpName = cursor.getString(_cursorIndexOfName1);
    } else {
      _tmpName = null;
    }
    int _cursorIndexOfTtsSound1 = -1;
    final int _tmpTts_sound;
    if (_cursorIndexOfTtsSound != -1) {
      _cursorIndexOfTtsSound1 = _cursorIndexOfTtsSound;
    }
    // Same rule as i0: an absent column reads as 0, and a SQL NULL in a present column also reads
    // as 0 through getInt.
    _tmpTts_sound = _cursorIndexOfTtsSound1 != -1 ? cursor.getInt(_cursorIndexOfTtsSound1) : 0;
    int _cursorIndexOfTargetItem1 = -1;
    final int _tmpTarget_item;
    if (_cursorIndexOfTargetItem != -1) {
      _cursorIndexOfTargetItem1 = _cursorIndexOfTargetItem;
    }
    _tmpTarget_item = _cursorIndexOfTargetItem1 != -1 ? cursor.getInt(_cursorIndexOfTargetItem1) : 0;
    int _cursorIndexOfNodeAll1 = -1;
    final int _tmpNode_all;
    if (_cursorIndexOfNodeAll != -1) {
      _cursorIndexOfNodeAll1 = _cursorIndexOfNodeAll;
    }
    _tmpNode_all = _cursorIndexOfNodeAll1 != -1 ? cursor.getInt(_cursorIndexOfNodeAll1) : 0;
    int _cursorIndexOfNode01_1 = -1;
    final int _tmpNode01;
    if (_cursorIndexOfNode01 != -1) {
      _cursorIndexOfNode01_1 = _cursorIndexOfNode01;
    }
    _tmpNode01 = _cursorIndexOfNode01_1 != -1 ? cursor.getInt(_cursorIndexOfNode01_1) : 0;
    int _cursorIndexOfNode02_1 = -1;
    final int _tmpNode02;
    if (_cursorIndexOfNode02 != -1) {
      _cursorIndexOfNode02_1 = _cursorIndexOfNode02;
    }
    _tmpNode02 = _cursorIndexOfNode02_1 != -1 ? cursor.getInt(_cursorIndexOfNode02_1) : 0;
    int _cursorIndexOfNode03_1 = -1;
    final int _tmpNode03;
    if (_cursorIndexOfNode03 != -1) {
      _cursorIndexOfNode03_1 = _cursorIndexOfNode03;
    }
    _tmpNode03 = _cursorIndexOfNode03_1 != -1 ? cursor.getInt(_cursorIndexOfNode03_1) : 0;
    int _cursorIndexOfNode04_1 = -1;
    final int _tmpNode04;
    if (_cursorIndexOfNode04 != -1) {
      _cursorIndexOfNode04_1 = _cursorIndexOfNode04;
    }
    _tmpNode04 = _cursorIndexOfNode04_1 != -1 ? cursor.getInt(_cursorIndexOfNode04_1) : 0;
    int _cursorIndexOfNode05_1 = -1;
    final int _tmpNode05;
    if (_cursorIndexOfNode05 != -1) {
      _cursorIndexOfNode05_1 = _cursorIndexOfNode05;
    }
    _tmpNode05 = _cursorIndexOfNode05_1 != -1 ? cursor.getInt(_cursorIndexOfNode05_1) : 0;
    int _cursorIndexOfNode06_1 = -1;
    final int _tmpNode06;
    if (_cursorIndexOfNode06 != -1) {
      _cursorIndexOfNode06_1 = _cursorIndexOfNode06;
    }
    _tmpNode06 = _cursorIndexOfNode06_1 != -1 ? cursor.getInt(_cursorIndexOfNode06_1) : 0;
    int _cursorIndexOfNode07_1 = -1;
    final int _tmpNode07;
    if (_cursorIndexOfNode07 != -1) {
      _cursorIndexOfNode07_1 = _cursorIndexOfNode07;
    }
    _tmpNode07 = _cursorIndexOfNode07_1 != -1 ? cursor.getInt(_cursorIndexOfNode07_1) : 0;
    int _cursorIndexOfNode08_1 = -1;
    final int _tmpNode08;
    if (_cursorIndexOfNode08 != -1) {
      _cursorIndexOfNode08_1 = _cursorIndexOfNode08;
    }
    _tmpNode08 = _cursorIndexOfNode08_1 != -1 ? cursor.getInt(_cursorIndexOfNode08_1) : 0;
    int _cursorIndexOfNode09_1 = -1;
    final int _tmpNode09;
    if (_cursorIndexOfNode09 != -1) {
      _cursorIndexOfNode09_1 = _cursorIndexOfNode09;
    }
    _tmpNode09 = _cursorIndexOfNode09_1 != -1 ? cursor.getInt(_cursorIndexOfNode09_1) : 0;
    int _cursorIndexOfNode10_1 = -1;
    final int _tmpNode10;
    if (_cursorIndexOfNode10 != -1) {
      _cursorIndexOfNode10_1 = _cursorIndexOfNode10;
    }
    _tmpNode10 = _cursorIndexOfNode10_1 != -1 ? cursor.getInt(_cursorIndexOfNode10_1) : 0;
    int _cursorIndexOfNode11_1 = -1;
    final int _tmpNode11;
    if (_cursorIndexOfNode11 != -1) {
      _cursorIndexOfNode11_1 = _cursorIndexOfNode11;
    }
    _tmpNode11 = _cursorIndexOfNode11_1 != -1 ? cursor.getInt(_cursorIndexOfNode11_1) : 0;
    int _cursorIndexOfNode12_1 = -1;
    final int _tmpNode12;
    if (_cursorIndexOfNode12 != -1) {
      _cursorIndexOfNode12_1 = _cursorIndexOfNode12;
    }
    _tmpNode12 = _cursorIndexOfNode12_1 != -1 ? cursor.getInt(_cursorIndexOfNode12_1) : 0;
    int _cursorIndexOfNode13_1 = -1;
    final int _tmpNode13;
    if (_cursorIndexOfNode13 != -1) {
      _cursorIndexOfNode13_1 = _cursorIndexOfNode13;
    }
    _tmpNode13 = _cursorIndexOfNode13_1 != -1 ? cursor.getInt(_cursorIndexOfNode13_1) : 0;
    int _cursorIndexOfNode14_1 = -1;
    final int _tmpNode14;
    if (_cursorIndexOfNode14 != -1) {
      _cursorIndexOfNode14_1 = _cursorIndexOfNode14;
    }
    _tmpNode14 = _cursorIndexOfNode14_1 != -1 ? cursor.getInt(_cursorIndexOfNode14_1) : 0;
    int _cursorIndexOfNode15_1 = -1;
    final int _tmpNode15;
    if (_cursorIndexOfNode15 != -1) {
      _cursorIndexOfNode15_1 = _cursorIndexOfNode15;
    }
    _tmpNode15 = _cursorIndexOfNode15_1 != -1 ? cursor.getInt(_cursorIndexOfNode15_1) : 0;
    int _cursorIndexOfNode16_1 = -1;
    final int _tmpNode16;
    if (_cursorIndexOfNode16 != -1) {
      _cursorIndexOfNode16_1 = _cursorIndexOfNode16;
    }
    _tmpNode16 = _cursorIndexOfNode16_1 != -1 ? cursor.getInt(_cursorIndexOfNode16_1) : 0;
    int _cursorIndexOfNode17_1 = -1;
    final int _tmpNode17;
    if (_cursorIndexOfNode17 != -1) {
      _cursorIndexOfNode17_1 = _cursorIndexOfNode17;
    }
    _tmpNode17 = _cursorIndexOfNode17_1 != -1 ? cursor.getInt(_cursorIndexOfNode17_1) : 0;
    int _cursorIndexOfNode18_1 = -1;
    final int _tmpNode18;
    if (_cursorIndexOfNode18 != -1) {
      _cursorIndexOfNode18_1 = _cursorIndexOfNode18;
    }
    _tmpNode18 = _cursorIndexOfNode18_1 != -1 ? cursor.getInt(_cursorIndexOfNode18_1) : 0;
    int _cursorIndexOfNode19_1 = -1;
    final int _tmpNode19;
    if (_cursorIndexOfNode19 != -1) {
      _cursorIndexOfNode19_1 = _cursorIndexOfNode19;
    }
    _tmpNode19 = _cursorIndexOfNode19_1 != -1 ? cursor.getInt(_cursorIndexOfNode19_1) : 0;
    int _cursorIndexOfNode20_1 = -1;
    final int _tmpNode20;
    if (_cursorIndexOfNode20 != -1) {
      _cursorIndexOfNode20_1 = _cursorIndexOfNode20;
    }
    _tmpNode20 = _cursorIndexOfNode20_1 != -1 ? cursor.getInt(_cursorIndexOfNode20_1) : 0;
    int _cursorIndexOfNode21_1 = -1;
    final int _tmpNode21;
    if (_cursorIndexOfNode21 != -1) {
      _cursorIndexOfNode21_1 = _cursorIndexOfNode21;
    }
    _tmpNode21 = _cursorIndexOfNode21_1 != -1 ? cursor.getInt(_cursorIndexOfNode21_1) : 0;
    int _cursorIndexOfNode22_1 = -1;
    final int _tmpNode22;
    if (_cursorIndexOfNode22 != -1) {
      _cursorIndexOfNode22_1 = _cursorIndexOfNode22;
    }
    _tmpNode22 = _cursorIndexOfNode22_1 != -1 ? cursor.getInt(_cursorIndexOfNode22_1) : 0;
    int _cursorIndexOfNode23_1 = -1;
    final int _tmpNode23;
    if (_cursorIndexOfNode23 != -1) {
      _cursorIndexOfNode23_1 = _cursorIndexOfNode23;
    }
    _tmpNode23 = _cursorIndexOfNode23_1 != -1 ? cursor.getInt(_cursorIndexOfNode23_1) : 0;
    int _cursorIndexOfNode24_1 = -1;
    final int _tmpNode24;
    if (_cursorIndexOfNode24 != -1) {
      _cursorIndexOfNode24_1 = _cursorIndexOfNode24;
    }
    _tmpNode24 = _cursorIndexOfNode24_1 != -1 ? cursor.getInt(_cursorIndexOfNode24_1) : 0;
    int _cursorIndexOfNode25_1 = -1;
    final int _tmpNode25;
    if (_cursorIndexOfNode25 != -1) {
      _cursorIndexOfNode25_1 = _cursorIndexOfNode25;
    }
    _tmpNode25 = _cursorIndexOfNode25_1 != -1 ? cursor.getInt(_cursorIndexOfNode25_1) : 0;
    int _cursorIndexOfNode26_1 = -1;
    final int _tmpNode26;
    if (_cursorIndexOfNode26 != -1) {
      _cursorIndexOfNode26_1 = _cursorIndexOfNode26;
    }
    _tmpNode26 = _cursorIndexOfNode26_1 != -1 ? cursor.getInt(_cursorIndexOfNode26_1) : 0;
    int _cursorIndexOfNode27_1 = -1;
    final int _tmpNode27;
    if (_cursorIndexOfNode27 != -1) {
      _cursorIndexOfNode27_1 = _cursorIndexOfNode27;
    }
    _tmpNode27 = _cursorIndexOfNode27_1 != -1 ? cursor.getInt(_cursorIndexOfNode27_1) : 0;
    int _cursorIndexOfNode28_1 = -1;
    final int _tmpNode28;
    if (_cursorIndexOfNode28 != -1) {
      _cursorIndexOfNode28_1 = _cursorIndexOfNode28;
    }
    _tmpNode28 = _cursorIndexOfNode28_1 != -1 ? cursor.getInt(_cursorIndexOfNode28_1) : 0;
    int _cursorIndexOfNode29_1 = -1;
    final int _tmpNode29;
    if (_cursorIndexOfNode29 != -1) {
      _cursorIndexOfNode29_1 = _cursorIndexOfNode29;
    }
    _tmpNode29 = _cursorIndexOfNode29_1 != -1 ? cursor.getInt(_cursorIndexOfNode29_1) : 0;
    int _cursorIndexOfNode30_1 = -1;
    final int _tmpNode30;
    if (_cursorIndexOfNode30 != -1) {
      _cursorIndexOfNode30_1 = _cursorIndexOfNode30;
    }
    _tmpNode30 = _cursorIndexOfNode30_1 != -1 ? cursor.getInt(_cursorIndexOfNode30_1) : 0;
    int _cursorIndexOfNode31_1 = -1;
    final int _tmpNode31;
    if (_cursorIndexOfNode31 != -1) {
      _cursorIndexOfNode31_1 = _cursorIndexOfNode31;
    }
    _tmpNode31 = _cursorIndexOfNode31_1 != -1 ? cursor.getInt(_cursorIndexOfNode31_1) : 0;
    int _cursorIndexOfNode32_1 = -1;
    final int _tmpNode32;
    if (_cursorIndexOfNode32 != -1) {
      _cursorIndexOfNode32_1 = _cursorIndexOfNode32;
    }
    _tmpNode32 = _cursorIndexOfNode32_1 != -1 ? cursor.getInt(_cursorIndexOfNode32_1) : 0;
    int _cursorIndexOfNode33_1 = -1;
    final int _tmpNode33;
    if (_cursorIndexOfNode33 != -1) {
      _cursorIndexOfNode33_1 = _cursorIndexOfNode33;
    }
    _tmpNode33 = _cursorIndexOfNode33_1 != -1 ? cursor.getInt(_cursorIndexOfNode33_1) : 0;
    int _cursorIndexOfNode34_1 = -1;
    final int _tmpNode34;
    if (_cursorIndexOfNode34 != -1) {
      _cursorIndexOfNode34_1 = _cursorIndexOfNode34;
    }
    _tmpNode34 = _cursorIndexOfNode34_1 != -1 ? cursor.getInt(_cursorIndexOfNode34_1) : 0;
    int _cursorIndexOfNode35_1 = -1;
    final int _tmpNode35;
    if (_cursorIndexOfNode35 != -1) {
      _cursorIndexOfNode35_1 = _cursorIndexOfNode35;
    }
    _tmpNode35 = _cursorIndexOfNode35_1 != -1 ? cursor.getInt(_cursorIndexOfNode35_1) : 0;
    int _cursorIndexOfNode36_1 = -1;
    final int _tmpNode36;
    if (_cursorIndexOfNode36 != -1) {
      _cursorIndexOfNode36_1 = _cursorIndexOfNode36;
    }
    // node36 is the last column read; the order of these blocks does not matter, since each reads
    // by its own index.
    _tmpNode36 = _cursorIndexOfNode36_1 != -1 ? cursor.getInt(_cursorIndexOfNode36_1) : 0;
    // The same 41-argument constructor as the strict readers, in the same order, so all three
    // mapping paths must be updated together when TCONTENTS changes.
    TCONTENTS _res = new TCONTENTS(_tmpI0,_tmpName,_tmpTts_sound,_tmpTarget_item,_tmpNode_all,_tmpNode01,_tmpNode02,_tmpNode03,_tmpNode04,_tmpNode05,_tmpNode06,_tmpNode07,_tmpNode08,_tmpNode09,_tmpNode10,_tmpNode11,_tmpNode12,_tmpNode13,_tmpNode14,_tmpNode15,_tmpNode16,_tmpNode17,_tmpNode18,_tmpNode19,_tmpNode20,_tmpNode21,_tmpNode22,_tmpNode23,_tmpNode24,_tmpNode25,_tmpNode26,_tmpNode27,_tmpNode28,_tmpNode29,_tmpNode30,_tmpNode31,_tmpNode32,_tmpNode33,_tmpNode34,_tmpNode35,_tmpNode36);
    return _res;
  }
}
