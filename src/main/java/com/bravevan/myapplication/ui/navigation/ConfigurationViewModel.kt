/*
 * Runs the remote config command in viewModelScope. A non-null result is published, a failure is
 * logged, and onDone is called after either outcome.
 */
package com.bravevan.myapplication.ui.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravevan.data.restructure.commands.AdvanceRemoteConfigCommand
import com.bravevan.data.restructure.remote.response.configuration.ConfigurationWrapper
import kotlinx.coroutines.launch
import timber.log.Timber

class ConfigurationViewModel(private val command: AdvanceRemoteConfigCommand) : ViewModel() {

    val configUpdatedLiveData = MutableLiveData<ConfigurationWrapper>()

    fun load(onDone: () -> Unit) {
        viewModelScope.launch {
            runCatching { command.execute() }
                .onSuccess { config -> config?.let { configUpdatedLiveData.value = it } }
                .onFailure(Timber::e)
            // This is called whether the command failed or returned null, so BaseActivity's splash
            // is hidden either way.
            onDone()
        }
    }
}
