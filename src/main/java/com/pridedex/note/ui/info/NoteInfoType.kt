/*
 * Row kinds; the adapter uses each ordinal as a RecyclerView view type.
 */
package com.pridedex.note.ui.info

enum class NoteInfoType {

    SECTION,
    DATE,
    WORD_COUNT,
    BACK_LINK,
    TABLE_OF_CONTENTS,
    SEPARATOR,
    TAG
}
