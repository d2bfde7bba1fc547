// Stand-in for the XLog logger (com.elvishew.xlog): d and e lines go to android.util.Log and to the
// printers given to init, such as a FilePrinter that appends them to a log file.
package com.elvishew.xlog;

import android.util.Log;
import com.elvishew.xlog.printer.Printer;

public final class XLog {
    static final String TAG = "X-LOG";

    private static volatile int logLevel = LogLevel.ALL;
    private static volatile Printer[] printers = new Printer[0];

    private XLog() {
    }

    /** Lines below logLevel are dropped; the others go to android.util.Log and to the printers. */
    public static void init(int logLevel, Printer... printers) {
        XLog.logLevel = logLevel;
        XLog.printers = printers.clone();
    }

    public static void d(String msg) {
        println(LogLevel.DEBUG, msg);
    }

    public static void e(String msg) {
        println(LogLevel.ERROR, msg);
    }

    private static void println(int level, String msg) {
        if (level < logLevel)
            return;
        String line = String.valueOf(msg);
        Log.println(level, TAG, line);
        for (Printer printer : printers)
            printer.println(level, TAG, line);
    }
}
