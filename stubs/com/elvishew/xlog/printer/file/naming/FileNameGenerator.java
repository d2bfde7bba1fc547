// Stand-in for XLog's FileNameGenerator: names the file a FilePrinter writes.
package com.elvishew.xlog.printer.file.naming;

public interface FileNameGenerator {
    String generateFileName(int logLevel, long timestamp);
}
