/*
 * Backs the app's Room database. It creates and checks the schema of five tables, opens the SQLite
 * file through the configured helper factory, watches those tables for changes, can empty them
 * all, and hands out one lazily built DAO per accessor. Room calls createOpenHelper and
 * createInvalidationTracker while setting the database object up. The open-helper callbacks then
 * create the tables on first open, check them against the expected schema, and record the open
 * handle. Every DAO accessor passes this instance to its DAO, so all DAO queries run through the
 * same database and invalidation tracker.
 */
package com.selnerel.user.mind.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.selnerel.user.mind.dao.DaoT0;
import com.selnerel.user.mind.dao.DaoT0_Impl;
import com.selnerel.user.mind.dao.DaoT1;
import com.selnerel.user.mind.dao.DaoT1_Impl;
import com.selnerel.user.mind.dao.DaoT2;
import com.selnerel.user.mind.dao.DaoT2_Impl;
import com.selnerel.user.mind.dao.DaoT3;
import com.selnerel.user.mind.dao.DaoT3_Impl;
import com.selnerel.user.mind.dao.DaoT4;
import com.selnerel.user.mind.dao.DaoT4_Impl;
import com.selnerel.user.mind.dao.DaoT5;
import com.selnerel.user.mind.dao.DaoT5_Impl;
import com.selnerel.user.mind.dao.DaoT6;
import com.selnerel.user.mind.dao.DaoT6_Impl;
import com.selnerel.user.mind.dao.DaoT7;
import com.selnerel.user.mind.dao.DaoT7_Impl;
import com.selnerel.user.mind.dao.DaoT8;
import com.selnerel.user.mind.dao.DaoT8_Impl;
import com.selnerel.user.mind.dao.DaoT9;
import com.selnerel.user.mind.dao.DaoT9_Impl;
import com.selnerel.user.mind.dao.DaoT10;
import com.selnerel.user.mind.dao.DaoT10_Impl;
import com.selnerel.user.mind.dao.DaoT11;
import com.selnerel.user.mind.dao.DaoT11_Impl;
import com.selnerel.user.mind.dao.DaoT12;
import com.selnerel.user.mind.dao.DaoT12_Impl;
import com.selnerel.user.mind.dao.DaoTContents;
import com.selnerel.user.mind.dao.DaoTContents_Impl;
import com.selnerel.user.mind.dao.DaoTLanguage;
import com.selnerel.user.mind.dao.DaoTLanguage_Impl;
import com.selnerel.user.mind.dao.DaoTABLERANGE;
import com.selnerel.user.mind.dao.DaoTABLERANGE_Impl;
import com.selnerel.user.mind.dao.DaoTSetting;
import com.selnerel.user.mind.dao.DaoTSetting_Impl;
import com.selnerel.user.mind.dao.DaoTSettingDateTime;
import com.selnerel.user.mind.dao.DaoTSettingDateTime_Impl;

