/*
 * Defines the SQLite schema behind the DatabaseSis Room database and hands out its DAO objects.
 * When a connection opens, the helper built in createOpenHelper routes events through
 * RoomOpenHelper to the delegate here. The delegate creates the twelve tables, compares the file's
 * schema with the expected one table by table, or drops the tables for a destructive migration.
 * onOpen then turns on foreign key enforcement and starts the invalidation tracker, which watches
 * the same twelve table names. clearAllTables empties every table in one transaction and then
 * compacts the file, while each DAO getter builds its implementation once and returns that same
 * object afterwards.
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

import cz.taldatix.dao.DataDao;
import cz.taldatix.dao.DataDao_Impl;
import cz.taldatix.dao.DataUcitelDao;
import cz.taldatix.dao.DataUcitelDao_Impl;
import cz.taldatix.dao.DruhStudiaDao;
import cz.taldatix.dao.DruhStudiaDao_Impl;
import cz.taldatix.dao.FakultaDao;
import cz.taldatix.dao.FakultaDao_Impl;
import cz.taldatix.dao.FormaStudiaDao;
import cz.taldatix.dao.FormaStudiaDao_Impl;
import cz.taldatix.dao.MistnostDao;
import cz.taldatix.dao.MistnostDao_Impl;
import cz.taldatix.dao.OborDao;
import cz.taldatix.dao.OborDao_Impl;
import cz.taldatix.dao.StudentDao;
import cz.taldatix.dao.StudentDao_Impl;
import cz.taldatix.dao.StudijniPredmetDao;
import cz.taldatix.dao.StudijniPredmetDao_Impl;
import cz.taldatix.dao.StudiumDao;
import cz.taldatix.dao.StudiumDao_Impl;
import cz.taldatix.dao.TimetableDao;
import cz.taldatix.dao.TimetableDao_Impl;
import cz.taldatix.dao.UcitelDao;
import cz.taldatix.dao.UcitelDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass that fills in the abstract hooks of DatabaseSis; the Room superclass calls
 * createOpenHelper and createInvalidationTracker while it initialises, and every DAO it hands out
 * is constructed with this object, so they all share its connection and transaction state.
 */
public final class DatabaseSis_Impl extends DatabaseSis {
  /**
   * Each of these volatile fields caches one DAO and stays null until its getter first runs;
   * volatile lets the unlocked fast path in the getter see an object that another thread finished
   * building inside the synchronized block.
   */
  private volatile StudiumDao _studiumDao;

  private volatile DruhStudiaDao _druhStudiaDao;

  private volatile FakultaDao _fakultaDao;

  private volatile OborDao _oborDao;

  private volatile FormaStudiaDao _formaStudiaDao;

  private volatile StudijniPredmetDao _studijniPredmetDao;

  private volatile MistnostDao _mistnostDao;

  private volatile StudentDao _studentDao;

  private volatile UcitelDao _ucitelDao;

  private volatile DataUcitelDao _dataUcitelDao;

  private volatile DataDao _dataDao;

  /**
   * Last cached DAO; like the others it is written only while holding the lock on this database
   * object and is never set back to null.
   */
  private volatile TimetableDao _timetableDao;

