// Part of the Firebase stand-ins (no Firebase counterpart): the application the stand-ins keep their
// state for. Each stand-in's getInstance() starts afresh when the application changes, as a real
// Firebase instance belongs to its app.
package com.google.firebase

import android.app.Application

internal object StandInContext {
    /** The running application, asked of the framework's ActivityThread each time. */
    val app: Application
        get() = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application
}
