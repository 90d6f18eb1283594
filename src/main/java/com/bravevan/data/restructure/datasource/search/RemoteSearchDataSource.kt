/*
 * Retrofit interface that queries a story search endpoint on a different host from the other
 * sources, passing caller-built query parameters and returning story items.
 */
package com.bravevan.data.restructure.datasource.search

import com.bravevan.data.restructure.remote.response.stories.RemoteStoryItem
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Needed so the Map<String, Any> parameter reaches Retrofit without a wildcard type.
 */
@JvmSuppressWildcards
interface RemoteSearchDataSource {

    @GET("https://www.news.example/arcio/ans")
    suspend fun getSearchBy(
        @QueryMap options: Map<String, Any>
    ): List<RemoteStoryItem>
}
