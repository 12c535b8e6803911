/*
 * Shows the selected game in a WebView, or a dialog when no game is selected. onViewCreated reads
 * the source from GamesState.state. A null or blank source inflates a dialog, checks that its
 * three required children exist, then shows it and returns before any WebView setup. Otherwise it
 * configures the WebView's settings and clients, then loads the bundled game.html with the source
 * put in its placeholder. Last, it wires the on-screen back button and a back-press callback bound
 * to the view lifecycle.
 */
package org.brameza.defas.screen.play

import bindings.PlayBinding

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.dialog.ClickHandler
import app.session.SessionContext
import app.sign.GamesState
import org.brameza.defas.R
import views.ViewLookup

internal class PlayFragment : Fragment() {

        /**
         * Built on first access of value; onCreateView returns its root, so onViewCreated works on
         * the same instance and views.
         */
        val binding: Lazy<PlayBinding> = lazy { SessionContext(this, 4)() as PlayBinding }

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View = binding.value.rootLayout

        @SuppressLint("SetJavaScriptEnabled")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)

                // A null state and a null source both give null, which isNullOrBlank treats the
                // same as empty or whitespace text.
                val gameSrc = GamesState.state?.source

                if (gameSrc.isNullOrBlank()) {
                        // ===== Dialog: No game selected =====
                        val dialogView = layoutInflater.inflate(R.layout.dialog_no_game, null, false)
                        // Id of the view that is checked next, reported if it is missing
                        var missingId = R.id.dialog_ok
                        // The lookups are nested so missingId always names the first view not
                        // found; for example, with dialog_ok present but dialog_text absent, the
                        // exception below reports dialog_text.
                        val confirmButton = ViewLookup.findChildViewById(R.id.dialog_ok, dialogView) as Button?
                        if (confirmButton != null) {
                                missingId = R.id.dialog_text
                                val dialogMessage = ViewLookup.findChildViewById(R.id.dialog_text, dialogView) as TextView?
                                if (dialogMessage != null) {
                                        missingId = R.id.dialog_title
                                        // The title is only checked for presence; its text is left
                                        // as the layout defines it.
                                        if ((ViewLookup.findChildViewById(R.id.dialog_title, dialogView) as TextView?) != null) {
                                                val dialogRoot = dialogView as ConstraintLayout
                                                dialogMessage.setText(R.string.no_game_message)

                                                val dialog: Dialog = AlertDialog.Builder(requireContext())
                                                    .setView(dialogRoot)
                                                    .create()

                                                // The listener is attached after create() because it
                                                // is handed the dialog instance itself.
                                                confirmButton.setOnClickListener(ClickHandler(2, dialog, this))
                                                dialog.setOnCancelListener(DialogCancelListener(this, 0))
                                                dialog.show()
                                                // Returning here leaves the WebView unconfigured and
                                                // empty while the dialog is up.
                                                return
                                        }
                                }
                        }
                        // Reached only when one of the nested lookups returned null;
                        // getResourceName turns the numeric id into its resource name for the
                        // message.
                        throw NullPointerException(
                                "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
                        )
                }

                // ===== WebView setup =====
        binding.value.gameWebView.settings.run {
                // JavaScript and DOM storage are enabled for the game page, and autoplaying media
                // is allowed without a tap.
                javaScriptEnabled = true
                setDomStorageEnabled(true)
                allowFileAccess = true
                mediaPlaybackRequiresUserGesture = false
                // Wide viewport together with overview mode zooms the page out to fit the
                // WebView's width.
                useWideViewPort = true
                loadWithOverviewMode = true
        }

        binding.value.gameWebView.apply {
                webChromeClient = WebChromeClient()
                // Setting a WebViewClient keeps link navigation inside this WebView instead of
                // handing URLs to another app.
                webViewClient = WebViewClient()
        }

        // Load the wrapper page with the asset folder as base URL so relative paths resolve
        binding.value.gameWebView.loadDataWithBaseURL(
                "file:///android_asset/",
                requireContext().let {
                        // If the asset cannot be read, a minimal error page is used instead; it
                        // has no {game_src} placeholder, so the replace below leaves it unchanged.
                        try {
                                it.assets.open("game.html").bufferedReader().use { reader -> reader.readText() }
                        } catch (e: Exception) {
                                e.printStackTrace()
                                "<html><body><h3>Error loading game</h3></body></html>"
                        }
                }.replace("{game_src}", gameSrc),
                "text/html", "UTF-8", null
        )

                binding.value.backButton.setOnClickListener(ViewClickListener(this, 3))
                // Registered with viewLifecycleOwner, so the callback is removed when this view is
                // destroyed rather than when the fragment is.
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PlayBackPressedCallback(this))
        }

}
