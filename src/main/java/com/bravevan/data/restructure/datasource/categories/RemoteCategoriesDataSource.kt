/*
 * Retrofit interface that fetches the navigation category list as a RemoteCategoryWrapper from a
 * fixed absolute URL, which overrides the client's base URL.
 */
package com.bravevan.data.restructure.datasource.categories

import com.bravevan.data.restructure.remote.response.category.RemoteCategoryWrapper
import retrofit2.http.GET

interface RemoteCategoriesDataSource {

    @GET("https://nudge.publisher.example/navigation/syracuse/native-apps-team-syr-fbc/")
    suspend fun getCategories(): RemoteCategoryWrapper
}
