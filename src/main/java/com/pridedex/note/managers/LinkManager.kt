/*
 * Builds and opens the app's own deep links for notes, headings, notebooks, filters and tags, and
 * handles links that create a note or a notebook. The get*Link builders produce link strings, and
 * the is*DeepLink tests classify a link by its fixed prefix. openDeepLink parses a link with Uri,
 * stops if the app lock is active, and then takes one branch by prefix. Most branches look up ids
 * or titles in DataStore.shared, may save new notes, notebooks or organizers, and switch the view
 * by assigning a new Navigation to dataStore.navigation, sometimes adding it to LinkHistory.
 * Shared state is the companion's newNoteType field plus the global DataStore, DataCache and App
 * singletons.
 */
package com.pridedex.note.managers

import android.net.Uri
import com.pridedex.note.application.App
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.getCachedCurrentNotes
import com.pridedex.note.data.getTagByTitle
import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.helpers.escapeHTML
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragmentEventCenter
import com.pridedex.note.ui.lock.LockActivity
import java.net.URLEncoder
import java.util.UUID

/**
 * 笔记链接管理器
 *
 * 生成分享链接和打开外部的深度链接
 */
class LinkManager {

    companion object {

        /**
         * True only when the id matches a note in the cached list for the current view; the list
         * is scanned in full, so an empty cache gives false.
         */
        fun isInCurrentNotes(noteId: String): Boolean {
            return DataCache.shared.getCachedCurrentNotes().any { item -> item.id == noteId }
        }

        // 打开笔记的静态深度链接URL：upnote://x-callback-url/openNote?noteId=[note-id]
        fun getNoteLink(noteId: String): String {
            // Ids are put into the query as they are, without URL encoding, unlike getHashTagLink,
            // which encodes its tag.
            return "upnote://x-callback-url/openNote?noteId=${noteId}"
        }

        // 打开笔记本的静态深度链接URL：upnote://x-callback-url/openNotebook?notebookId=[notebook-id]
        fun getNotebookLink(notebookId: String): String {
            return "upnote://x-callback-url/openNotebook?notebookId=${notebookId}"
        }

        // 打开搜索过滤器的静态深度链接URL：upnote://x-callback-url/openFilter?filterId=[filter-id]
        fun getFilterLink(filterId: String): String {
            return "upnote://x-callback-url/openFilter?filterId=${filterId}"
        }

        // 指定笔记和元素ID的静态深度链接URL：upnote://x-callback-url/openNote?noteId=[note-id]&elementId=[element-id]
        fun getHeadingLink(noteId: String, elementId: String): String {
            return "upnote://x-callback-url/openNote?noteId=${noteId}&elementId=${elementId}"
        }

        // 为笔记本创建一个新的笔记的深度链接URL: upnote://x-callback-url/note/new?notebook=[notebook]&title=[title]&text=[text]
        fun getCreateNewNoteLink(): String {
            return "upnote://x-callback-url/note/new"
        }

        // 创建一个新的笔记本的深度链接URL: upnote://x-callback-url/notebook/new?title=[title]
        fun getCreateNewNotebookLink(): String {
            return "upnote://x-callback-url/notebook/new"
        }

        /**
         * Every more specific is*DeepLink test begins with this prefix, so a link that fails here
         * never reaches any branch of openDeepLink.
         */
        fun isDeepLink(url: String): Boolean {
            return url.startsWith("upnote://x-callback-url/")
        }

        fun isNoteDeepLink(url: String): Boolean {
            return url.startsWith("upnote://x-callback-url/openNote?")
        }

        fun isNotebookDeepLink(url: String): Boolean {
            return url.startsWith("upnote://x-callback-url/openNotebook?")
        }

        fun isFilterDeepLink(url: String): Boolean {
            return url.startsWith("upnote://x-callback-url/openFilter?")
        }

        fun isTagDeepLink(url: String): Boolean {
            return url.startsWith("upnote://x-callback-url/tag/view?")
        }

        fun isViewDeepLink(url: String): Boolean {
            return url.startsWith("upnote://x-callback-url/view?")
        }

        /**
         * Set from the view link's new_note_type parameter each time a view link is opened; it
         * becomes null when that parameter is missing.
         */
        var newNoteType: String? = null

        // 动态深度链接URL
        fun isOAuthDeepLink(url: String): Boolean {
            return url.startsWith("upnote://x-callback-url/oauth?")
        }

        /**
         * Returns silently on any id or title that is missing, blank or not found, so a bad link
         * leaves the current navigation unchanged.
         */
        fun openDeepLink(url: String) {
            // App锁定时不打开外部链接

            if (LockActivity.isLockActive) {
                return
            }

            if (!isDeepLink(url)) {
                return
            }

            val dataStore = DataStore.shared
            val uri = Uri.parse(url)
            // Read once per call; in double-panel mode the notebook, filter and tag branches skip
            // the switch when that item is already the one shown.
            val isDouble = App.shared.isDoublePanel

            if (isViewDeepLink(url)) {
                // upnote://x-callback-url/view?mode=[mode]&action=[action]&noteId=[note-id]&notebookId=[notebook-id]&filterId=[filter-id]&tagId=[tag-id]&new_note_type=[type]
                // mode 可选值 all(所有笔记,默认), quick_access(快速访问), notebooks(笔记本), filters(过滤器), tags(标签)
                // quick_access --> bookmarked

                var noteDataChanged = false
                val mode = uri.getQueryParameter("mode")
                newNoteType = uri.getQueryParameter("new_note_type")

                // Starts as ALL, so "all", an unknown mode, or a notebook, filter or tag id that
                // is blank or not in DataStore all leave the view on all notes.
                val newNavigation = Navigation(NavigationMode.ALL)
                if (mode != null) {
                    when (mode) {
                        "quick_access" -> newNavigation.mode = NavigationMode.BOOKMARKED

                        "notebooks" -> {
                            var notebookId: String? = uri.getQueryParameter("notebookId")
                            // The id must exist in dataStore.notebooks; for example,
                            // mode=notebooks with an unknown id falls back to the ALL navigation
                            // built above.
                            if (!notebookId.isNullOrBlank() && dataStore.notebooks.containsKey(notebookId)) {
                                newNavigation.mode = NavigationMode.NOTEBOOKS
                                newNavigation.notebookId = notebookId
                            }
                        }

                        "filters" -> {
                            var filterId: String? = uri.getQueryParameter("filterId")
                            if (!filterId.isNullOrBlank() && dataStore.filters.containsKey(filterId)) {
                                newNavigation.mode = NavigationMode.FILTERS
                                newNavigation.filterId = filterId
                            }
                        }

                        "tags" -> {
                            var tagId: String? = uri.getQueryParameter("tagId")
                            if (!tagId.isNullOrBlank() && dataStore.tags.containsKey(tagId)) {
                                newNavigation.mode = NavigationMode.TAGS
                                newNavigation.tagId = tagId
                            }
                        }
                    } // end of when statement
                }

                // noteId
                val noteId: String? = uri.getQueryParameter("noteId")
                // A blank noteId leaves the Navigation's default note id in place, so no history
                // entry is added at the switch below.
                if (!noteId.isNullOrBlank()) {
                    newNavigation.noteId = noteId
                }

                // 当前的导航不等于新的导航,那么就切换到新的导航
                val currentNavigation = dataStore.navigation
                // Uses Navigation's own equality; the view only switches when something differs,
                // and this includes the note id.
                if (currentNavigation != newNavigation) {
                    noteDataChanged = true
                }

                // action
                val action: String? = uri.getQueryParameter("action")
                if (action == "search") {
                    // 搜索笔记 action=search
                    App.shared.mainHandler.postDelayed({
                        EventCenter.shared.postEvent("deepLinkSearchNotes", null)
                    }, 300)
                } else if (action == "new_note") {
                    // 创建新笔记 action=new_note, 只比较笔记ID以外的导航
                    noteDataChanged = !currentNavigation.isEqualIgnoreNoteId(newNavigation)
                    App.shared.mainHandler.postDelayed({
                        EventCenter.shared.postEvent("deepLinkCreateNewNote", null)
                    }, 300)
                }

                if (noteDataChanged) {
                    // 有具体的笔记时添加至导航历史
                    if (newNavigation.noteId.isNotBlank()) {
                        // Only navigations that point at a note are recorded in history; list-only
                        // views are not.
                        LinkHistory.shared.add(navigation = newNavigation)
                    }
                    dataStore.navigation = newNavigation
                }
            } // isViewDeepLink

            else if (isNoteDeepLink(url)) {
                // 打开笔记 upnote://x-callback-url/openNote?noteId=[note-id]&elementId=[元素的ID]
                val noteId: String? = uri.getQueryParameter("noteId")
                if (noteId.isNullOrBlank()) {
                    return
                }
                val dataStore = DataStore.shared
                val note = dataStore.getNote(noteId)
                if (note == null) {
                    return
                }

                val elementId: String = uri.getQueryParameter("elementId") ?: ""

                // 笔记相同,只需要定位到指定位置即可
                if (dataStore.navigation.noteId == noteId && elementId.isNotBlank()) {
                    NoteDetailFragmentEventCenter.listener?.get()
                        ?.scrollToElementId(elementId = elementId)
                    return
                }

                // 跳转至笔记详情
                val newNavigation = Navigation(NavigationMode.ALL)
                // A note outside the current list would not be shown in it, so the view falls back
                // to all notes; otherwise the current mode, notebook and filter are kept.
                if (!isInCurrentNotes(noteId)) {
                    // 回到所有笔记,如果当前的filterId或notebookId不在当前的笔记列表中.
                    newNavigation.mode = NavigationMode.ALL
                    newNavigation.filterId = ""
                    newNavigation.notebookId = ""
                } else {
                    val currentNavigation = dataStore.navigation
                    newNavigation.mode = currentNavigation.mode
                    newNavigation.notebookId = currentNavigation.notebookId
                    newNavigation.filterId = currentNavigation.filterId
                }

                newNavigation.noteId = noteId
                newNavigation.elementId = elementId
                // Recorded before the assignment, so the history holds the same Navigation object
                // that becomes current.
                LinkHistory.shared.add(navigation = newNavigation)
                dataStore.navigation = newNavigation

            } else if (isNotebookDeepLink(url)) {
                // x-callback-url/openNotebook?notebookId=[notebook-id]
                var notebookId: String? = uri.getQueryParameter("notebookId")
                if (notebookId.isNullOrBlank()) {
                    return
                }
                val notebook = dataStore.notebooks[notebookId]
                if (notebook == null) {
                    return
                }

                // 如果分屏,URL指定的笔记本 和 第一屏的 的笔记本一致,则无需打开
                if (isDouble && notebookId == dataStore.navigation.notebookId) {
                    return
                }

                val newNavigation = Navigation(NavigationMode.NOTEBOOKS)
                newNavigation.notebookId = notebookId
                dataStore.navigation = newNavigation
            } else if (isFilterDeepLink(url)) {
                // 打开筛选器 openFilter
                var filterId = uri.getQueryParameter("filterId")
                if (filterId.isNullOrBlank()) {
                    return
                }

                val filter = dataStore.filters[filterId]
                if (filter == null) {
                    return
                }
                // 如果分屏,URL指定的筛选器 和 第一屏的 的筛选器一致,则无需打开
                if (isDouble && filterId == dataStore.navigation.filterId) {
                    return
                }

                val newNavigation = Navigation(NavigationMode.FILTERS)
                newNavigation.filterId = filterId
                dataStore.navigation = newNavigation
            } else if (isTagDeepLink(url)) {
                // 打开标签 tag/view?tag=[tag]
                var tagTitle = uri.getQueryParameter("tag")

                // The link carries a tag title, not an id; if the title is missing or no tag
                // matches, nothing happens.
                val tag = dataStore.getTagByTitle(tagTitle)
                if (tag != null) {

                    // 如果分屏,URL指定的标签 和 第一屏的 的标签一致,则无需打开
                    if (isDouble && tag.id == dataStore.navigation.tagId) {
                        return
                    }
                    // The tag is activated before the view switches to it, as openTagId also does.
                    TagManager.activateTagIfNeeded(tag = tag)
                    val newNavigation = Navigation(NavigationMode.TAGS)
                    newNavigation.tagId = tag.id
                    dataStore.navigation = newNavigation
                }
            } else if (url.startsWith(getCreateNewNoteLink())) {

                /*
                 * 创建新笔记
                 */
                // upnote://x-callback-url/note/new?notebook=[notebook]&title=[title]&text=[text]

                // 忽略title的行首尾空格
                val title: String = uri.getQueryParameter("title")?.trim() ?: ""
                // Two buffers are built side by side: HTML for the note body and plain text for
                // its text field.
                var currentTitleHtml = StringBuffer()
                var currentTitleText = StringBuffer()

                if (title.isNotBlank()) {
                    // Example: with heading "h2" and title "A\n \nB", the blank middle line is
                    // skipped and the HTML becomes "<h2>A</h2><h2>B</h2>"; with any other setting
                    // it becomes "A<br>B<br>".
                    val lines = title.split("\n")
                    val h: String = Settings.shared.newNoteHeading

                    // 遍历每一行的标题
                    for (line in lines) {
                        //忽略行首行尾的空格
                        val trimmedLine = line.trim()
                        if (trimmedLine.isBlank()) {
                            continue
                        }
                        val escapedLine = trimmedLine.escapeHTML()
                        when (h) {
                            "h1",
                            "h2",
                            "h3" -> {
                                // 如果设置需要加标题,那么在每行前面加标题
                                currentTitleHtml.append("<$h>$escapedLine</$h>")
                            }

                            // 如果不加标题,那么就用换行处理
                            else -> {
                                currentTitleHtml.append(escapedLine)
                                    .append("<br>")
                            }
                        }
                    }
                    // The plain text gets the whole trimmed title, blank inner lines included, not
                    // the per-line trimmed form.
                    currentTitleText.append(title)
                }

                // 以下是正文
                var text: String? = uri.getQueryParameter("text")
                if (!text.isNullOrBlank()) {
                    // The body is HTML-escaped first and its newlines are then turned into "<br>",
                    // so markup in the link text is shown as text.
                    currentTitleHtml.append(text.escapeHTML().replace("\n", "<br>"))
                    // A newline goes in front of the body even when the title is empty, so text
                    // "x" alone gives plain text "\nx".
                    currentTitleText.append("\n").append(text)
                }

                // 创建新笔记
                val noteId = UUID.randomUUID().toString()
                val noteTextHTML = currentTitleHtml.toString()
                val noteTextPlain = currentTitleText.toString()

                // The note is created before its notebook is resolved, without following the
                // current view. The link to a notebook is saved separately below as an Organizer.
                dataStore.createNewNote(
                    id = noteId,
                    html = noteTextHTML,
                    text = noteTextPlain,
                    shouldFollowCurrentNavigation = false
                )

                // The notebook is named by title; an existing notebook with that title is reused,
                // otherwise a new one is saved with a fresh UUID.
                val notebookTitle: String? = uri.getQueryParameter("notebook")?.trim()
                var notebookId = ""
                if (!notebookTitle.isNullOrBlank()) {

                    // 已经存在了,直接获取
                    val existingNotebook = NotebookManager.getNotebookByTitle(notebookTitle, null)

                    if (existingNotebook != null) {
                        notebookId = existingNotebook.id
                    } else {
                        // 创建新的笔记本
                        notebookId = UUID.randomUUID().toString()
                        var item = Notebook()
                        item.id = notebookId
                        item.title = notebookTitle
                        dataStore.saveNotebookArray(listOf(item))
                    }
                } else {
                    // 如果没有设置笔记本,则直接添加到当前笔记本
                    notebookId = dataStore.navigation.notebookId
                }

                // A blank notebook id means ALL mode; any other means NOTEBOOKS mode.
                val newNavigation = Navigation(if (notebookId.isBlank()) NavigationMode.ALL else NavigationMode.NOTEBOOKS)
                newNavigation.noteId = noteId
                // 如果有笔记本,那么需要关联笔记和笔记本
                if (notebookId.isNotBlank()) {
                    // The note to notebook link is a separate Organizer record, saved after the
                    // note itself already exists.
                    val itemOrganizer = Organizer.newOrganizer(
                        noteId,
                        notebookId,
                    )
                    dataStore.saveOrganizerArray(listOf(itemOrganizer))
                    newNavigation.notebookId = notebookId
                }
                dataStore.navigation = newNavigation
            } else if (url.startsWith(getCreateNewNotebookLink())) {

                // upnote://x-callback-url/notebook/new?title=[title]
                val title = uri.getQueryParameter("title")?.trim()
                if (title.isNullOrBlank()) {
                    return
                }

                // An existing notebook with the same title is reused instead of creating a
                // duplicate.
                val notebook = NotebookManager.getNotebookByTitle(title, null)

                var notebookId = ""
                if (notebook == null) {
                    // 创建新的笔记本
                    notebookId = UUID.randomUUID().toString()
                    var item = Notebook()
                    item.id = notebookId
                    item.title = title
                    dataStore.saveNotebookArray(listOf(item))
                } else {
                    notebookId = notebook.id
                    // An inactive notebook is reactivated: the flag is cleared, activatedAt is
                    // stamped with the current time, and it is marked unsynced before being saved.
                    if (notebook.inactive) {
                        notebook.inactive = false
                        notebook.activatedAt = TimeHelper.nowMS()
                        notebook.synced = false
                        dataStore.saveNotebookArray(listOf(notebook))
                    }
                }

                val newNavigation = Navigation(NavigationMode.NOTEBOOKS)
                newNavigation.notebookId = notebookId
                dataStore.navigation = newNavigation

            } else if (isOAuthDeepLink(url)) {
                // OAuth links are passed on whole to the auth manager and do not change navigation
                // here.
                AppleAuthManager.handleOAuthDeepLinkData(url = url)
            }
        }

        /**
         * 获取标签详情链接
         */
        fun getHashTagLink(title: String): String {
            // The hash mark is removed and the title is URL-encoded, so titles with spaces or
            // symbols decode back through getQueryParameter in the tag branch of openDeepLink.
            val encoderTag = URLEncoder.encode(HashTagHelper.withoutHash(text = title), "utf-8")
            return "upnote://x-callback-url/tag/view?tag=$encoderTag"
        }

        /**
         * 打开指定的标签详情
         */
        fun openTagId(tagId: String) {
            // Same switch as the tag branch of openDeepLink, but by id and without the
            // double-panel check; an unknown id does nothing.
            val dataStore = DataStore.shared
            val tag = dataStore.tags[tagId]
            if (tag != null) {
                TagManager.activateTagIfNeeded(tag = tag)

                val newNavigation = Navigation(NavigationMode.TAGS)
                newNavigation.tagId = tagId
                dataStore.navigation = newNavigation
            }
        }
    }
}
