package com.pridedex.note.helpers

class CompletedTodoStyle {
    companion object {
        const val gray = "gray"
        const val none = "none"
        /**
         * The value uses a capital T, unlike the constant name.
         */
        const val strikethrough = "strikeThrough"
        const val grayAndStrikeThrough = "grayAndStrikeThrough"
    }
}
