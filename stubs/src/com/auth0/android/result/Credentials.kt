// Stand-in for Auth0's credentials (sign-in service, not rebuilt): the signed-in user and its token.
package com.auth0.android.result

class Credentials(val user: String, val accessToken: String)
