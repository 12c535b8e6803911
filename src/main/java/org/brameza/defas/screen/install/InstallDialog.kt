/*
 * Modal dialog that lists the selected mod's files so the user can pick one to install.
 * onCreateDialog builds an AlertDialog around the install layout, fills a GamesAdapter with the
 * files of ModState.selectedMod, and keeps the Next button disabled until a row is tapped. Next
 * dismisses the dialog and hands the picked item to the install listener. That listener comes from
 * the constructor or, when none was given, from the ModFragment that is the primary navigation
 * fragment.
 */
package org.brameza.defas.screen.install

import adapters.GamesAdapter
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import events.InstallListener
import kotlinx.coroutines.Job
import layouts.InstallBinding
import models.ModInfo
import org.brameza.defas.R
import org.brameza.defas.screen.mod.ModFragment
import state.ModState

class InstallDialog(listener: InstallListener? = null) : DialogFragment(R.layout.install) {
    // Recreated after a rotation (with no listener), the dialog tells the mod screen that the
    // navigation shows now.
    private val eventsListener by lazy {
        // Resolved only on first use, which is the Next click, so the fragment manager lookup
        // happens while the dialog is attached.
        listener ?: (parentFragmentManager.primaryNavigationFragment as ModFragment).installListener
    }

    internal lateinit var binding: InstallBinding
    internal var job: Job? = null
    private val adapter = GamesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the builder's setCancelable(false), back presses and outside taps leave
        // the dialog open; only Next closes it.
        isCancelable = false
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = InstallBinding.bind(
            layoutInflater.inflate(R.layout.install, null, false)
        )
        val builder = AlertDialog.Builder(requireActivity())
            .setCancelable(false)

        val dialog = builder.setView(binding.root).create()

        binding.apply {
            binding.tvMates.isVisible = false
            binding.progressBar.isVisible = false
            rec.layoutManager = LinearLayoutManager(requireContext())
            rec.adapter = adapter
            // Requires ModState.selectedMod to be set before the dialog is shown; the !! throws
            // otherwise.
            adapter.items.addAll(ModState.selectedMod!!.files)
            // A tap redraws the tapped row as picked and makes btnNext usable.
            adapter.onItemClick = { _, position, _ ->
                adapter.notifyItemChanged(position)
                btnNext.isEnabled = true
            }
            // Starts disabled so that adapter.picked refers to a tapped row by the time onInstall
            // reads it.
            btnNext.isEnabled = false
            btnNext.setOnClickListener {
                dialog.dismiss()
                // Passes the picked file, a ModInfo as the catalog's parser makes them.
                eventsListener.onInstall(adapter.items[adapter.picked] as ModInfo)
            }
        }

        return dialog
    }
}
