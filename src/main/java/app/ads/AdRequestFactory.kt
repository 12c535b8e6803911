package app.ads

import com.google.android.gms.ads.AdRequest

/** Builds the ad request every loader sends. */
class AdRequestFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any = AdRequest.Builder().build()
}
