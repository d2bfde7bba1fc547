// Stand-in for XLog's Printer: where XLog sends each line besides android.util.Log.
package com.elvishew.xlog.printer;

public interface Printer {
    void println(int logLevel, String tag, String msg);
}
