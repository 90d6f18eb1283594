// Stand-in for the ad SDKs' banner view (not served; ads are not rebuilt): it shows the request it
// was loaded with as a plain labelled block instead of fetching an ad.
package adsdk

import android.content.Context
import android.graphics.Color
import android.widget.TextView

object AdSettings {
    /** CCPA: ads are requested with restricted data processing when set. */
    var restrictDataProcessing = false
}

class AdView(context: Context) : TextView(context) {

    fun load(request: String) {
        text = if (AdSettings.restrictDataProcessing) "Ad (restricted): $request" else "Ad: $request"
        setBackgroundColor(Color.rgb(255, 236, 179))
        setTextColor(Color.BLACK)
        setPadding(16, 16, 16, 16)
    }
}
