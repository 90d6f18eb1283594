/*
 * Registers Koin factories for the three screens' error handlers. Each handler is built from a
 * binding passed in at lookup and a messages provider resolved from the graph.
 */
package com.bravevan.myapplication.ui.articles.di

import com.bravevan.myapplication.databinding.FragmentFeedsBinding
import com.bravevan.myapplication.databinding.FragmentReadItLaterBinding
import com.bravevan.myapplication.databinding.FragmentSearchBinding
import com.bravevan.myapplication.ui.articles.feeds.errorhandler.FeedsErrorHandler
import com.bravevan.myapplication.ui.articles.feeds.errorhandler.ReadItErrorHandler
import com.bravevan.myapplication.ui.articles.feeds.errorhandler.SearchFeedsErrorHandler
import org.koin.dsl.module

val feedsModule = module {
    // A factory makes a new handler on each lookup, tied to the binding that the caller passes
    // with parametersOf.
    factory { (binding: FragmentFeedsBinding) -> FeedsErrorHandler(binding, get()) }
    factory { (binding: FragmentSearchBinding) -> SearchFeedsErrorHandler(binding, get()) }
    factory { (binding: FragmentReadItLaterBinding) -> ReadItErrorHandler(binding, get()) }
}
