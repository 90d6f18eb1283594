/*
 * Lists the drawer's NavItems using one row layout. selectItem records the highlighted id and
 * rebinds every row. Clicks go to a listener that does nothing until one is set.
 */
package com.bravevan.myapplication.ui.navigation

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.data.restructure.ui.nav.NavItem
import com.bravevan.myapplication.R

/**
 * The drawer's categories; the selected one is shown bold and activated.
 */
class NavAdapter(private val items: MutableList<NavItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedId: String? = null
    /**
     * The listener returns a Boolean, but the adapter ignores the value.
     */
    private var onItemClick: (NavItem) -> Boolean = { false }

    fun setOnItemClickListener(listener: (NavItem) -> Boolean) {
        onItemClick = listener
    }

    fun selectItem(id: String) {
        selectedId = id
        // This refreshes the whole list, because both the old and the new selected rows need
        // rebinding.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_nav_item, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val selected = item.id == selectedId
        holder.itemView.isActivated = selected
        holder.itemView.findViewById<TextView>(R.id.title).apply {
            text = item.title
            // Passing a null typeface keeps the view's font family and only switches the weight.
            setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
        // The row's second text is always hidden in the drawer.
        holder.itemView.findViewById<View>(R.id.text).visibility = View.GONE
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
