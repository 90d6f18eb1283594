/*
 * Extension and helper functions shared by the UI. They tune ViewPager2 swipes through reflection,
 * show banner alerts, save a bitmap to the media store and observe LiveData without nulls. They
 * also reach the hosting NavActivity or BaseActivity, restart an activity and build a feedback
 * email chooser.
 */
package com.bravevan.myapplication.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.BaseActivity
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.navigation.Navigator
import java.io.ByteArrayOutputStream
import java.util.UUID

fun ViewPager2.reduceDragSensitivity() {
    // Private fields are read by name through reflection, so getDeclaredField throws
    // NoSuchFieldException if the field is not present under that name.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Multiplying the slop makes a drag travel four times as far before the pager starts a swipe,
    // e.g. 8 px becomes 32 px; each further call on the same pager multiplies it again.
    touchSlopField.set(recyclerView, touchSlop * 4)
}

fun Activity.showAlert(title: Int, message: Int) {
    com.tapadoo.alerter.Alerter.create(this)
        .setTitle(title)
        .setText(message)
        .enableInfiniteDuration(true)
        .show()
}

fun Activity.showBreakingNewsAlert(title: String, onClickListener: View.OnClickListener) {
    com.tapadoo.alerter.Alerter.create(this)
        .setBackgroundColorRes(R.color.breaking_news_background)
        .setTitle(title)
        .setDuration(10000)
        .setOnClickListener(onClickListener)
        .show()
}


fun getImageUri(inContext: Context?, inImage: Bitmap): Uri {
    val bytes = ByteArrayOutputStream()
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
    // The file name is a random UUID, so repeated saves do not reuse the same title.
    val path =
        MediaStore.Images.Media.insertImage(
            inContext?.contentResolver,
            inImage,
            UUID.randomUUID().toString() + ".png",
            "drawing"
        )
    return Uri.parse(path)
}

fun <T> LifecycleOwner.observe(
    liveData: LiveData<T>,
    lambda: (T) -> Unit
) {
    liveData.observe(this) {
        // Null emissions are dropped, so the lambda only ever receives non-null data.
        it?.let { data ->
            lambda(data)
        }
    }
}

fun Fragment.getNavigator(): Navigator {
    with(activity) {
        // A detached fragment has a null activity, which also fails this check and throws.
        if (this is NavActivity) {
            return this.navigator
        } else {
            throw RuntimeException("containerActivity is not instance of NavActivity")
        }
    }
}

fun Fragment.setTitle(title: String) {
    // The unchecked cast throws if the host is not a NavActivity, including when the fragment is
    // detached.
    with(activity as NavActivity) {
        setTitle(title)
    }
}

fun Fragment.updateCCPA() {
    with(activity as BaseActivity) {
        updateCCPA()
    }
}


fun Activity.recreateActivity() {
    // The intent is captured before finish so the new instance starts with the same action and
    // extras.
    val intent = intent
    finish();
    startActivity(intent);
}

fun shareIntent(): Intent {
    val emailIntent = Intent(Intent.ACTION_SEND)
    emailIntent.type = "text/email"
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@newsapp.example"))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on newsapp.example")
    emailIntent.putExtra(Intent.EXTRA_TEXT,
        "\n\nUsing Team Football Version: 4.1.6.1")
    // Wrapping the send intent in a chooser lets the user pick the mail app each time.
    return Intent.createChooser(emailIntent, "newsapp.example: News App Feedback")
}
