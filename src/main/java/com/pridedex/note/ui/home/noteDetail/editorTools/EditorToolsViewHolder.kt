/*
 * Base RecyclerView holder type that EditorToolsIconViewHolder extends.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class EditorToolsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
