/*
 * Persists Ucitel entities in the `Ucitel` table through three prepared-statement adapters built
 * once in the constructor. One adapter inserts or replaces a row, one deletes by `ucitelId`, and
 * one rewrites every column of the row matched by `ucitelId`. Each public method checks that it is
 * not inside a suspending transaction and opens a transaction. It then hands the whole batch to
 * one adapter and commits only if the adapter returns without throwing, so a batch is written
 * fully or not at all.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.Ucitel;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UcitelDao_Impl extends UcitelDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means that a row whose ucitelId already exists is replaced by the new one
   * instead of raising a conflict error.
   */
  private final EntityInsertionAdapter<Ucitel> __insertionAdapterOfUcitel;

  private final EntityDeletionOrUpdateAdapter<Ucitel> __deletionAdapterOfUcitel;

  private final EntityDeletionOrUpdateAdapter<Ucitel> __updateAdapterOfUcitel;

  public UcitelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUcitel = new EntityInsertionAdapter<Ucitel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Ucitel` (`ucitelId`,`jmeno`,`mail`,`pracoviste`,`prijmeni`,`titul`,`titulZa`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ucitel value) {
        // Parameter indexes follow the column order in the query, 1 for ucitelId through 7 for
        // titulZa. A null getter binds SQL NULL instead of calling bindString.
        if (value.getUcitelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUcitelId());
        }
        if (value.getJmeno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJmeno());
        }
        if (value.getMail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMail());
        }
        if (value.getPracoviste() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPracoviste());
        }
        if (value.getPrijmeni() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrijmeni());
        }
        if (value.getTitul() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitul());
        }
        if (value.getTitulZa() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitulZa());
        }
      }
    };
    // Matches on ucitelId only. An entity whose ucitelId is null binds NULL, and `ucitelId = NULL`
    // is never true in SQL, so such an entity deletes no row.
    this.__deletionAdapterOfUcitel = new EntityDeletionOrUpdateAdapter<Ucitel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Ucitel` WHERE `ucitelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ucitel value) {
        if (value.getUcitelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUcitelId());
        }
      }
    };
    // The eighth parameter repeats ucitelId for the WHERE clause, so the row is found by the
    // entity's own id and the id column is set to that same value. OR ABORT makes a constraint
    // failure throw, which rolls back the enclosing transaction.
    this.__updateAdapterOfUcitel = new EntityDeletionOrUpdateAdapter<Ucitel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Ucitel` SET `ucitelId` = ?,`jmeno` = ?,`mail` = ?,`pracoviste` = ?,`prijmeni` = ?,`titul` = ?,`titulZa` = ? WHERE `ucitelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ucitel value) {
        if (value.getUcitelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUcitelId());
        }
        if (value.getJmeno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJmeno());
        }
        if (value.getMail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMail());
        }
        if (value.getPracoviste() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPracoviste());
        }
        if (value.getPrijmeni() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrijmeni());
        }
        if (value.getTitul() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitul());
        }
        if (value.getTitulZa() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitulZa());
        }
        if (value.getUcitelId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUcitelId());
        }
      }
    };
  }

  @Override
  public void insert(final Ucitel... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws for any element, setTransactionSuccessful is skipped and
      // endTransaction rolls back the rows already written in this call. For example, with three
      // objects where the second fails, none of them stay stored.
      __insertionAdapterOfUcitel.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Ucitel> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUcitel.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Ucitel... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per object. An object with no matching row
      // changes nothing and raises no error.
      __deletionAdapterOfUcitel.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Ucitel... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is updated by its own execution of the statement, all inside the one
      // transaction opened above.
      __updateAdapterOfUcitel.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because every bound value is a plain String or null, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
