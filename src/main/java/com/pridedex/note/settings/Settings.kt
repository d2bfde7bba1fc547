/*
 * Keeps the app's user preferences as in-memory properties backed by the default
 * SharedPreferences. Each setter stores the value and, where a matching Tracker exists, pushes it
 * there so observers can react. It writes the value to disk only while shouldPersist is true.
 * Construction reads every stored value through reload with persistence turned off, then turns it
 * on; reset clears the store and reloads defaults the same way. A single instance lives in
 * Settings.shared, created by Settings.init.
 */
package com.pridedex.note.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.managers.Tracker
import com.pridedex.note.managers.WidgetsManager

class Settings(context: Context) {

    /**
     * Holds every setting below, and it is the only store that reset clears.
     */
    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A separate private file named PERMANENT, opened through App.shared rather than the
     * constructor's context, so App.shared must exist before a Settings is built; reset leaves it
     * untouched.
     */
    val permanentPreferences: SharedPreferences = App.shared.getSharedPreferences(
        "PERMANENT",
        Context.MODE_PRIVATE
    )

    /**
     * Saved under the key fontSize, not fontSizeLevel; reload must read the same key or the stored
     * value is lost.
     */
    var fontSizeLevel: Int = 0
        set(value) {
            field = value
            // The tracker is updated before the write, and also while persistence is off, so
            // observers see the values that reload assigns.
            fontSizeTracker.value = value
            if (shouldPersist) {
                saveToDisk("fontSize", value)
            }
        }

    var fontKey: String = ""
        set(value) {
            field = value
            // Typefaces are rebuilt on every assignment, including the one made by reload at
            // startup, before the tracker announces the new key.
            FontManager.setupTypefaces(value)
            fontKeyTracker.value = value
            if (shouldPersist) {
                saveToDisk("fontKey", value)
            }
        }

    var lineSpacingLevel: Int = 0
        set(value) {
            field = value
            lineSpacingTracker.value = value
            if (shouldPersist) {
                saveToDisk("lineSpacing", value)
            }
        }

    var paragraphSpacing: Int = 0
        set(value) {
            field = value
            paragraphSpacingTracker.value = value
            if (shouldPersist) {
                saveToDisk("paragraphSpacing", value)
            }
        }

    var compactNotesList: Boolean = false
        set(value) {
            field = value
            compactNotesListTracker.value = value
            if (shouldPersist) {
                // Saved as compactNoteList, without the s, and reload reads that same spelling.
                saveToDisk("compactNoteList", value)
            }
        }

    var showNotesNumber: Boolean = false
        set(value) {
            field = value
            showNotesNumberTracker.value = value
            if (shouldPersist) {
                saveToDisk("showNotesNumber", value)
            }
        }

