/*
 * Creates, opens, checks and empties a Room database of ten entity tables, and hands out one
 * instance of each DAO. createOpenHelper wraps a RoomOpenHelper delegate in the configured SQLite
 * open helper. A new file is filled by createAllTables, an older one is brought up to version 10
 * through the registered migrations, and onValidateSchema can then compare the live tables with
 * the expected ones. createInvalidationTracker names the same ten tables so observers learn of
 * writes. clearAllTables empties them in one transaction, and the DAO getters create each DAO at
 * most once under the instance lock.
 */
package com.pridedex.note.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of AppDatabase that Room.databaseBuilder looks up by name: it creates the
 * tables of version 10, checks an opened database against them, and hands out the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so the unlocked fast path in its getter never sees a reference
  // before the object behind it is fully built.
  private volatile NoteDao _noteDao;

  private volatile NoteHistoryDao _noteHistoryDao;

  private volatile NotebookDao _notebookDao;

  private volatile TagDao _tagDao;

  private volatile NoteLinkDao _noteLinkDao;

  private volatile FilterDao _filterDao;

  private volatile ListMetaDao _listDao;

  private volatile SubscriptionDao _subscriptionDao;

  private volatile OrganizerDao _organizerDao;

  private volatile FileMetaDao _fileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 10 is the schema version. RoomOpenHelper compares it with the version stored in the file to
    // choose between creating the tables, migrating, or only opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // title uses COLLATE LOCALIZED, so ordering and comparisons on it follow the device locale
        // instead of byte order. Nullable columns such as syncedAt, shared and shareId have no NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`html` TEXT NOT NULL, `text` TEXT NOT NULL, `id` TEXT NOT NULL, `firstImage` TEXT NOT NULL, `filesCount` INTEGER NOT NULL, `highlighted` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, `revision` INTEGER NOT NULL, `shared` INTEGER, `shareId` TEXT, `shareHash` TEXT, `isTemplate` INTEGER, `title` TEXT NOT NULL COLLATE LOCALIZED, `summary` TEXT NOT NULL, `hasTodo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Six single-column indexes on the flags and timestamps; each must also appear in
        // _indicesNote below or validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_synced` ON `Note` (`synced`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_deleted` ON `Note` (`deleted`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_trashed` ON `Note` (`trashed`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_updatedAt` ON `Note` (`updatedAt`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_createdAt` ON `Note` (`createdAt`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_hasTodo` ON `Note` (`hasTodo`)");
        // Composite key: one row per note per revision, so a second save of the same noteId and
        // revision conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteHistory` (`noteId` TEXT NOT NULL, `revision` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `htmlData` BLOB NOT NULL, PRIMARY KEY(`noteId`, `revision`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteHistory_noteId` ON `NoteHistory` (`noteId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteHistory_revision` ON `NoteHistory` (`revision`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Notebook` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `highlighted` INTEGER NOT NULL, `inactive` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `cover` TEXT, `notes` TEXT NOT NULL, `parent` TEXT, `revision` INTEGER NOT NULL, `activatedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, `childNotebooks` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `notes` TEXT NOT NULL, `revision` INTEGER NOT NULL, `inactive` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `activatedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))");
        // The only table with an integer autoincrementing key; its five reference columns are all
        // nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteLink` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` TEXT, `toNoteId` TEXT, `notebookId` TEXT, `fileId` TEXT, `tagId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Filter` (`id` TEXT NOT NULL, `revision` INTEGER NOT NULL, `inactive` INTEGER NOT NULL, `syncedAt` INTEGER, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `filterType` TEXT NOT NULL, `words` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ListMeta` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Subscription` (`id` TEXT NOT NULL, `platform` TEXT, `isLifeTime` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, `androidOrderId` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Organizer` (`id` TEXT NOT NULL, `noteId` TEXT NOT NULL, `notebookId` TEXT NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileMeta` (`id` TEXT NOT NULL, `name` TEXT, `downloadURL` TEXT, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))");
        // Room's own table, where it keeps the identity hash it checks against the code on later
        // opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash inserted here must equal both strings passed to RoomOpenHelper below, and all
        // three must change together with the schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7df3f68b3d0a5a590a2b316d8aaecb86')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops every entity table; createAllTables has to run afterwards to rebuild them.
        db.execSQL("DROP TABLE IF EXISTS `Note`");
        db.execSQL("DROP TABLE IF EXISTS `NoteHistory`");
        db.execSQL("DROP TABLE IF EXISTS `Notebook`");
        db.execSQL("DROP TABLE IF EXISTS `Tag`");
        db.execSQL("DROP TABLE IF EXISTS `NoteLink`");
        db.execSQL("DROP TABLE IF EXISTS `Filter`");
        db.execSQL("DROP TABLE IF EXISTS `ListMeta`");
        db.execSQL("DROP TABLE IF EXISTS `Subscription`");
        db.execSQL("DROP TABLE IF EXISTS `Organizer`");
        db.execSQL("DROP TABLE IF EXISTS `FileMeta`");
        // mCallbacks is null when no callbacks were registered, hence the check; each callback
        // hears about the drop only after all tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables, so callbacks can already write into the new tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the connection before anything else, because the tracker setup and the callbacks
        // below work through it.
        mDatabase = db;
        // Sets up change tracking on this connection before any callback runs, so writes made by
        // callbacks are also seen.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers so they do not fire while migrations rewrite tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares each table as the database has it with the table its entity describes: column
      // names, type affinities, NOT NULL, primary key positions and indices.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // 22 is the column count of Note. The fourth Column argument is the position in the
        // primary key, so 1 marks id and 0 marks every other column.
        final HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(22);
        _columnsNote.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("firstImage", new TableInfo.Column("firstImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("filesCount", new TableInfo.Column("filesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("highlighted", new TableInfo.Column("highlighted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("trashed", new TableInfo.Column("trashed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches a column without NOT NULL in createAllTables; a mismatch in either
        // direction fails validation.
        _columnsNote.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("shared", new TableInfo.Column("shared", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("shareId", new TableInfo.Column("shareId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("shareHash", new TableInfo.Column("shareHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("isTemplate", new TableInfo.Column("isTemplate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("hasTodo", new TableInfo.Column("hasTodo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys, so the live table must also have none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<TableInfo.ForeignKey>(0);
        // The six expected indexes, all non-unique and ascending, matching the CREATE INDEX
        // statements one for one.
        final HashSet<TableInfo.Index> _indicesNote = new HashSet<TableInfo.Index>(6);
        _indicesNote.add(new TableInfo.Index("index_Note_synced", false, Arrays.asList("synced"), Arrays.asList("ASC")));
        _indicesNote.add(new TableInfo.Index("index_Note_deleted", false, Arrays.asList("deleted"), Arrays.asList("ASC")));
        _indicesNote.add(new TableInfo.Index("index_Note_trashed", false, Arrays.asList("trashed"), Arrays.asList("ASC")));
        _indicesNote.add(new TableInfo.Index("index_Note_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        _indicesNote.add(new TableInfo.Index("index_Note_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        _indicesNote.add(new TableInfo.Index("index_Note_hasTodo", false, Arrays.asList("hasTodo"), Arrays.asList("ASC")));
        final TableInfo _infoNote = new TableInfo("Note", _columnsNote, _foreignKeysNote, _indicesNote);
        final TableInfo _existingNote = TableInfo.read(db, "Note");
        // The first table that differs ends validation; later tables are not checked, so the
        // message names one table only.
        if (!_infoNote.equals(_existingNote)) {
          // A false result makes RoomOpenHelper fail the open and report this text, with the
          // expected shape printed above the shape found.
          return new RoomOpenHelper.ValidationResult(false, "Note(com.pridedex.note.models.NoteContent).\n"
                  + " Expected:\n" + _infoNote + "\n"
                  + " Found:\n" + _existingNote);
        }
        final HashMap<String, TableInfo.Column> _columnsNoteHistory = new HashMap<String, TableInfo.Column>(4);
        // noteId at key position 1 and revision at 2 follow the order in PRIMARY KEY(noteId,
        // revision); swapping them fails validation.
        _columnsNoteHistory.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteHistory.put("revision", new TableInfo.Column("revision", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteHistory.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // BLOB affinity, so htmlData is compared as raw bytes, unlike the TEXT html column of
        // Note.
        _columnsNoteHistory.put("htmlData", new TableInfo.Column("htmlData", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteHistory = new HashSet<TableInfo.Index>(2);
        _indicesNoteHistory.add(new TableInfo.Index("index_NoteHistory_noteId", false, Arrays.asList("noteId"), Arrays.asList("ASC")));
        _indicesNoteHistory.add(new TableInfo.Index("index_NoteHistory_revision", false, Arrays.asList("revision"), Arrays.asList("ASC")));
        final TableInfo _infoNoteHistory = new TableInfo("NoteHistory", _columnsNoteHistory, _foreignKeysNoteHistory, _indicesNoteHistory);
        final TableInfo _existingNoteHistory = TableInfo.read(db, "NoteHistory");
        if (!_infoNoteHistory.equals(_existingNoteHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteHistory(com.pridedex.note.models.NoteHistory).\n"
                  + " Expected:\n" + _infoNoteHistory + "\n"
                  + " Found:\n" + _existingNoteHistory);
        }
        // 16 columns: id is the only key column, and cover, parent, syncedAt and childNotebooks
        // are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsNotebook = new HashMap<String, TableInfo.Column>(16);
        _columnsNotebook.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("highlighted", new TableInfo.Column("highlighted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("inactive", new TableInfo.Column("inactive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("activatedAt", new TableInfo.Column("activatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("childNotebooks", new TableInfo.Column("childNotebooks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotebook = new HashSet<TableInfo.ForeignKey>(0);
        // An empty expected index set means an index created on Notebook outside this schema would
        // make the comparison fail.
        final HashSet<TableInfo.Index> _indicesNotebook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotebook = new TableInfo("Notebook", _columnsNotebook, _foreignKeysNotebook, _indicesNotebook);
        final TableInfo _existingNotebook = TableInfo.read(db, "Notebook");
        if (!_infoNotebook.equals(_existingNotebook)) {
          return new RoomOpenHelper.ValidationResult(false, "Notebook(com.pridedex.note.models.Notebook).\n"
                  + " Expected:\n" + _infoNotebook + "\n"
                  + " Found:\n" + _existingNotebook);
        }
        // Same pattern as Notebook with 12 columns; only syncedAt may be null.
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(12);
        _columnsTag.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("inactive", new TableInfo.Column("inactive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("activatedAt", new TableInfo.Column("activatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(db, "Tag");
        if (!_infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "Tag(com.pridedex.note.models.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        final HashMap<String, TableInfo.Column> _columnsNoteLink = new HashMap<String, TableInfo.Column>(6);
        // The INTEGER key of NoteLink is key position 1, and the other five columns are nullable
        // TEXT.
        _columnsNoteLink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteLink.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteLink.put("toNoteId", new TableInfo.Column("toNoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteLink.put("notebookId", new TableInfo.Column("notebookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteLink.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteLink.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteLink = new TableInfo("NoteLink", _columnsNoteLink, _foreignKeysNoteLink, _indicesNoteLink);
        final TableInfo _existingNoteLink = TableInfo.read(db, "NoteLink");
        if (!_infoNoteLink.equals(_existingNoteLink)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteLink(com.pridedex.note.models.NoteLink).\n"
                  + " Expected:\n" + _infoNoteLink + "\n"
                  + " Found:\n" + _existingNoteLink);
        }
        // filterType is required and words is optional; syncedAt is nullable here as in the other
        // synced tables.
        final HashMap<String, TableInfo.Column> _columnsFilter = new HashMap<String, TableInfo.Column>(9);
        _columnsFilter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("inactive", new TableInfo.Column("inactive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("filterType", new TableInfo.Column("filterType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("words", new TableInfo.Column("words", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilter = new TableInfo("Filter", _columnsFilter, _foreignKeysFilter, _indicesFilter);
        final TableInfo _existingFilter = TableInfo.read(db, "Filter");
        if (!_infoFilter.equals(_existingFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "Filter(com.pridedex.note.models.Filter).\n"
                  + " Expected:\n" + _infoFilter + "\n"
                  + " Found:\n" + _existingFilter);
        }
        // Six columns, with content required and syncedAt optional.
        final HashMap<String, TableInfo.Column> _columnsListMeta = new HashMap<String, TableInfo.Column>(6);
        _columnsListMeta.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListMeta.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListMeta.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListMeta.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListMeta.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListMeta.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListMeta = new TableInfo("ListMeta", _columnsListMeta, _foreignKeysListMeta, _indicesListMeta);
        final TableInfo _existingListMeta = TableInfo.read(db, "ListMeta");
        if (!_infoListMeta.equals(_existingListMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "ListMeta(com.pridedex.note.models.ListMeta).\n"
                  + " Expected:\n" + _infoListMeta + "\n"
                  + " Found:\n" + _existingListMeta);
        }
        // Only platform and androidOrderId may be null; isLifeTime and expirationDate are
        // required.
        final HashMap<String, TableInfo.Column> _columnsSubscription = new HashMap<String, TableInfo.Column>(5);
        _columnsSubscription.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscription.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscription.put("isLifeTime", new TableInfo.Column("isLifeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscription.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscription.put("androidOrderId", new TableInfo.Column("androidOrderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscription = new TableInfo("Subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
        final TableInfo _existingSubscription = TableInfo.read(db, "Subscription");
        if (!_infoSubscription.equals(_existingSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "Subscription(com.pridedex.note.models.Subscription).\n"
                  + " Expected:\n" + _infoSubscription + "\n"
                  + " Found:\n" + _existingSubscription);
        }
        // noteId and notebookId are both NOT NULL here, unlike the nullable references in
        // NoteLink.
        final HashMap<String, TableInfo.Column> _columnsOrganizer = new HashMap<String, TableInfo.Column>(8);
        _columnsOrganizer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizer.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizer.put("notebookId", new TableInfo.Column("notebookId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizer.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizer.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizer.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizer.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizer.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizer = new TableInfo("Organizer", _columnsOrganizer, _foreignKeysOrganizer, _indicesOrganizer);
        final TableInfo _existingOrganizer = TableInfo.read(db, "Organizer");
        if (!_infoOrganizer.equals(_existingOrganizer)) {
          return new RoomOpenHelper.ValidationResult(false, "Organizer(com.pridedex.note.models.Organizer).\n"
                  + " Expected:\n" + _infoOrganizer + "\n"
                  + " Found:\n" + _existingOrganizer);
        }
        // name and downloadURL are nullable TEXT; the flags and timestamps are required.
        final HashMap<String, TableInfo.Column> _columnsFileMeta = new HashMap<String, TableInfo.Column>(8);
        _columnsFileMeta.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMeta.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMeta.put("downloadURL", new TableInfo.Column("downloadURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMeta.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMeta.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMeta.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMeta.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMeta.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileMeta = new TableInfo("FileMeta", _columnsFileMeta, _foreignKeysFileMeta, _indicesFileMeta);
        final TableInfo _existingFileMeta = TableInfo.read(db, "FileMeta");
        if (!_infoFileMeta.equals(_existingFileMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "FileMeta(com.pridedex.note.models.FileMeta).\n"
                  + " Expected:\n" + _infoFileMeta + "\n"
                  + " Found:\n" + _existingFileMeta);
        }
        // Reached only when all ten tables matched; no error text is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7df3f68b3d0a5a590a2b316d8aaecb86", "7df3f68b3d0a5a590a2b316d8aaecb86");
    // The file name comes from the database configuration, and the callback built above handles
    // create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the builder decides which SQLite open helper implementation is used.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views, so only the ten plain tables are
    // watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list has to name every table a DAO query reads, or observers of that table would not
    // hear about writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Note","NoteHistory","Notebook","Tag","NoteLink","Filter","ListMeta","Subscription","Organizer","FileMeta");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes and VACUUM below can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Note`");
      _db.execSQL("DELETE FROM `NoteHistory`");
      _db.execSQL("DELETE FROM `Notebook`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `NoteLink`");
      _db.execSQL("DELETE FROM `Filter`");
      _db.execSQL("DELETE FROM `ListMeta`");
      _db.execSQL("DELETE FROM `Subscription`");
      _db.execSQL("DELETE FROM `Organizer`");
      _db.execSQL("DELETE FROM `FileMeta`");
      // Without this call, endTransaction would roll the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when a delete failed. A full write-ahead-log checkpoint moves pending pages into
      // the main file so VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, and the caller may still hold an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that the builder was given them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteHistoryDao.class, NoteHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotebookDao.class, NotebookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteLinkDao.class, NoteLinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterDao.class, FilterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ListMetaDao.class, ListMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizerDao.class, OrganizerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileMetaDao.class, FileMetaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: none of the automatic migration steps needs a spec object.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // The migrations from 1 to 8; DBManager adds those from 8 to 10.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The seven steps run in order from version 1 to 8. The spec map argument goes unused because
    // no step takes a spec.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new AppDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_7_8_Impl());
    return _autoMigrations;
  }

  @Override
  public NoteDao noteDao() {
    // Fast path with no lock once the DAO exists.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      // The lock plus the second null check stop two threads from each building a NoteDao_Impl.
      synchronized (this) {
        if (_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public NoteHistoryDao noteHistoryDao() {
    // Same lazy creation under the instance lock as noteDao.
    if (_noteHistoryDao != null) {
      return _noteHistoryDao;
    } else {
      synchronized (this) {
        if (_noteHistoryDao == null) {
          _noteHistoryDao = new NoteHistoryDao_Impl(this);
        }
        return _noteHistoryDao;
      }
    }
  }

  @Override
  public NotebookDao notebookDao() {
    // Built once on first use, then returned without locking.
    if (_notebookDao != null) {
      return _notebookDao;
    } else {
      synchronized (this) {
        if (_notebookDao == null) {
          _notebookDao = new NotebookDao_Impl(this);
        }
        return _notebookDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    // Double-checked creation, as for the other DAOs.
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized (this) {
        if (_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  @Override
  public NoteLinkDao noteLinkDao() {
    // Lazily created; the volatile read keeps the fast path correct.
    if (_noteLinkDao != null) {
      return _noteLinkDao;
    } else {
      synchronized (this) {
        if (_noteLinkDao == null) {
          _noteLinkDao = new NoteLinkDao_Impl(this);
        }
        return _noteLinkDao;
      }
    }
  }

  @Override
  public FilterDao filterDao() {
    // Same once-only creation under the instance lock.
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized (this) {
        if (_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  @Override
  public ListMetaDao listDao() {
    // Returns a ListMetaDao_Impl, created once under the lock.
    if (_listDao != null) {
      return _listDao;
    } else {
      synchronized (this) {
        if (_listDao == null) {
          _listDao = new ListMetaDao_Impl(this);
        }
        return _listDao;
      }
    }
  }

  @Override
  public SubscriptionDao subscriptionDao() {
    // Lazily built and then shared by every caller.
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized (this) {
        if (_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  @Override
  public OrganizerDao organizerDao() {
    // The second null check inside the lock stops a second build.
    if (_organizerDao != null) {
      return _organizerDao;
    } else {
      synchronized (this) {
        if (_organizerDao == null) {
          _organizerDao = new OrganizerDao_Impl(this);
        }
        return _organizerDao;
      }
    }
  }

  @Override
  public FileMetaDao fileDao() {
    // Returns the FileMetaDao_Impl, creating it on first call under the instance lock.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized (this) {
        if (_fileDao == null) {
          _fileDao = new FileMetaDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }
}
