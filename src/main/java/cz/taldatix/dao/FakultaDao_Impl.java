/*
 * Persists Fakulta objects to the `Fakulta` table through three prepared-statement adapters that
 * the constructor builds once and reuses on every call. The first adapter inserts or replaces all
 * fifteen text columns. The second deletes rows by `kod`. The third rewrites every column of the
 * row whose `kod` matches. Each public write method wraps its adapter call in a transaction on the
 * shared `__db` handle, so a batch of objects is committed together or, if any statement throws,
 * rolled back together.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.Fakulta;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FakultaDao_Impl extends FakultaDao {
  /**
   * Database handle shared by all three adapters and used for the transaction calls in every write
   * method.
   */
  private final RoomDatabase __db;

  /**
   * The column order of its INSERT fixes bind positions 1 to 15 in its bind method, and the two
   * must stay in step if a column is added.
   */
  private final EntityInsertionAdapter<Fakulta> __insertionAdapterOfFakulta;

  private final EntityDeletionOrUpdateAdapter<Fakulta> __deletionAdapterOfFakulta;

  private final EntityDeletionOrUpdateAdapter<Fakulta> __updateAdapterOfFakulta;

  public FakultaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFakulta = new EntityInsertionAdapter<Fakulta>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that would break a uniqueness constraint, such as an existing
        // key, is deleted and the new row is written in its place. An insert that meets such a row
        // therefore overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Fakulta` (`kod`,`adresa`,`anazev`,`dekan`,`dekanTitul`,`dic`,`ico`,`latnazev`,`nazev`,`obec`,`prodekan`,`prodekanTitul`,`telefon`,`text`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fakulta value) {
        // Every column may be null, and a null property is bound as SQL NULL rather than passed to
        // bindString. kod is read as a field, while the other fourteen values come from getters.
        if (value.kod == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.kod);
        }
        if (value.getAdresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdresa());
        }
        if (value.getAnazev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnazev());
        }
        if (value.getDekan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDekan());
        }
        if (value.getDekanTitul() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDekanTitul());
        }
        if (value.getDic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDic());
        }
        if (value.getIco() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIco());
        }
        if (value.getLatnazev() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatnazev());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNazev());
        }
        if (value.getObec() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getObec());
        }
        if (value.getProdekan() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProdekan());
        }
        if (value.getProdekanTitul() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProdekanTitul());
        }
        if (value.getTelefon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTelefon());
        }
        if (value.getText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getText());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfFakulta = new EntityDeletionOrUpdateAdapter<Fakulta>(__db) {
      @Override
      public String createQuery() {
        // A Fakulta whose kod is null matches nothing, because `kod = NULL` is never true in SQL,
        // so the call removes no row.
        return "DELETE FROM `Fakulta` WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fakulta value) {
        if (value.kod == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.kod);
        }
      }
    };
    this.__updateAdapterOfFakulta = new EntityDeletionOrUpdateAdapter<Fakulta>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception, which
        // leaves update before setTransactionSuccessful and so rolls back the batch.
        return "UPDATE OR ABORT `Fakulta` SET `kod` = ?,`adresa` = ?,`anazev` = ?,`dekan` = ?,`dekanTitul` = ?,`dic` = ?,`ico` = ?,`latnazev` = ?,`nazev` = ?,`obec` = ?,`prodekan` = ?,`prodekanTitul` = ?,`telefon` = ?,`text` = ?,`url` = ? WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fakulta value) {
        // Positions 1 to 15 fill the SET list in the same order as the insert, and position 16 is
        // the WHERE key.
        if (value.kod == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.kod);
        }
        if (value.getAdresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdresa());
        }
        if (value.getAnazev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnazev());
        }
        if (value.getDekan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDekan());
        }
        if (value.getDekanTitul() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDekanTitul());
        }
        if (value.getDic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDic());
        }
        if (value.getIco() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIco());
        }
        if (value.getLatnazev() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatnazev());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNazev());
        }
        if (value.getObec() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getObec());
        }
        if (value.getProdekan() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProdekan());
        }
        if (value.getProdekanTitul() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProdekanTitul());
        }
        if (value.getTelefon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTelefon());
        }
        if (value.getText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getText());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUrl());
        }
        // kod is bound both as the new value and as the lookup key, so an update always rewrites a
        // row in place and cannot move it to another kod; that takes a delete followed by an
        // insert.
        if (value.kod == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.kod);
        }
      }
    };
  }

  @Override
  public void insert(final Fakulta... objects) {
    // Refuses to run inside a suspending transaction, then puts the whole batch in one
    // transaction. If a statement throws before setTransactionSuccessful, endTransaction rolls
    // back every insert made so far. Example: when the third of three objects fails, none of the
    // three is stored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFakulta.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Fakulta> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFakulta.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Fakulta... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per object, and an object whose kod matches
      // no row is passed over without error.
      __deletionAdapterOfFakulta.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Fakulta... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is updated by its kod, and one that matches no row changes nothing and raises
      // no error.
      __updateAdapterOfFakulta.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Lists no type-converter classes, since every column is bound as a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
