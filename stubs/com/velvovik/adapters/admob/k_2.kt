// Stand-in for the CAS AdMob error mapper (com.velvovik.adapters.admob.k_2): c() reports a load
// error to its agent.
package com.velvovik.adapters.admob

import com.google.android.gms.ads.LoadAdError

object k_2 {
    @JvmStatic
    fun c(agent: d_2, error: LoadAdError) = agent.onAdFailedToLoad(error)
}
