/*
 * Writes, deletes and reads Section rows. Each write runs all its objects in one transaction
 * through one of three statement adapters. Reads either run once on the calling thread or return
 * LiveData whose callable reruns when a watched table changes. Every read passes through
 * __sections, which turns cursor rows into Section or UkPointSection objects via the cursor
 * converter. For UkPointSection results, __fetchRelationships then fills each parent's child
 * sections, HTML block and controls, using three IN queries inside the same transaction. Pooled
 * statements are released in finally for one-time reads and in finalize for LiveData callables,
 * because those reuse the statement on every rerun.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.taldatix.data.ImporterConverters;
import cz.taldatix.model.Control;
import cz.taldatix.model.HtmlItem;
import cz.taldatix.model.Section;
import cz.taldatix.pojo.UkPointSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SectionDao_Impl extends SectionDao {
  // The database that all statements, transactions and invalidation tracking run on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Section> __insertionAdapterOfSection;

  // Converts the image path and start date to and from their column types. The write adapters and
  // the cursor converter share it.
  private final ImporterConverters __importerConverters = new ImporterConverters();

  private final EntityDeletionOrUpdateAdapter<Section> __deletionAdapterOfSection;

  private final EntityDeletionOrUpdateAdapter<Section> __updateAdapterOfSection;

  public SectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding follows the INSERT's column order, with guid first among fifteen placeholders. Each
    // null field binds SQL NULL instead of a value.
    this.__insertionAdapterOfSection = new EntityInsertionAdapter<Section>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: inserting a section whose guid already exists overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `Section` (`guid`,`sectionSection`,`title`,`subtitle`,`type`,`url`,`externalUrl`,`iconUrl`,`imagePath`,`searchText`,`sortIndex`,`startDate`,`latitude`,`longitude`,`single_activity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getSectionSection() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSectionSection());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubtitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getExternalUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExternalUrl());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconUrl());
        }
        // The image path goes through the converter first; a null result binds NULL.
        final String _tmpImagePath = __importerConverters.pathToString(value.getImagePath());
        if (_tmpImagePath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpImagePath);
        }
        if (value.getSearchText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSearchText());
        }
        if (value.getSortIndex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSortIndex());
        }
        final Long _tmpStartDate = __importerConverters.dateToLong(value.getStartDate());
        if (_tmpStartDate == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpStartDate);
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getLongitude());
        }
        // The nullable Boolean is stored as 1, 0 or NULL; the cursor converter reads any nonzero
        // value back as true.
        final Integer _tmpSingleActivity = value.getSingleActivity() == null ? null : (value.getSingleActivity() ? 1 : 0);
        if (_tmpSingleActivity == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmpSingleActivity);
        }
      }
    };
    // Deletes match on guid alone; the other fields of the given objects play no part.
    this.__deletionAdapterOfSection = new EntityDeletionOrUpdateAdapter<Section>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Section` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfSection = new EntityDeletionOrUpdateAdapter<Section>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint failure stops the statement instead of being ignored or replacing
        // rows.
        return "UPDATE OR ABORT `Section` SET `guid` = ?,`sectionSection` = ?,`title` = ?,`subtitle` = ?,`type` = ?,`url` = ?,`externalUrl` = ?,`iconUrl` = ?,`imagePath` = ?,`searchText` = ?,`sortIndex` = ?,`startDate` = ?,`latitude` = ?,`longitude` = ?,`single_activity` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getSectionSection() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSectionSection());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubtitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getExternalUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExternalUrl());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconUrl());
        }
        final String _tmpImagePath = __importerConverters.pathToString(value.getImagePath());
        if (_tmpImagePath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpImagePath);
        }
        if (value.getSearchText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSearchText());
        }
        if (value.getSortIndex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSortIndex());
        }
        final Long _tmpStartDate = __importerConverters.dateToLong(value.getStartDate());
        if (_tmpStartDate == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpStartDate);
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getLongitude());
        }
        final Integer _tmpSingleActivity = value.getSingleActivity() == null ? null : (value.getSingleActivity() ? 1 : 0);
        if (_tmpSingleActivity == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmpSingleActivity);
        }
        // Placeholder 16 is the WHERE clause's guid, the same value as placeholder 1, so the row
        // keyed by the object's own guid is rewritten.
        stmt.bindLong(16, value.getGuid());
      }
    };
  }

  @Override
  public void insert(final Section... objects) {
    // Room rejects this call inside a coroutine-based transaction. All objects share one
    // transaction: if any insert throws, setTransactionSuccessful is skipped and endTransaction
    // rolls back every one of them.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSection.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Section> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same pattern as the array form, over a list.
      __insertionAdapterOfSection.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Section... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each object, all within this transaction.
      __deletionAdapterOfSection.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Section... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once for each object; an aborted row throws, and the
      // transaction then rolls back.
      __updateAdapterOfSection.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UkPointSection>> loadByGuidForMap(final SupportSQLiteQuery query) {
    // The caller supplies the query. The result reruns whenever Section, HtmlItem or Control
    // changes while observed. The false flag leaves transactions to the callable, which opens its
    // own.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Section","HtmlItem","Control"}, false, __ukPointSectionsCallable(query));
  }

  @Override
  public LiveData<List<UkPointSection>> loadBySearchText2(final SupportSQLiteQuery query) {
    // Same mechanism as loadByGuidForMap; only the caller's query differs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Section","HtmlItem","Control"}, false, __ukPointSectionsCallable(query));
  }

  @Override
  public LiveData<List<UkPointSection>> loadForMap(final SupportSQLiteQuery query) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"Section","HtmlItem","Control"}, false, __ukPointSectionsCallable(query));
  }

  @Override
  public LiveData<Section> load(final long guid) {
    // Yields at most one section, or null when no row has this guid.
    final String _sql = "SELECT * from section WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, guid);
    // The true flag has Room run the callable in a transaction; the callable also opens its own.
    return __db.getInvalidationTracker().createLiveData(new String[]{"section"}, true, new Callable<Section>() {
      @Override
      public Section call() throws Exception {
        __db.beginTransaction();
        try {
          // full is false, so plain Section objects come back with no relations filled.
          final List<Section> _list = __sections(_statement, false);
          __db.setTransactionSuccessful();
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is reused on every rerun, so it returns to the pool only when the callable
      // is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public String loadTitle(final long guid) {
    // Runs once on the calling thread. The result is null both when no row matches and when the
    // row's title is NULL.
    final String _sql = "SELECT title from section WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, guid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UkPointSection> loadUkPointSection(final long guid) {
    // GROUP BY section_guid collapses the joined role rows into one. With the guid fixed there is
    // at most one group: a section with two role rows still gives a single row.
    final String _sql = "SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.section_guid=? GROUP BY section_guid ORDER BY section_guid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, guid);
    // The list callable is built once and reused on every rerun. Only its first element is
    // emitted, or null when the list is empty.
    final Callable<List<UkPointSection>> _list = __ukPointSectionsCallable(_statement);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Section","HtmlItem","Control"}, true, new Callable<UkPointSection>() {
      @Override
      public UkPointSection call() throws Exception {
        final List<UkPointSection> _result = _list.call();
        return _result.isEmpty() ? null : _result.get(0);
      }
    });
  }

  @Override
  public LiveData<List<UkPointSection>> loadUkPointSectionAsList(final long guid) {
    // Without GROUP BY, each role row of the section gives its own result: a section with two role
    // rows comes back twice.
    final String _sql = "SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.section_guid=? ORDER BY section_guid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, guid);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Section","HtmlItem","Control"}, true, __ukPointSectionsCallable(_statement));
  }

  @Override
  public LiveData<List<UkPointSection>> loadUkPointSectionAsList(final List<Long> guids) {
    // Finds sections through the role guids given; see __byRoleGuids for the filter.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Section","HtmlItem","Control"}, true, __ukPointSectionsCallable(__byRoleGuids(guids)));
  }

  @Override
  public List<UkPointSection> loadUkPointSectionAsListNoLieData(final List<Long> guids) {
    __db.assertNotSuspendingTransaction();
    try {
      // Runs the same query now, on the calling thread. Checked exceptions from call are wrapped
      // in RuntimeException; runtime ones are rethrown unchanged.
      return __ukPointSectionsCallable(__byRoleGuids(guids)).call();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public LiveData<List<UkPointSection>> loadUkPointSectionFroMap(final long guid) {
    // Gives the same LiveData as loadUkPointSectionAsList(guid).
    return loadUkPointSectionAsList(guid);
  }

  @Override
  public LiveData<List<Section>> loadDashboardAsLiveData() {
    // Sorted by role in descending text order, then by newest guid first within each role.
    final String _sql = "SELECT s.*, sr.role FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE section_guid IN (SELECT guid from section) ORDER BY role DESC, section_guid DESC";
    return __sectionsLiveData(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public LiveData<List<Section>> loadBottomNavigationAsLiveData() {
    // Keeps only sections with one of three roles. ORDER BY role DESC sorts the text, so helper
    // rows come first, then editor, then admin.
    final String _sql = "SELECT s.*, sr.role FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE role in ('helper', 'editor', 'admin') ORDER BY role DESC, section_guid DESC";
    return __sectionsLiveData(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public List<Section> loadAll(final List<Long> guids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Section WHERE guid IN (");
    final int _inputSize = guids.size();
    // One placeholder per guid: three guids give "IN (?,?,?)". A null guid binds NULL, which
    // matches no row. SQLite treats an empty list as matching nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _item : guids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    try {
      // Released in finally because this result is read only once.
      return __sections(_statement, false);
    } finally {
      _statement.release();
    }
  }

  private RoomSQLiteQuery __byRoleGuids(final List<Long> guids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Keeps rows whose role guid is in the list and whose section has single_activity=1. GROUP BY
    // gives one row per section, newest guid first. The statement is returned unreleased because
    // it goes into a callable that may run many times.
    _stringBuilder.append("SELECT s.*, sr.role, sr.deposit, sr.title_viewed FROM section s INNER JOIN section_role sr ON s.guid=sr.section_guid WHERE sr.role_guid IN (");
    final int _inputSize = guids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND s.single_activity=1 GROUP BY section_guid ORDER BY section_guid DESC");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _item : guids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return _statement;
  }

  private LiveData<List<Section>> __sectionsLiveData(final RoomSQLiteQuery _statement) {
    // Watches only the section table. Each rerun builds plain Section objects from the same
    // statement, which is released in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"section"}, false, new Callable<List<Section>>() {
      @Override
      public List<Section> call() throws Exception {
        return __sections(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps each row to a new object: a UkPointSection when full is true, else a Section, which is
  // why callers may cast a full list. The cursor is closed here, but the statement stays with the
  // caller.
  private List<Section> __sections(final SupportSQLiteQuery _statement, final boolean _full) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Section _item = _full ? new UkPointSection() : new Section();
        __entityCursorConverter_czTaldatixModelSection(_cursor, _item);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /** The sections the query answers, each with its child sections, HTML block and controls (the @Relation fields). */
  private Callable<List<UkPointSection>> __ukPointSectionsCallable(final SupportSQLiteQuery _statement) {
    return new Callable<List<UkPointSection>>() {
      @Override
      public List<UkPointSection> call() throws Exception {
        __db.beginTransaction();
        try {
          // The double cast holds because full=true makes every element a UkPointSection.
          final List<UkPointSection> _result = (List<UkPointSection>) (List<?>) __sections(_statement, true);
          // Relations are read in the same transaction as their parents, so both see the same
          // state of the tables.
          __fetchRelationships(_result);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    };
  }

  private void __fetchRelationships(final List<UkPointSection> _parents) {
    // With no parents, none of the three IN queries is built.
    if (_parents.isEmpty()) {
      return;
    }
    // Parents are keyed by guid. If two parents share a guid, the map keeps the later one, and
    // only that one receives the HTML block and controls below. Both still get the same child
    // list.
    final HashMap<Long, UkPointSection> _map = new HashMap<Long, UkPointSection>();
    for (UkPointSection _parent : _parents) {
      _map.put(_parent.getGuid(), _parent);
    }
    // One query fetches the children of all parents; a child belongs to the parent whose guid
    // equals its sectionSection.
    final List<Section> _children = __sections(__inQuery("SELECT * FROM `Section` WHERE `sectionSection` IN (", _map.keySet()), false);
    final HashMap<Long, List<Section>> _childrenByParent = new HashMap<Long, List<Section>>();
    for (Section _child : _children) {
      List<Section> _list = _childrenByParent.get(_child.getSectionSection());
      if (_list == null) {
        _list = new ArrayList<Section>();
        _childrenByParent.put(_child.getSectionSection(), _list);
      }
      _list.add(_child);
    }
    for (UkPointSection _parent : _parents) {
      final List<Section> _list = _childrenByParent.get(_parent.getGuid());
      // Every parent gets a child list, empty when it has none, and a fresh mutable control list.
      // The control loop below appends to that list, so this must run first.
      _parent.setSections(_list == null ? new ArrayList<Section>() : _list);
      _parent.setControls(new ArrayList<Control>());
    }
    // Column 2 is htmlItemSection, the parent's guid. A parent keeps the first HTML row the cursor
    // returns; later rows are skipped once its block is set.
    final Cursor _htmlCursor = DBUtil.query(__db, __inQuery("SELECT `guid`,`htmlBlocks`,`htmlItemSection` FROM `HtmlItem` WHERE `htmlItemSection` IN (", _map.keySet()), false, null);
    try {
      while (_htmlCursor.moveToNext()) {
        final UkPointSection _parent = _map.get(_htmlCursor.getLong(2));
        if (_parent != null && _parent.getHtmlBlock() == null) {
          _parent.setHtmlBlock(new HtmlItem(_htmlCursor.getLong(0), _htmlCursor.isNull(1) ? null : _htmlCursor.getString(1), _htmlCursor.getLong(2)));
        }
      }
    } finally {
      _htmlCursor.close();
    }
    final Cursor _controlCursor = DBUtil.query(__db, __inQuery("SELECT `guid`,`type`,`value`,`controlSection` FROM `Control` WHERE `controlSection` IN (", _map.keySet()), false, null);
    try {
      while (_controlCursor.moveToNext()) {
        // Column 3 is controlSection. Controls are appended to the parent's list in cursor order.
        final UkPointSection _parent = _map.get(_controlCursor.getLong(3));
        if (_parent != null) {
          ((List<Control>) _parent.getControls()).add(new Control(_controlCursor.getLong(0), _controlCursor.isNull(1) ? null : _controlCursor.getInt(1), _controlCursor.isNull(2) ? null : _controlCursor.getString(2), _controlCursor.getLong(3)));
        }
      }
    } finally {
      _controlCursor.close();
    }
  }

  // Builds prefix, one placeholder per key, then ")", binding the keys in the set's iteration
  // order. The set is never empty here, because __fetchRelationships returns early when there are
  // no parents.
  private RoomSQLiteQuery __inQuery(final String _prefix, final java.util.Set<Long> _keys) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_prefix);
    StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _keys.size());
    int _argIndex = 1;
    for (Long _item : _keys) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return _statement;
  }

  // Looks up each column by name and sets a field only when its column exists. A query returning
  // fewer columns leaves the other fields as constructed. Columns it does not name, such as role
  // from the joins, are not read.
  private void __entityCursorConverter_czTaldatixModelSection(final Cursor _cursor, final Section value) {
    final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(_cursor, "guid");
    if (_cursorIndexOfGuid != -1) {
      value.setGuid(_cursor.getLong(_cursorIndexOfGuid));
    }
    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndex(_cursor, "sectionSection");
    if (_cursorIndexOfSectionSection != -1) {
      value.setSectionSection(_cursor.isNull(_cursorIndexOfSectionSection) ? null : _cursor.getLong(_cursorIndexOfSectionSection));
    }
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    if (_cursorIndexOfTitle != -1) {
      value.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
    }
    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(_cursor, "subtitle");
    if (_cursorIndexOfSubtitle != -1) {
      value.setSubtitle(_cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle));
    }
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    if (_cursorIndexOfType != -1) {
      value.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
    }
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
    if (_cursorIndexOfUrl != -1) {
      value.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
    }
    final int _cursorIndexOfExternalUrl = CursorUtil.getColumnIndex(_cursor, "externalUrl");
    if (_cursorIndexOfExternalUrl != -1) {
      value.setExternalUrl(_cursor.isNull(_cursorIndexOfExternalUrl) ? null : _cursor.getString(_cursorIndexOfExternalUrl));
    }
    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndex(_cursor, "iconUrl");
    if (_cursorIndexOfIconUrl != -1) {
      value.setIconUrl(_cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl));
    }
    final int _cursorIndexOfImagePath = CursorUtil.getColumnIndex(_cursor, "imagePath");
    if (_cursorIndexOfImagePath != -1) {
      value.setImagePath(_cursor.isNull(_cursorIndexOfImagePath) ? null : __importerConverters.stringToPath(_cursor.getString(_cursorIndexOfImagePath)));
    }
    final int _cursorIndexOfSearchText = CursorUtil.getColumnIndex(_cursor, "searchText");
    if (_cursorIndexOfSearchText != -1) {
      value.setSearchText(_cursor.isNull(_cursorIndexOfSearchText) ? null : _cursor.getString(_cursorIndexOfSearchText));
    }
    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndex(_cursor, "sortIndex");
    if (_cursorIndexOfSortIndex != -1) {
      value.setSortIndex(_cursor.isNull(_cursorIndexOfSortIndex) ? null : _cursor.getInt(_cursorIndexOfSortIndex));
    }
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(_cursor, "startDate");
    if (_cursorIndexOfStartDate != -1) {
      // Stored numbers are turned back into dates through the same converter whose dateToLong
      // wrote them.
      value.setStartDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : __importerConverters.longToDate(_cursor.getLong(_cursorIndexOfStartDate)));
    }
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
    if (_cursorIndexOfLatitude != -1) {
      value.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude));
    }
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
    if (_cursorIndexOfLongitude != -1) {
      value.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude));
    }
    final int _cursorIndexOfSingleActivity = CursorUtil.getColumnIndex(_cursor, "single_activity");
    if (_cursorIndexOfSingleActivity != -1) {
      value.setSingleActivity(_cursor.isNull(_cursorIndexOfSingleActivity) ? null : _cursor.getInt(_cursorIndexOfSingleActivity) != 0);
    }
  }

  // Empty, because the one converter this class uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