  /**
   * Builds the helper that owns the SQLite connection. The RoomOpenHelper callback receives the
   * helper's create, upgrade and open events and forwards them to the delegate below, while the
   * factory taken from the configuration decides how the file itself is opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's constructor argument is the schema version that RoomOpenHelper compares with
    // the version stored in the file to choose between create, upgrade and a plain open. The two
    // strings passed after the delegate are the identity hash and a legacy hash. On open,
    // RoomOpenHelper checks the hash stored in room_master_table against them and refuses to use a
    // file whose hash matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      // Runs when the file has no schema yet, and again after dropAllTables during a destructive
      // migration; every statement uses IF NOT EXISTS, so running it over tables that already
      // exist leaves them and their rows untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // kod is a NOT NULL text primary key, so each code appears at most once; the other
        // fourteen columns are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Fakulta` (`kod` TEXT NOT NULL, `adresa` TEXT, `anazev` TEXT, `dekan` TEXT, `dekanTitul` TEXT, `dic` TEXT, `ico` TEXT, `latnazev` TEXT, `nazev` TEXT, `obec` TEXT, `prodekan` TEXT, `prodekanTitul` TEXT, `telefon` TEXT, `text` TEXT, `url` TEXT, PRIMARY KEY(`kod`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Obor` (`kod` TEXT NOT NULL, `anazev` TEXT, `apro1` TEXT, `apro2` TEXT, `jazyk` TEXT, `latnazev` TEXT, `nazev` TEXT, `nobor1` TEXT, `nobor2` TEXT, `obor` TEXT, `studijniPredmet` TEXT, PRIMARY KEY(`kod`))");
        // Data is created before Timetable even though its foreign key names Timetable; SQLite
        // resolves a foreign key target only when rows are written, so the order of these CREATE
        // statements does not matter. Deleting a Timetable row removes every Data row whose
        // timetableCreatorId equals its timetableId, but only on a connection where foreign keys
        // are on, which onOpen arranges.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Data` (`dataId` INTEGER PRIMARY KEY AUTOINCREMENT, `timetableCreatorId` INTEGER, `cas` INTEGER, `ctrnactiden` INTEGER, `datumy` TEXT, `delka` INTEGER, `genotyp` TEXT, `jazyk` TEXT, `kod` TEXT, `nazev` TEXT, `anazev` TEXT, `paralelka` TEXT, `pocettydnu` INTEGER, `poznamka` TEXT, `sem` TEXT, `skr` TEXT, `stavRozvrzeni` TEXT, `tydnu` INTEGER, `typ` TEXT, `vzkazStudentum` TEXT, `mistnostKod` TEXT, FOREIGN KEY(`timetableCreatorId`) REFERENCES `Timetable`(`timetableId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FormaStudia` (`anazev` TEXT, `kod` TEXT NOT NULL, `nazev` TEXT, PRIMARY KEY(`kod`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StudijniPredmet` (`kod` TEXT NOT NULL, `anazev` TEXT, `latnazev` TEXT, `nazev` TEXT, PRIMARY KEY(`kod`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DruhStudia` (`kod` TEXT NOT NULL, `anazev` TEXT, `atypStupr` TEXT, `azkratka` TEXT, `nazev` TEXT, `typStupr` TEXT, `zkratka` TEXT, PRIMARY KEY(`kod`))");
        // Unlike dataId and timetableId, Student.id is declared NOT NULL and without
        // AUTOINCREMENT, which is why validation expects not-null true for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Student` (`id` INTEGER NOT NULL, `cpori` TEXT, `datumNarozeni` TEXT, `idos` TEXT, `jmeno` TEXT, `login` TEXT, `mail` TEXT, `mesto` TEXT, `mobil` TEXT, `pohlavi` TEXT, `prijmeni` TEXT, `psc` TEXT, `rozen` TEXT, `stredJmeno` TEXT, `titul` TEXT, `titulZa` TEXT, `ulice` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        // Studium links each row to five lookup tables by their kod keys. With enforcement on, NO
        // ACTION stops a referenced Fakulta, Obor, FormaStudia, DruhStudia or StudijniPredmet row
        // from being deleted, or its kod changed, while a Studium row still points at it. The code
        // columns are nullable, so a Studium row may leave any of these links empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Studium` (`id` INTEGER NOT NULL, `druhStudiaKod` TEXT, `fakultaKod` TEXT, `formaStudiaKod` TEXT, `oborKod` TEXT, `studijniPredmetKod` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`druhStudiaKod`) REFERENCES `DruhStudia`(`kod`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`fakultaKod`) REFERENCES `Fakulta`(`kod`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`formaStudiaKod`) REFERENCES `FormaStudia`(`kod`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`oborKod`) REFERENCES `Obor`(`kod`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`studijniPredmetKod`) REFERENCES `StudijniPredmet`(`kod`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // timetableId is an AUTOINCREMENT key, so SQLite does not hand out the id of a deleted
        // timetable again; studiumId is a plain column with no foreign key declared on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Timetable` (`timetableId` INTEGER PRIMARY KEY AUTOINCREMENT, `studiumId` INTEGER, `datumy` TEXT, `sem` TEXT, `skr` TEXT)");
        // kapacita is the only INTEGER column here; the budova_ columns are stored in the same
        // Mistnost row rather than in a table of their own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Mistnost` (`kod` TEXT NOT NULL, `anazev` TEXT, `apopis` TEXT, `cislo` TEXT, `kapacita` INTEGER, `nazev` TEXT, `popis` TEXT, `budova_nazev` TEXT, `budova_anazev` TEXT, PRIMARY KEY(`kod`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ucitel` (`ucitelId` TEXT NOT NULL, `jmeno` TEXT, `mail` TEXT, `pracoviste` TEXT, `prijmeni` TEXT, `titul` TEXT, `titulZa` TEXT, PRIMARY KEY(`ucitelId`))");
        // The composite primary key on (dataId, ucitelId) allows each pairing to be stored only
        // once; neither column is declared as a foreign key, so deleting a Data or Ucitel row
        // leaves matching rows here in place unless other code removes them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataUcitelCrossRef` (`dataId` INTEGER NOT NULL, `ucitelId` TEXT NOT NULL, PRIMARY KEY(`dataId`, `ucitelId`))");
        // room_master_table holds the identity hash that RoomOpenHelper reads on later opens; it
        // is not in dropAllTables or clearAllTables, so the stored hash outlives both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row instead of failing on its existing key, so
        // creating the schema again after a destructive migration stores the hash anew; the string
        // must equal the identity hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63505373a2fded3406d77392da43111b')");
      }

      // Room calls this for a destructive migration, when no migration path leads from the stored
      // version and the builder allowed falling back to dropping data. IF EXISTS on each DROP
      // keeps a partly built schema from making it fail. Callbacks are told only after all tables
      // are gone, and createAllTables follows to rebuild them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Fakulta`");
        _db.execSQL("DROP TABLE IF EXISTS `Obor`");
        _db.execSQL("DROP TABLE IF EXISTS `Data`");
        _db.execSQL("DROP TABLE IF EXISTS `FormaStudia`");
        _db.execSQL("DROP TABLE IF EXISTS `StudijniPredmet`");
        _db.execSQL("DROP TABLE IF EXISTS `DruhStudia`");
        _db.execSQL("DROP TABLE IF EXISTS `Student`");
        _db.execSQL("DROP TABLE IF EXISTS `Studium`");
        _db.execSQL("DROP TABLE IF EXISTS `Timetable`");
        _db.execSQL("DROP TABLE IF EXISTS `Mistnost`");
        _db.execSQL("DROP TABLE IF EXISTS `Ucitel`");
        _db.execSQL("DROP TABLE IF EXISTS `DataUcitelCrossRef`");
        // mCallbacks is the superclass list of callbacks registered on the builder and may be null
        // when none were added, hence the check; the indexed loop calls them in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file so registered callbacks can seed data; it
      // does not run again on later opens of the same file.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of a connection, after any create or migration has finished, and before
      // the connection is handed out for queries.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live database in the superclass so its query and transaction methods, which
        // the DAOs use, work on this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the tracker's change logging on this connection so that observers of the tables
        // listed in createInvalidationTracker learn about writes made through it.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, after foreign keys and the tracker are active, so anything they
        // write is both checked and observed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and drops the triggers Room keeps for syncing full-text
      // search tables, so that the migration works on the plain tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migrations here; RoomOpenHelper validates the resulting schema
      // through onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the real file against the expected schema after creation or migration. For each
      // table in turn it builds the expected TableInfo from columns, foreign keys and indices,
      // then reads the actual one. As soon as one table differs it returns a failed result naming
      // the entity class with both descriptions, and the later tables go unchecked. Only when all
      // twelve match does it report success; RoomOpenHelper turns a failure into an exception that
      // stops the database from opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFakulta = new HashMap<String, TableInfo.Column>(15);
        // The arguments are name, declared type, not-null flag, position within the primary key (0
        // for a column outside it), default value and origin; kod is not null and the only key
        // column, so its position is 1.
        _columnsFakulta.put("kod", new TableInfo.Column("kod", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("adresa", new TableInfo.Column("adresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("anazev", new TableInfo.Column("anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("dekan", new TableInfo.Column("dekan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("dekanTitul", new TableInfo.Column("dekanTitul", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("dic", new TableInfo.Column("dic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("ico", new TableInfo.Column("ico", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("latnazev", new TableInfo.Column("latnazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("nazev", new TableInfo.Column("nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("obec", new TableInfo.Column("obec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("prodekan", new TableInfo.Column("prodekan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("prodekanTitul", new TableInfo.Column("prodekanTitul", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("telefon", new TableInfo.Column("telefon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakulta.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the real table must also report no foreign keys and no indices; adding
        // either to the file without changing this code fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFakulta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFakulta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFakulta = new TableInfo("Fakulta", _columnsFakulta, _foreignKeysFakulta, _indicesFakulta);
        final TableInfo _existingFakulta = TableInfo.read(_db, "Fakulta");
        // TableInfo.equals compares columns by name, type affinity, not-null flag and key
        // position, so a column that is renamed, retyped or made NOT NULL in the file makes this
        // branch return.
        if (!_infoFakulta.equals(_existingFakulta)) {
          return new RoomOpenHelper.ValidationResult(false, "Fakulta(cz.taldatix.network.Fakulta).\n"
                  + " Expected:\n" + _infoFakulta + "\n"
                  + " Found:\n" + _existingFakulta);
        }
        final HashMap<String, TableInfo.Column> _columnsObor = new HashMap<String, TableInfo.Column>(11);
        _columnsObor.put("kod", new TableInfo.Column("kod", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("anazev", new TableInfo.Column("anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("apro1", new TableInfo.Column("apro1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("apro2", new TableInfo.Column("apro2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("jazyk", new TableInfo.Column("jazyk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("latnazev", new TableInfo.Column("latnazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("nazev", new TableInfo.Column("nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("nobor1", new TableInfo.Column("nobor1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("nobor2", new TableInfo.Column("nobor2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("obor", new TableInfo.Column("obor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObor.put("studijniPredmet", new TableInfo.Column("studijniPredmet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObor = new TableInfo("Obor", _columnsObor, _foreignKeysObor, _indicesObor);
        final TableInfo _existingObor = TableInfo.read(_db, "Obor");
        if (!_infoObor.equals(_existingObor)) {
          return new RoomOpenHelper.ValidationResult(false, "Obor(cz.taldatix.network.Obor).\n"
                  + " Expected:\n" + _infoObor + "\n"
                  + " Found:\n" + _existingObor);
        }
        final HashMap<String, TableInfo.Column> _columnsData = new HashMap<String, TableInfo.Column>(21);
        _columnsData.put("dataId", new TableInfo.Column("dataId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("timetableCreatorId", new TableInfo.Column("timetableCreatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("cas", new TableInfo.Column("cas", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("ctrnactiden", new TableInfo.Column("ctrnactiden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("datumy", new TableInfo.Column("datumy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("delka", new TableInfo.Column("delka", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("genotyp", new TableInfo.Column("genotyp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("jazyk", new TableInfo.Column("jazyk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("kod", new TableInfo.Column("kod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("nazev", new TableInfo.Column("nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("anazev", new TableInfo.Column("anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("paralelka", new TableInfo.Column("paralelka", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("pocettydnu", new TableInfo.Column("pocettydnu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("poznamka", new TableInfo.Column("poznamka", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("sem", new TableInfo.Column("sem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("skr", new TableInfo.Column("skr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("stavRozvrzeni", new TableInfo.Column("stavRozvrzeni", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("tydnu", new TableInfo.Column("tydnu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("typ", new TableInfo.Column("typ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("vzkazStudentum", new TableInfo.Column("vzkazStudentum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsData.put("mistnostKod", new TableInfo.Column("mistnostKod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysData = new HashSet<TableInfo.ForeignKey>(1);
        // The expected foreign key takes the referenced table, the ON DELETE action, the ON UPDATE
        // action, then the child and parent column lists; these must match the CASCADE and NO
        // ACTION clauses written for Data in createAllTables.
        _foreignKeysData.add(new TableInfo.ForeignKey("Timetable", "CASCADE", "NO ACTION", Arrays.asList("timetableCreatorId"), Arrays.asList("timetableId")));
        final HashSet<TableInfo.Index> _indicesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoData = new TableInfo("Data", _columnsData, _foreignKeysData, _indicesData);
        final TableInfo _existingData = TableInfo.read(_db, "Data");
        if (!_infoData.equals(_existingData)) {
          return new RoomOpenHelper.ValidationResult(false, "Data(cz.taldatix.network.Data).\n"
                  + " Expected:\n" + _infoData + "\n"
                  + " Found:\n" + _existingData);
        }
        final HashMap<String, TableInfo.Column> _columnsFormaStudia = new HashMap<String, TableInfo.Column>(3);
        _columnsFormaStudia.put("anazev", new TableInfo.Column("anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormaStudia.put("kod", new TableInfo.Column("kod", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormaStudia.put("nazev", new TableInfo.Column("nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormaStudia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormaStudia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormaStudia = new TableInfo("FormaStudia", _columnsFormaStudia, _foreignKeysFormaStudia, _indicesFormaStudia);
        final TableInfo _existingFormaStudia = TableInfo.read(_db, "FormaStudia");
        if (!_infoFormaStudia.equals(_existingFormaStudia)) {
          return new RoomOpenHelper.ValidationResult(false, "FormaStudia(cz.taldatix.network.FormaStudia).\n"
                  + " Expected:\n" + _infoFormaStudia + "\n"
                  + " Found:\n" + _existingFormaStudia);
        }
        final HashMap<String, TableInfo.Column> _columnsStudijniPredmet = new HashMap<String, TableInfo.Column>(4);
        _columnsStudijniPredmet.put("kod", new TableInfo.Column("kod", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudijniPredmet.put("anazev", new TableInfo.Column("anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudijniPredmet.put("latnazev", new TableInfo.Column("latnazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudijniPredmet.put("nazev", new TableInfo.Column("nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudijniPredmet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudijniPredmet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudijniPredmet = new TableInfo("StudijniPredmet", _columnsStudijniPredmet, _foreignKeysStudijniPredmet, _indicesStudijniPredmet);
        final TableInfo _existingStudijniPredmet = TableInfo.read(_db, "StudijniPredmet");
        if (!_infoStudijniPredmet.equals(_existingStudijniPredmet)) {
          return new RoomOpenHelper.ValidationResult(false, "StudijniPredmet(cz.taldatix.network.StudijniPredmet).\n"
                  + " Expected:\n" + _infoStudijniPredmet + "\n"
                  + " Found:\n" + _existingStudijniPredmet);
        }
        final HashMap<String, TableInfo.Column> _columnsDruhStudia = new HashMap<String, TableInfo.Column>(7);
        _columnsDruhStudia.put("kod", new TableInfo.Column("kod", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDruhStudia.put("anazev", new TableInfo.Column("anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDruhStudia.put("atypStupr", new TableInfo.Column("atypStupr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDruhStudia.put("azkratka", new TableInfo.Column("azkratka", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDruhStudia.put("nazev", new TableInfo.Column("nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDruhStudia.put("typStupr", new TableInfo.Column("typStupr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDruhStudia.put("zkratka", new TableInfo.Column("zkratka", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDruhStudia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDruhStudia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDruhStudia = new TableInfo("DruhStudia", _columnsDruhStudia, _foreignKeysDruhStudia, _indicesDruhStudia);
        final TableInfo _existingDruhStudia = TableInfo.read(_db, "DruhStudia");
        if (!_infoDruhStudia.equals(_existingDruhStudia)) {
          return new RoomOpenHelper.ValidationResult(false, "DruhStudia(cz.taldatix.network.DruhStudia).\n"
                  + " Expected:\n" + _infoDruhStudia + "\n"
                  + " Found:\n" + _existingDruhStudia);
        }
        final HashMap<String, TableInfo.Column> _columnsStudent = new HashMap<String, TableInfo.Column>(18);
        _columnsStudent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("cpori", new TableInfo.Column("cpori", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("datumNarozeni", new TableInfo.Column("datumNarozeni", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("idos", new TableInfo.Column("idos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("jmeno", new TableInfo.Column("jmeno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("login", new TableInfo.Column("login", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("mail", new TableInfo.Column("mail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("mesto", new TableInfo.Column("mesto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("mobil", new TableInfo.Column("mobil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("pohlavi", new TableInfo.Column("pohlavi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("prijmeni", new TableInfo.Column("prijmeni", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("psc", new TableInfo.Column("psc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("rozen", new TableInfo.Column("rozen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("stredJmeno", new TableInfo.Column("stredJmeno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("titul", new TableInfo.Column("titul", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("titulZa", new TableInfo.Column("titulZa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("ulice", new TableInfo.Column("ulice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudent.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudent = new TableInfo("Student", _columnsStudent, _foreignKeysStudent, _indicesStudent);
        final TableInfo _existingStudent = TableInfo.read(_db, "Student");
        if (!_infoStudent.equals(_existingStudent)) {
          return new RoomOpenHelper.ValidationResult(false, "Student(cz.taldatix.network.Student).\n"
                  + " Expected:\n" + _infoStudent + "\n"
                  + " Found:\n" + _existingStudent);
        }
        final HashMap<String, TableInfo.Column> _columnsStudium = new HashMap<String, TableInfo.Column>(6);
        _columnsStudium.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudium.put("druhStudiaKod", new TableInfo.Column("druhStudiaKod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudium.put("fakultaKod", new TableInfo.Column("fakultaKod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudium.put("formaStudiaKod", new TableInfo.Column("formaStudiaKod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudium.put("oborKod", new TableInfo.Column("oborKod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudium.put("studijniPredmetKod", new TableInfo.Column("studijniPredmetKod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Five foreign keys are expected, one per referenced lookup table, all with NO ACTION for
        // delete and update; being a set, it ignores order, so this listing need not follow the
        // order of the CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudium = new HashSet<TableInfo.ForeignKey>(5);
        _foreignKeysStudium.add(new TableInfo.ForeignKey("DruhStudia", "NO ACTION", "NO ACTION", Arrays.asList("druhStudiaKod"), Arrays.asList("kod")));
        _foreignKeysStudium.add(new TableInfo.ForeignKey("Fakulta", "NO ACTION", "NO ACTION", Arrays.asList("fakultaKod"), Arrays.asList("kod")));
        _foreignKeysStudium.add(new TableInfo.ForeignKey("FormaStudia", "NO ACTION", "NO ACTION", Arrays.asList("formaStudiaKod"), Arrays.asList("kod")));
        _foreignKeysStudium.add(new TableInfo.ForeignKey("Obor", "NO ACTION", "NO ACTION", Arrays.asList("oborKod"), Arrays.asList("kod")));
        _foreignKeysStudium.add(new TableInfo.ForeignKey("StudijniPredmet", "NO ACTION", "NO ACTION", Arrays.asList("studijniPredmetKod"), Arrays.asList("kod")));
        final HashSet<TableInfo.Index> _indicesStudium = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudium = new TableInfo("Studium", _columnsStudium, _foreignKeysStudium, _indicesStudium);
        final TableInfo _existingStudium = TableInfo.read(_db, "Studium");
        if (!_infoStudium.equals(_existingStudium)) {
          return new RoomOpenHelper.ValidationResult(false, "Studium(cz.taldatix.network.Studium).\n"
                  + " Expected:\n" + _infoStudium + "\n"
                  + " Found:\n" + _existingStudium);
        }
        final HashMap<String, TableInfo.Column> _columnsTimetable = new HashMap<String, TableInfo.Column>(5);
        // Like dataId, timetableId comes from an AUTOINCREMENT key declared without NOT NULL, so
        // its not-null flag is false while its key position is 1.
        _columnsTimetable.put("timetableId", new TableInfo.Column("timetableId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetable.put("studiumId", new TableInfo.Column("studiumId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetable.put("datumy", new TableInfo.Column("datumy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetable.put("sem", new TableInfo.Column("sem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetable.put("skr", new TableInfo.Column("skr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimetable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimetable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimetable = new TableInfo("Timetable", _columnsTimetable, _foreignKeysTimetable, _indicesTimetable);
        final TableInfo _existingTimetable = TableInfo.read(_db, "Timetable");
        if (!_infoTimetable.equals(_existingTimetable)) {
          return new RoomOpenHelper.ValidationResult(false, "Timetable(cz.taldatix.network.Timetable).\n"
                  + " Expected:\n" + _infoTimetable + "\n"
                  + " Found:\n" + _existingTimetable);
        }
        final HashMap<String, TableInfo.Column> _columnsMistnost = new HashMap<String, TableInfo.Column>(9);
        _columnsMistnost.put("kod", new TableInfo.Column("kod", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("anazev", new TableInfo.Column("anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("apopis", new TableInfo.Column("apopis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("cislo", new TableInfo.Column("cislo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("kapacita", new TableInfo.Column("kapacita", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("nazev", new TableInfo.Column("nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("popis", new TableInfo.Column("popis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("budova_nazev", new TableInfo.Column("budova_nazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMistnost.put("budova_anazev", new TableInfo.Column("budova_anazev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMistnost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMistnost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMistnost = new TableInfo("Mistnost", _columnsMistnost, _foreignKeysMistnost, _indicesMistnost);
        final TableInfo _existingMistnost = TableInfo.read(_db, "Mistnost");
        if (!_infoMistnost.equals(_existingMistnost)) {
          return new RoomOpenHelper.ValidationResult(false, "Mistnost(cz.taldatix.network.Mistnost).\n"
                  + " Expected:\n" + _infoMistnost + "\n"
                  + " Found:\n" + _existingMistnost);
        }
        final HashMap<String, TableInfo.Column> _columnsUcitel = new HashMap<String, TableInfo.Column>(7);
        _columnsUcitel.put("ucitelId", new TableInfo.Column("ucitelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcitel.put("jmeno", new TableInfo.Column("jmeno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcitel.put("mail", new TableInfo.Column("mail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcitel.put("pracoviste", new TableInfo.Column("pracoviste", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcitel.put("prijmeni", new TableInfo.Column("prijmeni", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcitel.put("titul", new TableInfo.Column("titul", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcitel.put("titulZa", new TableInfo.Column("titulZa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUcitel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUcitel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUcitel = new TableInfo("Ucitel", _columnsUcitel, _foreignKeysUcitel, _indicesUcitel);
        final TableInfo _existingUcitel = TableInfo.read(_db, "Ucitel");
        if (!_infoUcitel.equals(_existingUcitel)) {
          return new RoomOpenHelper.ValidationResult(false, "Ucitel(cz.taldatix.network.Ucitel).\n"
                  + " Expected:\n" + _infoUcitel + "\n"
                  + " Found:\n" + _existingUcitel);
        }
        final HashMap<String, TableInfo.Column> _columnsDataUcitelCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDataUcitelCrossRef.put("dataId", new TableInfo.Column("dataId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataUcitelCrossRef.put("ucitelId", new TableInfo.Column("ucitelId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataUcitelCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataUcitelCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataUcitelCrossRef = new TableInfo("DataUcitelCrossRef", _columnsDataUcitelCrossRef, _foreignKeysDataUcitelCrossRef, _indicesDataUcitelCrossRef);
        final TableInfo _existingDataUcitelCrossRef = TableInfo.read(_db, "DataUcitelCrossRef");
        if (!_infoDataUcitelCrossRef.equals(_existingDataUcitelCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DataUcitelCrossRef(cz.taldatix.network.DataUcitelCrossRef).\n"
                  + " Expected:\n" + _infoDataUcitelCrossRef + "\n"
                  + " Found:\n" + _existingDataUcitelCrossRef);
        }
        // Reached only after every one of the twelve tables matched its expected info.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "63505373a2fded3406d77392da43111b", "b30d66a0fd55b2c2b105f917223fc2d6");
    // The helper configuration carries the context, the file name taken from the builder
    // configuration and the RoomOpenHelper callback; with a null name the helper keeps the
    // database in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory only builds the helper here; the connection, and with it any create, migration
    // and validation, happens on the first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes the tracker watches so that observing queries can run again
   * after a change. Both maps are empty because there are no full-text shadow tables and no views
   * to map onto base tables. A table added to the schema also has to be named here, or its
   * observers never hear of writes to it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Fakulta","Obor","Data","FormaStudia","StudijniPredmet","DruhStudia","Student","Studium","Timetable","Mistnost","Ucitel","DataUcitelCrossRef");
  }

  /**
   * Deletes every row from all twelve tables while keeping the schema and room_master_table. It
   * runs blocking SQL, so the superclass check rejects a call from the main thread unless the
   * builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database here opens the connection if it is not open yet, which can
    // itself run creation or migration first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so other connections see either every table still
      // filled or every table emptied.
      super.beginTransaction();
      // Defers foreign key checks to commit time; without it, deleting Fakulta before Studium
      // would fail at once while Studium rows still point at it. By commit every table is empty,
      // so no violation remains. The setting ends with this transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The order of the DELETE statements can stay as it is only because checks are deferred;
      // deleting Timetable later cascades to a Data table that is already empty.
      _db.execSQL("DELETE FROM `Fakulta`");
      _db.execSQL("DELETE FROM `Obor`");
      _db.execSQL("DELETE FROM `Data`");
      _db.execSQL("DELETE FROM `FormaStudia`");
      _db.execSQL("DELETE FROM `StudijniPredmet`");
      _db.execSQL("DELETE FROM `DruhStudia`");
      _db.execSQL("DELETE FROM `Student`");
      _db.execSQL("DELETE FROM `Studium`");
      _db.execSQL("DELETE FROM `Timetable`");
      _db.execSQL("DELETE FROM `Mistnost`");
      _db.execSQL("DELETE FROM `Ucitel`");
      _db.execSQL("DELETE FROM `DataUcitelCrossRef`");
      // Marks the transaction for commit; if any DELETE threw, this line is skipped and
      // endTransaction rolls every table back.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed, committed or rolled back, even when a DELETE
      // threw.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if clearAllTables was called while an outer
      // transaction was open, endTransaction leaves that outer one open, and the file is not
      // compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are released and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares it needs; Room
   * checks these against the converters given to the builder and fails at build time when one is
   * missing.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StudiumDao.class, StudiumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DruhStudiaDao.class, DruhStudiaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FakultaDao.class, FakultaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OborDao.class, OborDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormaStudiaDao.class, FormaStudiaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StudijniPredmetDao.class, StudijniPredmetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MistnostDao.class, MistnostDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StudentDao.class, StudentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UcitelDao.class, UcitelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataUcitelDao.class, DataUcitelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataDao.class, DataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimetableDao.class, TimetableDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration spec is needed, so an empty set is returned.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No automatic migrations are defined, so an upgrade from an older version relies on migrations
   * added to the builder or on the destructive path through dropAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Lazily creates the StudiumDao with double-checked locking. The first test skips the lock once
   * the DAO exists, and the second, inside synchronized, keeps two threads that both saw null from
   * each building one. Every caller therefore gets the same object.
   */
  @Override
  public StudiumDao studiomDao() {
    if (_studiumDao != null) {
      return _studiumDao;
    } else {
      synchronized(this) {
        if(_studiumDao == null) {
          _studiumDao = new StudiumDao_Impl(this);
        }
        return _studiumDao;
      }
    }
  }

