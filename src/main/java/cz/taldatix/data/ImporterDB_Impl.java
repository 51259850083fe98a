/*
 * Builds and opens the Room database that holds the Command, Content, Section, Control and
 * HtmlItem tables plus `section_role`, and lazily hands out one DAO instance per type.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates, drops, validates and opens the
 * schema at version 1. The two hash strings passed with the delegate let that helper recognise a
 * stored schema that differs from this one. The invalidation tracker from
 * createInvalidationTracker is initialised on every open so that DAO observers learn of table
 * changes. clearAllTables, the DAO getters and the opened database all share this instance, and
 * the getters synchronise on it.
 */
package cz.taldatix.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cz.jalmevel.et_importer.data.dao.CommandDao;
import cz.jalmevel.et_importer.data.dao.CommandDao_Impl;
import cz.jalmevel.et_importer.data.dao.ContentDao;
import cz.jalmevel.et_importer.data.dao.ContentDao_Impl;
import cz.taldatix.dao.ControlDao;
import cz.taldatix.dao.ControlDao_Impl;
import cz.taldatix.dao.HtmlItemDao;
import cz.taldatix.dao.HtmlItemDao_Impl;
import cz.taldatix.dao.SectionDao;
import cz.taldatix.dao.SectionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Besides the entities' tables the schema has `section_role` (which sections are tabs and tiles),
 * which SectionDao's queries join; it ships with the prepackaged database (assets/databases).
 */
public final class ImporterDB_Impl extends ImporterDB {
  /**
   * Each DAO field is volatile so that a thread reading it outside the getter's synchronized block
   * sees a fully constructed instance once another thread has stored it.
   */
  private volatile CommandDao _commandDao;

  private volatile ContentDao _contentDao;

  private volatile SectionDao _sectionDao;

  private volatile HtmlItemDao _htmlItemDao;

