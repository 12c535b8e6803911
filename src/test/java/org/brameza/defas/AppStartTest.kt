/*
 * Robolectric tests of the app's start path. The splash hands over to the catalog, AppInitializer
 * picks a billing mode from AppConfig, stored credentials lead to one sign-in, and OpenManager
 * shows an app-open ad only while ads are on. ScreenTestBase supplies the server, the launched
 * activity and the waiting helpers. setUp resets billing to DISABLED and replaces
 * FirebaseHolder.auth with a subclass that records each email in signIns before delegating.
 * tearDown restores the credentials and the ad and paywall flags, because AppConfig, Credentials
 * and BillingState are shared by all tests in the process.
 */
package org.brameza.defas

import android.app.Activity
import app.ads.AppOpenAds
import app.core.Credentials
import app.core.FirebaseHolder
import app.sign.LoginCollector
import app.support.AppInitializer
import auth.AuthUtils
import billing.BillingMode
import billing.BillingState
import com.google.android.gms.tasks.Task
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.auth.FirebaseAuth
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.brameza.defas.screen.ScreenTestBase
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

@RunWith(RobolectricTestRunner::class)
class AppStartTest : ScreenTestBase() {
    /**
     * Filled by the FirebaseAuth subclass from setUp; each test instance gets a fresh list, so an
     * empty list means no sign-in was attempted during that test.
     */
    private val signIns = mutableListOf<String>()

    @Before
    fun setUp() {
        // Starting from DISABLED and an empty product id means the values asserted after start()
        // can only come from the app's own set-up.
        BillingState.currentMode = BillingMode.DISABLED
        AppConfig.inAppProductId = ""
        FirebaseHolder.auth = object : FirebaseAuth(AuthUtils.getApp(null)) {
            override fun signInWithEmailAndPassword(email: String, password: String): Task<Any> {
                signIns += email
                return super.signInWithEmailAndPassword(email, password)
            }
        }
    }

    @After
    fun tearDown() {
        Credentials.login = ""
        Credentials.password = ""
        AppConfig.useAdapty = false
        AppConfig.adsEnabled = false
    }

    @Test
    fun splashHandsOverToTheCatalogWithTheSettingsApplied() {
        val navController = start().second

        // The graph still starts at the splash, so only the current destination shows that the
        // hand-over happened.
        assertEquals(R.id.splashFragment, navController.graph.startDestination)
        assertEquals(R.id.catalogFragment, navController.currentDestination?.id)
        // The splash left the back stack: back from the catalog leaves the app.
        assertNull(navController.previousBackStackEntry)
        assertTrue(MyApplication.initializedState.value)
        // The defaults file's settings: ads off, a product id, no paywall -> in-app billing.
        assertFalse(AppConfig.adsEnabled)
        assertEquals("premium_sub", AppConfig.inAppProductId)
        assertEquals(BillingMode.SUB_INAPP, BillingState.currentMode)
        // tearDown emptied the stored credentials, so starting the app must not sign in.
        assertTrue(signIns.isEmpty())
    }

    @Test
    fun billingModeFollowsTheSettings() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        AppConfig.useAdapty = false
        AppConfig.inAppProductId = ""
        // AppInitializer is invoked directly on the same app each time, and the three calls differ
        // only in the AppConfig flags. useAdapty=false with an empty id gives DISABLED, a
        // non-empty id gives SUB_INAPP, and useAdapty=true takes precedence over the id with
        // SUB_ADAPTY.
        AppInitializer(app, 1)()
        assertEquals(BillingMode.DISABLED, BillingState.currentMode)
        // With billing disabled, forced is expected to be false rather than null.
        assertEquals(false, BillingState.forced)

        AppConfig.inAppProductId = "premium_sub"
        AppInitializer(app, 1)()
        assertEquals(BillingMode.SUB_INAPP, BillingState.currentMode)

        AppConfig.useAdapty = true
        AppInitializer(app, 1)()
        assertEquals(BillingMode.SUB_ADAPTY, BillingState.currentMode)
    }

    @Test
    fun storedCredentialsSignInOnceInitializedButNotWhileOneIsEmpty() {
        Credentials.login = "player@example.com"
        Credentials.password = "secret"
        start()
        assertEquals(listOf("player@example.com"), signIns)

        // With the password emptied, a new LoginCollector emitting true must not sign in again, so
        // the list keeps only the entry from start().
        Credentials.password = ""
        runBlocking { LoginCollector(activity, 0).emit(true) }
        assertEquals(1, signIns.size)
    }

    @Test
    fun theAppOpenAdShowsOnStartOnlyWhileAdsAreOn() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shownOn = mutableListOf<Activity>()
        val controller = AppOpenAds.controller()
        // Resets the shared controller's showing flag so an earlier show cannot block this one,
        // then plants an ad whose show only records the activity.
        controller.showing.set(false)
        controller.adSource.loader.ad = object : AppOpenAd() {
            override fun show(activity: Activity) { shownOn += activity }
        }
        // onActivityStarted gives the manager the activity to show on; onSTART is then called
        // directly, once with ads off and once with ads on.
        val openManager = OpenManager(app).apply { onActivityStarted(activity) }
        AppConfig.adsEnabled = false
        openManager.onSTART()
        assertTrue(shownOn.isEmpty())

        AppConfig.adsEnabled = true
        openManager.onSTART()
        assertEquals(listOf(activity), shownOn)
        // Once closed, the ad is dropped and the next start may show another.
        controller.adSource.loader.ad!!.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        assertNull(controller.adSource.loader.ad)
        assertFalse(controller.showing.get())
    }
}
