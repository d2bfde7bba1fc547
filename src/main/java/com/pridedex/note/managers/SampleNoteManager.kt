/*
 * Seeds an empty store with starter content and copies a bundled sample image into the cache
 * folder. When there are no notes and no notebooks, createSampleNote reads localized HTML and text
 * assets, builds three notes, saves them, then saves a notebook, organizer links, two filters and
 * a tag. Finally it points navigation at the new notebook. The explore note must be built before
 * the sample note, because its id and title are substituted into the sample note's templates.
 */
package com.pridedex.note.managers

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createFilter
import com.pridedex.note.helpers.escapeHTML
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Tag
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

class SampleNoteManager {

    companion object {

        /**
         * Computed on every access, so it follows whatever FileMetaManager.cachedFolder currently
         * returns.
         */
        val sampleImageFile: File
            get() = File(FileMetaManager.cachedFolder, "nbnote_sample_image.png")

        fun ensureSampleImage() {
            val sampleFile = sampleImageFile
            // An existing file is kept as it is, so repeated calls copy at most once.
            if (sampleFile.exists()) return

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val assetManager = App.shared.assets
                inputStream = assetManager.open("samples/nbnote_sample_image.png")
                outputStream = FileOutputStream(sampleFile)
                inputStream.copyTo(outputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs whatever the outcome. A stream that was never opened is still null and is
                // skipped.
                inputStream?.close()
                outputStream?.close()
            }
        }

        fun createSampleNote() {
            // Seeding happens only when both lists are empty. If either holds anything, nothing at
            // all is created.
            if (DataStore.shared.getNotes().isEmpty()
                && DataStore.shared.getNotebooks().isEmpty()
            ) {
                // The language code selects the asset folder and file prefix. For example, a code
                // of en gives samples/en/en_explore.html.
                val languageCode =
                    App.shared.getString(R.string.language_code)

                // explore note
                val filePathExploreHtml = "samples/$languageCode/${languageCode}_explore.html"
                val filePathExploreTxt = "samples/$languageCode/${languageCode}_explore.txt"
                var stream: InputStream?
                val html: String = App.shared.assets.open(filePathExploreHtml)
                    .bufferedReader().use { it.readText() }

                stream = App.shared.assets.open(filePathExploreTxt)
                val txt: String = stream.bufferedReader().use { it.readText() }
                // dailyPlan note
                val filePathDailyPlanHtml = "samples/$languageCode/${languageCode}_dailyPlan.html"
                val filePathDailyPlanTxt = "samples/$languageCode/${languageCode}_dailyPlan.txt"
                val dailyPlanHtml: String = App.shared.assets
                    .open(filePathDailyPlanHtml)
                    .bufferedReader().use { it.readText() }

                stream = App.shared.assets.open(filePathDailyPlanTxt)
                val dailyPlanTxt: String =
                    stream.bufferedReader().use { it.readText() }

                val sampleNotes = ArrayList<NoteContent>()

                val dailyPlanNote = NoteContent()
                dailyPlanNote.id = UUID.randomUUID().toString()
                dailyPlanNote.html = dailyPlanHtml
                dailyPlanNote.text = dailyPlanTxt
                // The daily plan note is stored as a template and is not linked to the notebook
                // below.
                dailyPlanNote.isTemplate = true
                sampleNotes.add(dailyPlanNote)

                val exploreNote = NoteContent()
                exploreNote.id = UUID.randomUUID().toString()
                exploreNote.html = html
                // The next title is the first line of the trimmed text, trimmed again. For
                // example, "\n  Hello  \nmore" gives "Hello".
                exploreNote.text = txt
                // The store sets titles when it saves; the sample note below names this one before.
                exploreNote.title = txt.trim().lines().first().trim()
                sampleNotes.add(exploreNote)

                val filepathHTML = "samples/$languageCode/${languageCode}_sampleNote.html"
                val filepathTXT = "samples/$languageCode/${languageCode}_sampleNote.txt"
                val assetManager = App.shared.assets
                stream = assetManager.open(filepathHTML)

                var content = stream.bufferedReader().use { it.readText() }
                // The HTML placeholders take the explore note's id and its HTML-escaped title. The
                // plain-text version below gets the raw title.
                content = content.replace("{{explore_upnote_id}}", exploreNote.id)
                content = content.replace("{{explore_upnote_title}}", exploreNote.title.escapeHTML())

                stream = assetManager.open(filepathTXT)
                var text = stream.bufferedReader().use { it.readText() }
                text = text.replace("{{explore_upnote_title}}", exploreNote.title)

                val note = NoteContent()
                note.id = UUID.randomUUID().toString()
                note.html = content
                note.text = text
                // This URL ends in the same file name that sampleImageFile uses, and filesCount
                // counts that one image.
                note.firstImage = "http://localhost:9425/images/nbnote_sample_image.png"
                note.filesCount = 1
                note.bookmarked = true
                note.pinned = true
                sampleNotes.add(note)

                // Notes are saved before the notebook and organizers that reference their ids.
                DataStore.shared.saveNoteArray(sampleNotes)

                val notebook = Notebook()
                notebook.id = UUID.randomUUID().toString()
                notebook.title = App.shared.getString(R.string.get_started)
                notebook.cover = "cover32"

                DataStore.shared.saveNotebookArray(listOf(notebook))
                val organizers = java.util.ArrayList<Organizer>()
                // Only the sample note and the explore note are placed in the notebook.
                organizers.add(Organizer.newOrganizer(note.id,notebook.id))
                organizers.add(Organizer.newOrganizer(exploreNote.id,notebook.id))
                DataStore.shared.saveOrganizerArray(organizers)

                // These are two filters identified by type string.
                DataStore.shared.createFilter("filterTypeUncategorized")
                DataStore.shared.createFilter("filterTypeTodo")

                val tags = ArrayList<Tag>()
                val tag = Tag()
                tag.id = UUID.randomUUID().toString()
                tag.title = "#MemoNote"
                tags.add(tag)

                DataStore.shared.saveTagArray(tags)

                // Navigation opens the new notebook. In double-panel mode it also selects the
                // sample note, so both panes show content.
                val navigation = Navigation(NavigationMode.NOTEBOOKS, "", notebook.id)
                if (App.shared.isDoublePanel){
                    navigation.noteId = note.id
                }
                DataStore.shared.navigation = navigation

            }
        }
    }
}
