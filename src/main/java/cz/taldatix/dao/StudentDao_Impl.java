/*
 * Stores Student rows in a Room SQLite table and reads one back as observable data. The
 * constructor builds three statement adapters (insert, delete and update). Each adapter pairs a
 * SQL text with a bind method that copies Student getters into numbered placeholders. Every public
 * write method wraps its adapter call in a transaction on the shared RoomDatabase. load asks the
 * database's invalidation tracker for LiveData whose Callable re-queries the table and turns the
 * first cursor row back into a Student.
 */
package cz.taldatix.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.Student;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All three adapters and the load query run against the single RoomDatabase passed to the
 * constructor, so writes and reads here share its transaction state.
 */
@SuppressWarnings("unchecked")
public final class StudentDao_Impl extends StudentDao {
  /**
   * Used to open transactions, compile the adapters' statements and run the load query; set once
   * in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE, so inserting a Student whose id already exists
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Student> __insertionAdapterOfStudent;

  /**
   * Matches rows by id only; every other field of the passed Student is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Student> __deletionAdapterOfStudent;

  /**
   * Rewrites every column of the row whose id matches; a Student whose id is not in the table
   * changes no row.
   */
  private final EntityDeletionOrUpdateAdapter<Student> __updateAdapterOfStudent;

  public StudentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudent = new EntityInsertionAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: id is 1, cpori is 2,
        // and so on up to url at 18.
        return "INSERT OR REPLACE INTO `Student` (`id`,`cpori`,`datumNarozeni`,`idos`,`jmeno`,`login`,`mail`,`mesto`,`mobil`,`pohlavi`,`prijmeni`,`psc`,`rozen`,`stredJmeno`,`titul`,`titulZa`,`ulice`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // id is always bound. Each string getter after it is checked first, so a null becomes SQL
        // NULL through bindNull rather than being handed to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getCpori() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCpori());
        }
        if (value.getDatumNarozeni() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDatumNarozeni());
        }
        if (value.getIdos() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdos());
        }
        if (value.getJmeno() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJmeno());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogin());
        }
        if (value.getMail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMail());
        }
        if (value.getMesto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMesto());
        }
        if (value.getMobil() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobil());
        }
        if (value.getPohlavi() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPohlavi());
        }
        if (value.getPrijmeni() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrijmeni());
        }
        if (value.getPsc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPsc());
        }
        if (value.getRozen() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRozen());
        }
        if (value.getStredJmeno() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStredJmeno());
        }
        if (value.getTitul() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitul());
        }
        if (value.getTitulZa() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitulZa());
        }
        if (value.getUlice() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUlice());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfStudent = new EntityDeletionOrUpdateAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // Because only id is bound, a Student whose other fields are stale still deletes the right
        // row.
        return "DELETE FROM `Student` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStudent = new EntityDeletionOrUpdateAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // id appears twice, once in SET as placeholder 1 and once in WHERE as placeholder 19. With
        // OR ABORT, a constraint conflict stops the statement with an error instead of replacing
        // rows.
        return "UPDATE OR ABORT `Student` SET `id` = ?,`cpori` = ?,`datumNarozeni` = ?,`idos` = ?,`jmeno` = ?,`login` = ?,`mail` = ?,`mesto` = ?,`mobil` = ?,`pohlavi` = ?,`prijmeni` = ?,`psc` = ?,`rozen` = ?,`stredJmeno` = ?,`titul` = ?,`titulZa` = ?,`ulice` = ?,`url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        stmt.bindLong(1, value.getId());
        if (value.getCpori() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCpori());
        }
        if (value.getDatumNarozeni() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDatumNarozeni());
        }
        if (value.getIdos() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdos());
        }
        if (value.getJmeno() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJmeno());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogin());
        }
        if (value.getMail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMail());
        }
        if (value.getMesto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMesto());
        }
        if (value.getMobil() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobil());
        }
        if (value.getPohlavi() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPohlavi());
        }
        if (value.getPrijmeni() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrijmeni());
        }
        if (value.getPsc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPsc());
        }
        if (value.getRozen() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRozen());
        }
        if (value.getStredJmeno() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStredJmeno());
        }
        if (value.getTitul() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitul());
        }
        if (value.getTitulZa() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitulZa());
        }
        if (value.getUlice() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUlice());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUrl());
        }
        // Placeholder 19 is the WHERE id. It comes from the same getId as placeholder 1, so the
        // row is found by the Student's current id and its id stays the same.
        stmt.bindLong(19, value.getId());
      }
    };
  }

  @Override
  public void insert(final Student... objs) {
    // Room rejects blocking DAO calls made inside a suspending transaction; this check throws
    // before any statement runs.
    __db.assertNotSuspendingTransaction();
    // The whole array is written in one transaction. setTransactionSuccessful is reached only if
    // every insert succeeds, and endTransaction in finally then commits; otherwise it rolls back.
    // For example, if the third of five Students throws, none of the five is stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudent.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Student> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudent.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Student... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per Student inside this transaction; an
      // empty array runs no statement and commits nothing.
      __deletionAdapterOfStudent.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Student... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each Student runs its own UPDATE. If one aborts on a constraint, the exception skips
      // setTransactionSuccessful, and the updates made earlier in this call are rolled back.
      __updateAdapterOfStudent.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Student> load() {
    // There is no ORDER BY, so LIMIT 1 yields whichever row SQLite returns first. With a single
    // stored Student, that is simply that row.
    final String _sql = "SELECT * FROM Student LIMIT 1";
    // A pooled query object with zero bind arguments. It is reused for every re-run of call and
    // goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData has active observers, it re-runs call whenever the Student table is
    // invalidated, for example after the insert, delete or update methods above. false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Student"}, false, new Callable<Student>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Student call() throws Exception {
        // false asks for no copy of the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run. getColumnIndexOrThrow throws if
          // any of these columns is missing, so renaming a Student column means changing these
          // names too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCpori = CursorUtil.getColumnIndexOrThrow(_cursor, "cpori");
          final int _cursorIndexOfDatumNarozeni = CursorUtil.getColumnIndexOrThrow(_cursor, "datumNarozeni");
          final int _cursorIndexOfIdos = CursorUtil.getColumnIndexOrThrow(_cursor, "idos");
          final int _cursorIndexOfJmeno = CursorUtil.getColumnIndexOrThrow(_cursor, "jmeno");
          final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
          final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
          final int _cursorIndexOfMesto = CursorUtil.getColumnIndexOrThrow(_cursor, "mesto");
          final int _cursorIndexOfMobil = CursorUtil.getColumnIndexOrThrow(_cursor, "mobil");
          final int _cursorIndexOfPohlavi = CursorUtil.getColumnIndexOrThrow(_cursor, "pohlavi");
          final int _cursorIndexOfPrijmeni = CursorUtil.getColumnIndexOrThrow(_cursor, "prijmeni");
          final int _cursorIndexOfPsc = CursorUtil.getColumnIndexOrThrow(_cursor, "psc");
          final int _cursorIndexOfRozen = CursorUtil.getColumnIndexOrThrow(_cursor, "rozen");
          final int _cursorIndexOfStredJmeno = CursorUtil.getColumnIndexOrThrow(_cursor, "stredJmeno");
          final int _cursorIndexOfTitul = CursorUtil.getColumnIndexOrThrow(_cursor, "titul");
          final int _cursorIndexOfTitulZa = CursorUtil.getColumnIndexOrThrow(_cursor, "titulZa");
          final int _cursorIndexOfUlice = CursorUtil.getColumnIndexOrThrow(_cursor, "ulice");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final Student _result;
          // An empty table makes moveToFirst false, so the LiveData emits null and observers must
          // handle a missing Student.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id is read back with getInt, while the adapters bind it with bindLong.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCpori;
            // Checking isNull first keeps SQL NULL as Java null for each nullable string column.
            if (_cursor.isNull(_cursorIndexOfCpori)) {
              _tmpCpori = null;
            } else {
              _tmpCpori = _cursor.getString(_cursorIndexOfCpori);
            }
            final String _tmpDatumNarozeni;
            if (_cursor.isNull(_cursorIndexOfDatumNarozeni)) {
              _tmpDatumNarozeni = null;
            } else {
              _tmpDatumNarozeni = _cursor.getString(_cursorIndexOfDatumNarozeni);
            }
            final String _tmpIdos;
            if (_cursor.isNull(_cursorIndexOfIdos)) {
              _tmpIdos = null;
            } else {
              _tmpIdos = _cursor.getString(_cursorIndexOfIdos);
            }
            final String _tmpJmeno;
            if (_cursor.isNull(_cursorIndexOfJmeno)) {
              _tmpJmeno = null;
            } else {
              _tmpJmeno = _cursor.getString(_cursorIndexOfJmeno);
            }
            final String _tmpLogin;
            if (_cursor.isNull(_cursorIndexOfLogin)) {
              _tmpLogin = null;
            } else {
              _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
            }
            final String _tmpMail;
            if (_cursor.isNull(_cursorIndexOfMail)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(_cursorIndexOfMail);
            }
            final String _tmpMesto;
            if (_cursor.isNull(_cursorIndexOfMesto)) {
              _tmpMesto = null;
            } else {
              _tmpMesto = _cursor.getString(_cursorIndexOfMesto);
            }
            final String _tmpMobil;
            if (_cursor.isNull(_cursorIndexOfMobil)) {
              _tmpMobil = null;
            } else {
              _tmpMobil = _cursor.getString(_cursorIndexOfMobil);
            }
            final String _tmpPohlavi;
            if (_cursor.isNull(_cursorIndexOfPohlavi)) {
              _tmpPohlavi = null;
            } else {
              _tmpPohlavi = _cursor.getString(_cursorIndexOfPohlavi);
            }
            final String _tmpPrijmeni;
            if (_cursor.isNull(_cursorIndexOfPrijmeni)) {
              _tmpPrijmeni = null;
            } else {
              _tmpPrijmeni = _cursor.getString(_cursorIndexOfPrijmeni);
            }
            final String _tmpPsc;
            if (_cursor.isNull(_cursorIndexOfPsc)) {
              _tmpPsc = null;
            } else {
              _tmpPsc = _cursor.getString(_cursorIndexOfPsc);
            }
            final String _tmpRozen;
            if (_cursor.isNull(_cursorIndexOfRozen)) {
              _tmpRozen = null;
            } else {
              _tmpRozen = _cursor.getString(_cursorIndexOfRozen);
            }
            final String _tmpStredJmeno;
            if (_cursor.isNull(_cursorIndexOfStredJmeno)) {
              _tmpStredJmeno = null;
            } else {
              _tmpStredJmeno = _cursor.getString(_cursorIndexOfStredJmeno);
            }
            final String _tmpTitul;
            if (_cursor.isNull(_cursorIndexOfTitul)) {
              _tmpTitul = null;
            } else {
              _tmpTitul = _cursor.getString(_cursorIndexOfTitul);
            }
            final String _tmpTitulZa;
            if (_cursor.isNull(_cursorIndexOfTitulZa)) {
              _tmpTitulZa = null;
            } else {
              _tmpTitulZa = _cursor.getString(_cursorIndexOfTitulZa);
            }
            final String _tmpUlice;
            if (_cursor.isNull(_cursorIndexOfUlice)) {
              _tmpUlice = null;
            } else {
              _tmpUlice = _cursor.getString(_cursorIndexOfUlice);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            // The argument order must follow the constructor, id first and url last. Two swapped
            // String arguments would still compile but would fill the wrong properties.
            _result = new Student(_tmpId,_tmpCpori,_tmpDatumNarozeni,_tmpIdos,_tmpJmeno,_tmpLogin,_tmpMail,_tmpMesto,_tmpMobil,_tmpPohlavi,_tmpPrijmeni,_tmpPsc,_tmpRozen,_tmpStredJmeno,_tmpTitul,_tmpTitulZa,_tmpUlice,_tmpUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup throws.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
