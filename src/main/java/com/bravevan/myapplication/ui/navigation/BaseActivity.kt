package com.bravevan.myapplication.ui.navigation

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import adsdk.AdSettings
import adsdk.AdView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.bravevan.data.restructure.analytics.PageType
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.data.restructure.utils.Urls
import com.bravevan.data.restructure.utils.articleIdOf
import com.bravevan.data.restructure.utils.deviceType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Night mode, CCPA, the remote config load and links: an intent with extra [NavActivity.LINK_URL]
 * closes an open article and opens the link, natively when it is one of the site's articles.
 */
abstract class BaseActivity : AppCompatActivity() {

    private val configViewModel: ConfigurationViewModel by viewModel()
    private val prefs: Prefs by inject()
    private val urls: Urls by inject()

    abstract fun currentPageType(): PageType
    abstract fun showSplash()
    abstract fun hideSplash()
    abstract fun getSectionUrl(): String
    abstract fun openSubscription()
    abstract fun closeArticle()
    abstract fun openArticle(articleId: String)
    abstract fun openWebArticle(url: String)

    fun getConfigurationViewModel() = configViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setDefaultNightMode(
            if (prefs.nightModeEnabled) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        updateCCPA()
        showSplash()
        configViewModel.load(::hideSplash)
    }

    /**
     * After the subclass's onCreate, so its navigation is ready for the link.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) openLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    private fun openLink(intent: Intent) {
        val url = intent.getStringExtra(NavActivity.LINK_URL)
        if (url.isNullOrEmpty()) return
        if (currentPageType() == PageType.ARTICLE) closeArticle()
        articleIdOf(url)?.let(::openArticle) ?: openWebArticle(url)
    }

    /**
     * CCPA: without the user's consent to share information, ads are requested with restricted
     * data processing.
     */
    fun updateCCPA() {
        AdSettings.restrictDataProcessing = !prefs.adsUserInformation
    }

    fun addBlueMaticAd(frameLayout: FrameLayout) {
        val request = urls.composeRegularAdvertWithSizeUrl(deviceType(this))
        frameLayout.addView(AdView(this).apply { load(request.publisherUnitId + getSectionUrl()) })
    }
}
