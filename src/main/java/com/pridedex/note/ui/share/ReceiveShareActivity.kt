/*
 * Turns content shared from other apps through ACTION_SEND or ACTION_SEND_MULTIPLE intents into a
 * new note, with a preview the user can edit first. onCreate picks a handler by intent action and
 * MIME type. Each handler fills the preview views and stores what it found in link, imagesUriList
 * or filesUriList. Tapping Done runs saveNote, which waits for the data store to load and uploads
 * each attachment URI through PickFileHelper. It then builds HTML and plain text from the edited
 * text, the link, the images and the files, and saves the note. A notebook picked in the
 * NotebooksListFragment dialog is kept in selectedNotebookId and linked to the note through an
 * Organizer.
 */
package com.pridedex.note.ui.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.format.Formatter
import android.view.View
import com.elvishew.xlog.XLog
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.ActivityReceiveShareBinding
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.PickFileHelper
import com.pridedex.note.helpers.URLHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.escapeHTML
import com.pridedex.note.helpers.removeMultipleNewlines
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.managers.FontManager
import com.pridedex.note.models.FileMeta
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.Organizer
import com.pridedex.note.ui.base.BaseActivity
import com.pridedex.note.ui.notebooks.NotebooksListFragment
import com.pridedex.note.ui.notebooks.NotebooksListFragmentListener
import com.pridedex.note.ui.notebooks.NotebooksListMode
import com.pridedex.note.uiModels.NotebooksListData
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Implements NotebooksListFragmentListener so the notebook dialog can report the chosen row back
 * through onNotebooksListRowClicked.
 */
class ReceiveShareActivity : BaseActivity(), NotebooksListFragmentListener {

    private lateinit var binding: ActivityReceiveShareBinding
    /**
     * Set only by the image handlers, and null when no image was shared. saveNote reads it twice:
     * once to upload and once to emit img tags in the same order.
     */
    private var imagesUriList: ArrayList<Uri>? = null
    /**
     * Set only by the file handlers. It is read the same way as imagesUriList, but it produces
     * linked labels instead of images.
     */
    private var filesUriList: ArrayList<Uri>? = null
    /**
     * Holds EXTRA_TEXT only when it checks out as a URL. Any other shared text goes straight into
     * the edit field.
     */
    private var link: String? = null
    /**
     * True from the first Done tap until the note is written. It blocks Cancel and a second Done
     * while uploads are still running.
     */
    private var isSaving = false

