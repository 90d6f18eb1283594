/*
 * Fetches the categories and maps them to NavItems, using empty strings for a missing id, title or
 * parent and SECTION for a missing type. It keeps the last list for lookups by id.
 */
package com.bravevan.data.restructure.repository

import com.bravevan.data.restructure.datasource.categories.RemoteCategoriesDataSource
import com.bravevan.data.restructure.ui.nav.NavItem

class CategoriesRepository(private val remote: RemoteCategoriesDataSource) {

    private var categories = emptyList<NavItem>()

    suspend fun getCategories(): List<NavItem> {
        categories = remote.getCategories().categories.orEmpty().map {
            NavItem(it.id.orEmpty(), it.title.orEmpty(), it.type ?: NavItem.SECTION, it.url, it.parentId.orEmpty())
        }
        return categories
    }

    /**
     * Searches only the last fetched list, so before the first getCategories, or for an unknown
     * id, it returns null.
     */
    fun getCategory(id: String) = categories.firstOrNull { it.id == id }
}
