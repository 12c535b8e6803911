/*
 * Base class for the screen tests. Before each test it clears MyApplication.initializedState and
 * the billing connection state and starts a CatalogServer, which stopServer shuts down afterwards.
 * start() launches MainActivity, waits for the catalog fragment and for billing to reach
 * IN_GPS_SKU_DETAIL_FETCHED, and returns the fragment with its NavController. shown and arriveAt
 * build on idleUntil to wait for fragments and destinations that appear asynchronously.
 */
package org.brameza.defas.screen

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import billing.BillingState
import billing.ConnectionState
import com.squareup.picasso.PicassoProvider
import org.brameza.defas.MyApplication
import org.brameza.defas.screen.catalog.CatalogFragment
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.CatalogServer
import java.time.Duration

/** Starts the app from its launcher (with the catalog stand-in server) and finds its screens. */
abstract class ScreenTestBase {
    lateinit var server: CatalogServer
    lateinit var activity: MainActivity

    @Before
    fun startServer() {
        MyApplication.initializedState.value = false
        BillingState.state = ConnectionState.NOT_INIT
        server = CatalogServer().start()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls up to 300 times. Between checks it advances the main looper by 50 ms and sleeps 10 ms
     * of real time so work on other threads can finish. That allows about 15 s of looper time and
     * at least 3 s of real time before the test fails.
     */
    fun idleUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    inline fun <reified T : Fragment> shown(): T {
        var found: T? = null
        // Runs pending main-thread work first, then searches only the NavHostFragment's child
        // fragments. A fragment counts only once its view exists, so one still being created is
        // skipped.
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil(T::class.simpleName!!) {
            val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            found = host.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    fun arriveAt(nav: NavController, id: Int) = idleUntil("destination $id") { nav.currentDestination?.id == id }

    /** Starts the app and waits for the catalog and the end of the billing set-up. */
    fun start(): Pair<CatalogFragment, NavController> {
        // The content providers are set up before the activity, as a device creates them from the
        // manifest before the app runs.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val catalog = shown<CatalogFragment>()
        // The catalog can appear before billing is ready, so tests that read billing-dependent
        // state need this second wait.
        idleUntil("billing") { BillingState.state == ConnectionState.IN_GPS_SKU_DETAIL_FETCHED }
        return catalog to catalog.findNavController()
    }
}
