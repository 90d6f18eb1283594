package com.bravevan.data.restructure.commands

import com.bravevan.data.restructure.datasource.configuration.RemoteConfigurationDataSource
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.data.restructure.remote.response.configuration.ConfigurationWrapper
import com.bravevan.data.restructure.utils.convertToTimestamp

class AdvanceRemoteConfigCommand constructor(
        private val remoteDataSource: RemoteConfigurationDataSource,
        private val prefs: Prefs
) {
    companion object {
        private const val ADVANCE_REMOTE_CONFIG_URL =
                "https://s3.amazonaws.com/app-config.publisher.example/news.example-team-syracusecom-orangefootball.json"
    }

    /**
     * Execute the command for fetching the advance configuration data.
     * If the configuration has not been updated since the last fetch return a null [ConfigurationWrapper] instead.
     */
    suspend fun execute(): ConfigurationWrapper? {
        // The config is downloaded on every call; freshness is decided only afterwards.
        val remoteConfigurationWrapper = remoteDataSource.getBy(ADVANCE_REMOTE_CONFIG_URL)

        val remoteAudit = remoteConfigurationWrapper.remoteAudit
        val remoteUpdated = convertToTimestamp(remoteAudit?.updated)

        // Strictly greater, so an equal timestamp returns null. The stored timestamp is updated
        // before returning, so a repeat call with unchanged remote data returns null.
        return if (remoteUpdated > prefs.configurationLastModified) {
            prefs.configurationLastModified = remoteUpdated

            // Return latest config.
            remoteConfigurationWrapper
        } else {
            // Return a null config.
            null
        }
    }
}
