/*
 * Drives Auth0 Lock sign-in. showClassicLock publishes a Lock builder that carries the profile id.
 * The shared callback verifies the returned credentials, signs the user in and posts close; on
 * failure it posts the error's message.
 */
package com.bravevan.myapplication.ui.auth0

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.auth0.android.Auth0
import com.auth0.android.lock.AuthenticationCallback
import com.auth0.android.lock.Lock
import com.auth0.android.lock.LockException
import com.auth0.android.result.Credentials
import com.bravevan.auth.updated.user.UserService
import timber.log.Timber

/**
 * Sign-in through the Auth0 Lock: the credentials it returns are verified and kept as the
 * signed-in user.
 */
class Auth0ViewModel(private val account: Auth0, private val userService: UserService) : ViewModel() {

    val showLock = MutableLiveData<Lock.Builder>()
    val startVerification = MutableLiveData<Unit>()
    val close = MutableLiveData<Unit>()
    val errorMessage = MutableLiveData<String>()

    private val callback = object : AuthenticationCallback {
        override fun onAuthentication(credentials: Credentials) {
            // postValue works from any thread, so the callback does not depend on which thread
            // Lock calls it on.
            startVerification.postValue(Unit)
            runCatching { userService.verify(credentials) }
                .onSuccess {
                    // Sign-in happens only when verify did not throw. A failing verify posts its
                    // message instead of signing in.
                    userService.signIn(credentials)
                    close.postValue(Unit)
                }
                .onFailure { errorMessage.postValue(it.message) }
        }

        override fun onError(error: LockException) = errorMessage.postValue(error.message)
    }

    fun showClassicLock(profileId: String) {
        // The profile id is sent to Auth0 as an extra authentication parameter.
        showLock.value = Lock.newBuilder(account, callback).withAuthenticationParameters(mapOf(PROFILE_ID to profileId))
    }

    fun publish() = Timber.tag("Auth0").i("signed in as %s", userService.uid)

    private companion object {
        const val PROFILE_ID = "profile_id"
    }
}
