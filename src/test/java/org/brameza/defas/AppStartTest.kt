package org.brameza.defas

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.navigation.findNavController
import app.core.Credentials
import app.core.FirebaseHolder
import app.sign.LoginCollector
import app.support.AppInitializer
import auth.AuthUtils
import billing.BillingMode
import billing.BillingState
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.PicassoProvider
import config.AppConfig
import config.RemoteConfigProvider
import kotlinx.coroutines.runBlocking
import listeners.ConfigCompleteListener
import org.brameza.defas.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.CatalogServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: CatalogServer
    private val signIns = mutableListOf<String>()

    @Before
    fun setUp() {
        // Static state outlives a test's app: start from an app that is not initialized yet.
        MyApplication.initializedState.value = false
        BillingState.currentMode = BillingMode.DISABLED
        AppConfig.inAppProductId = ""
        server = CatalogServer().start()
        FirebaseHolder.auth = object : FirebaseAuth(AuthUtils.getApp(null)) {
            override fun signInWithEmailAndPassword(email: String, password: String): Task<Any> {
                signIns += email
                return super.signInWithEmailAndPassword(email, password)
            }
        }
    }

    @After
    fun tearDown() {
        server.stop()
        Credentials.login = ""
        Credentials.password = ""
        AppConfig.useAdapty = false
        AppConfig.adsEnabled = false
    }

    private fun start(): MainActivity {
        // A phone starts the manifest's content providers before the app; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun splashHandsOverToTheCatalogWithTheSettingsApplied() {
        val navController = start().findNavController(R.id.nav_host_fragment)

        assertEquals(R.id.splashFragment, navController.graph.startDestination)
        assertEquals(R.id.catalogFragment, navController.currentDestination?.id)
        // The splash left the back stack: back from the catalog leaves the app.
        assertNull(navController.previousBackStackEntry)
        assertTrue(MyApplication.initializedState.value)
        // The defaults file's settings: ads off, a product id, no paywall -> in-app billing.
        assertFalse(AppConfig.adsEnabled)
        assertEquals("premium_sub", AppConfig.inAppProductId)
        assertEquals(BillingMode.SUB_INAPP, BillingState.currentMode)
        assertTrue(signIns.isEmpty())
    }

    @Test
    fun billingModeFollowsTheSettings() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        AppConfig.useAdapty = false
        AppConfig.inAppProductId = ""
        AppInitializer(app, 1)()
        assertEquals(BillingMode.DISABLED, BillingState.currentMode)
        assertEquals(false, BillingState.forced)

        AppConfig.inAppProductId = "premium_sub"
        AppInitializer(app, 1)()
        assertEquals(BillingMode.SUB_INAPP, BillingState.currentMode)

        AppConfig.useAdapty = true
        AppInitializer(app, 1)()
        assertEquals(BillingMode.SUB_ADAPTY, BillingState.currentMode)
    }

    @Test
    fun aFailedConfigFetchKeepsTheSettingsAndStillInitializes() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        AppConfig.inAppProductId = "kept"
        ConfigCompleteListener(10, RemoteConfigProvider(), AppInitializer(app, 0))
            .onComplete(Tasks.forException(IllegalStateException("offline")))
        assertEquals("kept", AppConfig.inAppProductId)
        assertTrue(MyApplication.initializedState.value)
    }

    @Test
    fun storedCredentialsSignInOnceInitializedButNotWhileOneIsEmpty() {
        Credentials.login = "player@example.com"
        Credentials.password = "secret"
        val activity = start()
        assertEquals(listOf("player@example.com"), signIns)

        Credentials.password = ""
        runBlocking { LoginCollector(activity, 0).emit(true) }
        assertEquals(1, signIns.size)
    }

    @Test
    fun theAppOpenAdShowsOnStartOnlyWhileAdsAreOn() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shownOn = mutableListOf<Activity>()
        val controller = MyApplication.b
        controller.c.set(false)
        controller.a.d.b = object : AppOpenAd() {
            override fun show(activity: Activity) { shownOn += activity }
        }
        val openManager = OpenManager(app).apply { onActivityStarted(activity) }
        AppConfig.adsEnabled = false
        openManager.onSTART()
        assertTrue(shownOn.isEmpty())

        AppConfig.adsEnabled = true
        openManager.onSTART()
        assertEquals(listOf(activity), shownOn)
        // Once closed, the ad is dropped and the next start may show another.
        controller.a.d.b!!.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        assertNull(controller.a.d.b)
        assertFalse(controller.c.get())
    }
}
