package details

import android.view.View
import androidx.lifecycle.lifecycleScope
import events.InstallListener
import galmelia.modLoad
import galmelia.observeInstall
import kotlinx.coroutines.launch
import model.LoadRequest
import models.ModInfo
import org.brameza.defas.screen.mod.ModFragment

/** Starts the download of the file picked in the install dialog, with its progress shown. */
class ModInstallListener(private val fragment: ModFragment) : InstallListener {
    override fun onInstall(file: ModInfo) {
        // A mod's file carries its url as imageUrl (see the catalog's parser).
        val url = file.imageUrl
        with(fragment) {
            binding.progressBar.visibility = View.VISIBLE
            binding.tvProgress.visibility = View.VISIBLE
            progressState.value = Pair(0L, 0L)
            downloadState.value = 0
            observeInstall()
            viewLifecycleOwner.lifecycleScope.launch { modLoad(url, LoadRequest(url)) }
        }
    }
}
