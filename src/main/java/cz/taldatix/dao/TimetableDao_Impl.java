/*
 * Stores Timetable rows in a Room SQLite database and reads them back as TimetableFull object
 * graphs. Writes go through three entity adapters and one shared delete statement, and each write
 * runs in its own transaction on the calling thread. loadAll returns LiveData whose query runs
 * again whenever any of eleven listed tables changes. Each run reads the Timetable rows, then
 * attaches each row's Studium (with its five code lookups) and its Data rows (with their Mistnost
 * and Ucitel links). Each relation is loaded with one batched IN query. The relation helpers share
 * a two-pass cursor pattern: collect keys, fetch the related rows into a keyed map, rewind the
 * cursor, then assemble the objects.
 */
package cz.taldatix.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.jalmevel.et_kutils.network.database.Converters;
import cz.taldatix.network.DataFull;
import cz.taldatix.network.DruhStudia;
import cz.taldatix.network.Fakulta;
import cz.taldatix.network.FormaStudia;
import cz.taldatix.network.Mistnost;
import cz.taldatix.network.Obor;
import cz.taldatix.network.SemestrFull;
import cz.taldatix.network.StudijniPredmet;
import cz.taldatix.network.StudiumFull;
import cz.taldatix.network.Timetable;
import cz.taldatix.network.TimetableFull;
import cz.taldatix.network.Ucitel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements the abstract TimetableDao on top of RoomDatabase. Each public write method opens its
 * own transaction and marks it successful only after the adapter call returns normally. If one
 * entity in a varargs or list call throws, the entities already written in that call are rolled
 * back with it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimetableDao_Impl extends TimetableDao {
  // Database handle shared by all three adapters and the shared statement. Transactions, the
  // invalidation tracker behind loadAll and every relation query go through it.
  private final RoomDatabase __db;

  // Binds a Timetable into an INSERT OR REPLACE statement. An insert that hits a uniqueness
  // conflict therefore replaces the existing row instead of throwing.
  private final EntityInsertionAdapter<Timetable> __insertionAdapterOfTimetable;

  // Deletes by timetableId alone, so every other field of the passed object is ignored when
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<Timetable> __deletionAdapterOfTimetable;

  // Rewrites all five columns of the row matched by timetableId. OR ABORT makes a constraint
  // violation throw and undoes that statement.
  private final EntityDeletionOrUpdateAdapter<Timetable> __updateAdapterOfTimetable;

  // Reusable argument-free DELETE statement. Each acquire must be paired with a release so the
  // pooled statement can be handed out again by later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts the datumy column between List<Date> and its stored String form. It is used when
  // binding Timetable rows and when reading both Timetable and Data rows.
  private final Converters __converters = new Converters();

  public TimetableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder order is 1 timetableId, 2 studiumId, then 3 to 5 for the columns taken from the
    // embedded semestr. The bind method below must keep these indices in step with the column list
    // in createQuery.
    this.__insertionAdapterOfTimetable = new EntityInsertionAdapter<Timetable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Timetable` (`timetableId`,`studiumId`,`datumy`,`sem`,`skr`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Timetable value) {
        // The ids are boxed and may be null. Each is checked first because bindLong takes a
        // primitive, and unboxing a null Long would throw a NullPointerException.
        if (value.getTimetableId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTimetableId());
        }
        if (value.getStudiumId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStudiumId());
        }
        // The embedded semestr is flattened into three columns, and a null semestr writes three
        // NULLs. loadAll rebuilds a SemestrFull only when at least one of the three columns is
        // non-null, so a semestr whose values all end up NULL reads back as null.
        final SemestrFull _tmpSemestr = value.getSemestr();
        if (_tmpSemestr != null) {
          // The date list is stored as whatever string the converter produces. A null result from
          // the converter is bound as NULL rather than passed to bindString.
          final String _tmp = __converters.fromDateList(_tmpSemestr.getDatumy());
          if (_tmp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmp);
          }
          // sem and skr are bound as plain strings. Their null checks mirror the id checks so that
          // null values become SQL NULL instead of reaching bindString.
          if (_tmpSemestr.getSem() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpSemestr.getSem());
          }
          if (_tmpSemestr.getSkr() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpSemestr.getSkr());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    // Only the key is bound, because the WHERE clause holds the statement's single placeholder.
    this.__deletionAdapterOfTimetable = new EntityDeletionOrUpdateAdapter<Timetable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Timetable` WHERE `timetableId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Timetable value) {
        if (value.getTimetableId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTimetableId());
        }
      }
    };
    // Placeholders 1 to 5 carry the new values and 6 carries the WHERE key. SET timetableId and
    // the WHERE both read the same getter, so an update never moves a row to a different id. An
    // object whose id matches no row changes nothing and raises no error.
    this.__updateAdapterOfTimetable = new EntityDeletionOrUpdateAdapter<Timetable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Timetable` SET `timetableId` = ?,`studiumId` = ?,`datumy` = ?,`sem` = ?,`skr` = ? WHERE `timetableId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Timetable value) {
        if (value.getTimetableId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTimetableId());
        }
        if (value.getStudiumId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStudiumId());
        }
        // The semestr flattening repeats the insert adapter's logic exactly. If one adapter
        // changes how the three columns are written, the other must change too, or inserted and
        // updated rows will differ.
        final SemestrFull _tmpSemestr = value.getSemestr();
        if (_tmpSemestr != null) {
          final String _tmp = __converters.fromDateList(_tmpSemestr.getDatumy());
          if (_tmp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmp);
          }
          if (_tmpSemestr.getSem() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpSemestr.getSem());
          }
          if (_tmpSemestr.getSkr() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpSemestr.getSkr());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        // The sixth placeholder is the WHERE key, bound after the five SET values so the indices
        // match the order of the statement text.
        if (value.getTimetableId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTimetableId());
        }
      }
    };
    // The statement has no placeholders, so deleteAll can execute it straight after acquire
    // without binding anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Timetable";
        return _query;
      }
    };
  }

  // Inserts every given timetable inside one transaction. If any insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the earlier inserts too. An
  // empty array commits an empty transaction.
  @Override
  public void insert(final Timetable... objs) {
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // runs before beginTransaction, so nothing is left open when the check fails.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimetable.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction handling as the varargs overload, but for a list. The wildcard type lets
  // callers pass lists typed with Timetable subclasses.
  @Override
  public void insert(final List<? extends Timetable> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimetable.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one timetable and returns the row id the insert adapter reports for the written row.
  // Under INSERT OR REPLACE, a conflicting row is removed and the id returned is that of the newly
  // written row.
  @Override
  public long insertTimetable(final Timetable timetable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTimetable.insertAndReturnId(timetable);
      __db.setTransactionSuccessful();
      // The result is returned from inside try, and the finally block still ends and commits the
      // transaction before the caller receives the value.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given timetable by its id inside one transaction. An id with no matching row is
  // skipped silently, and the count of removed rows from handleMultiple is discarded.
  @Override
  public void delete(final Timetable... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTimetable.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each given timetable inside one transaction. A constraint failure on any element
  // throws past setTransactionSuccessful, so the whole batch is rolled back, including elements
  // already updated.
  @Override
  public void update(final Timetable... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTimetable.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every Timetable row in one statement. This method itself deletes nothing from Data,
  // Studium or the other related tables.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction opens and returned in the
    // finally block after it ends. It is therefore released even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns LiveData that reruns the whole query whenever any listed table changes, producing a
  // fresh List<TimetableFull> each time. The list names every table the relation helpers read, so
  // editing a Data, Ucitel or lookup row also refreshes observers. A table newly read by a
  // relation must be added to that list, or its changes will not trigger a reload.
  @Override
  public LiveData<List<TimetableFull>> loadAll() {
    final String _sql = "SELECT * FROM Timetable";
    // Acquired once with zero arguments and reused by every rerun of the callable. It is released
    // only from the callable's finalize method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag makes Room run the callable on its transaction executor. The callable opens
    // its own transaction as well.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DruhStudia","Fakulta","FormaStudia","Obor","StudijniPredmet","Studium","Mistnost","DataUcitelCrossRef","Ucitel","Data","Timetable"}, true, new Callable<List<TimetableFull>>() {
      @Override
      public List<TimetableFull> call() throws Exception {
        // The transaction keeps the Timetable read and the nested Studium, lookup, Data, Mistnost
        // and Ucitel reads consistent with each other. It is ended in the outer finally even if
        // cursor work throws. Since nothing is written, ending without success only discards a
        // read-only transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name because SELECT * leaves their order to the table
            // definition. getColumnIndexOrThrow fails immediately if a column was renamed or
            // dropped.
            final int _cursorIndexOfTimetableId = CursorUtil.getColumnIndexOrThrow(_cursor, "timetableId");
            final int _cursorIndexOfStudiumId = CursorUtil.getColumnIndexOrThrow(_cursor, "studiumId");
            final int _cursorIndexOfDatumy = CursorUtil.getColumnIndexOrThrow(_cursor, "datumy");
            final int _cursorIndexOfSem = CursorUtil.getColumnIndexOrThrow(_cursor, "sem");
            final int _cursorIndexOfSkr = CursorUtil.getColumnIndexOrThrow(_cursor, "skr");
            // Maps studiumId to its StudiumFull. Keys are added with null values in the first
            // pass, and the values are filled by the fetch call further down.
            final LongSparseArray<StudiumFull> _collectionStudium = new LongSparseArray<StudiumFull>();
            // Maps timetableId to the list that will receive that timetable's Data rows. The lists
            // are created here so the Data fetch can append into them directly without handing
            // back a new map.
            final LongSparseArray<ArrayList<DataFull>> _collectionData = new LongSparseArray<ArrayList<DataFull>>();
            // The first pass only gathers keys. A row with a NULL studiumId or NULL timetableId
            // adds nothing, so it later ends up with a null studium or an empty data list.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfStudiumId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfStudiumId);
                _collectionStudium.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfTimetableId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimetableId);
                // Get-then-put keeps a single list per id. A repeated id reuses the first list
                // instead of replacing it, so both rows would hold the same DataFull objects.
                ArrayList<DataFull> _tmpDataCollection = _collectionData.get(_tmpKey_1);
                if (_tmpDataCollection == null) {
                  _tmpDataCollection = new ArrayList<DataFull>();
                  _collectionData.put(_tmpKey_1, _tmpDataCollection);
                }
              }
            }
            // Rewinds to before the first row so the second loop can read the same rows again once
            // the relations are loaded.
            _cursor.moveToPosition(-1);
            // Both fetches must finish before the second pass, which only reads values out of the
            // filled maps and issues no queries of its own.
            __fetchRelationshipStudiumAsczUkPointNetworkStudiumFull(_collectionStudium);
            __fetchRelationshipDataAsczUkPointNetworkDataFull(_collectionData);
            // The capacity is the row count, since the second pass adds exactly one item per
            // Timetable row.
            final List<TimetableFull> _result = new ArrayList<TimetableFull>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SemestrFull _tmpSemestr;
              // A SemestrFull is built when at least one of datumy, sem or skr is non-null.
              // Example: datumy NULL, sem set and skr NULL give a SemestrFull with sem filled, skr
              // null, and datumy set to whatever the converter makes of null. All three NULL give
              // a null semestr.
              if (! (_cursor.isNull(_cursorIndexOfDatumy) && _cursor.isNull(_cursorIndexOfSem) && _cursor.isNull(_cursorIndexOfSkr))) {
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDatumy)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfDatumy);
                }
                final List<Date> _tmpDatumy;
                // The converter is called even when the column is NULL, so in that case the list
                // comes from whatever the converter returns for a null string.
                _tmpDatumy = __converters.toDateList(_tmp);
                final String _tmpSem;
                if (_cursor.isNull(_cursorIndexOfSem)) {
                  _tmpSem = null;
                } else {
                  _tmpSem = _cursor.getString(_cursorIndexOfSem);
                }
                final String _tmpSkr;
                if (_cursor.isNull(_cursorIndexOfSkr)) {
                  _tmpSkr = null;
                } else {
                  _tmpSkr = _cursor.getString(_cursorIndexOfSkr);
                }
                _tmpSemestr = new SemestrFull(_tmpDatumy,_tmpSem,_tmpSkr);
              } else {
                _tmpSemestr = null;
              }
              final StudiumFull _tmpStudium;
              if (!_cursor.isNull(_cursorIndexOfStudiumId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfStudiumId);
                // A studiumId that matched no Studium row still maps to its null placeholder, so
                // the item's studium is null even though studiumId is set.
                _tmpStudium = _collectionStudium.get(_tmpKey_2);
              } else {
                _tmpStudium = null;
              }
              ArrayList<DataFull> _tmpDataCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfTimetableId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTimetableId);
                _tmpDataCollection_1 = _collectionData.get(_tmpKey_3);
              }
              // A NULL timetableId never received a list in the first pass, so a new empty list is
              // used and getData never returns null from here.
              if (_tmpDataCollection_1 == null) {
                _tmpDataCollection_1 = new ArrayList<DataFull>();
              }
              final TimetableFull _item;
              _item = new TimetableFull();
              final Long _tmpTimetableId;
              if (_cursor.isNull(_cursorIndexOfTimetableId)) {
                _tmpTimetableId = null;
              } else {
                _tmpTimetableId = _cursor.getLong(_cursorIndexOfTimetableId);
              }
              // The scalar columns are copied after the relations are resolved. A TimetableFull
              // therefore carries both the raw ids and the loaded objects.
              _item.setTimetableId(_tmpTimetableId);
              final Integer _tmpStudiumId;
              if (_cursor.isNull(_cursorIndexOfStudiumId)) {
                _tmpStudiumId = null;
              } else {
                _tmpStudiumId = _cursor.getInt(_cursorIndexOfStudiumId);
              }
              _item.setStudiumId(_tmpStudiumId);
              _item.setSemestr(_tmpSemestr);
              _item.setStudium(_tmpStudium);
              _item.setData(_tmpDataCollection_1);
              _result.add(_item);
            }
            // The read transaction is marked successful only after every item is built. Any
            // exception above skips this line.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // finalize runs only when the garbage collector reclaims the callable, so the statement
      // stays acquired for as long as the LiveData keeps the callable reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Room asks which type converters it must supply from outside. None are listed because
  // Converters is created directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the given map, whose keys are DruhStudia kod values mapped to null, by looking up the
  // matching rows with one IN query. The map is both input and output and is changed in place.
  // Keys with no row stay mapped to null, which callers turn into a null related object.
  private void __fetchRelationshipDruhStudiaAsczUkPointNetworkDruhStudia(
      final ArrayMap<String, DruhStudia> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits how many parameters one statement may bind, so a larger key set is cut into
    // chunks of MAX_BIND_PARAMETER_CNT (999 in Room). Example: 2100 keys become chunks of 999, 999
    // and 102. Each chunk is fetched by a recursive call and copied back into _map.
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DruhStudia> __tmpInnerMap = new ArrayMap<String, DruhStudia>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        // Only keys are copied. The chunk starts with null values and is never larger than the
        // limit, so the recursive call takes the single-query path below.
        __tmpInnerMap.put(_map.keyAt(__mapIndex), null);
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDruhStudiaAsczUkPointNetworkDruhStudia(__tmpInnerMap);
          // Copies the fetched values back over the null placeholders in the caller's map. Without
          // this, the outer caller would see every key in the chunk still null.
          _map.putAll((Map<String, DruhStudia>) __tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, DruhStudia>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. Without it, the trailing keys (102 in the 2100-key
      // example) would never be fetched.
      if (__tmpIndex > 0) {
        __fetchRelationshipDruhStudiaAsczUkPointNetworkDruhStudia(__tmpInnerMap);
        _map.putAll((Map<String, DruhStudia>) __tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `kod`,`anazev`,`atypStupr`,`azkratka`,`nazev`,`typStupr`,`zkratka` FROM `DruhStudia` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key separated by commas, so three keys give IN (?,?,?) and the bind loop
    // below must supply exactly that many values.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in keySet iteration order starting at index 1, matching the placeholders one to
    // one. Every caller in this class adds only non-null keys, so the bindNull branch is not
    // reached from here.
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
      // If the key column cannot be found, the method returns with every key still mapped to null.
      // The finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions following the order of the SELECT list above. Changing that list means
      // renumbering these constants.
      final int _cursorIndexOfKod = 0;
      final int _cursorIndexOfAnazev = 1;
      final int _cursorIndexOfAtypStupr = 2;
      final int _cursorIndexOfAzkratka = 3;
      final int _cursorIndexOfNazev = 4;
      final int _cursorIndexOfTypStupr = 5;
      final int _cursorIndexOfZkratka = 6;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Skips any row whose kod was not requested. If two rows share a kod, the later one
          // overwrites the earlier in the map.
          if (_map.containsKey(_tmpKey)) {
            final DruhStudia _item_1;
            final String _tmpKod;
            if (_cursor.isNull(_cursorIndexOfKod)) {
              _tmpKod = null;
            } else {
              _tmpKod = _cursor.getString(_cursorIndexOfKod);
            }
            final String _tmpAnazev;
            if (_cursor.isNull(_cursorIndexOfAnazev)) {
              _tmpAnazev = null;
            } else {
              _tmpAnazev = _cursor.getString(_cursorIndexOfAnazev);
            }
            final String _tmpAtypStupr;
            if (_cursor.isNull(_cursorIndexOfAtypStupr)) {
              _tmpAtypStupr = null;
            } else {
              _tmpAtypStupr = _cursor.getString(_cursorIndexOfAtypStupr);
            }
            final String _tmpAzkratka;
            if (_cursor.isNull(_cursorIndexOfAzkratka)) {
              _tmpAzkratka = null;
            } else {
              _tmpAzkratka = _cursor.getString(_cursorIndexOfAzkratka);
            }
            final String _tmpNazev;
            if (_cursor.isNull(_cursorIndexOfNazev)) {
              _tmpNazev = null;
            } else {
              _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
            }
            final String _tmpTypStupr;
            if (_cursor.isNull(_cursorIndexOfTypStupr)) {
              _tmpTypStupr = null;
            } else {
              _tmpTypStupr = _cursor.getString(_cursorIndexOfTypStupr);
            }
            final String _tmpZkratka;
            if (_cursor.isNull(_cursorIndexOfZkratka)) {
              _tmpZkratka = null;
            } else {
              _tmpZkratka = _cursor.getString(_cursorIndexOfZkratka);
            }
            _item_1 = new DruhStudia(_tmpKod,_tmpAnazev,_tmpAtypStupr,_tmpAzkratka,_tmpNazev,_tmpTypStupr,_tmpZkratka);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked lookup as the DruhStudia helper, for Fakulta rows keyed by kod. Unlike the
  // others, Fakulta is built with its no-argument constructor and filled field by field. kod is
  // assigned directly and the other fourteen columns go through setters.
  private void __fetchRelationshipFakultaAsczUkPointNetworkFakulta(
      final ArrayMap<String, Fakulta> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunking works exactly as in the DruhStudia helper: chunks of keys with null values are
    // fetched recursively, and the found values are copied back with putAll.
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, Fakulta> __tmpInnerMap = new ArrayMap<String, Fakulta>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        __tmpInnerMap.put(_map.keyAt(__mapIndex), null);
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipFakultaAsczUkPointNetworkFakulta(__tmpInnerMap);
          _map.putAll((Map<String, Fakulta>) __tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, Fakulta>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipFakultaAsczUkPointNetworkFakulta(__tmpInnerMap);
        _map.putAll((Map<String, Fakulta>) __tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fifteen columns are selected, and the index constants below, numbered 0 to 14, must match
    // this order.
    _stringBuilder.append("SELECT `kod`,`adresa`,`anazev`,`dekan`,`dekanTitul`,`dic`,`ico`,`latnazev`,`nazev`,`obec`,`prodekan`,`prodekanTitul`,`telefon`,`text`,`url` FROM `Fakulta` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKod = 0;
      final int _cursorIndexOfAdresa = 1;
      final int _cursorIndexOfAnazev = 2;
      final int _cursorIndexOfDekan = 3;
      final int _cursorIndexOfDekanTitul = 4;
      final int _cursorIndexOfDic = 5;
      final int _cursorIndexOfIco = 6;
      final int _cursorIndexOfLatnazev = 7;
      final int _cursorIndexOfNazev = 8;
      final int _cursorIndexOfObec = 9;
      final int _cursorIndexOfProdekan = 10;
      final int _cursorIndexOfProdekanTitul = 11;
      final int _cursorIndexOfTelefon = 12;
      final int _cursorIndexOfText = 13;
      final int _cursorIndexOfUrl = 14;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final Fakulta _item_1;
            // kod is written straight to the field while every other column uses a setter. A
            // rename on either side must be mirrored here.
            _item_1 = new Fakulta();
            if (_cursor.isNull(_cursorIndexOfKod)) {
              _item_1.kod = null;
            } else {
              _item_1.kod = _cursor.getString(_cursorIndexOfKod);
            }
            final String _tmpAdresa;
            if (_cursor.isNull(_cursorIndexOfAdresa)) {
              _tmpAdresa = null;
            } else {
              _tmpAdresa = _cursor.getString(_cursorIndexOfAdresa);
            }
            _item_1.setAdresa(_tmpAdresa);
            final String _tmpAnazev;
            if (_cursor.isNull(_cursorIndexOfAnazev)) {
              _tmpAnazev = null;
            } else {
              _tmpAnazev = _cursor.getString(_cursorIndexOfAnazev);
            }
            _item_1.setAnazev(_tmpAnazev);
            final String _tmpDekan;
            if (_cursor.isNull(_cursorIndexOfDekan)) {
              _tmpDekan = null;
            } else {
              _tmpDekan = _cursor.getString(_cursorIndexOfDekan);
            }
            _item_1.setDekan(_tmpDekan);
            final String _tmpDekanTitul;
            if (_cursor.isNull(_cursorIndexOfDekanTitul)) {
              _tmpDekanTitul = null;
            } else {
              _tmpDekanTitul = _cursor.getString(_cursorIndexOfDekanTitul);
            }
            _item_1.setDekanTitul(_tmpDekanTitul);
            final String _tmpDic;
            if (_cursor.isNull(_cursorIndexOfDic)) {
              _tmpDic = null;
            } else {
              _tmpDic = _cursor.getString(_cursorIndexOfDic);
            }
            _item_1.setDic(_tmpDic);
            final String _tmpIco;
            if (_cursor.isNull(_cursorIndexOfIco)) {
              _tmpIco = null;
            } else {
              _tmpIco = _cursor.getString(_cursorIndexOfIco);
            }
            _item_1.setIco(_tmpIco);
            final String _tmpLatnazev;
            if (_cursor.isNull(_cursorIndexOfLatnazev)) {
              _tmpLatnazev = null;
            } else {
              _tmpLatnazev = _cursor.getString(_cursorIndexOfLatnazev);
            }
            _item_1.setLatnazev(_tmpLatnazev);
            final String _tmpNazev;
            if (_cursor.isNull(_cursorIndexOfNazev)) {
              _tmpNazev = null;
            } else {
              _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
            }
            _item_1.setNazev(_tmpNazev);
            final String _tmpObec;
            if (_cursor.isNull(_cursorIndexOfObec)) {
              _tmpObec = null;
            } else {
              _tmpObec = _cursor.getString(_cursorIndexOfObec);
            }
            _item_1.setObec(_tmpObec);
            final String _tmpProdekan;
            if (_cursor.isNull(_cursorIndexOfProdekan)) {
              _tmpProdekan = null;
            } else {
              _tmpProdekan = _cursor.getString(_cursorIndexOfProdekan);
            }
            _item_1.setProdekan(_tmpProdekan);
            final String _tmpProdekanTitul;
            if (_cursor.isNull(_cursorIndexOfProdekanTitul)) {
              _tmpProdekanTitul = null;
            } else {
              _tmpProdekanTitul = _cursor.getString(_cursorIndexOfProdekanTitul);
            }
            _item_1.setProdekanTitul(_tmpProdekanTitul);
            final String _tmpTelefon;
            if (_cursor.isNull(_cursorIndexOfTelefon)) {
              _tmpTelefon = null;
            } else {
              _tmpTelefon = _cursor.getString(_cursorIndexOfTelefon);
            }
            _item_1.setTelefon(_tmpTelefon);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            _item_1.setText(_tmpText);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item_1.setUrl(_tmpUrl);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked lookup for FormaStudia rows keyed by kod, building each with a three-argument
  // constructor whose argument order matches the SELECT list.
  private void __fetchRelationshipFormaStudiaAsczUkPointNetworkFormaStudia(
      final ArrayMap<String, FormaStudia> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, FormaStudia> __tmpInnerMap = new ArrayMap<String, FormaStudia>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        __tmpInnerMap.put(_map.keyAt(__mapIndex), null);
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipFormaStudiaAsczUkPointNetworkFormaStudia(__tmpInnerMap);
          _map.putAll((Map<String, FormaStudia>) __tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, FormaStudia>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipFormaStudiaAsczUkPointNetworkFormaStudia(__tmpInnerMap);
        _map.putAll((Map<String, FormaStudia>) __tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `anazev`,`kod`,`nazev` FROM `FormaStudia` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      // anazev comes first in this SELECT, so kod is at position 1 here rather than 0 as in the
      // other lookup helpers.
      final int _cursorIndexOfAnazev = 0;
      final int _cursorIndexOfKod = 1;
      final int _cursorIndexOfNazev = 2;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final FormaStudia _item_1;
            final String _tmpAnazev;
            if (_cursor.isNull(_cursorIndexOfAnazev)) {
              _tmpAnazev = null;
            } else {
              _tmpAnazev = _cursor.getString(_cursorIndexOfAnazev);
            }
            final String _tmpKod;
            if (_cursor.isNull(_cursorIndexOfKod)) {
              _tmpKod = null;
            } else {
              _tmpKod = _cursor.getString(_cursorIndexOfKod);
            }
            final String _tmpNazev;
            if (_cursor.isNull(_cursorIndexOfNazev)) {
              _tmpNazev = null;
            } else {
              _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
            }
            // The constructor takes anazev, kod, nazev in SELECT order, not in the order of the
            // other helpers. Swapping two of these strings would compile without complaint.
            _item_1 = new FormaStudia(_tmpAnazev,_tmpKod,_tmpNazev);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked lookup for Obor rows keyed by kod. Each row is built with an eleven-argument
  // constructor in SELECT order, and every argument is a nullable String.
  private void __fetchRelationshipOborAsczUkPointNetworkObor(
      final ArrayMap<String, Obor> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, Obor> __tmpInnerMap = new ArrayMap<String, Obor>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        __tmpInnerMap.put(_map.keyAt(__mapIndex), null);
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipOborAsczUkPointNetworkObor(__tmpInnerMap);
          _map.putAll((Map<String, Obor>) __tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, Obor>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipOborAsczUkPointNetworkObor(__tmpInnerMap);
        _map.putAll((Map<String, Obor>) __tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `kod`,`anazev`,`apro1`,`apro2`,`jazyk`,`latnazev`,`nazev`,`nobor1`,`nobor2`,`obor`,`studijniPredmet` FROM `Obor` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKod = 0;
      final int _cursorIndexOfAnazev = 1;
      final int _cursorIndexOfApro1 = 2;
      final int _cursorIndexOfApro2 = 3;
      final int _cursorIndexOfJazyk = 4;
      final int _cursorIndexOfLatnazev = 5;
      final int _cursorIndexOfNazev = 6;
      final int _cursorIndexOfNobor1 = 7;
      final int _cursorIndexOfNobor2 = 8;
      final int _cursorIndexOfObor = 9;
      final int _cursorIndexOfStudijniPredmet = 10;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final Obor _item_1;
            final String _tmpKod;
            if (_cursor.isNull(_cursorIndexOfKod)) {
              _tmpKod = null;
            } else {
              _tmpKod = _cursor.getString(_cursorIndexOfKod);
            }
            final String _tmpAnazev;
            if (_cursor.isNull(_cursorIndexOfAnazev)) {
              _tmpAnazev = null;
            } else {
              _tmpAnazev = _cursor.getString(_cursorIndexOfAnazev);
            }
            final String _tmpApro1;
            if (_cursor.isNull(_cursorIndexOfApro1)) {
              _tmpApro1 = null;
            } else {
              _tmpApro1 = _cursor.getString(_cursorIndexOfApro1);
            }
            final String _tmpApro2;
            if (_cursor.isNull(_cursorIndexOfApro2)) {
              _tmpApro2 = null;
            } else {
              _tmpApro2 = _cursor.getString(_cursorIndexOfApro2);
            }
            final String _tmpJazyk;
            if (_cursor.isNull(_cursorIndexOfJazyk)) {
              _tmpJazyk = null;
            } else {
              _tmpJazyk = _cursor.getString(_cursorIndexOfJazyk);
            }
            final String _tmpLatnazev;
            if (_cursor.isNull(_cursorIndexOfLatnazev)) {
              _tmpLatnazev = null;
            } else {
              _tmpLatnazev = _cursor.getString(_cursorIndexOfLatnazev);
            }
            final String _tmpNazev;
            if (_cursor.isNull(_cursorIndexOfNazev)) {
              _tmpNazev = null;
            } else {
              _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
            }
            final String _tmpNobor1;
            if (_cursor.isNull(_cursorIndexOfNobor1)) {
              _tmpNobor1 = null;
            } else {
              _tmpNobor1 = _cursor.getString(_cursorIndexOfNobor1);
            }
            final String _tmpNobor2;
            if (_cursor.isNull(_cursorIndexOfNobor2)) {
              _tmpNobor2 = null;
            } else {
              _tmpNobor2 = _cursor.getString(_cursorIndexOfNobor2);
            }
            final String _tmpObor;
            if (_cursor.isNull(_cursorIndexOfObor)) {
              _tmpObor = null;
            } else {
              _tmpObor = _cursor.getString(_cursorIndexOfObor);
            }
            final String _tmpStudijniPredmet;
            if (_cursor.isNull(_cursorIndexOfStudijniPredmet)) {
              _tmpStudijniPredmet = null;
            } else {
              _tmpStudijniPredmet = _cursor.getString(_cursorIndexOfStudijniPredmet);
            }
            // All eleven arguments are Strings, so a reordered SELECT list would still compile but
            // would put values into the wrong fields.
            _item_1 = new Obor(_tmpKod,_tmpAnazev,_tmpApro1,_tmpApro2,_tmpJazyk,_tmpLatnazev,_tmpNazev,_tmpNobor1,_tmpNobor2,_tmpObor,_tmpStudijniPredmet);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked lookup for StudijniPredmet rows keyed by kod, reading four string columns and
  // passing them to the constructor in SELECT order.
  private void __fetchRelationshipStudijniPredmetAsczUkPointNetworkStudijniPredmet(
      final ArrayMap<String, StudijniPredmet> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, StudijniPredmet> __tmpInnerMap = new ArrayMap<String, StudijniPredmet>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        __tmpInnerMap.put(_map.keyAt(__mapIndex), null);
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipStudijniPredmetAsczUkPointNetworkStudijniPredmet(__tmpInnerMap);
          _map.putAll((Map<String, StudijniPredmet>) __tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, StudijniPredmet>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipStudijniPredmetAsczUkPointNetworkStudijniPredmet(__tmpInnerMap);
        _map.putAll((Map<String, StudijniPredmet>) __tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `kod`,`anazev`,`latnazev`,`nazev` FROM `StudijniPredmet` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKod = 0;
      final int _cursorIndexOfAnazev = 1;
      final int _cursorIndexOfLatnazev = 2;
      final int _cursorIndexOfNazev = 3;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final StudijniPredmet _item_1;
            final String _tmpKod;
            if (_cursor.isNull(_cursorIndexOfKod)) {
              _tmpKod = null;
            } else {
              _tmpKod = _cursor.getString(_cursorIndexOfKod);
            }
            final String _tmpAnazev;
            if (_cursor.isNull(_cursorIndexOfAnazev)) {
              _tmpAnazev = null;
            } else {
              _tmpAnazev = _cursor.getString(_cursorIndexOfAnazev);
            }
            final String _tmpLatnazev;
            if (_cursor.isNull(_cursorIndexOfLatnazev)) {
              _tmpLatnazev = null;
            } else {
              _tmpLatnazev = _cursor.getString(_cursorIndexOfLatnazev);
            }
            final String _tmpNazev;
            if (_cursor.isNull(_cursorIndexOfNazev)) {
              _tmpNazev = null;
            } else {
              _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
            }
            _item_1 = new StudijniPredmet(_tmpKod,_tmpAnazev,_tmpLatnazev,_tmpNazev);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from Studium id to StudiumFull, the one level that has relations of its own. It
  // reads the matching Studium rows and gathers the five code columns into separate key maps. It
  // then resolves all five with the lookup helpers, rewinds, and builds each StudiumFull with both
  // the raw codes and the resolved objects. Ids with no Studium row stay null.
  private void __fetchRelationshipStudiumAsczUkPointNetworkStudiumFull(
      final LongSparseArray<StudiumFull> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunking works as in the String helpers. LongSparseArray has a putAll that accepts another
    // LongSparseArray, so the copy-back needs no cast.
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<StudiumFull> __tmpInnerMap = new LongSparseArray<StudiumFull>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        // Only keys are placed in the chunk; the fetched values come back through putAll.
        __tmpInnerMap.put(_map.keyAt(__mapIndex), null);
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipStudiumAsczUkPointNetworkStudiumFull(__tmpInnerMap);
          _map.putAll(__tmpInnerMap);
          __tmpInnerMap = new LongSparseArray<StudiumFull>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipStudiumAsczUkPointNetworkStudiumFull(__tmpInnerMap);
        _map.putAll(__tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`druhStudiaKod`,`fakultaKod`,`formaStudiaKod`,`oborKod`,`studijniPredmetKod` FROM `Studium` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound by index from the sparse array. LongSparseArray keeps its keys sorted, so
    // they are bound in ascending order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDruhStudiaKod = 1;
      final int _cursorIndexOfFakultaKod = 2;
      final int _cursorIndexOfFormaStudiaKod = 3;
      final int _cursorIndexOfOborKod = 4;
      final int _cursorIndexOfStudijniPredmetKod = 5;
      // One key map per lookup table. A code shared by many Studium rows is stored once, so each
      // distinct code is queried only once.
      final ArrayMap<String, DruhStudia> _collectionDruhStudia = new ArrayMap<String, DruhStudia>();
      final ArrayMap<String, Fakulta> _collectionFakulta = new ArrayMap<String, Fakulta>();
      final ArrayMap<String, FormaStudia> _collectionFormaStudia = new ArrayMap<String, FormaStudia>();
      final ArrayMap<String, Obor> _collectionObor = new ArrayMap<String, Obor>();
      final ArrayMap<String, StudijniPredmet> _collectionStudijniPredmet = new ArrayMap<String, StudijniPredmet>();
      // The first pass collects codes only. A NULL code is skipped, so no lookup is made for it.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfDruhStudiaKod)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfDruhStudiaKod);
          _collectionDruhStudia.put(_tmpKey, null);
        }
        if (!_cursor.isNull(_cursorIndexOfFakultaKod)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFakultaKod);
          _collectionFakulta.put(_tmpKey_1, null);
        }
        if (!_cursor.isNull(_cursorIndexOfFormaStudiaKod)) {
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfFormaStudiaKod);
          _collectionFormaStudia.put(_tmpKey_2, null);
        }
        if (!_cursor.isNull(_cursorIndexOfOborKod)) {
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfOborKod);
          _collectionObor.put(_tmpKey_3, null);
        }
        if (!_cursor.isNull(_cursorIndexOfStudijniPredmetKod)) {
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfStudijniPredmetKod);
          _collectionStudijniPredmet.put(_tmpKey_4, null);
        }
      }
      // Rewinds so the Studium rows can be read again after the five lookups below have filled
      // their maps.
      _cursor.moveToPosition(-1);
      // The five lookups run while the Studium cursor is still open, and each opens and closes its
      // own cursor. They are independent of one another, so their order does not affect the
      // result.
      __fetchRelationshipDruhStudiaAsczUkPointNetworkDruhStudia(_collectionDruhStudia);
      __fetchRelationshipFakultaAsczUkPointNetworkFakulta(_collectionFakulta);
      __fetchRelationshipFormaStudiaAsczUkPointNetworkFormaStudia(_collectionFormaStudia);
      __fetchRelationshipOborAsczUkPointNetworkObor(_collectionObor);
      __fetchRelationshipStudijniPredmetAsczUkPointNetworkStudijniPredmet(_collectionStudijniPredmet);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_5 = _cursor.getLong(_itemKeyIndex);
          // Each match replaces the null placeholder for that id. A repeated id would overwrite it
          // again with the later row.
          if (_map.containsKey(_tmpKey_5)) {
            final StudiumFull _item_1;
            final DruhStudia _tmpDruhStudia;
            // A code that is NULL, or that matched no lookup row, leaves the related object null,
            // while the raw code itself is still stored on the item below.
            if (!_cursor.isNull(_cursorIndexOfDruhStudiaKod)) {
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfDruhStudiaKod);
              _tmpDruhStudia = _collectionDruhStudia.get(_tmpKey_6);
            } else {
              _tmpDruhStudia = null;
            }
            final Fakulta _tmpFakulta;
            if (!_cursor.isNull(_cursorIndexOfFakultaKod)) {
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfFakultaKod);
              _tmpFakulta = _collectionFakulta.get(_tmpKey_7);
            } else {
              _tmpFakulta = null;
            }
            final FormaStudia _tmpFormaStudia;
            if (!_cursor.isNull(_cursorIndexOfFormaStudiaKod)) {
              final String _tmpKey_8 = _cursor.getString(_cursorIndexOfFormaStudiaKod);
              _tmpFormaStudia = _collectionFormaStudia.get(_tmpKey_8);
            } else {
              _tmpFormaStudia = null;
            }
            final Obor _tmpObor;
            if (!_cursor.isNull(_cursorIndexOfOborKod)) {
              final String _tmpKey_9 = _cursor.getString(_cursorIndexOfOborKod);
              _tmpObor = _collectionObor.get(_tmpKey_9);
            } else {
              _tmpObor = null;
            }
            final StudijniPredmet _tmpStudijniPredmet;
            if (!_cursor.isNull(_cursorIndexOfStudijniPredmetKod)) {
              final String _tmpKey_10 = _cursor.getString(_cursorIndexOfStudijniPredmetKod);
              _tmpStudijniPredmet = _collectionStudijniPredmet.get(_tmpKey_10);
            } else {
              _tmpStudijniPredmet = null;
            }
            _item_1 = new StudiumFull();
            // id is read with getInt, while the map key for this row was read with getLong from
            // the same column.
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpDruhStudiaKod;
            if (_cursor.isNull(_cursorIndexOfDruhStudiaKod)) {
              _tmpDruhStudiaKod = null;
            } else {
              _tmpDruhStudiaKod = _cursor.getString(_cursorIndexOfDruhStudiaKod);
            }
            _item_1.setDruhStudiaKod(_tmpDruhStudiaKod);
            final String _tmpFakultaKod;
            if (_cursor.isNull(_cursorIndexOfFakultaKod)) {
              _tmpFakultaKod = null;
            } else {
              _tmpFakultaKod = _cursor.getString(_cursorIndexOfFakultaKod);
            }
            _item_1.setFakultaKod(_tmpFakultaKod);
            final String _tmpFormaStudiaKod;
            if (_cursor.isNull(_cursorIndexOfFormaStudiaKod)) {
              _tmpFormaStudiaKod = null;
            } else {
              _tmpFormaStudiaKod = _cursor.getString(_cursorIndexOfFormaStudiaKod);
            }
            _item_1.setFormaStudiaKod(_tmpFormaStudiaKod);
            final String _tmpOborKod;
            if (_cursor.isNull(_cursorIndexOfOborKod)) {
              _tmpOborKod = null;
            } else {
              _tmpOborKod = _cursor.getString(_cursorIndexOfOborKod);
            }
            _item_1.setOborKod(_tmpOborKod);
            final String _tmpStudijniPredmetKod;
            if (_cursor.isNull(_cursorIndexOfStudijniPredmetKod)) {
              _tmpStudijniPredmetKod = null;
            } else {
              _tmpStudijniPredmetKod = _cursor.getString(_cursorIndexOfStudijniPredmetKod);
            }
            _item_1.setStudijniPredmetKod(_tmpStudijniPredmetKod);
            // The five resolved objects are set after the raw codes, so each StudiumFull carries
            // both. When a lookup row is missing, the code is present and the object is null.
            _item_1.setDruhStudia(_tmpDruhStudia);
            _item_1.setFakulta(_tmpFakulta);
            _item_1.setFormaStudia(_tmpFormaStudia);
            _item_1.setObor(_tmpObor);
            _item_1.setStudijniPredmet(_tmpStudijniPredmet);
            _map.put(_tmpKey_5, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked lookup for Mistnost rows keyed by kod. It reads nine columns, including the
  // budova_nazev and budova_anazev columns that sit alongside the others in the same table.
  private void __fetchRelationshipMistnostAsczUkPointNetworkMistnost(
      final ArrayMap<String, Mistnost> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, Mistnost> __tmpInnerMap = new ArrayMap<String, Mistnost>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        __tmpInnerMap.put(_map.keyAt(__mapIndex), null);
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMistnostAsczUkPointNetworkMistnost(__tmpInnerMap);
          _map.putAll((Map<String, Mistnost>) __tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, Mistnost>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipMistnostAsczUkPointNetworkMistnost(__tmpInnerMap);
        _map.putAll((Map<String, Mistnost>) __tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `kod`,`anazev`,`apopis`,`cislo`,`kapacita`,`nazev`,`popis`,`budova_nazev`,`budova_anazev` FROM `Mistnost` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKod = 0;
      final int _cursorIndexOfAnazev = 1;
      final int _cursorIndexOfApopis = 2;
      final int _cursorIndexOfCislo = 3;
      final int _cursorIndexOfKapacita = 4;
      final int _cursorIndexOfNazev = 5;
      final int _cursorIndexOfPopis = 6;
      final int _cursorIndexOfBudovaNazev = 7;
      final int _cursorIndexOfBudovaAnazev = 8;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final Mistnost _item_1;
            final String _tmpKod;
            if (_cursor.isNull(_cursorIndexOfKod)) {
              _tmpKod = null;
            } else {
              _tmpKod = _cursor.getString(_cursorIndexOfKod);
            }
            final String _tmpAnazev;
            if (_cursor.isNull(_cursorIndexOfAnazev)) {
              _tmpAnazev = null;
            } else {
              _tmpAnazev = _cursor.getString(_cursorIndexOfAnazev);
            }
            final String _tmpApopis;
            if (_cursor.isNull(_cursorIndexOfApopis)) {
              _tmpApopis = null;
            } else {
              _tmpApopis = _cursor.getString(_cursorIndexOfApopis);
            }
            final String _tmpCislo;
            if (_cursor.isNull(_cursorIndexOfCislo)) {
              _tmpCislo = null;
            } else {
              _tmpCislo = _cursor.getString(_cursorIndexOfCislo);
            }
            final Integer _tmpKapacita;
            if (_cursor.isNull(_cursorIndexOfKapacita)) {
              _tmpKapacita = null;
            } else {
              // kapacita is the only numeric column here. The isNull check keeps a NULL capacity
              // as null instead of letting getInt turn it into 0.
              _tmpKapacita = _cursor.getInt(_cursorIndexOfKapacita);
            }
            final String _tmpNazev;
            if (_cursor.isNull(_cursorIndexOfNazev)) {
              _tmpNazev = null;
            } else {
              _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
            }
            final String _tmpPopis;
            if (_cursor.isNull(_cursorIndexOfPopis)) {
              _tmpPopis = null;
            } else {
              _tmpPopis = _cursor.getString(_cursorIndexOfPopis);
            }
            final String _tmpBudovaNazev;
            if (_cursor.isNull(_cursorIndexOfBudovaNazev)) {
              _tmpBudovaNazev = null;
            } else {
              _tmpBudovaNazev = _cursor.getString(_cursorIndexOfBudovaNazev);
            }
            final String _tmpBudovaAnazev;
            if (_cursor.isNull(_cursorIndexOfBudovaAnazev)) {
              _tmpBudovaAnazev = null;
            } else {
              _tmpBudovaAnazev = _cursor.getString(_cursorIndexOfBudovaAnazev);
            }
            _item_1 = new Mistnost(_tmpKod,_tmpAnazev,_tmpApopis,_tmpCislo,_tmpKapacita,_tmpNazev,_tmpPopis,_tmpBudovaNazev,_tmpBudovaAnazev);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends teachers to per-Data lists. The map goes from dataId to a list the caller already
  // created, and each joined row adds one new Ucitel to the list for its dataId. The query goes
  // through the DataUcitelCrossRef link table, so a teacher linked to three Data rows is built
  // three times as separate objects.
  private void __fetchRelationshipUcitelAsczUkPointNetworkUcitel(
      final LongSparseArray<ArrayList<Ucitel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Ucitel>> __tmpInnerMap = new LongSparseArray<ArrayList<Ucitel>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        // Unlike the lookup helpers, the chunk carries the caller's own list objects. Rows added
        // during the recursive call land directly in those lists, so no copy-back is needed.
        __tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUcitelAsczUkPointNetworkUcitel(__tmpInnerMap);
          __tmpInnerMap = new LongSparseArray<ArrayList<Ucitel>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipUcitelAsczUkPointNetworkUcitel(__tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's dataId is selected as the last column so that each Ucitel row can be tied
    // back to the Data row it belongs to. A duplicate link row adds the same teacher twice to one
    // list.
    _stringBuilder.append("SELECT `Ucitel`.`ucitelId` AS `ucitelId`,`Ucitel`.`jmeno` AS `jmeno`,`Ucitel`.`mail` AS `mail`,`Ucitel`.`pracoviste` AS `pracoviste`,`Ucitel`.`prijmeni` AS `prijmeni`,`Ucitel`.`titul` AS `titul`,`Ucitel`.`titulZa` AS `titulZa`,_junction.`dataId` FROM `DataUcitelCrossRef` AS _junction INNER JOIN `Ucitel` ON (_junction.`ucitelId` = `Ucitel`.`ucitelId`) WHERE _junction.`dataId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // column of _junction.dataId
      final int _itemKeyIndex = 7;
      // Teacher columns occupy positions 0 to 6 in SELECT order, ahead of the junction key.
      final int _cursorIndexOfUcitelId = 0;
      final int _cursorIndexOfJmeno = 1;
      final int _cursorIndexOfMail = 2;
      final int _cursorIndexOfPracoviste = 3;
      final int _cursorIndexOfPrijmeni = 4;
      final int _cursorIndexOfTitul = 5;
      final int _cursorIndexOfTitulZa = 6;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A dataId that is not in the map returns null and the row is skipped.
          final ArrayList<Ucitel> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Ucitel _item_1;
            final String _tmpUcitelId;
            if (_cursor.isNull(_cursorIndexOfUcitelId)) {
              _tmpUcitelId = null;
            } else {
              _tmpUcitelId = _cursor.getString(_cursorIndexOfUcitelId);
            }
            // ucitelId goes through the constructor, and the remaining six columns are set
            // afterwards through setters.
            _item_1 = new Ucitel(_tmpUcitelId);
            final String _tmpJmeno;
            if (_cursor.isNull(_cursorIndexOfJmeno)) {
              _tmpJmeno = null;
            } else {
              _tmpJmeno = _cursor.getString(_cursorIndexOfJmeno);
            }
            _item_1.setJmeno(_tmpJmeno);
            final String _tmpMail;
            if (_cursor.isNull(_cursorIndexOfMail)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(_cursorIndexOfMail);
            }
            _item_1.setMail(_tmpMail);
            final String _tmpPracoviste;
            if (_cursor.isNull(_cursorIndexOfPracoviste)) {
              _tmpPracoviste = null;
            } else {
              _tmpPracoviste = _cursor.getString(_cursorIndexOfPracoviste);
            }
            _item_1.setPracoviste(_tmpPracoviste);
            final String _tmpPrijmeni;
            if (_cursor.isNull(_cursorIndexOfPrijmeni)) {
              _tmpPrijmeni = null;
            } else {
              _tmpPrijmeni = _cursor.getString(_cursorIndexOfPrijmeni);
            }
            _item_1.setPrijmeni(_tmpPrijmeni);
            final String _tmpTitul;
            if (_cursor.isNull(_cursorIndexOfTitul)) {
              _tmpTitul = null;
            } else {
              _tmpTitul = _cursor.getString(_cursorIndexOfTitul);
            }
            _item_1.setTitul(_tmpTitul);
            final String _tmpTitulZa;
            if (_cursor.isNull(_cursorIndexOfTitulZa)) {
              _tmpTitulZa = null;
            } else {
              _tmpTitulZa = _cursor.getString(_cursorIndexOfTitulZa);
            }
            _item_1.setTitulZa(_tmpTitulZa);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends Data rows to per-timetable lists keyed by timetableCreatorId. Each row gets its
  // Mistnost through mistnostKod and its teachers through dataId. Like the Studium helper, it
  // works in two passes around two nested fetches. Like the Ucitel helper, it fills lists the
  // caller owns instead of replacing map values.
  private void __fetchRelationshipDataAsczUkPointNetworkDataFull(
      final LongSparseArray<ArrayList<DataFull>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DataFull>> __tmpInnerMap = new LongSparseArray<ArrayList<DataFull>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        // The chunk shares the caller's list objects, so Data rows appended during the recursive
        // call are already in the caller's lists and no putAll follows.
        __tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDataAsczUkPointNetworkDataFull(__tmpInnerMap);
          __tmpInnerMap = new LongSparseArray<ArrayList<DataFull>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipDataAsczUkPointNetworkDataFull(__tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows are matched on timetableCreatorId, the column that ties a Data row to its timetable.
    // Twenty-one columns follow, indexed 0 to 20 below.
    _stringBuilder.append("SELECT `dataId`,`timetableCreatorId`,`cas`,`ctrnactiden`,`datumy`,`delka`,`genotyp`,`jazyk`,`kod`,`nazev`,`anazev`,`paralelka`,`pocettydnu`,`poznamka`,`sem`,`skr`,`stavRozvrzeni`,`tydnu`,`typ`,`vzkazStudentum`,`mistnostKod` FROM `Data` WHERE `timetableCreatorId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // If timetableCreatorId is not found, the method returns and the caller's lists keep
      // whatever they held before, empty when called from loadAll.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "timetableCreatorId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDataId = 0;
      final int _cursorIndexOfTimetableCreatorId = 1;
      final int _cursorIndexOfCas = 2;
      final int _cursorIndexOfCtrnactiden = 3;
      final int _cursorIndexOfDatumy = 4;
      final int _cursorIndexOfDelka = 5;
      final int _cursorIndexOfGenotyp = 6;
      final int _cursorIndexOfJazyk = 7;
      final int _cursorIndexOfKod = 8;
      final int _cursorIndexOfNazev = 9;
      final int _cursorIndexOfAnazev = 10;
      final int _cursorIndexOfParalelka = 11;
      final int _cursorIndexOfPocettydnu = 12;
      final int _cursorIndexOfPoznamka = 13;
      final int _cursorIndexOfSem = 14;
      final int _cursorIndexOfSkr = 15;
      final int _cursorIndexOfStavRozvrzeni = 16;
      final int _cursorIndexOfTydnu = 17;
      final int _cursorIndexOfTyp = 18;
      final int _cursorIndexOfVzkazStudentum = 19;
      final int _cursorIndexOfMistnostKod = 20;
      // Mistnost codes are stored once each. A teacher list is created per dataId so the Ucitel
      // fetch has a list to append into for every Data row that has an id.
      final ArrayMap<String, Mistnost> _collectionMistnost = new ArrayMap<String, Mistnost>();
      final LongSparseArray<ArrayList<Ucitel>> _collectionUcitele = new LongSparseArray<ArrayList<Ucitel>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfMistnostKod)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfMistnostKod);
          _collectionMistnost.put(_tmpKey, null);
        }
        if (!_cursor.isNull(_cursorIndexOfDataId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfDataId);
          ArrayList<Ucitel> _tmpUceliteCollection = _collectionUcitele.get(_tmpKey_1);
          if (_tmpUceliteCollection == null) {
            _tmpUceliteCollection = new ArrayList<Ucitel>();
            _collectionUcitele.put(_tmpKey_1, _tmpUceliteCollection);
          }
        }
      }
      // Rewinds so the Data rows can be read again once both nested maps are filled.
      _cursor.moveToPosition(-1);
      // Both nested fetches complete before the second pass, which only reads from their maps.
      __fetchRelationshipMistnostAsczUkPointNetworkMistnost(_collectionMistnost);
      __fetchRelationshipUcitelAsczUkPointNetworkUcitel(_collectionUcitele);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
          // Rows whose timetableCreatorId is not in the map are skipped. Each kept row is built
          // into a new DataFull and appended to that timetable's list.
          final ArrayList<DataFull> _tmpRelation = _map.get(_tmpKey_2);
          if (_tmpRelation != null) {
            final DataFull _item_1;
            final Mistnost _tmpMistnost;
            if (!_cursor.isNull(_cursorIndexOfMistnostKod)) {
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfMistnostKod);
              // A mistnostKod with no Mistnost row maps to the null placeholder, so the item keeps
              // its code but gets a null mistnost.
              _tmpMistnost = _collectionMistnost.get(_tmpKey_3);
            } else {
              _tmpMistnost = null;
            }
            // A Data row with a NULL dataId has no teacher list from the first pass, so it
            // receives a new empty list instead of null.
            ArrayList<Ucitel> _tmpUceliteCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfDataId)) {
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfDataId);
              _tmpUceliteCollection_1 = _collectionUcitele.get(_tmpKey_4);
            }
            if (_tmpUceliteCollection_1 == null) {
              _tmpUceliteCollection_1 = new ArrayList<Ucitel>();
            }
            _item_1 = new DataFull();
            final Long _tmpDataId;
            if (_cursor.isNull(_cursorIndexOfDataId)) {
              _tmpDataId = null;
            } else {
              _tmpDataId = _cursor.getLong(_cursorIndexOfDataId);
            }
            _item_1.setDataId(_tmpDataId);
            final Long _tmpTimetableCreatorId;
            if (_cursor.isNull(_cursorIndexOfTimetableCreatorId)) {
              _tmpTimetableCreatorId = null;
            } else {
              _tmpTimetableCreatorId = _cursor.getLong(_cursorIndexOfTimetableCreatorId);
            }
            _item_1.setTimetableCreatorId(_tmpTimetableCreatorId);
            final Integer _tmpCas;
            if (_cursor.isNull(_cursorIndexOfCas)) {
              _tmpCas = null;
            } else {
              _tmpCas = _cursor.getInt(_cursorIndexOfCas);
            }
            _item_1.setCas(_tmpCas);
            final Boolean _tmpCtrnactiden;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCtrnactiden)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCtrnactiden);
            }
            // The value is stored as an integer. NULL stays null, 0 becomes false, and any other
            // value, such as 1 or 2, becomes true.
            _tmpCtrnactiden = _tmp == null ? null : _tmp != 0;
            _item_1.setCtrnactiden(_tmpCtrnactiden);
            final String _tmpDatumy;
            if (_cursor.isNull(_cursorIndexOfDatumy)) {
              _tmpDatumy = null;
            } else {
              _tmpDatumy = _cursor.getString(_cursorIndexOfDatumy);
            }
            final List<Date> _tmpDatumyConverted;
            // Same converter as for Timetable.datumy. It is called even when the column is NULL,
            // so the result for NULL is whatever the converter returns.
            _tmpDatumyConverted = __converters.toDateList(_tmpDatumy);
            _item_1.setDatumy(_tmpDatumyConverted);
            final Integer _tmpDelka;
            if (_cursor.isNull(_cursorIndexOfDelka)) {
              _tmpDelka = null;
            } else {
              _tmpDelka = _cursor.getInt(_cursorIndexOfDelka);
            }
            _item_1.setDelka(_tmpDelka);
            final String _tmpGenotyp;
            if (_cursor.isNull(_cursorIndexOfGenotyp)) {
              _tmpGenotyp = null;
            } else {
              _tmpGenotyp = _cursor.getString(_cursorIndexOfGenotyp);
            }
            _item_1.setGenotyp(_tmpGenotyp);
            final String _tmpJazyk;
            if (_cursor.isNull(_cursorIndexOfJazyk)) {
              _tmpJazyk = null;
            } else {
              _tmpJazyk = _cursor.getString(_cursorIndexOfJazyk);
            }
            _item_1.setJazyk(_tmpJazyk);
            final String _tmpKod;
            if (_cursor.isNull(_cursorIndexOfKod)) {
              _tmpKod = null;
            } else {
              _tmpKod = _cursor.getString(_cursorIndexOfKod);
            }
            _item_1.setKod(_tmpKod);
            final String _tmpNazev;
            if (_cursor.isNull(_cursorIndexOfNazev)) {
              _tmpNazev = null;
            } else {
              _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
            }
            _item_1.setNazev(_tmpNazev);
            final String _tmpAnazev;
            if (_cursor.isNull(_cursorIndexOfAnazev)) {
              _tmpAnazev = null;
            } else {
              _tmpAnazev = _cursor.getString(_cursorIndexOfAnazev);
            }
            _item_1.setAnazev(_tmpAnazev);
            final String _tmpParalelka;
            if (_cursor.isNull(_cursorIndexOfParalelka)) {
              _tmpParalelka = null;
            } else {
              _tmpParalelka = _cursor.getString(_cursorIndexOfParalelka);
            }
            _item_1.setParalelka(_tmpParalelka);
            final Integer _tmpPocettydnu;
            if (_cursor.isNull(_cursorIndexOfPocettydnu)) {
              _tmpPocettydnu = null;
            } else {
              _tmpPocettydnu = _cursor.getInt(_cursorIndexOfPocettydnu);
            }
            _item_1.setPocettydnu(_tmpPocettydnu);
            final String _tmpPoznamka;
            if (_cursor.isNull(_cursorIndexOfPoznamka)) {
              _tmpPoznamka = null;
            } else {
              _tmpPoznamka = _cursor.getString(_cursorIndexOfPoznamka);
            }
            _item_1.setPoznamka(_tmpPoznamka);
            final String _tmpSem;
            if (_cursor.isNull(_cursorIndexOfSem)) {
              _tmpSem = null;
            } else {
              _tmpSem = _cursor.getString(_cursorIndexOfSem);
            }
            _item_1.setSem(_tmpSem);
            final String _tmpSkr;
            if (_cursor.isNull(_cursorIndexOfSkr)) {
              _tmpSkr = null;
            } else {
              _tmpSkr = _cursor.getString(_cursorIndexOfSkr);
            }
            _item_1.setSkr(_tmpSkr);
            final String _tmpStavRozvrzeni;
            if (_cursor.isNull(_cursorIndexOfStavRozvrzeni)) {
              _tmpStavRozvrzeni = null;
            } else {
              _tmpStavRozvrzeni = _cursor.getString(_cursorIndexOfStavRozvrzeni);
            }
            _item_1.setStavRozvrzeni(_tmpStavRozvrzeni);
            final Integer _tmpTydnu;
            if (_cursor.isNull(_cursorIndexOfTydnu)) {
              _tmpTydnu = null;
            } else {
              _tmpTydnu = _cursor.getInt(_cursorIndexOfTydnu);
            }
            _item_1.setTydnu(_tmpTydnu);
            final String _tmpTyp;
            if (_cursor.isNull(_cursorIndexOfTyp)) {
              _tmpTyp = null;
            } else {
              _tmpTyp = _cursor.getString(_cursorIndexOfTyp);
            }
            _item_1.setTyp(_tmpTyp);
            final String _tmpVzkazStudentum;
            if (_cursor.isNull(_cursorIndexOfVzkazStudentum)) {
              _tmpVzkazStudentum = null;
            } else {
              _tmpVzkazStudentum = _cursor.getString(_cursorIndexOfVzkazStudentum);
            }
            _item_1.setVzkazStudentum(_tmpVzkazStudentum);
            final String _tmpMistnostKod;
            if (_cursor.isNull(_cursorIndexOfMistnostKod)) {
              _tmpMistnostKod = null;
            } else {
              _tmpMistnostKod = _cursor.getString(_cursorIndexOfMistnostKod);
            }
            // The raw mistnostKod and the resolved Mistnost are both kept, matching how
            // StudiumFull keeps its codes next to its lookup objects.
            _item_1.setMistnostKod(_tmpMistnostKod);
            _item_1.setMistnost(_tmpMistnost);
            _item_1.setUcitele(_tmpUceliteCollection_1);
            // The item is added to the caller's list for this timetable, so the TimetableFull
            // built in loadAll sees it without further copying.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
