/*
 * Stores settings and user data in the private SharedPreferences file advance_news, one key per
 * property, named after it. The delegate returns the property's default until the key is first
 * written.
 */
package com.bravevan.data.restructure.prefs

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Prefs(context: Context) {

    private val shared = context.getSharedPreferences("advance_news", Context.MODE_PRIVATE)

    var version by pref(0)
    var configurationLastModified by pref(0L)
    var notificationEnabled by pref(true)
    var nightModeEnabled by pref(false)
    var adsUserInformation by pref(true)
    var firstInstallDone by pref(false)
    var profileId by pref("")
    var userUid by pref("")
    var userToken by pref("")
    var subscribed by pref(false)

    private fun <T> pref(default: T) = object : ReadWriteProperty<Any, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>) = shared.all[property.name] as T? ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            shared.edit().apply {
                // The put method follows the value's runtime type, so each property is always
                // stored with the type its default gives it. apply() writes to disk
                // asynchronously, but later reads in the process see the new value at once.
                when (value) {
                    is Int -> putInt(property.name, value)
                    is Long -> putLong(property.name, value)
                    is Boolean -> putBoolean(property.name, value)
                    else -> putString(property.name, value as String)
                }
            }.apply()
        }
    }
}