    /**
     * No tracker here: the change is saved but nobody is notified, so readers must fetch the
     * property when they need it.
     */
    var defaultImageSize: String = ""
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("defaultImageSize", value)
            }
        }

    var enableBiometricAuthentication: Boolean = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("enableBiometricAuthentication", value)
            }
        }

    var displayNoteTimestamp: String = ""
        set(value) {
            field = value
            displayTimestampTracker.value = value
            if (shouldPersist) {
                saveToDisk("displayNoteTimestamp", value)
            }
        }

    var sortBy: String = ""
        set(value) {
            field = value
            sortByTracker.value = value
            if (shouldPersist) {
                saveToDisk("sortBy", value)
            }
        }

    var sortSideBarMode: String = ""
        set(value) {
            field = value
            sortSideBarModeTracker.value = value
            if (shouldPersist) {
                saveToDisk("sortSideBarMode", value)
            }
        }

    /**
     * Has a tracker while themeAppearance has none, so only theme changes can be observed.
     */
    var themeId: String = ""
        set(value) {
            field = value
            themeIdTracker.value = value
            if (shouldPersist) {
                saveToDisk("themeId", value)
            }
        }

    var themeAppearance: String = ""
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("themeAppearance", value)
            }
        }

    /**
     * Holds the bcrypt hash that verifyPassCode checks entered passcodes against; the setter
     * stores whatever string it is given.
     */
    var passcodeHash: String = ""
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("passcodeHash", value)
            }
        }

    /**
     * Counted by verifyPassCode and saved under FAILED_UNLOCK_ATTEMPTS, so the count survives an
     * app restart.
     */
    var failedUnlockAttempts: Int = 0
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("FAILED_UNLOCK_ATTEMPTS", value)
            }
        }

    var newNoteHeading: String = ""
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("newNoteHeading", value)
            }
        }

    var completedTodoStyle: String = ""
        set(value) {
            field = value
            completedTodoStyleTracker.value = value
            if (shouldPersist) {
                saveToDisk("completedTodoStyle", value)
            }
        }

    var showPasscodeOnLaunch: Boolean = false
        set(value) {
            field = value
            showPasscodeOnLaunchTracker.value = value
            if (shouldPersist) {
                saveToDisk("showPasscodeOnLaunch", value)
                // Widgets are flagged for refresh only on a persisted change, so the assignment
                // made during reload does not trigger it.
                WidgetsManager.setWidgetsNeedRefresh()
            }
        }

    var codeWrap: Boolean = true
        set(value) {
            field = value
            codeWrapTracker.value = value
            if (shouldPersist) {
                saveToDisk("codeWrap", value)
            }
        }

    var hideIntro: Boolean = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("hideIntro", value)
            }
        }

    var hideUpgradeBanner: Boolean = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("hideUpgradeBanner", value)
            }
        }

    var displayNestedItemsInNotesList: Boolean = true
        set(value) {
            field = value
            displayNestedItemsTracker.value = value
            if (shouldPersist) {
                saveToDisk("displayNestedItemsInNotesList", value)
            }
        }

    var showNotesFromNestedNotebooks = false
        set(value) {
            field = value
            showNotesFromNestedNotebooksTracker.value = value
            if (shouldPersist) {
                saveToDisk("showNotesFromNestedNotebooks", value)
            }

        }

    var hideEditorToolbarTooltip = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("hideEditorToolbarTooltip", value)
            }
        }

    var noteInfoDateVisible = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("noteInfoDateVisible", value)
            }
        }

    var noteInfoWordCountVisible = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("noteInfoWordCountVisible", value)
            }
        }

    var noteInfoBackLinkVisible = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("noteInfoBackLinkVisible", value)
            }
        }

    var noteInfoTagVisible = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("noteInfoTagVisible", value)
            }
        }

    var noteInfoTableOfContentVisible = false
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("noteInfoTableOfContentVisible", value)
            }
        }

    var editProtectionEnabled: Boolean = false
        set(value) {
            field = value
            editProtectionTracker.value = value
            if (shouldPersist) {
                saveToDisk("editProtectionEnabled", value)
            }
        }

    /**
     * Defaults to 50 both here and in reload, so a fresh install and a reset agree.
     */
    var maxVersionHistoryCount: Int = 50
        set(value) {
            field = value
            if (shouldPersist) {
                saveToDisk("maxVersionHistoryCount", value)
            }
        }

    // If a property changes and `shouldPersist` is set to true, it will write to disk automatically
    var shouldPersist = false

    /**
     * Each tracker starts from the property's declared initial value, because these lines run
     * before reload. Reload then pushes the stored values through the setters. For example,
     * fontKeyTracker is first built holding an empty string.
     */
    val fontKeyTracker = Tracker(fontKey)
    val fontSizeTracker = Tracker(fontSizeLevel)
    val lineSpacingTracker = Tracker(lineSpacingLevel)
    val paragraphSpacingTracker = Tracker(paragraphSpacing)
    val compactNotesListTracker = Tracker(compactNotesList)
    val showNotesNumberTracker = Tracker(showNotesNumber)
    val displayTimestampTracker = Tracker(displayNoteTimestamp)
    val sortByTracker = Tracker(sortBy)
    val sortSideBarModeTracker = Tracker(sortSideBarMode)
    val themeIdTracker = Tracker(themeId)
    val showPasscodeOnLaunchTracker = Tracker(showPasscodeOnLaunch)
    val completedTodoStyleTracker = Tracker(completedTodoStyle)
    val editProtectionTracker = Tracker(editProtectionEnabled)
    val codeWrapTracker = Tracker(codeWrap)
    val displayNestedItemsTracker = Tracker(displayNestedItemsInNotesList)
    val showNotesFromNestedNotebooksTracker = Tracker(showNotesFromNestedNotebooks)

    /**
     * Reload all persisted settings
     */
    private fun reload() {
        // Turned off so that assigning loaded values neither writes them straight back nor
        // refreshes widgets; it is turned on again at the end.
        shouldPersist = false

        // With no stored key, the font falls back to mplus1 when the language_code resource is ja,
        // and to system otherwise.
        fontKey = preferences.getString("fontKey", null) ?: if (App.shared.getString(R.string.language_code) == "ja") "mplus1" else "system"
        fontSizeLevel = preferences.getInt("fontSize", 0)
        lineSpacingLevel = preferences.getInt("lineSpacing", 0)
        paragraphSpacing = preferences.getInt("paragraphSpacing", 0)
        compactNotesList = preferences.getBoolean("compactNoteList", false)
        // The fallback here is true while the field starts as false. On a fresh install the
        // tracker therefore first holds false, then switches to true.
        showNotesNumber = preferences.getBoolean("showNotesNumber", true)
        // Strings are read with a null default and then passed through ?:, so a single fallback
        // covers a missing key.
        defaultImageSize = preferences.getString("defaultImageSize", null) ?: "large"
        enableBiometricAuthentication = preferences.getBoolean("enableBiometricAuthentication", false)
        displayNoteTimestamp = preferences.getString("displayNoteTimestamp", null) ?: "updatedTime"
        sortBy = preferences.getString("sortBy", null) ?: "custom"
        sortSideBarMode = preferences.getString("sortSideBarMode", null) ?: "custom"
        passcodeHash = preferences.getString("passcodeHash", null) ?: ""
        failedUnlockAttempts = preferences.getInt("FAILED_UNLOCK_ATTEMPTS", 0)
        newNoteHeading = preferences.getString("newNoteHeading", null) ?: "h2"
        completedTodoStyle = preferences.getString("completedTodoStyle", null) ?: "gray"
        showPasscodeOnLaunch = preferences.getBoolean("showPasscodeOnLaunch", false)
        hideIntro = preferences.getBoolean("hideIntro", false)
        hideUpgradeBanner = preferences.getBoolean("hideUpgradeBanner", false)
        hideEditorToolbarTooltip = preferences.getBoolean("hideEditorToolbarTooltip", false)

        noteInfoDateVisible = preferences.getBoolean("noteInfoDateVisible", false)
        noteInfoTagVisible = preferences.getBoolean("noteInfoTagVisible", false)
        noteInfoWordCountVisible = preferences.getBoolean("noteInfoWordCountVisible", false)
        noteInfoBackLinkVisible = preferences.getBoolean("noteInfoBackLinkVisible", false)
        noteInfoTableOfContentVisible =
            preferences.getBoolean("noteInfoTableOfContentVisible", false)

        themeAppearance = preferences.getString("themeAppearance", null)
            ?: "system"
        editProtectionEnabled = preferences.getBoolean("editProtectionEnabled", false)

        codeWrap = preferences.getBoolean("codeWrap", true)

        displayNestedItemsInNotesList = preferences.getBoolean("displayNestedItemsInNotesList", true)
        showNotesFromNestedNotebooks = preferences.getBoolean("showNotesFromNestedNotebooks", false)

        maxVersionHistoryCount = preferences.getInt("maxVersionHistoryCount", 50)

        // The fallback theme depends on system dark mode at the moment reload runs: dark gives
        // nocturne, and light gives blue_sky. A stored themeId always takes precedence.
        val defaultTheme = if (ThemeManager.isSystemDarkMode()) "nocturne" else "blue_sky"
        themeId = preferences.getString("themeId", null) ?: defaultTheme

        shouldPersist = true
    }

    /**
     * Help to save into disk storage the updated settings
     */
    fun saveToDisk(key: String, value: Any?) {
        // Removing the key means the next reload falls back to that setting's default.
        if (value == null) {
            preferences.edit().remove(key).apply()
            return
        }

        // Each call opens its own editor and uses apply, which updates the in-memory preferences
        // at once and writes to disk in the background. Any other type, such as a Double or a Set,
        // throws IllegalStateException.
        when (value) {
            is String -> preferences.edit().putString(key, value).apply()
            is Int -> preferences.edit().putInt(key, value).apply()
            is Boolean -> preferences.edit().putBoolean(key, value).apply()
            is Float -> preferences.edit().putFloat(key, value).apply()
            is Long -> preferences.edit().putLong(key, value).apply()
            else -> error("Only primitive types can be stored in SharedPreferences")
        }
    }

    /**
     * Reset all the settings
     */
    fun reset() {
        // Reload assigns every default with persistence off. The defaults reach trackers and
        // FontManager but are not written back, so the store stays empty until a setting changes.
        shouldPersist = false
        // Clears only the default store; permanentPreferences keep their contents.
        preferences.edit().clear().apply()
        reload()
    }

    companion object {
        val baseFontSize: Int = 17
        val baseLineSpacing: Int = 10

        // Singleton instance
        @SuppressLint("StaticFieldLeak")
        lateinit var shared: Settings

        /**
         * Must run before any read of shared, or the read throws
         * UninitializedPropertyAccessException. Calling it again replaces the instance, and
         * trackers taken from the old one stop receiving updates.
         */
        fun init(context: Context) {
            shared = Settings(context)
        }
    }

    /**
     * Property initializers and this block run top to bottom, so the trackers above already exist
     * when reload calls the setters. Moving this block above them would make the first setter
     * reach an uninitialized tracker.
     */
    init {
        reload()
        // we will write changes to disk from now on
        shouldPersist = true
    }
}
