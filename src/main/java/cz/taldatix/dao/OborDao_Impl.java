/*
 * Maps Obor objects onto the Obor table for insert, delete and update, implementing OborDao. Three
 * statement adapters are built once in the constructor and reused by every call. Each adapter
 * binds an object's eleven fields, or only its kod, into numbered placeholders. insert, delete and
 * update each wrap their adapter in a transaction, so a batch passed in one call commits as a
 * whole or rolls back as a whole. Rows are matched by kod when deleting or updating.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.Obor;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OborDao_Impl extends OborDao {
  // The single database behind all adapters and transactions of this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Obor> __insertionAdapterOfObor;

  private final EntityDeletionOrUpdateAdapter<Obor> __deletionAdapterOfObor;

  private final EntityDeletionOrUpdateAdapter<Obor> __updateAdapterOfObor;

  public OborDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, an object whose key already exists in Obor replaces that row, so
    // repeated inserts of the same data overwrite instead of throwing.
    this.__insertionAdapterOfObor = new EntityInsertionAdapter<Obor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Obor` (`kod`,`anazev`,`apro1`,`apro2`,`jazyk`,`latnazev`,`nazev`,`nobor1`,`nobor2`,`obor`,`studijniPredmet`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Obor value) {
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
        if (value.getApro1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApro1());
        }
        if (value.getApro2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApro2());
        }
        if (value.getJazyk() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJazyk());
        }
        if (value.getLatnazev() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatnazev());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNazev());
        }
        if (value.getNobor1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNobor1());
        }
        if (value.getNobor2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNobor2());
        }
        if (value.getObor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getObor());
        }
        if (value.getStudijniPredmet() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStudijniPredmet());
        }
      }
    };
    // The DELETE binds only kod, so an object removes the row with the same kod regardless of its
    // other fields; an object with a null kod deletes nothing, since `kod = NULL` is never true.
    this.__deletionAdapterOfObor = new EntityDeletionOrUpdateAdapter<Obor>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Obor` WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Obor value) {
        if (value.getKod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKod());
        }
      }
    };
    // OR ABORT turns a constraint clash into an exception, which skips setTransactionSuccessful
    // and undoes the whole update batch.
    this.__updateAdapterOfObor = new EntityDeletionOrUpdateAdapter<Obor>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Obor` SET `kod` = ?,`anazev` = ?,`apro1` = ?,`apro2` = ?,`jazyk` = ?,`latnazev` = ?,`nazev` = ?,`nobor1` = ?,`nobor2` = ?,`obor` = ?,`studijniPredmet` = ? WHERE `kod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Obor value) {
        // Positions 1 to 11 set the new column values in the same order as the insert adapter;
        // position 12 is the WHERE key.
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
        if (value.getApro1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApro1());
        }
        if (value.getApro2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApro2());
        }
        if (value.getJazyk() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJazyk());
        }
        if (value.getLatnazev() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatnazev());
        }
        if (value.getNazev() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNazev());
        }
        if (value.getNobor1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNobor1());
        }
        if (value.getNobor2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNobor2());
        }
        if (value.getObor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getObor());
        }
        if (value.getStudijniPredmet() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStudijniPredmet());
        }
        // Binding kod again as the key means an object with kod "X" overwrites the remaining ten
        // columns of row "X" while its kod stays the same; if no row has kod "X", nothing changes.
        if (value.getKod() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getKod());
        }
      }
    };
  }

  @Override
  public void insert(final Obor... objs) {
    // Runs before beginTransaction, so a call from a disallowed context throws while the database
    // is still untouched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure partway through leaves setTransactionSuccessful unreached, and endTransaction in
      // finally discards the objects already inserted; passing no objects commits nothing.
      __insertionAdapterOfObor.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Obor> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfObor.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Obor... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object issues one DELETE; the total of affected rows returned by handleMultiple is
      // dropped, so unmatched kods pass unnoticed.
      __deletionAdapterOfObor.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Obor... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every object is updated in the same transaction; those whose kod matches no row are
      // silently skipped.
      __updateAdapterOfObor.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An empty list, since all eleven columns of Obor bind as plain strings and no converter is
  // involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
