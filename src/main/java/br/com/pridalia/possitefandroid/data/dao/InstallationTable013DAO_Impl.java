/*
 * Persists and reads rows of the InstallationTable013 SQLite table for Kotlin suspend callers,
 * mapping each row to the entity's 17 constructor arguments and back. The constructor builds the
 * SQL statement holders once over one shared RoomDatabase. Each write method runs one of those
 * holders inside its own transaction on Room's coroutine executor. Each read method acquires a
 * query, binds its arguments, runs it with a cancellation signal, and turns cursor columns into
 * entities. It closes the cursor and releases the query in a finally block, so a failed read still
 * frees both.
 */
package br.com.pridalia.possitefandroid.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.pridalia.possitefandroid.data.entity.InstallationTable013;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstallationTable013DAO_Impl implements InstallationTable013DAO {
  // Database shared by every statement holder and every method; its transactions and coroutine
  // executor back all the reads and writes below.
  private final RoomDatabase __db;

  // Insert holder that aborts on a constraint conflict; the insert method uses it.
  private final EntityInsertionAdapter<InstallationTable013> __insertionAdapterOfInstallationTable013;

  // Insert holder that replaces a conflicting row; it differs from the holder above only in its
  // conflict clause, and insertOrUpdate uses it.
  private final EntityInsertionAdapter<InstallationTable013> __insertionAdapterOfInstallationTable013_1;

  // Delete holder that matches rows by uid alone; no other field of the passed entity affects
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<InstallationTable013> __deletionAdapterOfInstallationTable013;

  // Update holder that rewrites all 17 columns of the row whose uid equals the entity's uid.
  private final EntityDeletionOrUpdateAdapter<InstallationTable013> __updateAdapterOfInstallationTable013;

  // Statement with no WHERE clause, so running it empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders here; no SQL is compiled or run until a holder is first
  // used.
  public InstallationTable013DAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstallationTable013 = new EntityInsertionAdapter<InstallationTable013>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL before it is stored, so 0 means "no key chosen
        // yet", while a uid of 7 is stored as 7. OR ABORT makes a duplicate key or other
        // constraint failure throw, and the enclosing transaction then rolls back.
        return "INSERT OR ABORT INTO `InstallationTable013` (`uid`,`bitOrigin`,`fantasyName`,`address`,`city`,`uf`,`country`,`cep`,`phone`,`merchantCategoryCodeMCC`,`cpfCnpj`,`softwareDescriptor`,`email`,`headerCouponTEFLine1`,`headerCouponTEFLine2`,`headerCouponTEFLine3`,`integratorDocType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final InstallationTable013 value) {
        // Parameter positions follow the column list in createQuery: uid is 1 and
        // integratorDocType is 17. Reordering either the columns or these binds on its own would
        // store values in the wrong columns.
        stmt.bindLong(1, value.getUid());
        // Nullable Integer and String fields are checked first: null binds SQL NULL, otherwise the
        // value is unboxed to a long or bound as text. Unboxing a null here would throw instead.
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getFantasyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFantasyName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getUf() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUf());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getCep() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCep());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getMerchantCategoryCodeMCC() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMerchantCategoryCodeMCC());
        }
        if (value.getCpfCnpj() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCpfCnpj());
        }
        if (value.getSoftwareDescriptor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoftwareDescriptor());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmail());
        }
        if (value.getHeaderCouponTEFLine1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeaderCouponTEFLine1());
        }
        if (value.getHeaderCouponTEFLine2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHeaderCouponTEFLine2());
        }
        if (value.getHeaderCouponTEFLine3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHeaderCouponTEFLine3());
        }
        if (value.getIntegratorDocType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getIntegratorDocType());
        }
      }
    };
    this.__insertionAdapterOfInstallationTable013_1 = new EntityInsertionAdapter<InstallationTable013>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns and nullif(?, 0) rule as the abort variant, but OR REPLACE deletes any row
        // that conflicts, for example one with the same uid, and then inserts the new one, so the
        // call succeeds instead of throwing.
        return "INSERT OR REPLACE INTO `InstallationTable013` (`uid`,`bitOrigin`,`fantasyName`,`address`,`city`,`uf`,`country`,`cep`,`phone`,`merchantCategoryCodeMCC`,`cpfCnpj`,`softwareDescriptor`,`email`,`headerCouponTEFLine1`,`headerCouponTEFLine2`,`headerCouponTEFLine3`,`integratorDocType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final InstallationTable013 value) {
        // Binding matches the abort variant position for position, because both statements share
        // one column list.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getFantasyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFantasyName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getUf() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUf());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getCep() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCep());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getMerchantCategoryCodeMCC() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMerchantCategoryCodeMCC());
        }
        if (value.getCpfCnpj() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCpfCnpj());
        }
        if (value.getSoftwareDescriptor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoftwareDescriptor());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmail());
        }
        if (value.getHeaderCouponTEFLine1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeaderCouponTEFLine1());
        }
        if (value.getHeaderCouponTEFLine2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHeaderCouponTEFLine2());
        }
        if (value.getHeaderCouponTEFLine3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHeaderCouponTEFLine3());
        }
        if (value.getIntegratorDocType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getIntegratorDocType());
        }
      }
    };
    this.__deletionAdapterOfInstallationTable013 = new EntityDeletionOrUpdateAdapter<InstallationTable013>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the primary key decides the match; if no row has that uid, nothing is deleted and
        // no error is raised.
        return "DELETE FROM `InstallationTable013` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final InstallationTable013 value) {
        // The single placeholder is the WHERE uid, so only getUid() is read from the entity.
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfInstallationTable013 = new EntityDeletionOrUpdateAdapter<InstallationTable013>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The statement has 18 placeholders: 17 SET values in column order plus the WHERE uid. If
        // no row has the uid, zero rows change without an error. OR ABORT throws only on a
        // constraint failure.
        return "UPDATE OR ABORT `InstallationTable013` SET `uid` = ?,`bitOrigin` = ?,`fantasyName` = ?,`address` = ?,`city` = ?,`uf` = ?,`country` = ?,`cep` = ?,`phone` = ?,`merchantCategoryCodeMCC` = ?,`cpfCnpj` = ?,`softwareDescriptor` = ?,`email` = ?,`headerCouponTEFLine1` = ?,`headerCouponTEFLine2` = ?,`headerCouponTEFLine3` = ?,`integratorDocType` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final InstallationTable013 value) {
        // Parameter 1 sets uid to the same value used in the WHERE clause, so the key itself never
        // changes through this update.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getFantasyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFantasyName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getUf() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUf());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getCep() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCep());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getMerchantCategoryCodeMCC() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMerchantCategoryCodeMCC());
        }
        if (value.getCpfCnpj() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCpfCnpj());
        }
        if (value.getSoftwareDescriptor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoftwareDescriptor());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmail());
        }
        if (value.getHeaderCouponTEFLine1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeaderCouponTEFLine1());
        }
        if (value.getHeaderCouponTEFLine2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHeaderCouponTEFLine2());
        }
        if (value.getHeaderCouponTEFLine3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHeaderCouponTEFLine3());
        }
        if (value.getIntegratorDocType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getIntegratorDocType());
        }
        // The 18th parameter fills the WHERE clause; with uid 12, both parameter 1 and parameter
        // 18 are 12.
        stmt.bindLong(18, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No conflict or filter clause, so every row is removed in one statement.
        final String _query = "DELETE FROM InstallationTable013";
        return _query;
      }
    };
  }

  // Returns Object because it is the Java form of a Kotlin suspend function: either the result or
  // the suspension marker, with completion delivered through $completion.
  @Override
  public Object insert(final InstallationTable013 obj, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run this block as a write inside a transaction on its coroutine
    // executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction, setTransactionSuccessful and endTransaction wrap the insert. If the
        // insert throws, the success mark is skipped and endTransaction in finally rolls the
        // change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfInstallationTable013.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is always closed even when insert
          // throws.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Uses the OR REPLACE holder, so inserting an entity whose uid already exists overwrites that
  // row instead of failing as insert does.
  @Override
  public Object insertOrUpdate(final InstallationTable013 obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction pattern as insert; only the holder differs.
          __insertionAdapterOfInstallationTable013_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The row to change is found by the entity's uid. A uid with no matching row leaves the table as
  // it was and still completes normally.
  @Override
  public Object update(final InstallationTable013 obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, which is dropped here, so callers cannot
          // tell whether a row was found.
          __updateAdapterOfInstallationTable013.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until every row is read; an empty table yields an empty list, never null.
  @Override
  public Object getAll(final Continuation<? super List<InstallationTable013>> $completion) {
    // Columns are listed explicitly in entity order with aliases, so the cursor positions are
    // fixed at 0 to 16 and the loop below reads by position instead of looking up names.
    final String _sql = "SELECT `InstallationTable013`.`uid` AS `uid`, `InstallationTable013`.`bitOrigin` AS `bitOrigin`, `InstallationTable013`.`fantasyName` AS `fantasyName`, `InstallationTable013`.`address` AS `address`, `InstallationTable013`.`city` AS `city`, `InstallationTable013`.`uf` AS `uf`, `InstallationTable013`.`country` AS `country`, `InstallationTable013`.`cep` AS `cep`, `InstallationTable013`.`phone` AS `phone`, `InstallationTable013`.`merchantCategoryCodeMCC` AS `merchantCategoryCodeMCC`, `InstallationTable013`.`cpfCnpj` AS `cpfCnpj`, `InstallationTable013`.`softwareDescriptor` AS `softwareDescriptor`, `InstallationTable013`.`email` AS `email`, `InstallationTable013`.`headerCouponTEFLine1` AS `headerCouponTEFLine1`, `InstallationTable013`.`headerCouponTEFLine2` AS `headerCouponTEFLine2`, `InstallationTable013`.`headerCouponTEFLine3` AS `headerCouponTEFLine3`, `InstallationTable013`.`integratorDocType` AS `integratorDocType` FROM InstallationTable013";
    // The 0 declares that the query has no arguments to bind; the acquired query must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallationTable013>>() {
      @Override
      public List<InstallationTable013> call() throws Exception {
        // The false argument skips Room's copy of the cursor into memory, so rows are read
        // straight from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count so that adding rows never grows the list.
          final List<InstallationTable013> _result = new ArrayList<InstallationTable013>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstallationTable013 _item;
            final int _tmpUid;
            // uid is read as a primitive int with no null check, unlike the other 16 columns,
            // which become Java null when the cell is SQL NULL.
            _tmpUid = _cursor.getInt(0);
            final Integer _tmpBitOrigin;
            if (_cursor.isNull(1)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(1);
            }
            final String _tmpFantasyName;
            if (_cursor.isNull(2)) {
              _tmpFantasyName = null;
            } else {
              _tmpFantasyName = _cursor.getString(2);
            }
            final String _tmpAddress;
            if (_cursor.isNull(3)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(3);
            }
            final String _tmpCity;
            if (_cursor.isNull(4)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(4);
            }
            final String _tmpUf;
            if (_cursor.isNull(5)) {
              _tmpUf = null;
            } else {
              _tmpUf = _cursor.getString(5);
            }
            final String _tmpCountry;
            if (_cursor.isNull(6)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(6);
            }
            final String _tmpCep;
            if (_cursor.isNull(7)) {
              _tmpCep = null;
            } else {
              _tmpCep = _cursor.getString(7);
            }
            final String _tmpPhone;
            if (_cursor.isNull(8)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(8);
            }
            final String _tmpMerchantCategoryCodeMCC;
            if (_cursor.isNull(9)) {
              _tmpMerchantCategoryCodeMCC = null;
            } else {
              _tmpMerchantCategoryCodeMCC = _cursor.getString(9);
            }
            final String _tmpCpfCnpj;
            if (_cursor.isNull(10)) {
              _tmpCpfCnpj = null;
            } else {
              _tmpCpfCnpj = _cursor.getString(10);
            }
            final String _tmpSoftwareDescriptor;
            if (_cursor.isNull(11)) {
              _tmpSoftwareDescriptor = null;
            } else {
              _tmpSoftwareDescriptor = _cursor.getString(11);
            }
            final String _tmpEmail;
            if (_cursor.isNull(12)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(12);
            }
            final String _tmpHeaderCouponTEFLine1;
            if (_cursor.isNull(13)) {
              _tmpHeaderCouponTEFLine1 = null;
            } else {
              _tmpHeaderCouponTEFLine1 = _cursor.getString(13);
            }
            final String _tmpHeaderCouponTEFLine2;
            if (_cursor.isNull(14)) {
              _tmpHeaderCouponTEFLine2 = null;
            } else {
              _tmpHeaderCouponTEFLine2 = _cursor.getString(14);
            }
            final String _tmpHeaderCouponTEFLine3;
            if (_cursor.isNull(15)) {
              _tmpHeaderCouponTEFLine3 = null;
            } else {
              _tmpHeaderCouponTEFLine3 = _cursor.getString(15);
            }
            final Integer _tmpIntegratorDocType;
            if (_cursor.isNull(16)) {
              _tmpIntegratorDocType = null;
            } else {
              _tmpIntegratorDocType = _cursor.getInt(16);
            }
            // Argument order must match the entity constructor exactly, for example _tmpCity at
            // position 5 and _tmpIntegratorDocType at 17.
            _item = new InstallationTable013(_tmpUid,_tmpBitOrigin,_tmpFantasyName,_tmpAddress,_tmpCity,_tmpUf,_tmpCountry,_tmpCep,_tmpPhone,_tmpMerchantCategoryCodeMCC,_tmpCpfCnpj,_tmpSoftwareDescriptor,_tmpEmail,_tmpHeaderCouponTEFLine1,_tmpHeaderCouponTEFLine2,_tmpHeaderCouponTEFLine3,_tmpIntegratorDocType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, and both happen even if mapping a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Matches on the bitOrigin column using a String argument and returns the first matching row, or
  // null when there is none.
  @Override
  public Object findByName(final String bitOrigin,
      final Continuation<? super InstallationTable013> $completion) {
    // Uses SELECT *, so columns are located by name below rather than by fixed position as in
    // getAll.
    final String _sql = "SELECT * FROM InstallationTable013 WHERE bitOrigin == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, but bitOrigin == NULL is never true in SQL, so a null
    // argument always yields no row and a null result.
    if (bitOrigin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bitOrigin);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InstallationTable013>() {
      @Override
      public InstallationTable013 call() throws Exception {
        // The query runs only when the coroutine executes this callable, not when findByName is
        // called; the argument was already bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a named column is absent from the result, so renaming
          // a column in the table without updating these names fails here at read time.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBitOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "bitOrigin");
          final int _cursorIndexOfFantasyName = CursorUtil.getColumnIndexOrThrow(_cursor, "fantasyName");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfUf = CursorUtil.getColumnIndexOrThrow(_cursor, "uf");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCep = CursorUtil.getColumnIndexOrThrow(_cursor, "cep");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfMerchantCategoryCodeMCC = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantCategoryCodeMCC");
          final int _cursorIndexOfCpfCnpj = CursorUtil.getColumnIndexOrThrow(_cursor, "cpfCnpj");
          final int _cursorIndexOfSoftwareDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareDescriptor");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfHeaderCouponTEFLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "headerCouponTEFLine1");
          final int _cursorIndexOfHeaderCouponTEFLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "headerCouponTEFLine2");
          final int _cursorIndexOfHeaderCouponTEFLine3 = CursorUtil.getColumnIndexOrThrow(_cursor, "headerCouponTEFLine3");
          final int _cursorIndexOfIntegratorDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "integratorDocType");
          final InstallationTable013 _result;
          // Only the first row is mapped; if several rows share the same bitOrigin, the others are
          // ignored, and which one comes first is not fixed because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final String _tmpFantasyName;
            if (_cursor.isNull(_cursorIndexOfFantasyName)) {
              _tmpFantasyName = null;
            } else {
              _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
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
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpCep;
            if (_cursor.isNull(_cursorIndexOfCep)) {
              _tmpCep = null;
            } else {
              _tmpCep = _cursor.getString(_cursorIndexOfCep);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpMerchantCategoryCodeMCC;
            if (_cursor.isNull(_cursorIndexOfMerchantCategoryCodeMCC)) {
              _tmpMerchantCategoryCodeMCC = null;
            } else {
              _tmpMerchantCategoryCodeMCC = _cursor.getString(_cursorIndexOfMerchantCategoryCodeMCC);
            }
            final String _tmpCpfCnpj;
            if (_cursor.isNull(_cursorIndexOfCpfCnpj)) {
              _tmpCpfCnpj = null;
            } else {
              _tmpCpfCnpj = _cursor.getString(_cursorIndexOfCpfCnpj);
            }
            final String _tmpSoftwareDescriptor;
            if (_cursor.isNull(_cursorIndexOfSoftwareDescriptor)) {
              _tmpSoftwareDescriptor = null;
            } else {
              _tmpSoftwareDescriptor = _cursor.getString(_cursorIndexOfSoftwareDescriptor);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpHeaderCouponTEFLine1;
            if (_cursor.isNull(_cursorIndexOfHeaderCouponTEFLine1)) {
              _tmpHeaderCouponTEFLine1 = null;
            } else {
              _tmpHeaderCouponTEFLine1 = _cursor.getString(_cursorIndexOfHeaderCouponTEFLine1);
            }
            final String _tmpHeaderCouponTEFLine2;
            if (_cursor.isNull(_cursorIndexOfHeaderCouponTEFLine2)) {
              _tmpHeaderCouponTEFLine2 = null;
            } else {
              _tmpHeaderCouponTEFLine2 = _cursor.getString(_cursorIndexOfHeaderCouponTEFLine2);
            }
            final String _tmpHeaderCouponTEFLine3;
            if (_cursor.isNull(_cursorIndexOfHeaderCouponTEFLine3)) {
              _tmpHeaderCouponTEFLine3 = null;
            } else {
              _tmpHeaderCouponTEFLine3 = _cursor.getString(_cursorIndexOfHeaderCouponTEFLine3);
            }
            final Integer _tmpIntegratorDocType;
            if (_cursor.isNull(_cursorIndexOfIntegratorDocType)) {
              _tmpIntegratorDocType = null;
            } else {
              _tmpIntegratorDocType = _cursor.getInt(_cursorIndexOfIntegratorDocType);
            }
            _result = new InstallationTable013(_tmpUid,_tmpBitOrigin,_tmpFantasyName,_tmpAddress,_tmpCity,_tmpUf,_tmpCountry,_tmpCep,_tmpPhone,_tmpMerchantCategoryCodeMCC,_tmpCpfCnpj,_tmpSoftwareDescriptor,_tmpEmail,_tmpHeaderCouponTEFLine1,_tmpHeaderCouponTEFLine2,_tmpHeaderCouponTEFLine3,_tmpIntegratorDocType);
          } else {
            // An empty result gives null rather than an exception, so callers must handle a
            // missing row.
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing happen whether a row was found or not, as in getAll.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every mapped field is an int, a nullable Integer or a String,
  // all bound directly without type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
