/*
 * Declares the Koin view model definitions for the app screens. Each get() resolves a constructor
 * argument by type from the data-layer modules, and appModule defines nothing.
 */
package com.bravevan.myapplication.di

import com.bravevan.myapplication.ui.articles.feeds.FeedsFragmentArgs
import com.bravevan.myapplication.ui.articles.feeds.FeedsViewModel
import com.bravevan.myapplication.ui.articles.feeds.readitlater.ReadItLaterViewModel
import com.bravevan.myapplication.ui.articles.feeds.search.SearchViewModel
import com.bravevan.myapplication.ui.articles.topstories.TopStoriesViewModel
import com.bravevan.myapplication.ui.auth0.Auth0ViewModel
import com.bravevan.myapplication.ui.navigation.ConfigurationViewModel
import com.bravevan.myapplication.ui.navigation.NavViewModel
import com.bravevan.myapplication.ui.payment.SubscribeViewModel
import com.bravevan.myapplication.ui.setting.SettingsViewModel
import com.bravevan.myapplication.ui.webview.WebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module { }

val viewModelModule = module {
    viewModel { NavViewModel(get()) }
    viewModel { ConfigurationViewModel(get()) }
    viewModel { TopStoriesViewModel(get()) }
    // FeedsViewModel needs its navigation arguments when it is created. Callers must pass
    // FeedsFragmentArgs as a definition parameter, or resolution fails.
    viewModel { (args: FeedsFragmentArgs) -> FeedsViewModel(args, get(), get()) }
    viewModel { SearchViewModel(get()) }
    viewModel { ReadItLaterViewModel(get(), get()) }
    viewModel { SettingsViewModel(get(), get()) }
    viewModel { WebViewViewModel() }
    viewModel { Auth0ViewModel(get(), get()) }
    viewModel { SubscribeViewModel(get()) }
}
