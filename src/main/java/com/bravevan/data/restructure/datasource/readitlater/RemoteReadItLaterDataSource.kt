/*
 * Retrofit interface for a user's read-it-later list: fetching the digest, saving an article and
 * marking one read. Every call is keyed by the user uid and sends the caller's Authorization
 * header value.
 */
package com.bravevan.data.restructure.datasource.readitlater

import com.bravevan.data.restructure.remote.response.readitlater.RemoteReadItLaterResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface RemoteReadItLaterDataSource {

    @GET("https://nudge.publisher.example/syracuse/user/{uid}/readitlater/digest")
    suspend fun refreshReadItLaterList(
        @Path("uid") userUid: String,
        @Header("Authorization") authHeader: String,
    ): RemoteReadItLaterResponse

    /**
     * The body defaults to an empty string, and how it is serialized depends on the converter set
     * on the Retrofit instance.
     */
    @POST("https://nudge.publisher.example/syracuse/user/{uid}/article/{articleId}/readitlater")
    suspend fun saveStory(
        @Path("uid") userUid: String,
        @Path("articleId") articleID: String,
        @Header("Authorization") authHeader: String,
        @Body task: String = ""
    ): RemoteReadItLaterResponse

    /**
     * Removal is a POST to the article's read endpoint and returns the same response type as
     * saving.
     */
    @POST("https://nudge.publisher.example/syracuse/user/{uid}/article/{articleId}/read")
    suspend fun removeStory(
        @Path("uid") userUid: String,
        @Path("articleId") articleID: String,
        @Header("Authorization") authHeader: String,
        @Body task: String = ""
    ): RemoteReadItLaterResponse
}
