/*
 * Stores Control rows in an SQLite table through Room and reads them back by guid. The constructor
 * prepares three statement adapters (insert, delete, update), each binding a Control's fields to
 * positional parameters. Every write method runs its adapter inside its own transaction, so a
 * whole batch commits or rolls back together. loadAll builds its SELECT text on each call, because
 * the IN list needs one placeholder per id, then turns each cursor row into a new Control. All
 * work goes through the single RoomDatabase passed to the constructor.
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

import cz.taldatix.model.Control;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ControlDao_Impl extends ControlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Control> __insertionAdapterOfControl;

  private final EntityDeletionOrUpdateAdapter<Control> __deletionAdapterOfControl;

  private final EntityDeletionOrUpdateAdapter<Control> __updateAdapterOfControl;

  public ControlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a row which conflicts with an existing unique key replaces the
    // old row instead of making the insert fail.
    this.__insertionAdapterOfControl = new EntityInsertionAdapter<Control>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Control` (`guid`,`type`,`value`,`controlSection`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Control value) {
        // guid is bound as a primitive long, so it is never NULL; the three nullable fields below
        // bind SQL NULL when their getter returns null, which keeps positions 1 to 4 in line with
        // the column list.
        stmt.bindLong(1, value.getGuid());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getControlSection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getControlSection());
        }
      }
    };
    // Deletes match on guid alone; handleMultiple runs the statement once per object, and a guid
    // with no row deletes nothing without throwing.
    this.__deletionAdapterOfControl = new EntityDeletionOrUpdateAdapter<Control>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Control` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Control value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfControl = new EntityDeletionOrUpdateAdapter<Control>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, so setTransactionSuccessful is skipped in
        // the caller and the whole batch rolls back.
        return "UPDATE OR ABORT `Control` SET `guid` = ?,`type` = ?,`value` = ?,`controlSection` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Control value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getControlSection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getControlSection());
        }
        // Parameter 5 is the WHERE key and holds the same guid as parameter 1, so an update can
        // rewrite the other fields but never moves a row to a different guid.
        stmt.bindLong(5, value.getGuid());
      }
    };
  }

  @Override
  public void insert(final Control... obj) {
    // Refuses to block while a coroutine-driven (suspending) transaction is open, then opens a
    // transaction so every object in obj is written as one unit.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfControl.insert(obj);
      // Reached only if every row was inserted; if insert throws, endTransaction in finally rolls
      // back the rows already written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Control> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfControl.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Control... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfControl.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Control... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfControl.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Control> loadAll(final List<Long> ids) {
    // For ids [3, 7, 9] the text becomes SELECT * FROM Control WHERE guid IN (?,?,?) and three
    // arguments are bound; an empty list gives IN (), which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Control WHERE guid IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement comes from a shared pool and must be released in the finally block below so it
    // can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds SQL NULL, which never equals a guid, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; if a column is missing this
      // throws instead of reading the wrong field.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfControlSection = CursorUtil.getColumnIndexOrThrow(_cursor, "controlSection");
      final List<Control> _result = new ArrayList<Control>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Control _item_1;
        final long _tmpGuid;
        _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
        final Integer _tmpType;
        // type, value and controlSection may be NULL, so each is tested first; reading NULL with
        // getInt or getLong would give 0 and hide that the value is missing.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final Long _tmpControlSection;
        if (_cursor.isNull(_cursorIndexOfControlSection)) {
          _tmpControlSection = null;
        } else {
          _tmpControlSection = _cursor.getLong(_cursorIndexOfControlSection);
        }
        _item_1 = new Control(_tmpGuid,_tmpType,_tmpValue,_tmpControlSection);
        _result.add(_item_1);
      }
      // Rows come back in SQLite's order, not in the order of ids; repeated ids still give one row
      // each, and ids with no row are simply absent.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
