/*
 * Stores and reads rows of the InstallationTable009 table through Room. On the way in, each
 * InstallationTable009 object is turned into positional statement parameters, and on the way out
 * each row is turned back into an object. The constructor builds reusable statement holders once,
 * and every method then shares them: two inserts that differ only in their conflict clause, an
 * update and a delete both keyed by uid, and an unconditional delete of all rows. insert,
 * insertOrUpdate and update are suspending calls that each run one statement inside an explicit
 * transaction. getAll and findByName are suspending reads that can be cancelled, and deleteAll
 * blocks its calling thread. Booleans are written as 1 or 0 and nullable fields as SQL NULL, and
 * both read paths reverse those conversions field by field.
 */
package br.com.pridalia.possitefandroid.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.pridalia.possitefandroid.data.entity.InstallationTable009;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements InstallationTable009DAO over a single RoomDatabase. All adapters and statements are
 * created in the constructor and reused by every later call, so each instance is tied to the
 * database passed in and to the exact column layout written into its SQL strings.
 */
@SuppressWarnings("unchecked")
public final class InstallationTable009DAO_Impl implements InstallationTable009DAO {
  /**
   * Database that every statement and query runs against. It also supplies the beginTransaction,
   * setTransactionSuccessful and endTransaction calls that each write method wraps around its
   * single statement.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT adapter used by insert. A row that clashes with an existing key makes the
   * statement throw, so the surrounding transaction never reaches setTransactionSuccessful and is
   * rolled back.
   */
  private final EntityInsertionAdapter<InstallationTable009> __insertionAdapterOfInstallationTable009;

  /**
   * INSERT OR REPLACE adapter used by insertOrUpdate. Its column list and bind order are the same
   * as the ABORT adapter's; only the conflict clause differs.
   */
  private final EntityInsertionAdapter<InstallationTable009> __insertionAdapterOfInstallationTable0091;

  /**
   * Delete adapter keyed on uid alone. Only the object's uid is bound, so its other field values
   * play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<InstallationTable009> __deletionAdapterOfInstallationTable009;

  /**
   * Update adapter used by update. It rewrites every column of the row whose uid matches the
   * object's uid.
   */
  private final EntityDeletionOrUpdateAdapter<InstallationTable009> __updateAdapterOfInstallationTable009;

