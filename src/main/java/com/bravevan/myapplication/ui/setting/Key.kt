/*
 * Tags each toggle setting so the change handler knows which preference to update.
 */
package com.bravevan.myapplication.ui.setting

enum class Key {
    NOTIFICATION,
    AD,
    NIGHT_MODE
}
