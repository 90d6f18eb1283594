/*
 * Builds a translucent dialog with no title that holds only a spinner and cannot be cancelled;
 * callers must show and dismiss it.
 */
package com.bravevan.myapplication.ui.navigation

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

object FullscreenProgressDialog {

    fun dialog(context: Context) = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
