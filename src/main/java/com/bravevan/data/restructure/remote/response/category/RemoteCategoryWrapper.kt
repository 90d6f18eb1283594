/*
 * Gson shapes for the categories response. Every field is nullable, so a missing JSON value
 * arrives as null.
 */
package com.bravevan.data.restructure.remote.response.category

data class RemoteCategoryWrapper(val categories: List<RemoteCategory>?)

data class RemoteCategory(
    val id: String?,
    val title: String?,
    val type: String?,
    val url: String?,
    val parentId: String?
)
