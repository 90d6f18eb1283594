// Stand-in for the Alerter library (not served): a banner with title and text laid over the top of
// the activity's content, removed after its duration unless infinite.
package com.tapadoo.alerter

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class Alerter private constructor(private val activity: Activity) {

    private val view = TextView(activity).apply {
        tag = TAG
        setBackgroundColor(Color.rgb(0, 121, 107))
        setTextColor(Color.WHITE)
        setPadding(32, 48, 32, 32)
    }
    private var title: CharSequence = ""
    private var text: CharSequence = ""
    private var duration = 3000L

    fun setTitle(title: Int) = setTitle(activity.getString(title))
    fun setTitle(title: String) = apply { this.title = title }
    fun setText(text: Int) = apply { this.text = activity.getString(text) }
    fun setBackgroundColorRes(color: Int) = apply { view.setBackgroundColor(activity.getColor(color)) }
    fun setDuration(milliseconds: Long) = apply { duration = milliseconds }
    fun enableInfiniteDuration(infinite: Boolean) = apply { if (infinite) duration = -1 }
    fun setOnClickListener(listener: View.OnClickListener) = apply { view.setOnClickListener(listener) }

    fun show(): TextView {
        // Title and text share one TextView here, where Alerter shows them in separate views.
        view.text = if (text.isEmpty()) title else "$title\n$text"
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.findViewWithTag<View>(TAG)?.let(content::removeView)
        // The banner appears at once, without the slide-in animation Alerter uses.
        content.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        if (duration > 0) view.postDelayed({ content.removeView(view) }, duration)
        return view
    }

    companion object {
        const val TAG = "alerter"

        @JvmStatic
        fun create(activity: Activity) = Alerter(activity)
    }
}
