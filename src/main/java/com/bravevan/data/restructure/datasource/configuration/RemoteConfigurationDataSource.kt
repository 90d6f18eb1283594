/*
 * Retrofit service that fetches the configuration from a full url given on each call, in place of
 * the base url.
 */
package com.bravevan.data.restructure.datasource.configuration

import com.bravevan.data.restructure.remote.response.configuration.ConfigurationWrapper
import retrofit2.http.GET
import retrofit2.http.Url

interface RemoteConfigurationDataSource {

    @GET
    suspend fun getBy(@Url url: String): ConfigurationWrapper
}
