/*
 * Implements the Content data access object on Room. Three statement adapters, built once in the
 * constructor, turn Content objects into INSERT OR REPLACE, DELETE and UPDATE statements, and each
 * write method runs its adapter inside a transaction that is ended in finally. Reads build a
 * RoomSQLiteQuery, run it through DBUtil.query, and map each row's guid and updateContentUrl
 * columns back into Content objects, closing the cursor and releasing the query afterward.
 * getUpdateContentUrl instead returns LiveData that reruns its query whenever the Content table is
 * invalidated.
 */
package cz.jalmevel.et_importer.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.jalmevel.et_importer.data.model.Content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDao_Impl extends ContentDao {
  // Shared by all adapters and queries; every write and read goes through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Content> __insertionAdapterOfContent;

  private final EntityDeletionOrUpdateAdapter<Content> __deletionAdapterOfContent;

  private final EntityDeletionOrUpdateAdapter<Content> __updateAdapterOfContent;

  public ContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContent = new EntityInsertionAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a conflicting existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `Content` (`guid`,`updateContentUrl`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        // Placeholders are 1-based; a null url is stored as SQL NULL through bindNull.
        stmt.bindLong(1, value.getGuid());
        if (value.getUpdateContentUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUpdateContentUrl());
        }
      }
    };
    this.__deletionAdapterOfContent = new EntityDeletionOrUpdateAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        // Only the guid selects the row to delete, so the other fields of the passed Content are
        // ignored.
        return "DELETE FROM `Content` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfContent = new EntityDeletionOrUpdateAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        // The guid is bound twice, as the new value and as the match key, so an update never
        // changes a row's guid; OR ABORT rolls back the statement on a constraint conflict.
        return "UPDATE OR ABORT `Content` SET `guid` = ?,`updateContentUrl` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getUpdateContentUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUpdateContentUrl());
        }
        stmt.bindLong(3, value.getGuid());
      }
    };
  }

  @Override
  public void insert(final Content... list) {
    // Rejects calls made inside a suspending transaction, then wraps the whole batch in one
    // transaction. If setTransactionSuccessful is not reached, endTransaction rolls back, so a
    // failure partway through leaves no rows written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContent.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Content> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContent.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Content... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity; an entity with no matching guid affects no
      // rows.
      __deletionAdapterOfContent.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Content... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContent.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Content> getList(final List<Long> guids) {
    // Builds one IN clause with a placeholder per guid, so three guids give SELECT * from Content
    // WHERE guid IN (?,?,?). Null guids are bound as NULL, which matches nothing in SQL. A
    // duplicate guid still returns its row only once, and an empty list gives IN (), which SQLite
    // accepts and which matches nothing.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from Content WHERE guid IN (");
    final int _inputSize = guids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    for (Long _item : guids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query released in finally, even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfUpdateContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "updateContentUrl");
      final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Content _item_1;
        final long _tmpGuid;
        _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
        final String _tmpUpdateContentUrl;
        if (_cursor.isNull(_cursorIndexOfUpdateContentUrl)) {
          _tmpUpdateContentUrl = null;
        } else {
          _tmpUpdateContentUrl = _cursor.getString(_cursorIndexOfUpdateContentUrl);
        }
        _item_1 = new Content(_tmpGuid,_tmpUpdateContentUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<String> getUpdateContentUrl() {
    final String _sql = "SELECT updateContentUrl FROM Content LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the Content table: each invalidation reruns call and posts the first row's url. It
    // posts null when the table is empty or the value is NULL. The false argument means the query
    // is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Content"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because call
      // may run again on every invalidation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Content getContent() {
    // LIMIT 1 without ORDER BY returns whichever row SQLite yields first.
    final String _sql = "SELECT * FROM Content LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfUpdateContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "updateContentUrl");
      final Content _result;
      if (_cursor.moveToFirst()) {
        final long _tmpGuid;
        _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
        final String _tmpUpdateContentUrl;
        if (_cursor.isNull(_cursorIndexOfUpdateContentUrl)) {
          _tmpUpdateContentUrl = null;
        } else {
          _tmpUpdateContentUrl = _cursor.getString(_cursorIndexOfUpdateContentUrl);
        }
        _result = new Content(_tmpGuid,_tmpUpdateContentUrl);
      } else {
        // An empty table yields null rather than an exception, so callers must handle a missing
        // row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