  /**
   * Builds and caches the DruhStudiaDao in the same double-checked way as studiomDao.
   */
  @Override
  public DruhStudiaDao druhStudiaDao() {
    if (_druhStudiaDao != null) {
      return _druhStudiaDao;
    } else {
      synchronized(this) {
        if(_druhStudiaDao == null) {
          _druhStudiaDao = new DruhStudiaDao_Impl(this);
        }
        return _druhStudiaDao;
      }
    }
  }

  /**
   * Same lazy single instance for FakultaDao; the lock is this database object, shared with every
   * other getter.
   */
  @Override
  public FakultaDao fakultaDao() {
    if (_fakultaDao != null) {
      return _fakultaDao;
    } else {
      synchronized(this) {
        if(_fakultaDao == null) {
          _fakultaDao = new FakultaDao_Impl(this);
        }
        return _fakultaDao;
      }
    }
  }

  /**
   * Returns the one OborDao, creating it on the first call while holding the database lock.
   */
  @Override
  public OborDao oborDao() {
    if (_oborDao != null) {
      return _oborDao;
    } else {
      synchronized(this) {
        if(_oborDao == null) {
          _oborDao = new OborDao_Impl(this);
        }
        return _oborDao;
      }
    }
  }

  /**
   * Returns the one FormaStudiaDao; after creation the field is read without taking the lock.
   */
  @Override
  public FormaStudiaDao formaStudiaDao() {
    if (_formaStudiaDao != null) {
      return _formaStudiaDao;
    } else {
      synchronized(this) {
        if(_formaStudiaDao == null) {
          _formaStudiaDao = new FormaStudiaDao_Impl(this);
        }
        return _formaStudiaDao;
      }
    }
  }

