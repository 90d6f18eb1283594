/*
 * Navigation arguments of the story pager, written to and read from a Bundle under fixed keys.
 */
package com.bravevan.myapplication.ui.articles.details.swipe

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.core.os.bundleOf

class StoriesDetailsFragmentArgs(
    val ids: Array<String>,
    val premiums: Array<String>,
    val position: Int,
    val contentId: String
) : NavArgs {
    fun toBundle() = bundleOf("ids" to ids, "premiums" to premiums, "position" to position, "contentId" to contentId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StoriesDetailsFragmentArgs(
            bundle.getStringArray("ids")!!,
            bundle.getStringArray("premiums")!!,
            bundle.getInt("position"),
            bundle.getString("contentId") ?: ""
        )
    }
}
