/*
 * Adds a note's html and text body to the metadata fields to form the full Room entity for the
 * Note table. copy and toMap call the parent versions and then add the two body fields.
 * fromMapToContent fills a new instance field by field from a server document.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

import com.pridedex.note.helpers.KVWrapper;

import java.util.HashMap;

/**
 * A whole note, body included: the entity stored in the `Note` table.
 */
@Entity(tableName = "Note", indices = {@Index("synced"), @Index("deleted"), @Index("trashed"),
        @Index("updatedAt"), @Index("createdAt"), @Index("hasTodo")})
public class NoteContent extends Note {
    // Private with accessors, unlike the parent's public fields. Both start empty, so a new note
    // has a non-null body.
    @NonNull
    private String html = "";
    @NonNull
    private String text = "";

    @NonNull
    public String getHtml() {
        return html;
    }

    public void setHtml(@NonNull String html) {
        this.html = html;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public NoteContent copy() {
        // copyTo sets the shared columns; the body is copied after, since copyTo knows only the
        // parent's fields.
        NoteContent note = new NoteContent();
        copyTo(note);
        note.html = html;
        note.text = text;
        return note;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        // The parent map already holds every metadata key; html and text are added to that same
        // map.
        HashMap<String, Object> map = super.toMap();
        map.put("html", html);
        map.put("text", text);
        return map;
    }

    /**
     * Builds a note from a server document; a missing field keeps its default.
     */
    @NonNull
    public static NoteContent fromMapToContent(@NonNull KVWrapper wrapper) {
        NoteContent note = new NoteContent();
        // synced is never read here, so a parsed note starts with synced false until updateSynced
        // is called.
        note.id = ModelMaps.string(wrapper, "id", note.id);
        note.html = ModelMaps.string(wrapper, "html", note.html);
        note.text = ModelMaps.string(wrapper, "text", note.text);
        note.firstImage = ModelMaps.string(wrapper, "firstImage", note.firstImage);
        note.filesCount = ModelMaps.integer(wrapper, "filesCount", note.filesCount);
        note.highlighted = ModelMaps.bool(wrapper, "highlighted", note.highlighted);
        note.bookmarked = ModelMaps.bool(wrapper, "bookmarked", note.bookmarked);
        note.pinned = ModelMaps.bool(wrapper, "pinned", note.pinned);
        note.trashed = ModelMaps.bool(wrapper, "trashed", note.trashed);
        note.deleted = ModelMaps.bool(wrapper, "deleted", note.deleted);
        note.updatedAt = ModelMaps.longValue(wrapper, "updatedAt", note.updatedAt);
        note.createdAt = ModelMaps.longValue(wrapper, "createdAt", note.createdAt);
        note.syncedAt = ModelMaps.syncedAt(wrapper);
        note.revision = ModelMaps.integer(wrapper, "revision", note.revision);
        // These four are read raw with no fallback, so they can come out null.
        note.shared = wrapper.getBoolean("shared");
        note.shareId = wrapper.getString("shareId");
        note.shareHash = wrapper.getString("shareHash");
        note.isTemplate = wrapper.getBoolean("isTemplate");
        note.title = ModelMaps.string(wrapper, "title", note.title);
        note.summary = ModelMaps.string(wrapper, "summary", note.summary);
        note.hasTodo = ModelMaps.bool(wrapper, "hasTodo", note.hasTodo);
        return note;
    }
}
