/*
 * Shows a load error in place of a screen's content. The shared handler logs the throwable, hides
 * the progress bar, shows the mapped message and offers an optional retry. The three subclasses
 * only choose which view of each screen's binding is the content that gets hidden.
 */
package com.bravevan.myapplication.ui.articles.feeds.errorhandler

import android.view.View
import com.bravevan.data.restructure.network.providers.MessagesProvider
import com.bravevan.data.restructure.network.providers.messageFor
import com.bravevan.myapplication.databinding.ErrorViewBinding
import com.bravevan.myapplication.databinding.FragmentFeedsBinding
import com.bravevan.myapplication.databinding.FragmentReadItLaterBinding
import com.bravevan.myapplication.databinding.FragmentSearchBinding
import timber.log.Timber

/**
 * Swaps the content for the error view with the message that fits the throwable. With a retry
 * action the retry button brings the content back and runs it; without one the button is hidden.
 */
open class ErrorHandler(
    private val binding: ErrorViewBinding,
    private val content: View,
    private val messages: MessagesProvider
) {
    fun handle(throwable: Throwable, retry: (() -> Unit)? = null) {
        Timber.e(throwable)
        binding.progressBar.visibility = View.GONE
        binding.errorText.text = messages.messageFor(throwable)
        binding.errorView.visibility = View.VISIBLE
        content.visibility = View.GONE
        binding.retryButton.visibility = if (retry == null) View.GONE else View.VISIBLE
        // The listener is set even when the button is hidden, and each call replaces the previous
        // retry.
        binding.retryButton.setOnClickListener {
            binding.errorView.visibility = View.GONE
            content.visibility = View.VISIBLE
            // The content is made visible before retry runs, so the retried load's progress and
            // results appear in it.
            retry?.invoke()
        }
    }
}

class FeedsErrorHandler(binding: FragmentFeedsBinding, messages: MessagesProvider) :
    ErrorHandler(binding, binding.swipeRefreshLayout, messages)

class SearchFeedsErrorHandler(binding: FragmentSearchBinding, messages: MessagesProvider) :
    ErrorHandler(binding, binding.recyclerViewSearchResults, messages)

class ReadItErrorHandler(binding: FragmentReadItLaterBinding, messages: MessagesProvider) :
    ErrorHandler(binding, binding.bookmarkList, messages)
