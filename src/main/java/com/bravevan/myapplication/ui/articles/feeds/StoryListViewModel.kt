/*
 * Shared base for the story-list screens. Subclasses hand load a suspending fetch, and the result
 * reaches observers as progress, as the list, or as a one-shot error.
 */
package com.bravevan.myapplication.ui.articles.feeds

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravevan.data.restructure.ui.stories.StoryItem
import kotlinx.coroutines.launch

open class StoryListViewModel : ViewModel() {

    val progressLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<MutableList<StoryItem>>()
    val errorLiveData = Event<Throwable>()

    protected fun load(block: suspend () -> List<StoryItem>) {
        progressLiveData.value = true
        viewModelScope.launch {
            runCatching { block() }
                .onSuccess { successLiveData.value = it.toMutableList() }
                .onFailure { errorLiveData.value = it }
            // This runs after success and failure alike, so the spinner stops either way.
            progressLiveData.value = false
        }
    }
}
