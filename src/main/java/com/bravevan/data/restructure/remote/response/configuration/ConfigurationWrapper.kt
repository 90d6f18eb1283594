/*
 * Configuration response, of which only the audit's updated string is read.
 */
package com.bravevan.data.restructure.remote.response.configuration

data class ConfigurationWrapper(val remoteAudit: RemoteAudit?)

data class RemoteAudit(val updated: String?)
