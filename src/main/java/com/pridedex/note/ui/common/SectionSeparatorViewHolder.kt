/*
 * A plain holder for the separator row that keeps no state.
 */
package com.pridedex.note.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SectionSeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
