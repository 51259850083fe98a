/*
 * Maps Data rows to and from SQLite through Room, with the given database driving every statement.
 * Three adapters built in the constructor bind a Data object's columns for upsert, delete by
 * dataId and full-row update, and each write method wraps one adapter call in its own transaction.
 * getData returns a LiveData that re-runs a SELECT when Mistnost, DataUcitelCrossRef, Ucitel or
 * Data changes. It makes two passes over one cursor: the first collects mistnostKod and dataId
 * keys, two private helpers fill those keyed maps with batched IN queries, and the second builds
 * each DataFull from its columns plus the looked-up relations.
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
import cz.taldatix.network.Data;
import cz.taldatix.network.DataFull;
import cz.taldatix.network.Mistnost;
import cz.taldatix.network.Ucitel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataDao_Impl extends DataDao {
  // Every statement runs against this database. Each write opens and ends its transactions on it,
  // and getData registers its LiveData with its invalidation tracker.
  private final RoomDatabase __db;

  // Binds all 21 Data columns to an INSERT OR REPLACE, so a row whose key already exists is
  // replaced rather than rejected.
  private final EntityInsertionAdapter<Data> __insertionAdapterOfData;

  // One Converters instance serves the insert and update binders and getData, only for the datumy
  // column: fromDateList on write, toDateList on read.
  private final Converters __converters = new Converters();

  // Deletes by dataId alone; every other field of the passed Data is ignored.
  private final EntityDeletionOrUpdateAdapter<Data> __deletionAdapterOfData;

  // Rewrites every column of the row whose dataId matches, binding dataId twice: once as the new
  // value at index 1 and once as the WHERE key at index 22.
  private final EntityDeletionOrUpdateAdapter<Data> __updateAdapterOfData;

  // Reusable DELETE statement; deleteAll acquires it before use and releases it in a finally block
  // so it is always returned.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the four statement holders once against the given database, so each DAO method reuses
  // them instead of rebuilding SQL on every call.
  public DataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfData = new EntityInsertionAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indices used in bind below: dataId is 1,
        // ctrnactiden 4, datumy 5 and mistnostKod 21. Adding or moving a column means changing
        // this string and every later index.
        return "INSERT OR REPLACE INTO `Data` (`dataId`,`timetableCreatorId`,`cas`,`ctrnactiden`,`datumy`,`delka`,`genotyp`,`jazyk`,`kod`,`nazev`,`anazev`,`paralelka`,`pocettydnu`,`poznamka`,`sem`,`skr`,`stavRozvrzeni`,`tydnu`,`typ`,`vzkazStudentum`,`mistnostKod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        // Each nullable field binds SQL NULL when absent and its value otherwise: boxed numbers
        // through bindLong, strings through bindString.
        if (value.getDataId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDataId());
        }

        if (value.getTimetableCreatorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTimetableCreatorId());
        }

        if (value.getCas() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCas());
        }

        // The Boolean ctrnactiden is stored as an integer: true becomes 1, false 0, and null stays
        // NULL. getData reverses this by reading any non-zero value as true.
        final Integer _tmp;
        if (value.getCtrnactiden() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCtrnactiden() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }

        // datumy is turned into one string by Converters.fromDateList; if the converter returns
        // null, NULL is bound.
        final String _tmp_1 = __converters.fromDateList(value.getDatumy());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }

        if (value.getDelka() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDelka());
        }

        if (value.getGenotyp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGenotyp());
        }

        if (value.getJazyk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJazyk());
        }

        if (value.getKod() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKod());
        }

        if (value.getNazev() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNazev());
        }

        if (value.getAnazev() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnazev());
        }

        if (value.getParalelka() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParalelka());
        }

        if (value.getPocettydnu() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPocettydnu());
        }

        if (value.getPoznamka() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPoznamka());
        }

        if (value.getSem() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSem());
        }

        if (value.getSkr() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSkr());
        }

        if (value.getStavRozvrzeni() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStavRozvrzeni());
        }

        if (value.getTydnu() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getTydnu());
        }

        if (value.getTyp() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTyp());
        }

        if (value.getVzkazStudentum() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVzkazStudentum());
        }

        if (value.getMistnostKod() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMistnostKod());
        }
      }
    };
    this.__deletionAdapterOfData = new EntityDeletionOrUpdateAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // Only dataId is compared. A Data whose dataId is null binds NULL, and since `= NULL` is
        // never true in SQL, that call removes no row.
        return "DELETE FROM `Data` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        if (value.getDataId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDataId());
        }
      }
    };
    this.__updateAdapterOfData = new EntityDeletionOrUpdateAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws. The caller's setTransactionSuccessful is
        // then skipped, so endTransaction rolls back every row of that update call.
        return "UPDATE OR ABORT `Data` SET `dataId` = ?,`timetableCreatorId` = ?,`cas` = ?,`ctrnactiden` = ?,`datumy` = ?,`delka` = ?,`genotyp` = ?,`jazyk` = ?,`kod` = ?,`nazev` = ?,`anazev` = ?,`paralelka` = ?,`pocettydnu` = ?,`poznamka` = ?,`sem` = ?,`skr` = ?,`stavRozvrzeni` = ?,`tydnu` = ?,`typ` = ?,`vzkazStudentum` = ?,`mistnostKod` = ? WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        if (value.getDataId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDataId());
        }

        if (value.getTimetableCreatorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTimetableCreatorId());
        }

        if (value.getCas() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCas());
        }

        final Integer _tmp;
        if (value.getCtrnactiden() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCtrnactiden() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }

        final String _tmp_1 = __converters.fromDateList(value.getDatumy());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }

        if (value.getDelka() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDelka());
        }

        if (value.getGenotyp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGenotyp());
        }

        if (value.getJazyk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJazyk());
        }

        if (value.getKod() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKod());
        }

        if (value.getNazev() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNazev());
        }

        if (value.getAnazev() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnazev());
        }

        if (value.getParalelka() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParalelka());
        }

        if (value.getPocettydnu() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPocettydnu());
        }

        if (value.getPoznamka() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPoznamka());
        }

        if (value.getSem() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSem());
        }

        if (value.getSkr() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSkr());
        }

        if (value.getStavRozvrzeni() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStavRozvrzeni());
        }

        if (value.getTydnu() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getTydnu());
        }

        if (value.getTyp() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTyp());
        }

        if (value.getVzkazStudentum() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVzkazStudentum());
        }

        if (value.getMistnostKod() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMistnostKod());
        }

        // Index 22 is the WHERE key and repeats the object's own dataId. The row is found by the
        // same id that is written back, so this statement cannot move a row to a new dataId.
        if (value.getDataId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getDataId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The delete has no bind arguments, so one compiled statement can be shared across calls
        // with nothing to clear between uses.
        final String _query = "DELETE FROM Data";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Data... objs) {
    // Throws if called inside a suspending transaction. The transaction makes the whole batch
    // commit together, or roll back on any exception because setTransactionSuccessful is never
    // reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn. With INSERT OR REPLACE, two elements with the
      // same key leave the later one's values in the table.
      __insertionAdapterOfData.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Data> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfData.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertData(final Data timetable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id comes from insertAndReturnId for this single object, and is returned only after the
      // transaction is marked successful.
      long _result = __insertionAdapterOfData.insertAndReturnId(timetable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Data... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element. The affected-row count it produces is
      // dropped, because this method returns void.
      __deletionAdapterOfData.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Data... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated by its own dataId; an element with no matching row changes nothing
      // and raises no error.
      __updateAdapterOfData.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released after
    // endTransaction in the finally block. It goes back to the holder even when the delete throws.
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

  @Override
  public LiveData<List<DataFull>> getData() {
    // No parameters in this SQL, hence an argument count of 0 when acquiring the pooled query.
    final String _sql = "SELECT * FROM Data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list makes the LiveData re-query when any of the four tables changes, because each
    // DataFull also carries Mistnost and Ucitel data. The true flag tells Room the callable runs
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Mistnost","DataUcitelCrossRef","Ucitel","Data"}, true, new Callable<List<DataFull>>() {
      @Override
      public List<DataFull> call() throws Exception {
        // Wrapping the main SELECT and both relation queries in one transaction keeps them on one
        // consistent view. Rows and their relations therefore come from the same state of the
        // database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are resolved by name once, before both loops; a missing column
            // throws here rather than yielding misread values.
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfTimetableCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "timetableCreatorId");
            final int _cursorIndexOfCas = CursorUtil.getColumnIndexOrThrow(_cursor, "cas");
            final int _cursorIndexOfCtrnactiden = CursorUtil.getColumnIndexOrThrow(_cursor, "ctrnactiden");
            final int _cursorIndexOfDatumy = CursorUtil.getColumnIndexOrThrow(_cursor, "datumy");
            final int _cursorIndexOfDelka = CursorUtil.getColumnIndexOrThrow(_cursor, "delka");
            final int _cursorIndexOfGenotyp = CursorUtil.getColumnIndexOrThrow(_cursor, "genotyp");
            final int _cursorIndexOfJazyk = CursorUtil.getColumnIndexOrThrow(_cursor, "jazyk");
            final int _cursorIndexOfKod = CursorUtil.getColumnIndexOrThrow(_cursor, "kod");
            final int _cursorIndexOfNazev = CursorUtil.getColumnIndexOrThrow(_cursor, "nazev");
            final int _cursorIndexOfAnazev = CursorUtil.getColumnIndexOrThrow(_cursor, "anazev");
            final int _cursorIndexOfParalelka = CursorUtil.getColumnIndexOrThrow(_cursor, "paralelka");
            final int _cursorIndexOfPocettydnu = CursorUtil.getColumnIndexOrThrow(_cursor, "pocettydnu");
            final int _cursorIndexOfPoznamka = CursorUtil.getColumnIndexOrThrow(_cursor, "poznamka");
            final int _cursorIndexOfSem = CursorUtil.getColumnIndexOrThrow(_cursor, "sem");
            final int _cursorIndexOfSkr = CursorUtil.getColumnIndexOrThrow(_cursor, "skr");
            final int _cursorIndexOfStavRozvrzeni = CursorUtil.getColumnIndexOrThrow(_cursor, "stavRozvrzeni");
            final int _cursorIndexOfTydnu = CursorUtil.getColumnIndexOrThrow(_cursor, "tydnu");
            final int _cursorIndexOfTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "typ");
            final int _cursorIndexOfVzkazStudentum = CursorUtil.getColumnIndexOrThrow(_cursor, "vzkazStudentum");
            final int _cursorIndexOfMistnostKod = CursorUtil.getColumnIndexOrThrow(_cursor, "mistnostKod");
            // The first pass fills these maps with keys only: Mistnost values start as null and
            // Ucitel values as empty lists. The fetch helpers then complete them in place.
            final ArrayMap<String, Mistnost> _collectionMistnost = new ArrayMap<String, Mistnost>();
            final LongSparseArray<ArrayList<Ucitel>> _collectionUcitele = new LongSparseArray<ArrayList<Ucitel>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfMistnostKod)) {
                final String _key = _cursor.getString(_cursorIndexOfMistnostKod);
                // Several rows sharing one mistnostKod produce a single key, so that code is
                // queried once and every such row later receives the same Mistnost object.
                if (_collectionMistnost.get(_key) == null) {
                  _collectionMistnost.put(_key, null);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDataId)) {
                final long _key_1 = _cursor.getLong(_cursorIndexOfDataId);
                ArrayList<Ucitel> _tmpUcitelCollection = _collectionUcitele.get(_key_1);
                // A repeated dataId reuses the list already stored, so every row with that id ends
                // up holding the same list instance.
                if (_tmpUcitelCollection == null) {
                  _tmpUcitelCollection = new ArrayList<Ucitel>();
                  _collectionUcitele.put(_key_1, _tmpUcitelCollection);
                }
              }
            }
            // Rewinds the cursor for the second pass; without this, moveToNext would return false
            // at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // Both relation maps are filled before any DataFull is built, so the second pass only
            // reads from memory and runs no further queries.
            __fetchRelationshipMistnostAsczUkPointNetworkMistnost(_collectionMistnost);
            __fetchRelationshipUcitelAsczUkPointNetworkUcitel(_collectionUcitele);
            // The capacity is the row count because exactly one DataFull is added per cursor row.
            final List<DataFull> _result = new ArrayList<DataFull>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Mistnost _item;
              if (!_cursor.isNull(_cursorIndexOfMistnostKod)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfMistnostKod);
                // A code with no matching Mistnost row still maps to the null placeholder, so that
                // DataFull gets a null mistnost.
                _item = _collectionMistnost.get(_tmpKey);
              } else {
                _item = null;
              }
              final ArrayList<Ucitel> _tmpUcuteleCollection;
              if (!_cursor.isNull(_cursorIndexOfDataId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfDataId);
                _tmpUcuteleCollection = _collectionUcitele.get(_tmpKey_1);
              } else {
                _tmpUcuteleCollection = null;
              }
              // A null dataId has no key in the Ucitel map, so it gets a fresh empty list instead
              // of null. An id with no junction rows keeps the empty list created in the first
              // pass.
              final ArrayList<Ucitel> _tmpUcitele = _tmpUcuteleCollection == null ? new ArrayList<Ucitel>() : _tmpUcuteleCollection;
              final DataFull _item_1 = new DataFull();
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
              if (_tmp == null) {
                _tmpCtrnactiden = null;
              } else {
                // Any non-zero stored value reads as true: 1 and 2 both give true, 0 gives false,
                // NULL gives null.
                _tmpCtrnactiden = _tmp != 0;
              }
              _item_1.setCtrnactiden(_tmpCtrnactiden);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDatumy)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfDatumy);
              }
              // toDateList is called even when the column is NULL, with a null argument, and its
              // return value becomes datumy as is.
              _item_1.setDatumy(__converters.toDateList(_tmp_1));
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
              _item_1.setMistnostKod(_tmpMistnostKod);
              // The Mistnost and Ucitel list are attached last, after all 21 plain columns have
              // been copied from the same cursor row.
              _item_1.setMistnost(_item);
              _item_1.setUcitele(_tmpUcitele);
              _result.add(_item_1);
            }
            // Success is marked only after every row is built. An exception from a helper or from
            // the converter leaves the transaction unmarked.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object when the callable is finalized; every re-run of the
        // LiveData until then reuses the same statement.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Lists no converter classes to be supplied from outside; the Converters used here is created
    // directly in its field.
    return Collections.emptyList();
  }

  // Fills _map in place. Each key is looked up by kod, and its null value is replaced by a
  // Mistnost built from the matching row; keys with no row stay null.
  private void __fetchRelationshipMistnostAsczUkPointNetworkMistnost(
      final ArrayMap<String, Mistnost> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means nothing to look up, so no query is built or run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More keys than one statement may bind: keys are copied into chunks of
    // MAX_BIND_PARAMETER_CNT, each resolved by a recursive call and merged back. With a limit of
    // 999 and 2100 keys this gives chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, Mistnost> _tmpInnerMap = new ArrayMap<String, Mistnost>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMistnostAsczUkPointNetworkMistnost(_tmpInnerMap);
          // The chunk is a separate map, so its filled values must be copied back; putAll
          // overwrites the caller's null placeholders for those keys.
          _map.putAll((Map<String, Mistnost>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, Mistnost>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial chunk; in the 2100-key example with a limit of 999 this is the
      // last 102 keys.
      if (_tmpIndex > 0) {
        __fetchRelationshipMistnostAsczUkPointNetworkMistnost(_tmpInnerMap);
        _map.putAll((Map<String, Mistnost>) _tmpInnerMap);
      }
      // Returning here keeps the single-query path below from running on the oversized map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `kod`,`anazev`,`apopis`,`cislo`,`kapacita`,`nazev`,`popis`,`budova_nazev`,`budova_anazev` FROM `Mistnost` WHERE `kod` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, so three keys give IN (?,?,?), and the loop below binds
    // them from index 1 upward.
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
      // If the result has no kod column, nothing is filled and every key keeps its null value.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the SELECT list exactly, kod at 0 through budova_anazev at 8;
      // reordering that list means changing them too.
      final int _cursorIndexOfKod = 0;
      final int _cursorIndexOfAnazev = 1;
      final int _cursorIndexOfApopis = 2;
      final int _cursorIndexOfCislo = 3;
      final int _cursorIndexOfKapacita = 4;
      final int _cursorIndexOfNazev = 5;
      final int _cursorIndexOfPopis = 6;
      final int _cursorIndexOfBudovaNazev = 7;
      final int _cursorIndexOfBudovaAnazev = 8;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only keys already present are written, so the map never gains entries beyond those
          // collected by the caller.
          if (_map.containsKey(_tmpKey)) {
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
            final Mistnost _item_1 = new Mistnost(_tmpKod,_tmpAnazev,_tmpApopis,_tmpCislo,_tmpKapacita,_tmpNazev,_tmpPopis,_tmpBudovaNazev,_tmpBudovaAnazev);
            // Replaces the null placeholder for this key; if two rows shared one kod, the later
            // row would win.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends Ucitel objects to the lists already stored in _map, following DataUcitelCrossRef from
  // each dataId key to its Ucitel rows; an id with no links keeps its list unchanged.
  private void __fetchRelationshipUcitelAsczUkPointNetworkUcitel(
      final LongSparseArray<ArrayList<Ucitel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Ucitel>> _tmpInnerMap = new LongSparseArray<ArrayList<Ucitel>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as _map, so results added during the recursive
        // call land in the caller's lists directly. That is why no merge step follows, unlike the
        // Mistnost helper.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUcitelAsczUkPointNetworkUcitel(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Ucitel>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipUcitelAsczUkPointNetworkUcitel(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the junction table to Ucitel and also selects _junction.dataId so each result row can
    // be routed to its list. A Ucitel linked to several dataIds is returned once per link.
    _stringBuilder.append("SELECT `Ucitel`.`ucitelId` AS `ucitelId`,`Ucitel`.`jmeno` AS `jmeno`,`Ucitel`.`mail` AS `mail`,`Ucitel`.`pracoviste` AS `pracoviste`,`Ucitel`.`prijmeni` AS `prijmeni`,`Ucitel`.`titul` AS `titul`,`Ucitel`.`titulZa` AS `titulZa`,_junction.`dataId` FROM `DataUcitelCrossRef` AS _junction INNER JOIN `Ucitel` ON (_junction.`ucitelId` = `Ucitel`.`ucitelId`) WHERE _junction.`dataId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in LongSparseArray order, ascending by key, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.dataId
      final int _itemKeyIndex = 7;
      // Fixed positions match the SELECT order; the dataId used as routing key is the eighth
      // column, at position 7.
      final int _cursorIndexOfUcitelId = 0;
      final int _cursorIndexOfJmeno = 1;
      final int _cursorIndexOfMail = 2;
      final int _cursorIndexOfPracoviste = 3;
      final int _cursorIndexOfPrijmeni = 4;
      final int _cursorIndexOfTitul = 5;
      final int _cursorIndexOfTitulZa = 6;
      // Each cursor row adds a new Ucitel object, so a Ucitel shared by two dataIds becomes two
      // separate objects, one in each list.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Ucitel> _tmpRelation = _map.get(_tmpKey);
          // A dataId not in this map or chunk is skipped, so rows are only added to lists the
          // caller created.
          if (_tmpRelation != null) {
            final String _tmpUcitelId;
            if (_cursor.isNull(_cursorIndexOfUcitelId)) {
              _tmpUcitelId = null;
            } else {
              _tmpUcitelId = _cursor.getString(_cursorIndexOfUcitelId);
            }
            // ucitelId goes to the constructor while the remaining columns are set afterwards
            // through setters.
            final Ucitel _item_1 = new Ucitel(_tmpUcitelId);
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
}
