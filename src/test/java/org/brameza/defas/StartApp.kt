package org.brameza.defas

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.navigation.findNavController
import com.squareup.picasso.PicassoProvider
import org.brameza.defas.screen.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.CatalogServer
import java.time.Duration

/**
 * The README's start command (`mvn -B -Pstart test`), not a test: starts the launcher activity
 * under Robolectric with the catalog stand-in server and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class StartApp {
    @Test
    fun start() {
        val server = CatalogServer().start()
        try {
            // The phone's part: the manifest's content providers start before the app runs.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The catalog's answer arrives from another thread: let the main thread run meanwhile.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(25)
            }
            val screen = activity.findNavController(R.id.nav_host_fragment).currentDestination
            println("== Screen: ${screen?.displayName?.substringAfter('/')}")
            visibleTexts(activity.window.decorView).forEach { println("   $it") }
        } finally {
            server.stop()
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
