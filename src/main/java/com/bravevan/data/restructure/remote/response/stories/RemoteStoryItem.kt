package com.bravevan.data.restructure.remote.response.stories

/**
 * A story, an ad slot, or one element of a story's content; `elements` holds a story's content
 * rows, a gallery's images or a list's entries.
 */
data class RemoteStoryItem(
    val id: String?,
    val type: String?,
    val layout: String?,
    val headline: String?,
    val description: String?,
    val image: String?,
    val url: String?,
    val isPremium: Boolean?,
    val tags: List<String>?,
    val elements: List<RemoteStoryItem>?
)
