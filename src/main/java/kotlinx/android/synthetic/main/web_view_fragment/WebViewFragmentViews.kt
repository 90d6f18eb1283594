package kotlinx.android.synthetic.main.web_view_fragment

import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bravevan.myapplication.R

/**
 * The view property that the Kotlin Android Extensions plugin generated for web_view_fragment.xml.
 */
val Fragment.web_view: WebView
    get() = requireView().findViewById(R.id.web_view)
