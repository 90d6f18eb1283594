/*
 * Fills a story row from a StoryItem, rendering title and text as compact HTML and loading the
 * image with Picasso. The class is open, and other row kinds reuse it as is.
 */
package com.bravevan.myapplication.ui.articles.feeds.adapter.factories

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.myapplication.R
import com.squareup.picasso.Picasso

/**
 * A story row: image, title and text, each hidden when the item has none; a click hands the item on.
 */
open class FeedViewHolderFactory : ViewHolderFactory {

    override fun bind(view: View, item: StoryItem, section: String, onClick: (StoryItem) -> Unit) {
        view.findViewById<TextView>(R.id.title).show(item.title)
        view.findViewById<TextView>(R.id.text).show(item.text)
        val image = view.findViewById<ImageView>(R.id.image)
        image.visibility = if (item.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The image is requested only when a URL is present; otherwise the view is just hidden.
        if (!item.imageUrl.isNullOrEmpty()) Picasso.get().load(item.imageUrl).into(image)
        view.setOnClickListener { onClick(item) }
    }

    private fun TextView.show(html: String?) {
        visibility = if (html.isNullOrEmpty()) View.GONE else View.VISIBLE
        // orEmpty keeps null away from fromHtml. A hidden view still gets empty text, which clears
        // a recycled row.
        text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
