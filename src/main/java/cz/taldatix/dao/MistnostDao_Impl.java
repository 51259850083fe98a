/*
 * Maps Mistnost objects onto the Mistnost table for insert, delete and update, implementing the
 * abstract methods of MistnostDao. The constructor builds one statement adapter per operation.
 * Each adapter pairs a fixed SQL string with a bind method that copies object fields into numbered
 * placeholders. Each public method runs its adapter inside a transaction on the shared database,
 * so a batch passed in one call is either written completely or rolled back completely. Delete and
 * update find their row by the kod column.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.Mistnost;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MistnostDao_Impl extends MistnostDao {
  // Shared by all three adapters and by every public method, so all statements and transactions
  // run on this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Mistnost> __insertionAdapterOfMistnost;

  private final EntityDeletionOrUpdateAdapter<Mistnost> __deletionAdapterOfMistnost;

  private final EntityDeletionOrUpdateAdapter<Mistnost> __updateAdapterOfMistnost;

  public MistnostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a row that clashes on a unique or primary key is removed and the new row
    // written, so inserting an object whose key already exists overwrites it instead of failing.
    this.__insertionAdapterOfMistnost = new EntityInsertionAdapter<Mistnost>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Mistnost` (`kod`,`anazev`,`apopis`,`cislo`,`kapacita`,`nazev`,`popis`,`budova_nazev`,`budova_anazev`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mistnost value) {
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
        if (value.getAnazev() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnazev());
        }
        if (value.getApopis() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApopis());
        }
        if (value.getCislo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCislo());
        }
        // Kapacita is the only column bound with bindLong, and checking for null first keeps a
        // missing value from being unboxed.
        if (value.getKapacita() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getKapacita());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNazev());
        }
        if (value.getPopis() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPopis());
        }
        if (value.getBudova_nazev() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBudova_nazev());
        }
        if (value.getBudova_anazev() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBudova_anazev());
        }
      }
    };
    // Only kod is bound, so the row whose kod equals the object's kod is deleted whatever its
    // other fields hold; a null kod gives `kod = NULL`, which matches no row.
    this.__deletionAdapterOfMistnost = new EntityDeletionOrUpdateAdapter<Mistnost>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Mistnost` WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mistnost value) {
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
      }
    };
    // OR ABORT makes a constraint violation throw, so setTransactionSuccessful in update is never
    // reached and the whole batch rolls back.
    this.__updateAdapterOfMistnost = new EntityDeletionOrUpdateAdapter<Mistnost>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Mistnost` SET `kod` = ?,`anazev` = ?,`apopis` = ?,`cislo` = ?,`kapacita` = ?,`nazev` = ?,`popis` = ?,`budova_nazev` = ?,`budova_anazev` = ? WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mistnost value) {
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
        if (value.getAnazev() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnazev());
        }
        if (value.getApopis() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApopis());
        }
        if (value.getCislo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCislo());
        }
        if (value.getKapacita() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getKapacita());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNazev());
        }
        if (value.getPopis() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPopis());
        }
        if (value.getBudova_nazev() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBudova_nazev());
        }
        if (value.getBudova_anazev() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBudova_anazev());
        }
        // kod is bound twice, at 1 as the new value and at 10 as the WHERE key. An object with kod
        // "X" rewrites the other eight columns of the row whose kod is "X" and leaves kod
        // unchanged, so update can never move a row to a new kod.
        if (value.getKod() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getKod());
        }
      }
    };
  }

  @Override
  public void insert(final Mistnost... objs) {
    // Checked before the transaction opens, so a call from a disallowed context fails without
    // touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls back the rows already written; an empty array commits an empty transaction.
      __insertionAdapterOfMistnost.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Mistnost> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMistnost.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Mistnost... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per object and discards the returned count, so the
      // caller cannot tell whether any row matched.
      __deletionAdapterOfMistnost.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Mistnost... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Objects with no row of the same kod change nothing and raise no error.
      __updateAdapterOfMistnost.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every column is bound directly as text or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
