/*
 * Stores links between Data rows and Event rows in the DataEvent table and reads each Data row
 * back with its linked events. Insert, delete and update each run in their own transaction through
 * a statement adapter built once in the constructor. getData returns LiveData that reruns its
 * query whenever DataEvent, Event or Data changes. On each run, one cursor pass gathers the
 * distinct ukco keys, a batched join over DataEvent and Event fills one event list per key, and a
 * second pass pairs each Data with its key's list.
 */
package cz.taldatix.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.Data;
import cz.taldatix.network.DataEvent;
import cz.taldatix.network.DataFull;
import cz.taldatix.network.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DataEventDao_Impl extends DataEventDao {
  /**
   * Database that every statement and query here runs against, and whose transactions the write
   * methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once and rebound for each DataEvent passed to either insert overload.
   */
  private final EntityInsertionAdapter<DataEvent> __insertionAdapterOfDataEvent;

  /**
   * The delete and update adapters both match rows on the pair of dataUkco and eventId, not on
   * either column alone.
   */
  private final EntityDeletionOrUpdateAdapter<DataEvent> __deletionAdapterOfDataEvent;

  private final EntityDeletionOrUpdateAdapter<DataEvent> __updateAdapterOfDataEvent;

  public DataEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataEvent = new EntityInsertionAdapter<DataEvent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a pair that conflicts with an existing row on a key replace that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `DataEvent` (`dataUkco`,`eventId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEvent value) {
        // Nulls are bound as SQL NULL rather than passed to bindString; slot 1 is dataUkco and
        // slot 2 eventId, matching the column list above.
        if (value.getDataUkco() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataUkco());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
      }
    };
    this.__deletionAdapterOfDataEvent = new EntityDeletionOrUpdateAdapter<DataEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DataEvent` WHERE `dataUkco` = ? AND `eventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEvent value) {
        if (value.getDataUkco() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataUkco());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
      }
    };
    this.__updateAdapterOfDataEvent = new EntityDeletionOrUpdateAdapter<DataEvent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update, so the whole batch is rolled back.
        return "UPDATE OR ABORT `DataEvent` SET `dataUkco` = ?,`eventId` = ? WHERE `dataUkco` = ? AND `eventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEvent value) {
        if (value.getDataUkco() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataUkco());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
        // Slots 3 and 4 repeat the same two values for the WHERE clause, so a row is matched on
        // its current pair and written back with that same pair.
        if (value.getDataUkco() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataUkco());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventId());
        }
      }
    };
  }

  /**
   * The whole batch shares one transaction. setTransactionSuccessful is reached only if every row
   * is written, so a failure part-way lets endTransaction roll back the earlier rows.
   */
  @Override
  public void insert(final DataEvent... de) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataEvent.insert(de);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as the varargs overload, for a List; an empty list writes nothing and
   * commits an empty transaction.
   */
  @Override
  public void insert(final List<? extends DataEvent> de) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataEvent.insert(de);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the DELETE once per element inside this transaction; a pair with no
   * matching row deletes nothing and raises no error.
   */
  @Override
  public void delete(final DataEvent... de) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataEvent.handleMultiple(de);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataEvent... de) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataEvent.handleMultiple(de);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds the LiveData once; the Callable below runs again on every invalidation of the listed
   * tables and returns a new list each time.
   */
  @Override
  public LiveData<List<DataFull>> getData() {
    final String _sql = "SELECT * FROM Data";
    // Takes no bind arguments. This one statement object is reused by every run of the Callable
    // and released only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // DataEvent and Event are listed alongside Data because the relation fetch reads them, so
    // adding or removing a link also triggers a reload. false means the Callable is not run inside
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DataEvent","Event","Data"}, false, new Callable<List<DataFull>>() {
      @Override
      public List<DataFull> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfUkco = CursorUtil.getColumnIndexOrThrow(_cursor, "ukco");
          // Maps each distinct ukco to the list that will receive its events; ArrayMap keeps one
          // entry per key, so rows with the same ukco share one list.
          final ArrayMap<String, ArrayList<Event>> _collectionEvent = new ArrayMap<String, ArrayList<Event>>();
          // The first pass only registers keys; no Data objects are built yet.
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfUkco);
            ArrayList<Event> _tmpEventsCollection = _collectionEvent.get(_tmpKey);
            if (_tmpEventsCollection == null) {
              _tmpEventsCollection = new ArrayList<Event>();
              _collectionEvent.put(_tmpKey, _tmpEventsCollection);
            }
          }
          // Rewinds to before the first row so the second loop starts again at row 0; without it
          // moveToNext would return false at once and the result would be empty.
          _cursor.moveToPosition(-1);
          // Fills the map's lists in place, so they already hold the events when the second pass
          // reads them.
          __fetchRelationshipEventAsczUkPointNetworkEvent(_collectionEvent);
          // Presized to the row count, since the second pass adds exactly one DataFull per row.
          final List<DataFull> _result = new ArrayList<DataFull>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataFull _item;
            final Data _tmpData;
            // A row with a NULL ukco yields a DataFull whose Data is null, not a Data with a null
            // key.
            if (! (_cursor.isNull(_cursorIndexOfUkco))) {
              _tmpData = new Data();
              _tmpData.ukco = _cursor.getString(_cursorIndexOfUkco);
            }  else  {
              _tmpData = null;
            }
            ArrayList<Event> _tmpEventsCollection_1;
            // Example: rows with ukco A, B, A give a two-key map, one relation query with two
            // bound arguments, and three DataFull items, the first and third holding the same list
            // instance.
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUkco);
            _tmpEventsCollection_1 = _collectionEvent.get(_tmpKey_1);
            // The fallback keeps the events list passed to DataFull non-null for any key missing
            // from the map.
            if (_tmpEventsCollection_1 == null) {
              _tmpEventsCollection_1 = new ArrayList<Event>();
            }
            _item = new DataFull(_tmpData,_tmpEventsCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if mapping a row throws.
          _cursor.close();
        }
      }

      // Returns the shared statement to RoomSQLiteQuery's pool once the Callable itself is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills the event list of every key in _map with the Events linked to that key through
   * DataEvent. Lists are mutated in place and nothing is returned, so callers must pass the lists
   * they later read. The keys become bind arguments of an IN clause, which is why large maps are
   * split first.
   */
  private void __fetchRelationshipEventAsczUkPointNetworkEvent(
      final ArrayMap<String, ArrayList<Event>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, so it returns without building a query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More keys than the bind-parameter limit would not fit in one statement, so the map is split
    // into chunks of at most that size and each chunk is fetched recursively. With a limit L and
    // 2L+5 keys, the loop flushes two full chunks of L and the tail block below flushes the last
    // 5.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Event>> _tmpInnerMap = new ArrayMap<String, ArrayList<Event>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks hold the caller's list objects, so events added during a recursive call land in
        // _map's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipEventAsczUkPointNetworkEvent(_tmpInnerMap);
          // A new map for each chunk, because the flushed one was already consumed by the
          // recursive call.
          _tmpInnerMap = new ArrayMap<String, ArrayList<Event>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipEventAsczUkPointNetworkEvent(_tmpInnerMap);
      }
      // The chunked calls covered every key; the single-query path below is only for maps within
      // the limit.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 20 Event columns plus the junction's dataUkco, joining each link to its Event,
    // so an event linked to several keys comes back once per key.
    _stringBuilder.append("SELECT `Event`.`id` AS `id`,`Event`.`affiliation` AS `affiliation`,`Event`.`annotationCs` AS `annotationCs`,`Event`.`annotationEn` AS `annotationEn`,`Event`.`captionCs` AS `captionCs`,`Event`.`captionEn` AS `captionEn`,`Event`.`course` AS `course`,`Event`.`dayOfWeek` AS `dayOfWeek`,`Event`.`firstweek` AS `firstweek`,`Event`.`fortnight` AS `fortnight`,`Event`.`length` AS `length`,`Event`.`room` AS `room`,`Event`.`semester` AS `semester`,`Event`.`time` AS `time`,`Event`.`type` AS `type`,`Event`.`year` AS `year`,`Event`.`title` AS `title`,`Event`.`startTimeMin` AS `startTimeMin`,`Event`.`durationMin` AS `durationMin`,`Event`.`dateTitle` AS `dateTitle`,_junction.`dataUkco` FROM `DataEvent` AS _junction INNER JOIN `Event` ON (_junction.`eventId` = `Event`.`id`) WHERE _junction.`dataUkco` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others, so each placeholder lines up with one key in
    // key-set order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null key is bound as NULL, which an IN comparison never matches, so a null ukco always
    // ends up with an empty list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 for an absent column. Each field below then falls back to null,
      // or to 0 for the two int fields, instead of throwing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfAffiliation = CursorUtil.getColumnIndex(_cursor, "affiliation");
      final int _cursorIndexOfAnnotationCs = CursorUtil.getColumnIndex(_cursor, "annotationCs");
      final int _cursorIndexOfAnnotationEn = CursorUtil.getColumnIndex(_cursor, "annotationEn");
      final int _cursorIndexOfCaptionCs = CursorUtil.getColumnIndex(_cursor, "captionCs");
      final int _cursorIndexOfCaptionEn = CursorUtil.getColumnIndex(_cursor, "captionEn");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndex(_cursor, "course");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndex(_cursor, "dayOfWeek");
      final int _cursorIndexOfFirstweek = CursorUtil.getColumnIndex(_cursor, "firstweek");
      final int _cursorIndexOfFortnight = CursorUtil.getColumnIndex(_cursor, "fortnight");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndex(_cursor, "length");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndex(_cursor, "room");
      final int _cursorIndexOfSemester = CursorUtil.getColumnIndex(_cursor, "semester");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfStartTimeMin = CursorUtil.getColumnIndex(_cursor, "startTimeMin");
      final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndex(_cursor, "durationMin");
      final int _cursorIndexOfDateTitle = CursorUtil.getColumnIndex(_cursor, "dateTitle");
      while(_cursor.moveToNext()) {
        // the junction's dataUkco is the last selected column
        final String _tmpKey = _cursor.getString(20);
        // A row whose key is not in this map is ignored rather than added anywhere.
        final ArrayList<Event> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Event _item_1;
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
          }
          final String _tmpAffiliation;
          if (_cursorIndexOfAffiliation == -1) {
            _tmpAffiliation = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfAffiliation)) {
              _tmpAffiliation = null;
            } else {
              _tmpAffiliation = _cursor.getString(_cursorIndexOfAffiliation);
            }
          }
          final String _tmpAnnotationCs;
          if (_cursorIndexOfAnnotationCs == -1) {
            _tmpAnnotationCs = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfAnnotationCs)) {
              _tmpAnnotationCs = null;
            } else {
              _tmpAnnotationCs = _cursor.getString(_cursorIndexOfAnnotationCs);
            }
          }
          final String _tmpAnnotationEn;
          if (_cursorIndexOfAnnotationEn == -1) {
            _tmpAnnotationEn = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfAnnotationEn)) {
              _tmpAnnotationEn = null;
            } else {
              _tmpAnnotationEn = _cursor.getString(_cursorIndexOfAnnotationEn);
            }
          }
          final String _tmpCaptionCs;
          if (_cursorIndexOfCaptionCs == -1) {
            _tmpCaptionCs = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfCaptionCs)) {
              _tmpCaptionCs = null;
            } else {
              _tmpCaptionCs = _cursor.getString(_cursorIndexOfCaptionCs);
            }
          }
          final String _tmpCaptionEn;
          if (_cursorIndexOfCaptionEn == -1) {
            _tmpCaptionEn = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfCaptionEn)) {
              _tmpCaptionEn = null;
            } else {
              _tmpCaptionEn = _cursor.getString(_cursorIndexOfCaptionEn);
            }
          }
          final String _tmpCourse;
          if (_cursorIndexOfCourse == -1) {
            _tmpCourse = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfCourse)) {
              _tmpCourse = null;
            } else {
              _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
            }
          }
          final String _tmpDayOfWeek;
          if (_cursorIndexOfDayOfWeek == -1) {
            _tmpDayOfWeek = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfDayOfWeek)) {
              _tmpDayOfWeek = null;
            } else {
              _tmpDayOfWeek = _cursor.getString(_cursorIndexOfDayOfWeek);
            }
          }
          final Integer _tmpFirstweek;
          if (_cursorIndexOfFirstweek == -1) {
            _tmpFirstweek = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfFirstweek)) {
              _tmpFirstweek = null;
            } else {
              _tmpFirstweek = _cursor.getInt(_cursorIndexOfFirstweek);
            }
          }
          // fortnight is stored as an integer: NULL stays null, 0 becomes false and any other
          // value, such as 1 or 2, becomes true.
          final Boolean _tmpFortnight;
          if (_cursorIndexOfFortnight == -1) {
            _tmpFortnight = null;
          } else {
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFortnight)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFortnight);
            }
            if (_tmp == null) {
              _tmpFortnight = null;
            } else {
              _tmpFortnight = _tmp != 0;
            }
          }
          final Integer _tmpLength;
          if (_cursorIndexOfLength == -1) {
            _tmpLength = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            }
          }
          final String _tmpRoom;
          if (_cursorIndexOfRoom == -1) {
            _tmpRoom = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfRoom)) {
              _tmpRoom = null;
            } else {
              _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
            }
          }
          final Integer _tmpSemester;
          if (_cursorIndexOfSemester == -1) {
            _tmpSemester = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfSemester)) {
              _tmpSemester = null;
            } else {
              _tmpSemester = _cursor.getInt(_cursorIndexOfSemester);
            }
          }
          final Integer _tmpTime;
          if (_cursorIndexOfTime == -1) {
            _tmpTime = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            }
          }
          final String _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
          }
          final Integer _tmpYear;
          if (_cursorIndexOfYear == -1) {
            _tmpYear = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
          }
          final String _tmpTitle;
          if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
          }
          // startTimeMin and durationMin are primitive ints read with no NULL check, unlike the
          // boxed fields above; only a missing column gives 0.
          final int _tmpStartTimeMin;
          if (_cursorIndexOfStartTimeMin == -1) {
            _tmpStartTimeMin = 0;
          } else {
            _tmpStartTimeMin = _cursor.getInt(_cursorIndexOfStartTimeMin);
          }
          final int _tmpDurationMin;
          if (_cursorIndexOfDurationMin == -1) {
            _tmpDurationMin = 0;
          } else {
            _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
          }
          final String _tmpDateTitle;
          if (_cursorIndexOfDateTitle == -1) {
            _tmpDateTitle = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfDateTitle)) {
              _tmpDateTitle = null;
            } else {
              _tmpDateTitle = _cursor.getString(_cursorIndexOfDateTitle);
            }
          }
          // Arguments are positional and must follow the Event constructor's parameter order,
          // which is the same column order used by EventDao_Impl's INSERT.
          _item_1 = new Event(_tmpId,_tmpAffiliation,_tmpAnnotationCs,_tmpAnnotationEn,_tmpCaptionCs,_tmpCaptionEn,_tmpCourse,_tmpDayOfWeek,_tmpFirstweek,_tmpFortnight,_tmpLength,_tmpRoom,_tmpSemester,_tmpTime,_tmpType,_tmpYear,_tmpTitle,_tmpStartTimeMin,_tmpDurationMin,_tmpDateTitle);
          // Appending to the shared list is what makes these events visible to getData's second
          // pass.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
