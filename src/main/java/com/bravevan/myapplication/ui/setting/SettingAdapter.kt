/*
 * Binds a fixed list of setting items to a RecyclerView. Each item's layout resource is also its
 * view type, so onCreateViewHolder inflates the layout directly with a bare holder. Binding fills
 * the shared title and hides the optional text view, then applies what each kind of item needs: a
 * bold title, a switch that writes its state back and reports it, a row click that opens a link,
 * or a visible text.
 */
package com.bravevan.myapplication.ui.setting

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.myapplication.R

/**
 * Titles, toggles (reported to `changeAction`), links (opened with `openWeb`) and plain texts.
 */
class SettingAdapter(
    private val openWeb: (String) -> Unit,
    private val changeAction: (Key, Boolean) -> Unit,
    private val items: List<SettingItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Using the layout id as the view type means a holder is only recycled for rows that use the
     * same layout.
     */
    override fun getItemViewType(position: Int) = items[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        val title = view.findViewById<TextView>(R.id.title)
        title.text = item.title
        val text = view.findViewById<TextView?>(R.id.text)
        // The text view is reset on every bind and only a TextSettingItem shows it again; layouts
        // without that view give null, which the safe calls skip.
        text?.visibility = View.GONE
        when (item) {
            is TitleSettingItem -> title.setTypeface(null, Typeface.BOLD)
            is ActionSettingItem -> view.findViewById<SwitchCompat>(R.id.switch_setting).apply {
                // Clearing the listener first stops the isChecked assignment on a recycled switch
                // from reporting the previous item's listener with the new item's state.
                setOnCheckedChangeListener(null)
                isChecked = item.state
                setOnCheckedChangeListener { _, checked ->
                    item.state = checked
                    changeAction(item.key, checked)
                }
            }
            is WebViewSettingItem -> view.setOnClickListener { openWeb(item.url) }
            is TextSettingItem -> text?.apply {
                this.text = item.text
                visibility = View.VISIBLE
            }
        }
    }
}
