/*
 * Maps each kind of article-detail row to the layout it inflates and the factory that builds its
 * view holder, so an adapter can get both from one enum value.
 */
package com.bravevan.myapplication.ui.articles.details

import androidx.annotation.LayoutRes

import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.AdViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.EmbedViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.GalleryViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.HeaderViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.ImageViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.ListViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.TaboolaViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.TextViewHolderFactory
import com.bravevan.myapplication.ui.articles.details.viewholders.factories.ViewHolderFactory

enum class ItemType(
    @LayoutRes
    val layout: Int,
    val factory: ViewHolderFactory
) {
    /**
     * Each factory is created once with the enum constant and shared by every row of that type.
     */
    HEADER(R.layout.row_header_item, HeaderViewHolderFactory()),
    IMAGE(R.layout.row_imageview_item, ImageViewHolderFactory()),
    TEXT(R.layout.row_text_item, TextViewHolderFactory()),
    LIST(R.layout.row_list_item, ListViewHolderFactory()),
    AD(R.layout.row_pub_matic_ad, AdViewHolderFactory()),
    GALLERY(R.layout.row_gallery_item, GalleryViewHolderFactory()),
    EMBED(R.layout.row_embed_item, EmbedViewHolderFactory()),
    /**
     * RAW_HTML reuses the embed layout with its own embed factory instance, so it renders like
     * EMBED while staying a distinct value.
     */
    RAW_HTML(R.layout.row_embed_item, EmbedViewHolderFactory()),
    TABOOLA(R.layout.row_taboola_ad_item, TaboolaViewHolderFactory())
}
