/*
 * Retrofit interface for story feeds: the latest digest, or the latest stories of one section
 * whose name is filled into the URL, each with caller-supplied query parameters.
 */
package com.bravevan.data.restructure.datasource.feeds

import com.bravevan.data.restructure.remote.response.stories.RemoteStoryItem
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> from appearing to Java as a wildcard type, which Retrofit rejects for
 * parameters.
 */
@JvmSuppressWildcards
interface RemoteFeedsDataSource {

    @GET("https://nudge.publisher.example/latest/digest/syracuse/")
    suspend fun getFeeds(
        @QueryMap options: Map<String, Any>
    ): List<RemoteStoryItem>

    /**
     * sectionPath is path-encoded, so a slash inside it is escaped rather than adding a path
     * segment.
     */
    @GET("https://nudge.publisher.example/latest/syracuse/{section}")
    suspend fun getSectionFeeds(
        @Path("section") sectionPath: String,
        @QueryMap options: Map<String, Any>
    ): List<RemoteStoryItem>
}
