/*
 * Builds the settings list in display order. A privacy section comes first, with the ads
 * information toggle, a privacy-policy link and the version text. It is followed by a section with
 * the notification and dark theme toggles.
 */
package com.bravevan.myapplication.ui.setting

import android.content.Context
import androidx.lifecycle.ViewModel
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.myapplication.R

class SettingsViewModel(val context: Context, private val prefs: Prefs) : ViewModel() {

    /**
     * Returns a new list on each call, and each toggle takes its starting state from the
     * preferences as read at that moment.
     */
    fun fillSettingItem() = mutableListOf<SettingItem>().apply {
        add(TitleSettingItem(context.getString(R.string.privacy)))

        add(ActionSettingItem(context.getString(R.string.user_information), prefs.adsUserInformation, Key.AD))

        add(WebViewSettingItem(context.getString(R.string.learn_more), "https://www.news-site.example/privacy-policy/#california_top"))

        add(TextSettingItem("Version", "4.1.6.1"))

        add(TitleSettingItem(context.getString(R.string.other)))

        add(ActionSettingItem(context.getString(R.string.enable_notifications), prefs.notificationEnabled, Key.NOTIFICATION))

        add(ActionSettingItem(context.getString(R.string.dark_theme), prefs.nightModeEnabled, Key.NIGHT_MODE))
    }
}
