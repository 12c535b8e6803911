/*
 * Asks the ad provider to show an ad for the placement. The result goes to ModAdCallback, and
 * SessionContext is built on the same loaded flag, so both share one state.
 */
package galmelia

import ads.AdsProvider
import app.dialog.LifecycleEvent
import dialogs.SessionContext
import kotlin.jvm.internal.Ref
import org.brameza.defas.screen.mod.ModFragment

internal suspend fun ModFragment.modAdShow(
    placement: LifecycleEvent, loadedFlag: Ref.BooleanRef, resolvedFlag: Ref.BooleanRef, onReady: () -> Unit,
) {
    AdsProvider.get().showAd(
        placement,
        requireActivity(),
        ModAdCallback(
            loadedFlag, resolvedFlag, this, onReady
        ),
        SessionContext(loadedFlag, 3),
    )
}
