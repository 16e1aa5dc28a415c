/*
 * Stores, replaces, updates, clears and lists rows of the InstallationTable008 SQLite table
 * through Room on behalf of the InstallationTable008DAO interface. The constructor builds one
 * statement holder per write form, all tied to the same RoomDatabase, and every method reuses
 * them. The coroutine methods (insert, insertOrUpdate, update, getAll) wrap their work in a
 * Callable that CoroutinesRoom.execute runs and hands back to the caller's Continuation.
 * deleteAll, by contrast, blocks the calling thread. Each write runs inside its own transaction.
 * getAll maps cursor columns by fixed position, so its SELECT list, the bind positions and the
 * entity constructor's argument order must all stay in the same order.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.pridalia.possitefandroid.data.entity.InstallationTable008;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstallationTable008DAO_Impl implements InstallationTable008DAO {
  // Database shared by every adapter and method here; all statements are compiled against it and
  // all transactions are opened on it.
  private final RoomDatabase __db;

  // Plain insert used by insert(); with OR ABORT, a row whose key already exists makes the
  // statement fail instead of overwriting the stored row.
  private final EntityInsertionAdapter<InstallationTable008> __insertionAdapterOfInstallationTable008;

  // Same column binding as the adapter above but with OR REPLACE, used by insertOrUpdate() so that
  // a key clash swaps the old row for the new one.
  private final EntityInsertionAdapter<InstallationTable008> __insertionAdapterOfInstallationTable008_1;

  // Removes a single row, matched by uid alone; the other fields of the passed entity play no
  // part.
  private final EntityDeletionOrUpdateAdapter<InstallationTable008> __deletionAdapterOfInstallationTable008;

  // Rewrites every column of the row whose uid equals the entity's uid.
  private final EntityDeletionOrUpdateAdapter<InstallationTable008> __updateAdapterOfInstallationTable008;

  // Compiled once and reused by deleteAll() through acquire and release, so repeated calls do not
  // re-prepare the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InstallationTable008DAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstallationTable008 = new EntityInsertionAdapter<InstallationTable008>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes NULL when the bound uid is 0, so under an integer primary key SQLite
        // chooses the key itself. Any other uid, say 7, is stored as 7.
        return "INSERT OR ABORT INTO `InstallationTable008` (`uid`,`bitOrigin`,`sitefCompany`,`sitefTerminal`,`fantasyName`,`logicNumber`,`document`,`address`,`city`,`uf`,`sitefApplicationType`,`sitefTerminalType`,`enableTraceSitef`,`enableTraceCommunication`,`docType`,`integratorDoc`,`integratorDocType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable008 value) {
        // uid is bound without a null check because it is a primitive int, which getAll also reads
        // with getInt. Position 1 feeds the nullif placeholder.
        stmt.bindLong(1, value.getUid());
        // Positions 2 to 17 follow the column list in the INSERT text. Each nullable field binds
        // NULL when absent, otherwise a long for Integer fields or a string for String fields.
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getSitefCompany() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSitefCompany());
        }
        if (value.getSitefTerminal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSitefTerminal());
        }
        if (value.getFantasyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFantasyName());
        }
        if (value.getLogicNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogicNumber());
        }
        if (value.getDocument() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDocument());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getUf() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUf());
        }
        if (value.getSitefApplicationType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSitefApplicationType());
        }
        if (value.getSitefTerminalType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSitefTerminalType());
        }
        // The Boolean is stored as an integer. true binds 1, false binds 0 and null binds NULL, so
        // for example enableTraceSitef = false writes 0, not NULL.
        final Integer _tmp;
        if (value.getEnableTraceSitef() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnableTraceSitef() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // Same Boolean-to-integer mapping for the communication trace flag at position 14.
        final Integer _tmp_1;
        if (value.getEnableTraceCommunication() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEnableTraceCommunication() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        // docType and integratorDocType are integers, while integratorDoc between them is text;
        // their positions 15 to 17 must match the column list.
        if (value.getDocType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDocType());
        }
        if (value.getIntegratorDoc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIntegratorDoc());
        }
        if (value.getIntegratorDocType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getIntegratorDocType());
        }
      }
    };
    // Binding is identical to the OR ABORT adapter; only the conflict clause differs. On a clash,
    // REPLACE deletes the existing row and inserts this one in its place.
    this.__insertionAdapterOfInstallationTable008_1 = new EntityInsertionAdapter<InstallationTable008>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `InstallationTable008` (`uid`,`bitOrigin`,`sitefCompany`,`sitefTerminal`,`fantasyName`,`logicNumber`,`document`,`address`,`city`,`uf`,`sitefApplicationType`,`sitefTerminalType`,`enableTraceSitef`,`enableTraceCommunication`,`docType`,`integratorDoc`,`integratorDocType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable008 value) {
        // A uid of 0 still becomes NULL here, so insertOrUpdate with uid 0 adds a new row rather
        // than replacing one under an integer primary key.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getSitefCompany() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSitefCompany());
        }
        if (value.getSitefTerminal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSitefTerminal());
        }
        if (value.getFantasyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFantasyName());
        }
        if (value.getLogicNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogicNumber());
        }
        if (value.getDocument() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDocument());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getUf() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUf());
        }
        if (value.getSitefApplicationType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSitefApplicationType());
        }
        if (value.getSitefTerminalType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSitefTerminalType());
        }
        final Integer _tmp;
        if (value.getEnableTraceSitef() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnableTraceSitef() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEnableTraceCommunication() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEnableTraceCommunication() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getDocType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDocType());
        }
        if (value.getIntegratorDoc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIntegratorDoc());
        }
        if (value.getIntegratorDocType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getIntegratorDocType());
        }
      }
    };
    // Only the key is bound, at the single WHERE placeholder.
    this.__deletionAdapterOfInstallationTable008 = new EntityDeletionOrUpdateAdapter<InstallationTable008>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `InstallationTable008` WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable008 value) {
        // A uid that matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfInstallationTable008 = new EntityDeletionOrUpdateAdapter<InstallationTable008>(__db) {
      @Override
      protected String createQuery() {
        // All 17 columns are set, including uid itself, and the row is chosen by the 18th
        // placeholder. If no row has that uid, nothing changes and no error is raised.
        return "UPDATE OR ABORT `InstallationTable008` SET `uid` = ?,`bitOrigin` = ?,`sitefCompany` = ?,`sitefTerminal` = ?,`fantasyName` = ?,`logicNumber` = ?,`document` = ?,`address` = ?,`city` = ?,`uf` = ?,`sitefApplicationType` = ?,`sitefTerminalType` = ?,`enableTraceSitef` = ?,`enableTraceCommunication` = ?,`docType` = ?,`integratorDoc` = ?,`integratorDocType` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable008 value) {
        // Unlike the inserts, there is no nullif here, so uid 0 is bound as 0 and matches only a
        // row whose key really is 0.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getSitefCompany() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSitefCompany());
        }
        if (value.getSitefTerminal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSitefTerminal());
        }
        if (value.getFantasyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFantasyName());
        }
        if (value.getLogicNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogicNumber());
        }
        if (value.getDocument() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDocument());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getUf() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUf());
        }
        if (value.getSitefApplicationType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSitefApplicationType());
        }
        if (value.getSitefTerminalType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSitefTerminalType());
        }
        final Integer _tmp;
        if (value.getEnableTraceSitef() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnableTraceSitef() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEnableTraceCommunication() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEnableTraceCommunication() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getDocType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDocType());
        }
        if (value.getIntegratorDoc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIntegratorDoc());
        }
        if (value.getIntegratorDocType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getIntegratorDocType());
        }
        // The WHERE key takes the same uid as position 1, so the key column is rewritten with the
        // value it already has.
        stmt.bindLong(18, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table name refers to the same table, because SQLite compares identifiers
        // without regard to case.
        final String _query = "DELETE FROM installationTable008";
        return _query;
      }
    };
  }

  // Returns the suspend-style result that CoroutinesRoom.execute produces. Passing true for
  // inTransaction makes execute run the Callable on Room's transaction executor.
  @Override
  public Object insert(final InstallationTable008 data,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        // The exception then reaches the caller through the Continuation.
        __db.beginTransaction();
        try {
          __insertionAdapterOfInstallationTable008.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same transaction pattern as insert(), but it uses the OR REPLACE adapter, so an existing uid
  // is overwritten instead of failing.
  @Override
  public Object insertOrUpdate(final InstallationTable008 data,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each call writes one row; the returned row id is discarded.
          __insertionAdapterOfInstallationTable008_1.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the UPDATE inside a transaction on the transaction executor, like the inserts.
  @Override
  public Object update(final InstallationTable008 data,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, which is dropped here; 0 means no row had
          // this uid.
          __updateAdapterOfInstallationTable008.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking, non-suspending delete of every row, so it must be called off the main thread by the
  // caller.
  @Override
  public void deleteAll() {
    // Throws when the current thread is inside a Room suspending transaction, where a blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The outer finally returns it even when the transaction
    // or the delete throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The transaction is nested inside the acquire/release pair, so the statement is released
      // only after the transaction has ended.
      __db.beginTransaction();
      try {
        // The deleted-row count is ignored; on an empty table this removes 0 rows without error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads the whole table with no WHERE or ORDER BY, so row order is whatever SQLite returns. An
  // empty table yields an empty list, not null.
  @Override
  public Object getAll(Continuation<? super List<InstallationTable008>> continuation) {
    final String _sql = "SELECT `InstallationTable008`.`uid` AS `uid`, `InstallationTable008`.`bitOrigin` AS `bitOrigin`, `InstallationTable008`.`sitefCompany` AS `sitefCompany`, `InstallationTable008`.`sitefTerminal` AS `sitefTerminal`, `InstallationTable008`.`fantasyName` AS `fantasyName`, `InstallationTable008`.`logicNumber` AS `logicNumber`, `InstallationTable008`.`document` AS `document`, `InstallationTable008`.`address` AS `address`, `InstallationTable008`.`city` AS `city`, `InstallationTable008`.`uf` AS `uf`, `InstallationTable008`.`sitefApplicationType` AS `sitefApplicationType`, `InstallationTable008`.`sitefTerminalType` AS `sitefTerminalType`, `InstallationTable008`.`enableTraceSitef` AS `enableTraceSitef`, `InstallationTable008`.`enableTraceCommunication` AS `enableTraceCommunication`, `InstallationTable008`.`docType` AS `docType`, `InstallationTable008`.`integratorDoc` AS `integratorDoc`, `InstallationTable008`.`integratorDocType` AS `integratorDocType` FROM InstallationTable008";
    // A query with 0 bind arguments is taken from Room's pool and must be released, which the
    // finally below does after the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction, and the cancellation signal lets a cancelled
    // coroutine cancel the pending query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallationTable008>>() {
      @Override
      public List<InstallationTable008> call() throws Exception {
        // The cursor is read in place; the finally closes it whether the mapping completes or
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions follow the order of the SELECT list above
          final int _cursorIndexOfUid = 0;
          final int _cursorIndexOfBitOrigin = 1;
          final int _cursorIndexOfSitefCompany = 2;
          final int _cursorIndexOfSitefTerminal = 3;
          final int _cursorIndexOfFantasyName = 4;
          final int _cursorIndexOfLogicNumber = 5;
          final int _cursorIndexOfDocument = 6;
          final int _cursorIndexOfAddress = 7;
          final int _cursorIndexOfCity = 8;
          final int _cursorIndexOfUf = 9;
          final int _cursorIndexOfSitefApplicationType = 10;
          final int _cursorIndexOfSitefTerminalType = 11;
          final int _cursorIndexOfEnableTraceSitef = 12;
          final int _cursorIndexOfEnableTraceCommunication = 13;
          final int _cursorIndexOfDocType = 14;
          final int _cursorIndexOfIntegratorDoc = 15;
          final int _cursorIndexOfIntegratorDocType = 16;
          // Presizing to the cursor's row count avoids growing the list while the rows are copied.
          final List<InstallationTable008> _result = new ArrayList<InstallationTable008>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstallationTable008 _item;
            final int _tmpUid;
            // uid is read directly as an int, in line with the primitive uid bound on insert.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            // Each nullable column is tested with isNull first, because getInt cannot return null
            // and would otherwise turn an absent value into a number.
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final String _tmpSitefCompany;
            if (_cursor.isNull(_cursorIndexOfSitefCompany)) {
              _tmpSitefCompany = null;
            } else {
              // Strings follow the same pattern: NULL gives null, any stored text is returned as
              // is.
              _tmpSitefCompany = _cursor.getString(_cursorIndexOfSitefCompany);
            }
            final String _tmpSitefTerminal;
            if (_cursor.isNull(_cursorIndexOfSitefTerminal)) {
              _tmpSitefTerminal = null;
            } else {
              _tmpSitefTerminal = _cursor.getString(_cursorIndexOfSitefTerminal);
            }
            final String _tmpFantasyName;
            if (_cursor.isNull(_cursorIndexOfFantasyName)) {
              _tmpFantasyName = null;
            } else {
              _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
            }
            final String _tmpLogicNumber;
            if (_cursor.isNull(_cursorIndexOfLogicNumber)) {
              _tmpLogicNumber = null;
            } else {
              _tmpLogicNumber = _cursor.getString(_cursorIndexOfLogicNumber);
            }
            final String _tmpDocument;
            if (_cursor.isNull(_cursorIndexOfDocument)) {
              _tmpDocument = null;
            } else {
              _tmpDocument = _cursor.getString(_cursorIndexOfDocument);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpUf;
            if (_cursor.isNull(_cursorIndexOfUf)) {
              _tmpUf = null;
            } else {
              _tmpUf = _cursor.getString(_cursorIndexOfUf);
            }
            final Integer _tmpSitefApplicationType;
            if (_cursor.isNull(_cursorIndexOfSitefApplicationType)) {
              _tmpSitefApplicationType = null;
            } else {
              _tmpSitefApplicationType = _cursor.getInt(_cursorIndexOfSitefApplicationType);
            }
            final Integer _tmpSitefTerminalType;
            if (_cursor.isNull(_cursorIndexOfSitefTerminalType)) {
              _tmpSitefTerminalType = null;
            } else {
              _tmpSitefTerminalType = _cursor.getInt(_cursorIndexOfSitefTerminalType);
            }
            final Boolean _tmpEnableTraceSitef;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnableTraceSitef)) {
              _tmp = null;
            } else {
              // The flag is first read as an Integer so that NULL can stay distinct from 0.
              _tmp = _cursor.getInt(_cursorIndexOfEnableTraceSitef);
            }
            if (_tmp == null) {
              _tmpEnableTraceSitef = null;
            } else {
              // Any non-zero value reads as true, so a stored 1 or 2 both give true, 0 gives false
              // and NULL gives null.
              _tmpEnableTraceSitef = _tmp != 0;
            }
            final Boolean _tmpEnableTraceCommunication;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnableTraceCommunication)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEnableTraceCommunication);
            }
            if (_tmp_1 == null) {
              _tmpEnableTraceCommunication = null;
            } else {
              // Same integer-to-Boolean rule for the communication trace flag.
              _tmpEnableTraceCommunication = _tmp_1 != 0;
            }
            final Integer _tmpDocType;
            if (_cursor.isNull(_cursorIndexOfDocType)) {
              _tmpDocType = null;
            } else {
              _tmpDocType = _cursor.getInt(_cursorIndexOfDocType);
            }
            final String _tmpIntegratorDoc;
            if (_cursor.isNull(_cursorIndexOfIntegratorDoc)) {
              _tmpIntegratorDoc = null;
            } else {
              _tmpIntegratorDoc = _cursor.getString(_cursorIndexOfIntegratorDoc);
            }
            final Integer _tmpIntegratorDocType;
            if (_cursor.isNull(_cursorIndexOfIntegratorDocType)) {
              _tmpIntegratorDocType = null;
            } else {
              _tmpIntegratorDocType = _cursor.getInt(_cursorIndexOfIntegratorDocType);
            }
            // Arguments are positional and follow the column order above; reordering the entity's
            // constructor parameters would silently swap fields of the same type.
            _item = new InstallationTable008(_tmpUid,_tmpBitOrigin,_tmpSitefCompany,_tmpSitefTerminal,_tmpFantasyName,_tmpLogicNumber,_tmpDocument,_tmpAddress,_tmpCity,_tmpUf,_tmpSitefApplicationType,_tmpSitefTerminalType,_tmpEnableTraceSitef,_tmpEnableTraceCommunication,_tmpDocType,_tmpIntegratorDoc,_tmpIntegratorDocType);
            _result.add(_item);
          }
          // Every row becomes its own new entity, built only from cursor values.
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, and both happen even when
          // reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports no type converters, because the only non-primitive mapping, Boolean to integer, is
  // done inline in the bind and read code above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
