/*
 * Room's concrete database at schema version 4, holding the one table TokenlessActivation.
 * createOpenHelper builds a RoomOpenHelper around a delegate. The delegate creates, drops and
 * checks that table and passes open, create and destructive-migration events on to the registered
 * RoomDatabase.Callback list. createInvalidationTracker makes observers watch only
 * TokenlessActivation, and getAutoMigrations supplies the one 3→4 step. tokenlessActivationDao
 * builds the DAO the first time it is asked for and hands that same instance back on every later
 * call.
 */
package br.com.pridalia.possitefandroid.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.pridalia.possitefandroid.data.dao.activation.TokenlessActivationDAO;
import br.com.pridalia.possitefandroid.data.dao.activation.TokenlessActivationDAO_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the Room database for the tokenless activation table. It covers creating, validating,
 * migrating and clearing the table, and it hands out its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MsitefServiceDataBase_Impl extends MsitefServiceDataBase {
  // Volatile so that the double-checked creation in tokenlessActivationDao hands other threads
  // only a fully built DAO.
  private volatile TokenlessActivationDAO _tokenlessActivationDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The identity hash written in createAllTables must equal the first hash passed to
    // RoomOpenHelper at the end of this call, or an existing file fails its integrity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Runs on a new file: the data table first, then the master table, then the identity row
      // that later opens compare.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Four NOT NULL columns and three nullable ones, keyed on tfi; this statement and the
        // TableInfo in onValidateSchema must describe the same table, or every open fails
        // validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TokenlessActivation` (`tfi` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `solution` TEXT NOT NULL, `company` TEXT NOT NULL, `country` TEXT, `urlSitef` TEXT, `operator` TEXT, PRIMARY KEY(`tfi`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE overwrites the fixed row, so running this again after dropAllTables still
        // leaves a single hash row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '654b58fa95141ccc5258d6cac7f1ae88')");
      }

      // Room calls this when it falls back to a destructive migration, then calls createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `TokenlessActivation`");
        // mCallbacks is read once into a local; when no callback was registered it is null and no
        // one is notified.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Passes the creation of a new file on to each registered callback.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the callbacks run, so any callback that uses the
        // database sees this connection.
        mDatabase = db;
        // Ties the invalidation tracker to this connection, so writes to TokenlessActivation reach
        // observers from here on.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before migrating; this schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs to be done after a migration here.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // tfi is the key (position 1); the four required fields are not-null, the other three
        // nullable, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTokenlessActivation = new HashMap<String, TableInfo.Column>(7);
        _columnsTokenlessActivation.put("tfi", new TableInfo.Column("tfi", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenlessActivation.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenlessActivation.put("solution", new TableInfo.Column("solution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenlessActivation.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenlessActivation.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenlessActivation.put("urlSitef", new TableInfo.Column("urlSitef", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenlessActivation.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenlessActivation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenlessActivation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokenlessActivation = new TableInfo("TokenlessActivation", _columnsTokenlessActivation, _foreignKeysTokenlessActivation, _indicesTokenlessActivation);
        // Reads the table as it really is in the file; any difference in a column's type,
        // nullability or key position, or a missing table, makes equals false.
        final TableInfo _existingTokenlessActivation = TableInfo.read(db, "TokenlessActivation");
        if (!_infoTokenlessActivation.equals(_existingTokenlessActivation)) {
          // A false result is treated by RoomOpenHelper as a failed open; the message shows the
          // expected description and the found one side by side.
          return new RoomOpenHelper.ValidationResult(false, "TokenlessActivation(br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation).\n"
                  + " Expected:\n" + _infoTokenlessActivation + "\n"
                  + " Found:\n" + _existingTokenlessActivation);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "654b58fa95141ccc5258d6cac7f1ae88", "4c220e83eda3ae4258c51e2111a72f25");
    // config.name names the file; Room's builder leaves it null for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the builder's configuration makes the real helper; the RoomOpenHelper
    // callback then drives creation, migration and validation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker maps each change only to the table
    // named.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TokenlessActivation");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; if it throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TokenlessActivation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; the result cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class is paired with the converter classes it needs; this DAO needs an empty list.
    _typeConvertersMap.put(TokenlessActivationDAO.class, TokenlessActivationDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec is needed, because the 3→4 step has no renames or deletions to
    // describe.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // This is the only automatic step, taking a version-3 file to version 4.
    _autoMigrations.add(new MsitefServiceDataBase_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  @Override
  public TokenlessActivationDAO tokenlessActivationDao() {
    // Fast path without a lock once the DAO exists; the second check inside the lock stops two
    // threads from each building one.
    if (_tokenlessActivationDAO != null) {
      return _tokenlessActivationDAO;
    } else {
      synchronized(this) {
        if(_tokenlessActivationDAO == null) {
          _tokenlessActivationDAO = new TokenlessActivationDAO_Impl(this);
        }
        return _tokenlessActivationDAO;
      }
    }
  }
}
