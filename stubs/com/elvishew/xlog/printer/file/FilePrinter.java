// Stand-in for XLog's FilePrinter: appends each line, with its time and level, to a file in a log
// folder (log.txt unless a FileNameGenerator names another).
package com.elvishew.xlog.printer.file;

import android.util.Log;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilePrinter implements Printer {
    private final String folderPath;
    private final FileNameGenerator fileNameGenerator;

    private FilePrinter(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long now = System.currentTimeMillis();
        File folder = new File(folderPath);
        folder.mkdirs();
        File file = new File(folder, fileNameGenerator.generateFileName(logLevel, now));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now));
        String level = logLevel >= Log.ERROR ? "E" : "D";
        // Each line is written on the calling thread, opening and closing the file on every call,
        // whereas XLog's FilePrinter queues lines for a background worker thread.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(tag, "Cannot write the log file " + file, e);
        }
    }

    public static class Builder {
        private final String folderPath;
        private FileNameGenerator fileNameGenerator = new ChangelessFileNameGenerator("log.txt");

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
