// Stand-in for the Auth0 account (sign-in service, not rebuilt).
package com.auth0.android

class Auth0(val clientId: String, val domain: String)
