/*
 * Sets up a Room database over five installation tables at schema version 4. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops and validates the tables and stamps the
 * identity hash, and the configuration's open-helper factory then builds the SQLite helper around
 * it. When the database opens, the delegate stores the handle and starts the invalidation tracker,
 * which watches the same five tables. Each DAO accessor builds a single DAO per table on first use
 * and shares this database with it. clearAllTables empties every table in one transaction and then
 * compacts the file, and the one auto-migration steps a version-3 file up to version 4.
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

import br.com.pridalia.possitefandroid.data.dao.InstallationTable003DAO;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable003DAO_Impl;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable006DAO;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable006DAO_Impl;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable008DAO;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable008DAO_Impl;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable009DAO;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable009DAO_Impl;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable013DAO;
import br.com.pridalia.possitefandroid.data.dao.InstallationTable013DAO_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked casts and deprecated Room APIs used below would otherwise raise warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile is required for the double-checked locking in installation003DAO, so a thread that
  // sees a non-null value also sees a fully constructed DAO. Stays null until that accessor first
  // runs.
  private volatile InstallationTable003DAO _installationTable003DAO;

  // Same lazy, volatile pattern as the field above, filled only by installation006DAO.
  private volatile InstallationTable006DAO _installationTable006DAO;

  // Filled lazily by installation008DAO under the shared lock on this object.
  private volatile InstallationTable008DAO _installationTable008DAO;

  // Filled lazily by installation009DAO under the shared lock on this object.
  private volatile InstallationTable009DAO _installationTable009DAO;

  // Filled lazily by installation013DAO under the shared lock on this object.
  private volatile InstallationTable013DAO _installationTable013DAO;

  // Room calls this once while building the database. The returned helper does not open the file
  // here; the delegate callbacks below run on the first real open.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 4 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file, then runs createAllTables for a new file, migrations for an
    // older one, or dropAllTables when a destructive fallback is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each CREATE statement must match, column for column and type for type, the TableInfo
        // built in onValidateSchema, or the first open fails validation. uid is the only NOT NULL
        // column. AUTOINCREMENT keeps SQLite from reusing the uid of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InstallationTable003` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bitOrigin` INTEGER, `apn` TEXT, `uIp` TEXT, `port` INTEGER, `attempt` INTEGER, `conectionTimeout` INTEGER, `receptionTimeout` INTEGER, `conectionName` TEXT, `url` TEXT, `comunicationPartnerSSL` TEXT, `carrierCode` TEXT, `accessType` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `InstallationTable006` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bitOrigin` INTEGER, `port` INTEGER, `attempt` INTEGER, `conectionTimeout` INTEGER, `receptionTimeout` INTEGER, `ip` TEXT, `url` TEXT, `comunicationPartnerSSL` TEXT, `accessType` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `InstallationTable008` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bitOrigin` INTEGER, `sitefCompany` TEXT, `sitefTerminal` TEXT, `fantasyName` TEXT, `logicNumber` TEXT, `document` TEXT, `address` TEXT, `city` TEXT, `uf` TEXT, `sitefApplicationType` INTEGER, `sitefTerminalType` INTEGER, `enableTraceSitef` INTEGER, `enableTraceCommunication` INTEGER, `docType` INTEGER, `integratorDoc` TEXT, `integratorDocType` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `InstallationTable009` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bitOrigin` INTEGER, `appMaisModalidade` TEXT, `multPoint` TEXT, `collectClienteCode` INTEGER, `enableCodeCollect` INTEGER, `enableTerminalTrace` INTEGER, `enableComunicationTrace` INTEGER, `clientID` INTEGER, `menuType` INTEGER, `enableFiscalFields` INTEGER, `clisitefTimeout` INTEGER, `enableEventHistory` INTEGER, `enablePrintOfFantasyNameInTEFCoupon` INTEGER, `enablePrintOfAddressInTEFCoupon` INTEGER, `enablePrintOfCityInTEFCoupon` INTEGER, `enablePrintOfCnpjCpfInTEFCoupon` INTEGER, `fiscalBond` INTEGER, `enablerReuseOfClientCode` INTEGER, `minimumSizeOfClientCode` INTEGER, `firstCopyOfCoupon` INTEGER, `enableTefCouponViaSMS` INTEGER, `enableTefCouponViaEmail` INTEGER, `tokenTlsGWP` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `InstallationTable013` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bitOrigin` INTEGER, `fantasyName` TEXT, `address` TEXT, `city` TEXT, `uf` TEXT, `country` TEXT, `cep` TEXT, `phone` TEXT, `merchantCategoryCodeMCC` TEXT, `cpfCnpj` TEXT, `softwareDescriptor` TEXT, `email` TEXT, `headerCouponTEFLine1` TEXT, `headerCouponTEFLine2` TEXT, `headerCouponTEFLine3` TEXT, `integratorDocType` INTEGER)");
        // room_master_table is Room's bookkeeping table. It holds a single row, id 42, so INSERT
        // OR REPLACE rewrites that row instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored hash must equal the identity hash passed to RoomOpenHelper below. On a later
        // open, a file whose stored hash differs from the one built into the app is treated as a
        // schema change that no migration covered.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8385e24b3e1f6c3097e26564bf2f3d05')");
      }

      // Used for destructive migrations: it drops the five entity tables but leaves
      // room_master_table, after which Room recreates the tables through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `InstallationTable003`");
        db.execSQL("DROP TABLE IF EXISTS `InstallationTable006`");
        db.execSQL("DROP TABLE IF EXISTS `InstallationTable008`");
        db.execSQL("DROP TABLE IF EXISTS `InstallationTable009`");
        db.execSQL("DROP TABLE IF EXISTS `InstallationTable013`");
        // mCallbacks is copied to a local before the null check, and is null when no callbacks
        // were registered with the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Lets app callbacks know that all stored rows were just discarded.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a brand-new file, after createAllTables, so callbacks can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker and callbacks run, because both use this handle
        // through the RoomDatabase base class.
        mDatabase = db;
        // Installs Room's change-tracking state on this connection for the tables named in
        // createInvalidationTracker, so observers of those tables get notified after writes.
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
        // Removes any full-text-search sync triggers before migrations change tables. None of the
        // CREATE statements above builds an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no FTS triggers or views need to be rebuilt after a migration here.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after a create or a migration and checks, in the order 003, 006, 008, 009, 013, that
      // the live tables match the expected shape. It returns at the first mismatch, and Room
      // raises that result's message as an error, which stops the database from opening.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity of 13 equals this table's column count. Each Column takes the name, the
        // type affinity, a NOT NULL flag, the primary-key position, a default value (none here)
        // and its source.
        final HashMap<String, TableInfo.Column> _columnsInstallationTable003 = new HashMap<String, TableInfo.Column>(13);
        // uid is the only column with NOT NULL true and primary-key position 1. Every other column
        // uses false and 0, matching the plain nullable columns in the CREATE statement.
        _columnsInstallationTable003.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("bitOrigin", new TableInfo.Column("bitOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("apn", new TableInfo.Column("apn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("uIp", new TableInfo.Column("uIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("attempt", new TableInfo.Column("attempt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("conectionTimeout", new TableInfo.Column("conectionTimeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("receptionTimeout", new TableInfo.Column("receptionTimeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("conectionName", new TableInfo.Column("conectionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("comunicationPartnerSSL", new TableInfo.Column("comunicationPartnerSSL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("carrierCode", new TableInfo.Column("carrierCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable003.put("accessType", new TableInfo.Column("accessType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstallationTable003 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstallationTable003 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstallationTable003 = new TableInfo("InstallationTable003", _columnsInstallationTable003, _foreignKeysInstallationTable003, _indicesInstallationTable003);
        // Reads the schema SQLite actually has for this table from the open database.
        final TableInfo _existingInstallationTable003 = TableInfo.read(db, "InstallationTable003");
        // A mismatch can be a missing or extra column, a changed type such as TEXT where INTEGER
        // is expected, or a changed nullability. The message shows both shapes side by side to
        // help write a migration.
        if (!_infoInstallationTable003.equals(_existingInstallationTable003)) {
          return new RoomOpenHelper.ValidationResult(false, "InstallationTable003(br.com.pridalia.possitefandroid.data.entity.InstallationTable003).\n"
                  + " Expected:\n" + _infoInstallationTable003 + "\n"
                  + " Found:\n" + _existingInstallationTable003);
        }
        // 10 columns; unlike table 003 it has ip instead of uIp and no apn, conectionName or
        // carrierCode.
        final HashMap<String, TableInfo.Column> _columnsInstallationTable006 = new HashMap<String, TableInfo.Column>(10);
        _columnsInstallationTable006.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("bitOrigin", new TableInfo.Column("bitOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("attempt", new TableInfo.Column("attempt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("conectionTimeout", new TableInfo.Column("conectionTimeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("receptionTimeout", new TableInfo.Column("receptionTimeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("comunicationPartnerSSL", new TableInfo.Column("comunicationPartnerSSL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable006.put("accessType", new TableInfo.Column("accessType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstallationTable006 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstallationTable006 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstallationTable006 = new TableInfo("InstallationTable006", _columnsInstallationTable006, _foreignKeysInstallationTable006, _indicesInstallationTable006);
        // Live schema for the second table, compared the same way as table 003.
        final TableInfo _existingInstallationTable006 = TableInfo.read(db, "InstallationTable006");
        if (!_infoInstallationTable006.equals(_existingInstallationTable006)) {
          return new RoomOpenHelper.ValidationResult(false, "InstallationTable006(br.com.pridalia.possitefandroid.data.entity.InstallationTable006).\n"
                  + " Expected:\n" + _infoInstallationTable006 + "\n"
                  + " Found:\n" + _existingInstallationTable006);
        }
        // 17 columns; validation of table 008 runs only when tables 003 and 006 both matched.
        final HashMap<String, TableInfo.Column> _columnsInstallationTable008 = new HashMap<String, TableInfo.Column>(17);
        _columnsInstallationTable008.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("bitOrigin", new TableInfo.Column("bitOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("sitefCompany", new TableInfo.Column("sitefCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("sitefTerminal", new TableInfo.Column("sitefTerminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("fantasyName", new TableInfo.Column("fantasyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("logicNumber", new TableInfo.Column("logicNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("document", new TableInfo.Column("document", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("uf", new TableInfo.Column("uf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("sitefApplicationType", new TableInfo.Column("sitefApplicationType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("sitefTerminalType", new TableInfo.Column("sitefTerminalType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("enableTraceSitef", new TableInfo.Column("enableTraceSitef", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("enableTraceCommunication", new TableInfo.Column("enableTraceCommunication", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("docType", new TableInfo.Column("docType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("integratorDoc", new TableInfo.Column("integratorDoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable008.put("integratorDocType", new TableInfo.Column("integratorDocType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstallationTable008 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstallationTable008 = new HashSet<TableInfo.Index>(0);
        // Expected shape with no foreign keys or indices, compared against the live table just
        // below.
        final TableInfo _infoInstallationTable008 = new TableInfo("InstallationTable008", _columnsInstallationTable008, _foreignKeysInstallationTable008, _indicesInstallationTable008);
        final TableInfo _existingInstallationTable008 = TableInfo.read(db, "InstallationTable008");
        if (!_infoInstallationTable008.equals(_existingInstallationTable008)) {
          return new RoomOpenHelper.ValidationResult(false, "InstallationTable008(br.com.pridalia.possitefandroid.data.entity.InstallationTable008).\n"
                  + " Expected:\n" + _infoInstallationTable008 + "\n"
                  + " Found:\n" + _existingInstallationTable008);
        }
        // 24 columns, the widest of the five tables.
        final HashMap<String, TableInfo.Column> _columnsInstallationTable009 = new HashMap<String, TableInfo.Column>(24);
        _columnsInstallationTable009.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("bitOrigin", new TableInfo.Column("bitOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("appMaisModalidade", new TableInfo.Column("appMaisModalidade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("multPoint", new TableInfo.Column("multPoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("collectClienteCode", new TableInfo.Column("collectClienteCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enableCodeCollect", new TableInfo.Column("enableCodeCollect", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enableTerminalTrace", new TableInfo.Column("enableTerminalTrace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enableComunicationTrace", new TableInfo.Column("enableComunicationTrace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("clientID", new TableInfo.Column("clientID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("menuType", new TableInfo.Column("menuType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enableFiscalFields", new TableInfo.Column("enableFiscalFields", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("clisitefTimeout", new TableInfo.Column("clisitefTimeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enableEventHistory", new TableInfo.Column("enableEventHistory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enablePrintOfFantasyNameInTEFCoupon", new TableInfo.Column("enablePrintOfFantasyNameInTEFCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enablePrintOfAddressInTEFCoupon", new TableInfo.Column("enablePrintOfAddressInTEFCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enablePrintOfCityInTEFCoupon", new TableInfo.Column("enablePrintOfCityInTEFCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enablePrintOfCnpjCpfInTEFCoupon", new TableInfo.Column("enablePrintOfCnpjCpfInTEFCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("fiscalBond", new TableInfo.Column("fiscalBond", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enablerReuseOfClientCode", new TableInfo.Column("enablerReuseOfClientCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("minimumSizeOfClientCode", new TableInfo.Column("minimumSizeOfClientCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("firstCopyOfCoupon", new TableInfo.Column("firstCopyOfCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enableTefCouponViaSMS", new TableInfo.Column("enableTefCouponViaSMS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable009.put("enableTefCouponViaEmail", new TableInfo.Column("enableTefCouponViaEmail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tokenTlsGWP is the only TEXT column added after the two TEXT columns near the start; all
        // the flags in between are INTEGER.
        _columnsInstallationTable009.put("tokenTlsGWP", new TableInfo.Column("tokenTlsGWP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstallationTable009 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstallationTable009 = new HashSet<TableInfo.Index>(0);
        // Expected shape of table 009; any difference from the live table stops validation here.
        final TableInfo _infoInstallationTable009 = new TableInfo("InstallationTable009", _columnsInstallationTable009, _foreignKeysInstallationTable009, _indicesInstallationTable009);
        final TableInfo _existingInstallationTable009 = TableInfo.read(db, "InstallationTable009");
        if (!_infoInstallationTable009.equals(_existingInstallationTable009)) {
          return new RoomOpenHelper.ValidationResult(false, "InstallationTable009(br.com.pridalia.possitefandroid.data.entity.InstallationTable009).\n"
                  + " Expected:\n" + _infoInstallationTable009 + "\n"
                  + " Found:\n" + _existingInstallationTable009);
        }
        // 17 columns, the same count as table 008 but a different set, so the two maps must not be
        // swapped.
        final HashMap<String, TableInfo.Column> _columnsInstallationTable013 = new HashMap<String, TableInfo.Column>(17);
        _columnsInstallationTable013.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("bitOrigin", new TableInfo.Column("bitOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("fantasyName", new TableInfo.Column("fantasyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("uf", new TableInfo.Column("uf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("cep", new TableInfo.Column("cep", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("merchantCategoryCodeMCC", new TableInfo.Column("merchantCategoryCodeMCC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("cpfCnpj", new TableInfo.Column("cpfCnpj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("softwareDescriptor", new TableInfo.Column("softwareDescriptor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("headerCouponTEFLine1", new TableInfo.Column("headerCouponTEFLine1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("headerCouponTEFLine2", new TableInfo.Column("headerCouponTEFLine2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallationTable013.put("headerCouponTEFLine3", new TableInfo.Column("headerCouponTEFLine3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // integratorDocType also appears in table 008 with the same INTEGER affinity.
        _columnsInstallationTable013.put("integratorDocType", new TableInfo.Column("integratorDocType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstallationTable013 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstallationTable013 = new HashSet<TableInfo.Index>(0);
        // Last table checked; if it matches, the method reports success below.
        final TableInfo _infoInstallationTable013 = new TableInfo("InstallationTable013", _columnsInstallationTable013, _foreignKeysInstallationTable013, _indicesInstallationTable013);
        final TableInfo _existingInstallationTable013 = TableInfo.read(db, "InstallationTable013");
        if (!_infoInstallationTable013.equals(_existingInstallationTable013)) {
          return new RoomOpenHelper.ValidationResult(false, "InstallationTable013(br.com.pridalia.possitefandroid.data.entity.InstallationTable013).\n"
                  + " Expected:\n" + _infoInstallationTable013 + "\n"
                  + " Found:\n" + _existingInstallationTable013);
        }
        // Reached only when all five tables equal their expected TableInfo.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8385e24b3e1f6c3097e26564bf2f3d05", "d82955932ce2305b3ec18b8397944449");
    // The name comes from the Room builder configuration; Room builds an in-memory database when
    // that name is null.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so a custom SupportSQLiteOpenHelper factory set on
    // the builder replaces the default SQLite helper here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. The names must match the CREATE statements
  // exactly, or queries on an unlisted table never refresh.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views whose base tables
    // need tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InstallationTable003","InstallationTable006","InstallationTable008","InstallationTable009","InstallationTable013");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Putting all five DELETEs in one transaction means a failure in any of them skips
      // setTransactionSuccessful, so endTransaction rolls back every table together.
      super.beginTransaction();
      // DELETE without WHERE removes every row but leaves the AUTOINCREMENT counters in place. For
      // example, if the highest uid was 57, the next insert gets 58, not 1.
      _db.execSQL("DELETE FROM `InstallationTable003`");
      _db.execSQL("DELETE FROM `InstallationTable006`");
      _db.execSQL("DELETE FROM `InstallationTable008`");
      _db.execSQL("DELETE FROM `InstallationTable009`");
      _db.execSQL("DELETE FROM `InstallationTable013`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. Ending through the base class also lets the
      // invalidation tracker see the change once no transaction remains open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above only ends the nested level and the file is not
      // compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type-converter classes its implementation needs, so Room can
  // check at build time that each one was supplied to the database.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InstallationTable003DAO.class, InstallationTable003DAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstallationTable006DAO.class, InstallationTable006DAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstallationTable008DAO.class, InstallationTable008DAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstallationTable009DAO.class, InstallationTable009DAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstallationTable013DAO.class, InstallationTable013DAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty because the one auto-migration below needs no AutoMigrationSpec.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The map of spec instances is unused because no spec is required. Room adds these migrations to
  // the ones given to the builder.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Upgrades a version-3 file to version 4. Files at other older versions need a migration from
    // elsewhere, or a destructive fallback, to reach 4.
    _autoMigrations.add(new AppDatabase_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  // The first call creates the DAO and later calls return the same instance. The unlocked read
  // keeps repeat calls cheap; the second check inside the lock stops two racing threads from each
  // creating one.
  @Override
  public InstallationTable003DAO installation003DAO() {
    if (_installationTable003DAO != null) {
      return _installationTable003DAO;
    } else {
      // All five accessors lock on this same object, so creating one DAO briefly blocks the first
      // creation of any other.
      synchronized(this) {
        if(_installationTable003DAO == null) {
          // The DAO gets this database, and with it the open helper and invalidation tracker built
          // above.
          _installationTable003DAO = new InstallationTable003DAO_Impl(this);
        }
        return _installationTable003DAO;
      }
    }
  }

  // Lazily creates one table-006 DAO, using the same double-checked locking as installation003DAO.
  @Override
  public InstallationTable006DAO installation006DAO() {
    if (_installationTable006DAO != null) {
      return _installationTable006DAO;
    } else {
      synchronized(this) {
        if(_installationTable006DAO == null) {
          _installationTable006DAO = new InstallationTable006DAO_Impl(this);
        }
        return _installationTable006DAO;
      }
    }
  }

  // Lazily creates one table-008 DAO, using the same double-checked locking as installation003DAO.
  @Override
  public InstallationTable008DAO installation008DAO() {
    if (_installationTable008DAO != null) {
      return _installationTable008DAO;
    } else {
      synchronized(this) {
        if(_installationTable008DAO == null) {
          _installationTable008DAO = new InstallationTable008DAO_Impl(this);
        }
        return _installationTable008DAO;
      }
    }
  }

  // Lazily creates one table-009 DAO, using the same double-checked locking as installation003DAO.
  @Override
  public InstallationTable009DAO installation009DAO() {
    if (_installationTable009DAO != null) {
      return _installationTable009DAO;
    } else {
      synchronized(this) {
        if(_installationTable009DAO == null) {
          _installationTable009DAO = new InstallationTable009DAO_Impl(this);
        }
        return _installationTable009DAO;
      }
    }
  }

  // Lazily creates one table-013 DAO; this is the last of the five accessors that share the lock
  // on this object.
  @Override
  public InstallationTable013DAO installation013DAO() {
    if (_installationTable013DAO != null) {
      return _installationTable013DAO;
    } else {
      synchronized(this) {
        if(_installationTable013DAO == null) {
          _installationTable013DAO = new InstallationTable013DAO_Impl(this);
        }
        return _installationTable013DAO;
      }
    }
  }
}
