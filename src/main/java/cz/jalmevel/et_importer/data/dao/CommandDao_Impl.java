/*
 * Room implementation of CommandDao. delete runs the raw query on the given database and returns
 * the first column of the first row as an int. A statement that yields no row, such as a plain
 * DELETE, returns 0.
 */
package cz.jalmevel.et_importer.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommandDao_Impl extends CommandDao {
  private final RoomDatabase __db;

  public CommandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public int delete(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed even when reading the result throws.
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
