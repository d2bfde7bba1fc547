/*
 * Maps each theme to a style resource and keeps the active one, caching the style in memory and
 * saving its id to Settings. setThemeMode applies a theme, and theme() restores the cache from
 * Settings when it is empty. The light and dark arrays are paired by position, so
 * switchThemeIfNeeded can swap a theme for its counterpart when the light or dark appearance
 * changes. themeColors is lateinit and is only assigned when setThemeMode gets an activity, so it
 * must be read after such a call.
 */
package com.pridedex.note.managers

import android.app.Activity
import android.content.res.Configuration
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.settings.Settings

class ThemeManager {
    companion object {
        /**
         * Memory cache of the chosen style resource; null means theme() reloads it from Settings.
         */
        private var theme: Int? = null
        lateinit var themeColors: ThemeColors

        /**
         * Index matters: each light theme pairs with the dark theme at the same index, e.g.
         * BlueSky (0) with Nocturne (0) and Lavender (7) with DarkLavender (7).
         */
        val lightThemes = arrayOf(
            ThemeMode.BlueSky,
            ThemeMode.Emerald,
            ThemeMode.MorningGrass,
            ThemeMode.Orange,
            ThemeMode.Pink,
            ThemeMode.Purple,
            ThemeMode.Raspberry,
            ThemeMode.Lavender,
        )

        val darkThemes = arrayOf(
            ThemeMode.Nocturne,
            ThemeMode.DarkEmerald,
            ThemeMode.DarkGreen,
            ThemeMode.Moonlight,
            ThemeMode.DarkPink,
            ThemeMode.DarkPurple,
            ThemeMode.Sunset,
            ThemeMode.DarkLavender,
        )

        /**
         * Every ThemeMode id has an entry here, which the !! lookups below depend on.
         */
        val themesMap = hashMapOf<String, Int>(
            ThemeMode.BlueSky.id to R.style.AppTheme,
            ThemeMode.Emerald.id to R.style.EmeraldTheme,
            ThemeMode.MorningGrass.id to R.style.MorningGrassTheme,
            ThemeMode.Orange.id to R.style.OrangeTheme,
            ThemeMode.Pink.id to R.style.PinkTheme,
            ThemeMode.Purple.id to R.style.PurpleTheme,
            ThemeMode.Raspberry.id to R.style.RaspberryTheme,
            ThemeMode.Lavender.id to R.style.LavenderTheme,
            ThemeMode.Nocturne.id to R.style.NocturneTheme,
            ThemeMode.DarkEmerald.id to R.style.DarkEmeraldTheme,
            ThemeMode.DarkGreen.id to R.style.DarkGreenTheme,
            ThemeMode.Moonlight.id to R.style.MoonlightTheme,
            ThemeMode.DarkPink.id to R.style.DarkPinkTheme,
            ThemeMode.DarkPurple.id to R.style.DarkPurpleTheme,
            ThemeMode.Sunset.id to R.style.SunsetTheme,
            ThemeMode.DarkLavender.id to R.style.DarkLavenderTheme,
        )

        /**
         * Without an activity only the cache and the saved id change; theme colors and the status
         * bar are left as they were.
         */
        fun setThemeMode(themeMode: ThemeMode, activity: Activity? = null) {
            theme = themesMap[themeMode.id]!!
            if (activity != null) {
                activity.setTheme(theme!!)
                themeColors = ThemeColors(activity)
                activity.window.statusBarColor = themeColors.colorNavBackground
            }
            Settings.shared.themeId = themeMode.id
        }

        /**
         * A blank saved id falls back to BlueSky; an id missing from themesMap makes !! throw.
         */
        fun theme() : Int {
            // If no memory cache, try load theme from Settings
            if (theme == null) {
                val themeId = Settings.shared.themeId
                val validThemeId = themeId.ifBlank { ThemeMode.BlueSky.id }
                theme = themesMap[validThemeId]!!
            }
            return theme!!
        }

        fun resetTheme() {
            theme = null
        }

        /**
         * Masks the night bits out of uiMode so that other uiMode flags don't affect the
         * comparison.
         */
        fun isSystemDarkMode(): Boolean {
            return (App.shared.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * "dark" always wins, "system" follows the device, and any other value, such as "light",
         * means light.
         */
        fun displayDarkMode(): Boolean {
            val themeAppearance = Settings.shared.themeAppearance
                return if (themeAppearance == "dark") true else themeAppearance == "system" && isSystemDarkMode()
        }

        fun isThemeDarkMode(themeId: String): Boolean {
            return darkThemes.find { it.id == themeId } != null
        }

        /**
         * A blank or unknown saved id matches neither array, so no switch happens and false is
         * returned. Returns true only after a counterpart has been saved.
         */
        fun switchThemeIfNeeded(): Boolean {
            // Switch to the matching light/dark theme if the current theme differs from the display mode
            val currentThemeId = Settings.shared.themeId
            val isDarkThemeId = darkThemes.find { it.id == currentThemeId } != null

            if (isDarkThemeId != displayDarkMode()) {
                val newThemeMode = if (isDarkThemeId) {
                    darkThemes.indexOfFirst { it.id == currentThemeId }
                        .let { if (it != -1) lightThemes[it] else null }
                } else {
                    lightThemes.indexOfFirst { it.id == currentThemeId }
                        .let { if (it != -1) darkThemes[it] else null }
                }
                newThemeMode?.let {
                    setThemeMode(it)
                    return true
                }
            }

            return false
        }
    }
}
