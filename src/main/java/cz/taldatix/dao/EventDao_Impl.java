/*
 * Writes Event rows: insert adds or replaces whole rows, delete removes rows by id, and update
 * rewrites every column of the row with a matching id. Each public method opens a transaction and
 * hands the array or list to a statement adapter built once in the constructor. It commits only
 * after the adapter finishes, so a failing row rolls back the whole call. The bind methods turn
 * null fields into SQL NULL and store fortnight as an integer.
 */
package cz.taldatix.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.network.Event;

import java.util.List;

@SuppressWarnings("unchecked")
public final class EventDao_Impl extends EventDao {
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads; the statement is compiled once and rebound for each Event.
   */
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * The delete and update adapters both locate rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind slots below, from slot 1 for id to slot 20 for
        // dateTitle, so changing either side alone misbinds values. OR REPLACE turns a key
        // conflict into a replacement of the old row.
        return "INSERT OR REPLACE INTO `Event` (`id`,`affiliation`,`annotationCs`,`annotationEn`,`captionCs`,`captionEn`,`course`,`dayOfWeek`,`firstweek`,`fortnight`,`length`,`room`,`semester`,`time`,`type`,`year`,`title`,`startTimeMin`,`durationMin`,`dateTitle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Each nullable getter is checked first and a null binds SQL NULL instead of reaching
        // bindString or bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAffiliation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAffiliation());
        }
        if (value.getAnnotationCs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnnotationCs());
        }
        if (value.getAnnotationEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnnotationEn());
        }
        if (value.getCaptionCs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCaptionCs());
        }
        if (value.getCaptionEn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCaptionEn());
        }
        if (value.getCourse() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCourse());
        }
        if (value.getDayOfWeek() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDayOfWeek());
        }
        if (value.getFirstweek() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFirstweek());
        }
        // fortnight is stored as an integer: true binds 1, false binds 0 and null binds NULL, the
        // inverse of the read in DataEventDao_Impl.
        final Integer _tmp;
        if (value.getFortnight() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFortnight() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLength());
        }
        if (value.getRoom() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRoom());
        }
        if (value.getSemester() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSemester());
        }
        if (value.getTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTime());
        }
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getType());
        }
        if (value.getYear() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getYear());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        // These two values are bound directly, with no NULL branch.
        stmt.bindLong(18, value.getStartTimeMin());
        stmt.bindLong(19, value.getDurationMin());
        if (value.getDateTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDateTitle());
        }
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed Event do not affect which row is
        // deleted.
        return "DELETE FROM `Event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // WHERE slot 21 is filled from the same getId as SET slot 1, so an update always targets
        // the row with the Event's current id and cannot change that id. OR ABORT makes a
        // constraint violation throw, which skips setTransactionSuccessful in update.
        return "UPDATE OR ABORT `Event` SET `id` = ?,`affiliation` = ?,`annotationCs` = ?,`annotationEn` = ?,`captionCs` = ?,`captionEn` = ?,`course` = ?,`dayOfWeek` = ?,`firstweek` = ?,`fortnight` = ?,`length` = ?,`room` = ?,`semester` = ?,`time` = ?,`type` = ?,`year` = ?,`title` = ?,`startTimeMin` = ?,`durationMin` = ?,`dateTitle` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAffiliation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAffiliation());
        }
        if (value.getAnnotationCs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnnotationCs());
        }
        if (value.getAnnotationEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnnotationEn());
        }
        if (value.getCaptionCs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCaptionCs());
        }
        if (value.getCaptionEn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCaptionEn());
        }
        if (value.getCourse() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCourse());
        }
        if (value.getDayOfWeek() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDayOfWeek());
        }
        if (value.getFirstweek() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFirstweek());
        }
        final Integer _tmp;
        if (value.getFortnight() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFortnight() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLength());
        }
        if (value.getRoom() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRoom());
        }
        if (value.getSemester() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSemester());
        }
        if (value.getTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTime());
        }
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getType());
        }
        if (value.getYear() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getYear());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        stmt.bindLong(18, value.getStartTimeMin());
        stmt.bindLong(19, value.getDurationMin());
        if (value.getDateTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDateTitle());
        }
        // An Event with a null id binds NULL here, and id = NULL matches no row, so nothing is
        // updated for it.
        if (value.getId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getId());
        }
      }
    };
  }

  /**
   * setTransactionSuccessful runs only after every Event is written; if any insert throws,
   * endTransaction rolls back the earlier ones.
   */
  @Override
  public void insert(final Event... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs overload but for a List; an empty list commits without writing.
   */
  @Override
  public void insert(final List<? extends Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the DELETE once per Event in this transaction; ids with no row are ignored
   * without error.
   */
  @Override
  public void delete(final Event... event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEvent.handleMultiple(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each Event is matched by id. One with no existing row changes nothing without error, while a
   * constraint failure rolls back the whole batch.
   */
  @Override
  public void update(final Event... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
