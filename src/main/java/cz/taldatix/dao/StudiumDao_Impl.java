/*
 * Stores Studium rows and reads them back together with their related lookup records from five
 * other tables. Each write runs one of three statement adapters, built once in the constructor,
 * inside its own transaction. loadAll returns a LiveData whose query reruns when any of six tables
 * change. Each run reads the Studium rows twice: the first pass collects the distinct foreign
 * codes into five maps, the fetch helpers then fill those maps with one IN query per table, and
 * the second pass builds StudiumFull objects from the filled maps. Each helper splits a key set
 * larger than 999 into batches and calls itself on each batch.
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

import cz.taldatix.network.DruhStudia;
import cz.taldatix.network.Fakulta;
import cz.taldatix.network.FormaStudia;
import cz.taldatix.network.Obor;
import cz.taldatix.network.StudijniPredmet;
import cz.taldatix.network.Studium;
import cz.taldatix.network.StudiumFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements the abstract StudiumDao against one RoomDatabase; every SQL string and column index
 * here must stay in step with the entity classes' columns and constructors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StudiumDao_Impl extends StudiumDao {
  // Every adapter and query runs against this database, which also supplies the transactions and
  // the invalidation tracker that loadAll uses.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a Studium whose id already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<Studium> __insertionAdapterOfStudium;

  // Matches rows by id alone, so every other field of the objects passed to delete is ignored.
  private final EntityDeletionOrUpdateAdapter<Studium> __deletionAdapterOfStudium;

  // Uses UPDATE OR ABORT, so a constraint conflict aborts the statement, and the enclosing
  // transaction in update is then not marked successful.
  private final EntityDeletionOrUpdateAdapter<Studium> __updateAdapterOfStudium;

  // The three adapters are built once here and reused by every write call, so each SQL string is
  // written only in this constructor.
  public StudiumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudium = new EntityInsertionAdapter<Studium>(__db) {
      @Override
      public String createQuery() {
        // The six placeholders are filled by index in bind below, so the column order here and the
        // bind indexes must change together.
        return "INSERT OR REPLACE INTO `Studium` (`id`,`druhStudiaKod`,`fakultaKod`,`formaStudiaKod`,`oborKod`,`studijniPredmetKod`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Studium value) {
        // The id is bound with no null check; each of the five code strings that follow binds SQL
        // NULL when it is null, so a missing relation is stored as NULL rather than as an empty
        // string.
        stmt.bindLong(1, value.getId());
        if (value.getDruhStudiaKod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDruhStudiaKod());
        }
        if (value.getFakultaKod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFakultaKod());
        }
        if (value.getFormaStudiaKod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormaStudiaKod());
        }
        if (value.getOborKod() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOborKod());
        }
        if (value.getStudijniPredmetKod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStudijniPredmetKod());
        }
      }
    };
    this.__deletionAdapterOfStudium = new EntityDeletionOrUpdateAdapter<Studium>(__db) {
      @Override
      public String createQuery() {
        // Deletion needs only the id, so this bind fills a single placeholder.
        return "DELETE FROM `Studium` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Studium value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStudium = new EntityDeletionOrUpdateAdapter<Studium>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: six new values, then the id again for the WHERE clause. Both come
        // from the same getId, so an update can never change a row's id.
        return "UPDATE OR ABORT `Studium` SET `id` = ?,`druhStudiaKod` = ?,`fakultaKod` = ?,`formaStudiaKod` = ?,`oborKod` = ?,`studijniPredmetKod` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Studium value) {
        stmt.bindLong(1, value.getId());
        if (value.getDruhStudiaKod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDruhStudiaKod());
        }
        if (value.getFakultaKod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFakultaKod());
        }
        if (value.getFormaStudiaKod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormaStudiaKod());
        }
        if (value.getOborKod() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOborKod());
        }
        if (value.getStudijniPredmetKod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStudijniPredmetKod());
        }
        // Index 7 is the WHERE id; without it the statement would have an unbound parameter and
        // match no row.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  // All objects are written in one transaction. If any insert throws, setTransactionSuccessful is
  // skipped and endTransaction in the finally block rolls back every row in the batch. The assert
  // rejects calls made on a thread that holds a suspending transaction.
  @Override
  public void insert(final Studium... objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudium.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Studium> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudium.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Studium... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStudium.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Studium... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStudium.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every Studium row with its five relation objects attached. The result is computed off
  // the caller's thread whenever the LiveData is observed and recomputed after any of the listed
  // tables change.
  @Override
  public LiveData<List<StudiumFull>> loadAll() {
    final String _sql = "SELECT * FROM Studium";
    // The query has no parameters, hence zero arguments; the pooled statement is returned to the
    // pool in finalize below, not after each run, because the Callable may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The related tables are listed with Studium because a change to, say, a Fakulta row alters
    // the StudiumFull objects even when no Studium row changed. The false flag means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DruhStudia","Fakulta","FormaStudia","Obor","StudijniPredmet","Studium"}, false, new Callable<List<StudiumFull>>() {
      @Override
      public List<StudiumFull> call() throws Exception {
        // The cursor is walked twice, so it must support rewinding; the rewind before the second
        // pass relies on this.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // The query is SELECT *, so columns are found by name; a missing column throws here
          // instead of yielding wrong data later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDruhStudiaKod = CursorUtil.getColumnIndexOrThrow(_cursor, "druhStudiaKod");
          final int _cursorIndexOfFakultaKod = CursorUtil.getColumnIndexOrThrow(_cursor, "fakultaKod");
          final int _cursorIndexOfFormaStudiaKod = CursorUtil.getColumnIndexOrThrow(_cursor, "formaStudiaKod");
          final int _cursorIndexOfOborKod = CursorUtil.getColumnIndexOrThrow(_cursor, "oborKod");
          final int _cursorIndexOfStudijniPredmetKod = CursorUtil.getColumnIndexOrThrow(_cursor, "studijniPredmetKod");
          // Each map starts with every needed code mapped to null. Because keys are unique, ten
          // Studium rows sharing faculty code F1 add one key F1, and that faculty is fetched and
          // built once.
          final ArrayMap<String, DruhStudia> _collectionDruhStudia = new ArrayMap<String, DruhStudia>();
          final ArrayMap<String, Fakulta> _collectionFakulta = new ArrayMap<String, Fakulta>();
          final ArrayMap<String, FormaStudia> _collectionFormaStudia = new ArrayMap<String, FormaStudia>();
          final ArrayMap<String, Obor> _collectionObor = new ArrayMap<String, Obor>();
          final ArrayMap<String, StudijniPredmet> _collectionStudijniPredmet = new ArrayMap<String, StudijniPredmet>();
          // First pass: null codes are skipped, so they never enter an IN list and never get a
          // placeholder.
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
          // Rewinds to before the first row so the next moveToNext loop starts again at row 0;
          // without it the second loop would see no rows and the result would be empty.
          _cursor.moveToPosition(-1);
          // Each helper replaces the null values in its map with loaded objects; a code with no
          // matching row in its table keeps its null value.
          __fetchRelationshipDruhStudia(_collectionDruhStudia);
          __fetchRelationshipFakulta(_collectionFakulta);
          __fetchRelationshipFormaStudia(_collectionFormaStudia);
          __fetchRelationshipObor(_collectionObor);
          __fetchRelationshipStudijniPredmet(_collectionStudijniPredmet);
          // Capacity is preset to the row count, since each Studium row yields exactly one
          // StudiumFull.
          final List<StudiumFull> _result = new ArrayList<StudiumFull>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DruhStudia _item;
            // A null code gives a null relation directly, without a map lookup.
            if (_cursor.isNull(_cursorIndexOfDruhStudiaKod)) {
              _item = null;
            } else {
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfDruhStudiaKod);
              // get returns null for a code whose row does not exist, so a dangling code and a
              // null code both leave the relation null. Rows with the same code receive the same
              // DruhStudia instance.
              _item = _collectionDruhStudia.get(_tmpKey_5);
            }
            final Fakulta _item_1;
            if (_cursor.isNull(_cursorIndexOfFakultaKod)) {
              _item_1 = null;
            } else {
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfFakultaKod);
              _item_1 = _collectionFakulta.get(_tmpKey_6);
            }
            final FormaStudia _item_2;
            if (_cursor.isNull(_cursorIndexOfFormaStudiaKod)) {
              _item_2 = null;
            } else {
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfFormaStudiaKod);
              _item_2 = _collectionFormaStudia.get(_tmpKey_7);
            }
            final Obor _item_3;
            if (_cursor.isNull(_cursorIndexOfOborKod)) {
              _item_3 = null;
            } else {
              final String _tmpKey_8 = _cursor.getString(_cursorIndexOfOborKod);
              _item_3 = _collectionObor.get(_tmpKey_8);
            }
            final StudijniPredmet _item_4;
            if (_cursor.isNull(_cursorIndexOfStudijniPredmetKod)) {
              _item_4 = null;
            } else {
              final String _tmpKey_9 = _cursor.getString(_cursorIndexOfStudijniPredmetKod);
              _item_4 = _collectionStudijniPredmet.get(_tmpKey_9);
            }
            final StudiumFull _item_5;
            // The scalar columns are copied first and the five relation objects set last; both the
            // code strings and the objects are kept, so a StudiumFull can hold a code with a null
            // relation.
            _item_5 = new StudiumFull();
            final int _tmpId;
            // The id is read as an int; a stored value outside int range would be truncated by the
            // cursor.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_5.setId(_tmpId);
            final String _tmpDruhStudiaKod;
            if (_cursor.isNull(_cursorIndexOfDruhStudiaKod)) {
              _tmpDruhStudiaKod = null;
            } else {
              _tmpDruhStudiaKod = _cursor.getString(_cursorIndexOfDruhStudiaKod);
            }
            _item_5.setDruhStudiaKod(_tmpDruhStudiaKod);
            final String _tmpFakultaKod;
            if (_cursor.isNull(_cursorIndexOfFakultaKod)) {
              _tmpFakultaKod = null;
            } else {
              _tmpFakultaKod = _cursor.getString(_cursorIndexOfFakultaKod);
            }
            _item_5.setFakultaKod(_tmpFakultaKod);
            final String _tmpFormaStudiaKod;
            if (_cursor.isNull(_cursorIndexOfFormaStudiaKod)) {
              _tmpFormaStudiaKod = null;
            } else {
              _tmpFormaStudiaKod = _cursor.getString(_cursorIndexOfFormaStudiaKod);
            }
            _item_5.setFormaStudiaKod(_tmpFormaStudiaKod);
            final String _tmpOborKod;
            if (_cursor.isNull(_cursorIndexOfOborKod)) {
              _tmpOborKod = null;
            } else {
              _tmpOborKod = _cursor.getString(_cursorIndexOfOborKod);
            }
            _item_5.setOborKod(_tmpOborKod);
            final String _tmpStudijniPredmetKod;
            if (_cursor.isNull(_cursorIndexOfStudijniPredmetKod)) {
              _tmpStudijniPredmetKod = null;
            } else {
              _tmpStudijniPredmetKod = _cursor.getString(_cursorIndexOfStudijniPredmetKod);
            }
            _item_5.setStudijniPredmetKod(_tmpStudijniPredmetKod);
            _item_5.setDruhStudia(_item);
            _item_5.setFakulta(_item_1);
            _item_5.setFormaStudia(_item_2);
            _item_5.setObor(_item_3);
            _item_5.setStudijniPredmet(_item_4);
            _result.add(_item_5);
          }
          // An empty Studium table skips both loops and the helpers' queries, giving an empty
          // list.
          return _result;
        } finally {
          // Closes the cursor on every path, including when building an entity throws.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this Callable is garbage-collected, since the
      // LiveData may rerun call many times with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed because every column read or written here is a string or an
  // integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the given map in place: each key that matches a DruhStudia row gets that row's object.
  // The key set is a live view of the map, so it reflects the keys present on entry.
  private void __fetchRelationshipDruhStudia(final ArrayMap<String, DruhStudia> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, so no query is built or run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in batches of 999
    if (_map.size() > 999) {
      // The batch size of 999 keeps each IN list within SQLite's long-standing default cap of 999
      // bound parameters. With 2500 keys, the batches hold 999, 999 and 502 keys, and each
      // recursive call takes the small-set path below.
      ArrayMap<String, DruhStudia> _tmpInnerMap = new ArrayMap<String, DruhStudia>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are walked by index in map order; only keys go into the batch, with null values
        // that the recursive call fills.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipDruhStudia(_tmpInnerMap);
          // putAll only overwrites values of keys already in the outer map, so its size and index
          // order stay fixed and the walk by index is unaffected.
          _map.putAll((Map<String, DruhStudia>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DruhStudia>(999);
          _tmpIndex = 0;
        }
      }
      // The last, partial batch; skipped when the key count is an exact multiple of 999, since the
      // loop already handled every full batch.
      if (_tmpIndex > 0) {
        __fetchRelationshipDruhStudia(_tmpInnerMap);
        _map.putAll((Map<String, DruhStudia>) _tmpInnerMap);
      }
      // Returns here so the full, oversized key set is never sent as a single query.
      return;
    }
    // Builds one placeholder per key; three keys give WHERE kod IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `kod`,`anazev`,`atypStupr`,`azkratka`,`nazev`,`typStupr`,`zkratka` FROM `DruhStudia` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The keys are the only parameters, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows key-set iteration order starting at index 1; the order does not matter for
    // IN, but the count must match the placeholders.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // This cursor is read in a single pass, so no rewinding is needed.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 rather than throwing; if kod is absent, every value in the map
      // stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order of the SELECT above; changing that list
      // requires changing these indexes.
      final int _cursorIndexOfKod = 0;
      final int _cursorIndexOfAnazev = 1;
      final int _cursorIndexOfAtypStupr = 2;
      final int _cursorIndexOfAzkratka = 3;
      final int _cursorIndexOfNazev = 4;
      final int _cursorIndexOfTypStupr = 5;
      final int _cursorIndexOfZkratka = 6;
      while (_cursor.moveToNext()) {
        // Rows with a null kod cannot be matched to a key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only keys that were asked for receive a value, so rows outside the requested set never
          // add new keys to the map.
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
            // Arguments are passed in the same order as the selected columns and must match the
            // DruhStudia constructor's parameter order.
            _item_1 = new DruhStudia(_tmpKod,_tmpAnazev,_tmpAtypStupr,_tmpAzkratka,_tmpNazev,_tmpTypStupr,_tmpZkratka);
            // Replaces the null placeholder; if several rows shared one kod, the last one read
            // would remain.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching, query and matching steps as the DruhStudia helper, but each Fakulta is built
  // with a no-argument constructor and filled field by field through setters.
  private void __fetchRelationshipFakulta(final ArrayMap<String, Fakulta> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in batches of 999
    if (_map.size() > 999) {
      ArrayMap<String, Fakulta> _tmpInnerMap = new ArrayMap<String, Fakulta>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipFakulta(_tmpInnerMap);
          _map.putAll((Map<String, Fakulta>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, Fakulta>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipFakulta(_tmpInnerMap);
        _map.putAll((Map<String, Fakulta>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fifteen columns are selected; the fixed indexes below run from 0 to 14 in this same order.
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
      // The key column is found by name, while every value column uses a fixed position.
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
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final Fakulta _item_1;
            // The object is created before its fields are read, so a Fakulta whose columns are all
            // NULL still ends up in the map as a non-null object.
            _item_1 = new Fakulta();
            if (_cursor.isNull(_cursorIndexOfKod)) {
              // kod is assigned directly as a field, unlike the other fifteen... fourteen columns,
              // which go through setters.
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
            // The filled Fakulta replaces the null placeholder for its key.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and matching steps as the DruhStudia helper, for the FormaStudia table.
  private void __fetchRelationshipFormaStudia(final ArrayMap<String, FormaStudia> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in batches of 999
    if (_map.size() > 999) {
      ArrayMap<String, FormaStudia> _tmpInnerMap = new ArrayMap<String, FormaStudia>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipFormaStudia(_tmpInnerMap);
          _map.putAll((Map<String, FormaStudia>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, FormaStudia>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipFormaStudia(_tmpInnerMap);
        _map.putAll((Map<String, FormaStudia>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // kod is the second selected column here, not the first.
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
      // Looking the key up by name finds kod at position 1 here, matching the fixed index below; a
      // key index assumed to be 0 would read anazev instead.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "kod");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfAnazev = 0;
      final int _cursorIndexOfKod = 1;
      final int _cursorIndexOfNazev = 2;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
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
            // Argument order is anazev, kod, nazev, following the SELECT, and must match the
            // FormaStudia constructor.
            _item_1 = new FormaStudia(_tmpAnazev,_tmpKod,_tmpNazev);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and matching steps as the DruhStudia helper, for the Obor table with eleven
  // columns.
  private void __fetchRelationshipObor(final ArrayMap<String, Obor> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in batches of 999
    if (_map.size() > 999) {
      ArrayMap<String, Obor> _tmpInnerMap = new ArrayMap<String, Obor>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipObor(_tmpInnerMap);
          _map.putAll((Map<String, Obor>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, Obor>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipObor(_tmpInnerMap);
        _map.putAll((Map<String, Obor>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The eleven selected columns map to the fixed indexes 0 to 10 below in this exact order.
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
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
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
            // The eleven values are passed positionally in the same order as the selected columns,
            // so reordering either side silently swaps fields.
            _item_1 = new Obor(_tmpKod,_tmpAnazev,_tmpApro1,_tmpApro2,_tmpJazyk,_tmpLatnazev,_tmpNazev,_tmpNobor1,_tmpNobor2,_tmpObor,_tmpStudijniPredmet);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and matching steps as the DruhStudia helper, for the StudijniPredmet table with
  // four columns.
  private void __fetchRelationshipStudijniPredmet(final ArrayMap<String, StudijniPredmet> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in batches of 999
    if (_map.size() > 999) {
      ArrayMap<String, StudijniPredmet> _tmpInnerMap = new ArrayMap<String, StudijniPredmet>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipStudijniPredmet(_tmpInnerMap);
          _map.putAll((Map<String, StudijniPredmet>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, StudijniPredmet>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipStudijniPredmet(_tmpInnerMap);
        _map.putAll((Map<String, StudijniPredmet>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // kod comes first here, so the name lookup and the fixed index 0 agree.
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
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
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
            // Arguments follow the SELECT order kod, anazev, latnazev, nazev and must match the
            // StudijniPredmet constructor.
            _item_1 = new StudijniPredmet(_tmpKod,_tmpAnazev,_tmpLatnazev,_tmpNazev);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closes the cursor even when building an entity throws.
      _cursor.close();
    }
  }
}
