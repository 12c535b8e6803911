// Stand-in for Google Mobile Ads' MediaContent: the video or main image of a native ad.
package com.google.android.gms.ads

interface MediaContent
