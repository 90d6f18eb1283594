/*
 * Declares a Koin module with no definitions, so loading it registers nothing.
 */
package com.bravevan.auth.updated.revenuecat.di

import org.koin.dsl.module

val revenuecatModule = module { }
