/*
 * Moves a shared position index through the adapter's items and scrolls the mod list to it.
 * Direction 0 steps back and any other value steps forward, wrapping at both ends. With 3 items,
 * back from 0 gives 2 and forward from 2 gives 0. The position is a Ref, so every listener built
 * with it moves the same index.
 */
package galmelia

import android.view.View
import databinding.ModBinding
import kotlin.jvm.internal.Ref
import org.brameza.defas.screen.mod.ModFragment

/** Pages the mod list backwards (direction 0) or forwards, wrapping around at both ends. */
class PageArrowClickListener(
    private val position: Ref.IntRef,
    private val fragment: ModFragment,
    private val binding: ModBinding,
    private val direction: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (direction) {
            0 -> {
                if (position.element > 0) {
                    position.element--
                } else {
                    position.element = fragment.adapter.items.size - 1
                }
                binding.modsList.scrollToPosition(position.element)
            }
            else -> {
                if (position.element < fragment.adapter.items.size - 1) {
                    position.element++
                } else {
                    position.element = 0
                }
                binding.modsList.scrollToPosition(position.element)
            }
        }
    }
}
