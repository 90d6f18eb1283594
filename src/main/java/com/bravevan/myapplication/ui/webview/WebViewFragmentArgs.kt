/*
 * Navigation arguments for the web view screen; the URL comes from the bundle's webviewUrl string
 * and may be null.
 */
package com.bravevan.myapplication.ui.webview

import android.os.Bundle
import androidx.navigation.NavArgs

class WebViewFragmentArgs(val webviewUrl: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewFragmentArgs(bundle.getString("webviewUrl"))
    }
}
