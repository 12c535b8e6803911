/*
 * Shows the game catalog as a list with a settings button. A tap on a list item navigates to the
 * mod screen with the default enter, exit and pop animations, then stores the tapped item in
 * ModState.selectedMod, which the mod screen reads when its view is created.
 */
package org.brameza.defas.screen.games

import adapters.GamesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import bindings.GamesBinding
import org.brameza.defas.R
import app.sign.GamesState
import state.ModState

class GamesFragment : Fragment() {
    /**
     * Inflated on first access from the fragment's own layoutInflater, not the inflater passed to
     * onCreateView, and kept for the fragment's lifetime.
     */
    private val binding by lazy { GamesBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settings.setOnClickListener {
            it.findNavController().navigate(R.id.action_games_to_settings)
        }

        // Only the tapped item from the adapter callback is used; the second argument is ignored.
        binding.rec.adapter = GamesAdapter(GamesState.gameInfoList) { modInfo, _ ->
            findNavController().navigate(
                R.id.action_games_to_mod,
                null,
                navOptions {
                    anim {
                        enter = R.anim.nav_default_enter_anim
                        exit = R.anim.nav_default_exit_anim
                        popEnter = R.anim.nav_default_pop_enter_anim
                        popExit = R.anim.nav_default_pop_exit_anim
                    }
                }
            )
            // ModFragment reads this in onViewCreated and shows an error toast instead of content
            // if it is still null.
            ModState.selectedMod = modInfo
        }
    }

}
