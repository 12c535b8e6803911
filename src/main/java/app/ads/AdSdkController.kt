package app.ads

import com.velvovik.internal.impl.a_2
import org.brameza.defas.MyApplication

/** Hands the mediation manager of a finished SDK initialization to [manager]. */
class AdSdkController(
    val manager: NativeAdManager,
    app: MyApplication,
    kind: Int,
) : AppOpenLoader {
    override fun onInitialized(result: core.SdkCore) {
        manager.adManager = result.manager as? a_2
    }
}
