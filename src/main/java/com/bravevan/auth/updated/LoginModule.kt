/*
 * Registers one UserService as a Koin singleton, built on the Prefs instance that Koin resolves.
 */
package com.bravevan.auth.updated

import com.bravevan.auth.updated.user.UserService
import org.koin.dsl.module

val loginModule = module {
    single { UserService(get()) }
}