  private volatile ControlDao _controlDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 1. The two strings after the delegate are the expected identity
    // hash and a legacy hash, which RoomOpenHelper compares with the value kept in
    // room_master_table when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so a table that is already present is left untouched
        // instead of causing an error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Command` (`guid` INTEGER NOT NULL, `tableName` TEXT, `type` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Content` (`guid` INTEGER NOT NULL, `updateContentUrl` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Section` (`guid` INTEGER NOT NULL, `sectionSection` INTEGER, `title` TEXT, `subtitle` TEXT, `type` INTEGER, `url` TEXT, `externalUrl` TEXT, `iconUrl` TEXT, `imagePath` TEXT, `searchText` TEXT, `sortIndex` INTEGER, `startDate` INTEGER, `latitude` REAL, `longitude` REAL, `single_activity` INTEGER, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Control` (`guid` INTEGER NOT NULL, `type` INTEGER, `value` TEXT, `controlSection` INTEGER, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HtmlItem` (`guid` INTEGER NOT NULL, `htmlBlocks` TEXT, `htmlItemSection` INTEGER, PRIMARY KEY(`guid`))");
        // The composite key lets one section carry several roles, while each (section_guid,
        // role_guid) pair can appear at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section_role` (`section_guid` INTEGER NOT NULL, `role_guid` INTEGER NOT NULL, `role` TEXT, `deposit` INTEGER, `title_viewed` INTEGER, PRIMARY KEY(`section_guid`, `role_guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash in a single fixed row, which later opens read to
        // decide whether the file matches the schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f0a6c1e2d3b4a59876c1d2e3f4a5b6c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same six tables that createAllTables makes but leaves room_master_table in
        // place. Registered callbacks are told of the destructive migration only after the drops
        // have run.
        _db.execSQL("DROP TABLE IF EXISTS `Command`");
        _db.execSQL("DROP TABLE IF EXISTS `Content`");
        _db.execSQL("DROP TABLE IF EXISTS `Section`");
        _db.execSQL("DROP TABLE IF EXISTS `Control`");
        _db.execSQL("DROP TABLE IF EXISTS `HtmlItem`");
        _db.execSQL("DROP TABLE IF EXISTS `section_role`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so every callback's onCreate already sees all tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before the callbacks run,
        // so a callback that queries or observes the database finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before a migration runs so that they cannot fire against
        // tables being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is described by its expected columns (name, SQL type, not-null flag, position
        // in the primary key) and compared with what TableInfo.read finds in the file. For
        // example, guid is the only not-null column and has key position 1, while every other
        // column has 0. The first mismatch returns a failed result that carries both descriptions.
        // Only the five entity tables are compared, and section_role is not checked here.
        final HashMap<String, TableInfo.Column> _columnsCommand = new HashMap<String, TableInfo.Column>(3);
        _columnsCommand.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommand.put("tableName", new TableInfo.Column("tableName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommand.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommand = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommand = new TableInfo("Command", _columnsCommand, _foreignKeysCommand, _indicesCommand);
        final TableInfo _existingCommand = TableInfo.read(_db, "Command");
        if (!_infoCommand.equals(_existingCommand)) {
          return new RoomOpenHelper.ValidationResult(false, "Command(cz.jalmevel.et_importer.data.model.Command).\n"
                  + " Expected:\n" + _infoCommand + "\n"
                  + " Found:\n" + _existingCommand);
        }
        final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(2);
        _columnsContent.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("updateContentUrl", new TableInfo.Column("updateContentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContent = new TableInfo("Content", _columnsContent, _foreignKeysContent, _indicesContent);
        final TableInfo _existingContent = TableInfo.read(_db, "Content");
        if (!_infoContent.equals(_existingContent)) {
          return new RoomOpenHelper.ValidationResult(false, "Content(cz.jalmevel.et_importer.data.model.Content).\n"
                  + " Expected:\n" + _infoContent + "\n"
                  + " Found:\n" + _existingContent);
        }
        final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(15);
        _columnsSection.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("sectionSection", new TableInfo.Column("sectionSection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("externalUrl", new TableInfo.Column("externalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("single_activity", new TableInfo.Column("single_activity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSection = new TableInfo("Section", _columnsSection, _foreignKeysSection, _indicesSection);
        final TableInfo _existingSection = TableInfo.read(_db, "Section");
        if (!_infoSection.equals(_existingSection)) {
          return new RoomOpenHelper.ValidationResult(false, "Section(cz.taldatix.model.Section).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        final HashMap<String, TableInfo.Column> _columnsControl = new HashMap<String, TableInfo.Column>(4);
        _columnsControl.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControl.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControl.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControl.put("controlSection", new TableInfo.Column("controlSection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesControl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoControl = new TableInfo("Control", _columnsControl, _foreignKeysControl, _indicesControl);
        final TableInfo _existingControl = TableInfo.read(_db, "Control");
        if (!_infoControl.equals(_existingControl)) {
          return new RoomOpenHelper.ValidationResult(false, "Control(cz.taldatix.model.Control).\n"
                  + " Expected:\n" + _infoControl + "\n"
                  + " Found:\n" + _existingControl);
        }
        final HashMap<String, TableInfo.Column> _columnsHtmlItem = new HashMap<String, TableInfo.Column>(3);
        _columnsHtmlItem.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHtmlItem.put("htmlBlocks", new TableInfo.Column("htmlBlocks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHtmlItem.put("htmlItemSection", new TableInfo.Column("htmlItemSection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHtmlItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHtmlItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHtmlItem = new TableInfo("HtmlItem", _columnsHtmlItem, _foreignKeysHtmlItem, _indicesHtmlItem);
        final TableInfo _existingHtmlItem = TableInfo.read(_db, "HtmlItem");
        if (!_infoHtmlItem.equals(_existingHtmlItem)) {
          return new RoomOpenHelper.ValidationResult(false, "HtmlItem(cz.taldatix.model.HtmlItem).\n"
                  + " Expected:\n" + _infoHtmlItem + "\n"
                  + " Found:\n" + _existingHtmlItem);
        }
        // Reached only when all five compared tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f0a6c1e2d3b4a59876c1d2e3f4a5b6c", "c6b5a4f3e2d1c67895a4b3d2e1c6a0f5");
    // The helper opens the file named in the configuration, and the callback attached here is what
    // drives create, migrate, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Only the five listed
    // tables are tracked, so a write that touches section_role alone notifies no observer.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Command","Content","Section","Control","HtmlItem");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread because the deletes, the checkpoint and VACUUM below all block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back every delete made so far.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Command`");
      _db.execSQL("DELETE FROM `Content`");
      _db.execSQL("DELETE FROM `Section`");
      _db.execSQL("DELETE FROM `Control`");
      // section_role is not in this list, so its rows remain after the clear.
      _db.execSQL("DELETE FROM `HtmlItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the write-ahead log back into the main file, and VACUUM then
      // compacts it. VACUUM is skipped while an outer transaction is still open, because SQLite
      // refuses to vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can
    // verify at build time that all of them were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CommandDao.class, CommandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentDao.class, ContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SectionDao.class, SectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HtmlItemDao.class, HtmlItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlDao.class, ControlDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set because getAutoMigrations below returns no migrations, so no spec classes are
    // required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public CommandDao commandDao() {
    // Double-checked locking. The first read skips the lock once the DAO exists, and the second
    // read inside the lock stops two threads that both saw null from creating two instances.
    if (_commandDao != null) {
      return _commandDao;
    } else {
      synchronized(this) {
        if(_commandDao == null) {
          _commandDao = new CommandDao_Impl(this);
        }
        return _commandDao;
      }
    }
  }

  @Override
  public ContentDao contentDao() {
    // Same lazy pattern as commandDao, so at most one ContentDao_Impl exists per database
    // instance.
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new ContentDao_Impl(this);
        }
        return _contentDao;
      }
    }
  }

  @Override
  public SectionDao sectionDao() {
    // SectionDao_Impl is created on first request and shared by every later caller.
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new SectionDao_Impl(this);
        }
        return _sectionDao;
      }
    }
  }

  @Override
  public HtmlItemDao uKPointItemDao() {
    // Returns the HtmlItemDao, cached in _htmlItemDao with the same locking as the other getters.
    if (_htmlItemDao != null) {
      return _htmlItemDao;
    } else {
      synchronized(this) {
        if(_htmlItemDao == null) {
          _htmlItemDao = new HtmlItemDao_Impl(this);
        }
        return _htmlItemDao;
      }
    }
  }

  @Override
  public ControlDao controlDao() {
    // Locks on the database instance like the other getters, so concurrent first calls of
    // different getters wait on the same monitor.
    if (_controlDao != null) {
      return _controlDao;
    } else {
      synchronized(this) {
        if(_controlDao == null) {
          _controlDao = new ControlDao_Impl(this);
        }
        return _controlDao;
      }
    }
  }
}
