/*
 * Logs each clicked web link under the WebView tag, together with the activity title and the URL.
 */
package com.bravevan.myapplication.ui.webview

import android.app.Activity
import androidx.lifecycle.ViewModel
import timber.log.Timber

class WebViewViewModel : ViewModel() {

    fun handelWebViewClick(url: String, activity: Activity) =
        Timber.tag("WebView").i("link clicked in %s: %s", activity.title, url)
}