  /**
   * Returns the one StudijniPredmetDao, built on first use in the same double-checked way.
   */
  @Override
  public StudijniPredmetDao studijniPredmetDao() {
    if (_studijniPredmetDao != null) {
      return _studijniPredmetDao;
    } else {
      synchronized(this) {
        if(_studijniPredmetDao == null) {
          _studijniPredmetDao = new StudijniPredmetDao_Impl(this);
        }
        return _studijniPredmetDao;
      }
    }
  }

  /**
   * Returns the one MistnostDao; concurrent first calls wait on the same lock and then share one
   * instance.
   */
  @Override
  public MistnostDao mistnostDao() {
    if (_mistnostDao != null) {
      return _mistnostDao;
    } else {
      synchronized(this) {
        if(_mistnostDao == null) {
          _mistnostDao = new MistnostDao_Impl(this);
        }
        return _mistnostDao;
      }
    }
  }

  /**
   * Returns the one StudentDao, created under the lock on first use and read without locking
   * afterwards.
   */
  @Override
  public StudentDao studentDao() {
    if (_studentDao != null) {
      return _studentDao;
    } else {
      synchronized(this) {
        if(_studentDao == null) {
          _studentDao = new StudentDao_Impl(this);
        }
        return _studentDao;
      }
    }
  }

