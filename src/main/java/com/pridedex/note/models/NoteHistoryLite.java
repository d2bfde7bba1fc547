package com.pridedex.note.models;

import androidx.annotation.NonNull;

/**
 * A NoteHistory row without its html, for listing revisions.
 */
public class NoteHistoryLite {
    @NonNull
    public String noteId = "";
    @NonNull
    public Integer revision = 0;
    @NonNull
    public Long updatedAt = 0L;
}
