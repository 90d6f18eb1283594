/*
 * Shows one web page, whose URL comes from navigation arguments, in a WebView with a progress bar
 * and a back/forward options menu. onCreate stores the URL, and onViewCreated configures the
 * WebView, attaches the clients and loads it. The inner client shows and hides the progress bar
 * and passes each followed link to the view model. The menu's back action walks the WebView's own
 * history before leaving the screen.
 */
package com.bravevan.myapplication.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.bravevan.myapplication.R
import com.bravevan.myapplication.utils.getNavigator
import kotlinx.android.synthetic.main.web_view_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewFragment: Fragment() {

    /**
     * Set only in onCreate from the arguments; if that argument is null it stays null and
     * onViewCreated loads nothing.
     */
    private var url: String? = null

    private val webViewViewModel: WebViewViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebViewFragmentArgs.fromBundle(requireArguments()).webviewUrl?.let { url ->
            this.url = url
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.web_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the fragment's menu callbacks are not invoked, so the back and forward
        // items never appear.
        setHasOptionsMenu(true)


        val settings = web_view.settings

        settings.setJavaScriptEnabled(true)
        settings.setGeolocationEnabled(true)
        settings.setSupportZoom(true)
        settings.setDomStorageEnabled(true)
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false;

        web_view.isVerticalScrollBarEnabled = false
        web_view.isHorizontalFadingEdgeEnabled = false;
        // Inner class so its callbacks can reach this fragment's view and view model.
        web_view.webViewClient = AdNewsWebViewClient()
        web_view.webChromeClient = WebChromeClient()

        url?.let {
            web_view.loadUrl(it)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.web_view_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_back -> {
                // Back steps through pages visited inside the WebView first; only when there is no
                // history does the screen itself go back through the navigator, which throws if
                // the host is not a NavActivity.
                if (web_view.canGoBack()) {
                    web_view.goBack()
                } else {
                    getNavigator().goBack()
                }
                true
            }
            R.id.action_forward -> {
                web_view.goForward()
                true
            }
            else -> false
        }
    }

    inner class AdNewsWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            view.let {
                // The bar is looked up through the fragment's view on each call, so once that view
                // is gone the update is skipped instead of failing.
                this@WebViewFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.also { progressBar ->
                    progressBar.visibility = View.VISIBLE
                }
            }
        }

        /**
         * This callback and onPageFinished both hide the bar, so it goes away at whichever comes
         * first.
         */
        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            this@WebViewFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.also { progressBar ->
                progressBar.visibility = View.GONE
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            this@WebViewFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.also { progressBar ->
                progressBar.visibility = View.GONE
            }
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // requireActivity throws if the fragment is detached when this callback arrives.
            webViewViewModel.handelWebViewClick(url, requireActivity())
            // Returning false lets the WebView load the URL itself; the view model is only told
            // about the click.
            return false
        }
    }
}
