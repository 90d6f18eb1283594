package com.bravevan.data.restructure.commands

import com.bravevan.data.restructure.notification.NotificationManager
import com.bravevan.data.restructure.prefs.Prefs

class FirstInstallCommand(
    private val prefs: Prefs,
    private val notificationManager: NotificationManager
) {
    /**
     * On the first launch only: stores the notification default and applies it to push.
     */
    fun execute() {
        if (prefs.firstInstallDone) return
        prefs.notificationEnabled = true
        notificationManager.updateNotifications(prefs.notificationEnabled)
        prefs.firstInstallDone = true
    }
}
