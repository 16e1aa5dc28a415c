/*
 * Maps rows of the InstallationTable003 table to and from InstallationTable003 objects through
 * Room, with every public operation a Kotlin suspend function that hands a Callable and the
 * caller's Continuation to CoroutinesRoom.execute. The constructor builds reusable statement
 * helpers over the shared RoomDatabase. The write methods run those helpers inside a begin,
 * mark-successful, end transaction, so a thrown exception leaves the table as it was. The two read
 * methods bind their arguments into a pooled RoomSQLiteQuery on the calling thread, run the query
 * inside the Callable, copy each cursor row into a new entity column by column, and close the
 * cursor and release the statement in a finally block.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.pridalia.possitefandroid.data.entity.InstallationTable003;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each abstract DAO method is met by pairing a prebuilt statement helper with a Callable. The
 * Object return and the trailing Continuation are how a Kotlin suspend function looks from Java:
 * the value is either the real result or the coroutine suspension marker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InstallationTable003DAO_Impl implements InstallationTable003DAO {
  // The database handle shared by every helper and Callable in this class. All transactions,
  // queries and statement pools go through it.
  private final RoomDatabase __db;

  // The insert helper for insert(): it uses INSERT OR ABORT, so a row whose uid already exists
  // fails with a constraint error instead of overwriting.
  private final EntityInsertionAdapter __insertionAdapterOfInstallationTable003;

  // The insert helper for insertOrUpdate(): it uses INSERT OR REPLACE, so a row with the same uid
  // is removed and the new values are written in its place.
  private final EntityInsertionAdapter __insertionAdapterOfInstallationTable003_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInstallationTable003;

  // The update helper matched by uid, used by update().
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInstallationTable003;

  // A reusable statement that empties the table. It is borrowed with acquire and must be handed
  // back with release after every use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds all helpers once, so each call reuses its SQL text and binding logic instead of
  // rebuilding them.
  public InstallationTable003DAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstallationTable003 = new EntityInsertionAdapter<InstallationTable003>(__db) {
      @Override
      protected String createQuery() {
        // The nullif(?, 0) on the first parameter turns a uid of 0 into NULL and passes any other
        // uid through. For example, uid 0 is stored as NULL and uid 7 is stored as 7, which lets
        // SQLite choose the key for a new row when uid is an integer primary key.
        return "INSERT OR ABORT INTO `InstallationTable003` (`uid`,`bitOrigin`,`apn`,`uIp`,`port`,`attempt`,`conectionTimeout`,`receptionTimeout`,`conectionName`,`url`,`comunicationPartnerSSL`,`carrierCode`,`accessType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable003 value) {
        // Binding positions must follow the column order in the INSERT text exactly: 1 is uid, 2
        // bitOrigin, 3 apn, and so on up to 13 accessType. Reordering either side silently stores
        // values in the wrong columns.
        stmt.bindLong(1, value.getUid());
        // Each nullable property is checked first and written as SQL NULL when absent. Integer
        // properties are widened to long through bindLong, and text goes through bindString.
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getApn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApn());
        }
        if (value.getUIp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUIp());
        }
        if (value.getPort() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPort());
        }
        if (value.getAttempt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAttempt());
        }
        if (value.getConectionTimeout() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getConectionTimeout());
        }
        if (value.getReceptionTimeout() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getReceptionTimeout());
        }
        if (value.getConectionName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConectionName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getComunicationPartnerSSL() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getComunicationPartnerSSL());
        }
        if (value.getCarrierCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCarrierCode());
        }
        if (value.getAccessType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAccessType());
        }
      }
    };
    // The same column binding as the abort-on-conflict helper; only the conflict clause in the SQL
    // differs.
    this.__insertionAdapterOfInstallationTable003_1 = new EntityInsertionAdapter<InstallationTable003>(__db) {
      @Override
      protected String createQuery() {
        // With REPLACE, an existing row with the same uid is deleted before the insert. A zero uid
        // still becomes NULL through nullif, so it always produces a fresh row rather than
        // replacing one.
        return "INSERT OR REPLACE INTO `InstallationTable003` (`uid`,`bitOrigin`,`apn`,`uIp`,`port`,`attempt`,`conectionTimeout`,`receptionTimeout`,`conectionName`,`url`,`comunicationPartnerSSL`,`carrierCode`,`accessType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable003 value) {
        // Positions 1 to 13 match the column list in the REPLACE statement above.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getApn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApn());
        }
        if (value.getUIp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUIp());
        }
        if (value.getPort() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPort());
        }
        if (value.getAttempt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAttempt());
        }
        if (value.getConectionTimeout() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getConectionTimeout());
        }
        if (value.getReceptionTimeout() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getReceptionTimeout());
        }
        if (value.getConectionName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConectionName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getComunicationPartnerSSL() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getComunicationPartnerSSL());
        }
        if (value.getCarrierCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCarrierCode());
        }
        if (value.getAccessType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAccessType());
        }
      }
    };
    this.__deletionAdapterOfInstallationTable003 = new EntityDeletionOrUpdateAdapter<InstallationTable003>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `InstallationTable003` WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable003 value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Updates the one row whose uid matches the entity. If no row has that uid, the statement
    // changes nothing and no error is raised.
    this.__updateAdapterOfInstallationTable003 = new EntityDeletionOrUpdateAdapter<InstallationTable003>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation during the update fail the statement. The
        // fourteenth placeholder is the WHERE key, separate from the thirteen SET values.
        return "UPDATE OR ABORT `InstallationTable003` SET `uid` = ?,`bitOrigin` = ?,`apn` = ?,`uIp` = ?,`port` = ?,`attempt` = ?,`conectionTimeout` = ?,`receptionTimeout` = ?,`conectionName` = ?,`url` = ?,`comunicationPartnerSSL` = ?,`carrierCode` = ?,`accessType` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InstallationTable003 value) {
        // Positions 1 to 13 fill the SET list in column order. Because position 1 binds the same
        // uid that the WHERE clause matches on, the key itself never changes.
        stmt.bindLong(1, value.getUid());
        if (value.getBitOrigin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBitOrigin());
        }
        if (value.getApn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApn());
        }
        if (value.getUIp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUIp());
        }
        if (value.getPort() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPort());
        }
        if (value.getAttempt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAttempt());
        }
        if (value.getConectionTimeout() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getConectionTimeout());
        }
        if (value.getReceptionTimeout() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getReceptionTimeout());
        }
        if (value.getConectionName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConectionName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getComunicationPartnerSSL() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getComunicationPartnerSSL());
        }
        if (value.getCarrierCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCarrierCode());
        }
        if (value.getAccessType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAccessType());
        }
        // Position 14 binds the uid a second time for the WHERE clause. Dropping it would leave
        // the WHERE parameter unbound, so no row would match.
        stmt.bindLong(14, value.getUid());
      }
    };
    // Room pools this statement so repeated deleteAll calls reuse one compiled statement instead
    // of preparing a new one each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so the lowercase name here refers to the same
        // table as InstallationTable003.
        final String _query = "DELETE FROM installationTable003";
        return _query;
      }
    };
  }

  // Passing true as the second argument tells Room to run the block as transactional work. The
  // Callable returns Unit because the Kotlin signature has no result.
  @Override
  public Object insert(final InstallationTable003 obj, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction wraps the single insert so a failure leaves no partial effect.
        __db.beginTransaction();
        try {
          __insertionAdapterOfInstallationTable003.insert(obj);
          // The transaction is marked successful only after the insert returns. If insert throws,
          // this line is skipped and endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure. The transaction opened above must always be closed,
          // or the connection stays inside it.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Unlike insert(), this path cannot fail on a duplicate uid, because the REPLACE helper
  // overwrites the existing row.
  @Override
  public Object insertOrUpdate(final InstallationTable003 obj, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the REPLACE helper, not the ABORT one, so one method covers both creating a row
          // and overwriting an existing one.
          __insertionAdapterOfInstallationTable003_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Runs the uid-matched UPDATE inside a transaction. An entity whose uid is not in the table
  // leaves the table unchanged.
  @Override
  public Object update(final InstallationTable003 obj, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but that count is discarded, so callers
          // cannot tell whether any row matched.
          __updateAdapterOfInstallationTable003.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Removes every row in one transaction and hands the pooled statement back even if the delete
  // fails.
  @Override
  public Object deleteAll(Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is borrowed before the transaction opens. The outer try makes sure it is
        // returned to the pool whatever happens inside.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // The inner try and finally close the transaction before the outer finally releases the
          // statement, so the order is end transaction first, then release.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to its pool. Skipping this would leave the shared statement
          // marked as in use.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, p0);
  }

  // Builds the IN list at call time because its length depends on how many access types are
  // passed.
  @Override
  public Object findAllByAccessType(final List<String> accessTypes,
      Continuation<? super List<InstallationTable003>> p1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query is assembled as text plus one placeholder per list element. Values are never
    // spliced into the SQL; they go in through binding.
    _stringBuilder.append("SELECT * FROM installationTable003 WHERE accessType IN (");
    final int _inputSize = accessTypes.size();
    // Appends one "?" per element, separated by commas. For example, a list of 3 access types
    // produces IN (?,?,?). An empty list produces IN (), which SQLite treats as matching nothing,
    // so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query needs exactly one argument per list element and no others. For a list of 3 this is
    // 0 + 3 = 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind positions start at 1 and follow the list's iteration order. For ["A","B"], "A" goes to
    // position 1 and "B" to position 2.
    for (String _item : accessTypes) {
      // A null element is bound as SQL NULL. NULL never compares equal under IN, so a null element
      // adds no rows, not even rows whose accessType is NULL.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The signal lets a cancelled coroutine abort the running query instead of waiting for it to
    // finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read with no transaction. The statement was already bound above,
    // so only the query execution happens inside the Callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallationTable003>>() {
      @Override
      public List<InstallationTable003> call() throws Exception {
        // The two false/null arguments skip query-time post-processing and request no extra signal
        // here; the cancellation signal is passed to execute instead.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop. A missing column
          // throws at this point rather than later, while a row is being read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBitOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "bitOrigin");
          final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
          final int _cursorIndexOfUIp = CursorUtil.getColumnIndexOrThrow(_cursor, "uIp");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
          final int _cursorIndexOfConectionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "conectionTimeout");
          final int _cursorIndexOfReceptionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "receptionTimeout");
          final int _cursorIndexOfConectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "conectionName");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfComunicationPartnerSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "comunicationPartnerSSL");
          final int _cursorIndexOfCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierCode");
          final int _cursorIndexOfAccessType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessType");
          // The list is presized to the cursor's row count, so adding one entity per row needs no
          // regrowth.
          final List<InstallationTable003> _result = new ArrayList<InstallationTable003>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstallationTable003 _item_1;
            final int _tmpUid;
            // uid is read as a primitive int with no null check. A NULL stored in that column
            // would come back as 0.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            // Every column other than uid is checked for NULL first, so an absent value stays null
            // in the entity instead of turning into 0 or an empty string.
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final String _tmpApn;
            if (_cursor.isNull(_cursorIndexOfApn)) {
              _tmpApn = null;
            } else {
              _tmpApn = _cursor.getString(_cursorIndexOfApn);
            }
            final String _tmpUIp;
            if (_cursor.isNull(_cursorIndexOfUIp)) {
              _tmpUIp = null;
            } else {
              _tmpUIp = _cursor.getString(_cursorIndexOfUIp);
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
            final String _tmpConectionName;
            if (_cursor.isNull(_cursorIndexOfConectionName)) {
              _tmpConectionName = null;
            } else {
              _tmpConectionName = _cursor.getString(_cursorIndexOfConectionName);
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
            final String _tmpCarrierCode;
            if (_cursor.isNull(_cursorIndexOfCarrierCode)) {
              _tmpCarrierCode = null;
            } else {
              _tmpCarrierCode = _cursor.getString(_cursorIndexOfCarrierCode);
            }
            final String _tmpAccessType;
            if (_cursor.isNull(_cursorIndexOfAccessType)) {
              _tmpAccessType = null;
            } else {
              _tmpAccessType = _cursor.getString(_cursorIndexOfAccessType);
            }
            // The constructor arguments follow the same column order used in the insert and update
            // statements, from uid through accessType.
            _item_1 = new InstallationTable003(_tmpUid,_tmpBitOrigin,_tmpApn,_tmpUIp,_tmpPort,_tmpAttempt,_tmpConectionTimeout,_tmpReceptionTimeout,_tmpConectionName,_tmpUrl,_tmpComunicationPartnerSSL,_tmpCarrierCode,_tmpAccessType);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the query returns both resources even when row
          // mapping throws. The query must not be reused after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Returns the first row whose accessType equals the given code, or null when there is none.
  @Override
  public Object getPrimaryConnectionMainHost(final String accessTypeCode,
      Continuation<? super InstallationTable003> p1) {
    // No ORDER BY and no LIMIT are given. When several rows share the code, which one comes first
    // depends on SQLite, and only that row is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM InstallationTable003 WHERE accessType == ?", 1);
    int _argIndex = 1;
    // A null code binds SQL NULL. Because == with NULL is never true, a null code always yields a
    // null result.
    if (accessTypeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accessTypeCode);
    }
    // The signal allows a cancelled coroutine to stop the pending lookup.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InstallationTable003>() {
      @Override
      public InstallationTable003 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBitOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "bitOrigin");
          final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
          final int _cursorIndexOfUIp = CursorUtil.getColumnIndexOrThrow(_cursor, "uIp");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
          final int _cursorIndexOfConectionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "conectionTimeout");
          final int _cursorIndexOfReceptionTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "receptionTimeout");
          final int _cursorIndexOfConectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "conectionName");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfComunicationPartnerSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "comunicationPartnerSSL");
          final int _cursorIndexOfCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierCode");
          final int _cursorIndexOfAccessType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessType");
          final InstallationTable003 _result;
          // moveToFirst returns false on an empty cursor, which is the only path that produces a
          // null result.
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpBitOrigin;
            if (_cursor.isNull(_cursorIndexOfBitOrigin)) {
              _tmpBitOrigin = null;
            } else {
              _tmpBitOrigin = _cursor.getInt(_cursorIndexOfBitOrigin);
            }
            final String _tmpApn;
            if (_cursor.isNull(_cursorIndexOfApn)) {
              _tmpApn = null;
            } else {
              _tmpApn = _cursor.getString(_cursorIndexOfApn);
            }
            final String _tmpUIp;
            if (_cursor.isNull(_cursorIndexOfUIp)) {
              _tmpUIp = null;
            } else {
              _tmpUIp = _cursor.getString(_cursorIndexOfUIp);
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
            final String _tmpConectionName;
            if (_cursor.isNull(_cursorIndexOfConectionName)) {
              _tmpConectionName = null;
            } else {
              _tmpConectionName = _cursor.getString(_cursorIndexOfConectionName);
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
            final String _tmpCarrierCode;
            if (_cursor.isNull(_cursorIndexOfCarrierCode)) {
              _tmpCarrierCode = null;
            } else {
              _tmpCarrierCode = _cursor.getString(_cursorIndexOfCarrierCode);
            }
            final String _tmpAccessType;
            if (_cursor.isNull(_cursorIndexOfAccessType)) {
              _tmpAccessType = null;
            } else {
              _tmpAccessType = _cursor.getString(_cursorIndexOfAccessType);
            }
            _result = new InstallationTable003(_tmpUid,_tmpBitOrigin,_tmpApn,_tmpUIp,_tmpPort,_tmpAttempt,_tmpConectionTimeout,_tmpReceptionTimeout,_tmpConectionName,_tmpUrl,_tmpComunicationPartnerSSL,_tmpCarrierCode,_tmpAccessType);
          } else {
            // No matching row maps to null, so callers have to handle the absent case.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are freed whether a row was found, none was found, or
          // mapping threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Returns an empty list because every column maps directly to int, Integer or String, so no type
  // converters are needed to build this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
