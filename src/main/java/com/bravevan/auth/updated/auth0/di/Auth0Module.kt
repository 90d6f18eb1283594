/*
 * Registers one Auth0 account object, built from a client id and a domain, as a Koin singleton.
 */
package com.bravevan.auth.updated.auth0.di

import com.auth0.android.Auth0
import org.koin.dsl.module

val auth0Module = module {
    single { Auth0("YOUR_AUTH0_CLIENT_ID", "YOUR_AUTH0_DOMAIN") }
}
