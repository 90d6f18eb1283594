/*
 * Names the kinds of screen a page can be, with OTHER for the rest.
 */
package com.bravevan.data.restructure.analytics

enum class PageType {
    TOP_STORIES, FEEDS, SEARCH, READ_IT_LATER, ARTICLE, WEB_VIEW, SETTINGS, OTHER
}
