package com.bravevan.data.restructure.ui.stories

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * `items` holds an article's rows, a gallery's images or a list's entries. The parcel carries the
 * item as one serialized value.
 */
data class StoryItem(
    val id: String,
    val type: StoryItemType,
    val title: String?,
    val text: String?,
    val imageUrl: String?,
    val url: String?,
    val isPremium: Boolean?,
    val isPremiumTags: Boolean,
    val items: List<StoryItem>
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryItem> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as StoryItem
            override fun newArray(size: Int) = arrayOfNulls<StoryItem>(size)
        }
    }
}
