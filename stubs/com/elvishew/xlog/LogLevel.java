// Stand-in for XLog's LogLevel: the levels XLog prints (the values of android.util.Log's) and the
// bounds ALL and NONE.
package com.elvishew.xlog;

import android.util.Log;

public final class LogLevel {
    public static final int DEBUG = Log.DEBUG;
    public static final int ERROR = Log.ERROR;
    public static final int ALL = Integer.MIN_VALUE;
    public static final int NONE = Integer.MAX_VALUE;

    private LogLevel() {
    }
}
