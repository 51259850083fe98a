/*
 * Stores FormaStudia objects in the `FormaStudia` table using three statement adapters created in
 * the constructor: insert-or-replace over three text columns, delete by `kod` and update by `kod`.
 * The insert, delete and update methods each run their whole batch inside one transaction on the
 * shared database handle, so a failure partway through undoes the batch.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.FormaStudia;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FormaStudiaDao_Impl extends FormaStudiaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FormaStudia> __insertionAdapterOfFormaStudia;

  private final EntityDeletionOrUpdateAdapter<FormaStudia> __deletionAdapterOfFormaStudia;

  private final EntityDeletionOrUpdateAdapter<FormaStudia> __updateAdapterOfFormaStudia;

  public FormaStudiaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormaStudia = new EntityInsertionAdapter<FormaStudia>(__db) {
      @Override
      public String createQuery() {
        // Bind order is anazev, kod, nazev, which follows this column list rather than putting the
        // key first; the update statement keeps the same order.
        return "INSERT OR REPLACE INTO `FormaStudia` (`anazev`,`kod`,`nazev`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormaStudia value) {
        // All three values may be null and are then bound as SQL NULL instead of through
        // bindString.
        if (value.getAnazev() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnazev());
        }
        if (value.getKod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKod());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNazev());
        }
      }
    };
    this.__deletionAdapterOfFormaStudia = new EntityDeletionOrUpdateAdapter<FormaStudia>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FormaStudia` WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormaStudia value) {
        // A null kod binds NULL, and `kod = NULL` matches no row, so such an object is not
        // deleted.
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
      }
    };
    this.__updateAdapterOfFormaStudia = new EntityDeletionOrUpdateAdapter<FormaStudia>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FormaStudia` SET `anazev` = ?,`kod` = ?,`nazev` = ? WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormaStudia value) {
        if (value.getAnazev() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnazev());
        }
        if (value.getKod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKod());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNazev());
        }
        // Position 4 repeats kod as the WHERE key, so the SET at position 2 writes back the same
        // value and the row keeps its key.
        if (value.getKod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKod());
        }
      }
    };
  }

  @Override
  public void insert(final FormaStudia... objects) {
    // All objects go in one transaction, so if any insert throws, endTransaction runs without the
    // success flag and rolls back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFormaStudia.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends FormaStudia> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFormaStudia.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FormaStudia... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is deleted by its kod, and one with no matching row is skipped silently.
      __deletionAdapterOfFormaStudia.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FormaStudia... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT raises on a constraint violation, which skips setTransactionSuccessful and
      // undoes the earlier updates in this batch.
      __updateAdapterOfFormaStudia.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are listed, because all three columns bind as plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
