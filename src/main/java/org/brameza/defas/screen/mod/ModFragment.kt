/*
 * Mod detail screen: shows the selected mod's name, an image carousel and its HTML description,
 * plus one action button whose label decides what a tap does. onViewCreated reads
 * ModState.selectedMod, collects image sources from the description for the carousel, strips img
 * tags before rendering the remaining text, and wires the arrows and the action button.
 * onButtonClick branches on the button's current text: install opens InstallDialog, installed
 * opens the file held in downloadState, apply shows the content, and any other label goes to
 * ModButtonActionHandler. load and loadFrom run an action after an ad callback or after a
 * ten-second fallback, whichever comes first.
 */
package org.brameza.defas.screen.mod

import advertising.AdSettings
import ads.AdConfig
import ads.AdEventLogger
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import billing.BillingState
import bindings.ModBinding
import app.dialog.ConsentManager
import app.dialog.LifecycleEvent
import details.ModAdapter
import details.ModInstallListener
import galmelia.ModButtonActionHandler
import galmelia.PageArrowClickListener
import java.io.File
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import messages.MessagesHelper
import models.ModInfo
import org.brameza.defas.R
import org.brameza.defas.screen.install.InstallDialog
import state.ModState
import app.sign.PremiumScreenController
import viewmodel.ModViewModel