  /**
   * Cached DELETE with no WHERE clause, used by deleteAll. acquire and release must always be
   * paired so that the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds each adapter against __db. Each holder keeps its SQL text and its bind method side by
   * side, so changing a column list without changing the matching bind order would write values
   * into the wrong columns.
   */
  public InstallationTable009DAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter for the plain insert. createQuery supplies the SQL and bind fills its 24
    // placeholders from one object per call.
    this.__insertionAdapterOfInstallationTable009 = new EntityInsertionAdapter<InstallationTable009>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so a uid of 0 reaches SQLite as NULL
        // while any other uid, for example 7, is written as 7. The remaining 23 placeholders map
        // one-to-one, in order, onto the column list that follows uid.
        return "INSERT OR ABORT INTO `InstallationTable009` (`uid`,`bitOrigin`,`appMaisModalidade`,`multPoint`,`collectClienteCode`,`enableCodeCollect`,`enableTerminalTrace`,`enableComunicationTrace`,`clientID`,`menuType`,`enableFiscalFields`,`clisitefTimeout`,`enableEventHistory`,`enablePrintOfFantasyNameInTEFCoupon`,`enablePrintOfAddressInTEFCoupon`,`enablePrintOfCityInTEFCoupon`,`enablePrintOfCnpjCpfInTEFCoupon`,`fiscalBond`,`enablerReuseOfClientCode`,`minimumSizeOfClientCode`,`firstCopyOfCoupon`,`enableTefCouponViaSMS`,`enableTefCouponViaEmail`,`tokenTlsGWP`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 24 in column order, from uid to tokenTlsGWP. Each nullable getter
      // is checked first, so a missing value is bound as SQL NULL instead of being unboxed, which
      // would throw a NullPointerException.
      @Override
      public void bind(SupportSQLiteStatement stmt, InstallationTable009 value) {
        // uid is a primitive int, so it is bound with no null check. A value of 0 is then turned
        // into NULL by the nullif in the SQL.
        stmt.bindLong(1, value.getUid());
        // bitOrigin is an Integer, and bindLong widens it to long. Null becomes SQL NULL.
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        // Text fields are bound with bindString, which takes a non-null value, hence the check
        // before each call. This applies to appMaisModalidade, multPoint and tokenTlsGWP.
        if (value.getAppMaisModalidade() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppMaisModalidade());
        }
        if (value.getMultPoint() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMultPoint());
        }
        // Boolean fields pass through an Integer step: null stays null and is bound as NULL, true
        // becomes 1 and false becomes 0. For example, a false collectClienteCode is stored as the
        // integer 0, not as NULL, so the read paths can tell it apart from an unset value.
        final Integer _tmp;
        if (value.getCollectClienteCode() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCollectClienteCode() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEnableCodeCollect() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEnableCodeCollect() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // enableTerminalTrace and enableComunicationTrace are bound as plain integers, not through
        // the 1/0 Boolean step. A value such as 2 is therefore stored as 2 and read back as 2.
        if (value.getEnableTerminalTrace() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEnableTerminalTrace());
        }
        if (value.getEnableComunicationTrace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEnableComunicationTrace());
        }
        // clientID and menuType are plain nullable integers. Their position, 9 and 10, must match
        // the column list in createQuery.
        if (value.getClientID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getClientID());
        }
        if (value.getMenuType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMenuType());
        }
        // Same Boolean-to-integer step for enableFiscalFields at placeholder 11. The numbering of
        // the temporaries in this method is separate from the placeholder numbers.
        final Integer _tmp_2;
        if (value.getEnableFiscalFields() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getEnableFiscalFields() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // clisitefTimeout is bound with bindLong. The read paths fetch it with getLong into a
        // Long, so a value above the int range keeps its full width on a round trip.
        if (value.getClisitefTimeout() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getClisitefTimeout());
        }
        final Integer _tmp_3;
        if (value.getEnableEventHistory() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getEnableEventHistory() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        // The four coupon print flags, fantasy name, address, city and CNPJ/CPF, occupy
        // placeholders 14 to 17. Each one uses the same null, 1 or 0 mapping.
        final Integer _tmp_4;
        if (value.getEnablePrintOfFantasyNameInTEFCoupon() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getEnablePrintOfFantasyNameInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getEnablePrintOfAddressInTEFCoupon() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getEnablePrintOfAddressInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getEnablePrintOfCityInTEFCoupon() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getEnablePrintOfCityInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getEnablePrintOfCnpjCpfInTEFCoupon() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getEnablePrintOfCnpjCpfInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        // fiscalBond is an integer, not a flag. Whatever value the object holds is written
        // unchanged at placeholder 18.
        if (value.getFiscalBond() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getFiscalBond());
        }
        final Integer _tmp_8;
        // enablerReuseOfClientCode is a Boolean and goes through the 1/0 step at placeholder 19.
        // The two integers that follow it, minimumSizeOfClientCode and firstCopyOfCoupon, are
        // bound as given.
        if (value.getEnablerReuseOfClientCode() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getEnablerReuseOfClientCode() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        if (value.getMinimumSizeOfClientCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMinimumSizeOfClientCode());
        }
        if (value.getFirstCopyOfCoupon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getFirstCopyOfCoupon());
        }
        // The SMS and email coupon flags fill placeholders 22 and 23 with the same Boolean mapping
        // as the other flags.
        final Integer _tmp_9;
        if (value.getEnableTefCouponViaSMS() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getEnableTefCouponViaSMS() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getEnableTefCouponViaEmail() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getEnableTefCouponViaEmail() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_10);
        }
        // tokenTlsGWP is the last of the 24 placeholders. An extra column added to the SQL would
        // need a 25th bind here, or it would be left unbound.
        if (value.getTokenTlsGWP() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTokenTlsGWP());
        }
      }
    };
    // Adapter for insertOrUpdate. Its binding repeats the ABORT adapter's line for line, so a
    // field added to or moved in one bind method must be changed identically here and in the
    // update adapter.
    this.__insertionAdapterOfInstallationTable0091 = new EntityInsertionAdapter<InstallationTable009>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new row clashes with an existing key or unique value,
        // SQLite deletes the old row before inserting. Every column of the old row is therefore
        // replaced, including columns this object leaves null.
        return "INSERT OR REPLACE INTO `InstallationTable009` (`uid`,`bitOrigin`,`appMaisModalidade`,`multPoint`,`collectClienteCode`,`enableCodeCollect`,`enableTerminalTrace`,`enableComunicationTrace`,`clientID`,`menuType`,`enableFiscalFields`,`clisitefTimeout`,`enableEventHistory`,`enablePrintOfFantasyNameInTEFCoupon`,`enablePrintOfAddressInTEFCoupon`,`enablePrintOfCityInTEFCoupon`,`enablePrintOfCnpjCpfInTEFCoupon`,`fiscalBond`,`enablerReuseOfClientCode`,`minimumSizeOfClientCode`,`firstCopyOfCoupon`,`enableTefCouponViaSMS`,`enableTefCouponViaEmail`,`tokenTlsGWP`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 24 placeholders in the same order and with the same null and Boolean
      // handling as the ABORT adapter's bind.
      @Override
      public void bind(SupportSQLiteStatement stmt, InstallationTable009 value) {
        // uid goes through nullif(?, 0) here as well, so insertOrUpdate treats a uid of 0 exactly
        // like insert does.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getAppMaisModalidade() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppMaisModalidade());
        }
        if (value.getMultPoint() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMultPoint());
        }
        // Boolean step for collectClienteCode: true is bound as 1, false as 0 and null as NULL,
        // the same as in the first adapter.
        final Integer _tmp;
        if (value.getCollectClienteCode() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCollectClienteCode() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEnableCodeCollect() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEnableCodeCollect() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getEnableTerminalTrace() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEnableTerminalTrace());
        }
        if (value.getEnableComunicationTrace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEnableComunicationTrace());
        }
        if (value.getClientID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getClientID());
        }
        if (value.getMenuType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMenuType());
        }
        final Integer _tmp_2;
        if (value.getEnableFiscalFields() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getEnableFiscalFields() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // clisitefTimeout is again bound with bindLong. This keeps the value width the same
        // whichever insert path wrote the row.
        if (value.getClisitefTimeout() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getClisitefTimeout());
        }
        final Integer _tmp_3;
        if (value.getEnableEventHistory() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getEnableEventHistory() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getEnablePrintOfFantasyNameInTEFCoupon() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getEnablePrintOfFantasyNameInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getEnablePrintOfAddressInTEFCoupon() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getEnablePrintOfAddressInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getEnablePrintOfCityInTEFCoupon() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getEnablePrintOfCityInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getEnablePrintOfCnpjCpfInTEFCoupon() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getEnablePrintOfCnpjCpfInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        if (value.getFiscalBond() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getFiscalBond());
        }
        final Integer _tmp_8;
        if (value.getEnablerReuseOfClientCode() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getEnablerReuseOfClientCode() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        if (value.getMinimumSizeOfClientCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMinimumSizeOfClientCode());
        }
        if (value.getFirstCopyOfCoupon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getFirstCopyOfCoupon());
        }
        final Integer _tmp_9;
        if (value.getEnableTefCouponViaSMS() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getEnableTefCouponViaSMS() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getEnableTefCouponViaEmail() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getEnableTefCouponViaEmail() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_10);
        }
        if (value.getTokenTlsGWP() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTokenTlsGWP());
        }
      }
    };
    // Delete adapter: only placeholder 1 is bound, with uid. Two objects sharing a uid therefore
    // target the same row whatever their other fields contain.
    this.__deletionAdapterOfInstallationTable009 = new EntityDeletionOrUpdateAdapter<InstallationTable009>(__db) {
      @Override
      public String createQuery() {
        // No nullif is applied here, so a uid of 0 matches only a row whose uid column actually
        // holds 0.
        return "DELETE FROM `InstallationTable009` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstallationTable009 value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Update adapter used by update(). Its handle call binds one object and runs the UPDATE once.
    this.__updateAdapterOfInstallationTable009 = new EntityDeletionOrUpdateAdapter<InstallationTable009>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets all 24 columns, uid included, and locates the row through a 25th
        // placeholder. A constraint failure aborts the statement. If no row has that uid, nothing
        // changes and no error is raised.
        return "UPDATE OR ABORT `InstallationTable009` SET `uid` = ?,`bitOrigin` = ?,`appMaisModalidade` = ?,`multPoint` = ?,`collectClienteCode` = ?,`enableCodeCollect` = ?,`enableTerminalTrace` = ?,`enableComunicationTrace` = ?,`clientID` = ?,`menuType` = ?,`enableFiscalFields` = ?,`clisitefTimeout` = ?,`enableEventHistory` = ?,`enablePrintOfFantasyNameInTEFCoupon` = ?,`enablePrintOfAddressInTEFCoupon` = ?,`enablePrintOfCityInTEFCoupon` = ?,`enablePrintOfCnpjCpfInTEFCoupon` = ?,`fiscalBond` = ?,`enablerReuseOfClientCode` = ?,`minimumSizeOfClientCode` = ?,`firstCopyOfCoupon` = ?,`enableTefCouponViaSMS` = ?,`enableTefCouponViaEmail` = ?,`tokenTlsGWP` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstallationTable009 value) {
        // Placeholders 1 to 24 follow the SET list in the same order as the insert binds. Unlike
        // the inserts, uid is bound as is with no nullif, so a uid of 0 stays 0.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getAppMaisModalidade() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppMaisModalidade());
        }
        if (value.getMultPoint() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMultPoint());
        }
        final Integer _tmp;
        if (value.getCollectClienteCode() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCollectClienteCode() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEnableCodeCollect() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEnableCodeCollect() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getEnableTerminalTrace() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEnableTerminalTrace());
        }
        if (value.getEnableComunicationTrace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEnableComunicationTrace());
        }
        if (value.getClientID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getClientID());
        }
        if (value.getMenuType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMenuType());
        }
        final Integer _tmp_2;
        if (value.getEnableFiscalFields() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getEnableFiscalFields() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // clisitefTimeout sits at placeholder 12 in the SET list, which lines up with its position
        // in both INSERT column lists.
        if (value.getClisitefTimeout() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getClisitefTimeout());
        }
        final Integer _tmp_3;
        if (value.getEnableEventHistory() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getEnableEventHistory() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getEnablePrintOfFantasyNameInTEFCoupon() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getEnablePrintOfFantasyNameInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getEnablePrintOfAddressInTEFCoupon() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getEnablePrintOfAddressInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getEnablePrintOfCityInTEFCoupon() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getEnablePrintOfCityInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getEnablePrintOfCnpjCpfInTEFCoupon() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getEnablePrintOfCnpjCpfInTEFCoupon() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        if (value.getFiscalBond() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getFiscalBond());
        }
        final Integer _tmp_8;
        if (value.getEnablerReuseOfClientCode() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getEnablerReuseOfClientCode() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        if (value.getMinimumSizeOfClientCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMinimumSizeOfClientCode());
        }
        if (value.getFirstCopyOfCoupon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getFirstCopyOfCoupon());
        }
        final Integer _tmp_9;
        if (value.getEnableTefCouponViaSMS() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getEnableTefCouponViaSMS() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getEnableTefCouponViaEmail() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getEnableTefCouponViaEmail() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_10);
        }
        if (value.getTokenTlsGWP() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTokenTlsGWP());
        }
        // Placeholder 25 is the WHERE key and takes the same uid as placeholder 1. As a result,
        // SET uid = ? rewrites the key with its current value and never moves the row to a
        // different key.
        stmt.bindLong(25, value.getUid());
      }
    };
    // Statement for deleteAll. acquire hands out a cached compiled statement, or a new one if the
    // cached statement is busy, and release returns it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM installationTable009";
        return _query;
      }
    };
  }

  /**
   * Suspends until the ABORT insert finishes. Room runs the Callable with inTransaction set to
   * true. If the key already exists, the exception propagates out of call, endTransaction rolls
   * back, and the caller's coroutine resumes with that exception.
   */
  @Override
  public Object insert(final InstallationTable009 obj,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction surrounds the single insert, so a throw skips
        // setTransactionSuccessful and endTransaction undoes any partial work.
        __db.beginTransaction();
        try {
          __insertionAdapterOfInstallationTable009.insert(obj);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value returned to the Kotlin caller, which sees this method as a
          // suspending call returning nothing.
          return Unit.INSTANCE;
        } finally {
          // endTransaction in finally always closes the transaction and commits only when
          // setTransactionSuccessful ran before it.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same transaction shape as insert but uses the REPLACE adapter. An object whose key already
   * exists overwrites that row instead of raising a constraint error.
   */
  @Override
  public Object insertOrUpdate(final InstallationTable009 obj,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfInstallationTable0091.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspends while the update adapter's handle runs inside a transaction. handle returns how many
   * rows changed, but that count is dropped, so a caller cannot tell a matched update from a uid
   * that was not present.
   */
  @Override
  public Object update(final InstallationTable009 obj, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds placeholders 1 to 25 from obj and executes once. A constraint failure
          // throws here and leads to the rollback in finally.
          __updateAdapterOfInstallationTable009.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocks its calling thread until every row is removed, unlike the other methods here, which
   * suspend.
   */
  @Override
  public void deleteAll() {
    // Room throws an IllegalStateException here when a coroutine-based transaction is open on
    // another thread. This keeps this blocking delete from running outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the cache even when beginTransaction, the delete or endTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which is discarded. An empty
        // table simply removes zero rows and does not fail.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Suspends and returns every row in whatever order SQLite yields, since the query has no ORDER
   * BY. An empty table gives an empty list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<InstallationTable009>> continuation) {
    // Each column is named in a fixed order. The cursor indexes 0 to 23 below depend on that
    // order, so reordering or adding a column here means renumbering them to match.
    final String _sql = "SELECT `InstallationTable009`.`uid` AS `uid`, `InstallationTable009`.`bitOrigin` AS `bitOrigin`, `InstallationTable009`.`appMaisModalidade` AS `appMaisModalidade`, `InstallationTable009`.`multPoint` AS `multPoint`, `InstallationTable009`.`collectClienteCode` AS `collectClienteCode`, `InstallationTable009`.`enableCodeCollect` AS `enableCodeCollect`, `InstallationTable009`.`enableTerminalTrace` AS `enableTerminalTrace`, `InstallationTable009`.`enableComunicationTrace` AS `enableComunicationTrace`, `InstallationTable009`.`clientID` AS `clientID`, `InstallationTable009`.`menuType` AS `menuType`, `InstallationTable009`.`enableFiscalFields` AS `enableFiscalFields`, `InstallationTable009`.`clisitefTimeout` AS `clisitefTimeout`, `InstallationTable009`.`enableEventHistory` AS `enableEventHistory`, `InstallationTable009`.`enablePrintOfFantasyNameInTEFCoupon` AS `enablePrintOfFantasyNameInTEFCoupon`, `InstallationTable009`.`enablePrintOfAddressInTEFCoupon` AS `enablePrintOfAddressInTEFCoupon`, `InstallationTable009`.`enablePrintOfCityInTEFCoupon` AS `enablePrintOfCityInTEFCoupon`, `InstallationTable009`.`enablePrintOfCnpjCpfInTEFCoupon` AS `enablePrintOfCnpjCpfInTEFCoupon`, `InstallationTable009`.`fiscalBond` AS `fiscalBond`, `InstallationTable009`.`enablerReuseOfClientCode` AS `enablerReuseOfClientCode`, `InstallationTable009`.`minimumSizeOfClientCode` AS `minimumSizeOfClientCode`, `InstallationTable009`.`firstCopyOfCoupon` AS `firstCopyOfCoupon`, `InstallationTable009`.`enableTefCouponViaSMS` AS `enableTefCouponViaSMS`, `InstallationTable009`.`enableTefCouponViaEmail` AS `enableTefCouponViaEmail`, `InstallationTable009`.`tokenTlsGWP` AS `tokenTlsGWP` FROM InstallationTable009";
    // Takes a pooled query object sized for zero arguments. It is released in the finally inside
    // call, so the Callable has to run only once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal links the query to the calling coroutine, so cancelling the caller
    // can stop a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false because a single SELECT needs no transaction. Room then runs the
    // Callable on its query path and resumes the continuation with the list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallationTable009>>() {
      @Override
      public List<InstallationTable009> call() throws Exception {
        // maybeCopy is false, so the cursor is used directly and rows are read one at a time as
        // the loop advances.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = 0;
          final int _cursorIndexOfBitOrigin = 1;
          final int _cursorIndexOfAppMaisModalidade = 2;
          final int _cursorIndexOfMultPoint = 3;
          final int _cursorIndexOfCollectClienteCode = 4;
          final int _cursorIndexOfEnableCodeCollect = 5;
          final int _cursorIndexOfEnableTerminalTrace = 6;
          final int _cursorIndexOfEnableComunicationTrace = 7;
          final int _cursorIndexOfClientID = 8;
          final int _cursorIndexOfMenuType = 9;
          final int _cursorIndexOfEnableFiscalFields = 10;
          final int _cursorIndexOfClisitefTimeout = 11;
          final int _cursorIndexOfEnableEventHistory = 12;
          final int _cursorIndexOfEnablePrintOfFantasyNameInTEFCoupon = 13;
          final int _cursorIndexOfEnablePrintOfAddressInTEFCoupon = 14;
          final int _cursorIndexOfEnablePrintOfCityInTEFCoupon = 15;
          final int _cursorIndexOfEnablePrintOfCnpjCpfInTEFCoupon = 16;
          final int _cursorIndexOfFiscalBond = 17;
          final int _cursorIndexOfEnablerReuseOfClientCode = 18;
          final int _cursorIndexOfMinimumSizeOfClientCode = 19;
          final int _cursorIndexOfFirstCopyOfCoupon = 20;
          final int _cursorIndexOfEnableTefCouponViaSMS = 21;
          final int _cursorIndexOfEnableTefCouponViaEmail = 22;
          final int _cursorIndexOfTokenTlsGWP = 23;
          // Presizing with getCount avoids regrowth. The loop then adds exactly one object per
          // cursor row, in cursor order.
          final List<InstallationTable009> _result = new ArrayList<InstallationTable009>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstallationTable009 _item;
            final int _tmpUid;
            // uid is read with getInt and no null check because the object's uid is a primitive
            // int.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final String _tmpAppMaisModalidade;
            if (_cursor.isNull(_cursorIndexOfAppMaisModalidade)) {
              _tmpAppMaisModalidade = null;
            } else {
              _tmpAppMaisModalidade = _cursor.getString(_cursorIndexOfAppMaisModalidade);
            }
            final String _tmpMultPoint;
            if (_cursor.isNull(_cursorIndexOfMultPoint)) {
              _tmpMultPoint = null;
            } else {
              _tmpMultPoint = _cursor.getString(_cursorIndexOfMultPoint);
            }
            // Boolean columns are read as Integer first: NULL gives null, 0 gives false and any
            // other value gives true. A stored 1 and a stored 2 therefore both read back as true.
            final Boolean _tmpCollectClienteCode;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCollectClienteCode)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCollectClienteCode);
            }
            if (_tmp == null) {
              _tmpCollectClienteCode = null;
            } else {
              _tmpCollectClienteCode = _tmp != 0;
            }
            final Boolean _tmpEnableCodeCollect;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnableCodeCollect)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEnableCodeCollect);
            }
            if (_tmp_1 == null) {
              _tmpEnableCodeCollect = null;
            } else {
              _tmpEnableCodeCollect = _tmp_1 != 0;
            }
            // The two trace fields come back as Integer without the Boolean step, matching the way
            // the adapters bound them.
            final Integer _tmpEnableTerminalTrace;
            if (_cursor.isNull(_cursorIndexOfEnableTerminalTrace)) {
              _tmpEnableTerminalTrace = null;
            } else {
              _tmpEnableTerminalTrace = _cursor.getInt(_cursorIndexOfEnableTerminalTrace);
            }
            final Integer _tmpEnableComunicationTrace;
            if (_cursor.isNull(_cursorIndexOfEnableComunicationTrace)) {
              _tmpEnableComunicationTrace = null;
            } else {
              _tmpEnableComunicationTrace = _cursor.getInt(_cursorIndexOfEnableComunicationTrace);
            }
            final Integer _tmpClientID;
            if (_cursor.isNull(_cursorIndexOfClientID)) {
              _tmpClientID = null;
            } else {
              _tmpClientID = _cursor.getInt(_cursorIndexOfClientID);
            }
            final Integer _tmpMenuType;
            if (_cursor.isNull(_cursorIndexOfMenuType)) {
              _tmpMenuType = null;
            } else {
              _tmpMenuType = _cursor.getInt(_cursorIndexOfMenuType);
            }
            final Boolean _tmpEnableFiscalFields;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEnableFiscalFields)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEnableFiscalFields);
            }
            if (_tmp_2 == null) {
              _tmpEnableFiscalFields = null;
            } else {
              _tmpEnableFiscalFields = _tmp_2 != 0;
            }
            // clisitefTimeout is the only field read with getLong. A stored 5000000000, which is
            // above the int maximum of 2147483647, comes back intact here.
            final Long _tmpClisitefTimeout;
            if (_cursor.isNull(_cursorIndexOfClisitefTimeout)) {
              _tmpClisitefTimeout = null;
            } else {
              _tmpClisitefTimeout = _cursor.getLong(_cursorIndexOfClisitefTimeout);
            }
            final Boolean _tmpEnableEventHistory;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEnableEventHistory)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfEnableEventHistory);
            }
            if (_tmp_3 == null) {
              _tmpEnableEventHistory = null;
            } else {
              _tmpEnableEventHistory = _tmp_3 != 0;
            }
            // The four coupon print flags are rebuilt in the same order as their columns, 13 to
            // 16, each using the null, zero, non-zero mapping.
            final Boolean _tmpEnablePrintOfFantasyNameInTEFCoupon;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfFantasyNameInTEFCoupon)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfEnablePrintOfFantasyNameInTEFCoupon);
            }
            if (_tmp_4 == null) {
              _tmpEnablePrintOfFantasyNameInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfFantasyNameInTEFCoupon = _tmp_4 != 0;
            }
            final Boolean _tmpEnablePrintOfAddressInTEFCoupon;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfAddressInTEFCoupon)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfEnablePrintOfAddressInTEFCoupon);
            }
            if (_tmp_5 == null) {
              _tmpEnablePrintOfAddressInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfAddressInTEFCoupon = _tmp_5 != 0;
            }
            final Boolean _tmpEnablePrintOfCityInTEFCoupon;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfCityInTEFCoupon)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfEnablePrintOfCityInTEFCoupon);
            }
            if (_tmp_6 == null) {
              _tmpEnablePrintOfCityInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfCityInTEFCoupon = _tmp_6 != 0;
            }
            final Boolean _tmpEnablePrintOfCnpjCpfInTEFCoupon;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfCnpjCpfInTEFCoupon)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfEnablePrintOfCnpjCpfInTEFCoupon);
            }
            if (_tmp_7 == null) {
              _tmpEnablePrintOfCnpjCpfInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfCnpjCpfInTEFCoupon = _tmp_7 != 0;
            }
            final Integer _tmpFiscalBond;
            if (_cursor.isNull(_cursorIndexOfFiscalBond)) {
              _tmpFiscalBond = null;
            } else {
              _tmpFiscalBond = _cursor.getInt(_cursorIndexOfFiscalBond);
            }
            // enablerReuseOfClientCode is restored as a Boolean, while minimumSizeOfClientCode and
            // firstCopyOfCoupon that follow stay plain Integers.
            final Boolean _tmpEnablerReuseOfClientCode;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfEnablerReuseOfClientCode)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfEnablerReuseOfClientCode);
            }
            if (_tmp_8 == null) {
              _tmpEnablerReuseOfClientCode = null;
            } else {
              _tmpEnablerReuseOfClientCode = _tmp_8 != 0;
            }
            final Integer _tmpMinimumSizeOfClientCode;
            if (_cursor.isNull(_cursorIndexOfMinimumSizeOfClientCode)) {
              _tmpMinimumSizeOfClientCode = null;
            } else {
              _tmpMinimumSizeOfClientCode = _cursor.getInt(_cursorIndexOfMinimumSizeOfClientCode);
            }
            final Integer _tmpFirstCopyOfCoupon;
            if (_cursor.isNull(_cursorIndexOfFirstCopyOfCoupon)) {
              _tmpFirstCopyOfCoupon = null;
            } else {
              _tmpFirstCopyOfCoupon = _cursor.getInt(_cursorIndexOfFirstCopyOfCoupon);
            }
            final Boolean _tmpEnableTefCouponViaSMS;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEnableTefCouponViaSMS)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfEnableTefCouponViaSMS);
            }
            if (_tmp_9 == null) {
              _tmpEnableTefCouponViaSMS = null;
            } else {
              _tmpEnableTefCouponViaSMS = _tmp_9 != 0;
            }
            final Boolean _tmpEnableTefCouponViaEmail;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfEnableTefCouponViaEmail)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfEnableTefCouponViaEmail);
            }
            if (_tmp_10 == null) {
              _tmpEnableTefCouponViaEmail = null;
            } else {
              _tmpEnableTefCouponViaEmail = _tmp_10 != 0;
            }
            final String _tmpTokenTlsGWP;
            if (_cursor.isNull(_cursorIndexOfTokenTlsGWP)) {
              _tmpTokenTlsGWP = null;
            } else {
              _tmpTokenTlsGWP = _cursor.getString(_cursorIndexOfTokenTlsGWP);
            }
            // Arguments are passed in the entity constructor's order, which matches the column
            // order. Swapping two arguments of the same type would still compile but would put
            // values in the wrong fields.
            _item = new InstallationTable009(_tmpUid,_tmpBitOrigin,_tmpAppMaisModalidade,_tmpMultPoint,_tmpCollectClienteCode,_tmpEnableCodeCollect,_tmpEnableTerminalTrace,_tmpEnableComunicationTrace,_tmpClientID,_tmpMenuType,_tmpEnableFiscalFields,_tmpClisitefTimeout,_tmpEnableEventHistory,_tmpEnablePrintOfFantasyNameInTEFCoupon,_tmpEnablePrintOfAddressInTEFCoupon,_tmpEnablePrintOfCityInTEFCoupon,_tmpEnablePrintOfCnpjCpfInTEFCoupon,_tmpFiscalBond,_tmpEnablerReuseOfClientCode,_tmpMinimumSizeOfClientCode,_tmpFirstCopyOfCoupon,_tmpEnableTefCouponViaSMS,_tmpEnableTefCouponViaEmail,_tmpTokenTlsGWP);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when reading a row throws, so
          // neither is left held after a failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the first row whose bitOrigin equals the argument, or null when none does. With no
   * ORDER BY, which of several matching rows comes first is not fixed.
   */
  @Override
  public Object findByName(final String bitOrigin,
      final Continuation<? super InstallationTable009> continuation) {
    // == is SQLite's equality operator, the same as =. A null argument is bound as NULL, and
    // bitOrigin == NULL is never true in SQL, so passing null always produces a null result.
    final String _sql = "SELECT * FROM InstallationTable009 WHERE bitOrigin == ?";
    // Sized for one argument. The placeholder is filled here, before the query is handed to the
    // coroutine, so binding happens on the caller's thread.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bitOrigin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bitOrigin);
    }
    // Cancellation signal for this read, so that cancelling the caller's coroutine can stop the
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InstallationTable009>() {
      @Override
      public InstallationTable009 call() throws Exception {
        // Runs the bound query and returns the cursor directly, as in getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves column positions to the table layout, so each index is looked up by
          // name. getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
          // which exposes a schema mismatch before any value is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBitOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "bitOrigin");
          final int _cursorIndexOfAppMaisModalidade = CursorUtil.getColumnIndexOrThrow(_cursor, "appMaisModalidade");
          final int _cursorIndexOfMultPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "multPoint");
          final int _cursorIndexOfCollectClienteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "collectClienteCode");
          final int _cursorIndexOfEnableCodeCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "enableCodeCollect");
          final int _cursorIndexOfEnableTerminalTrace = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTerminalTrace");
          final int _cursorIndexOfEnableComunicationTrace = CursorUtil.getColumnIndexOrThrow(_cursor, "enableComunicationTrace");
          final int _cursorIndexOfClientID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientID");
          final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menuType");
          final int _cursorIndexOfEnableFiscalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "enableFiscalFields");
          final int _cursorIndexOfClisitefTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "clisitefTimeout");
          final int _cursorIndexOfEnableEventHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enableEventHistory");
          final int _cursorIndexOfEnablePrintOfFantasyNameInTEFCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "enablePrintOfFantasyNameInTEFCoupon");
          final int _cursorIndexOfEnablePrintOfAddressInTEFCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "enablePrintOfAddressInTEFCoupon");
          final int _cursorIndexOfEnablePrintOfCityInTEFCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "enablePrintOfCityInTEFCoupon");
          final int _cursorIndexOfEnablePrintOfCnpjCpfInTEFCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "enablePrintOfCnpjCpfInTEFCoupon");
          final int _cursorIndexOfFiscalBond = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalBond");
          final int _cursorIndexOfEnablerReuseOfClientCode = CursorUtil.getColumnIndexOrThrow(_cursor, "enablerReuseOfClientCode");
          final int _cursorIndexOfMinimumSizeOfClientCode = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumSizeOfClientCode");
          final int _cursorIndexOfFirstCopyOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "firstCopyOfCoupon");
          final int _cursorIndexOfEnableTefCouponViaSMS = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTefCouponViaSMS");
          final int _cursorIndexOfEnableTefCouponViaEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTefCouponViaEmail");
          final int _cursorIndexOfTokenTlsGWP = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenTlsGWP");
          final InstallationTable009 _result;
          // moveToFirst returns false on an empty result, which leads to the null branch. When
          // several rows match, only the first is turned into an object and the rest are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            // uid is read as a primitive int with no null check, matching the primitive field it
            // is passed to.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final String _tmpAppMaisModalidade;
            if (_cursor.isNull(_cursorIndexOfAppMaisModalidade)) {
              _tmpAppMaisModalidade = null;
            } else {
              _tmpAppMaisModalidade = _cursor.getString(_cursorIndexOfAppMaisModalidade);
            }
            final String _tmpMultPoint;
            if (_cursor.isNull(_cursorIndexOfMultPoint)) {
              _tmpMultPoint = null;
            } else {
              _tmpMultPoint = _cursor.getString(_cursorIndexOfMultPoint);
            }
            // Same Integer-then-Boolean conversion as in getAll: NULL stays null, 0 is false and
            // anything else is true.
            final Boolean _tmpCollectClienteCode;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCollectClienteCode)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCollectClienteCode);
            }
            if (_tmp == null) {
              _tmpCollectClienteCode = null;
            } else {
              _tmpCollectClienteCode = _tmp != 0;
            }
            final Boolean _tmpEnableCodeCollect;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnableCodeCollect)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEnableCodeCollect);
            }
            if (_tmp_1 == null) {
              _tmpEnableCodeCollect = null;
            } else {
              _tmpEnableCodeCollect = _tmp_1 != 0;
            }
            final Integer _tmpEnableTerminalTrace;
            if (_cursor.isNull(_cursorIndexOfEnableTerminalTrace)) {
              _tmpEnableTerminalTrace = null;
            } else {
              _tmpEnableTerminalTrace = _cursor.getInt(_cursorIndexOfEnableTerminalTrace);
            }
            final Integer _tmpEnableComunicationTrace;
            if (_cursor.isNull(_cursorIndexOfEnableComunicationTrace)) {
              _tmpEnableComunicationTrace = null;
            } else {
              _tmpEnableComunicationTrace = _cursor.getInt(_cursorIndexOfEnableComunicationTrace);
            }
            final Integer _tmpClientID;
            if (_cursor.isNull(_cursorIndexOfClientID)) {
              _tmpClientID = null;
            } else {
              _tmpClientID = _cursor.getInt(_cursorIndexOfClientID);
            }
            final Integer _tmpMenuType;
            if (_cursor.isNull(_cursorIndexOfMenuType)) {
              _tmpMenuType = null;
            } else {
              _tmpMenuType = _cursor.getInt(_cursorIndexOfMenuType);
            }
            final Boolean _tmpEnableFiscalFields;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEnableFiscalFields)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEnableFiscalFields);
            }
            if (_tmp_2 == null) {
              _tmpEnableFiscalFields = null;
            } else {
              _tmpEnableFiscalFields = _tmp_2 != 0;
            }
            // clisitefTimeout is read with getLong here too, so both read paths return the same
            // width for this field.
            final Long _tmpClisitefTimeout;
            if (_cursor.isNull(_cursorIndexOfClisitefTimeout)) {
              _tmpClisitefTimeout = null;
            } else {
              _tmpClisitefTimeout = _cursor.getLong(_cursorIndexOfClisitefTimeout);
            }
            final Boolean _tmpEnableEventHistory;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEnableEventHistory)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfEnableEventHistory);
            }
            if (_tmp_3 == null) {
              _tmpEnableEventHistory = null;
            } else {
              _tmpEnableEventHistory = _tmp_3 != 0;
            }
            final Boolean _tmpEnablePrintOfFantasyNameInTEFCoupon;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfFantasyNameInTEFCoupon)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfEnablePrintOfFantasyNameInTEFCoupon);
            }
            if (_tmp_4 == null) {
              _tmpEnablePrintOfFantasyNameInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfFantasyNameInTEFCoupon = _tmp_4 != 0;
            }
            final Boolean _tmpEnablePrintOfAddressInTEFCoupon;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfAddressInTEFCoupon)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfEnablePrintOfAddressInTEFCoupon);
            }
            if (_tmp_5 == null) {
              _tmpEnablePrintOfAddressInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfAddressInTEFCoupon = _tmp_5 != 0;
            }
            final Boolean _tmpEnablePrintOfCityInTEFCoupon;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfCityInTEFCoupon)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfEnablePrintOfCityInTEFCoupon);
            }
            if (_tmp_6 == null) {
              _tmpEnablePrintOfCityInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfCityInTEFCoupon = _tmp_6 != 0;
            }
            final Boolean _tmpEnablePrintOfCnpjCpfInTEFCoupon;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfEnablePrintOfCnpjCpfInTEFCoupon)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfEnablePrintOfCnpjCpfInTEFCoupon);
            }
            if (_tmp_7 == null) {
              _tmpEnablePrintOfCnpjCpfInTEFCoupon = null;
            } else {
              _tmpEnablePrintOfCnpjCpfInTEFCoupon = _tmp_7 != 0;
            }
            final Integer _tmpFiscalBond;
            if (_cursor.isNull(_cursorIndexOfFiscalBond)) {
              _tmpFiscalBond = null;
            } else {
              _tmpFiscalBond = _cursor.getInt(_cursorIndexOfFiscalBond);
            }
            final Boolean _tmpEnablerReuseOfClientCode;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfEnablerReuseOfClientCode)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfEnablerReuseOfClientCode);
            }
            if (_tmp_8 == null) {
              _tmpEnablerReuseOfClientCode = null;
            } else {
              _tmpEnablerReuseOfClientCode = _tmp_8 != 0;
            }
            final Integer _tmpMinimumSizeOfClientCode;
            if (_cursor.isNull(_cursorIndexOfMinimumSizeOfClientCode)) {
              _tmpMinimumSizeOfClientCode = null;
            } else {
              _tmpMinimumSizeOfClientCode = _cursor.getInt(_cursorIndexOfMinimumSizeOfClientCode);
            }
            final Integer _tmpFirstCopyOfCoupon;
            if (_cursor.isNull(_cursorIndexOfFirstCopyOfCoupon)) {
              _tmpFirstCopyOfCoupon = null;
            } else {
              _tmpFirstCopyOfCoupon = _cursor.getInt(_cursorIndexOfFirstCopyOfCoupon);
            }
            final Boolean _tmpEnableTefCouponViaSMS;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEnableTefCouponViaSMS)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfEnableTefCouponViaSMS);
            }
            if (_tmp_9 == null) {
              _tmpEnableTefCouponViaSMS = null;
            } else {
              _tmpEnableTefCouponViaSMS = _tmp_9 != 0;
            }
            final Boolean _tmpEnableTefCouponViaEmail;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfEnableTefCouponViaEmail)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfEnableTefCouponViaEmail);
            }
            if (_tmp_10 == null) {
              _tmpEnableTefCouponViaEmail = null;
            } else {
              _tmpEnableTefCouponViaEmail = _tmp_10 != 0;
            }
            final String _tmpTokenTlsGWP;
            if (_cursor.isNull(_cursorIndexOfTokenTlsGWP)) {
              _tmpTokenTlsGWP = null;
            } else {
              _tmpTokenTlsGWP = _cursor.getString(_cursorIndexOfTokenTlsGWP);
            }
            // Builds the single result with the same argument order as getAll. A field added to
            // the entity would need the same change in both places.
            _result = new InstallationTable009(_tmpUid,_tmpBitOrigin,_tmpAppMaisModalidade,_tmpMultPoint,_tmpCollectClienteCode,_tmpEnableCodeCollect,_tmpEnableTerminalTrace,_tmpEnableComunicationTrace,_tmpClientID,_tmpMenuType,_tmpEnableFiscalFields,_tmpClisitefTimeout,_tmpEnableEventHistory,_tmpEnablePrintOfFantasyNameInTEFCoupon,_tmpEnablePrintOfAddressInTEFCoupon,_tmpEnablePrintOfCityInTEFCoupon,_tmpEnablePrintOfCnpjCpfInTEFCoupon,_tmpFiscalBond,_tmpEnablerReuseOfClientCode,_tmpMinimumSizeOfClientCode,_tmpFirstCopyOfCoupon,_tmpEnableTefCouponViaSMS,_tmpEnableTefCouponViaEmail,_tmpTokenTlsGWP);
          } else {
            // No matching row: the suspending caller receives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing in finally also covers the no-row path and any exception thrown
          // while reading columns.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reports that this DAO needs no type converters. Every field maps directly to an integer, long
   * or string column, and Booleans use the inline 1/0 conversion written above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
