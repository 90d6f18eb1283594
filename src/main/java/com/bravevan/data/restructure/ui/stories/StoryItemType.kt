package com.bravevan.data.restructure.ui.stories

/**
 * The kinds of rows: list stories and ads, the top-stories layouts, and an article's content rows.
 */
enum class StoryItemType {
    STORY, AD, NATIVO,
    LEAD, LEAD_SUB_ITEM, SECONDARY, TYPE_ONLY, LATEST, LATEST_SUB_ITEM, PROMO, MAJOR_PROMO, AUTO,
    HEADER, IMAGE, TEXT, LIST, GALLERY, EMBED, RAW_HTML, TABOOLA
}
