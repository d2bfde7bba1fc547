/*
 * Declares the Room database with ten entity tables at schema version 10 and one DAO getter per
 * table, each implemented by Room's generated code. Columns typed as string lists are stored
 * through ArrayListConverter.
 */
package com.pridedex.note.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pridedex.note.models.FileMeta
import com.pridedex.note.models.Filter
import com.pridedex.note.models.ListMeta
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.NoteHistory
import com.pridedex.note.models.NoteLink
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Subscription
import com.pridedex.note.models.Tag

/**
 * Changing the version or the entity list needs a matching migration added in DBManager, or Room
 * throws when it opens an older on-device database.
 */
@Database(
    entities = [NoteContent::class, NoteHistory::class, Notebook::class, Tag::class, NoteLink::class, Filter::class, ListMeta::class, Subscription::class, Organizer::class, FileMeta::class],
    version = 10,
    exportSchema = false
)
@TypeConverters(ArrayListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao
    abstract fun noteHistoryDao(): NoteHistoryDao
    abstract fun notebookDao(): NotebookDao
    abstract fun tagDao(): TagDao
    abstract fun noteLinkDao(): NoteLinkDao
    abstract fun filterDao(): FilterDao
    abstract fun listDao(): ListMetaDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun organizerDao(): OrganizerDao
    abstract fun fileDao(): FileMetaDao
}
