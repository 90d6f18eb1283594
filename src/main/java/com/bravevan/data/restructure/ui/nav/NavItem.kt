package com.bravevan.data.restructure.ui.nav

/**
 * A drawer entry; `type` is one of the constants below and decides what a click opens.
 */
data class NavItem(
    val id: String,
    val title: String,
    val type: String,
    val url: String?,
    val parentId: String
) {
    companion object {
        const val HOME = "home"
        const val SECTION = "section"
        const val STORY = "story"
        const val LINK = "link"
        const val READ_IT_LATER = "readitlater"
        const val LOGIN = "login"
        const val SUBSCRIBE = "subscribe"
    }
}
