/*
 * Writes rows of the DataUcitelCrossRef table, each pairing a numeric dataId with a string
 * ucitelId. Delete and update find a row by both columns together, so the pair acts as the row's
 * identity. The constructor prepares insert, delete and update adapters over the shared
 * RoomDatabase, and each public method runs one adapter inside its own transaction, so a batch
 * commits or rolls back as a whole. No read method is defined here.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.DataUcitelCrossRef;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataUcitelDao_Impl extends DataUcitelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataUcitelCrossRef> __insertionAdapterOfDataUcitelCrossRef;

  private final EntityDeletionOrUpdateAdapter<DataUcitelCrossRef> __deletionAdapterOfDataUcitelCrossRef;

  private final EntityDeletionOrUpdateAdapter<DataUcitelCrossRef> __updateAdapterOfDataUcitelCrossRef;

  public DataUcitelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataUcitelCrossRef = new EntityInsertionAdapter<DataUcitelCrossRef>(__db) {
      @Override
      public String createQuery() {
        // If a row with the same key already exists, it is replaced instead of making the insert
        // fail.
        return "INSERT OR REPLACE INTO `DataUcitelCrossRef` (`dataId`,`ucitelId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataUcitelCrossRef value) {
        stmt.bindLong(1, value.getDataId());
        // ucitelId can be null and then binds SQL NULL; dataId is a primitive and is always bound
        // as a number.
        if (value.getUcitelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUcitelId());
        }
      }
    };
    this.__deletionAdapterOfDataUcitelCrossRef = new EntityDeletionOrUpdateAdapter<DataUcitelCrossRef>(__db) {
      @Override
      public String createQuery() {
        // Both columns must match; with a null ucitelId the test ucitelId = NULL is never true in
        // SQL, so that object deletes no row.
        return "DELETE FROM `DataUcitelCrossRef` WHERE `dataId` = ? AND `ucitelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataUcitelCrossRef value) {
        stmt.bindLong(1, value.getDataId());
        if (value.getUcitelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUcitelId());
        }
      }
    };
    this.__updateAdapterOfDataUcitelCrossRef = new EntityDeletionOrUpdateAdapter<DataUcitelCrossRef>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 2 are the values to write and parameters 3 and 4 locate the row; all
        // four come from the same object, so an update never moves a row to a different pair.
        return "UPDATE OR ABORT `DataUcitelCrossRef` SET `dataId` = ?,`ucitelId` = ? WHERE `dataId` = ? AND `ucitelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataUcitelCrossRef value) {
        stmt.bindLong(1, value.getDataId());
        if (value.getUcitelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUcitelId());
        }
        // The match values are bound again, rather than reusing positions 1 and 2, because each
        // placeholder needs its own bind.
        stmt.bindLong(3, value.getDataId());
        if (value.getUcitelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUcitelId());
        }
      }
    };
  }

  @Override
  public void insert(final DataUcitelCrossRef... obj) {
    // Guards against blocking inside a suspending transaction, then groups all inserts into one
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataUcitelCrossRef.insert(obj);
      // Skipped if an insert throws, so endTransaction rolls back every row in the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DataUcitelCrossRef> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs insert, but takes a List.
      __insertionAdapterOfDataUcitelCrossRef.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataUcitelCrossRef... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object runs the delete statement once; objects with no matching row change nothing
      // and do not throw.
      __deletionAdapterOfDataUcitelCrossRef.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataUcitelCrossRef... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR ABORT makes a constraint conflict throw, so the successful mark is skipped and the
      // batch rolls back.
      __updateAdapterOfDataUcitelCrossRef.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, since both columns map directly to a long and a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
