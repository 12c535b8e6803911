package org.brameza.defas.screen.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import config.AppConfig

/** The redirect page that a tapped mod opens while a redirect URL is set (action_nav_mods_to_web). */
class WebFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = WebView(requireContext()).apply {
        settings.javaScriptEnabled = true
        loadUrl(AppConfig.redirectUrl.orEmpty())
    }
}
