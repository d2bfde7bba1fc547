/*
 * Empty grid cell holder that only records its bound item.
 */
package com.pridedex.note.ui.notebooks

import android.view.View

class NotebooksGridEmptyViewHolder(itemView: View): NotebooksGridWrapperViewHolder(itemView = itemView) {
}