import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its accessor first runs; volatile lets the unlocked null check
  // in the accessor see an instance that another thread has fully built.
  private volatile DaoT0 _daoT0;

  private volatile DaoT1 _daoT1;

  private volatile DaoT2 _daoT2;

  private volatile DaoT3 _daoT3;

  private volatile DaoT4 _daoT4;

  private volatile DaoT5 _daoT5;

  private volatile DaoT6 _daoT6;

  private volatile DaoT7 _daoT7;

  private volatile DaoT8 _daoT8;

  private volatile DaoT9 _daoT9;

  private volatile DaoT10 _daoT10;

  private volatile DaoT11 _daoT11;

  private volatile DaoT12 _daoT12;

  private volatile DaoTContents _daoTContents;

  private volatile DaoTLanguage _daoTLanguage;

  private volatile DaoTABLERANGE _daoTABLERANGE;

  private volatile DaoTSetting _daoTSetting;

  private volatile DaoTSettingDateTime _daoTSettingDateTime;

  // Builds the SQLite open helper: RoomOpenHelper serves as the open callback, wrapping the
  // delegate below, and the configuration's factory creates the helper for the configured file
  // name.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 28 is passed as the schema version. The same hash string is passed twice, as the identity
    // hash and the legacy hash, and it must match the value stored in room_master_table or opening
    // fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      // Runs on a new database; IF NOT EXISTS makes each statement harmless when a table already
      // exists. Every column is NOT NULL, and each table's key is its single integer column i0.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_LANGUAGE` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`i0`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_TASK` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`i0`))");
        // Any change to a column here must be mirrored in the T_CONTENTS check in
        // onValidateSchema, or that comparison fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_CONTENTS` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `tts_sound` INTEGER NOT NULL, `target_item` INTEGER NOT NULL, `node_all` INTEGER NOT NULL, `node01` INTEGER NOT NULL, `node02` INTEGER NOT NULL, `node03` INTEGER NOT NULL, `node04` INTEGER NOT NULL, `node05` INTEGER NOT NULL, `node06` INTEGER NOT NULL, `node07` INTEGER NOT NULL, `node08` INTEGER NOT NULL, `node09` INTEGER NOT NULL, `node10` INTEGER NOT NULL, `node11` INTEGER NOT NULL, `node12` INTEGER NOT NULL, `node13` INTEGER NOT NULL, `node14` INTEGER NOT NULL, `node15` INTEGER NOT NULL, `node16` INTEGER NOT NULL, `node17` INTEGER NOT NULL, `node18` INTEGER NOT NULL, `node19` INTEGER NOT NULL, `node20` INTEGER NOT NULL, `node21` INTEGER NOT NULL, `node22` INTEGER NOT NULL, `node23` INTEGER NOT NULL, `node24` INTEGER NOT NULL, `node25` INTEGER NOT NULL, `node26` INTEGER NOT NULL, `node27` INTEGER NOT NULL, `node28` INTEGER NOT NULL, `node29` INTEGER NOT NULL, `node30` INTEGER NOT NULL, `node31` INTEGER NOT NULL, `node32` INTEGER NOT NULL, `node33` INTEGER NOT NULL, `node34` INTEGER NOT NULL, `node35` INTEGER NOT NULL, `node36` INTEGER NOT NULL, PRIMARY KEY(`i0`))");
        // T_SETTING mixes column types: value0 and value1 are INTEGER, value2 is REAL and value3
        // is TEXT, and validation expects exactly these types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_SETTING` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `value0` INTEGER NOT NULL, `value1` INTEGER NOT NULL, `value2` REAL NOT NULL, `value3` TEXT NOT NULL, PRIMARY KEY(`i0`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_SETTING_DATE_TIME` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `dt1` TEXT NOT NULL, PRIMARY KEY(`i0`))");
        // room_master_table stores the schema hash; INSERT OR REPLACE on a fixed id keeps it to
        // one row, so rerunning creation overwrites the row rather than duplicating it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3772a31269323f04a479bd29f08f18f9')");
      }

      // Drops only the five entity tables; room_master_table is kept, and any table not listed
      // here is left untouched.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `T_LANGUAGE`");
        _db.execSQL("DROP TABLE IF EXISTS `TABLE_TASK`");
        _db.execSQL("DROP TABLE IF EXISTS `T_CONTENTS`");
        _db.execSQL("DROP TABLE IF EXISTS `T_SETTING`");
        _db.execSQL("DROP TABLE IF EXISTS `T_SETTING_DATE_TIME`");
      }

      // After the tables are created, each callback registered on the database receives onCreate
      // in registration order; a null list means none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set first, so the invalidation tracker, initialised next with the same
      // handle, and the user callbacks that follow all see the open database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Clears Room's FTS sync triggers before any migration runs, so a migration starts without
      // them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: the schema declares no FTS tables, so there are no sync triggers to recreate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the five tables in the order they are created. Each live table is read with
      // TableInfo.read and compared to the expected definition. The first mismatch returns an
      // invalid result with an Expected/Found message, later tables are not checked, and the open
      // fails with that message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTLanguage = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are the name, the declared type, the NOT NULL flag, the position in the
        // primary key (1 for i0, 0 for columns outside the key), the default value (none) and the
        // source of the definition.
        _columnsTLanguage.put("i0", new TableInfo.Column("i0", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTLanguage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTLanguage.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTLanguage = new TableInfo("T_LANGUAGE", _columnsTLanguage, _foreignKeysTLanguage, _indicesTLanguage);
        final TableInfo _existingTLanguage = TableInfo.read(_db, "T_LANGUAGE");
        // If T_LANGUAGE lacked the lang column, the message would read "T_LANGUAGE." followed by
        // the expected and the found table descriptions.
        if (! _infoTLanguage.equals(_existingTLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "T_LANGUAGE.\n"
                  + " Expected:\n" + _infoTLanguage + "\n"
                  + " Found:\n" + _existingTLanguage);
        }
        final HashMap<String, TableInfo.Column> _columnsTableTask = new HashMap<String, TableInfo.Column>(2);
        _columnsTableTask.put("i0", new TableInfo.Column("i0", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableTask = new TableInfo("TABLE_TASK", _columnsTableTask, _foreignKeysTableTask, _indicesTableTask);
        final TableInfo _existingTableTask = TableInfo.read(_db, "TABLE_TASK");
        if (! _infoTableTask.equals(_existingTableTask)) {
          return new RoomOpenHelper.ValidationResult(false, "TABLE_TASK.\n"
                  + " Expected:\n" + _infoTableTask + "\n"
                  + " Found:\n" + _existingTableTask);
        }
        // The capacity of 41 matches the column count: i0, name, tts_sound, target_item and
        // node_all, plus node01 to node36.
        final HashMap<String, TableInfo.Column> _columnsTContents = new HashMap<String, TableInfo.Column>(41);
        _columnsTContents.put("i0", new TableInfo.Column("i0", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("tts_sound", new TableInfo.Column("tts_sound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("target_item", new TableInfo.Column("target_item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node_all", new TableInfo.Column("node_all", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node01", new TableInfo.Column("node01", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node02", new TableInfo.Column("node02", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node03", new TableInfo.Column("node03", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node04", new TableInfo.Column("node04", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node05", new TableInfo.Column("node05", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node06", new TableInfo.Column("node06", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node07", new TableInfo.Column("node07", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node08", new TableInfo.Column("node08", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node09", new TableInfo.Column("node09", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node10", new TableInfo.Column("node10", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node11", new TableInfo.Column("node11", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node12", new TableInfo.Column("node12", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node13", new TableInfo.Column("node13", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node14", new TableInfo.Column("node14", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node15", new TableInfo.Column("node15", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node16", new TableInfo.Column("node16", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node17", new TableInfo.Column("node17", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node18", new TableInfo.Column("node18", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node19", new TableInfo.Column("node19", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node20", new TableInfo.Column("node20", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node21", new TableInfo.Column("node21", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node22", new TableInfo.Column("node22", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node23", new TableInfo.Column("node23", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node24", new TableInfo.Column("node24", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node25", new TableInfo.Column("node25", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node26", new TableInfo.Column("node26", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node27", new TableInfo.Column("node27", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node28", new TableInfo.Column("node28", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node29", new TableInfo.Column("node29", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node30", new TableInfo.Column("node30", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node31", new TableInfo.Column("node31", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node32", new TableInfo.Column("node32", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node33", new TableInfo.Column("node33", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node34", new TableInfo.Column("node34", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node35", new TableInfo.Column("node35", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTContents.put("node36", new TableInfo.Column("node36", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index added to this table outside this
        // definition would also fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTContents = new TableInfo("T_CONTENTS", _columnsTContents, _foreignKeysTContents, _indicesTContents);
        final TableInfo _existingTContents = TableInfo.read(_db, "T_CONTENTS");
        if (! _infoTContents.equals(_existingTContents)) {
          return new RoomOpenHelper.ValidationResult(false, "T_CONTENTS.\n"
                  + " Expected:\n" + _infoTContents + "\n"
                  + " Found:\n" + _existingTContents);
        }
        final HashMap<String, TableInfo.Column> _columnsTSetting = new HashMap<String, TableInfo.Column>(6);
        _columnsTSetting.put("i0", new TableInfo.Column("i0", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSetting.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSetting.put("value0", new TableInfo.Column("value0", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSetting.put("value1", new TableInfo.Column("value1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // value2 must have REAL type; a table created with value2 as INTEGER fails this check.
        _columnsTSetting.put("value2", new TableInfo.Column("value2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSetting.put("value3", new TableInfo.Column("value3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSetting = new TableInfo("T_SETTING", _columnsTSetting, _foreignKeysTSetting, _indicesTSetting);
        final TableInfo _existingTSetting = TableInfo.read(_db, "T_SETTING");
        if (! _infoTSetting.equals(_existingTSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "T_SETTING.\n"
                  + " Expected:\n" + _infoTSetting + "\n"
                  + " Found:\n" + _existingTSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsTSettingDateTime = new HashMap<String, TableInfo.Column>(3);
        _columnsTSettingDateTime.put("i0", new TableInfo.Column("i0", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSettingDateTime.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSettingDateTime.put("dt1", new TableInfo.Column("dt1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSettingDateTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSettingDateTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSettingDateTime = new TableInfo("T_SETTING_DATE_TIME", _columnsTSettingDateTime, _foreignKeysTSettingDateTime, _indicesTSettingDateTime);
        final TableInfo _existingTSettingDateTime = TableInfo.read(_db, "T_SETTING_DATE_TIME");
        if (! _infoTSettingDateTime.equals(_existingTSettingDateTime)) {
          return new RoomOpenHelper.ValidationResult(false, "T_SETTING_DATE_TIME.\n"
                  + " Expected:\n" + _infoTSettingDateTime + "\n"
                  + " Found:\n" + _existingTSettingDateTime);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3772a31269323f04a479bd29f08f18f9", "3772a31269323f04a479bd29f08f18f9");
    // The helper opens the file named in the configuration; with RoomOpenHelper as its callback,
    // creation, upgrade and open events flow into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation is chosen by whoever
    // built the database, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches the five tables created, validated and cleared in this class; observers of
  // those tables are told when they change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views for the tracker to map onto
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "T_LANGUAGE","TABLE_TASK","T_CONTENTS","T_SETTING","T_SETTING_DATE_TIME");
  }

  // Empties the five tables in one transaction, then checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed for this
    // database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If a DELETE throws, setTransactionSuccessful is skipped, and endTransaction in finally
      // rolls back every delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `T_LANGUAGE`");
      _db.execSQL("DELETE FROM `TABLE_TASK`");
      _db.execSQL("DELETE FROM `T_CONTENTS`");
      _db.execSQL("DELETE FROM `T_SETTING`");
      _db.execSQL("DELETE FROM `T_SETTING_DATE_TIME`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves the logged deletes into the main file before VACUUM; the
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the handle is still within
      // an outer one, for example when the caller had already begun a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked creation: the unlocked read returns an existing DAO cheaply, and the second
  // null check under the lock stops two racing threads from each building one, so every caller
  // gets the same instance.
  @Override
  public DaoT0 dao_t_0() {
    if (_daoT0 != null) {
      return _daoT0;
    } else {
      // Every accessor locks on this same database object, so first-time creation of different
      // DAOs is serialised across threads.
      synchronized(this) {
        if(_daoT0 == null) {
          _daoT0 = new DaoT0_Impl(this);
        }
        return _daoT0;
      }
    }
  }

  // dao_t_1 and the accessors after it follow the dao_t_0 pattern: one instance, built on the
  // first call and constructed with this database.
  @Override
  public DaoT1 dao_t_1() {
    if (_daoT1 != null) {
      return _daoT1;
    } else {
      synchronized(this) {
        if(_daoT1 == null) {
          _daoT1 = new DaoT1_Impl(this);
        }
        return _daoT1;
      }
    }
  }

  @Override
  public DaoT2 dao_t_2() {
    if (_daoT2 != null) {
      return _daoT2;
    } else {
      synchronized(this) {
        if(_daoT2 == null) {
          _daoT2 = new DaoT2_Impl(this);
        }
        return _daoT2;
      }
    }
  }

  @Override
  public DaoT3 dao_t_3() {
    if (_daoT3 != null) {
      return _daoT3;
    } else {
      synchronized(this) {
        if(_daoT3 == null) {
          _daoT3 = new DaoT3_Impl(this);
        }
        return _daoT3;
      }
    }
  }

  @Override
  public DaoT4 dao_t_4() {
    if (_daoT4 != null) {
      return _daoT4;
    } else {
      synchronized(this) {
        if(_daoT4 == null) {
          _daoT4 = new DaoT4_Impl(this);
        }
        return _daoT4;
      }
    }
  }

  // The DaoT5_Impl built here receives this database as its query handle, so its Maybe queries run
  // against this database and its open helper.
  @Override
  public DaoT5 dao_t_5() {
    if (_daoT5 != null) {
      return _daoT5;
    } else {
      synchronized(this) {
        if(_daoT5 == null) {
          _daoT5 = new DaoT5_Impl(this);
        }
        return _daoT5;
      }
    }
  }

  @Override
  public DaoT6 dao_t_6() {
    if (_daoT6 != null) {
      return _daoT6;
    } else {
      synchronized(this) {
        if(_daoT6 == null) {
          _daoT6 = new DaoT6_Impl(this);
        }
        return _daoT6;
      }
    }
  }

  @Override
  public DaoT7 dao_t_7() {
    if (_daoT7 != null) {
      return _daoT7;
    } else {
      synchronized(this) {
        if(_daoT7 == null) {
          _daoT7 = new DaoT7_Impl(this);
        }
        return _daoT7;
      }
    }
  }

  @Override
  public DaoT8 dao_t_8() {
    if (_daoT8 != null) {
      return _daoT8;
    } else {
      synchronized(this) {
        if(_daoT8 == null) {
          _daoT8 = new DaoT8_Impl(this);
        }
        return _daoT8;
      }
    }
  }

  // DaoT9_Impl's constructor only stores this database, so building it here does not open
  // anything; the work starts with its first subscribed query.
  @Override
  public DaoT9 dao_t_9() {
    if (_daoT9 != null) {
      return _daoT9;
    } else {
      synchronized(this) {
        if(_daoT9 == null) {
          _daoT9 = new DaoT9_Impl(this);
        }
        return _daoT9;
      }
    }
  }

  @Override
  public DaoT10 dao_t_10() {
    if (_daoT10 != null) {
      return _daoT10;
    } else {
      synchronized(this) {
        if(_daoT10 == null) {
          _daoT10 = new DaoT10_Impl(this);
        }
        return _daoT10;
      }
    }
  }

  @Override
  public DaoT11 dao_t_11() {
    if (_daoT11 != null) {
      return _daoT11;
    } else {
      synchronized(this) {
        if(_daoT11 == null) {
          _daoT11 = new DaoT11_Impl(this);
        }
        return _daoT11;
      }
    }
  }

  @Override
  public DaoT12 dao_t_12() {
    if (_daoT12 != null) {
      return _daoT12;
    } else {
      synchronized(this) {
        if(_daoT12 == null) {
          _daoT12 = new DaoT12_Impl(this);
        }
        return _daoT12;
      }
    }
  }

  @Override
  public DaoTContents dao_t_contents() {
    if (_daoTContents != null) {
      return _daoTContents;
    } else {
      synchronized(this) {
        if(_daoTContents == null) {
          _daoTContents = new DaoTContents_Impl(this);
        }
        return _daoTContents;
      }
    }
  }

  @Override
  public DaoTLanguage dao_t_language() {
    if (_daoTLanguage != null) {
      return _daoTLanguage;
    } else {
      synchronized(this) {
        if(_daoTLanguage == null) {
          _daoTLanguage = new DaoTLanguage_Impl(this);
        }
        return _daoTLanguage;
      }
    }
  }

  @Override
  public DaoTABLERANGE dao_t_range() {
    if (_daoTABLERANGE != null) {
      return _daoTABLERANGE;
    } else {
      synchronized(this) {
        if(_daoTABLERANGE == null) {
          _daoTABLERANGE = new DaoTABLERANGE_Impl(this);
        }
        return _daoTABLERANGE;
      }
    }
  }

  @Override
  public DaoTSetting dao_t_setting() {
    if (_daoTSetting != null) {
      return _daoTSetting;
    } else {
      synchronized(this) {
        if(_daoTSetting == null) {
          _daoTSetting = new DaoTSetting_Impl(this);
        }
        return _daoTSetting;
      }
    }
  }

  // No field is ever reset in this class, so the DAO built here lasts as long as this database
  // object.
  @Override
  public DaoTSettingDateTime dao_t_setting_date_time() {
    if (_daoTSettingDateTime != null) {
      return _daoTSettingDateTime;
    } else {
      synchronized(this) {
        if(_daoTSettingDateTime == null) {
          _daoTSettingDateTime = new DaoTSettingDateTime_Impl(this);
        }
        return _daoTSettingDateTime;
      }
    }
  }
}
