/*
 * Room DAO for the TokenlessActivation table. Each suspend method hands a Callable to
 * CoroutinesRoom.execute, which runs it off the caller's thread and resumes the coroutine with the
 * result. The three write statements share bindTokenlessActivation for the seven column positions,
 * and update adds the key at position 8. Each write runs in its own transaction, so a failure
 * before setTransactionSuccessful rolls that write back. getAll turns rows into objects;
 * getAllCursor hands back the raw cursor.
 */
package br.com.pridalia.possitefandroid.data.dao.activation;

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

import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the TokenlessActivation table. The key is tfi, so an insert with a tfi
 * that is already stored aborts, while insertOrUpdate replaces that row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenlessActivationDAO_Impl implements TokenlessActivationDAO {
  // The database that every statement, transaction and query of this DAO runs on.
  private final RoomDatabase __db;

  // Used by insert: a stored tfi makes the statement fail.
  private final EntityInsertionAdapter<TokenlessActivation> __insertionAdapterOfTokenlessActivation;

  // Used by insertOrUpdate: a stored tfi has its row replaced.
  private final EntityInsertionAdapter<TokenlessActivation> __insertionAdapterOfTokenlessActivation_1;

  // Used by update: it changes the row that has the object's tfi.
  private final EntityDeletionOrUpdateAdapter<TokenlessActivation> __updateAdapterOfTokenlessActivation;

  // One compiled DELETE, lent out by acquire and given back by release on each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The adapters and statements are built once here and then reused for the life of this DAO.
  public TokenlessActivationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTokenlessActivation = new EntityInsertionAdapter<TokenlessActivation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a second row with the same tfi raises a constraint exception that escapes
        // insert before setTransactionSuccessful, so nothing is kept.
        return "INSERT OR ABORT INTO `TokenlessActivation` (`tfi`,`serialNumber`,`solution`,`company`,`country`,`urlSitef`,`operator`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TokenlessActivation value) {
        bindTokenlessActivation(stmt, value);
      }
    };
    this.__insertionAdapterOfTokenlessActivation_1 = new EntityInsertionAdapter<TokenlessActivation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE removes the row holding the same tfi and inserts the new one, so all seven
        // columns take the new values, null ones included.
        return "INSERT OR REPLACE INTO `TokenlessActivation` (`tfi`,`serialNumber`,`solution`,`company`,`country`,`urlSitef`,`operator`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TokenlessActivation value) {
        bindTokenlessActivation(stmt, value);
      }
    };
    this.__updateAdapterOfTokenlessActivation = new EntityDeletionOrUpdateAdapter<TokenlessActivation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // tfi is both set and matched with the same value, so the key never changes; if no row has
        // that tfi, nothing changes and no error is raised.
        return "UPDATE OR ABORT `TokenlessActivation` SET `tfi` = ?,`serialNumber` = ?,`solution` = ?,`company` = ?,`country` = ?,`urlSitef` = ?,`operator` = ? WHERE `tfi` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TokenlessActivation value) {
        bindTokenlessActivation(stmt, value);
        // The row to change is found by the object's own tfi.
        stmt.bindString(8, value.getTfi());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM TokenlessActivation";
        return _query;
      }
    };
  }

  // The four required fields are bound as they are; the three optional ones bind SQL NULL when
  // they are null. The indexes follow the column list of the statements above.
  private static void bindTokenlessActivation(@NonNull final SupportSQLiteStatement stmt,
      @NonNull final TokenlessActivation value) {
    stmt.bindString(1, value.getTfi());
    stmt.bindString(2, value.getSerialNumber());
    stmt.bindString(3, value.getSolution());
    stmt.bindString(4, value.getCompany());
    if (value.getCountry() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCountry());
    }
    if (value.getUrlSitef() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getUrlSitef());
    }
    if (value.getOperator() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getOperator());
    }
  }

  @Override
  public Object insert(final TokenlessActivation objects, final Continuation<? super Unit> $completion) {
    // true makes Room run the call on its transaction executor; the explicit begin and end wrap
    // the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, setTransactionSuccessful is skipped and the finally block's
          // endTransaction rolls back.
          __insertionAdapterOfTokenlessActivation.insert(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrUpdate(final TokenlessActivation objects, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The same transaction pattern as insert, but with the REPLACE adapter.
          __insertionAdapterOfTokenlessActivation_1.insert(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final TokenlessActivation objects, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, and that count is dropped here, so the
          // caller is not told when no row matched.
          __updateAdapterOfTokenlessActivation.handle(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire gives the shared compiled statement, or a new one while it is in use; the outer
        // finally returns it even when the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is not passed on; on an empty table the call succeeds with
            // no effect.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<TokenlessActivation>> $completion) {
    final String _sql = "SELECT * FROM TokenlessActivation";
    // The query has no placeholders, so it binds 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets the query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TokenlessActivation>>() {
      @Override
      public List<TokenlessActivation> call() throws Exception {
        // false: the cursor is read directly, not copied into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up once before the loop; a missing column throws here, before any
          // row is read.
          final int _cursorIndexOfTfi = CursorUtil.getColumnIndexOrThrow(_cursor, "tfi");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfSolution = CursorUtil.getColumnIndexOrThrow(_cursor, "solution");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfUrlSitef = CursorUtil.getColumnIndexOrThrow(_cursor, "urlSitef");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          // An empty table yields an empty list, never null.
          final List<TokenlessActivation> _result = new ArrayList<TokenlessActivation>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and stops
          // after the last.
          while(_cursor.moveToNext()) {
            final TokenlessActivation _item;
            final String _tmpTfi;
            // The four required columns are read straight into strings.
            _tmpTfi = _cursor.getString(_cursorIndexOfTfi);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpSolution;
            _tmpSolution = _cursor.getString(_cursorIndexOfSolution);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpCountry;
            // Nullable columns are checked with isNull first, so SQL NULL becomes a Kotlin null.
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpUrlSitef;
            if (_cursor.isNull(_cursorIndexOfUrlSitef)) {
              _tmpUrlSitef = null;
            } else {
              _tmpUrlSitef = _cursor.getString(_cursorIndexOfUrlSitef);
            }
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            // The constructor arguments follow the table's column order: tfi, serialNumber,
            // solution, company, country, urlSitef, operator.
            _item = new TokenlessActivation(_tmpTfi,_tmpSerialNumber,_tmpSolution,_tmpCompany,_tmpCountry,_tmpUrlSitef,_tmpOperator);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen in finally, so they also run
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The cursor is handed to the caller as it is, so the statement is not released here and the
  // caller closes the cursor. Room refuses this blocking query on the main thread.
  @Override
  public Cursor getAllCursor() {
    final String _sql = "SELECT * FROM TokenlessActivation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement is lent to the cursor here and is not released.
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  // Every column is TEXT, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
