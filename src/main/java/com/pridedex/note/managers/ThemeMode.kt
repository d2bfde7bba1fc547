/*
 * Lists each selectable theme with the string id that is stored in Settings and used as the key
 * into ThemeManager's style map.
 */
package com.pridedex.note.managers

enum class ThemeMode(val id: String) {
    BlueSky(id = "blue_sky"),
    Emerald(id = "emerald"),
    MorningGrass(id = "morning_grass"),
    Orange(id = "orange"),
    Pink(id = "pink"),
    Purple(id = "purple"),
    Raspberry(id = "raspberry"),
    Lavender(id = "lavender"),
    Nocturne(id = "nocturne"),
    DarkEmerald(id = "dark_emerald"),
    DarkGreen(id = "dark_green"),
    Moonlight(id = "moonlight"),
    DarkPink(id = "dark_pink"),
    DarkPurple(id = "dark_purple"),
    Sunset(id = "sunset"),
    DarkLavender(id = "dark_lavender"),
}
