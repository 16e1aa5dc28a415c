/*
 * Stores and reads PrintData rows in a Room database. The constructor only prepares three
 * statements: an insert, an update by uid and a delete of every row. insert, update and deleteAll
 * each run one of them in a transaction through CoroutinesRoom.execute, while findById queries on
 * the calling thread. Both binders and findById share one ListConverter, so the NUM_RECEIPT map is
 * written as JSON text by the same object that parses it back.
 */
package com.pridalia.statisticslibrarybin.data.dao;

import android.database.Cursor;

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

import com.pridalia.statisticslibrarybin.data.converter.ListConverter;
import com.pridalia.statisticslibrarybin.data.entity.NumReceipt;
import com.pridalia.statisticslibrarybin.data.entity.PrintData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over one RoomDatabase for PrintData rows. Every write runs in its own database
 * transaction; findById is a blocking read on the calling thread.
 */
public final class PrintDataDAO_Impl implements PrintDataDAO {
  /**
   * Every prepared statement is compiled against this database, and every transaction is opened on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Because the statement is INSERT OR ABORT, inserting a uid that already exists makes the insert
   * throw and the transaction roll back.
   */
  private final EntityInsertionAdapter<PrintData> __insertionAdapterOfPrintData;

  private final EntityDeletionOrUpdateAdapter<PrintData> __updateAdapterOfPrintData;

  /**
   * This is one compiled statement reused across calls, so each acquire() must be paired with a
   * release().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * If this converter's JSON output and its parsing ever disagree, rows written by insert or
   * update stop reading back the same map.
   */
  private final ListConverter __listConverter = new ListConverter();

  public PrintDataDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintData = new EntityInsertionAdapter<PrintData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // uid is generated: an id of 0 is inserted as NULL so the table picks the key.
        return "INSERT OR ABORT INTO `PrintData` (`uid`,`TOTAL_NUM_LINES`,`TOTAL_NUM_SLIPS`,`NUM_RECEIPT`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PrintData entity) {
        // The parameter positions 1 to 4 follow the column list. An entity with uid 0 reaches
        // nullif(?, 0) and gets a generated key, while uid 7 is stored as 7.
        statement.bindLong(1, entity.getUid());
        statement.bindLong(2, entity.getTOTAL_NUM_LINES());
        statement.bindLong(3, entity.getTOTAL_NUM_SLIPS());
        // A null JSON result is bound with bindNull, so the column holds SQL NULL rather than
        // text.
        final String _tmp = __listConverter.fromMapToJSON(entity.getNUM_RECEIPT());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    // Used by update(). The row is located by the entity's own uid.
    this.__updateAdapterOfPrintData = new EntityDeletionOrUpdateAdapter<PrintData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // uid is SET from the same value that the WHERE clause matches on, so the key never
        // changes. An entity whose uid has no row updates nothing and raises no error.
        return "UPDATE OR ABORT `PrintData` SET `uid` = ?,`TOTAL_NUM_LINES` = ?,`TOTAL_NUM_SLIPS` = ?,`NUM_RECEIPT` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PrintData entity) {
        statement.bindLong(1, entity.getUid());
        statement.bindLong(2, entity.getTOTAL_NUM_LINES());
        statement.bindLong(3, entity.getTOTAL_NUM_SLIPS());
        final String _tmp = __listConverter.fromMapToJSON(entity.getNUM_RECEIPT());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Parameter 5 is the WHERE key. It reads the same uid as parameter 1.
        statement.bindLong(5, entity.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, this empties the table.
        final String _query = "DELETE FROM PrintData";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PrintData entity, final Continuation<? super Long> $completion) {
    // The second argument marks the call as transactional. The callable runs on a Room executor
    // instead of the caller's thread, and its result resumes $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // This returns the new rowid, which is the generated uid when the entity's uid was 0.
          final Long _result = __insertionAdapterOfPrintData.insertAndReturnId(entity);
          // If insertAndReturnId throws, this line is skipped, and endTransaction rolls the insert
          // back instead of committing it.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final PrintData entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of changed rows that handle returns is discarded, so an update that matches
          // no row succeeds silently.
          __updateAdapterOfPrintData.handle(entity);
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
        // The statement is acquired outside the transaction, and the outer finally releases it
        // even when beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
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

  /**
   * Returns null when no row has the given id.
   */
  @Override
  public PrintData findById(final long id) {
    final String _sql = "SELECT * FROM PrintData WHERE uid = ?";
    // This takes a pooled query with one argument slot. It is released in the finally block along
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room throws here if this thread is inside a suspending transaction, where a blocking read is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name. A table that lacks any of the four columns throws here
      // instead of reading the wrong column.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTOTALNUMLINES = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_NUM_LINES");
      final int _cursorIndexOfTOTALNUMSLIPS = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_NUM_SLIPS");
      final int _cursorIndexOfNUMRECEIPT = CursorUtil.getColumnIndexOrThrow(_cursor, "NUM_RECEIPT");
      final PrintData _result;
      // uid is matched exactly, so only the first row is read. An empty cursor leaves the result
      // null.
      if (_cursor.moveToFirst()) {
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final long _tmpTOTAL_NUM_LINES;
        _tmpTOTAL_NUM_LINES = _cursor.getLong(_cursorIndexOfTOTALNUMLINES);
        final long _tmpTOTAL_NUM_SLIPS;
        _tmpTOTAL_NUM_SLIPS = _cursor.getLong(_cursorIndexOfTOTALNUMSLIPS);
        final Map<NumReceipt, Long> _tmpNUM_RECEIPT;
        final String _tmp;
        // A NULL NUM_RECEIPT column passes null to fromJSONToMap, and whatever the converter
        // returns for null becomes the entity's map.
        if (_cursor.isNull(_cursorIndexOfNUMRECEIPT)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNUMRECEIPT);
        }
        _tmpNUM_RECEIPT = __listConverter.fromJSONToMap(_tmp);
        _result = new PrintData(_tmpUid,_tmpTOTAL_NUM_LINES,_tmpTOTAL_NUM_SLIPS,_tmpNUM_RECEIPT);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The converter this DAO uses is created as its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