class ModFragment : PremiumScreenController() {
    /**
     * Inflated on first access and reused for all later view work; internal so the helper classes
     * this fragment passes itself to can reach it.
     */
    internal val binding by lazy { ModBinding.inflate(layoutInflater) }
    internal val adapter = ModAdapter()
    /**
     * Cancelled in onDestroy along with clearing the shared download entries in ModState.
     */
    private val scope = MainScope()
    /**
     * Starts as the Int 0; observeState changes the button label only once the value is a File.
     */
    internal val downloadState: MutableStateFlow<Any?> = MutableStateFlow(0)
    /**
     * Holds a (done, total) pair in the shape updateProgress takes; starts at (0, 0).
     */
    internal val progressState: MutableStateFlow<Pair<Long, Long>> =
        MutableStateFlow(Pair(0L, 0L))
    /**
     * The pending ad-gated request; load and loadFrom cancel the previous one before launching a
     * new one.
     */
    internal var loadJob: Job? = null
    internal val viewModel by activityViewModels<ModViewModel>()
    /**
     * Created on first use; InstallDialog receives it directly, or looks it up through this
     * fragment after being recreated without a listener.
     */
    internal val installListener by lazy { ModInstallListener(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Suspends for as long as it collects, since a StateFlow never completes, so it must be called
     * from a coroutine that is cancelled with the view. Any non-File value leaves the label
     * unchanged.
     */
    internal suspend fun observeState() {
        downloadState.collect { result ->
            when (result) {
                is File -> {
                    binding.tvApply.text = getString(R.string.res_installed)
                }
            }
        }
    }

    /**
     * Hides the loading overlay, then asks the system to open the file through a chooser limited
     * to one app package. A null argument shows a file-not-found message instead. The file must
     * lie under a path the FileProvider authority exposes, or getUriForFile throws.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun openFile(fileObj: Any?, activity: FragmentActivity) {
        binding.openBg.visibility = View.GONE
        binding.progress.visibility = View.GONE
        if (fileObj == null || fileObj.javaClass.isPrimitive) {
            MessagesHelper.make(binding.root, getString(R.string.res_file_not_found)).show()
            return
        }

        val uri = FileProvider.getUriForFile(
            activity,
            "com.example.app.provider",
            fileObj as File
        )
        Intent(Intent.ACTION_VIEW).apply {
            // The type set here is replaced by setDataAndType below; for a file named a.b.zip it
            // would be ".zip".
            type = ".${fileObj.name.split(".").last()}"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.putExtra(Intent.EXTRA_STREAM, uri)
        }.run {
            // The extension comes from the end of the content URI; when MimeTypeMap knows no type
            // for it, text/plain is used instead.
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            setDataAndType(uri, mimeType ?: "text/plain")
            try {
                this.setPackage("com.mojang.minecraftpe")
                activity.startActivity(
                    Intent.createChooser(
                        this,
                        "Open with"
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // When the target app cannot be started, logs an analytics event and tells the
                // user to download the app.
                val bundle = Bundle()
                bundle.putString("android_api", "3.14.124")
                AdEventLogger.logEvent(bundle, "open_minecraft_error")
                Toast.makeText(activity, activity.getString(R.string.res_download_latest_minecraft), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Runs block at most once, with either the ad manager's callback value or, after about ten
     * seconds without a callback, null plus a timeout message. The shared jobSuccess flag decides
     * which path wins; both coroutines run in the view lifecycle scope. The fallback exists only
     * when AdConfig.isEnabled; otherwise block waits on the callback alone.
     */
    internal fun loadFrom(block: (Any?) -> Unit) {
        var jobSuccess = false
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            ConsentManager.getAdManager().showAd(
                LifecycleEvent.DETAILS_BANNER,
                0,
                requireContext(),
                listOf(binding.cBanner, binding.adView)
            ) {
                if (!jobSuccess) {
                    jobSuccess = true
                    block(it)
                }
            }
        }
        if (AdConfig.isEnabled) {
            val count = Ref.IntRef()
            viewLifecycleOwner.lifecycleScope.launch {
                // Polls once a second for up to 10 ticks, so the fallback fires roughly 10 s after
                // the call if no callback has arrived; it also stops when the view is destroyed.
                while (!jobSuccess && count.element < 10) {
                    delay(1000)
                    count.element += 1
                }
                if (!jobSuccess) {
                    jobSuccess = true
                    MessagesHelper.make(binding.root, "Operation timed out").show()
                    block(null)
                }
            }
        }
    }
    /**
     * Like loadFrom but for an action with no argument, a caller-chosen ad placement and no
     * container views. isFinished guards block, so the ad callback and the fallback together run
     * it at most once; jobSuccess only stops repeated callbacks.
     */
    internal fun load(placementAd: LifecycleEvent, block: () -> Unit) {

        var jobSuccess = false
        var isFinished = false
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            ConsentManager.getAdManager().showAd(
                placementAd,
                0,
                requireContext(),
                emptyList()
            ) {
                if (!jobSuccess) {
                    jobSuccess = true
                    if (!isFinished) {
                        isFinished = true
                        block()
                    }
                }
            }
        }
        if (AdConfig.isEnabled) {
            val count = Ref.IntRef()
            // falls back to the action when no ad has finished in time
            viewLifecycleOwner.lifecycleScope.launch {
                // Same 10 × 1 s wait as loadFrom, but it polls isFinished, which both paths set
                // before running block.
                while (!isFinished && count.element < 10) {
                    delay(1000)
                    count.element += 1
                }
                if (!isFinished) {
                    isFinished = true
                    block()
                }
            }
        }
    }
    /**
     * Does nothing for ad-free mods. Otherwise AdConfig.isEnabled decides which of the two banner
     * views is visible, the ad manager is asked to fill them, and its callback makes the custom
     * banner fully opaque.
     */
    private fun showBanner(detail: ModInfo){
        if (!detail.isAdFree) {
            when {
                AdConfig.isEnabled -> {
                    binding.cBanner.root.visibility = View.VISIBLE
                    binding.adView.visibility = View.GONE
                }

                else -> {
                    binding.adView.visibility = View.VISIBLE
                    binding.cBanner.root.visibility = View.GONE
                }
            }
            ConsentManager.getAdManager().showAd(
                LifecycleEvent.DETAILS_BANNER,
                0,
                requireContext(),
                listOf(binding.cBanner, binding.adView)
            ) {
                binding.cBanner.root.alpha = 1F
            }
        }
    }
    /**
     * Turns (done, total) into a truncated whole percentage: (512, 2048) gives 25 for both the bar
     * and the label.
     */
    internal fun updateProgress(pInfo: Pair<Long, Long>) {
        with(binding) {
            progressBar.setProgress((pInfo.first.toFloat() / pInfo.second * 100).toInt())
            tvProgress.text =
                "${(pInfo.first.toFloat() / pInfo.second * 100).toInt()}%"
        }
    }

    /**
     * Used by the apply branch: shows the banner for mods with ads, hides the overlay and switches
     * the button to the download label.
     */
    private fun showContent(detail: ModInfo) {
        showBanner(detail)
        binding.openBg.isVisible = false
        binding.progress.isVisible = false
        binding.tvApply.text = getString(R.string.res_download)
    }

