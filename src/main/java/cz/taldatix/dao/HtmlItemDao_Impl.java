/*
 * Maps HtmlItem objects to the `HtmlItem` table, keyed by the numeric `guid`, and reads them back
 * in batches. The write methods use adapters built once in the constructor and wrap each batch in
 * a transaction. loadAll builds a query with one placeholder per requested id, runs it, and turns
 * each cursor row into a new HtmlItem. The stored columns are the guid, an optional text
 * `htmlBlocks` and an optional numeric `htmlItemSection`.
 */
package cz.taldatix.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.model.HtmlItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HtmlItemDao_Impl extends HtmlItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HtmlItem> __insertionAdapterOfHtmlItem;

  private final EntityDeletionOrUpdateAdapter<HtmlItem> __deletionAdapterOfHtmlItem;

  private final EntityDeletionOrUpdateAdapter<HtmlItem> __updateAdapterOfHtmlItem;

  public HtmlItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHtmlItem = new EntityInsertionAdapter<HtmlItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HtmlItem` (`guid`,`htmlBlocks`,`htmlItemSection`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HtmlItem value) {
        // guid goes to bindLong with no null check, unlike the two optional columns.
        // htmlItemSection reaches bindLong only after its null test, so a missing section is
        // stored as NULL rather than being unboxed.
        stmt.bindLong(1, value.getGuid());
        if (value.getHtmlBlocks() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHtmlBlocks());
        }
        if (value.getHtmlItemSection() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getHtmlItemSection());
        }
      }
    };
    this.__deletionAdapterOfHtmlItem = new EntityDeletionOrUpdateAdapter<HtmlItem>(__db) {
      @Override
      public String createQuery() {
        // Delete and update match rows on guid alone.
        return "DELETE FROM `HtmlItem` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HtmlItem value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfHtmlItem = new EntityDeletionOrUpdateAdapter<HtmlItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `HtmlItem` SET `guid` = ?,`htmlBlocks` = ?,`htmlItemSection` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HtmlItem value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getHtmlBlocks() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHtmlBlocks());
        }
        if (value.getHtmlItemSection() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getHtmlItemSection());
        }
        // guid is bound again as the WHERE key, so the row is rewritten in place and keeps its
        // guid.
        stmt.bindLong(4, value.getGuid());
      }
    };
  }

  @Override
  public void insert(final HtmlItem... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHtmlItem.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends HtmlItem> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHtmlItem.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HtmlItem... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Objects whose guid matches no row are passed over without error, and the rest are deleted
      // within this one transaction.
      __deletionAdapterOfHtmlItem.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HtmlItem... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint violation under UPDATE OR ABORT throws here, before setTransactionSuccessful,
      // so the batch is rolled back.
      __updateAdapterOfHtmlItem.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HtmlItem> loadAll(final List<Long> ids) {
    // The IN list length depends on ids, so the SQL text is built on each call. For ids [4, 9, 12]
    // it becomes `SELECT * FROM Htmlitem WHERE guid IN (?,?,?)`, with 4, 9 and 12 bound to
    // positions 1 to 3. Htmlitem still names the HtmlItem table because SQLite table names ignore
    // case.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Htmlitem WHERE guid IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One argument per id. acquire takes a pooled statement sized for that count, and release in
    // the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL, and since `guid IN (NULL)` never matches, it adds no row.
      // Duplicate ids still yield each matching row once, and ids with no stored row are simply
      // absent from the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied, and the query runs without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // before any row is read.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfHtmlBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBlocks");
      final int _cursorIndexOfHtmlItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlItemSection");
      // Rows are added in cursor order. With no ORDER BY in the query, the list need not follow
      // the order of ids.
      final List<HtmlItem> _result = new ArrayList<HtmlItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HtmlItem _item_1;
        final long _tmpGuid;
        _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
        final String _tmpHtmlBlocks;
        if (_cursor.isNull(_cursorIndexOfHtmlBlocks)) {
          _tmpHtmlBlocks = null;
        } else {
          _tmpHtmlBlocks = _cursor.getString(_cursorIndexOfHtmlBlocks);
        }
        final Long _tmpHtmlItemSection;
        // isNull is checked first, so a NULL section stays null in the HtmlItem instead of
        // depending on what getLong returns for NULL; the same guard keeps htmlBlocks null.
        if (_cursor.isNull(_cursorIndexOfHtmlItemSection)) {
          _tmpHtmlItemSection = null;
        } else {
          _tmpHtmlItemSection = _cursor.getLong(_cursorIndexOfHtmlItemSection);
        }
        _item_1 = new HtmlItem(_tmpGuid,_tmpHtmlBlocks,_tmpHtmlItemSection);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is released whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no type converters, since guid and section are bound with bindLong and htmlBlocks with
   * bindString directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
