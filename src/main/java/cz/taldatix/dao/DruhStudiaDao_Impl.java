/*
 * Writes DruhStudia rows to SQLite through Room, keyed by the string kod, with six more text
 * columns, all of which may be null. The constructor prepares insert, delete and update adapters,
 * each binding fields by position in the same column order. Each public write method runs one
 * adapter inside its own transaction on the shared RoomDatabase, so a batch either commits
 * completely or rolls back. No query method is defined here.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.DruhStudia;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DruhStudiaDao_Impl extends DruhStudiaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DruhStudia> __insertionAdapterOfDruhStudia;

  private final EntityDeletionOrUpdateAdapter<DruhStudia> __deletionAdapterOfDruhStudia;

  private final EntityDeletionOrUpdateAdapter<DruhStudia> __updateAdapterOfDruhStudia;

  public DruhStudiaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDruhStudia = new EntityInsertionAdapter<DruhStudia>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders follow this column order, and the bind method below must use the
        // same positions 1 to 7.
        return "INSERT OR REPLACE INTO `DruhStudia` (`kod`,`anazev`,`atypStupr`,`azkratka`,`nazev`,`typStupr`,`zkratka`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DruhStudia value) {
        // kod is a String, so even the key binds SQL NULL when the getter returns null.
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
        // Every remaining column is tested for null in turn; calling bindString with a null value
        // is avoided.
        if (value.getAnazev() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnazev());
        }
        if (value.getAtypStupr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAtypStupr());
        }
        if (value.getAzkratka() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAzkratka());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNazev());
        }
        if (value.getTypStupr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypStupr());
        }
        if (value.getZkratka() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZkratka());
        }
      }
    };
    this.__deletionAdapterOfDruhStudia = new EntityDeletionOrUpdateAdapter<DruhStudia>(__db) {
      @Override
      public String createQuery() {
        // Only kod identifies the row; a null kod binds NULL, and kod = NULL is never true, so
        // nothing is deleted.
        return "DELETE FROM `DruhStudia` WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DruhStudia value) {
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
      }
    };
    this.__updateAdapterOfDruhStudia = new EntityDeletionOrUpdateAdapter<DruhStudia>(__db) {
      @Override
      public String createQuery() {
        // Eight parameters: 1 to 7 are the new values in column order, and 8 is the kod used to
        // find the row.
        return "UPDATE OR ABORT `DruhStudia` SET `kod` = ?,`anazev` = ?,`atypStupr` = ?,`azkratka` = ?,`nazev` = ?,`typStupr` = ?,`zkratka` = ? WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DruhStudia value) {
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
        if (value.getAtypStupr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAtypStupr());
        }
        if (value.getAzkratka() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAzkratka());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNazev());
        }
        if (value.getTypStupr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypStupr());
        }
        if (value.getZkratka() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZkratka());
        }
        // Position 8 repeats the kod from position 1, so an update rewrites the six other columns
        // but never changes a row's kod.
        if (value.getKod() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKod());
        }
      }
    };
  }

  @Override
  public void insert(final DruhStudia... obj) {
    // Guards against blocking inside a suspending transaction, then opens a transaction for the
    // whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDruhStudia.insert(obj);
      // Only reached when every insert succeeded; otherwise endTransaction in finally rolls back
      // the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DruhStudia> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs insert, but takes a List.
      __insertionAdapterOfDruhStudia.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DruhStudia... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete statement once per object; a kod with no row deletes nothing and does not
      // throw.
      __deletionAdapterOfDruhStudia.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DruhStudia... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR ABORT makes a constraint conflict throw, skipping setTransactionSuccessful, so no
      // update in the batch is kept.
      __updateAdapterOfDruhStudia.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, since every column is stored as plain text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