    /**
     * Returns the screen to the idle apply state; called when the view model reports the detail as
     * finished and when the mod has no files.
     */
    internal fun resetView() {
        with(binding) {
            openBg.isVisible = false
            progress.isVisible = false
            tvApply.text = getString(R.string.res_apply)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backBtn.setOnClickListener {
            findNavController().popBackStack()
        }
        AdSettings.isAdHiddenFromUsers = false
        // Without a selected mod, only the back button is wired and a toast explains why the
        // screen is empty.
        val detail = ModState.selectedMod ?: run {
            Toast.makeText(
                requireContext(),
                getString(R.string.res_no_details_list),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // collectLatest runs for the lifetime of the view; every true emission puts the button
        // back to apply.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getFinishedDetailFlow(detail).collectLatest {
                if (it){
                    resetView()
                }
            }
        }

        with(binding) {
            // With AdConfig.isEnabled both banners start hidden here; otherwise showBanner runs
            // straight away.
            if (!AdConfig.isEnabled) showBanner(detail) else {
                binding.adView.visibility = View.GONE
                binding.cBanner.root.visibility = View.GONE
            }

            tvMode.text = detail.name
            title.text = detail.name

            // Horizontal carousel; ModLayoutManager blocks vertical scrolling so the page scrolls
            // instead.
            val linear = ModLayoutManager(requireContext(), RecyclerView.HORIZONTAL)
            recImages.layoutManager = linear

            val slice = detail.description

            // collect the distinct image sources referenced in the description
            val sources = mutableSetOf<String>()
            // The pattern's group is the path between the quotes: src = "a.png" gives "a.png". The
            // set drops duplicates and keeps first-seen order.
            val matcher = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]").matcher(slice)
            while (matcher.find()) {
                val match = matcher.group(1)
                sources.add(match)
            }
            // Carousel items follow the order in which the images first appear in the description.
            adapter.urls.addAll(sources.toList())
            recImages.adapter = adapter

            // Index of the image being shown; radius steps back by one and next steps forward by
            // one, wrapping around at both ends.
            val scroll = Ref.IntRef()
            // scroll starts at 0, so the carousel opens on the first image.
            recImages.scrollToPosition(scroll.element)
            radius.setOnClickListener(PageArrowClickListener(scroll, this@ModFragment, binding, 0))
            next.setOnClickListener(PageArrowClickListener(scroll, this@ModFragment, binding, 1))

            // strip <img> tags before rendering the description as HTML
            var description = slice
            // Removes img tags with a double-quoted src before HTML rendering, so those images
            // appear only in the carousel.
            val imageMatcher =
                Pattern.compile("<img(.+?)src=\"(.+?)\"(.+?)(onload=\"(.+?)\")?([^\"]+?)>").matcher(description)
            while (imageMatcher.find()) {
                description = imageMatcher.replaceAll("")
            }
            // Compact mode separates block elements with single line breaks.
            val spanned = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
            tvDesc.text = spanned

            // A mod with no files hides the description and starts in the apply state.
            if (detail.files.isNotEmpty()) {
                tvDesc.isVisible = true
            } else {
                tvDesc.isVisible = false
                resetView()
            }
            // Billing checks can relabel the button as purchase and tint it, and a game-level
            // allowance also shows the pro badge. These checks run after the file check, so the
            // purchase label replaces apply.
            if (BillingState.isAllowed(detail)) {
                tvApply.text = getString(R.string.purchase_now)
                tvApply.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.default_accent_color8))
            }
            if (BillingState.isAllowedGame(detail)) {
                tvApply.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.default_accent_color8))
                setPro.isVisible = true
            }
            tvApply.setOnClickListener {
                onButtonClick(detail)
            }

        }
    }

    /**
     * The button's visible text acts as the state: each branch compares it with a string resource,
     * so a label change made anywhere else changes what the next tap does. Any label not matched
     * here falls through to ModButtonActionHandler.
     */
    private fun onButtonClick(detail: ModInfo) {
        when (binding.tvApply.text) {
            getString(R.string.res_install) -> {
                with(binding) {
                    openBg.visibility = View.GONE
                    progress.visibility = View.GONE
                }
                // Passing the listener directly means the dialog does not need to look up this
                // fragment.
                InstallDialog(installListener).show(parentFragmentManager, "show_install_dialog")
            }

            getString(R.string.res_installed) -> {
                // Clears the downloading flag before trying to open whatever downloadState holds.
                ModState.isDownloading = false
                val fileObj = downloadState.value
                openFile(fileObj, requireActivity())
            }

            getString(R.string.res_apply) -> {
                binding.tvDesc.visibility = View.VISIBLE
                showContent(detail)
            }
            else -> ModButtonActionHandler(binding.tvApply, this, detail, binding)()
        }
    }

    /**
     * Hides the loading overlay each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            openBg.isVisible = false
            progress.isVisible = false
        }

    }

    /**
     * Clears the shared download entries in ModState so the next mod screen starts without them,
     * then cancels scope.
     */
    override fun onDestroy() {
        ModState.isDownloading = false
        ModState.currentDownload = null
        scope.cancel(null)
        super.onDestroy()

    }
}
