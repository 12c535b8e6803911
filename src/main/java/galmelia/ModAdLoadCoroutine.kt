/*
 * Asks the ad provider to preload an ad for this fragment's activity, giving AdResultHandler the
 * shared resolved flag and onLoaded.
 */
package galmelia

import ads.AdsProvider
import catalog.AdResultHandler
import kotlin.jvm.internal.Ref
import org.brameza.defas.screen.mod.ModFragment

internal suspend fun ModFragment.modAdLoad(
    resolvedFlag: Ref.BooleanRef, onLoaded: (Any?) -> Unit,
) {
    AdsProvider.get().preload(
        requireActivity(),
        AdResultHandler(
            resolvedFlag,
            this,
            onLoaded,
            2,
        ),
    )
}
