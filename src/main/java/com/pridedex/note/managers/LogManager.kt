package com.pridedex.note.managers

import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator
import com.pridedex.note.application.App
import java.io.File

object LogManager {
    /**
     * The log is written to log.txt in this folder, which settings sends with a support mail.
     */
    val logFolder: File get() = File(App.shared.filesDir, "logs")

    fun setup() {
        logFolder.mkdirs()
        val filePrinter = FilePrinter.Builder(logFolder.path)
            .fileNameGenerator(ChangelessFileNameGenerator("log.txt"))
            .build()
        XLog.init(LogLevel.ALL, filePrinter)
    }
}
