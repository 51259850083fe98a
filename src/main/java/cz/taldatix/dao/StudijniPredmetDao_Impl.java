/*
 * Stores StudijniPredmet rows keyed by the string column kod. The insert, delete and update
 * statements are built once in the constructor, and each write runs inside a transaction on the
 * shared RoomDatabase. Every field, the key included, is a nullable string bound to numbered
 * placeholders in the column order kod, anazev, latnazev, nazev.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.StudijniPredmet;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StudijniPredmetDao_Impl extends StudijniPredmetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StudijniPredmet> __insertionAdapterOfStudijniPredmet;

  private final EntityDeletionOrUpdateAdapter<StudijniPredmet> __deletionAdapterOfStudijniPredmet;

  private final EntityDeletionOrUpdateAdapter<StudijniPredmet> __updateAdapterOfStudijniPredmet;

  public StudijniPredmetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudijniPredmet = new EntityInsertionAdapter<StudijniPredmet>(__db) {
      @Override
      public String createQuery() {
        // Because of INSERT OR REPLACE, a row with the same kod is replaced, so re-inserting a
        // list refreshes rows that already exist.
        return "INSERT OR REPLACE INTO `StudijniPredmet` (`kod`,`anazev`,`latnazev`,`nazev`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudijniPredmet value) {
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
        if (value.getLatnazev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLatnazev());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNazev());
        }
      }
    };
    this.__deletionAdapterOfStudijniPredmet = new EntityDeletionOrUpdateAdapter<StudijniPredmet>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StudijniPredmet` WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudijniPredmet value) {
        // A null kod binds NULL. In SQL, kod = NULL is never true, so the DELETE then removes no
        // row.
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
      }
    };
    this.__updateAdapterOfStudijniPredmet = new EntityDeletionOrUpdateAdapter<StudijniPredmet>(__db) {
      @Override
      public String createQuery() {
        // kod is bound twice, as SET placeholder 1 and as WHERE placeholder 5, both from getKod.
        // The key therefore stays the same, and a null kod updates no row.
        return "UPDATE OR ABORT `StudijniPredmet` SET `kod` = ?,`anazev` = ?,`latnazev` = ?,`nazev` = ? WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudijniPredmet value) {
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
        if (value.getLatnazev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLatnazev());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNazev());
        }
        // Placeholder 5 is the WHERE key. Its null check mirrors placeholder 1 so both always
        // carry the same value.
        if (value.getKod() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKod());
        }
      }
    };
  }

  @Override
  public void insert(final StudijniPredmet... objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects are stored in one transaction; an exception before setTransactionSuccessful
      // makes endTransaction roll back the whole batch.
      __insertionAdapterOfStudijniPredmet.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends StudijniPredmet> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as the array overload, applied to a List.
      __insertionAdapterOfStudijniPredmet.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StudijniPredmet... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per object by kod. If any statement throws, the deletes already made in
      // this call are rolled back.
      __deletionAdapterOfStudijniPredmet.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StudijniPredmet... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per object. A constraint conflict aborts it, and the exception undoes the
      // earlier updates in this call.
      __updateAdapterOfStudijniPredmet.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because all four columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
