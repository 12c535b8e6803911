// Stand-in for Google Mobile Ads' LoadAdError: why a load gave no ad.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String) : AdError(code, message)
