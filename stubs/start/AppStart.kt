// The README's start: under Robolectric it creates the manifest's application, launches NavActivity
// against the publisher API stand-in, prints the texts on the screen and writes target/app-start.png.
package appstart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import publisherapi.PublisherApiServer

/** Runs the main looper until the condition holds (network answers arrive on other threads). */
fun idleUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

/** The shown views from the view down, in layout order. */
fun shownViews(view: View): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) }
    else -> listOf(view)
}

/** The texts of the shown TextViews below the view, in layout order. */
fun screenTexts(view: View) = shownViews(view).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

fun itemCount(activity: NavActivity, list: Int) = activity.findViewById<RecyclerView>(list)?.adapter?.itemCount ?: 0

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = PublisherApiServer().apply { start() }
        try {
            val activity = Robolectric.buildActivity(NavActivity::class.java).setup().get()
            idleUntil { itemCount(activity, R.id.recyclerViewFeeds) > 0 && itemCount(activity, R.id.recycler_view_nav) > 0 }
            val decor = activity.window.decorView
            // the shown rows' images arrive from the stand-in after the rows, then fade in
            idleUntil { shownViews(decor).filterIsInstance<ImageView>().filter { it.id == R.id.image }.all { it.drawable != null } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            println(screenTexts(decor).joinToString("\n", "--- screen ---\n", "\n--------------"))
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            server.stop()
            stopKoin()
        }
    }
}
