/*
 * Turns OneSignal push on or off to match a setting, and reports whether the system lets the app
 * post notifications at all.
 */
package com.bravevan.data.restructure.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.onesignal.OneSignal

class NotificationManager(private val context: Context) {

    fun updateNotifications(enabled: Boolean) = OneSignal.disablePush(!enabled)

    fun checkNotificationsEnabled() = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
