/*
 * Stores and reads rows of the InstallationTable006 table through Room, turning each entity's ten
 * fields into SQL parameters and each result row back into an entity. The constructor builds the
 * write adapters and the shared delete statement once; insert, insertOrUpdate, update and
 * deleteAll then reuse them, each inside its own transaction so a failure rolls the change back.
 * The two lookups build and bind their query on the calling thread, then run it in
 * CoroutinesRoom.execute, which closes the cursor and releases the query when done. Each of the
 * six interface methods is a suspend-style call that takes a Continuation and returns Object.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.pridalia.possitefandroid.data.entity.InstallationTable006;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstallationTable006DAO_Impl implements InstallationTable006DAO {
  // Database shared by every adapter and query below; all transactions and cursors in this DAO are
  // opened on it.
  private final RoomDatabase __db;

  // Plain insert: INSERT OR ABORT makes a uid conflict fail the statement with an exception
  // instead of touching the existing row.
  private final EntityInsertionAdapter __insertionAdapterOfInstallationTable006;

  // Same columns and binding as the plain insert, but INSERT OR REPLACE removes any row holding
  // the same uid before writing, so insertOrUpdate overwrites instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfInstallationTable006_1;

  // Deletes the row whose uid equals the entity's uid; only the key is bound.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInstallationTable006;

  // Update keyed on uid that rewrites all ten columns of the matching row.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInstallationTable006;

  // One reusable DELETE with no parameters, acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds all write adapters up front against the same database, so every write method reuses
  // them instead of rebuilding SQL on each call.
  public InstallationTable006DAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstallationTable006 = new EntityInsertionAdapter<InstallationTable006>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so an entity built with uid 0 is written
        // without an explicit key, while uid 7 is written as 7.
        return "INSERT OR ABORT INTO `InstallationTable006` (`uid`,`bitOrigin`,`port`,`attempt`,`conectionTimeout`,`receptionTimeout`,`ip`,`url`,`comunicationPartnerSSL`,`accessType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull InstallationTable006 entity) {
        // Parameter order must match the column list in createQuery: 1 is uid, 2 to 6 are the
        // Integer fields and 7 to 10 are the String fields.
        statement.bindLong(1, entity.getUid());
        // Nullable boxed fields are checked first because bindLong needs a primitive, and unboxing
        // a null Integer would throw NullPointerException.
        if (entity.getBitOrigin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getBitOrigin());
        }
        if (entity.getPort() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPort());
        }
        if (entity.getAttempt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAttempt());
        }
        if (entity.getConectionTimeout() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getConectionTimeout());
        }
        if (entity.getReceptionTimeout() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getReceptionTimeout());
        }
        // String columns take the same null branch because bindString does not accept null; a null
        // ip is stored as SQL NULL.
        if (entity.getIp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIp());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUrl());
        }
        if (entity.getComunicationPartnerSSL() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getComunicationPartnerSSL());
        }
        if (entity.getAccessType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAccessType());
        }
      }
    };
    this.__insertionAdapterOfInstallationTable006_1 = new EntityInsertionAdapter<InstallationTable006>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Differs from the first adapter only in OR REPLACE: on a uid clash SQLite deletes the old
        // row and inserts this one, so fields left null in the entity end up null in the table.
        return "INSERT OR REPLACE INTO `InstallationTable006` (`uid`,`bitOrigin`,`port`,`attempt`,`conectionTimeout`,`receptionTimeout`,`ip`,`url`,`comunicationPartnerSSL`,`accessType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull InstallationTable006 entity) {
        // Binding is identical to the ABORT adapter; both must be kept in step with the column
        // list if a field is added.
        statement.bindLong(1, entity.getUid());
        if (entity.getBitOrigin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getBitOrigin());
        }
        if (entity.getPort() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPort());
        }
        if (entity.getAttempt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAttempt());
        }
        if (entity.getConectionTimeout() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getConectionTimeout());
        }
        if (entity.getReceptionTimeout() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getReceptionTimeout());
        }
        if (entity.getIp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIp());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUrl());
        }
        if (entity.getComunicationPartnerSSL() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getComunicationPartnerSSL());
        }
        if (entity.getAccessType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAccessType());
        }
      }
    };
    this.__deletionAdapterOfInstallationTable006 = new EntityDeletionOrUpdateAdapter<InstallationTable006>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `InstallationTable006` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull InstallationTable006 entity) {
        statement.bindLong(1, entity.getUid());
      }
    };
    this.__updateAdapterOfInstallationTable006 = new EntityDeletionOrUpdateAdapter<InstallationTable006>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameter 11 is the WHERE key; uid also appears in the SET list, but it is bound to the
        // same value, so the row keeps its key. An entity whose uid matches no row changes nothing
        // and raises no error.
        return "UPDATE OR ABORT `InstallationTable006` SET `uid` = ?,`bitOrigin` = ?,`port` = ?,`attempt` = ?,`conectionTimeout` = ?,`receptionTimeout` = ?,`ip` = ?,`url` = ?,`comunicationPartnerSSL` = ?,`accessType` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull InstallationTable006 entity) {
        // Parameters 1 to 10 follow the SET list in order, mirroring the insert binding.
        statement.bindLong(1, entity.getUid());
        if (entity.getBitOrigin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getBitOrigin());
        }
        if (entity.getPort() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPort());
        }
        if (entity.getAttempt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAttempt());
        }
        if (entity.getConectionTimeout() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getConectionTimeout());
        }
        if (entity.getReceptionTimeout() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getReceptionTimeout());
        }
        if (entity.getIp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIp());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUrl());
        }
        if (entity.getComunicationPartnerSSL() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getComunicationPartnerSSL());
        }
        if (entity.getAccessType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAccessType());
        }
        // The uid is bound a second time for the WHERE clause. Without it parameter 11 stays
        // unbound, which SQLite treats as NULL, so no row would match.
        statement.bindLong(11, entity.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The lower-case table name reaches the same table as the back-quoted
        // InstallationTable006, since SQLite matches table names without regard to case.
        final String _query = "DELETE FROM installationTable006";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final InstallationTable006 obj, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run this write on its transaction dispatcher; the callable still
    // opens its own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns. An abort on a uid
        // conflict throws past it, so endTransaction in the finally rolls back and the exception
        // reaches the calling coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfInstallationTable006.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrUpdate(final InstallationTable006 obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the REPLACE adapter, so removing the old row and writing the new one happen in
          // this single transaction; if either step fails, the old row stays in place.
          __insertionAdapterOfInstallationTable006_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final InstallationTable006 obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds and runs the update for this one entity. The count of changed rows is
          // discarded, so callers cannot tell whether a matching uid existed.
          __updateAdapterOfInstallationTable006.handle(obj);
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
        // The shared statement is taken before the transaction and given back in the outer
        // finally, so it returns to the pool even when the delete or the commit fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row; on an empty table this succeeds and changes nothing.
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
  public Object findAllByAccessType(final List<String> accessTypes,
      final Continuation<? super List<InstallationTable006>> $completion) {
    // The IN list is built to the exact size of accessTypes: for ["A", "B"] the SQL ends "IN
    // (?,?)" and two arguments are reserved. An empty list gives "IN ()", which SQLite treats as
    // matching nothing, so the result is an empty list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM installationTable006 WHERE accessType IN (");
    final int _inputSize = accessTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // acquire hands out a pooled query object sized for argCount; it is released in the callable's
    // finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order starting at 1. A null item is bound as NULL, and because
    // NULL never compares equal inside IN, it matches no row, including rows whose accessType is
    // NULL. A duplicate item only repeats a placeholder and does not duplicate result rows.
    for (String _item : accessTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The signal lets cancelling the calling coroutine cancel the running query; false marks this
    // as a read that is not run as a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallationTable006>>() {
      @Override
      public List<InstallationTable006> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop; getColumnIndexOrThrow fails fast
          // if the result lacks a column the entity needs.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBitOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "bitOrigin");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
          final int _cursorIndexOfConectionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "conectionTimeout");
          final int _cursorIndexOfReceptionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "receptionTimeout");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfComunicationPartnerSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "comunicationPartnerSSL");
          final int _cursorIndexOfAccessType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessType");
          // The list is presized to the row count. Rows come back in whatever order SQLite returns
          // them, since the query has no ORDER BY.
          final List<InstallationTable006> _result = new ArrayList<InstallationTable006>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstallationTable006 _item_1;
            final int _tmpUid;
            // uid is read without a null check because the entity takes it as a primitive int.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            // Each nullable column is tested with isNull first, so a SQL NULL stays null in the
            // entity instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final Integer _tmpPort;
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Integer _tmpAttempt;
            if (_cursor.isNull(_cursorIndexOfAttempt)) {
              _tmpAttempt = null;
            } else {
              _tmpAttempt = _cursor.getInt(_cursorIndexOfAttempt);
            }
            final Integer _tmpConectionTimeout;
            if (_cursor.isNull(_cursorIndexOfConectionTimeout)) {
              _tmpConectionTimeout = null;
            } else {
              _tmpConectionTimeout = _cursor.getInt(_cursorIndexOfConectionTimeout);
            }
            final Integer _tmpReceptionTimeout;
            if (_cursor.isNull(_cursorIndexOfReceptionTimeout)) {
              _tmpReceptionTimeout = null;
            } else {
              _tmpReceptionTimeout = _cursor.getInt(_cursorIndexOfReceptionTimeout);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpComunicationPartnerSSL;
            if (_cursor.isNull(_cursorIndexOfComunicationPartnerSSL)) {
              _tmpComunicationPartnerSSL = null;
            } else {
              _tmpComunicationPartnerSSL = _cursor.getString(_cursorIndexOfComunicationPartnerSSL);
            }
            final String _tmpAccessType;
            if (_cursor.isNull(_cursorIndexOfAccessType)) {
              _tmpAccessType = null;
            } else {
              _tmpAccessType = _cursor.getString(_cursorIndexOfAccessType);
            }
            // Constructor arguments follow the same column order used by the insert statements.
            _item_1 = new InstallationTable006(_tmpUid,_tmpBitOrigin,_tmpPort,_tmpAttempt,_tmpConectionTimeout,_tmpReceptionTimeout,_tmpIp,_tmpUrl,_tmpComunicationPartnerSSL,_tmpAccessType);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, and both happen even when reading a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPrimaryConnectionMainHost(final String accessTypeCode,
      final Continuation<? super InstallationTable006> $completion) {
    // "==" is SQLite's equality operator. A null accessTypeCode is bound as NULL, which equals
    // nothing, so that call always returns null.
    final String _sql = "SELECT * FROM installationTable006 WHERE accessType == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accessTypeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accessTypeCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InstallationTable006>() {
      @Override
      public InstallationTable006 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBitOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "bitOrigin");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
          final int _cursorIndexOfConectionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "conectionTimeout");
          final int _cursorIndexOfReceptionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "receptionTimeout");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfComunicationPartnerSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "comunicationPartnerSSL");
          final int _cursorIndexOfAccessType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessType");
          final InstallationTable006 _result;
          // Only the first matching row is read. With several rows of the same accessType, which
          // one comes first is not fixed, because the query has no ORDER BY. When nothing matches,
          // the method returns null instead of throwing.
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final Integer _tmpPort;
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Integer _tmpAttempt;
            if (_cursor.isNull(_cursorIndexOfAttempt)) {
              _tmpAttempt = null;
            } else {
              _tmpAttempt = _cursor.getInt(_cursorIndexOfAttempt);
            }
            final Integer _tmpConectionTimeout;
            if (_cursor.isNull(_cursorIndexOfConectionTimeout)) {
              _tmpConectionTimeout = null;
            } else {
              _tmpConectionTimeout = _cursor.getInt(_cursorIndexOfConectionTimeout);
            }
            final Integer _tmpReceptionTimeout;
            if (_cursor.isNull(_cursorIndexOfReceptionTimeout)) {
              _tmpReceptionTimeout = null;
            } else {
              _tmpReceptionTimeout = _cursor.getInt(_cursorIndexOfReceptionTimeout);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpComunicationPartnerSSL;
            if (_cursor.isNull(_cursorIndexOfComunicationPartnerSSL)) {
              _tmpComunicationPartnerSSL = null;
            } else {
              _tmpComunicationPartnerSSL = _cursor.getString(_cursorIndexOfComunicationPartnerSSL);
            }
            final String _tmpAccessType;
            if (_cursor.isNull(_cursorIndexOfAccessType)) {
              _tmpAccessType = null;
            } else {
              _tmpAccessType = _cursor.getString(_cursorIndexOfAccessType);
            }
            _result = new InstallationTable006(_tmpUid,_tmpBitOrigin,_tmpPort,_tmpAttempt,_tmpConectionTimeout,_tmpReceptionTimeout,_tmpIp,_tmpUrl,_tmpComunicationPartnerSSL,_tmpAccessType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps to int, Integer or String, none of which needs
  // a custom type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