    // Store selected notebook
    private var selectedNotebookId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiveShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.doneTextView
        )

        FontManager.setNormalTypeface(
            binding.cancelTextView,
            binding.contentEditText,
            binding.imagesCountTextView,
            binding.extraTextView,
            binding.addToNotebooksTextView
        )

        binding.cancelTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            // Cancel is ignored during a save so the screen is not closed while attachments are
            // still uploading.
            if ( ! isSaving) {
                cancel()
            }
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            if ( ! isSaving) {
                saveNote()
            }
        }

        binding.addToNotebooksTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            showSelectNotebookScreen()
        }

        when {
            (intent?.action == Intent.ACTION_SEND) -> {
                // text/plain goes to handleSendText, image types go to the image handler, and
                // application or audio types go to the file handler. Any other type leaves the
                // screen open with nothing prefilled.
                when (intent?.type) {
                    "text/plain" -> handleSendText(intent)

                    else -> {
                        if (intent?.type?.startsWith("image/") == true) {
                            handleSendImage(intent)
                        }
                        else if (intent?.type?.startsWith("application/") == true || intent?.type?.startsWith("audio/") == true) {
                            handleSendFile(intent)
                        }
                    }
                }
            }

            (intent?.action == Intent.ACTION_SEND_MULTIPLE) -> {
                // Multiple items are accepted only as images or as application or audio files.
                // Shared text is not handled in this branch.
                if (intent?.type?.startsWith("image/") == true) {
                    handleSendMultipleImages(intent)
                }
                else if (intent?.type?.startsWith("application/") == true || intent?.type?.startsWith("audio/") == true) {
                    handleSendMultipleFiles(intent)
                }
            }

            else -> {
                // Any other action, including a null intent, closes the screen. The return skips
                // the keyboard focus step below.
                finish()
                return
            }
        }

        // Delayed so the layout exists before focusing. The cursor is then placed after any
        // prefilled text.
        binding.root.postDelayed({
            KeyboardHelper.focusEditText(this, binding.contentEditText)
            binding.contentEditText.setSelection(binding.contentEditText.text.length)
        }, 500)
    }

    private fun handleSendText(intent: Intent) {
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
        val hasText = (text != null)
        // The !! is only reached when hasText is true, because && short-circuits.
        val isLink = (hasText && URLHelper.isValidURL(text!!))

        // A shared web address with a subject puts the subject in the edit field and the address
        // in extraTextView. Plain text such as a sentence goes straight into the edit field.
        if (isLink) {
            if (subject != null) {
                binding.contentEditText.setText(subject)
            }

            binding.extraTextView.setText(text)
            link = text
        }
        else {
            binding.contentEditText.setText(text)
        }
    }

    private fun handleSendImage(intent: Intent) {
        // An extra that is missing or is not a Uri ends the handler silently and leaves the
        // preview hidden.
        val uri = (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri) ?: return

        try {
            binding.imageView.setImageURI(uri)
            binding.imagesLayout.visibility = View.VISIBLE
            // Assigned only after setImageURI succeeds, so an image that fails to preview is also
            // left out of the note.
            imagesUriList = arrayListOf(uri)
        }
        catch (e: Exception) {
            XLog.e("Error handleSendImage " + e.stackTraceToString())
        }
    }

    private fun handleSendFile(intent: Intent) {
        val uri = (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri) ?: return

        filesUriList = arrayListOf(uri)

        val name = PickFileHelper.getUriDisplayName(uri)

        if (name.isNullOrEmpty().not()) {
            binding.extraTextView.setText(name)
        }
    }

    /**
     * Returns null when the extra is missing or empty. Items that are not Uri are dropped, so the
     * result can still be empty, and callers check for that.
     */
    private fun getUriListFromIntent(intent: Intent): ArrayList<Uri>? {
        val listItems = (intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM))

        if (listItems.isNullOrEmpty()) {
            return null
        }

        val output: ArrayList<Uri> = arrayListOf()

        for (item in listItems) {
            if (item is Uri) {
                output.add(item)
            }
        }

        return output
    }

    private fun handleSendMultipleImages(intent: Intent) {
        val images = getUriListFromIntent(intent)

        if (images.isNullOrEmpty()) {
            return
        }

        try {
            binding.imageView.setImageURI(images.first())
            // Only the first image is previewed. Three images, for example, show the count 3
            // followed by the plural string.
            binding.imagesCountTextView.text = images.size.toString() + " " + getString(R.string.images_plural)
            binding.imagesLayout.visibility = View.VISIBLE
            imagesUriList = images

        }
        catch (e: Exception) {
            XLog.e("Error handleSendMultipleImages " + e.stackTraceToString())
        }
    }

    private fun handleSendMultipleFiles(intent: Intent) {
        val files = getUriListFromIntent(intent)

        if (files.isNullOrEmpty()) {
            return
        }

        binding.extraTextView.text = files.size.toString() + " " + getString(R.string.attachments)

        filesUriList = files
    }

    private fun cancel() {
        KeyboardHelper.hideKeyboard(this, binding.contentEditText)
        finish()
    }

    private fun showSelectNotebookScreen() {
        // Opened in SELECT_NOTEBOOKS mode. The choice comes back through
        // onNotebooksListRowClicked.
        val dialog = NotebooksListFragment()
        dialog.arguments = NotebooksListFragment.newBundle(NotebooksListMode.SELECT_NOTEBOOKS)
        // Held weakly so the dialog does not keep this activity alive.
        dialog.listener = WeakReference(this)
        dialog.show(supportFragmentManager, "SELECT_NOTEBOOK")
    }

    fun saveNote() {
        isSaving = true
        binding.doneTextView.isEnabled = false

        val dataStore = DataStore.shared

        // If the store is not loaded yet, this waits on its tracker, removes its own observer so
        // it fires once, and calls saveNote again. isSaving stays true during the wait.
        if (dataStore.isLoaded == false) {
            dataStore.isLoadedTracker.observe(this) { _, _ ->
                dataStore.isLoadedTracker.removeObserversWithOwner(this)
                saveNote()
            }
            return
        }

        // ---------------------------------
        // Upload attachments first
        // ---------------------------------

        val attachmentsMap = HashMap<Uri, FileMeta>()
        val dispatchGroup = DispatchGroup()

        if (!imagesUriList.isNullOrEmpty()) {
            for (uri in imagesUriList!!) {
                // Each enter is paired with a leave inside the callback, even when the upload
                // returns null. A failed upload is therefore skipped instead of stalling the save.
                dispatchGroup.enter()
                
                PickFileHelper.copyAndUploadFileUri(uri) { fileMeta ->
                    if (fileMeta != null) {
                        // Keyed by URI so the build step below can walk the original lists and
                        // keep the shared order.
                        attachmentsMap[uri] = fileMeta
                    }

                    dispatchGroup.leave()
                }
            }
        }

        if ( ! filesUriList.isNullOrEmpty()) {
            for (uri in filesUriList!!) {
                dispatchGroup.enter()
                PickFileHelper.copyAndUploadFileUri(uri) { fileMeta ->
                    if (fileMeta != null) {
                        attachmentsMap[uri] = fileMeta
                    }

                    dispatchGroup.leave()
                }
            }
        }


        // Save the note when all attachments are uploaded

        dispatchGroup.notify {
            val htmlItems = arrayListOf<String>()
            val textItems = arrayListOf<String>()

            val content = binding.contentEditText.text.toString()
            val cleanContent = content.removeMultipleNewlines()

            if (cleanContent.isNotBlank()) {
                val lines = cleanContent.split("\n")

                for (line in lines) {
                    // Each line is escaped and wrapped in its own div, so "a\nb" becomes
                    // "<div>a</div><div>b</div>".
                    htmlItems.add("<div>" + line.escapeHTML() + "</div>")
                }

                textItems.add(cleanContent)
            }

            if (link != null) {
                val linkText = link!!
                // The link is escaped both in the href attribute and in the visible text.
                htmlItems.add("<div><a href=\"" + linkText.escapeHTML() + "\">" + linkText.escapeHTML() + "</a></div>")
                textItems.add(linkText)
            }

            // ---------------------
            // Images
            // ---------------------

            var imageUrl: String? = null
            // Counts only images whose upload returned a FileMeta.
            var imagesCount = 0

            if ( ! imagesUriList.isNullOrEmpty()) {
                for (uri in imagesUriList!!) {
                    val fileMeta = attachmentsMap[uri]

                    if (fileMeta != null) {
                        val fileId = fileMeta.id
                        imagesCount ++

                        val fileName = FileMetaManager.getName(fileId)
                        // The URL is a fixed local prefix plus the stored file name. The first
                        // uploaded image also becomes the note's firstImage.
                        val fileRelativeUrl = "http://localhost:9425/images/" + fileName
                        val html = "<img src=\"" + fileRelativeUrl + "\" width=\"100%\" />"
                        
                        if (imageUrl == null) {
                            imageUrl = fileRelativeUrl
                        }

                        htmlItems.add(html)
                        // An empty line follows each image. Images add nothing to textItems.
                        htmlItems.add("<div><br></div>")
                    }
                }
            }

            // ---------------------
            // Files
            // ---------------------

            if ( ! filesUriList.isNullOrEmpty()) {
                for (uri in filesUriList!!) {
                    val fileMeta = attachmentsMap[uri]

                    if (fileMeta != null) {
                        val fileId = fileMeta.id
                        val fileName = FileMetaManager.getName(fileId)
                        val fileUrl = FileMetaManager.getLocalFileUrlForId(fileId)

                        // A file whose local copy is missing is left out of both the HTML and the
                        // text.
                        if (fileUrl.exists()) {
                            val fileSizeFormatted = Formatter.formatFileSize(this, fileUrl.length())
                            // The label is the original name plus a locale-formatted size, for
                            // example a PDF shown as "report.pdf (1.2 MB)".
                            val fileLabel = fileMeta.name + " (" + fileSizeFormatted + ")"
                            val localUrl = "http://localhost:9425/files/" + fileName
                            val escapedLabel = fileLabel.escapeHTML()
                            // data-file-id carries the FileMeta id. trimIndent removes the source
                            // indentation so the stored HTML is a single line.
                            val html = """
                            <div><a data-file-id="$fileId" href="$localUrl">$escapedLabel</a></div>
                            """.trimIndent()
                            htmlItems.add(html)
                            textItems.add(fileLabel)
                        }
                    }
                }
            }

            // ---------------------------------
            // Save gathered content
            // ---------------------------------

            val newNoteContent: NoteContent = NoteContent()
            // Every save gets a fresh random id. The Organizer below reuses this id.
            newNoteContent.id = UUID.randomUUID().toString()
            newNoteContent.html = htmlItems.joinToString("")
            // Parts are joined with newlines and then collapsed again, because the content text
            // can already end with blank lines.
            newNoteContent.text = textItems.joinToString("\n").removeMultipleNewlines()

            if (imageUrl != null) {
                newNoteContent.firstImage = imageUrl
            }

            // Set from the image count only. File attachments do not add to it.
            newNoteContent.filesCount = imagesCount
            dataStore.saveNoteArray(listOf(newNoteContent))

            // Copied to a local val so the null check smart-casts.
            val notebookId = selectedNotebookId
            if (notebookId != null) {
                val organizer = Organizer.newOrganizer(newNoteContent.id, notebookId)
                dataStore.saveOrganizerArray(listOf(organizer))
            }

            // ---------------------
            // Finish
            // ---------------------

            isSaving = false

            // isSaving is already cleared, so Cancel works again during the delay. cancel hides
            // the keyboard before finishing.
            binding.root.postDelayed({
                cancel()
            }, 500)
        }
    }

    /**
     * A row without a notebook clears both the stored id and the label, so the note is saved
     * without an Organizer.
     */
    override fun onNotebooksListRowClicked(fragment: NotebooksListFragment, rowData: NotebooksListData) {
        val notebook = rowData.notebook
        selectedNotebookId = notebook?.id

        if (notebook != null) {
            binding.selectedNotebookTextView.text = notebook.title
        }
        else {
            binding.selectedNotebookTextView.text = ""
        }

        fragment.dismiss()
    }
}
