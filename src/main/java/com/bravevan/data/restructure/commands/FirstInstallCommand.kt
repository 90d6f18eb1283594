/*
 * Enables notifications on the first run only. It stores the setting, applies it through
 * NotificationManager and sets the done flag last, so an exception before that leaves the next run
 * to try again.
 */
package com.bravevan.data.restructure.commands

import com.bravevan.data.restructure.notification.NotificationManager
import com.bravevan.data.restructure.prefs.Prefs

class FirstInstallCommand(
    private val prefs: Prefs,
    private val notificationManager: NotificationManager
) {
    fun execute() {
        if (prefs.firstInstallDone) return
        prefs.notificationEnabled = true
        notificationManager.updateNotifications(prefs.notificationEnabled)
        prefs.firstInstallDone = true
    }
}
