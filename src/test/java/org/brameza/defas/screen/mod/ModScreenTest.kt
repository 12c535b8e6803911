/*
 * Robolectric tests of the mod screen, written without ScreenTestBase. setUp starts its own
 * CatalogServer and empties CatalogStore, and tearDown stops the server and clears
 * ModState.selectedMod. modScreen launches MainActivity, sets a ConfigModel as
 * ModState.selectedMod and navigates to modFragment, so each test controls the mod the screen
 * shows; one test reaches the screen through the catalog's first row instead. The tests follow the
 * apply button's labels through file choice, download and opening, and they check picture
 * extraction from the description HTML, the download watchdog's timing and failure handling.
 * Analytics events are read from the FirebaseAnalytics log tag.
 */
package org.brameza.defas.screen.mod

import org.brameza.defas.screen.catalog.CatalogStore
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.watchDownload
import catalog.ModViewHolder
import com.squareup.picasso.PicassoProvider
import config.ConfigModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.brameza.defas.R
import org.brameza.defas.screen.MainActivity
import org.brameza.defas.screen.catalog.CatalogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.CatalogServer
import state.ModState
import storage.DownloadStorage
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ModScreenTest {
    private lateinit var server: CatalogServer
    /**
     * Kept in a field so a test can recreate the activity and then read the new instance with
     * get().
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        CatalogStore.items.clear()
        server = CatalogServer().start()
        // The phone's part: the manifest's provider gives Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
        CatalogStore.items.clear()
        ModState.selectedMod = null
    }

    /**
     * Unlike the base class's helper, step defaults to zero, so only main-thread work already due
     * runs unless a test passes a step. 300 polls with a 10 ms sleep give at least 3 s of real
     * time.
     */
    private fun idleUntil(what: String, step: Duration = Duration.ZERO, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Returns null instead of waiting when the host or a fragment of type T is not there yet,
     * which is why callers wrap it in idleUntil.
     */
    private inline fun <reified T> shown(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()

    /** The mod screen for [mod], reached from the app's start through its navigation. */
    private fun modScreen(mod: ConfigModel?): Pair<MainActivity, ModFragment> {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Any child fragment in the host means the navigation graph is up. selectedMod is set
        // before navigating, so the screen opens with that mod.
        idleUntil("the navigation host") { shown<androidx.fragment.app.Fragment>(activity) != null }
        ModState.selectedMod = mod
        NavHostFragment.findNavController(shown<androidx.fragment.app.Fragment>(activity)!!).navigate(R.id.modFragment)
        idleUntil("the mod screen") { shown<ModFragment>(activity)?.view != null }
        return activity to shown<ModFragment>(activity)!!
    }

    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun downloadsThePickedFileAndOpensItInMinecraft() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the catalog's mods", Duration.ofMillis(50)) {
            (shown<CatalogFragment>(activity)?.binding?.list?.childCount ?: 0) > 0
        }
        val list = shown<CatalogFragment>(activity)!!.binding.list
        (list.findViewHolderForAdapterPosition(0) as ModViewHolder).rowBinding.actionButton.performClick()
        idleUntil("the mod screen", Duration.ofMillis(50)) { shown<ModFragment>(activity)?.view != null }
        val mod = shown<ModFragment>(activity)!!
        val b = mod.binding
        assertEquals("Dragon Mounts", b.title.text.toString())
        // The two pictures come from the first mod's data on the server; only the last path
        // segment of each URL is compared.
        assertEquals(listOf("dragon-1.png", "dragon-2.png"), mod.adapter.urls.map { it.substringAfterLast('/') })

        // The first click turns the label to res_install; the second opens the file-choice dialog.
        b.tvApply.performClick()
        assertEquals(activity.getString(R.string.res_install), b.tvApply.text.toString())
        b.tvApply.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rec)!!
        val next = dialog.findViewById<android.widget.Button>(R.id.btnNext)!!
        assertEquals(2, rows.adapter!!.itemCount)
        // btnNext stays disabled until a row is picked; picking row 1 enables it, and confirming
        // closes the dialog.
        assertFalse(next.isEnabled)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        assertFalse(dialog.isShowing)

        idleUntil("the installed label") { b.tvApply.text == activity.getString(R.string.res_installed) }
        idleUntil("the full progress") { b.tvProgress.text == "100%" }
        assertEquals(100, b.progressBar.progress)
        assertTrue(server.requests.any { it.endsWith("/files/dragon-mounts-rp.mcpack") })
        // Only the picked file is downloaded: the rp pack is requested and the bp addon is not.
        assertFalse(server.requests.any { it.endsWith("/files/dragon-mounts-bp.mcaddon") })

        // Once the file is installed, the button starts a chooser wrapping a VIEW intent for the
        // game's package, with a content URI from the app's provider authority.
        b.tvApply.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val open = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("com.mojang.minecraftpe", open.`package`)
        assertEquals("content", open.data!!.scheme)
        assertEquals("com.example.app.provider", open.data!!.authority)
        assertTrue(open.data!!.path!!.endsWith("/dragon-mounts-rp.mcpack"))

        // Without Minecraft (no app takes the intent): the event and the toast.
        shadowOf(activity.application).checkActivities(true)
        b.tvApply.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.res_download_latest_minecraft), ShadowToast.getTextOfLatestToast())
        assertTrue(events().any { it.startsWith("event open_minecraft_error") })
    }

    @Test
    fun theInstallDialogComesBackAfterARotationAndInstallsForTheNewScreen() {
        val url = server.origin + "/files/dragon-mounts-rp.mcpack"
        // A mod with one file pointing at a file the server holds; two clicks open the dialog
        // before the rotation.
        val apply = modScreen(ConfigModel(10, "Test mod", "<p>Text</p>", "", listOf(ConfigModel(10, "Pack", "", url, emptyList(), false)), false)).second.binding.tvApply
        apply.performClick()
        apply.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val before = ShadowDialog.getLatestDialog()

        // recreate destroys and rebuilds the activity. A new dialog instance must be showing, and
        // confirming in it installs through the new fragment's binding.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog !== before && dialog.isShowing)
        dialog.findViewById<RecyclerView>(R.id.rec)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.findViewById<android.widget.Button>(R.id.btnNext)!!.performClick()
        val activity = controller.get()
        val b = shown<ModFragment>(activity)!!.binding
        idleUntil("the installed label") { b.tvApply.text == activity.getString(R.string.res_installed) }
    }

    @Test
    fun descriptionLosesItsPicturesToTheListWhoseArrowsWrapAround() {
        // There are three img tags, two of them a.png, so the list keeps a.png once, in first-seen
        // order. The text keeps its paragraphs without U+FFFC, the object replacement character an
        // image span would leave.
        val html = "<p>Intro</p><p><img class=\"big\" src=\"${server.origin}/img/a.png\" alt=\"\" /></p>" +
            "<p>Middle</p><img src=\"${server.origin}/img/b.png\" width=\"3\" /><img src=\"${server.origin}/img/a.png\" />"
        val (_, mod) = modScreen(ConfigModel(7, "Test mod", html, "", listOf("file"), false))
        val b = mod.binding
        assertEquals(listOf("a.png", "b.png"), mod.adapter.urls.map { it.substringAfterLast('/') })
        val text = b.tvDesc.text.toString()
        assertTrue(text, text.contains("Intro") && text.contains("Middle") && !text.contains('\uFFFC'))

        val pager = b.recImages.layoutManager as LinearLayoutManager
        fun step(arrow: android.view.View): Int {
            arrow.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return pager.findFirstCompletelyVisibleItemPosition()
        }
        // With two pictures, both directions alternate. next gives 1 and then wraps to 0; radius,
        // starting from 0, gives 1 and then 0.
        assertEquals(listOf(1, 0, 1, 0), listOf(step(b.next), step(b.next), step(b.radius), step(b.radius)))
    }

    @Test
    fun withoutASelectedModOnlyBackWorks() {
        val (activity, mod) = modScreen(null)
        // A null mod shows the no-details toast at once, apply keeps its res_apply label, and only
        // back leaves the screen.
        assertEquals(activity.getString(R.string.res_no_details_list), ShadowToast.getTextOfLatestToast())
        mod.binding.tvApply.performClick()
        assertEquals(activity.getString(R.string.res_apply), mod.binding.tvApply.text.toString())
        mod.binding.backBtn.performClick()
        idleUntil("leaving the mod screen") { shown<ModFragment>(activity) == null }
    }

    @Test
    fun loadModLabelRunsItsAdStepThenTheFinishedModStartsOver() {
        val (activity, mod) = modScreen(ConfigModel(8, "Test mod", "<p>Text</p>", "", listOf("file"), false))
        val b = mod.binding
        // The label is set directly to load_mod to enter that branch; the wait advances the looper
        // 100 ms per poll so delayed work in that branch can run.
        b.tvApply.text = activity.getString(R.string.load_mod)
        b.tvApply.performClick()
        idleUntil("the reset label", Duration.ofMillis(100)) { b.tvApply.text == activity.getString(R.string.res_apply) }
        assertFalse(b.openBg.isShown)
    }

    @Test
    fun watchdogStopsADownloadWithoutProgressFor7Seconds() {
        // Calls watchDownload directly with a hand-made continuation that collects its result, and
        // drives time only through the main looper.
        val storage = DownloadStorage()
        storage.activeDownloads.add("url")
        val downloaded = Ref.LongRef()
        val results = mutableListOf<Result<Unit?>>()
        val cont = object : Continuation<Unit?> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Unit?>) { results += result }
        }
        CoroutineScope(Dispatchers.Main).launch { watchDownload(storage, "url", downloaded, cont) }
        val looper = shadowOf(Looper.getMainLooper())
        // No progress for 5 s, then the counter moves to 8192, then 7 more seconds pass. The entry
        // is still active at 12 s because progress came within the window. By 14 s, more than 7 s
        // after the last change, it is removed and the continuation resumes with success(null).
        looper.idleFor(Duration.ofSeconds(5))
        downloaded.element = 8192
        looper.idleFor(Duration.ofSeconds(7))
        // Progress within the first 7 s: still going at 12 s.
        assertTrue(storage.activeDownloads.contains("url"))
        assertTrue(results.isEmpty())
        looper.idleFor(Duration.ofSeconds(2))
        assertFalse(storage.activeDownloads.contains("url"))
        assertEquals(listOf(Result.success<Unit?>(null)), results)
    }

    @Test
    fun failedDownloadIsLoggedAndEndsInAMessage() {
        val url = server.origin + "/files/missing.mcpack"
        val file = ConfigModel(9, "Missing", "", url, emptyList(), false)
        val (activity, mod) = modScreen(ConfigModel(9, "Test mod", "<p>Text</p>", "", listOf(file), false))
        // onInstall is called directly with a file the server does not serve, so the download
        // fails without any dialog.
        mod.installListener.onInstall(file)
        val message = { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        idleUntil("the error message") { message() != null }
        assertEquals(activity.getString(R.string.something_went_wrong_msg), message()!!.text.toString())
        assertNull(mod.downloadState.value)
        // The failure leaves downloadState null and logs a file_download_error event that includes
        // the file's URL.
        assertTrue(events().any { it.startsWith("event file_download_error") && it.contains(url) })
    }
}
