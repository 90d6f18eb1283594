/*
 * Setting rows form a sealed hierarchy in which each kind fixes the row layout that SettingAdapter
 * uses as its view type. ActionSettingItem's state is mutable so that a toggled switch can store
 * it.
 */
package com.bravevan.myapplication.ui.setting

import com.bravevan.myapplication.R

sealed class SettingItem(val title: String, val layout: Int)

class TitleSettingItem(title: String) : SettingItem(title, R.layout.row_setting_title)

class ActionSettingItem(title: String, var state: Boolean, val key: Key) : SettingItem(title, R.layout.row_setting_action)

class WebViewSettingItem(title: String, val url: String) : SettingItem(title, R.layout.row_setting_web)

class TextSettingItem(title: String, val text: String) : SettingItem(title, R.layout.row_setting_text)
