/*
 * Carries the feed screen's category id and optional parent id between destinations as a bundle.
 */
package com.bravevan.myapplication.ui.articles.feeds

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.core.os.bundleOf

data class FeedsFragmentArgs(val categoryId: String, val parentId: String = "") : NavArgs {

    fun toBundle() = bundleOf("categoryId" to categoryId, "parentId" to parentId)

    companion object {
        // A missing categoryId throws, and a missing parentId becomes an empty string.
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            FeedsFragmentArgs(bundle.getString("categoryId")!!, bundle.getString("parentId") ?: "")
    }
}
