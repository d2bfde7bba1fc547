/*
 * Empty cover cell holder that keeps the base class's no-op update.
 */
package com.pridedex.note.ui.notebooks

import android.view.View

class NotebookCoverEmptyViewHolder(itemView: View): NotebookCoverItemViewHolder(itemView = itemView) {
}
