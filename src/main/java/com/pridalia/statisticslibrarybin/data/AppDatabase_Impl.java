/*
 * Room database implementation for four tables: TransactionData, its child ConnectionError, that
 * table's child FieldData, and a standalone PrintData. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates schema version 1, then hands it to the
 * configured SQLite helper factory. onOpen turns on foreign-key enforcement, so the CASCADE rules
 * link the three related tables. clearAllTables empties every table inside one transaction and
 * then compacts the file. The two DAO accessors create one instance each on first use and share it
 * afterwards.
 */
package com.pridalia.statisticslibrarybin.data;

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

import com.pridalia.statisticslibrarybin.data.dao.PrintDataDAO;
import com.pridalia.statisticslibrarybin.data.dao.PrintDataDAO_Impl;
import com.pridalia.statisticslibrarybin.data.dao.TransactionDataDAO;
import com.pridalia.statisticslibrarybin.data.dao.TransactionDataDAO_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in transactionDataDAO sees a fully built object once another
     * thread has published it under the lock.
     */
    private volatile TransactionDataDAO _transactionDataDAO;

    /**
     * Same lazy, volatile, lock-published pattern as the TransactionData DAO field, used by
     * printDataDAO.
     */
    private volatile PrintDataDAO _printDataDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version. The first hash string at the end of this call is also the
        // value createAllTables writes into room_master_table. Room compares the stored value with
        // it on open to detect a schema that does not match this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // transaction_id is the primary key without AUTOINCREMENT, unlike the keys of the
                // two child tables. The last four columns share PrintData's names but are nullable
                // here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionData` (`transaction_id` INTEGER NOT NULL, `DATE_INIT` INTEGER NOT NULL, `NSU_INIT` TEXT, `NSU_FIN` TEXT, `TIME_CONN_LIST` TEXT NOT NULL, `CONNECTION_FASTER` TEXT, `CONNECTION_SLOWER` TEXT, `TIME_RESP_LIST` TEXT NOT NULL, `TIME_OPERATION_LIST` TEXT NOT NULL, `TIME_TRANSACTION_LIST` TEXT NOT NULL, `QT_TX_SUCCESS_1_ATTEMPT` INTEGER, `QT_TX_SENT_SUCCESS_2_ATTEMPT` INTEGER, `QT_TX_RCV_SUCCESS_FALLBACK` INTEGER NOT NULL, `QT_TX_FINANCIAL_ERROR_PHYSICAL_CONNECTION` INTEGER NOT NULL, `QT_TX_FINANCIAL_ERROR_SOCKET` INTEGER NOT NULL, `QT_TX_FINANCIAL_ERROR_TIMEOUT` INTEGER NOT NULL, `QT_TX_NOT_FINANCIAL_ERROR_PHYSICAL_CONNECTION` INTEGER NOT NULL, `QT_TX_NOT_FINANCIAL_ERROR_SOCKET` INTEGER NOT NULL, `QT_TX_NOT_FINANCIAL_ERROR_TIMEOUT` INTEGER NOT NULL, `uid` INTEGER, `TOTAL_NUM_LINES` INTEGER, `TOTAL_NUM_SLIPS` INTEGER, `NUM_RECEIPT` TEXT, PRIMARY KEY(`transaction_id`))");
                // Has no foreign keys, so PrintData rows are independent of transactions and are
                // not touched by any cascade.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PrintData` (`uid` INTEGER NOT NULL, `TOTAL_NUM_LINES` INTEGER NOT NULL, `TOTAL_NUM_SLIPS` INTEGER NOT NULL, `NUM_RECEIPT` TEXT NOT NULL, PRIMARY KEY(`uid`))");
                // With foreign keys on, deleting a TransactionData row deletes its ConnectionError
                // rows, and changing a transaction_id rewrites the matching trans_id values.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectionError` (`CONN_MODE` INTEGER NOT NULL, `DATE_OCCUR` INTEGER NOT NULL, `COMM_ERROR` TEXT NOT NULL, `ISO_ERROR` TEXT NOT NULL, `FASE_ERROR` TEXT, `PROCESS_CODE` TEXT, `conn_error_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trans_id` INTEGER NOT NULL, FOREIGN KEY(`trans_id`) REFERENCES `TransactionData`(`transaction_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Indexing the foreign-key column lets cascades and lookups by transaction find
                // child rows without a full scan. The name must equal the one onValidateSchema
                // expects.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ConnectionError_trans_id` ON `ConnectionError` (`trans_id`)");
                // Second level of the cascade chain: deleting a transaction removes its connection
                // errors, which in turn removes their FieldData rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FieldData` (`FIELD_TYPE` INTEGER NOT NULL, `FIELD_DATA` TEXT NOT NULL, `error_id` INTEGER NOT NULL, `field_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`error_id`) REFERENCES `ConnectionError`(`conn_error_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FieldData_error_id` ON `FieldData` (`error_id`)");
                // A single row with fixed id 42 holds the identity hash. INSERT OR REPLACE
                // overwrites that row instead of adding a second one when creation runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '279d4c2e031714bb83dd1d57dcf3e66a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops all four tables, then tells each registered callback through
                // onDestructiveMigration so it can react to the lost data.
                db.execSQL("DROP TABLE IF EXISTS `TransactionData`");
                db.execSQL("DROP TABLE IF EXISTS `PrintData`");
                db.execSQL("DROP TABLE IF EXISTS `ConnectionError`");
                db.execSQL("DROP TABLE IF EXISTS `FieldData`");
                // Reads mCallbacks once into a local, so the null check and the loop use the same
                // list.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only for a newly created database, after createAllTables, and forwards the
                // event to every registered callback.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the connection before the other steps, so the invalidation tracker and
                // callbacks work against this open database.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares change tracking for the four tables named in createInvalidationTracker
                // on this connection.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // No work is needed after a migration, so this hook is empty.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table's expected shape is built and compared against what TableInfo.read
                // finds in the file. The first mismatch returns failure with both shapes in the
                // message, so later tables are not checked. The capacity hint of 23 equals the
                // number of columns put below.
                final HashMap<String, TableInfo.Column> _columnsTransactionData = new HashMap<String, TableInfo.Column>(23);
                // Column arguments are: name, type, not-null flag, primary-key position (1 is the
                // first key column, 0 means not in the key), default value and origin. For
                // example, transaction_id is required and is key column 1.
                _columnsTransactionData.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("DATE_INIT", new TableInfo.Column("DATE_INIT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("NSU_INIT", new TableInfo.Column("NSU_INIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("NSU_FIN", new TableInfo.Column("NSU_FIN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("TIME_CONN_LIST", new TableInfo.Column("TIME_CONN_LIST", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("CONNECTION_FASTER", new TableInfo.Column("CONNECTION_FASTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("CONNECTION_SLOWER", new TableInfo.Column("CONNECTION_SLOWER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("TIME_RESP_LIST", new TableInfo.Column("TIME_RESP_LIST", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("TIME_OPERATION_LIST", new TableInfo.Column("TIME_OPERATION_LIST", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("TIME_TRANSACTION_LIST", new TableInfo.Column("TIME_TRANSACTION_LIST", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_SUCCESS_1_ATTEMPT", new TableInfo.Column("QT_TX_SUCCESS_1_ATTEMPT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_SENT_SUCCESS_2_ATTEMPT", new TableInfo.Column("QT_TX_SENT_SUCCESS_2_ATTEMPT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_RCV_SUCCESS_FALLBACK", new TableInfo.Column("QT_TX_RCV_SUCCESS_FALLBACK", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_FINANCIAL_ERROR_PHYSICAL_CONNECTION", new TableInfo.Column("QT_TX_FINANCIAL_ERROR_PHYSICAL_CONNECTION", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_FINANCIAL_ERROR_SOCKET", new TableInfo.Column("QT_TX_FINANCIAL_ERROR_SOCKET", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_FINANCIAL_ERROR_TIMEOUT", new TableInfo.Column("QT_TX_FINANCIAL_ERROR_TIMEOUT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_NOT_FINANCIAL_ERROR_PHYSICAL_CONNECTION", new TableInfo.Column("QT_TX_NOT_FINANCIAL_ERROR_PHYSICAL_CONNECTION", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_NOT_FINANCIAL_ERROR_SOCKET", new TableInfo.Column("QT_TX_NOT_FINANCIAL_ERROR_SOCKET", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("QT_TX_NOT_FINANCIAL_ERROR_TIMEOUT", new TableInfo.Column("QT_TX_NOT_FINANCIAL_ERROR_TIMEOUT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Not-null is false here, matching the nullable uid in the CREATE statement.
                // PrintData's uid below is required and is a primary key instead.
                _columnsTransactionData.put("uid", new TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("TOTAL_NUM_LINES", new TableInfo.Column("TOTAL_NUM_LINES", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("TOTAL_NUM_SLIPS", new TableInfo.Column("TOTAL_NUM_SLIPS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransactionData.put("NUM_RECEIPT", new TableInfo.Column("NUM_RECEIPT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // TransactionData declares no foreign keys and no indices, so both expected sets
                // stay empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTransactionData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTransactionData = new TableInfo("TransactionData", _columnsTransactionData, _foreignKeysTransactionData, _indicesTransactionData);
                final TableInfo _existingTransactionData = TableInfo.read(db, "TransactionData");
                // On mismatch, the returned message names the table and prints the expected schema
                // next to the found one, so the differing column or key can be spotted.
                if (!_infoTransactionData.equals(_existingTransactionData)) {
                    return new RoomOpenHelper.ValidationResult(false, "TransactionData(com.pridalia.statisticslibrarybin.data.entity.TransactionData).\n"
                            + " Expected:\n" + _infoTransactionData + "\n"
                            + " Found:\n" + _existingTransactionData);
                }
                final HashMap<String, TableInfo.Column> _columnsPrintData = new HashMap<String, TableInfo.Column>(4);
                // uid is key column 1 and required, matching PrintData's CREATE statement, where
                // all four columns are NOT NULL.
                _columnsPrintData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrintData.put("TOTAL_NUM_LINES", new TableInfo.Column("TOTAL_NUM_LINES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrintData.put("TOTAL_NUM_SLIPS", new TableInfo.Column("TOTAL_NUM_SLIPS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrintData.put("NUM_RECEIPT", new TableInfo.Column("NUM_RECEIPT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPrintData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPrintData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPrintData = new TableInfo("PrintData", _columnsPrintData, _foreignKeysPrintData, _indicesPrintData);
                final TableInfo _existingPrintData = TableInfo.read(db, "PrintData");
                if (!_infoPrintData.equals(_existingPrintData)) {
                    return new RoomOpenHelper.ValidationResult(false, "PrintData(com.pridalia.statisticslibrarybin.data.entity.PrintData).\n"
                            + " Expected:\n" + _infoPrintData + "\n"
                            + " Found:\n" + _existingPrintData);
                }
                final HashMap<String, TableInfo.Column> _columnsConnectionError = new HashMap<String, TableInfo.Column>(8);
                _columnsConnectionError.put("CONN_MODE", new TableInfo.Column("CONN_MODE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnectionError.put("DATE_OCCUR", new TableInfo.Column("DATE_OCCUR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnectionError.put("COMM_ERROR", new TableInfo.Column("COMM_ERROR", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnectionError.put("ISO_ERROR", new TableInfo.Column("ISO_ERROR", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnectionError.put("FASE_ERROR", new TableInfo.Column("FASE_ERROR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnectionError.put("PROCESS_CODE", new TableInfo.Column("PROCESS_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The key is listed after the other columns, but the map is keyed by name, so
                // order in the map does not affect the comparison.
                _columnsConnectionError.put("conn_error_id", new TableInfo.Column("conn_error_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnectionError.put("trans_id", new TableInfo.Column("trans_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConnectionError = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are: referenced table, ON DELETE action, ON UPDATE action, child
                // columns, parent columns. Both actions must stay CASCADE to match the CREATE
                // statement.
                _foreignKeysConnectionError.add(new TableInfo.ForeignKey("TransactionData", "CASCADE", "CASCADE", Arrays.asList("trans_id"), Arrays.asList("transaction_id")));
                final HashSet<TableInfo.Index> _indicesConnectionError = new HashSet<TableInfo.Index>(1);
                // Index arguments are: name, unique flag (false), columns, and sort orders. The
                // single ASC matches the implicit ascending order of CREATE INDEX.
                _indicesConnectionError.add(new TableInfo.Index("index_ConnectionError_trans_id", false, Arrays.asList("trans_id"), Arrays.asList("ASC")));
                final TableInfo _infoConnectionError = new TableInfo("ConnectionError", _columnsConnectionError, _foreignKeysConnectionError, _indicesConnectionError);
                final TableInfo _existingConnectionError = TableInfo.read(db, "ConnectionError");
                if (!_infoConnectionError.equals(_existingConnectionError)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConnectionError(com.pridalia.statisticslibrarybin.data.entity.ConnectionError).\n"
                            + " Expected:\n" + _infoConnectionError + "\n"
                            + " Found:\n" + _existingConnectionError);
                }
                final HashMap<String, TableInfo.Column> _columnsFieldData = new HashMap<String, TableInfo.Column>(4);
                _columnsFieldData.put("FIELD_TYPE", new TableInfo.Column("FIELD_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFieldData.put("FIELD_DATA", new TableInfo.Column("FIELD_DATA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFieldData.put("error_id", new TableInfo.Column("error_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFieldData.put("field_id", new TableInfo.Column("field_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFieldData = new HashSet<TableInfo.ForeignKey>(1);
                // FieldData.error_id references ConnectionError.conn_error_id with CASCADE on both
                // delete and update, as declared in the CREATE statement.
                _foreignKeysFieldData.add(new TableInfo.ForeignKey("ConnectionError", "CASCADE", "CASCADE", Arrays.asList("error_id"), Arrays.asList("conn_error_id")));
                final HashSet<TableInfo.Index> _indicesFieldData = new HashSet<TableInfo.Index>(1);
                _indicesFieldData.add(new TableInfo.Index("index_FieldData_error_id", false, Arrays.asList("error_id"), Arrays.asList("ASC")));
                final TableInfo _infoFieldData = new TableInfo("FieldData", _columnsFieldData, _foreignKeysFieldData, _indicesFieldData);
                final TableInfo _existingFieldData = TableInfo.read(db, "FieldData");
                if (!_infoFieldData.equals(_existingFieldData)) {
                    return new RoomOpenHelper.ValidationResult(false, "FieldData(com.pridalia.statisticslibrarybin.data.entity.FieldData).\n"
                            + " Expected:\n" + _infoFieldData + "\n"
                            + " Found:\n" + _existingFieldData);
                }
                // Reached only when all four tables matched their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "279d4c2e031714bb83dd1d57dcf3e66a", "f847d4c80065d062ea0bf437ab9f0c4e");
        // The database file name comes from the Room configuration, and the open callback built
        // above handles create, migrate and open events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory supplied in the configuration decides which SQLite helper implementation
        // backs this database.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No full-text-search shadow tables and no views exist, so both maps are empty. Any new
        // table must be added to the name list, or changes to it will not notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TransactionData","PrintData","ConnectionError","FieldData");
    }

    @Override
    public void clearAllTables() {
        // Rejects a call made from the main thread, because deletes and VACUUM can block for a
        // long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Set to true, so foreign-key checks are deferred inside the transaction rather than
        // switching enforcement off.
        final boolean _supportsDeferForeignKeys = true;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Issued after beginTransaction because SQLite applies defer_foreign_keys only
                // within the current transaction and resets it at commit or rollback. Reference
                // checks then wait until commit, when the tables are empty.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Parents are deleted first. Cascades remove their ConnectionError and FieldData rows,
            // and the later DELETE statements clear whatever remains.
            _db.execSQL("DELETE FROM `TransactionData`");
            _db.execSQL("DELETE FROM `PrintData`");
            _db.execSQL("DELETE FROM `ConnectionError`");
            _db.execSQL("DELETE FROM `FieldData`");
            super.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful was reached. Otherwise it rolls back, so a
            // failing DELETE leaves every table unchanged.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full checkpoint moves write-ahead-log pages into the main file before compaction.
            // The result cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
            // transaction, compaction is skipped rather than raising an error.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation needs, as
        // reported by that implementation.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TransactionDataDAO.class, TransactionDataDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(PrintDataDAO.class, PrintDataDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, so this set is empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations exist for version 1, so this list is empty whatever specs are passed
        // in.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public TransactionDataDAO transactionDataDAO() {
        // Fast path without the lock once the DAO exists. The volatile read makes the published
        // instance visible.
        if (_transactionDataDAO != null) {
            return _transactionDataDAO;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and acquiring the lock. This keeps one instance per
                // database object.
                if(_transactionDataDAO == null) {
                    _transactionDataDAO = new TransactionDataDAO_Impl(this);
                }
                return _transactionDataDAO;
            }
        }
    }

    @Override
    public PrintDataDAO printDataDAO() {
        // Same double-checked pattern as transactionDataDAO, locking on this database object.
        if (_printDataDAO != null) {
            return _printDataDAO;
        } else {
            synchronized(this) {
                // The second check under the lock ensures concurrent first callers share one
                // PrintDataDAO_Impl instance.
                if(_printDataDAO == null) {
                    _printDataDAO = new PrintDataDAO_Impl(this);
                }
                return _printDataDAO;
            }
        }
    }
}