  /**
   * Returns the one UcitelDao in the same lazy, locked way.
   */
  @Override
  public UcitelDao ucitelDao() {
    if (_ucitelDao != null) {
      return _ucitelDao;
    } else {
      synchronized(this) {
        if(_ucitelDao == null) {
          _ucitelDao = new UcitelDao_Impl(this);
        }
        return _ucitelDao;
      }
    }
  }

  /**
   * Returns the one DataUcitelDao, built lazily like the other DAOs and sharing this database's
   * connection.
   */
  @Override
  public DataUcitelDao dataUcitelDao() {
    if (_dataUcitelDao != null) {
      return _dataUcitelDao;
    } else {
      synchronized(this) {
        if(_dataUcitelDao == null) {
          _dataUcitelDao = new DataUcitelDao_Impl(this);
        }
        return _dataUcitelDao;
      }
    }
  }

  /**
   * Returns the one DataDao; the null test is repeated inside synchronized because another thread
   * may have created it while this one waited.
   */
  @Override
  public DataDao dataDao() {
    if (_dataDao != null) {
      return _dataDao;
    } else {
      synchronized(this) {
        if(_dataDao == null) {
          _dataDao = new DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }

  /**
   * Returns the one TimetableDao, the last of the twelve lazily created DAO objects.
   */
  @Override
  public TimetableDao timetableDao() {
    if (_timetableDao != null) {
      return _timetableDao;
    } else {
      synchronized(this) {
        if(_timetableDao == null) {
          _timetableDao = new TimetableDao_Impl(this);
        }
        return _timetableDao;
      }
    }
  }
}
