/*
 * Opens the Room database the way the app does, under the file name "database", with the 8-to-9
 * and 9-to-10 migrations and main-thread queries allowed, so DAO calls run straight on the test
 * thread. One test writes a row of each entity kind through its DAO and reads it back. One builds
 * a version 8 file by hand and expects Room to migrate it with its rows intact. One checks that
 * insert and save handle a duplicate id differently. The last opened database is kept in a field
 * so the @After method can close it.
 */
package com.pridedex.note.db

import android.app.Application
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.pridedex.note.models.Filter
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.NoteHistory
import com.pridedex.note.models.NoteLink
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Tag
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The database opened as DBManager opens it (DBManager itself needs App, which these tests do not
 * start): J1 loads from it, J3-J18 write to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Set by open(), so close() can reach the instance even when a test fails partway through.
     */
    private var db: AppDatabase? = null

    private fun open(): AppDatabase {
        // The upgrade test writes its version 8 file under this same name, so this call finds that
        // file and migrates it instead of creating a new one.
        val opened = Room.databaseBuilder(context, AppDatabase::class.java, "database")
            .addMigrations(MIGRATION_8_9, MIGRATION_9_10)
            .allowMainThreadQueries().build()
        db = opened
        return opened
    }

    @After
    fun close() {
        // Null-safe so that a test that fails before open() runs does not also throw here.
        db?.close()
    }

    @Test
    fun everyKindOfRowIsReadBackAsTheAppReadsIt() {
        val db = open()
        val note = NoteContent()
        note.id = "n1"
        note.title = "Plan"
        note.html = "<p>Plan</p>"
        note.text = "Plan"
        note.pinned = true
        // One row per DAO. Several fields are set away from their defaults (pinned, list columns,
        // a blob) so the reads below show that each value survives storage, not just that a row
        // exists.
        db.noteDao().saveAllNotes(listOf(note))
        val notebook = Notebook()
        notebook.id = "b1"
        notebook.title = "Work"
        // A list-typed field: the read at the end expects an equal ArrayList back, so the list
        // must round-trip through its column form.
        notebook.childNotebooks = arrayListOf("b2")
        db.notebookDao().saveAll(listOf(notebook))
        val tag = Tag()
        tag.id = "t1"
        tag.title = "#todo"
        tag.notes = arrayListOf("n1")
        db.tagDao().save(tag)
        val filter = Filter()
        filter.id = "filterTypeTodo"
        filter.filterType = "filterTypeTodo"
        db.filterDao().save(filter)
        db.organizerDao().save(Organizer.newOrganizer("n1", "b1"))
        val link = NoteLink()
        link.noteId = "n1"
        link.tagTitle = "todo"
        // tagTitle is set, so getAllNonNullTags is expected to return this link.
        db.noteLinkDao().insert(link)
        val history = NoteHistory()
        history.noteId = "n1"
        history.revision = 1
        // Stored as a blob and read back by note id and revision number (1).
        history.htmlData = byteArrayOf(1, 2)
        db.noteHistoryDao().save(history)

        val notes = db.noteDao().getAll()
        assertEquals(listOf("Plan"), notes.map { it.title })
        assertEquals(true, notes[0].pinned)
        // getById returns null for an unknown id; the !! turns a missing row into a test failure.
        assertEquals("<p>Plan</p>", db.noteDao().getById("n1")!!.html)
        assertEquals(arrayListOf("b2"), db.notebookDao().getAll().single().childNotebooks)
        assertEquals(arrayListOf("n1"), db.tagDao().getAll().single().notes)
        assertEquals("filterTypeTodo", db.filterDao().getAll().single().filterType)
        val organizer = db.organizerDao().getAll().single()
        assertEquals("n1" to "b1", organizer.noteId to organizer.notebookId)
        assertEquals("todo", db.noteLinkDao().getAllNonNullTags().single().tagTitle)
        assertEquals(listOf(1), db.noteHistoryDao().getHistoriesByNoteId("n1").map { it.revision })
        assertArrayEquals(byteArrayOf(1, 2), db.noteHistoryDao().getHTMLData("n1", 1))
    }

    /**
     * The file is created by a plain SQLiteOpenHelper and not by Room, so Room sees an existing
     * version 8 database and has to migrate it when open() runs.
     */
    @Test
    fun aVersion8DatabaseOpensAtVersion10WithItsRows() {
        // Version 1 holds the tables the given migrations alter; those migrations take it to 8.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("database")
                .callback(object : SupportSQLiteOpenHelper.Callback(8) {
                    // onCreate runs only because the file does not exist yet; the helper then
                    // stamps the file as version 8.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE `Note` (`id` TEXT NOT NULL, `html` TEXT NOT NULL, `text` TEXT NOT NULL, `firstImage` TEXT NOT NULL, `filesCount` INTEGER NOT NULL, `highlighted` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, `revision` INTEGER NOT NULL, `title` TEXT NOT NULL, `summary` TEXT NOT NULL, `hasTodo` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                        db.execSQL("CREATE TABLE `Notebook` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `highlighted` INTEGER NOT NULL, `inactive` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `cover` TEXT, `notes` TEXT NOT NULL, `parent` TEXT, `revision` INTEGER NOT NULL, `activatedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))")
                        db.execSQL("CREATE TABLE `Subscription` (`id` TEXT NOT NULL, `platform` TEXT, `isLifeTime` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                        // Applies Room's generated auto-migrations, with no spec instances,
                        // directly to the raw connection, in the order the list returns them.
                        AppDatabase_Impl().getAutoMigrations(emptyMap()).forEach { it.migrate(db) }
                        // The row is marked synced and has revision 3; after the migration the
                        // test checks html and revision.
                        db.execSQL("INSERT INTO `Note` (`id`,`html`,`text`,`firstImage`,`filesCount`,`highlighted`,`bookmarked`,`pinned`,`synced`,`trashed`,`deleted`,`updatedAt`,`createdAt`,`revision`,`title`,`summary`,`hasTodo`) VALUES ('n1','<p>Old</p>','Old','',0,0,0,0,1,0,0,5,5,3,'Old','',0)")
                        // The values are given by position, so they must match the column order of
                        // Tag as the auto-migrations left it. The notes column holds a JSON array,
                        // which must come back as a list.
                        db.execSQL("INSERT INTO `Tag` VALUES ('t1','#old','','[\"n1\"]',1,0,1,0,5,5,5,NULL)")
                    }

                    // Left empty because the file is new, so only onCreate is ever called.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        // Opening the writable database runs onCreate and sets the version. Closing it frees the
        // file before Room opens it.
        helper.writableDatabase.close()

        val db = open()
        val note = db.noteDao().getById("n1")!!
        assertEquals("<p>Old</p>" to 3, note.html to note.revision)
        assertEquals(arrayListOf("n1"), db.tagDao().getAll().single().notes)
        // One organizer read back shows the Organizer table exists and takes writes at the
        // migrated version.
        db.organizerDao().save(Organizer.newOrganizer("n1", "b1"))
        assertEquals(1, db.organizerDao().getAll().size)
    }

    /**
     * insert and save differ on a conflict. For a duplicate primary key, insert keeps the stored
     * row and returns -1, and save overwrites it.
     */
    @Test
    fun insertKeepsAnExistingRowWhileSaveReplacesIt() {
        val db = open()
        val first = Tag()
        first.id = "t1"
        first.title = "#first"
        db.tagDao().insert(first)
        val second = Tag()
        second.id = "t1"
        second.title = "#second"

        // Room reports -1 as the row id when an insert is ignored on conflict. The title check on
        // the next line confirms the first row is still there.
        assertEquals(-1L, db.tagDao().insert(second))
        assertEquals("#first", db.tagDao().getAll().single().title)
        db.tagDao().save(second)
        assertEquals("#second", db.tagDao().getAll().single().title)
    }
}
