/*
 * Which section a header belongs to, kept in NoteInfoSection.sectionType.
 */
package com.pridedex.note.ui.info

enum class NoteInfoSectionType {

    DATE,
    WORD_COUNT,
    BACK_LINK,
    TABLE_OF_CONTENTS,
    TAGS,
}
