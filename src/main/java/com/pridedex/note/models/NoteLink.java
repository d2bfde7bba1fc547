package com.pridedex.note.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A link found in a note's html: to another note, a notebook, a file or a tag.
 */
@Entity
public class NoteLink {
    @PrimaryKey(autoGenerate = true)
    public int id;
    // The note whose html holds the link.
    public String noteId;
    public String toNoteId;
    public String notebookId;
    public String fileId;
    // The tag's title without "#", lowercased.
    @ColumnInfo(name = "tagId")
    public String tagTitle;
}
