/*
 * Turns incoming push messages into a system notification that opens the navigation activity with
 * a url taken from the message data. onMessageReceived drops messages lacking a url, title or
 * body, then checks the user's notification preference before calling showNotification.
 * showNotification builds the launch intent, makes sure the high-importance channel exists on
 * Android O and later, optionally attaches a downloaded big picture, and posts the result.
 */
package com.bravevan.myapplication.notifications.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import java.io.IOException

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class FirebaseService : FirebaseMessagingService(), KoinComponent {

    companion object {
        /**
         * One fixed id for every post means a newer notification replaces any still showing
         * instead of stacking beside it.
         */
        private const val NOTIFICATION_ID = 100100
    }

    private val prefs: Prefs by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // A message missing any of the three fields is dropped silently, before the preference is
        // even read.
        if (!containsNotificationWithinData(message)) return

        if (prefs.notificationEnabled) {
            showNotification(
                title = message.notification?.title,
                body = message.notification?.body,
                launchUrl = message.data["url"],
                imageUrl = message.notification?.imageUrl
            )
        }
    }

    private fun containsNotificationWithinData(message: RemoteMessage): Boolean {
        // Blank counts as missing, so a title of only spaces fails the check; an absent
        // notification payload also fails, since the safe call yields null.
        return !message.data["url"].isNullOrBlank() && !message.notification?.title.isNullOrBlank() && !message.notification?.body.isNullOrBlank()
    }

    private fun showNotification(
        title: String?,
        body: String?,
        launchUrl: String?,
        imageUrl: Uri?
    ) {
        val intent = Intent(this, NavActivity::class.java).apply {
            // If NavActivity is already in the task, the activities above it are closed rather
            // than a further copy being stacked on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        intent.putExtra("url", launchUrl)

        // Update the extras of an already existing PendingIntent so the latest url is launched
        val pending = PendingIntent.getActivity(
            this,
            0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; creating one again with the same id does not add a
        // duplicate, so doing it on every message keeps the channel present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "advance_channel_id",
                "Notifications",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "General Purpose Notifications"
            }

            notificationManager.createNotificationChannel(channel)
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id must match the one created above; on older versions the priority and
        // sound set here stand in for the channel's settings.
        val builder = NotificationCompat.Builder(this, "advance_channel_id")
            .setSmallIcon(R.drawable.logo)
            .setContentText(body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(defaultSoundUri)
            .setContentIntent(pending)

        // The title was already checked as non-blank, so this passes for any message that got
        // here; a null title would be skipped because null is not equal to false.
        if (false == title?.isEmpty()) {
            builder.setContentTitle(title)
        }

        // Picasso's get() downloads synchronously and blocks until the image arrives. That is
        // acceptable only because this runs on the messaging service's worker thread. An image
        // that fails to download leaves the picture out.
        if (null != imageUrl) {
            try {
                builder.setStyle(
                    NotificationCompat
                        .BigPictureStyle()
                        .bigPicture(Picasso.get().load(imageUrl).get())
                )
            } catch (e: IOException) {
            }
        }

        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }
}
