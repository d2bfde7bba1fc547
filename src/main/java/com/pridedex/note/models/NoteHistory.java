package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * The html of one earlier revision of a note, compressed.
 */
@Entity(primaryKeys = {"noteId", "revision"}, indices = {@Index("noteId"), @Index("revision")})
public class NoteHistory {
    @NonNull
    public String noteId = "";
    @NonNull
    public Integer revision = 0;
    @NonNull
    public Long updatedAt = 0L;
    @NonNull
    public byte[] htmlData = new byte[0];
}
