// Stand-in for Auth0 Lock (a sign-in service, not rebuilt): a sign-in screen that takes an email and a
// password and hands credentials for that user to the callback; an empty field is an error.
package com.auth0.android.lock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.auth0.android.Auth0
import com.auth0.android.result.Credentials
import java.util.UUID

class LockException(message: String) : Exception(message)

interface AuthenticationCallback {
    fun onAuthentication(credentials: Credentials)
    fun onError(error: LockException)
}

class Lock private constructor(val callback: AuthenticationCallback) {

    fun newIntent(context: Context): Intent {
        active = this
        return Intent(context, LockActivity::class.java)
    }

    class Builder(account: Auth0, private val callback: AuthenticationCallback) {
        /**
         * The parameters are ignored here, unlike Lock, which sends them with the authentication
         * request.
         */
        fun withAuthenticationParameters(parameters: Map<String, Any>) = this

        fun build(context: Context) = Lock(callback)
    }

    companion object {
        internal var active: Lock? = null

        @JvmStatic
        fun newBuilder(account: Auth0, callback: AuthenticationCallback) = Builder(account, callback)
    }
}

class LockActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = EditText(this).apply { hint = "Email"; tag = "email" }
        val password = EditText(this).apply { hint = "Password"; tag = "password" }
        val logIn = Button(this).apply { text = "Log in"; tag = "login" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(password)
            addView(logIn)
        })
        logIn.setOnClickListener {
            val callback = Lock.active?.callback ?: return@setOnClickListener
            if (email.text.isBlank() || password.text.isBlank()) {
                callback.onError(LockException("Email and password are required"))
            } else {
                // No server checks the password, so any non-blank pair succeeds and the token is a
                // random UUID, unlike Lock, which gets credentials from Auth0.
                callback.onAuthentication(Credentials(email.text.toString().trim().lowercase(), UUID.randomUUID().toString()))
            }
            finish()
        }
    }
}
