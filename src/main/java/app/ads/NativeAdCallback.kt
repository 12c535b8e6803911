package app.ads

import android.view.View
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import app.dialog.ConsentManager
import app.dialog.NativeAdDialogs
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref
import org.brameza.defas.screen.catalog.CatalogFragment
import org.brameza.defas.R

/**
 * The catalog's start-ad result (shown, ad): marks [done] so the timeout stands down, shows a
 * loaded ad in the native-ad dialog, then opens the mod screen. A result that comes after the
 * catalog's view is gone (the timeout already moved on) is dropped.
 */
class NativeAdCallback(
    val kind: Int,
    val done: Ref.BooleanRef,
    val fragment: CatalogFragment,
) : (Any?, Any?) -> Any? {
    override fun invoke(shown: Any?, ad: Any?): Any? {
        if (fragment.view == null) return Unit
        done.element = true
        if (shown == true && ad is NativeAd) {
            NativeAdDialogs.showNativeAdDialog(fragment.requireActivity(), ad) { openMod() }
        } else {
            openMod()
        }
        return Unit
    }

    private fun openMod() {
        if (fragment.view == null) return
        fragment.firstLoad = true
        (fragment.binding.overlay as View).visibility = View.GONE
        (fragment.binding.progressBar as ProgressBar).visibility = View.GONE
        fragment.findNavController().navigate(R.id.modFragment, null, null)
        ConsentManager.getInstance().preload(fragment.requireContext())
    }
}
