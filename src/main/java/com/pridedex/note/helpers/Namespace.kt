package com.pridedex.note.helpers

/**
 * Namespace is similar to a table name in a database
 */
public enum class Namespace {
    /**
     * Ordinals follow declaration order, so adding entries only at the end keeps existing
     * ordinals.
     */
    notes,
    notebooks,
    organizers,
    filters,
    files,
    subscriptions,
    lists,
    tags,
    fileVersions
}
